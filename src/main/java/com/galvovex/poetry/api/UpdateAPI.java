/*
 * Asks the update service whether a newer client exists, sending the current version in the query
 * string. The first XmlResponseItem of the reply becomes an UpdateInfo holding title, info,
 * download address and update type. A missing obj, a missing response or an empty item list sets
 * success to false and leaves no object.
 */
package com.galvovex.poetry.api;

import android.content.Context;

import com.galvovex.poetry.api.entity.UpdateInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.BaseAsyncResponseHandler;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.xmlparser.data.XmlResponse;
import com.galvovex.poetry.xmlparser.data.XmlResponseItem;

import java.util.List;

/**
 * @Title: UpdateAPI.java
 * @Description: 检查更新相关的接口集合
 */
public class UpdateAPI extends BaseAPI {

	/**
	 * 检查升级
	 * 
	 * @param mContext
	 * @param clientVersion
	 * @param listener
	 */
	public void checkUpdate(Context mContext, String clientVersion, RequestListener<UpdateInfo> listener) {

		BaseAsyncResponseHandler<XmlResponse, UpdateInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, UpdateInfo>(listener) {
			@Override
			public AsyncResult<UpdateInfo> parseSucObj(AsyncResult<XmlResponse> obj) {
				AsyncResult<UpdateInfo> res = new AsyncResult<UpdateInfo>(obj);
				if (obj != null) {
					XmlResponse response = obj.getObj();
					if (response != null) {

						List<XmlResponseItem> items = response.getElements();
						// Only the first item is read and any further items are ignored; an empty
						// or null list counts as failure.
						if (items != null && items.size() >= 1) {
							XmlResponseItem item = items.get(0);
							UpdateInfo info = new UpdateInfo();
							info.setInfo(item.getInfo());
							info.setDownloadUrl(item.getDownloadUrl());
							info.setTitle(item.getTitle());
							info.setUpdateType(item.getUpdateType());
							// Success is set explicitly here, so a reply with an item is reported
							// successful whatever status res took from obj.
							res.setSuccess(true);
							res.setObj(info);
						} else {
							res.setSuccess(false);
						}
					} else {
						res.setSuccess(false);
					}
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};
		// The version is appended as given, so a clientVersion of "2.0" ends the query with
		// clientVer=2.0; no RequestParams object is used.
		action.asyncRequest(mContext, RESULT_TYPE.XMLRESPONSE, "", true, "http://magazine.partner.example:881/sdsif/mncp/sds/ver_inp.do?clientVer=" + clientVersion, null, null, HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);
	}

}
