package com.galvovex.poetry.async.core;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 
 * @ClassName: FounderCustomAsyncClient
 * @Description:封装AsyncClient类便于使用
 */
public class FounderCustomAsyncClient extends AsyncClient {
    private static AsyncClient client;

    private ThreadPoolExecutor threadPool = null;

    public FounderCustomAsyncClient(int nThreads) {

        // Throws IllegalArgumentException if nThreads is not positive. Each instance sends its
        // requests on a pool of its own.
        super((ThreadPoolExecutor) Executors.newFixedThreadPool(nThreads));

        // This replaces the shared static client, so all static calls use the most recently
        // constructed instance.
        client = this;
    }

    /**
     * At least one instance must have been constructed first, or client is null.
     */
    public static Future<?> execute(AsyncResponseHandler responsehandler) {
        return client.sendRequest(responsehandler, null);
    }

    public static Future<?> execute(Context mContext, AsyncResponseHandler responsehandler) {
        return client.sendRequest(responsehandler, mContext);

    }


    public static void cancel(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }

}
