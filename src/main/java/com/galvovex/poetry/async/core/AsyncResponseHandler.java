/*
 * Delivers the results of background work to callback methods that subclasses override. Worker
 * code calls the send methods, each of which packs a message code and payload into a Message;
 * handleMessage unpacks it and calls onStart, onSuccess, onFailure, onProgress or onFinish. When a
 * Looper is available, messages are posted through an inner Handler, so the callbacks run on that
 * Looper's thread; without one they run at once on the sending thread. The isRun flag is only
 * stored here, and AsyncTaskManager clears it when it removes a task.
 */
package com.galvovex.poetry.async.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 
 * @ClassName: AsyncResponseHandler
 * @Description:异步响应处理类
 */
public class AsyncResponseHandler {

	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	protected static final int FINISH_MESSAGE = 3;
	protected static final int RUNNING_MESSAGE = 4;

	/**
	 * Stays null when no Looper was available at construction; sendMessage and obtainMessage then
	 * fall back to direct dispatch and plain Message objects.
	 */
	private UIHandler handler = null;

	protected boolean isRun = true;

	public AsyncResponseHandler() {
		// Looper.myLooper() returns null on a thread that never prepared a Looper, and the handler
		// is then left null.
		if (Looper.myLooper() != null) {
			handler = new UIHandler(this);
		}
	}

	public AsyncResponseHandler(Looper mLooper) {
		if (mLooper != null) {
			handler = new UIHandler(this, mLooper);
		}
	}

	public boolean isRun() {
		return isRun;
	}

	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}

	/**
	 * @方法名：onStart
	 * @功能：开始
	 * @参数：
	 * @返回值：void
	 */
	public void onStart() {

	}

	/**
	 * @方法名：onFinish
	 * @功能：处理事务完成之后的通知
	 * @参数：
	 * @返回值：void
	 */
	public void onFinish() {

	}

	/**
	 * @方法名：onSuccess
	 * @功能：成功处理事务
	 * @参数：@param obj
	 * @返回值：void
	 */
	public void onSuccess(Object obj) {

	}

	/**
	 * @方法名：onFailure
	 * @功能：处理失败的事务
	 * @参数：@param error
	 * @返回值：void
	 */
	public void onFailure(Throwable error) {

	}

	public void onFailure(Throwable error, Object content) {
		// By default, delegate to onFailure(Throwable)
		onFailure(error);
	}

	/**
	 * @方法名：onProgress
	 * @功能：处理进度通知
	 * @参数：@param obj
	 * @返回值：void
	 */
	public void onProgress(Object obj) {

	}

	protected void sendSuccessMessage(Object obj) {
		// The payload is a two-slot array: handleMessage reads only slot 1 for success and
		// progress, while failures carry the Throwable in slot 0.
		sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[] { "", obj }));
	}

	protected void sendFailureMessage(final Throwable e, Object obj) {
		sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[] { e, obj }));
	}

	protected void sendStartMessage() {
		sendMessage(obtainMessage(START_MESSAGE, null));
	}

	protected void sendFinishMessage() {
		sendMessage(obtainMessage(FINISH_MESSAGE, null));
	}

	protected void sendProgressMessage(Object obj) {
		sendMessage(obtainMessage(RUNNING_MESSAGE, new Object[] { "", obj }));
	}

	public void sendResponseMessage() {

	}

	protected void handleSuccessMessage(Object obj) {
		onSuccess(obj);
	}

	protected void handleFailureMessage(Throwable e, String responseBody) {
		onFailure(e, responseBody);
	}

	protected void handleProgressMessage(Object obj) {
		onProgress(obj);
	}

	// Methods which emulate android's Handler and Message methods
	protected void handleMessage(Message msg) {
		Object response;
		switch (msg.what) {
		case SUCCESS_MESSAGE:
			response = ((Object[]) msg.obj)[1];
			handleSuccessMessage(response);
			break;
		case FAILURE_MESSAGE:
			Object[] objs = (Object[]) msg.obj;
			handleFailureMessage((Throwable) objs[0], (String) objs[1]);
			break;
		case START_MESSAGE:
			onStart();
			break;
		case FINISH_MESSAGE:
			onFinish();
			break;
		case RUNNING_MESSAGE:
			response = ((Object[]) msg.obj)[1];
			handleProgressMessage(response);
			break;
		}
	}

	protected void sendMessage(Message msg) {
		if (handler != null) {
			handler.sendMessage(msg);
		} else {
			// Without a handler, the callback runs synchronously in the caller's thread before
			// sendMessage returns.
			handleMessage(msg);
		}
	}

	protected Message obtainMessage(int responseMessage, Object response) {
		Message msg = null;
		if (handler != null) {
			msg = handler.obtainMessage(responseMessage, response);
		} else {
			msg = new Message();
			msg.what = responseMessage;
			msg.obj = response;
		}
		return msg;
	}

	static class UIHandler extends Handler {
		private AsyncResponseHandler wr = null;

		public UIHandler(AsyncResponseHandler aHandler) {
			wr = aHandler;
		}

		public UIHandler(AsyncResponseHandler aHandler, Looper looper) {
			super(looper);
			wr = aHandler;
		}

		@Override
		public void handleMessage(Message msg) {

			if (wr != null) {
				wr.handleMessage(msg);
			}
		}

	}

}
