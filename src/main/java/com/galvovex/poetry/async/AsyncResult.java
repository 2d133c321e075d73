/*
 * Carries the outcome of one background load from the worker to its listeners: a success flag, the
 * payload, any error and tags that identify the request. LoadDataBaseRequest reads localflag to
 * tell a cached result from a network one. It clears isRefresh when the two agree, and callers use
 * that to decide whether to redraw.
 */
package com.galvovex.poetry.async;

public class AsyncResult<T> {
    boolean isSuccess;
    boolean isRefresh = true;// 加载数据后，默认情况下是要刷新列表的
    /**
     * LoadDataBaseRequest matches this against "local" and "net-local"; any other value, including
     * null, skips the cache comparison.
     */
    String localflag;
    String url;// 当前请求的url
    String userId;// 当前用户;
    T obj;// 返回
    String extra;// 如分页:当前页数

    /**
     * 系统错误消息
     */
    Throwable e;
    /**
     * a flag used to identify the request. ( 每个请求的唯一标示)
     */
    String flag;

    /**
     * Starts as a success; a failure path must clear the flag explicitly.
     */
    public AsyncResult() {
        isSuccess = true;
    }

    /**
     * Copies the success flag, localflag, extra, flag and error only; obj, url and userId stay
     * null, and isRefresh resets to its default of true.
     */
    public AsyncResult(AsyncResult<?> res) {
        this.isSuccess = res.isSuccess;
        this.localflag = res.localflag;
        this.extra = res.extra;
        this.flag = res.flag;
        this.e = res.e;
    }

    /**
     * isRefresh keeps its default of true in this constructor and the next one.
     */
    public AsyncResult(boolean isSuccess, String localflag, T obj) {
        this.isSuccess = isSuccess;
        this.localflag = localflag;
        this.obj = obj;
    }

    public AsyncResult(boolean isSuccess, String localflag, T obj, String extra) {
        this.isSuccess = isSuccess;
        this.localflag = localflag;
        this.obj = obj;
        this.extra = extra;
    }

    public String getUserId() {
        return userId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getLocalflag() {
        return localflag;
    }

    public void setLocalflag(String localflag) {
        this.localflag = localflag;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Throwable getE() {
        return e;
    }

    public void setE(Throwable e) {
        this.e = e;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
