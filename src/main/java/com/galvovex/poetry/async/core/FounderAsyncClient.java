/*
 * Exposes one shared AsyncClient through static methods that send a response handler's request
 * with an optional Context and cancel the requests tied to a Context.
 */
package com.galvovex.poetry.async.core;

import android.content.Context;

import java.util.concurrent.Future;

/**
 * 
 * @ClassName: FounderAsyncClient
 * @Description:封装AsyncClient类便于使用
 */
public class FounderAsyncClient extends AsyncClient {
	private static AsyncClient client = new AsyncClient();

	public static Future<?> execute(AsyncResponseHandler responsehandler) {
		return client.sendRequest(responsehandler, null);
	}

	public static Future<?> execute(Context mContext,
			AsyncResponseHandler responsehandler) {
		return client.sendRequest(responsehandler, mContext);

	}

	public static void cancel(Context context, boolean mayInterruptIfRunning) {
		client.cancelRequests(context, mayInterruptIfRunning);
	}
}
