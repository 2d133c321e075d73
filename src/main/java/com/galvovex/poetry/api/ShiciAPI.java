/*
 * Turns responses from a fixed set of remote XML endpoints into typed entity objects for the
 * poetry screens. Each public method first builds a URL and RequestParams. It then creates an
 * anonymous BaseAsyncResponseHandler whose parseSucObj turns the parsed XmlPage or XmlResponse
 * into an entity. Finally it passes everything to the inherited action field's asyncRequest, which
 * delivers the converted AsyncResult to the caller's RequestListener. Most list methods share one
 * parsing shape: the first page element must be an XmlBlock, the page-level flags are copied, and
 * each non-null child of the block is cast to XmlItem and copied field by field. The only shared
 * state is the inherited action object; parseThemeSubItem is the one private helper, and only
 * getTheme uses it.
 */
package com.galvovex.poetry.api;

import android.content.Context;
import android.text.TextUtils;

import com.galvovex.poetry.ConfigManager;
import com.galvovex.poetry.api.entity.ButtonItemInfo;
import com.galvovex.poetry.api.entity.ColumnInfo;
import com.galvovex.poetry.api.entity.ColumnListInfo;
import com.galvovex.poetry.api.entity.CommentInfo;
import com.galvovex.poetry.api.entity.DaYouContentInfo;
import com.galvovex.poetry.api.entity.DaYouContentListInfo;
import com.galvovex.poetry.api.entity.DaYouInfo;
import com.galvovex.poetry.api.entity.DaYouListInfo;
import com.galvovex.poetry.api.entity.JiaoDianTuInfo;
import com.galvovex.poetry.api.entity.JiaoDianTuListInfo;
import com.galvovex.poetry.api.entity.MessageInfo;
import com.galvovex.poetry.api.entity.MessageListInfo;
import com.galvovex.poetry.api.entity.MyProductInfo;
import com.galvovex.poetry.api.entity.MyProductListInfo;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.api.entity.NewsColumnListInfo;
import com.galvovex.poetry.api.entity.PageResultInfo;
import com.galvovex.poetry.api.entity.PoetryContentInfo;
import com.galvovex.poetry.api.entity.PoetryListInfo;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.api.entity.ResponseResultInfo;
import com.galvovex.poetry.api.entity.ShiCiContentListInfo;
import com.galvovex.poetry.api.entity.SubjectInfo;
import com.galvovex.poetry.api.entity.SubjectListInfo;
import com.galvovex.poetry.api.entity.SubmitPoetryInfo;
import com.galvovex.poetry.api.entity.TemplateColumnInfo;
import com.galvovex.poetry.api.entity.TemplateColumnListInfo;
import com.galvovex.poetry.api.entity.ThemeInfo;
import com.galvovex.poetry.api.entity.ThemeListInfo;
import com.galvovex.poetry.api.entity.ThemePoemBean;
import com.galvovex.poetry.api.entity.ThemeSearchResultInfo;
import com.galvovex.poetry.api.entity.ThemeSubInfo;
import com.galvovex.poetry.api.entity.UpdatePakeageInfo;
import com.galvovex.poetry.api.entity.WorkInfo;
import com.galvovex.poetry.api.entity.WorkListInfo;
import com.galvovex.poetry.api.entity.ZhongziColumnInfo;
import com.galvovex.poetry.api.entity.ZhongziColumnListInfo;
import com.galvovex.poetry.api.entity.ZhongziContentInfo;
import com.galvovex.poetry.api.entity.ZhongziContentListInfo;
import com.galvovex.poetry.api.entity.ZhongziInfo;
import com.galvovex.poetry.api.entity.ZhongziListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.BaseAsyncResponseHandler;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.async.net.AsyncNetContact;
import com.galvovex.poetry.async.net.RequestParams;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.net.HttpUrlParamtersConstants;
import com.galvovex.poetry.xmlparser.data.XmlBlock;
import com.galvovex.poetry.xmlparser.data.XmlButton;
import com.galvovex.poetry.xmlparser.data.XmlContentNote;
import com.galvovex.poetry.xmlparser.data.XmlItem;
import com.galvovex.poetry.xmlparser.data.XmlNameNote;
import com.galvovex.poetry.xmlparser.data.XmlObject;
import com.galvovex.poetry.xmlparser.data.XmlPage;
import com.galvovex.poetry.xmlparser.data.XmlResponse;
import com.galvovex.poetry.xmlparser.data.XmlResponseItem;
import com.galvovex.poetry.xmlparser.data.XmlSubTitleNote;
import com.galvovex.poetry.xmlparser.data.XmlText;
import com.galvovex.poetry.xmlparser.data.XmlXuNote;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Each request method follows the same order: build the target URL, define the handler that maps
 * the parsed XML to the listener's type, fill RequestParams, then call asyncRequest. The handler
 * must exist before asyncRequest is called because it is passed in as an argument. Several methods
 * return early without calling asyncRequest when an argument fails validation. In that case the
 * listener receives no callback at all, so callers that wait for a callback should check their
 * inputs first.
 */
public class ShiciAPI extends BaseAPI {
	
	/**
	 * 获取焦点图
	 * @param mContext
	 * @param url
	 * @param listener
	 */
	public void getJiaoDianTu(Context mContext, String url, RequestListener<JiaoDianTuListInfo> listener) {
		
		// An empty or null url falls back to a built-in focus-image address, so the request always
		// has a target.
		StringBuilder sb = new StringBuilder();
		sb.append(TextUtils.isEmpty(url) ? "http://wap.portal.example/dl/test/SCZG/channels/FocusNews.xml" : url);
		// The cache file name is derived from the resolved URL, not from the raw argument. A call
		// with an empty url and a call that passes the default address explicitly therefore share
		// one cache entry, while any other url gets its own entry.
		FileNameGenerator nameGenerator = new Md5FileNameGenerator();
		// 真实存活的文件名 
		String cacheFileName = nameGenerator.generate(sb.toString());

		// The handler converts the parsed XmlPage into a JiaoDianTuListInfo. The list methods
		// below repeat this pattern with different entity setters.
		BaseAsyncResponseHandler<XmlPage, JiaoDianTuListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, JiaoDianTuListInfo>(
				listener) {

			@Override
			public AsyncResult<JiaoDianTuListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				// The result is built from the incoming AsyncResult, so its status carries over
				// and only the payload object is replaced.
				AsyncResult<JiaoDianTuListInfo> res = new AsyncResult<JiaoDianTuListInfo>(obj);
				JiaoDianTuListInfo info = new JiaoDianTuListInfo();

				// If the whole AsyncResult is missing, the result is explicitly marked as failed
				// and carries no object.
				if (obj != null) {
					XmlPage page = obj.getObj();
					// A missing page, an empty page, or a page whose first element is not an
					// XmlBlock all yield an empty info object with its default flags, not a
					// failure. Because instanceof is false for null, passing this check also
					// guarantees that the block cast below is non-null.
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					// The page-level success flag, display info and last-modified value are copied
					// before the block is inspected. An empty block still reports these values to
					// the listener.
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					// A block without children returns the info with flags set but no list
					// assigned.
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<JiaoDianTuInfo> list = new ArrayList<JiaoDianTuInfo>();
					for (int i = 0; i < size; i++) {
						// Every child of the block is assumed to be an XmlItem; a child of another
						// XmlObject type would make this cast throw.
						XmlItem item = (XmlItem) block.getElements().get(i);
						JiaoDianTuInfo jiaoDianTuInfo = new JiaoDianTuInfo();
						// Null children are skipped without a placeholder, so the list can be
						// shorter than the block. For example, five children with one null give
						// four entries.
						if (item != null) {
							jiaoDianTuInfo.setId(item.getId());
							jiaoDianTuInfo.setTitle(item.getTitle());
							jiaoDianTuInfo.setSubtitle(item.getSubTitle());
							jiaoDianTuInfo.setPubtime(item.getPubTime());
							jiaoDianTuInfo.setHref(item.getHref());
							jiaoDianTuInfo.setImg(item.getImg());
							jiaoDianTuInfo.setTopimg(item.getTopImg());
							jiaoDianTuInfo.setCnum(item.getCnum());
							jiaoDianTuInfo.setCommentUrl(item.getCommentUrl());
							jiaoDianTuInfo.setTopicUrl(item.getTopicUrl());
							jiaoDianTuInfo.setEnd_time(item.getEndTime());
							list.add(jiaoDianTuInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		// RequestParams is empty here and is only serialised into the string argument; no query
		// parameters go with this request.
		RequestParams params = new RequestParams();
		// The call passes the XMLPAGE result type, the hash-based cache name, the flag true, the
		// URL, no parameter object, the serialised empty params, and GET. The handler above then
		// receives the parsed page.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, cacheFileName, true, sb.toString(), null,
				params.toString(), AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	

	/**
	 * 获取诗词模板栏目
	 * @param mContext
	 * @param listener
	 */

	public void getTemplateColumns(Context mContext, String templeType, RequestListener<TemplateColumnListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		// The template columns come from one fixed endpoint; the template type travels as a query
		// parameter instead of being part of the path.
		sb.append("http://wap.portal.example/sc_summary/channels.do");
		BaseAsyncResponseHandler<XmlPage, TemplateColumnListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, TemplateColumnListInfo>(
				listener) {

			@Override
			public AsyncResult<TemplateColumnListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<TemplateColumnListInfo> res = new AsyncResult<TemplateColumnListInfo>(obj);
				TemplateColumnListInfo info = new TemplateColumnListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<TemplateColumnInfo> list = new ArrayList<TemplateColumnInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						TemplateColumnInfo templateColumnInfo = new TemplateColumnInfo();
						if (item != null) {
							templateColumnInfo.setId(item.getId());
							templateColumnInfo.setTitle(item.getTitle());
							templateColumnInfo.setSubtitle(item.getSubTitle());
							templateColumnInfo.setHref(item.getHref());
							templateColumnInfo.setImg(item.getImg());
							templateColumnInfo.setLevel(item.getLevel());
							// The column type is numeric in the XML item and is turned into a
							// string by concatenation, so a cType of 3 is stored as "3".
							templateColumnInfo.setType("" + item.getcType());
							list.add(templateColumnInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// The template type is added even when it is null or empty; no check guards it.
		params.put("temple_type", templeType);
		// No cache file name is given here, unlike getJiaoDianTu. The parameters travel in the
		// RequestParams slot and the string slot is null.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	
	/**
	 * 获取新闻及其子栏目
	 * @param mContext
	 * @param url
	 * @param pageSize
	 * @param pageNum
	 * @param cid
	 * @param listener
	 */
	
	public void getNewsColumns(Context mContext, String url, int pageSize, int pageNum, final String cid, RequestListener<NewsColumnListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		// The caller supplies the full endpoint; nothing is added to the URL, and paging and
		// column filters go in as parameters below.
		sb.append(url);
		BaseAsyncResponseHandler<XmlPage, NewsColumnListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, NewsColumnListInfo>(
				listener) {

			@Override
			public AsyncResult<NewsColumnListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<NewsColumnListInfo> res = new AsyncResult<NewsColumnListInfo>(obj);
				NewsColumnListInfo info = new NewsColumnListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();	
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					// The total count is read before the empty-children check, so a page with no
					// items still reports how many exist. The block cannot be null here because
					// the instanceof check above already passed.
					info.setTotalNumber(block.getCount());
					
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					
					int size = block.getElements().size();
					ArrayList<NewsColumnInfo> list = new ArrayList<NewsColumnInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						NewsColumnInfo newsColumnInfo = new NewsColumnInfo();
						if (item != null) {
							newsColumnInfo.setId(item.getId());
							newsColumnInfo.setTitle(item.getTitle());
							newsColumnInfo.setSubtitle(item.getSubTitle());
							newsColumnInfo.setPubtime(item.getPubTime());
							newsColumnInfo.setHref(item.getHref());
							newsColumnInfo.setImg(item.getImg());
							newsColumnInfo.setTopimg(item.getTopImg());
							newsColumnInfo.setCnum(item.getCnum());
							newsColumnInfo.setCommentUrl(item.getCommentUrl());
							newsColumnInfo.setTopicUrl(item.getTopicUrl());
							newsColumnInfo.setEnd_time(item.getEndTime());
							newsColumnInfo.setPn(item.getProductName());
							// The caller's cid is stamped onto every entry, so each item records
							// which column request produced it. The parameter is final because the
							// anonymous handler captures it.
							newsColumnInfo.setCid(cid);
							newsColumnInfo.setJdt_list(item.getJdt_list());		
							// The boolean top flag is stored as an int: true becomes 1 and false
							// becomes 0.
							if(item.isTop()){
								newsColumnInfo.setIstop(1);
							}else{
								newsColumnInfo.setIstop(0);
							}
							newsColumnInfo.setAttr(item.getAttr());
							newsColumnInfo.setIsEnd(item.getIsEnd());
							list.add(newsColumnInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// Each filter is sent only when meaningful. A null cid, or a page number or page size of
		// zero or less, leaves that key out; for example, pageNum 0 with pageSize 20 sends only
		// the size.
		if(cid!=null){
			params.put(HttpUrlParamtersConstants.KEY_CID, cid);
		}
		if(pageNum>0){
			params.put(HttpUrlParamtersConstants.KEY_PAGENUM, String.valueOf(pageNum));
		}
		if(pageSize>0){
			params.put(HttpUrlParamtersConstants.KEY_PAGESIZE, String.valueOf(pageSize));
		}
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	/**
	 * 获取征集栏目数据
	 * @param mContext
	 * @param listener
	 */
	public void getZhongziColumns(Context mContext, RequestListener<ZhongziColumnListInfo> listener) {
		
		// A fixed cache file name is used because this request always targets the same built-in
		// address.
		String cacheFileName = "zhongzicolumns.xml";
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/dl/test/SCZG/channels/zzzp.xml");
		
		BaseAsyncResponseHandler<XmlPage, ZhongziColumnListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ZhongziColumnListInfo>(
				listener) {

			@Override
			public AsyncResult<ZhongziColumnListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ZhongziColumnListInfo> res = new AsyncResult<ZhongziColumnListInfo>(obj);
				ZhongziColumnListInfo info = new ZhongziColumnListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<ZhongziColumnInfo> list = new ArrayList<ZhongziColumnInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						ZhongziColumnInfo zhongziColumnInfo = new ZhongziColumnInfo();
						if (item != null) {
							zhongziColumnInfo.setId(item.getId());
							zhongziColumnInfo.setTitle(item.getTitle());
							zhongziColumnInfo.setSubtitle(item.getSubTitle());
							zhongziColumnInfo.setHref(item.getHref());
							zhongziColumnInfo.setImg(item.getImg());
							list.add(zhongziColumnInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, cacheFileName, true, sb.toString(), null,
				params.toString(), AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	/**
	 * 获取诗词征集栏目数据
	 * @param mContext
	 * @param url
	 * @param listener
	 */

	public void getZhongzi(Context mContext, String url, RequestListener<ZhongziListInfo> listener) {

		// Without a URL there is nothing to request. The method logs and returns, and the listener
		// is not called.
		if (TextUtils.isEmpty(url)) {
			Log.e("The url is not valid.");
			return;
		    }
		
		// The cache file name is a hash of the URL, so each distinct url gets its own cache file.
		FileNameGenerator nameGenerator = new Md5FileNameGenerator();
		// 真实存活的文件名 
		String cacheFileName = nameGenerator.generate(url);
		
		BaseAsyncResponseHandler<XmlPage, ZhongziListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ZhongziListInfo>(
				listener) {

			@Override
			public AsyncResult<ZhongziListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ZhongziListInfo> res = new AsyncResult<ZhongziListInfo>(obj);
				ZhongziListInfo info = new ZhongziListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<ZhongziInfo> list = new ArrayList<ZhongziInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						ZhongziInfo zhongziInfo = new ZhongziInfo();
						if (item != null) {
							zhongziInfo.setId(item.getId());
							zhongziInfo.setAuthor(item.getAuthor());
							zhongziInfo.setName(item.getName());
							zhongziInfo.setStatus(item.getStatus());
							zhongziInfo.setSubmit_time(item.getSubmit_time());
							list.add(zhongziInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

	    RequestParams params = new RequestParams();
		// The URL is passed through string concatenation; since the empty check above already
		// returned for null, this yields the same text as url.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, cacheFileName, true, ""+ url, null,
				params.toString(), AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	/**
	 * 获取诗词征集内容
	 * @param mContext
	 * @param url
	 * @param listener
	 */

	public void getZhongziContent(Context mContext, String url, RequestListener<ZhongziContentListInfo> listener) {

		if (TextUtils.isEmpty(url)) {
			Log.e("The url is not valid.");
			return;
		    }
		
		// As in getZhongzi, the cache entry is keyed by a hash of the exact URL string.
		FileNameGenerator nameGenerator = new Md5FileNameGenerator();
		// 真实存活的文件名 
		String cacheFileName = nameGenerator.generate(url);

		BaseAsyncResponseHandler<XmlPage, ZhongziContentListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ZhongziContentListInfo>(
				listener) {

			@Override
			public AsyncResult<ZhongziContentListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ZhongziContentListInfo> res = new AsyncResult<ZhongziContentListInfo>(obj);
				ZhongziContentListInfo info = new ZhongziContentListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					
					int size = block.getElements().size();
					ArrayList<ZhongziContentInfo> list = new ArrayList<ZhongziContentInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						ZhongziContentInfo zhongziContentInfo = new ZhongziContentInfo();
						if (item != null) {
							zhongziContentInfo.setId(item.getId());
							zhongziContentInfo.setAuthor(item.getAuthor());
							// Unlike getZhongzi, this mapping also copies the item content, so
							// these entries carry the full text.
							zhongziContentInfo.setContent(item.getContent());
							zhongziContentInfo.setName(item.getName());
							zhongziContentInfo.setStatus(item.getStatus());
							zhongziContentInfo.setSubmit_time(item.getSubmit_time());
							list.add(zhongziContentInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, cacheFileName, true, ""+ url, null,
				params.toString(), AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	
	/**
	 * 获取用户的打油诗列表
	 * @param mContext
	 * @param mPage
	 * @param mUserId
	 * @param listener
	 */
	
	public void getUserDoggerelList(Context mContext,int mPage, final String mUserId, RequestListener<DaYouListInfo> listener) {
		
		// A user id is required because it is the only filter that selects this user's list.
		// Without it the method logs and returns with no callback.
		if (TextUtils.isEmpty(mUserId)) {
			Log.e("The mUserId is not valid.");
			return;
		    }
		
		// This endpoint is shared with getDaYou; the two differ only in sending a user id or a
		// type parameter.
		StringBuilder sb = new StringBuilder("http://wap.portal.example/sc_business/gdl.do");
		BaseAsyncResponseHandler<XmlPage, DaYouListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, DaYouListInfo>(
				listener) {

			@Override
			public AsyncResult<DaYouListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<DaYouListInfo> res = new AsyncResult<DaYouListInfo>(obj);
				DaYouListInfo info = new DaYouListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<DaYouInfo> list = new ArrayList<DaYouInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						DaYouInfo daYouInfo = new DaYouInfo();
						if (item != null) {
							daYouInfo.setId(item.getId());
							daYouInfo.setName(item.getName());
							daYouInfo.setContent(item.getContent());
							daYouInfo.setComment_num(item.getComment_num());
							daYouInfo.setUserMobile(item.getUserMobile());
							// The essence flag is copied only in this per-user list; getDaYou
							// fills the same DaYouInfo without it.
							daYouInfo.setEssence(item.isEssence());
							list.add(daYouInfo);
						}
					}
					// The count and current page are set only after the loop. An empty block
					// returns early above, so an empty result leaves these paging fields at their
					// defaults.
					info.setmList(list);
					info.setCount(block.getCount());
					info.setCurrenPage(block.getCurPager());
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// Both parameters are always sent; the page number is passed as given, without a range
		// check.
		params.put(HttpUrlParamtersConstants.KEY_USER_ID, mUserId);
		params.put(HttpUrlParamtersConstants.KEY_PAGENUM, String.valueOf(mPage));
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	
	/**
	 * 获取打油诗列表
	 * @param mContext
	 * @param mPage
	 * @param mType
	 * @param listener
	 */

	public void getDaYou(Context mContext, int mPage, final int mType, RequestListener<DaYouListInfo> listener) {
		// Only type values from VALUE_DOGGEREL_TYPE_NEW to VALUE_DOGGEREL_TYPE_RANDOM, both ends
		// included, are accepted. Any value outside that range is logged and dropped without a
		// callback.
		if (mType < HttpUrlParamtersConstants.VALUE_DOGGEREL_TYPE_NEW
				|| mType > HttpUrlParamtersConstants.VALUE_DOGGEREL_TYPE_RANDOM) {
			
			Log.e("The url is not valid.");
			return;
		}
	
		StringBuilder sb = new StringBuilder("http://wap.portal.example/sc_business/gdl.do");
		BaseAsyncResponseHandler<XmlPage, DaYouListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, DaYouListInfo>(
				listener) {

			@Override
			public AsyncResult<DaYouListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<DaYouListInfo> res = new AsyncResult<DaYouListInfo>(obj);
				DaYouListInfo info = new DaYouListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<DaYouInfo> list = new ArrayList<DaYouInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						DaYouInfo daYouInfo = new DaYouInfo();
						if (item != null) {
							daYouInfo.setId(item.getId());
							daYouInfo.setName(item.getName());
							daYouInfo.setContent(item.getContent());
							daYouInfo.setComment_num(item.getComment_num());
							daYouInfo.setUserMobile(item.getUserMobile());
							list.add(daYouInfo);
						}
					}
					info.setmList(list);
					info.setCount(block.getCount());
					info.setCurrenPage(block.getCurPager());
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// The type is sent as its decimal string, alongside the requested page number.
		params.put(HttpUrlParamtersConstants.KEY_TYPE, String.valueOf(mType));
		params.put(HttpUrlParamtersConstants.KEY_PAGENUM, String.valueOf(mPage));
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	/**
	 * 获取打油诗评论内容
	 * @param mContext
	 * @param requestUrl
	 * @param listener
	 */
	public void getDaYouContentCommit(Context mContext,String requestUrl, RequestListener<DaYouContentListInfo> listener) {
		// An empty requestUrl ends the call silently, with no log and no callback.
		if (TextUtils.isEmpty(requestUrl)) {
			return;
		    }
		
		BaseAsyncResponseHandler<XmlPage, DaYouContentListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, DaYouContentListInfo>(
				listener) {

			@Override
			public AsyncResult<DaYouContentListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<DaYouContentListInfo> res = new AsyncResult<DaYouContentListInfo>(obj);
				DaYouContentListInfo info = new DaYouContentListInfo();
				if (obj != null) {
					
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					List<XmlObject> elementlist = page.getElements();
					if(elementlist==null||elementlist.size()<0){
						return null;
					}
					
					// The result always holds exactly one DaYouContentInfo; the comments and
					// buttons found on the page are attached to that single object.
					ArrayList<DaYouContentInfo> list = new ArrayList<DaYouContentInfo>();
					
					DaYouContentInfo daYouContentInfo = new DaYouContentInfo();
					ArrayList<CommentInfo> commentlist = new ArrayList<CommentInfo>();
					List<ButtonItemInfo> buttonItemListInfo=new ArrayList<ButtonItemInfo>();
					
					// In this layout the first page element is the comment block and every later
					// element is a button.
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block!=null&&block.getElements()!=null&&block.getElements().size()>0){
						int size = block.getElements().size();				
						for (int i = 0; i < size; i++) {
							XmlItem item = (XmlItem) block.getElements().get(i);
							if (item != null) {
								List<XmlObject> elements = item.getElements();								
								if (elements != null) {
									CommentInfo commentinfo = new CommentInfo();
									commentinfo.setId(item.getId());
									// Inside each comment item the children are read by position,
									// not by tag. Index 0 is the comment text, index 1 the date,
									// index 2 the author, and anything beyond is ignored. A
									// non-text child still takes up its index, so a non-text
									// element at index 1 leaves the date unset.
									for (int j = 0; j < elements.size(); j++) {
										XmlObject xmlObject = elements.get(j);
										if (xmlObject == null
												|| !(xmlObject instanceof XmlText))
											continue;
										XmlText xmlText = (XmlText) xmlObject;
										switch (j) {
										case 0:
											if (xmlText.getText() != null){
												// Encoded quotes are turned back into literal quote
												// characters, so the text a &quot;b&quot; is stored
												// as a "b".
												commentinfo.setComment(xmlText.getText().replaceAll("&quot;", "\""));
											}
											break;
										case 1:
											commentinfo.setDate(xmlText.getText());
											break;
										case 2:		
											commentinfo.setAuthor(xmlText.getText());

											break;
										default:
											break;
										}
									}
									commentlist.add(commentinfo);
								}
							}
						}
						// The total is taken from the block's totalnum attribute, not from the
						// number of parsed comments, so it can exceed the size of this page's
						// list.
						daYouContentInfo.setCount(block.getTotalnum());
						daYouContentInfo.setCommentListInfo(commentlist);
					}									
												
					//获取按钮信息
					if(page.getElements().size()>1){
						for(int i=1;i<page.getElements().size();i++){
							// Every element after the first is assumed to be an XmlButton; any
							// other element type would make this cast throw.
							XmlButton mXmlButton=(XmlButton) page.getElements().get(i);
							// Only buttons whose type equals 4 are kept; all others are skipped.
							if(mXmlButton.getButtonType()==4){
								ButtonItemInfo tempButtonItemInfo=new ButtonItemInfo();
								tempButtonItemInfo.setButtonType(mXmlButton.getButtonType());
								tempButtonItemInfo.setHref(mXmlButton.getHref());
								tempButtonItemInfo.setName(mXmlButton.getName());
								buttonItemListInfo.add(tempButtonItemInfo);
								
							}
							
						}
						// The button list is attached only when the page has more than one
						// element, so a page with just the comment block leaves it unset.
						daYouContentInfo.setButtonItemListInfo(buttonItemListInfo);
					}										
					list.add(daYouContentInfo);
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};
		// The caller's URL is used as is, with no added parameters and no cache file name.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, requestUrl, null, 
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	/**
	 * 获取打油诗内容及评论
	 * @param mContext
	 * @param mPoetyId
	 * @param listener
	 */

	public void getDaYouContent(Context mContext, String mPoetyId, int mPageNum, RequestListener<DaYouContentListInfo> listener) {
		// The poem id selects the content to fetch. Without it the method logs and returns with no
		// callback.
		if (TextUtils.isEmpty(mPoetyId)) {
			Log.e("The mPoetyId is not valid.");
			return;
		    }	
		
		BaseAsyncResponseHandler<XmlPage, DaYouContentListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, DaYouContentListInfo>(
				listener) {

			@Override
			public AsyncResult<DaYouContentListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<DaYouContentListInfo> res = new AsyncResult<DaYouContentListInfo>(obj);
				DaYouContentListInfo info = new DaYouContentListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					List<XmlObject> elementlist = page.getElements();
					if(elementlist==null||elementlist.size()<1){
						Log.e("The data of the xmlpage is not valid.");
						return null;
					}
					
					
					ArrayList<DaYouContentInfo> list = new ArrayList<DaYouContentInfo>();
					
					DaYouContentInfo daYouContentInfo = new DaYouContentInfo();
					ArrayList<CommentInfo> commentlist = new ArrayList<CommentInfo>();
					
					List<ButtonItemInfo> buttonItemListInfo=new ArrayList<ButtonItemInfo>();
					// In this layout element 0 holds the poem itself, element 1 the comments, and
					// elements 2 onward the buttons.
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block!=null&&block.getElements()!=null&&block.getElements().size()>0){
						int size = block.getElements().size();
						// Each non-null item overwrites the same fields, so the last item in the
						// block wins. For example, with two items the id, text and share URL come
						// from the second one.
						for (int i = 0; i < size; i++) {
							XmlItem item = (XmlItem) block.getElements().get(i);
							if (item != null) {
								daYouContentInfo.setId(item.getId());
								daYouContentInfo.setAuthor(item.getAuthor());
								daYouContentInfo.setContent(item.getContent());
								daYouContentInfo.setName(item.getName());
								daYouContentInfo.setShareUrl(item.getShare_url());
							}					
						}
					}
					
					if(page.getElements().size()>1){
						// The second element is cast to XmlBlock without a type check, so pages
						// that have more than one element must put a block there.
						block = (XmlBlock) page.getElements().get(1);
						if(block!=null&&block.getElements()!=null&&block.getElements().size()>0){		
							int size = block.getElements().size();
							
							for (int i = 0; i < size; i++) {
								XmlItem item = (XmlItem) block.getElements().get(i);
								if (item != null) {
									List<XmlObject> elements = item.getElements();
									
									if (elements != null) {
										CommentInfo commentInfo = new CommentInfo();
										commentInfo.setId(item.getId());
										for (int j = 0; j < elements.size(); j++) {
											XmlObject xmlObject = elements.get(j);
											if (xmlObject == null
													|| !(xmlObject instanceof XmlText))
												continue;
											XmlText xmlText = (XmlText) xmlObject;
											// Comment children use the same positional layout as
											// in getDaYouContentCommit: text, then date, then
											// author.
											switch (j) {
											case 0:
												if (xmlText.getText() != null){
													commentInfo.setComment(xmlText.getText().replaceAll("&quot;", "\""));
						
												}
												break;
											case 1:
												commentInfo.setDate(xmlText.getText());
												break;
											case 2:		
												commentInfo.setAuthor(xmlText.getText());

												break;
											default:
												break;
											}
										}
										commentlist.add(commentInfo);
									}
								}
							}
							// The comment total comes from the block's totalnum attribute,
							// independent of how many comments were parsed from this page.
							daYouContentInfo.setCount(block.getTotalnum());
							daYouContentInfo.setCommentListInfo(commentlist);
						}
					}
					
					
					if(page.getElements().size()>2){
						// Buttons start at index 2 because the first two elements are the poem
						// block and the comment block. For example, a page of four elements yields
						// candidates from indices 2 and 3.
						for(int i=2;i<page.getElements().size();i++){
							XmlButton mXmlButton=(XmlButton) page.getElements().get(i);
							if(mXmlButton.getButtonType()==4){
								ButtonItemInfo tempButtonItemInfo=new ButtonItemInfo();
								tempButtonItemInfo.setButtonType(mXmlButton.getButtonType());
								tempButtonItemInfo.setHref(mXmlButton.getHref());
								tempButtonItemInfo.setName(mXmlButton.getName());
								buttonItemListInfo.add(tempButtonItemInfo);
								
							}
							
						}
						daYouContentInfo.setButtonItemListInfo(buttonItemListInfo);
					}				
					list.add(daYouContentInfo);
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// The page number selects which page of comments comes back; the poem id selects the poem.
		params.put(HttpUrlParamtersConstants.KEY_PAGENUM, String.valueOf(mPageNum));
		params.put(HttpUrlParamtersConstants.KEY_POETYID, mPoetyId);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, "http://wap.portal.example/sc_business/gdd.do", params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	
	/**
	 * 获取子秀课栏目
	 * @param mContext
	 * @param listener
	 */
	public void getZiXiuKeColumns(Context mContext, RequestListener<ZhongziColumnListInfo> listener) {
		
		// A fixed cache file name separate from the collection columns' name keeps the two column
		// lists from overwriting each other, although both reuse the ZhongziColumn entity types.
		String cacheFileName = "zixiukecolumns.xml";
		
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/dl/test/SCZG/zxk/ChannelsZxk.xml");
		
		BaseAsyncResponseHandler<XmlPage, ZhongziColumnListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ZhongziColumnListInfo>(
				listener) {

			@Override
			public AsyncResult<ZhongziColumnListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ZhongziColumnListInfo> res = new AsyncResult<ZhongziColumnListInfo>(obj);
				ZhongziColumnListInfo info = new ZhongziColumnListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<ZhongziColumnInfo> list = new ArrayList<ZhongziColumnInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						ZhongziColumnInfo zhongziColumnInfo = new ZhongziColumnInfo();
						if (item != null) {
							zhongziColumnInfo.setId(item.getId());
							zhongziColumnInfo.setTitle(item.getTitle());
							zhongziColumnInfo.setSubtitle(item.getSubTitle());
							zhongziColumnInfo.setHref(item.getHref());
							zhongziColumnInfo.setImg(item.getImg());
							list.add(zhongziColumnInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, cacheFileName, true, sb.toString(), null,
				params.toString(), AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}




	/**
	 * 按照类型获取诗词信息列表
	 *
	 * @param mContext
	 * @param type_id
	 * @param listener
	 */
	public void getPoetryTypeRequest(Context mContext,String type_id, RequestListener<PoetryListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/gwt.do");

		BaseAsyncResponseHandler<XmlPage, PoetryListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PoetryListInfo>(
				listener) {

			@Override
			public AsyncResult<PoetryListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<PoetryListInfo> res = new AsyncResult<PoetryListInfo>(obj);
				PoetryListInfo info = new PoetryListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<PoetryType> list = new ArrayList<PoetryType>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						PoetryType contentInfo = new PoetryType();
						if (item != null) {
							contentInfo.setId(item.getId());
							contentInfo.setName(item.getName());
							contentInfo.setUrl(item.getHref());
							list.add(contentInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// The type filter is sent only when it is non-empty; a null or empty type_id requests
		// without that key.
		if(type_id!=null&&!TextUtils.isEmpty(type_id)){
			params.put("type_id", type_id);
		}
		// The cache file name is an empty string here, whereas other methods pass null.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}








	/**
	 * 根据诗词id获取诗词内容
	 *
	 * @param mContext
	 * @param poetryId
	 * @param listener
	 */
	public void getPoetryDetailInfo(Context mContext,String poetryId, RequestListener<ShiCiContentListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/gpd.do");

		BaseAsyncResponseHandler<XmlPage, ShiCiContentListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ShiCiContentListInfo>(
				listener) {

			@Override
			public AsyncResult<ShiCiContentListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ShiCiContentListInfo> res = new AsyncResult<ShiCiContentListInfo>(obj);
				ShiCiContentListInfo info = new ShiCiContentListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<PoetryContentInfo> list = new ArrayList<PoetryContentInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						PoetryContentInfo contentInfo = new PoetryContentInfo();
						if (item != null) {
							contentInfo.setId(item.getId());
							contentInfo.setName(item.getName());
							contentInfo.setContent(item.getContent());
							contentInfo.setAuthor(item.getAuthor());
							contentInfo.setStatus(item.getStatus());
							contentInfo.setSubmitTime(item.getSubmit_time());
							contentInfo.setUserMobile(item.getUserMobile());
							contentInfo.setAnnotation(item.getAnnotation());
							contentInfo.setDynasty(item.getDynasty());
							contentInfo.setShareUrl(item.getShare_url());
							contentInfo.setSource(item.getSource());
							contentInfo.setQuyuan(item.getQuyuan());
							contentInfo.setSub_title(item.getSubTitle());
							contentInfo.setPreface(item.getPreface());

							// Each child of a poem item is checked against four note types and
							// added to every list whose type it matches. Children of any other
							// type are ignored, so an item with no note children produces a poem
							// with no notes.
							if(item.getElements()!=null&&item.getElements().size()>0){
								for(int k =0;k<item.getElements().size();k++){
									XmlObject xmlObject = item.getElements().get(k);
									if(xmlObject!=null &&(xmlObject instanceof XmlNameNote )){
										contentInfo.addNameNote((XmlNameNote)xmlObject);}
									if(xmlObject!=null&&(xmlObject instanceof XmlContentNote )){
										contentInfo.addContentNote((XmlContentNote) xmlObject);
									}
                                    if(xmlObject!=null&&(xmlObject instanceof XmlXuNote )){
                                        contentInfo.addXuNote((XmlXuNote) xmlObject);
                                    }
                                    if(xmlObject!=null&&(xmlObject instanceof XmlSubTitleNote)){
                                        contentInfo.addSubTitleNote((XmlSubTitleNote)xmlObject);
                                    }

								}
							}
							list.add(contentInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// The poem id is sent without a check; a null or empty id is passed straight into the
		// parameters.
		params.put(HttpUrlParamtersConstants.KEY_PEOTRY_ID, poetryId);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}



	/**
	 * 根据作品id获取作品内容
	 *
	 * @param mContext
	 * @param listener
	 */
	public void getPoetryContent(Context mContext,String wid, RequestListener<ShiCiContentListInfo> listener) {

		// A work id is required. Without it the method logs and returns with no callback.
		if(TextUtils.isEmpty(wid)){
			Log.e("The wid is not valid.");
			return;
		}

		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/grwd.do");

		BaseAsyncResponseHandler<XmlPage, ShiCiContentListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ShiCiContentListInfo>(
				listener) {

			@Override
			public AsyncResult<ShiCiContentListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ShiCiContentListInfo> res = new AsyncResult<ShiCiContentListInfo>(obj);
				ShiCiContentListInfo info = new ShiCiContentListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<PoetryContentInfo> list = new ArrayList<PoetryContentInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						PoetryContentInfo contentInfo = new PoetryContentInfo();
						if (item != null) {
							contentInfo.setId(item.getId());
							contentInfo.setName(item.getName());
							contentInfo.setContent(item.getContent());
							contentInfo.setAuthor(item.getAuthor());
							contentInfo.setStatus(item.getStatus());
							contentInfo.setSubmitTime(item.getSubmit_time());
							contentInfo.setUserMobile(item.getUserMobile());
							contentInfo.setAnnotation(item.getAnnotation());
							contentInfo.setShareUrl(item.getShare_url());
							// Along with the common fields, this mapping copies the
							// competition-related fields: last price type, vote count and prize
							// level.
							contentInfo.setLast_price_type(item.getLast_price_type());
							contentInfo.setVote_count(item.getVote_count());
							contentInfo.setPrize_level(item.getPrize_level());

							list.add(contentInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		params.put(HttpUrlParamtersConstants.KEY_WID, wid);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}


	/**
	 * 获取赛事栏目
	 *
	 * @param mContext
	 * @param listener
	 */
	public void getRaceColumns(Context mContext, RequestListener<ColumnListInfo> listener) {

		StringBuilder sb = new StringBuilder();
		// The race columns, race work list, race work contents, work submission, system messages,
		// subject list and limerick submission all target this one endpoint. In the code shown
		// they differ only in their parameters and HTTP method.
		sb.append("http://wap.portal.example/iapintf/mncp/iapwis/review.do");

		BaseAsyncResponseHandler<XmlPage, ColumnListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ColumnListInfo>(
				listener) {

			@Override
			public AsyncResult<ColumnListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ColumnListInfo> res = new AsyncResult<ColumnListInfo>(obj);
				ColumnListInfo info = new ColumnListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<ColumnInfo> list = new ArrayList<ColumnInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						ColumnInfo commentInfo = new ColumnInfo();
						if (item != null) {
							commentInfo.setId(item.getId());
							commentInfo.setName(item.getName());
							commentInfo.setHref(item.getHref());
							list.add(commentInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), null,
				params.toString(), AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 获取比赛作品列表详情
	 * @param mContext
	 * @param pageNum
	 * @param pageSize
	 * @param user_id
	 * @param type_id
	 * @param listener
     */
	public void getRaceWorkList(Context mContext, int pageNum,int pageSize,int user_id,int type_id ,RequestListener<WorkListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/iapintf/mncp/iapwis/review.do");

		BaseAsyncResponseHandler<XmlPage, WorkListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, WorkListInfo>(
				listener) {

			@Override
			public AsyncResult<WorkListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<WorkListInfo> res = new AsyncResult<WorkListInfo>(obj);
				WorkListInfo info = new WorkListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<WorkInfo> list = new ArrayList<WorkInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						WorkInfo workInfo = new WorkInfo();
						if (item != null) {
							// The list view copies only the title, author, submit time and review
							// status; the full content is fetched separately through
							// getRaceWorkContents.
							workInfo.setName(item.getName());//标题
							workInfo.setAuthor(item.getAuthor());//发表人
							workInfo.setSubmit_time(item.getSubmit_time());//发表时间
							workInfo.setStatus(item.getStatus());//审核状态
							list.add(workInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// All four integers are sent as decimal text, even when they are zero, so a pageNum of 0
		// is sent as "0" rather than left out.
		params.put("pageNum",pageNum+"");
		params.put("pageSize",pageSize+"");
		params.put("user_id",user_id+"");
		params.put("type_id",type_id+"");
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}


	/**
	 * 获取比赛作品具体内容
	 * @param mContext
	 * @param wid  作品的Id
	 * @param listener
     */
	public void getRaceWorkContents(Context mContext,int wid,RequestListener<WorkListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/iapintf/mncp/iapwis/review.do");

		BaseAsyncResponseHandler<XmlPage, WorkListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, WorkListInfo>(
				listener) {

			@Override
			public AsyncResult<WorkListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<WorkListInfo> res = new AsyncResult<WorkListInfo>(obj);
				WorkListInfo info = new WorkListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());

					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<WorkInfo> list = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						WorkInfo workInfo = new WorkInfo();
						if (item != null) {
							workInfo.setName(item.getName());//标题
							// This mapping adds the body text that the list version in
							// getRaceWorkList leaves out.
							workInfo.setContent(item.getContent());//正文
							workInfo.setAuthor(item.getAuthor());//发表人
							workInfo.setSubmit_time(item.getSubmit_time());//发表时间
							workInfo.setStatus(item.getStatus());//审核状态
							list.add(workInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// The work id is the only parameter and is always sent as decimal text.
		params.put("wid",wid+"");
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 提交作品
	 * @param mContext
	 * @param author_name
	 * @param race_id
	 * @param type_id
	 * @param work_name
	 * @param work_content
	 * @param listener
     */
	public void submitWorks(Context mContext, String author_name, String  race_id, String type_id, String work_name, String work_content, RequestListener<Boolean> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/iapintf/mncp/iapwis/review.do");
		BaseAsyncResponseHandler<XmlResponse, Boolean> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, Boolean>(
				listener) {

			@Override
			public AsyncResult<Boolean> parseSucObj(AsyncResult<XmlResponse> obj) {

				AsyncResult<Boolean> res = new AsyncResult<Boolean>(obj);
				// The result starts as false, so a missing AsyncResult or a missing response both
				// report false to the listener.
				Boolean ret = false;

				if (obj != null) {
					XmlResponse response = obj.getObj();
					if (response != null) {
						// Success means exactly a response code of 1000; any other code, including
						// 0, reports false.
						ret = (response.getResponse_code() == 1000) ? true : false;
					}
				}
				res.setObj(ret);
				return res;
			}
		};

		RequestParams params = new RequestParams();
		params.put("author_name", author_name);
		params.put("race_id", race_id);
		params.put("type_id", type_id);
		params.put("work_name", work_name);
		params.put("work_content", work_content);
		// This is a POST that expects an XmlResponse rather than an XmlPage. All fields are
		// serialised into the string argument, and the RequestParams slot is null.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLRESPONSE, "", true, sb.toString(), null, params.toString(),
				AsyncNetContact.HTTP_METHOD.POST, mBaseAsyncResponseHandler);
	}

	/**
	 * 获取消息列表
	 * @param mContext
	 * @param pageNum
	 * @param pageSize
	 * @param listener
     */
	public void getSystemInfo(Context mContext, int pageNum, int pageSize, RequestListener<WorkListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/iapintf/mncp/iapwis/review.do");

		BaseAsyncResponseHandler<XmlPage, WorkListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, WorkListInfo>(
				listener) {

			@Override
			public AsyncResult<WorkListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<WorkListInfo> res = new AsyncResult<WorkListInfo>(obj);
				WorkListInfo info = new WorkListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<WorkInfo> list = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						WorkInfo workInfo = new WorkInfo();
						if (item != null) {
							workInfo.setName(item.getName());//标题
							workInfo.setContent(item.getContent());//正文
							workInfo.setAuthor(item.getAuthor());//发表人
							workInfo.setSubmit_time(item.getSubmit_time());//发表时间
							workInfo.setStatus(item.getStatus());//审核状态
							// Unlike the other WorkInfo mappings, message entries also carry a
							// title.
							workInfo.setTitle(item.getTitle());//title
							list.add(workInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// The paging values are always sent, whatever their value.
		params.put("pageNum",pageNum+"");
		params.put("pageSize",pageSize+"");
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 获取作品主题栏目
	 * @param mContext
	 * @param listener
     */
	public void getSubjectList(Context mContext, RequestListener<SubjectListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/iapintf/mncp/iapwis/review.do");

		BaseAsyncResponseHandler<XmlPage, SubjectListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, SubjectListInfo>(
				listener) {

			@Override
			public AsyncResult<SubjectListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<SubjectListInfo> res = new AsyncResult<SubjectListInfo>(obj);
				SubjectListInfo info = new SubjectListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<SubjectInfo> list = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						SubjectInfo subjectInfo = new SubjectInfo();
						if (item != null) {
							subjectInfo.setId(item.getId());
							subjectInfo.setName(item.getName());
							// Subjects keep only an id, a name and a link for the next request.
							subjectInfo.setHref(item.getHref());
							list.add(subjectInfo);
							}
						}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), null,
				params.toString(), AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 提交打油诗
	 * @param mContext
	 * @param name
	 * @param content
	 * @param listener
	 */
	public void submitLimericks(Context mContext,String name, String content, RequestListener<Boolean> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/iapintf/mncp/iapwis/review.do");
		BaseAsyncResponseHandler<XmlResponse, Boolean> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, Boolean>(
				listener) {

			@Override
			public AsyncResult<Boolean> parseSucObj(AsyncResult<XmlResponse> obj) {

				AsyncResult<Boolean> res = new AsyncResult<Boolean>(obj);
				Boolean ret = false;

				if (obj != null) {
					XmlResponse response = obj.getObj();
					if (response != null) {
						// As in submitWorks, only a response code of 1000 counts as success.
						ret = (response.getResponse_code() == 1000) ? true : false;
					}
				}
				res.setObj(ret);
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// Name and content are sent without checks; null or empty values go into the POST body as
		// given.
		params.put("name", name);
		params.put("content", content);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLRESPONSE, "", true, sb.toString(), null, params.toString(),
				AsyncNetContact.HTTP_METHOD.POST, mBaseAsyncResponseHandler);
	}

	/**
	 * 获取主题词语表
	 *
	 * @param mContext
	 * @param listener
     */
	public void getTheme(Context mContext, RequestListener<ThemeListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/gtl.do");
		BaseAsyncResponseHandler<XmlPage, ThemeListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ThemeListInfo>(
				listener) {

			@Override
			public AsyncResult<ThemeListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ThemeListInfo> res = new AsyncResult<ThemeListInfo>(obj);
				ThemeListInfo info = new ThemeListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<ThemeInfo> mThemeList = new ArrayList<ThemeInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						ThemeInfo mThemeInfo = new ThemeInfo();
						if (item != null) {
							// The nested parsing of one theme item and its sub-items is delegated
							// to parseThemeSubItem, which fills the ThemeInfo in place.
							parseThemeSubItem(mThemeInfo,item);
							mThemeList.add(mThemeInfo);
						}
					}
					// Themes are stored through setmThemeList rather than the setmList used by the
					// other list infos.
					info.setmThemeList(mThemeList);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, sb.toString(), null,
				params.toString(), AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}


	/**
	 * 诗词提交
	 * @param mContext
	 * @param mSubmitPoetryInfo
	 * @param listener
	 */
	public void sumbitPeotryInfo(Context mContext, SubmitPoetryInfo mSubmitPoetryInfo, RequestListener<ResponseResultInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/crw.do");
		BaseAsyncResponseHandler<XmlPage, ResponseResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ResponseResultInfo>(
				listener) {

			@Override
			public AsyncResult<ResponseResultInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ResponseResultInfo> res = new AsyncResult<ResponseResultInfo>(obj);



				// An empty or odd page still yields a ResponseResultInfo, just with success left
				// at its default.
				if (obj != null) {
					 XmlPage page = obj.getObj();
					ResponseResultInfo info = new ResponseResultInfo();
					if(page!=null){
						// The raw response code is always copied. Success is set when the code is
						// 0 or 1000, so two different codes count as accepted.
						info.setResponse_code(page.getResponse_code());
						if(page.getResponse_code()==0
							||page.getResponse_code()==1000){
							info.setSuccess(true);
						}
					}
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// All five fields are read from mSubmitPoetryInfo, which must therefore be non-null; it is
		// dereferenced without a check.
		params.put(HttpUrlParamtersConstants.KEY_RACE_ID, mSubmitPoetryInfo.getRaceId());
		params.put(HttpUrlParamtersConstants.KEY_CATEGORY_ID, mSubmitPoetryInfo.getCategoryId());
		params.put(HttpUrlParamtersConstants.KEY_TYPE_ID, mSubmitPoetryInfo.getTypeId());
		params.put(HttpUrlParamtersConstants.KEY_WORK_NAME, mSubmitPoetryInfo.getWorkName());
		params.put(HttpUrlParamtersConstants.KEY_WORK_CONTENT, mSubmitPoetryInfo.getWorkContent());
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), null,
				params.toString(), AsyncNetContact.HTTP_METHOD.POST, mBaseAsyncResponseHandler);
	}

	/**
	 * 根据关键字搜索诗词
	 * @param keyWord
	 * @param typeId
	 * @param pageNum
	 * @param pageSize
	 * @param listener
     */
	public void getThemeDetailInfoByKeyWord(Context mContext, String url, String keyWord, final String typeId, int pageNum, int pageSize, RequestListener<ThemeSearchResultInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/sps.do");

		BaseAsyncResponseHandler<XmlPage, ThemeSearchResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ThemeSearchResultInfo>(
				listener) {

			@Override
			public AsyncResult<ThemeSearchResultInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ThemeSearchResultInfo> res = new AsyncResult<ThemeSearchResultInfo>(obj);
				ThemeSearchResultInfo info = new ThemeSearchResultInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					// The current page and total count are copied before the empty-children check,
					// so a search with no hits still reports its paging state.
					if(block!=null){
						info.setCurrPage(block.getCurPager());
						info.setTotalNum(block.getCount());
					}
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<ThemePoemBean> list = new ArrayList<ThemePoemBean>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						ThemePoemBean themePoemInfo = new ThemePoemBean();
						if (item != null) {
							themePoemInfo.setId(item.getId());
							themePoemInfo.setAuthor(item.getAuthor());
							themePoemInfo.setName(item.getName());
							themePoemInfo.setSource(item.getSource());
							themePoemInfo.setDynasty(item.getDynasty());
							themePoemInfo.setQuyuan(item.getQuyuan());
							themePoemInfo.setSub_title(item.getSubTitle());
							list.add(themePoemInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// The keyword and paging values are always sent. The type is sent whenever typeId is
		// non-null, so an empty typeId is still sent, as an empty value.
		params.put("key_word",keyWord);
		params.put("pageNum",pageNum+"");
		params.put("pageSize",pageSize+"");
		if(typeId!=null)
		params.put("type",typeId);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 根据主题子项获取诗词列表
	 * @param mContext
	 * @param url
	 * @param subId
	 * @param pageNum
	 * @param pageSize
	 * @param listener
     */
	public void getThemeDetailInfo(Context mContext, String url, String subId, int pageNum, int pageSize, RequestListener<ThemeSearchResultInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/gpl.do");

		BaseAsyncResponseHandler<XmlPage, ThemeSearchResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ThemeSearchResultInfo>(
				listener) {

			@Override
			public AsyncResult<ThemeSearchResultInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ThemeSearchResultInfo> res = new AsyncResult<ThemeSearchResultInfo>(obj);
				ThemeSearchResultInfo info = new ThemeSearchResultInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					// As in the keyword search, the paging fields are set even when the block has
					// no children.
					if(block!=null){
						info.setCurrPage(block.getCurPager());
						info.setTotalNum(block.getCount());
					}
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<ThemePoemBean> list = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						ThemePoemBean themePoemInfo = new ThemePoemBean();
						if (item != null) {
							themePoemInfo.setId(item.getId());
							themePoemInfo.setAuthor(item.getAuthor());
							themePoemInfo.setName(item.getName());
							themePoemInfo.setSource(item.getSource());
							themePoemInfo.setDynasty(item.getDynasty());
							themePoemInfo.setQuyuan(item.getQuyuan());
							themePoemInfo.setSub_title(item.getSubTitle());
							list.add(themePoemInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// The sub id is concatenated into a string, so a null subId is sent as the text "null".
		params.put("sub_id",subId+"");
		params.put("pageNum",pageNum+"");
		params.put("pageSize",pageSize+"");
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}



	/**
	 * Fills mThemeInfo from a theme item: its name and spell, plus one ThemeSubInfo for every
	 * non-null child. A null item leaves mThemeInfo untouched.
	 */
	private void parseThemeSubItem(ThemeInfo mThemeInfo, XmlItem item) {
		if (item != null) {
			mThemeInfo.setName(item.getName());
			mThemeInfo.setSpell(item.getSpell());
			List<ThemeSubInfo> mSubList = new ArrayList<ThemeSubInfo>();
			if (item.getElements() != null && item.getElements().size() > 0) {
				for (int i = 0; i < item.getElements().size(); i++) {
					// The children of a theme item are assumed to be XmlItem objects, and each
					// becomes one sub-theme entry.
					XmlItem subitem = (XmlItem) item.getElements().get(i);
					if (subitem != null) {
						ThemeSubInfo subinfo = new ThemeSubInfo();
						subinfo.setName(subitem.getName());
						subinfo.setUrl(subitem.getHref());
						subinfo.setId(subitem.getId());
						subinfo.setSpell(subitem.getSpell());
						mSubList.add(subinfo);
					}
				}
			}
			// The sub-list is always assigned, even when empty, so callers get a non-null list
			// whenever the item itself was non-null.
			mThemeInfo.setmSubList(mSubList);
		}
	}

	/**
	 * 获取我的作品
	 * @param mContext
	 * @param typeid
	 * @param userId
	 * @param href
	 * @param pageSize
	 * @param pageNumber
	 * @param listener
	 * @param is_young
     */
	public void getMyProduct(Context mContext, String typeid,String userId,
                             String href,String pageSize, String pageNumber, RequestListener<MyProductListInfo> listener, int is_young) {
		BaseAsyncResponseHandler<XmlPage, MyProductListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, MyProductListInfo>(
				listener) {

			@Override
			public AsyncResult<MyProductListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<MyProductListInfo> res = new AsyncResult<MyProductListInfo>(obj);
				MyProductListInfo info = new MyProductListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					// The count, current page and current number are read before the
					// empty-children check. The block is non-null here because it passed the
					// instanceof test.
					info.setCount(block.getCount());
					info.setCurrPage(block.getCurPager());
					info.setCurNumber(block.getCurNumber());
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<MyProductInfo> list = new ArrayList<MyProductInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						MyProductInfo myProductInfo = new MyProductInfo();
						if (item != null) {
							myProductInfo.setId(item.getId());
							myProductInfo.setAuthor(item.getAuthor());
							myProductInfo.setName(item.getName());
							myProductInfo.setStatus(item.getStatus());
							myProductInfo.setSubmit_time(item.getSubmit_time());
							// The entry's type comes from the item's vType attribute, not from
							// cType.
							myProductInfo.setType(item.getvType());
							myProductInfo.setContent(item.getContent());
							myProductInfo.setUserMobile(item.getUserMobile());
							// The price type and vote count are turned into strings by
							// concatenation, so a vote count of 12 becomes "12".
							myProductInfo.setPrice_type(""+item.getPrice_type());
							myProductInfo.setVote_count(item.getVote_count()+"");
							myProductInfo.setZwid(item.getZwid());
							list.add(myProductInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		params.put("pageNum", pageNumber);
		params.put("pageSize", pageSize);
		// The user filter is added only when userId is non-empty, so an empty id requests without
		// that key.
		if(!TextUtils.isEmpty(userId))
			params.put("user_id", userId);
		// The request goes to the caller-supplied href; no fixed endpoint is used.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, href, params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 获取我的系统消息列表
	 * @param mContext
	 * @param pageSize
	 * @param pageNumber
	 * @param listener
     */
	public void getMessageInfo(Context mContext,  String pageSize, String pageNumber, RequestListener<MessageListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/gpdl.do");
		BaseAsyncResponseHandler<XmlPage, MessageListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, MessageListInfo>(
				listener) {

			@Override
			public AsyncResult<MessageListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<MessageListInfo> res = new AsyncResult<MessageListInfo>(obj);
				MessageListInfo messageInfo = new MessageListInfo();

				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(messageInfo);
						return res;
					}
					messageInfo.setSuccess(page.isResponse());
					messageInfo.setShow_info(page.getShow_info());
					messageInfo.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					// The paging fields are set before the empty check, so an empty message page
					// still reports the count and position.
					messageInfo.setCount(block.getCount());
					messageInfo.setCurrPage(block.getCurPager());
					messageInfo.setCurNumber(block.getCurNumber());
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(messageInfo);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<MessageInfo> list = new ArrayList<>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						MessageInfo myMessageInfo = new MessageInfo();
						if (item != null) {
							// Each message keeps its id, title, content and submit time.
							myMessageInfo.setContent(item.getContent());
							myMessageInfo.setId(item.getId());
							myMessageInfo.setTitle(item.getTitle());
							myMessageInfo.setSubmitTime(item.getSubmit_time());
							list.add(myMessageInfo);
						}
					}
					messageInfo.setmList(list);
					res.setObj(messageInfo);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		params.put("pageNum",pageNumber);
		params.put("pageSize",pageSize);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * post打油诗
	 *
	 * @param mContext
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param listener
	 */
	public void postDoggerel(Context mContext, String title, String content, RequestListener<PageResultInfo> listener) {

		// A title and content are both required; if either is empty the method logs and returns
		// without a callback.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			Log.e("The tile or  content is not valid.");
			return;
		}
		BaseAsyncResponseHandler<XmlPage, PageResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PageResultInfo>(
				listener) {

			@Override
			public AsyncResult<PageResultInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<PageResultInfo> res = new AsyncResult<PageResultInfo>(obj);
				PageResultInfo info = new PageResultInfo();

				if (obj != null) {
					XmlPage xmlPage = obj.getObj();

					// Only the page's response flag decides success. No list or other fields are
					// read from the reply.
					if (xmlPage != null) {
						info.setSuccess(xmlPage.isResponse());
					}

					res.setObj(info);
				} else {
					res.setSuccess(false);
				}

				return res;
			}

		};
		RequestParams params = new RequestParams();
		// Title and content go into the serialised string for this POST; the RequestParams slot is
		// null.
		params.put(HttpUrlParamtersConstants.KEY_NAME, title);
		params.put(HttpUrlParamtersConstants.KEY_CONTENT, content);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, "http://wap.portal.example/sc_business/ctd.do", null, params.toString(),
				AsyncNetContact.HTTP_METHOD.POST, mBaseAsyncResponseHandler);
	}


	/**
	 * post打油诗评论
	 *
	 * @param mContext
	 * @param poetryId
	 *            打油诗ID
	 * @param comment
	 *            评论内容
	 * @param listener
	 */
	public void postPoetryComment(Context mContext, String poetryId, String phone, String comment, RequestListener<PageResultInfo> listener) {

		// A poem id and comment text are required. The phone value is not checked and is sent even
		// when empty or null.
		if (TextUtils.isEmpty(poetryId) || TextUtils.isEmpty(comment)) {
			Log.e("The poetryId or  comment is not valid.");
			return;
		}
		BaseAsyncResponseHandler<XmlPage, PageResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PageResultInfo>(
				listener) {

			@Override
			public AsyncResult<PageResultInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<PageResultInfo> res = new AsyncResult<PageResultInfo>(obj);
				PageResultInfo info = new PageResultInfo();

				if (obj != null) {
					XmlPage xmlPage = obj.getObj();

					if (xmlPage != null) {
						info.setSuccess(xmlPage.isResponse());
					}

					res.setObj(info);
				} else {
					res.setSuccess(false);
				}

				return res;
			}

		};
		RequestParams params = new RequestParams();
		params.put(HttpUrlParamtersConstants.KEY_DOGGEREL_ID, poetryId);
		params.put(HttpUrlParamtersConstants.KEY_COMMENT, comment);
		// The phone number travels under the KEY_MBE key together with the comment.
		params.put(HttpUrlParamtersConstants.KEY_MBE, phone);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, "http://wap.portal.example/sc_business/ccs.do", null, params.toString(),
				AsyncNetContact.HTTP_METHOD.POST, mBaseAsyncResponseHandler);
	}

	/**
	 * 创建用户的ID
	 * @param mContext
	 * @param listener
     */
	public void getUserId(Context mContext, RequestListener<Boolean> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_account/account/gid.do");
		BaseAsyncResponseHandler<XmlResponse, Boolean> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, Boolean>(
				listener) {

			@Override
			public AsyncResult<Boolean> parseSucObj(AsyncResult<XmlResponse> obj) {

				AsyncResult<Boolean> res = new AsyncResult<Boolean>(obj);
				Boolean ret = false;

				// The Boolean result is false unless a response arrives with code 1000.
				if (obj != null) {
					XmlResponse response = obj.getObj();
					if (response != null) {
						ret = (response.getResponse_code() == 1000) ? true : false;
						// The user id is copied onto the AsyncResult whenever a response exists,
						// even when the code is not 1000.
						res.setUserId(response.getUserId());
					}
				}
				res.setObj(ret);
				return res;
			}
		};

		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLRESPONSE, "", true, sb.toString(), null,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}


	/**
	 * 获取分享内容的链接
	 * @param mContext
	 * @param listener
     */
	public void getShareUriInfo(Context mContext, String shareType,String poetryId,RequestListener<ResponseResultInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/gps.do");
		BaseAsyncResponseHandler<XmlPage, ResponseResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ResponseResultInfo>(
				listener) {

			@Override
			public AsyncResult<ResponseResultInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ResponseResultInfo> res = new AsyncResult<ResponseResultInfo>(obj);
				if (obj != null) {
					XmlPage xmlpage = obj.getObj();
					ResponseResultInfo info = new ResponseResultInfo();

					// Success is set when the code is 0 or 1000; the share URL is copied onto the
					// AsyncResult in both cases.
					if (xmlpage != null) {
						if(xmlpage.getResponse_code()==0
								||xmlpage.getResponse_code()==1000){
							info.setSuccess(true);
						}
						res.setUrl(xmlpage.getUrl());
					}
					res.setObj(info);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// Both values are sent as given, with no empty check.
		params.put("share_type",shareType);
		params.put("poetry_id",poetryId);


		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 获取搜索热词
	 * @param mContext
	 * @param listener
     */
	public void getKeyWordInfo(Context mContext,RequestListener<ThemeSearchResultInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/ghw.do");

		BaseAsyncResponseHandler<XmlPage, ThemeSearchResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ThemeSearchResultInfo>(
				listener) {


			@Override
			public AsyncResult<ThemeSearchResultInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<ThemeSearchResultInfo> res = new AsyncResult<ThemeSearchResultInfo>(obj);
				ThemeSearchResultInfo info = new ThemeSearchResultInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					info.setSuccess(page.isResponse());
					info.setShow_info(page.getShow_info());
					info.setLastmodify(page.getLastModify());
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<ThemePoemBean> list = new ArrayList<ThemePoemBean>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						ThemePoemBean themePoemInfo = new ThemePoemBean();
						if (item != null) {
							// Hot words use only the quyuan, id and name fields of ThemePoemBean.
							themePoemInfo.setQuyuan(item.getQuyuan());
							themePoemInfo.setId(item.getId());
							themePoemInfo.setName(item.getName());
							list.add(themePoemInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};


		// This request has no parameters and no cache file name.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, sb.toString(), null,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}


	/**
	 * post分享内容
	 *
	 * @param mContext
	 * @param poetryId
	 *            打油诗ID
	 * @param workName
	 *            作品名称
	 * @param listener
	 */
	public void postShareInfoComment(Context mContext,String shareType ,String poetryId, String workName, String shareWay, RequestListener<PageResultInfo> listener) {

		// Unlike postDoggerel and postPoetryComment, this method checks none of its arguments
		// before sending.
		BaseAsyncResponseHandler<XmlPage, PageResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PageResultInfo>(
				listener) {

			@Override
			public AsyncResult<PageResultInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<PageResultInfo> res = new AsyncResult<PageResultInfo>(obj);
				PageResultInfo info = new PageResultInfo();

				if (obj != null) {
					XmlPage xmlPage = obj.getObj();

					if (xmlPage != null) {
						info.setSuccess(xmlPage.isResponse());
					}

					res.setObj(info);
				} else {
					res.setSuccess(false);
				}

				return res;
			}

		};
		RequestParams params = new RequestParams();
		params.put("share_type", shareType);
		params.put("poetry_id", poetryId);
		params.put("work_name", workName);
		params.put("share_way", shareWay);
		// All four share fields go into the serialised string of this POST.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, "http://wap.portal.example/sc_business/csi.do", null, params.toString(),
				AsyncNetContact.HTTP_METHOD.POST, mBaseAsyncResponseHandler);
	}


    /**
     * 获取升级包信息
     * @param mContext
     * @param clientVer
     * @param channel_type
     * @param listener
     */
	public void getUpdatePakeageInfo(Context mContext, String clientVer, String channel_type, RequestListener<UpdatePakeageInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/update/mncp/sds/ver_inp.do");
		BaseAsyncResponseHandler<XmlResponse, UpdatePakeageInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, UpdatePakeageInfo>(
				listener) {

			@Override
			public AsyncResult<UpdatePakeageInfo> parseSucObj(AsyncResult<XmlResponse> obj) {

				AsyncResult<UpdatePakeageInfo> res = new AsyncResult<UpdatePakeageInfo>(obj);
				UpdatePakeageInfo info = new UpdatePakeageInfo();
				if (obj != null) {
					XmlResponse page = obj.getObj();
					// A missing response or one without items returns the result without a payload
					// object.
					if(page==null||page.getElements().size()<=0)
						return res;
					info.setShow_info(page.getShow_info());
					int size = page.getElements().size();
					// Every response item overwrites the same fields, so the last item's values
					// win. For example, with two items the href and MD5 come from the second.
					for (int i = 0; i < size; i++) {
						XmlResponseItem item = page.getElements().get(i);
						info.setInfo(item.getInfo());
						info.setHref(item.getHref());
						info.setMd5(item.getMd5());
						info.setTitle(item.getTitle());
						info.setVer(item.getVer());
						info.setTitle(item.getTitle());
						// The numeric update type is stored as text.
						info.setUpdateType(item.getUpdateType() + "");
					}
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		// The version sent under clientVer is read from ConfigManager for the given context.
		ConfigManager mConfigManager = new ConfigManager(mContext);
		RequestParams params = new RequestParams();
		params.put("clientVer", mConfigManager.getSoftwareVersion() );
		params.put("channel_type", channel_type);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLRESPONSE, null, true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

    /**
     *  加载打油诗搜索数据
     * @param mContext
     * @param key_word
     * @param type
     * @param typeid
     * @param is_young
     * @param search_scop
     * @param pageSize
     * @param pageNumber
     * @param listener
     */
	public void loadDoggerelSearchData(Context mContext, String key_word, String type, String typeid, int is_young,
										String search_scop, String pageSize, String pageNumber, RequestListener<DaYouListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.portal.example/sc_business/sds.do");
		BaseAsyncResponseHandler<XmlPage, DaYouListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, DaYouListInfo>(
				listener) {

			@Override
			public AsyncResult<DaYouListInfo> parseSucObj(AsyncResult<XmlPage> obj) {

				AsyncResult<DaYouListInfo> res = new AsyncResult<DaYouListInfo>(obj);
				DaYouListInfo info = new DaYouListInfo();
				if (obj != null) {
					XmlPage page = obj.getObj();
					if(page==null||page.getElements().size()<=0||!(page.getElements().get(0) instanceof XmlBlock)){
						res.setObj(info);
						return res;
					}
					// Only the count is copied from the block; the page-level success flag,
					// display info and last-modified value are not set in this method.
					XmlBlock block = (XmlBlock) page.getElements().get(0);
					info.setCount(block.getCount());
					if(block==null||block.getElements()==null||block.getElements().size()<=0){
						res.setObj(info);
						return res;
					}
					int size = block.getElements().size();
					ArrayList<DaYouInfo> list = new ArrayList<DaYouInfo>();
					for (int i = 0; i < size; i++) {
						XmlItem item = (XmlItem) block.getElements().get(i);
						DaYouInfo myProductInfo = new DaYouInfo();
						if (item != null) {
							myProductInfo.setId(item.getId());
							myProductInfo.setName(item.getName());
							myProductInfo.setStatus(item.getStatus());
							myProductInfo.setSubmit_time(item.getSubmit_time());
							myProductInfo.setType(item.getvType());
							myProductInfo.setContent(item.getContent());
							myProductInfo.setUserMobile(item.getUserMobile());
							myProductInfo.setComment_num(item.getComment_num());
							// Besides the fields shared with the other lists, search hits carry a
							// status, submit time, type and comment URL.
							myProductInfo.setcomment_url(item.getCommentUrl());
							list.add(myProductInfo);
						}
					}
					info.setmList(list);
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		params.put("pageNum",pageNumber);
		params.put("pageSize",pageSize);
		// The optional filters are added only when non-empty; the page number and page size are
		// always sent.
		if(!TextUtils.isEmpty(key_word))
			params.put("key_word",key_word);
		if(!TextUtils.isEmpty(type))
			params.put("type",type);
		if(!TextUtils.isEmpty(typeid))
			params.put("typeid",typeid);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, sb.toString(), params,
				null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}



}
