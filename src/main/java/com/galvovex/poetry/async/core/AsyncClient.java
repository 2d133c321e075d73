/*
 * Runs AsyncResponseHandler work on a thread pool and tracks each submitted Future under the
 * Context that asked for it, so cancelRequests can stop everything one Context started. The map
 * keys are held weakly by WeakHashMap, and each Future is held through a WeakReference. Access to
 * the map is synchronized, so sendRequest and cancelRequests may be called from different threads.
 */
package com.galvovex.poetry.async.core;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import android.content.Context;

/**
 * 
 * @ClassName: AsyncClient
 * @Description:在线程池中执行AsyncResponseHandler：依次发送开始消息、执行sendResponseMessage、发送结束消息
 */
public class AsyncClient {

	private final ThreadPoolExecutor threadPool;
	// 按Context记录请求，便于界面退出时取消
	private final Map<Context, List<WeakReference<Future<?>>>> requestMap = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();

	public AsyncClient() {
		// The cast throws ClassCastException if ExecutorDelegate returns an ExecutorService that
		// is not a ThreadPoolExecutor.
		this((ThreadPoolExecutor) ExecutorDelegate.getExecutorService());
	}

	public AsyncClient(ThreadPoolExecutor threadPool) {
		this.threadPool = threadPool;
	}

	/**
	 * 提交一个请求，context为null时不记录(无法按context取消)
	 */
	public Future<?> sendRequest(final AsyncResponseHandler responseHandler, Context context) {
		Future<?> future = threadPool.submit(new Runnable() {
			@Override
			public void run() {
				// Checked when a worker picks the task up, not at submit time, so a handler
				// stopped while queued sends neither its start nor its finish message.
				if (!responseHandler.isRun()) {
					return;
				}
				responseHandler.sendStartMessage();
				// finally guarantees the finish message even if sendResponseMessage throws. The
				// exception itself is captured in the Future rather than killing the worker.
				try {
					responseHandler.sendResponseMessage();
				} finally {
					responseHandler.sendFinishMessage();
				}
			}
		});
		if (context != null) {
			// WeakHashMap is not thread-safe, so both the lookup and the insert of a new list
			// happen under one lock.
			synchronized (requestMap) {
				List<WeakReference<Future<?>>> requestList = requestMap.get(context);
				if (requestList == null) {
					requestList = new LinkedList<WeakReference<Future<?>>>();
					requestMap.put(context, requestList);
				}
				requestList.add(new WeakReference<Future<?>>(future));
			}
		}
		return future;
	}

	/**
	 * 取消该context发起的所有请求
	 */
	public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
		List<WeakReference<Future<?>>> requestList;
		synchronized (requestMap) {
			// The whole list is removed, so a later request with the same Context starts a fresh
			// list. Cancelling then runs outside the lock.
			requestList = requestMap.remove(context);
		}
		if (requestList == null) {
			return;
		}
		for (WeakReference<Future<?>> requestRef : requestList) {
			Future<?> request = requestRef.get();
			// A cleared reference means the Future was already collected, so there is nothing left
			// to cancel.
			if (request != null) {
				// Cancelling a completed Future has no effect. With mayInterruptIfRunning true, a
				// running worker thread is interrupted.
				request.cancel(mayInterruptIfRunning);
			}
		}
	}
}
