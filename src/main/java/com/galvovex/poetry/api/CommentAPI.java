/*
 * Fetches a topic's comment list and posts new comments. getCommentList asks for an XmlPage at the
 * given address and turns its first block into a CommentListInfo, one CommentInfo per item.
 * postComment sends the comment text as a POST body and reports a Boolean that is true only for
 * response code 0. Both methods just log a warning when the address is empty and still send the
 * request.
 */
package com.galvovex.poetry.api;

import android.content.Context;
import android.text.TextUtils;

import com.galvovex.poetry.api.entity.CommentInfo;
import com.galvovex.poetry.api.entity.CommentListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.BaseAsyncResponseHandler;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.async.net.RequestParams;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.xmlparser.data.XmlBlock;
import com.galvovex.poetry.xmlparser.data.XmlItem;
import com.galvovex.poetry.xmlparser.data.XmlObject;
import com.galvovex.poetry.xmlparser.data.XmlPage;
import com.galvovex.poetry.xmlparser.data.XmlResponse;
import com.galvovex.poetry.xmlparser.data.XmlText;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: CommentAPI.java
 * @Description: 评论相关的api接口集合
 */
public class CommentAPI extends BaseAPI {

	/**
	 * 获取评论列表
	 * 
	 * @param mContext
	 * @param topicUrl
	 * @param listener
	 */
	public void getCommentList(Context mContext, String topicUrl, RequestListener<CommentListInfo> listener) {
		if (TextUtils.isEmpty(topicUrl)) {
			Log.w("The topicUrl Url is Null. Failed to Comment.");
		}

		StringBuilder sb = new StringBuilder();
		// 默认的请求Url
		sb.append(topicUrl);

		BaseAsyncResponseHandler<XmlPage, CommentListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, CommentListInfo>(listener) {
			@Override
			public AsyncResult<CommentListInfo> parseSucObj(AsyncResult<XmlPage> obj) {
				AsyncResult<CommentListInfo> res = new AsyncResult<CommentListInfo>(obj);
				CommentListInfo info = new CommentListInfo();
				// 解析
				if (obj != null) {
					XmlPage page = obj.getObj();
					// The page is used only when it has elements and the first one is an XmlBlock;
					// otherwise info goes back with none of its fields set.
					if (page != null && page.getElements().size() > 0 && page.getElements().get(0) instanceof XmlBlock) {
						// Success here comes from the page's own response flag, not from a
						// response code.
						info.setSuccess(page.isResponse());
						info.setShow_info(page.getShow_info());
						info.setLastmodify(page.getLastModify());
						XmlBlock block = (XmlBlock) page.getElements().get(0);

						if (block != null && block.getElements() != null && block.getElements().size() > 0) {
							int size = block.getElements().size();
							ArrayList<CommentInfo> list = new ArrayList<CommentInfo>();
							// Each child of the block is cast to XmlItem and adds one CommentInfo,
							// so the list is as long as the block; a block of four items where one
							// has only two elements gives four entries, one of them blank.
							for (int i = 0; i < size; i++) {
								XmlItem item = (XmlItem) block.getElements().get(i);
								CommentInfo commentInfo = new CommentInfo();
								List<XmlObject> elements = item.getElements();
								// Elements are read by position, so an item needs at least three:
								// 0 is the comment, 1 the date, 2 the author, and an element that
								// is not XmlText leaves its field unset.
								if (elements != null && elements.size() > 2) {
									// 解析评论
									XmlObject xmlObject = elements.get(0);
									if (xmlObject instanceof XmlText) {
										XmlText xmlText = (XmlText) xmlObject;
										commentInfo.setComment(xmlText.getText());
									}
									// 解析时间
									XmlObject xmlObject1 = elements.get(1);
									if (xmlObject1 instanceof XmlText) {
										XmlText xmlText = (XmlText) xmlObject1;
										commentInfo.setDate(xmlText.getText());
									}
									// 解析作者
									XmlObject xmlObject2 = elements.get(2);
									if (xmlObject2 instanceof XmlText) {
										XmlText xmlText = (XmlText) xmlObject2;
										commentInfo.setAuthor(xmlText.getText());
									}
								}
								list.add(commentInfo);
							}
							info.setmList(list);
						}

					}
					// res gets info even when the page did not qualify, so a non-null result
					// object does not prove that any comments were parsed.
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}

		};

		RequestParams params = new RequestParams();

		// The parameter set is empty, so topicUrl is requested exactly as given.
		action.asyncRequest(mContext, RESULT_TYPE.XMLPAGE, "", true, topicUrl, params, null, HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 发表评论
	 * 
	 * @param mContext
	 * @param commentUrl
	 * @param commentContent
	 * @param listener
	 */
	public void postComment(Context mContext, String commentUrl, String commentContent, RequestListener<Boolean> listener) {

		if (TextUtils.isEmpty(commentUrl)) {
			Log.w("The Comment Url is Null. Failed to Comment.");
		}

		BaseAsyncResponseHandler<XmlResponse, Boolean> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, Boolean>(listener) {
			@Override
			public AsyncResult<Boolean> parseSucObj(AsyncResult<XmlResponse> obj) {
				AsyncResult<Boolean> res = new AsyncResult<Boolean>(obj);
				// ret starts false, so a null obj or response yields false rather than null, and
				// res always gets an object.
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
		params.put("comment", commentContent);

		// The params are not passed as query parameters; their string form is sent as the POST
		// body.
		action.asyncRequest(mContext, RESULT_TYPE.XMLRESPONSE, "", true, "" + commentUrl, null, params.toString(), HTTP_METHOD.POST, mBaseAsyncResponseHandler);
	}
}
