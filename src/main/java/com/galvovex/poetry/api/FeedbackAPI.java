/*
 * Sends the user's feedback text to a fixed address as a POST and reports true to the listener
 * only when the XmlResponse code is 0.
 */
package com.galvovex.poetry.api;

import android.content.Context;

import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.BaseAsyncResponseHandler;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.async.net.RequestParams;
import com.galvovex.poetry.xmlparser.data.XmlResponse;

/**
 * @Title: FeedbackAPI.java
 * @Description: 用户反馈API
 */
public class FeedbackAPI extends BaseAPI {
	/**
	 * 用户反馈
	 * 
	 * @param mContext
	 * @param feedbackContent
	 * @param listener
	 */
	public void feedback(Context mContext, String feedbackContent, RequestListener<Boolean> listener) {
		StringBuilder sb = new StringBuilder();
		// 默认的请求Url
		sb.append("http://wap.poetry-service.example/sc_business/cfb.do");

		BaseAsyncResponseHandler<XmlResponse, Boolean> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, Boolean>(listener) {
			@Override
			public AsyncResult<Boolean> parseSucObj(AsyncResult<XmlResponse> obj) {
				AsyncResult<Boolean> res = new AsyncResult<Boolean>(obj);
				// Starting from false means a missing obj or response is reported as false, never
				// as null.
				Boolean ret = false;
				if (obj != null) {
					XmlResponse response = obj.getObj();
					if (response != null) {
						ret = response.getResponse_code() == 0 ? true : false;
					}
				}
				res.setObj(ret);
				return res;
			}

		};

		RequestParams params = new RequestParams();
		// The text goes under the comment parameter name, and the params' string form is sent as
		// the body rather than as query parameters.
		params.put("comment", feedbackContent);

		action.asyncRequest(mContext, RESULT_TYPE.XMLRESPONSE, "", true, sb.toString(), null, params.toString(), HTTP_METHOD.POST, mBaseAsyncResponseHandler);
	}

}
