package com.galvovex.poetry.async;

/**
 * 数据请求中的 开始和结束时候执行的操作
 */
public interface RequestListener<T> {
    /**
     * 请求开始时
     */
    public void onStart();

    /**
     * 请求结束时
     */
    public void onFinish(AsyncResult<T> result);
}
