/*
 * Gives subclasses an AsyncTask-style API (onPreExecute, doInBackground, onPostExecute) on top of
 * FounderAsyncClient. Each constructor wraps a LoadDataBaseRequest whose start and finish hooks
 * call onPreExecute and onPostExecute after the request's own dialog and error handling. excute
 * builds a response handler whose sendResponseMessage runs doInBackground and reports success or
 * failure. The result then travels through BaseAsyncResponseHandler into the request's onFinish.
 */
package com.galvovex.poetry.async;

import android.content.Context;

import com.galvovex.poetry.async.core.FounderAsyncClient;

public abstract class LoadDataBaseAsyncTask<Result> {

    public Context mContext;

    LoadDataBaseRequest<Result> request;

    public LoadDataBaseAsyncTask(Context context, String flag) {
        mContext = context;
        request = new LoadDataBaseRequest<Result>(context, flag) {

            @Override
            public void onStart() {
                super.onStart();
                // super.onStart runs first so the loading dialog is up before the subclass hook
                // runs.
                LoadDataBaseAsyncTask.this.onPreExecute();
            }

            @Override
            public void onFinish(AsyncResult<Result> result) {
                // super.onFinish runs first so the dialog is dismissed, error toasts are shown and
                // isRefresh may be cleared before onPostExecute sees the result.
                super.onFinish(result);
                LoadDataBaseAsyncTask.this.onPostExecute(result);

            }

        };
    }

    public LoadDataBaseAsyncTask(Context context, boolean isShowLoading, String flag) {
        mContext = context;
        request = new LoadDataBaseRequest<Result>(context, isShowLoading, flag) {

            @Override
            public void onStart() {
                super.onStart();
                LoadDataBaseAsyncTask.this.onPreExecute();

            }

            @Override
            public void onFinish(AsyncResult<Result> result) {
                super.onFinish(result);
                LoadDataBaseAsyncTask.this.onPostExecute(result);
            }

        };
    }

    /**
     * @param context
     * @param showLoadingInfo
     *            要显示的 提示信息，为null时不显示对话框
     * @param flag
     */
    public LoadDataBaseAsyncTask(Context context, String showLoadingInfo, String flag) {
        mContext = context;
        request = new LoadDataBaseRequest<Result>(context, showLoadingInfo, flag) {

            @Override
            public void onStart() {
                super.onStart();
                LoadDataBaseAsyncTask.this.onPreExecute();
            }

            @Override
            public void onFinish(AsyncResult<Result> result) {
                super.onFinish(result);
                // Only this constructor stamps the request's flag onto the result before
                // onPostExecute.
                if (result != null) {
                    result.setFlag(this.flag);
                }
                LoadDataBaseAsyncTask.this.onPostExecute(result);
            }

        };
    }

    protected void onPreExecute() {

    }

    /**
     * A success is reported only if the returned result is non-null and its isSuccess is true.
     */
    protected abstract AsyncResult<Result> doInBackground();

    protected void onPostExecute(AsyncResult<Result> result) {

    }

    public void excute() {
        // A new handler is built on every call, so calling excute twice runs doInBackground twice,
        // while the same request instance and its dialog state are shared.
        BaseAsyncResponseHandler<Result, Result> responsehandler = new BaseAsyncResponseHandler<Result, Result>(request) {

            @Override
            public void sendResponseMessage() {
                super.sendResponseMessage();
                AsyncResult<Result> res = LoadDataBaseAsyncTask.this.doInBackground();
                // A null result or one with isSuccess false is reported as a failure carrying a
                // generic "async fail" Throwable; the returned result object is not passed to
                // sendFailureMessage.
                if (res != null && res.isSuccess()) {
                    sendSuccessMessage(res);
                } else {
                    sendFailureMessage(new Throwable("async fail"), null);
                }
            }

            @Override
            public AsyncResult<Result> parseSucObj(AsyncResult<Result> obj) {
                return obj;
            }
        };
        FounderAsyncClient.execute(mContext, responsehandler);
    }
}
