/*
 * Adapts the lifecycle callbacks of AsyncResponseHandler to a RequestListener. onStart is
 * forwarded straight away. onSuccess converts the raw result through the subclass's parseSucObj
 * and keeps it in res. onFailure records the error in res. onFinish then hands res to the
 * listener, so it must run after success or failure for the listener to see the outcome.
 */
package com.galvovex.poetry.async;

import com.galvovex.poetry.async.core.AsyncResponseHandler;
import com.galvovex.poetry.log.Log;

@SuppressWarnings("rawtypes")
public abstract class BaseAsyncResponseHandler<E, T> extends AsyncResponseHandler {

    private RequestListener<T> listener = null;

    /**
     * Shared between onSuccess, onFailure and onFinish; it stays null until one of the first two
     * runs.
     */
    AsyncResult<T> res;

    public BaseAsyncResponseHandler(RequestListener<T> listener) {
        super();
        this.listener = listener;
    }

    /**
     * 开始请求前，主线程
     */
    @Override
    public void onStart() {
        super.onStart();
        // Exceptions from the listener's onStart are caught and printed here, but onFinish has no
        // such guard, so an exception from the listener's onFinish propagates.
        try {
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求结束后，主线程
     */
    @Override
    public void onFinish() {
        super.onFinish();
        if (listener != null) {
            listener.onFinish(this.res);
        }
    }

    @Override
    public void sendResponseMessage() {
        super.sendResponseMessage();
    }

    /**
     * 接收请求成功的结果，通过 parseSucObj 转换后保存
     */
    @Override
    public void onSuccess(Object obj) {
        super.onSuccess(obj);
        try {
            // Unchecked cast: the raw object must be an AsyncResult of type E, or a
            // ClassCastException is raised and lands in the catch below.
            this.res = parseSucObj((AsyncResult<E>)obj);
        } catch (Exception e) {
            e.printStackTrace();
            // If parsing throws and no result exists yet, a failed result with an empty localflag
            // and null payload is created to carry the exception, so onFinish never receives a
            // result without the error attached.
            if (this.res != null) {
                this.res.setE(e);
            } else {
                this.res = new AsyncResult<T>(false, "", null);
                this.res.setE(e);
            }
        }
    }
    public abstract AsyncResult<T> parseSucObj(AsyncResult<E> obj);

    @Override
    public void onFailure(Throwable error) {
        super.onFailure(error);
        Log.e(">>> onfailure");
        // Keeps any earlier result and attaches the error; otherwise it builds a failed result
        // with an empty localflag so the listener still gets a non-null object with the error set.
        if (this.res != null) {
            this.res.setE(error);
        } else {
            this.res = new AsyncResult<T>(false, "", null);
            this.res.setE(error);
        }
    }

    @Override
    public void sendSuccessMessage(Object obj) {
        super.sendSuccessMessage(obj);
    }

    @Override
    public void sendFailureMessage(Throwable e, Object obj) {
        super.sendFailureMessage(e, obj);
    }

    @Override
    public void sendStartMessage() {
        super.sendStartMessage();
    }

    @Override
    public void sendFinishMessage() {
        super.sendFinishMessage();
    }

    @Override
    public void sendProgressMessage(Object obj) {
        super.sendProgressMessage(obj);
    }

    /**
     * 请求之前
     */
    public void doInBackgroundPre() {
    }

    /**
     * 请求之后
     */
    public void doInBackgroundPos() {
    }

}
