/*
 * Sends a form POST through xUtils and hands the response body to an InternetCallBack, tagged with
 * the caller's request code so one callback can serve several requests.
 */
package com.dalrevex;

import android.util.Log;

import com.mitano.Interface.InternetCallBack;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class InternetInterface {
	public static void request(String url,RequestParams params,final int requestCode,final InternetCallBack internetCallBack){
		HttpUtils login = new HttpUtils();
		login.send(HttpRequest.HttpMethod.POST,url, params,new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failures are only logged: the callback is not invoked, so onGetting
						// gives the caller no signal for a failed request.
						Log.e("qyh", "result===" + arg0.toString());
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							if (internetCallBack != null)
								internetCallBack.onGetting(arg0.result, requestCode);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
