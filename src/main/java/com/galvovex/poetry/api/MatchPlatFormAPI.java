/*
 * Sends the poetry platform's HTTP requests for contest lists, votes, contest works, news columns,
 * theme and work search, and user messages and blocked users, and turns each XML reply into a
 * typed result for the caller's RequestListener. Every public method builds an anonymous
 * BaseAsyncResponseHandler whose parseSucObj maps the parsed XmlPage into an entity, then passes
 * URL, RequestParams and handler to action.asyncRequest with the XMLPAGE result type. Most parsers
 * read the page, then its first XmlBlock, then that block's XmlItem children, copying page-level
 * success, show_info and lastmodify first. The messaging calls that only change state look at
 * nothing but the response code. Private parse helpers fill the nested year, month and work lists,
 * and the class declares no fields of its own.
 */
package com.galvovex.poetry.api;

import android.content.Context;
import android.text.TextUtils;

import com.galvovex.poetry.api.entity.DaYouInfo;
import com.galvovex.poetry.api.entity.DaYouListInfo;
import com.galvovex.poetry.api.entity.MatchPlatformInfo;
import com.galvovex.poetry.api.entity.MatchPlatformNewInfo;
import com.galvovex.poetry.api.entity.MatchPlatformNewsResponse;
import com.galvovex.poetry.api.entity.MatchPlatformResponse;
import com.galvovex.poetry.api.entity.MyProductInfo;
import com.galvovex.poetry.api.entity.MyProductListInfo;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.api.entity.NewsColumnListInfo;
import com.galvovex.poetry.api.entity.PageResultInfo;
import com.galvovex.poetry.api.entity.PoetryListInfo;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.api.entity.ThemePoemBean;
import com.galvovex.poetry.api.entity.ThemeSearchResultInfo;
import com.galvovex.poetry.api.entity.VoteResponse;
import com.galvovex.poetry.api.entity.WinPrizeInfo;
import com.galvovex.poetry.api.entity.WinPrizeResponse;
import com.galvovex.poetry.api.entity.WinPrizeSubInfo;
import com.galvovex.poetry.api.entity.WinPrizeTypeSubInfo;
import com.galvovex.poetry.api.entity.pushnews.PushNewsInfo;
import com.galvovex.poetry.api.entity.pushnews.PushNewsListInfo;
import com.galvovex.poetry.api.entity.pushnews.PushOneNewsListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.BaseAsyncResponseHandler;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.async.net.AsyncNetContact;
import com.galvovex.poetry.async.net.RequestParams;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.net.HttpUrlParamtersConstants;
import com.galvovex.poetry.xmlparser.data.XmlBlock;
import com.galvovex.poetry.xmlparser.data.XmlItem;
import com.galvovex.poetry.xmlparser.data.XmlPage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Every public method returns void, so callers get results only through the RequestListener they
 * pass in, after the reply has been parsed. Methods share no state between calls, so any of them
 * can be called in any order or more than once.
 */
public class MatchPlatFormAPI extends BaseAPI {
	
	
	/**
	 * 匹配的平台列表
	 * 热点活动  栏目
	 */
	public void getMatchPlatformList(Context mContext, String topicUrl, RequestListener<MatchPlatformResponse> listener){
		// An empty or null topicUrl is only logged as a warning and does not stop the method; the
		// request below still goes out.
		if (TextUtils.isEmpty(topicUrl)){
			Log.w("The topicUrl Url is Null. Failed to Comment.");
		}
		StringBuilder url = new StringBuilder();
		// This call goes to a fixed endpoint in the code rather than to an address supplied by the
		// caller.
		url.append("http://wap.poetryplatform.example/sc_business/gris.do");
		
		// The listener is handed to the base handler, and parseSucObj converts the raw XmlPage
		// result into the MatchPlatformResponse that the listener's type expects.
		BaseAsyncResponseHandler<XmlPage, MatchPlatformResponse> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, MatchPlatformResponse>(
				listener) {

			@Override
			public AsyncResult<MatchPlatformResponse> parseSucObj(
							final AsyncResult<XmlPage> obj) {
				// The wrapper is built from the incoming result before any parsing, so whatever
				// state its constructor copies from obj is kept unless a later step changes it.
				AsyncResult<MatchPlatformResponse> res = new AsyncResult<MatchPlatformResponse>(
                        obj);

				// The response is created up front, so a non-null obj always gets an object
				// attached, even one left with default fields when the page is null or has the
				// wrong shape.
				MatchPlatformResponse response = new MatchPlatformResponse();
				if (obj != null) {
					final XmlPage page = obj.getObj();
										
					if (page != null) {
						// The page must have at least one element and the first one must be an
						// XmlBlock; otherwise nothing is copied, but the empty response is still
						// attached below. For example, a page with zero elements gives a blank
						// response rather than a failure.
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							response.setSuccess(page.isResponse());
							response.setShow_info(page.getShow_info());
							response.setLastmodify(page.getLastModify());
							
							// Only the first block is read; any further elements of the page are
							// ignored.
							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							// The race id and title are read at block level here, while each item
							// below also carries its own race id and title.
							response.setRace_id(block.getRace_id());
							response.setRaceTitle(block.getRaceTitle());
							
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {
									int size = block.getElements().size();
									ArrayList<MatchPlatformInfo> list = new ArrayList<MatchPlatformInfo>();
									
									// Every child of the block is cast to XmlItem, so a child of
									// another type would throw ClassCastException. Null children
									// are skipped, so with 3 children and one of them null the
									// list holds 2 entries.
									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										if (item != null) {
											MatchPlatformInfo info = new MatchPlatformInfo();
											info.setBlock_type(item.getBlocktype());
											info.setContent(item.getContent());
											info.setCover_img(item.getCover_img());
											info.setCurtime(item.getCurtime());
											info.setEnd_date(item.getEnd_date());
											info.setHref(item.getHref());
											info.setIs_show(item.getIs_show());
											info.setLastmodify(item.getLastmodify());
											info.setRace_id(item.getRace_id());
											info.setRace_title(item.getRace_title());
											info.setResp_code(item.getResp_code());
											info.setSeqid(item.getSeqid());
											info.setStatus(item.getStatus());
											info.setTitle(item.getTitle());
											info.setTop_img(item.getTop_img());
											// The info's type comes from the item's match type
											// getter, not from its block type, which goes into
											// block_type above.
											info.setType(item.getMatchType());
											list.add(info);
										}
									}
									// The list is set only when the block has at least one child;
									// for an empty block the response keeps whatever list
									// MatchPlatformResponse starts with.
									response.setList(list);
								}
							}
						}
					}
					// Reached whenever obj is non-null, so the listener receives a response object
					// whether or not the page had the expected shape.
					res.setObj(response);
				} else {
					// A null result is marked failed and no response object is attached.
					res.setSuccess(false);
				}
				return res;
			}
		};
		// The request carries no parameters; it is a plain GET to the fixed endpoint.
		RequestParams params = new RequestParams();
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, url.toString(), params, null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	/**
	 * 大赛平台新闻列表
	 * @param mContext
	 * @param href 列表地址
	 * @param listener 监听
	 */
	public void getMatchPlatformNewsList(Context mContext, String href, 
			RequestListener<MatchPlatformNewsResponse> listener){
		// The mapping follows the same page, then first block, then items order as
		// getMatchPlatformList, but fills MatchPlatformNewInfo entries with news fields.
		BaseAsyncResponseHandler<XmlPage, MatchPlatformNewsResponse> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, MatchPlatformNewsResponse>(
				listener) {

			@Override
			public AsyncResult<MatchPlatformNewsResponse> parseSucObj(
							final AsyncResult<XmlPage> obj) {
				AsyncResult<MatchPlatformNewsResponse> res = new AsyncResult<MatchPlatformNewsResponse>(
                        obj);

				MatchPlatformNewsResponse response = new MatchPlatformNewsResponse();
				if (obj != null) {
					final XmlPage page = obj.getObj();
										
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							response.setSuccess(page.isResponse());
							response.setShow_info(page.getShow_info());
							response.setLastmodify(page.getLastModify());
							
							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {
									int size = block.getElements().size();
									ArrayList<MatchPlatformNewInfo> list = new ArrayList<MatchPlatformNewInfo>();
									
									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										if (item != null) {
											MatchPlatformNewInfo info = new MatchPlatformNewInfo();
											// Appending an empty string converts the attr value to
											// a String, so a value of 2 becomes "2".
											info.setAttr(item.getAttr()+"");
											info.setCnum(item.getCnum());
											info.setCommentUrl(item.getCommentUrl());
											info.setEnd_time(item.getEnd_time());
											info.setHref(item.getHref());
											info.setId(item.getId());
											info.setImg(item.getImg());
											info.setIs_end(item.getIsEnd());
											// The short pn field is filled from the item's product
											// name.
											info.setPn(item.getProductName());
											info.setPubtime(item.getPubTime());
											info.setSubtitle(item.getSubTitle());
											info.setTitle(item.getTitle());
											info.setTopicUrl(item.getTopicUrl());
											// The jdt_list is copied from the item unchanged, with
											// no parsing here.
											info.setJdt_list(item.getJdt_list());
											info.setTopimage(item.getTopImg());
											list.add(info);
										}
									}
									// As above, the list is only replaced when the block holds at
									// least one child.
									response.setList(list);
								}
							}
						}
					}
					res.setObj(response);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};
		// The caller's href is used as the full URL with no added parameters and no body.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, href, null, null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 作品投票
	 * @param mContext
	 * @param wid 作品id
	 * @param user_Id 用户id
	 * @param listener 监听
	 */
	public void sendVote(Context mContext, String wid, String user_Id,
			RequestListener<VoteResponse> listener) {
		// Votes are posted to a fixed endpoint rather than a caller-supplied one.
		StringBuilder url = new StringBuilder();
		url.append("http://wap.poetryplatform.example/sc_business/cvs.do");

		BaseAsyncResponseHandler<XmlPage, VoteResponse> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, VoteResponse>(
				listener) {

			@Override
			public AsyncResult<VoteResponse> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<VoteResponse> res = new AsyncResult<VoteResponse>(
						obj);

				// Only page-level fields are read for a vote, so a reply with no elements still
				// fills the response.
				VoteResponse response = new VoteResponse();
				if (obj != null) {
					final XmlPage page = obj.getObj();

					if (page != null) {
						response.setSuccess(page.isResponse());
						response.setShow_info(page.getShow_info());
						response.setLastmodify(page.getLastModify());
						// 只是用错误码进行判断
						response.setResp_code(page.getResponse_code()+"");

					}
					// Attached whenever obj is non-null; if page is null the response keeps its
					// default fields.
					res.setObj(response);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};
		// Both ids travel as form fields; here the parameter object is serialized with toString
		// and passed in the body slot of asyncRequest, while the query-parameter slot is null.
		RequestParams params = new RequestParams();
		params.put("wid", wid);
		params.put("user_Id", user_Id);

		// A POST request, unlike the list loaders, so the two ids are sent through the body string
		// built above.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				url.toString(), null, params.toString(), AsyncNetContact.HTTP_METHOD.POST,
				mBaseAsyncResponseHandler);

	}

	//大赛我要阅读列表页
	public void loadWinPrizeDataList(Context mContext, String href, String User_Id, RequestListener<WinPrizeResponse> listener){
		// Each top-level item is parsed by parseThemeSubItem into a year entry holding months,
		// each month holding its own list of entries.
		BaseAsyncResponseHandler<XmlPage, WinPrizeResponse> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, WinPrizeResponse>(
				listener) {

			@Override
			public AsyncResult<WinPrizeResponse> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<WinPrizeResponse> res = new AsyncResult<WinPrizeResponse>(
                        obj);

				WinPrizeResponse response = new WinPrizeResponse();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							response.setSuccess(page.isResponse());
							response.setShow_info(page.getShow_info());
							response.setLastmodify(page.getLastModify());

							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {

									int size = block.getElements().size();
									ArrayList<WinPrizeInfo> list = new ArrayList<WinPrizeInfo>();

									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										// The info is created before the null check but only added
										// to the list when the item is non-null, so null children
										// leave no gap.
										WinPrizeInfo info = new WinPrizeInfo();
										if (item != null) {
											parseThemeSubItem(info, item);
											list.add(info);
										}
									}
									// Set only when the block has at least one child.
									response.setList(list);
								}
							}
						}
					}
					res.setObj(response);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};
		RequestParams params = new RequestParams();
		// The user id is sent as a query parameter under the key "User_Id", spelled as shown.
		params.put("User_Id", User_Id);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, href, params, null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
		
	//大赛我要阅读列表页
	public void loadWinPrizeDataListNew(Context mContext, String href, String Version_Info, RequestListener<WinPrizeResponse> listener){
		// Same flow as loadWinPrizeDataList, except that a version_info value is sent instead of a
		// user id and items go through parseThemeSubItemNew.
		BaseAsyncResponseHandler<XmlPage, WinPrizeResponse> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, WinPrizeResponse>(
				listener) {

			@Override
			public AsyncResult<WinPrizeResponse> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<WinPrizeResponse> res = new AsyncResult<WinPrizeResponse>(
						obj);

				WinPrizeResponse response = new WinPrizeResponse();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							response.setSuccess(page.isResponse());
							response.setShow_info(page.getShow_info());
							response.setLastmodify(page.getLastModify());

							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {

									int size = block.getElements().size();
									ArrayList<WinPrizeInfo> list = new ArrayList<WinPrizeInfo>();

									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										WinPrizeInfo info = new WinPrizeInfo();
										if (item != null) {
											// parseThemeSubItemNew copies the same year, prize
											// level, month and entry fields as parseThemeSubItem.
											parseThemeSubItemNew(info, item);
											list.add(info);
										}
									}
									response.setList(list);
								}
							}
						}
					}
					res.setObj(response);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};
		RequestParams params = new RequestParams();
		// The key is lowercase "version_info" while the argument is named Version_Info; the server
		// sees only the key.
		params.put("version_info", Version_Info);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, href, params, null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	

	/**
	 * Fills a WinPrizeInfo from a three-level item: the item gives year and prize level, each
	 * child gives a month, and each grandchild gives one entry. For example, a year with 2 months
	 * of 3 entries each yields 2 WinPrizeSubInfo, each listing 3 WinPrizeTypeSubInfo. A null item
	 * leaves info untouched.
	 */
	private void parseThemeSubItem(WinPrizeInfo info, XmlItem item) {
		if (item != null) {
			info.setYear(item.getYear());
			info.setPrize_level(item.getPrize_level());
			// The list is created before the element check, so an item with a null or empty child
			// list still gets a non-null, empty month list.
			List<WinPrizeSubInfo> mSubList = new ArrayList<WinPrizeSubInfo>();
			if (item.getElements() != null && item.getElements().size() > 0) {
				for (int i = 0; i < item.getElements().size(); i++) {
					XmlItem subitem = (XmlItem) item.getElements().get(i);
					if (subitem != null) {
						WinPrizeSubInfo subinfo = new WinPrizeSubInfo();
						subinfo.setMonth(subitem.getMonth());
						//这一个月的list
						List<WinPrizeTypeSubInfo> mSubTypeList = new ArrayList<WinPrizeTypeSubInfo>();
						// Each month item must carry a non-null element list, because its size is
						// read here without a null check.
						for (int j = 0; j < subitem.getElements().size();j++){
							XmlItem typesubitem = (XmlItem)subitem.getElements().get(j);
							if (typesubitem != null) {
								WinPrizeTypeSubInfo typesubinfo = new WinPrizeTypeSubInfo();
								typesubinfo.setName(typesubitem.getName());
								typesubinfo.setHref(typesubitem.getHref());
								typesubinfo.setId(typesubitem.getId());
								typesubinfo.setTitle(typesubitem.getTitle());
								// The entry type comes from the win-prize type getter, not from
								// the match type used elsewhere.
								typesubinfo.setType(typesubitem.getWinPrizetype());
								mSubTypeList.add(typesubinfo);
							}
						}
						// Every month is added, even one with no entries, which then holds an
						// empty list.
						subinfo.setList(mSubTypeList);
						mSubList.add(subinfo);
					}
				}
			}
			info.setList(mSubList);
		}
	}
	
	/**
	 * Fills a WinPrizeInfo from a two-level item: the prize level at top, then a flat list of
	 * works with id, name, match type and zwid. No year or month is read, so those fields keep
	 * their defaults.
	 */
	private void parseThemeSubItemYueduSecond(WinPrizeInfo info, XmlItem item) {
		if (item != null) {
			// Created before the checks, so info gets an empty but non-null list when the item has
			// no children.
			List<WinPrizeSubInfo> mSubList = new ArrayList<WinPrizeSubInfo>();
			info.setPrize_level(item.getPrize_level());

			if (item.getElements() != null && item.getElements().size() > 0) {
				for (int i = 0; i < item.getElements().size(); i++) {
					XmlItem subitem = (XmlItem) item.getElements().get(i);
					if (subitem != null) {
						WinPrizeSubInfo subinfo = new WinPrizeSubInfo();
						subinfo.setId(subitem.getId());
						subinfo.setName(subitem.getName());
						subinfo.setType(subitem.getMatchType());
						subinfo.setZwid(subitem.getZwid());
						mSubList.add(subinfo);
					}
				}
			}
			info.setList(mSubList);
		}
	}
	
	
	/**
	 * Reads the same three-level year, month and entry structure as parseThemeSubItem, field for
	 * field; the same rule holds that every month item needs a non-null element list.
	 */
	private void parseThemeSubItemNew(WinPrizeInfo info, XmlItem item) {
		if (item != null) {
			info.setYear(item.getYear());
			info.setPrize_level(item.getPrize_level());
			List<WinPrizeSubInfo> mSubList = new ArrayList<WinPrizeSubInfo>();
			if (item.getElements() != null && item.getElements().size() > 0) {
				for (int i = 0; i < item.getElements().size(); i++) {
					XmlItem subitem = (XmlItem) item.getElements().get(i);
					if (subitem != null) {
						WinPrizeSubInfo subinfo = new WinPrizeSubInfo();
						subinfo.setMonth(subitem.getMonth());
						//这一个月的list
						List<WinPrizeTypeSubInfo> mSubTypeList = new ArrayList<WinPrizeTypeSubInfo>();
						// The size of each month's child list is read without a null check, so
						// every month item must have one.
						for (int j = 0; j < subitem.getElements().size();j++){
							XmlItem typesubitem = (XmlItem)subitem.getElements().get(j);
							if (typesubitem != null) {
								WinPrizeTypeSubInfo typesubinfo = new WinPrizeTypeSubInfo();
								typesubinfo.setName(typesubitem.getName());
								typesubinfo.setHref(typesubitem.getHref());
								typesubinfo.setId(typesubitem.getId());								
								typesubinfo.setTitle(typesubitem.getTitle());
								typesubinfo.setType(typesubitem.getWinPrizetype());
								mSubTypeList.add(typesubinfo);
							}
						}
						subinfo.setList(mSubTypeList);
						mSubList.add(subinfo);
					}
				}
			}
			info.setList(mSubList);
		}
	}
	
	//大赛我要阅读列表页
	public void loadWinPrizeSubDataList(Context mContext, String href, String User_Id, RequestListener<WinPrizeResponse> listener){
		// Reads year, month and entry lists with parseThemeSubItem, but first URL-encodes the last
		// query value of href before sending.
		BaseAsyncResponseHandler<XmlPage, WinPrizeResponse> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, WinPrizeResponse>(
				listener) {

			@Override
			public AsyncResult<WinPrizeResponse> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<WinPrizeResponse> res = new AsyncResult<WinPrizeResponse>(
                        obj);

				WinPrizeResponse response = new WinPrizeResponse();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							response.setSuccess(page.isResponse());
							response.setShow_info(page.getShow_info());
							response.setLastmodify(page.getLastModify());

							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {

									int size = block.getElements().size();
									ArrayList<WinPrizeInfo> list = new ArrayList<WinPrizeInfo>();

									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										WinPrizeInfo info = new WinPrizeInfo();
										if (item != null) {
											// Same three-level parsing as loadWinPrizeDataList, so
											// the two loaders produce identically shaped
											// WinPrizeInfo lists.
											parseThemeSubItem(info, item);
											list.add(info);
										}
									}
									response.setList(list);
								}
							}
						}
					}
					res.setObj(response);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};
		RequestParams params = new RequestParams();
		// The user id is sent as a separate query parameter, apart from the encoded href.
		params.put("User_Id", User_Id);
		
		// 把href中的参数进行编码
		String encodeString = href.substring(href.lastIndexOf('=') + 1);
		String realUrl = href.substring(0, href.lastIndexOf('=') + 1);
		String encodeResult = null;
		try {
			// UTF-8 is a charset every Java platform is required to support, so this catch is not
			// expected to run.
			encodeResult = URLEncoder.encode(encodeString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The untouched prefix, which still ends with '=', is joined to the encoded value to give
		// the request URL.
		String afterencodeUrl = realUrl + encodeResult;
		
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, afterencodeUrl, params, null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	

	//大赛我要阅读列表页
	public void loadWinPrizeSubDataListNew(Context mContext, String href, String User_Id, RequestListener<WinPrizeResponse> listener){
		// Same request shape as loadWinPrizeSubDataList, but each item is parsed by
		// parseThemeSubItemYueduSecond into a prize level with a flat list of works.
		BaseAsyncResponseHandler<XmlPage, WinPrizeResponse> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, WinPrizeResponse>(
				listener) {
			
			@Override
			public AsyncResult<WinPrizeResponse> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<WinPrizeResponse> res = new AsyncResult<WinPrizeResponse>(
						obj);
				
				WinPrizeResponse response = new WinPrizeResponse();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							response.setSuccess(page.isResponse());
							response.setShow_info(page.getShow_info());
							response.setLastmodify(page.getLastModify());
							
							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {
									
									int size = block.getElements().size();
									ArrayList<WinPrizeInfo> list = new ArrayList<WinPrizeInfo>();
									
									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										WinPrizeInfo info = new WinPrizeInfo();
										// Unlike the other loaders there is no null check here; a
										// null item still adds an info, which the helper leaves
										// empty because it guards on null itself.
										parseThemeSubItemYueduSecond(info, item);
										list.add(info);
									}
									response.setList(list);
								}
							}
						}
					}
					res.setObj(response);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};
		RequestParams params = new RequestParams();
		params.put("User_Id", User_Id);
		
		// 把href中的参数进行编码
		String encodeString = href.substring(href.lastIndexOf('=') + 1);
		String realUrl = href.substring(0, href.lastIndexOf('=') + 1);
		String encodeResult = null;
		try {
			encodeResult = URLEncoder.encode(encodeString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String afterencodeUrl = realUrl + encodeResult;
		
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true, afterencodeUrl, params, null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	
	//大赛我要投稿页面
	public void loadWinPrizeYearListData(Context mContext, String href, String is_young, RequestListener<PoetryListInfo> listener){
		// Builds a PoetryListInfo whose PoetryType entries each take an id, a name and a URL from
		// the item's href.
		BaseAsyncResponseHandler<XmlPage, PoetryListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PoetryListInfo>(
				listener) {

			@Override
			public AsyncResult<PoetryListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<PoetryListInfo> res = new AsyncResult<PoetryListInfo>(
                        obj);
				PoetryListInfo info = new PoetryListInfo();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							info.setSuccess(page.isResponse());
							info.setShow_info(page.getShow_info());
							info.setLastmodify(page.getLastModify());
							
							
							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {
									int size = block.getElements().size();
									ArrayList<PoetryType> list = new ArrayList<PoetryType>();
									
									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										PoetryType contentInfo = new PoetryType();
										if (item != null) {
											contentInfo.setId(item.getId());
											contentInfo.setName(item.getName());
											// The type's url is taken from the item's href
											// attribute.
											contentInfo.setUrl(item.getHref());
											list.add(contentInfo);
										}
									}
									// The list is set only when the block has children.
									info.setmList(list);
								}
							}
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
		// is_young is passed through as given, as a query parameter.
		params.put("is_young", is_young);
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true, href,
				params, null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}
	
	
	//我的大赛作品 最新产品列表页
	public void getMyProduct(Context mContext,String typeid, String userId, String href, String pageSize, String pageNumber,RequestListener<MyProductListInfo> listener, int is_young){
		// Parses a paged list of contest works; each item goes through parseWinYearSubItem, which
		// gives a last price type and a list of sub-entries.
		BaseAsyncResponseHandler<XmlPage, MyProductListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, MyProductListInfo>(
				listener) {
			@Override
			public AsyncResult<MyProductListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<MyProductListInfo> res = new AsyncResult<MyProductListInfo>(
						obj);
				
				MyProductListInfo info = new MyProductListInfo();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					
					
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							info.setSuccess(page.isResponse());
							info.setShow_info(page.getShow_info());
							info.setLastmodify(page.getLastModify());
							
							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							
							// Paging fields come from the block and are set before the list is
							// built, so they are filled even when the block has no items.
							info.setCount(block.getCount());
							info.setCurrPage(block.getCurPager());
							info.setCurNumber(block.getCurNumber());
							
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {
									int size = block.getElements().size();
									ArrayList<MyProductInfo> list = new ArrayList<MyProductInfo>();
									
									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										MyProductInfo myProductInfo = new MyProductInfo();
										if (item != null) {
											parseWinYearSubItem(myProductInfo, item);
											list.add(myProductInfo);
										}
									}
									info.setmList(list);
								}
							}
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
		
		// user_id is added only when non-empty; otherwise the caller's href is requested with no
		// parameters.
		if (!TextUtils.isEmpty(userId)) {
			params.put("user_id", userId);
		}
		
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				href, params, null, AsyncNetContact.HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);

	}
	
	
	//我的大赛作品 最新产品列表页
	public void getMyProductNew(Context mContext,String typeid, String userId, String href, String pageSize, String pageNumber,RequestListener<MyProductListInfo> listener, int is_young){
		// Same as getMyProduct, but items go through parseWinMonthSubItem, which also reads the
		// prize level and each sub-entry's zwid.
		BaseAsyncResponseHandler<XmlPage, MyProductListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, MyProductListInfo>(
				listener) {
			@Override
			public AsyncResult<MyProductListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<MyProductListInfo> res = new AsyncResult<MyProductListInfo>(
						obj);
				
				MyProductListInfo info = new MyProductListInfo();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					
					
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							info.setSuccess(page.isResponse());
							info.setShow_info(page.getShow_info());
							info.setLastmodify(page.getLastModify());
							
							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							
							// Count, current page and current number are copied from the block
							// before its children are read.
							info.setCount(block.getCount());
							info.setCurrPage(block.getCurPager());
							info.setCurNumber(block.getCurNumber());
							
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {
									int size = block.getElements().size();
									ArrayList<MyProductInfo> list = new ArrayList<MyProductInfo>();
									
									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										MyProductInfo myProductInfo = new MyProductInfo();
										if (item != null) {
											parseWinMonthSubItem(myProductInfo, item);
											list.add(myProductInfo);
										}
									}
									info.setmList(list);
								}
							}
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
		
		// The same user_id rule as getMyProduct applies: the key is sent only for a non-empty id.
		if (!TextUtils.isEmpty(userId)) {
			params.put("user_id", userId);
		}
		
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				href, params, null, AsyncNetContact.HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);

	}
	
	
	
	/**
	 * 我的大赛作品
	 * @param info
	 * @param item
	 */
	private void parseWinYearSubItem(MyProductInfo info, XmlItem item) {
		// Copies the last price type, then one WinPrizeSubInfo per non-null child with id, name
		// and match type. An item with no children still gets an empty list.
		if (item != null) {
			info.setLast_price_type(item.getLast_price_type());
			List<WinPrizeSubInfo> mSubList = new ArrayList<WinPrizeSubInfo>();
			if (item.getElements() != null && item.getElements().size() > 0) {
				for (int i = 0; i < item.getElements().size(); i++) {
					XmlItem subitem = (XmlItem) item.getElements().get(i);
					if (subitem != null) {
						WinPrizeSubInfo subinfo = new WinPrizeSubInfo();
						subinfo.setId(subitem.getId());
						subinfo.setName(subitem.getName());
						subinfo.setType(subitem.getMatchType());
						mSubList.add(subinfo);
					}
				}
			}
			info.setList(mSubList);
		}
	}
	
	/**
	 * 我的大赛作品NEW
	 * @param info
	 * @param item
	 */
	private void parseWinMonthSubItem(MyProductInfo info, XmlItem item) {
		// Extends parseWinYearSubItem's mapping with the item's prize level and each child's zwid;
		// the other fields match.
		if (item != null) {
			info.setLast_price_type(item.getLast_price_type());
			info.setPrize_level(item.getPrize_level());
			
			// Created before the checks so info always receives a list, empty when the item has no
			// children.
			List<WinPrizeSubInfo> mSubList = new ArrayList<WinPrizeSubInfo>();
			if (item.getElements() != null && item.getElements().size() > 0) {
				for (int i = 0; i < item.getElements().size(); i++) {
					XmlItem subitem = (XmlItem) item.getElements().get(i);
					if (subitem != null) {
						WinPrizeSubInfo subinfo = new WinPrizeSubInfo();
						subinfo.setId(subitem.getId());
						subinfo.setName(subitem.getName());
						subinfo.setType(subitem.getMatchType());
						subinfo.setZwid(subitem.getZwid());
						mSubList.add(subinfo);
					}
				}
			}
			info.setList(mSubList);
		}
	}
	
	
	//参赛作品 已上线等列表页
		public void getMacthUserProduction(Context mContext, final int mPage,
				final String mUserId, RequestListener<DaYouListInfo> listener){
			
			// With an empty or null user id the method returns at once; no request is sent and the
			// listener is not called.
			if (TextUtils.isEmpty(mUserId)){
				Log.e("The mUserId is not valid.");
				return;
			}
			
			StringBuilder url = new StringBuilder();
			// The request goes to a fixed endpoint, with the user id and page number as query
			// parameters.
			url.append("http://wap.poetryplatform.example/sc_business/grwl.do");
			
			BaseAsyncResponseHandler<XmlPage, DaYouListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, DaYouListInfo>(
					listener) {

				@Override
				public AsyncResult<DaYouListInfo> parseSucObj(
								final AsyncResult<XmlPage> obj) {
					AsyncResult<DaYouListInfo> res = new AsyncResult<DaYouListInfo>(
                            obj);
					// DaYouListInfo collects a user's submitted works with their status, comment
					// count and submit time.
					DaYouListInfo info = new DaYouListInfo();
					if (obj != null) {
						final XmlPage page = obj.getObj();
											
						if (page != null) {
							if (page.getElements().size() > 0
									&& page.getElements().get(0) instanceof XmlBlock) {
								// 请求数据是否成功
								info.setSuccess(page.isResponse());
								// 消息提示
								info.setShow_info(page.getShow_info());
								// 最后更新时间
								info.setLastmodify(page.getLastModify());
								
								final XmlBlock block = (XmlBlock) page.getElements().get(0);
								
								if (block != null && block.getElements() != null){
									if (block.getElements().size() > 0) {
										int size = block.getElements().size();
										ArrayList<DaYouInfo> list = new ArrayList<DaYouInfo>();
										
										for (int i = 0; i < size ; i ++) {
											XmlItem item = (XmlItem) block.getElements().get(i);
											DaYouInfo daYouInfo = new DaYouInfo();
											
											if (item != null) {
												daYouInfo.setId(item.getId());
												daYouInfo.setName(item.getName());
												daYouInfo.setContent(item.getContent());
												daYouInfo.setComment_num(item.getComment_num());
												daYouInfo.setUserMobile(item.getUserMobile());
												// The essence flag is copied as a boolean through
												// its is-getter.
												daYouInfo.setEssence(item.isEssence());
												daYouInfo.setStatus(item.getStatus());
												daYouInfo.setSubmit_time(item.getSubmit_time());
												// The type is read through the getvType getter.
												daYouInfo.setType(item.getvType());
												list.add(daYouInfo);
											}
										}
										info.setmList(list);
										// Count and current page are set only inside the non-empty
										// branch, so for an empty block they keep DaYouListInfo's
										// defaults.
										info.setCount(block.getCount());
										info.setCurrenPage(block.getCurPager());
									}
								}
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
			// Parameter keys come from HttpUrlParamtersConstants; the page number is turned into a
			// String, so 2 becomes "2".
			params.put(HttpUrlParamtersConstants.KEY_USER_ID,
					mUserId);
			params.put(HttpUrlParamtersConstants.KEY_PAGENUM,
					mPage + "");
			
			action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
					url.toString(), params, null, AsyncNetContact.HTTP_METHOD.GET,
					mBaseAsyncResponseHandler);

		}
	
	
	//发送我的大赛作品
	public void postMyProduction(Context mContext, String title,String content,String User_Id,String is_young, RequestListener<PageResultInfo> listener){
		StringBuilder url = new StringBuilder();
		url.append("http://wap.poetryplatform.example/sc_business/crw.do");
		
		// An empty title or content is logged and the method returns; no request is sent and the
		// listener is not called.
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)){
			Log.e("The tile or  content is not valid.");
			return;
		}
				
		BaseAsyncResponseHandler<XmlPage, PageResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PageResultInfo>(
				listener) {

			@Override
			public AsyncResult<PageResultInfo> parseSucObj(
							final AsyncResult<XmlPage> obj) {
				AsyncResult<PageResultInfo> res = new AsyncResult<PageResultInfo>(
                        obj);
				// Only the success flag and the numeric response code are read from the reply; no
				// block is needed.
				PageResultInfo info = new PageResultInfo();
				if (obj != null) {
					final XmlPage xmlPage = obj.getObj();					
					if (xmlPage != null) {
						// 请求数据是否成功
						info.setSuccess(xmlPage.isResponse());
						info.setResponseCode(xmlPage.getResponse_code());						
					}
					// Attached whenever obj is non-null; with a null page the info keeps its
					// defaults.
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};		
		RequestParams params = new RequestParams();				
		// The work's title, content, user id and is_young go into the POST body, serialized from
		// the parameter object.
		params.put("work_name", title);
		params.put("work_content", content);
		params.put("user_id", User_Id);
		params.put("is_young", is_young);
		
		// As in sendVote, the query-parameter slot is null and the parameter string is passed as
		// the body.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				url.toString(), null, params.toString(), AsyncNetContact.HTTP_METHOD.POST,
				mBaseAsyncResponseHandler);
	}
	
	//栏目的数据请求
	public void getNewsColumns(Context mContext, String url,
			final int pageSize, final int pageNum, final String cid,
			RequestListener<NewsColumnListInfo> listener) {
		// The caller's url is used unchanged as the request address.
		StringBuilder sb = new StringBuilder();
		sb.append(url);

		BaseAsyncResponseHandler<XmlPage, NewsColumnListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, NewsColumnListInfo>(
				listener) {

			@Override
			public AsyncResult<NewsColumnListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<NewsColumnListInfo> res = new AsyncResult<NewsColumnListInfo>(
						obj);
				NewsColumnListInfo info = new NewsColumnListInfo();
				if (obj != null) {
					final XmlPage page = obj.getObj();

					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {

							// 请求数据是否成功
							info.setSuccess(page.isResponse());
							// 消息提示
							info.setShow_info(page.getShow_info());
							// 最后更新时间
							info.setLastmodify(page.getLastModify());

							final XmlBlock block = (XmlBlock) page
									.getElements().get(0);

							// Total number is set before the item list, so it is filled even when
							// the block has no children.
							info.setTotalNumber(block.getCount());
							if (block != null && block.getElements() != null) {
								if (block.getElements().size() > 0) {
									int size = block.getElements().size();
									ArrayList<NewsColumnInfo> list = new ArrayList<NewsColumnInfo>();

									for (int i = 0; i < size; i++) {
										XmlItem item = (XmlItem) block
												.getElements().get(i);
										NewsColumnInfo newsColumnInfo = new NewsColumnInfo();
										if (item != null) {
											
											newsColumnInfo.setId(item.getId());
											newsColumnInfo.setTitle(item
													.getTitle());
											newsColumnInfo.setSubtitle(item
													.getSubTitle());
											newsColumnInfo.setPubtime(item
													.getPubTime());
											newsColumnInfo.setHref(item
													.getHref());
											newsColumnInfo
													.setImg(item.getImg());
											newsColumnInfo.setTopimg(item
													.getTopImg());
											newsColumnInfo.setCnum(item
													.getCnum());
											newsColumnInfo
													.setCommentUrl(item
															.getCommentUrl());
											newsColumnInfo.setTopicUrl(item
													.getTopicUrl());
											newsColumnInfo.setEnd_time(item
													.getEndTime());
											newsColumnInfo.setPn(item
													.getProductName());
											// The requested cid is copied into each item, so every
											// entry records which column it was loaded for.
											newsColumnInfo.setCid(cid);
											// The boolean top flag is stored as an int: 1 when the
											// item is marked top, 0 otherwise.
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
								}
							}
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
		// cid is sent whenever it is non-null, so an empty string is still sent as a value.
		if (cid != null) {
			params.put(HttpUrlParamtersConstants.KEY_CID, cid);
		}

		// Paging values are sent only when positive; passing 0 for either leaves that key out so
		// the server's default applies.
		if (pageNum > 0) {
			params.put(HttpUrlParamtersConstants.KEY_PAGENUM, pageNum + "");
		}
		if (pageSize > 0) {
			params.put(HttpUrlParamtersConstants.KEY_PAGESIZE, pageSize + "");
		}

		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				sb.toString(), params, null, AsyncNetContact.HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);
	}
	
	//主题检索接口
	public void loadThemeKey(Context mContext, String typeId,RequestListener<ThemeSearchResultInfo> listener){
		
		StringBuilder sb = new StringBuilder();
		// Theme search goes to a fixed endpoint and returns ThemePoemBean entries with author,
		// source, dynasty and related fields.
		sb.append("http://wap.poetryplatform.example/sc_business/ghw.do");
		
		BaseAsyncResponseHandler<XmlPage, ThemeSearchResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, ThemeSearchResultInfo>(
				listener) {

			@Override
			public AsyncResult<ThemeSearchResultInfo> parseSucObj(
							final AsyncResult<XmlPage> obj) {
				AsyncResult<ThemeSearchResultInfo> res = new AsyncResult<ThemeSearchResultInfo>(
                        obj);
				ThemeSearchResultInfo info = new ThemeSearchResultInfo();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					
					
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							// 请求数据是否成功
							info.setSuccess(page.isResponse());
							// 消息提示
							info.setShow_info(page.getShow_info());
							// 最后更新时间
							info.setLastmodify(page.getLastModify());
							
							final XmlBlock block = (XmlBlock) page
									.getElements().get(0);
							
							// Current page and total count are copied from the block before its
							// children are read.
							if (block != null) {
								info.setCurrPage(block.getCurPager());
								info .setTotalNum(block.getCount());
							}
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {
									int size = block.getElements().size();
									ArrayList<ThemePoemBean> list = new ArrayList<ThemePoemBean>();
									
									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										ThemePoemBean themePoemInfo = new ThemePoemBean();
										if (item != null) {
											themePoemInfo.setId(item.getId());
											themePoemInfo.setAuthor(item.getAuthor());
											themePoemInfo.setName(item.getName());
											themePoemInfo.setSource(item.getSource());
											themePoemInfo.setDynasty(item.getDynasty());
											// The quyuan field is copied as the getter names it,
											// with no conversion.
											themePoemInfo.setQuyuan(item.getQuyuan());
											list.add(themePoemInfo);
										}
									}
									info.setmList(list);
								}
							}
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
		// type_id is sent only when non-null; an empty string is still sent.
		if (typeId != null) {
			params.put("type_id", typeId);
		}
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, "", true,
				sb.toString(), params, null, AsyncNetContact.HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 进度条接口
	 * 
	 * @param mContext
	 * @param url
	 * @param cid
	 * @param listener
	 */
	public void getJDT(Context mContext, String url,  
			final String cid, RequestListener<NewsColumnListInfo> listener) {
		
		// Produces the same NewsColumnInfo mapping as getNewsColumns, with each item's jdt_list
		// copied in and no paging parameters sent.
		BaseAsyncResponseHandler<XmlPage, NewsColumnListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, NewsColumnListInfo>(
				listener) {
			
			@Override
			public AsyncResult<NewsColumnListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<NewsColumnListInfo> res = new AsyncResult<NewsColumnListInfo>(
						obj);
				NewsColumnListInfo info = new NewsColumnListInfo();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							
							// 请求数据是否成功
							info.setSuccess(page.isResponse());
							// 消息提示
							info.setShow_info(page.getShow_info());
							// 最后更新时间
							info.setLastmodify(page.getLastModify());
							
							final XmlBlock block = (XmlBlock) page
									.getElements().get(0);
							
							// Total number is taken from the block before the list is built.
							info.setTotalNumber(block.getCount());
							if (block != null && block.getElements() != null) {
								if (block.getElements().size() > 0) {
									int size = block.getElements().size();
									ArrayList<NewsColumnInfo> list = new ArrayList<NewsColumnInfo>();
									
									for (int i = 0; i < size; i++) {
										XmlItem item = (XmlItem) block
												.getElements().get(i);
										NewsColumnInfo newsColumnInfo = new NewsColumnInfo();
										if (item != null) {
											
											newsColumnInfo.setId(item.getId());
											newsColumnInfo.setTitle(item
													.getTitle());
											newsColumnInfo.setSubtitle(item
													.getSubTitle());
											newsColumnInfo.setPubtime(item
													.getPubTime());
											newsColumnInfo.setHref(item
													.getHref());
											newsColumnInfo
											.setImg(item.getImg());
											newsColumnInfo.setTopimg(item
													.getTopImg());
											newsColumnInfo.setCnum(item
													.getCnum());
											newsColumnInfo
											.setCommentUrl(item
													.getCommentUrl());
											newsColumnInfo.setTopicUrl(item
													.getTopicUrl());
											newsColumnInfo.setEnd_time(item
													.getEndTime());
											newsColumnInfo.setPn(item
													.getProductName());
											newsColumnInfo.setCid(cid);
											// This is the one field that getNewsColumns does not
											// copy for the same entity.
											newsColumnInfo.setJdt_list(item.getJdt_list());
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
								}
							}
						}
					}
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				
				return res;
			}
		};
		
		// Appending an empty string turns url into a String; a null url becomes the text "null"
		// under Java concatenation rules.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				url+"", null, null, AsyncNetContact.HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);			
	}
		
	
	/**
	 * 搜索接口
	 */
	public void loadSearchData(Context mContext,String key_word,String type, String typeid,
			int is_young, String search_scop, 
			String pageSize, String pageNumber, RequestListener<MyProductListInfo> listener) {
		// Work search goes to a fixed endpoint and returns a paged MyProductListInfo whose items
		// carry author, status, price type, vote count and zwid.
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.poetryplatform.example/sc_business/srws.do");
		
		BaseAsyncResponseHandler<XmlPage, MyProductListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, MyProductListInfo>(
				listener) {
			
			@Override
			public AsyncResult<MyProductListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<MyProductListInfo> res = new AsyncResult<MyProductListInfo>(
						obj);
				MyProductListInfo info = new MyProductListInfo();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							info.setSuccess(page.isResponse());
							info.setShow_info(page.getShow_info());
							info.setLastmodify(page.getLastModify());
							
							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							
							// Paging fields come from the block before its children are read.
							info.setCount(block.getCount());
							info.setCurrPage(block.getCurPager());
							info.setCurNumber(block.getCurNumber());							
							if (block != null && block.getElements() != null){
								if (block.getElements().size() > 0) {
									int size = block.getElements().size();
									ArrayList<MyProductInfo> list = new ArrayList<MyProductInfo>();
									
									for (int i = 0; i < size ; i ++) {
										XmlItem item = (XmlItem) block.getElements().get(i);
										MyProductInfo myProductInfo = new MyProductInfo();
										if (item != null) {
											myProductInfo.setId(item.getId());
											myProductInfo.setAuthor(item.getAuthor());
											myProductInfo.setName(item.getName());
											myProductInfo.setStatus(item.getStatus());
											myProductInfo.setSubmit_time(item.getSubmit_time());
											myProductInfo.setType(item.getvType());
											myProductInfo.setContent(item.getContent());
											myProductInfo.setUserMobile(item.getUserMobile());
											// Price type and vote count are stored as Strings by
											// appending an empty string, so 3 becomes "3".
											myProductInfo.setPrice_type(item.getPrice_type()+"");
											myProductInfo.setVote_count(item.getVote_count()+"");
											myProductInfo.setZwid(item.getZwid());
											list.add(myProductInfo);
										}
									}
									info.setmList(list);
								}
							}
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
		// Page number, page size and is_young are sent in every case; is_young is an int turned
		// into text, so 1 becomes "1".
		params.put("pageNum", pageNumber);
		params.put("pageSize", pageSize);
		params.put("is_young", is_young+"");
		
		// Each search filter is added only when non-empty, so an empty filter widens the search
		// rather than matching empty text.
		if (!TextUtils.isEmpty(key_word)) {
			params.put("key_word", key_word);
		}
		
		if (!TextUtils.isEmpty(type)) {
			params.put("type", type);
		}
		
		if (!TextUtils.isEmpty(typeid)) {
			params.put("typeid", typeid);
		}
		
		if (!TextUtils.isEmpty(search_scop)) {
			// The argument search_scop is sent under the key "search_scope".
			params.put("search_scope", search_scop);
		}
		
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				sb.toString(), params, null, AsyncNetContact.HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);
	}	
	
	/**
	 * 用户消息列表
	 */
	public void loadUserPushNews(Context mContext,String userId,
			String key_word, RequestListener<PushNewsListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		// Lists a user's message threads from a fixed endpoint; each entry gives sender, receiver,
		// last content, unread count and a blind flag.
		sb.append("http://wap.poetryplatform.example/sc_account/msg/gumls.do");
		
		BaseAsyncResponseHandler<XmlPage, PushNewsListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PushNewsListInfo>(
				listener) {
			
			@Override
			public AsyncResult<PushNewsListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<PushNewsListInfo> res = new AsyncResult<PushNewsListInfo>(
						obj);
				PushNewsListInfo info = new PushNewsListInfo();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							info.setSuccess(page.isResponse());
							info.setShow_info(page.getShow_info());
							info.setLastmodify(page.getLastModify());
							
							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							
							// Total count and chat partner are read only when the block is
							// non-null; the count is stored as text.
							if (block != null) {
								info.setTotalcount(block.getCount()+"");
								info.setChatwith(block.getChatwith());							
								
								if (block.getElements() != null){
									if (block.getElements().size() > 0) {
										int size = block.getElements().size();
										ArrayList<PushNewsInfo> list = new ArrayList<PushNewsInfo>();
										
										for (int i = 0; i < size ; i ++) {
											XmlItem item = (XmlItem) block.getElements().get(i);
											PushNewsInfo pushNewsInfo = new PushNewsInfo();
											if (item != null) {
												pushNewsInfo.setPoetryId(item.getPoetryId());
												pushNewsInfo.setContent(item.getContent());
												pushNewsInfo.setMsgfrom(item.getMsgfrom());
												pushNewsInfo.setMsgto(item.getMsgto());
												pushNewsInfo.setPubtime(item.getPubTime());
												pushNewsInfo.setUnreadcount(item.getUnreadcount());
												// The blind flag is copied through getIsBlind as
												// given.
												pushNewsInfo.setIsBlind(item.getIsBlind());
												list.add(pushNewsInfo);
											}
										}
										info.setmList(list);
									}
								}
							}							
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
		
		// user_id and key_word are each sent only when non-empty.
		if (!TextUtils.isEmpty(userId)) {
			params.put("user_id", userId);
		}
		
		if (!TextUtils.isEmpty(key_word)) {
			params.put("key_word", key_word);
		}
				
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				sb.toString(), params, null, AsyncNetContact.HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);
	}	
	
	
	/**
	 * 用户消息对话
	 */
	public void loadOneUserPushNews(Context mContext,String msgfrom,String msgto,
			String userId, String pageNum, String pageSize, RequestListener<PushOneNewsListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		// Loads one message conversation between msgfrom and msgto, with paging, plus the poetry
		// item and blocked state tied to it.
		sb.append("http://wap.poetryplatform.example/sc_account/msg/gcmls.do");
		
		BaseAsyncResponseHandler<XmlPage, PushOneNewsListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PushOneNewsListInfo>(
				listener) {
			
			@Override
			public AsyncResult<PushOneNewsListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<PushOneNewsListInfo> res = new AsyncResult<PushOneNewsListInfo>(
						obj);
				PushOneNewsListInfo info = new PushOneNewsListInfo();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							info.setSuccess(page.isResponse());
							info.setShow_info(page.getShow_info());
							info.setLastmodify(page.getLastModify());
							
							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							
							if (block != null) {
								// Current number and page are turned into Strings; these come from
								// getCurNumber and getCurrPage on the block.
								info.setCurNumber(block.getCurNumber()+"");
								info.setCurrPage(block.getCurrPage()+"");
								info.setPoetryname(block.getPoetryname());
								info.setPoetryid(block.getPoetryid());
								info.setChatwith(block.getChatwith());
								// The blocked flag is read at block level, so it describes the
								// whole conversation rather than one message.
								info.setIsblocked(block.getIsblocked());
								
								if (block.getElements() != null){
									if (block.getElements().size() > 0) {
										int size = block.getElements().size();
										ArrayList<PushNewsInfo> list = new ArrayList<PushNewsInfo>();
										
										for (int i = 0; i < size ; i ++) {
											XmlItem item = (XmlItem) block.getElements().get(i);
											PushNewsInfo pushNewsInfo = new PushNewsInfo();
											if (item != null) {
												pushNewsInfo.setContent(item.getContent());
												// sendbyself and isfirstmsg are copied per message
												// as given.
												pushNewsInfo.setSendbyself(item.getSendbyself());
												pushNewsInfo.setIsfirstmsg(item.getIsfirstmsg());
												pushNewsInfo.setPubtime(item.getPubTime());
												// Each message's id is taken from the item's
												// close-user id getter.
												pushNewsInfo.setId(item.getCloseUserId());
												list.add(pushNewsInfo);
											}
										}
										info.setmList(list);
									}
								}
							}							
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
		
		if (!TextUtils.isEmpty(userId)) {
			params.put("user_id", userId);
		}
		
		// Each of the five parameters is sent only when non-empty, so the server applies its own
		// defaults for missing paging values.
		if (!TextUtils.isEmpty(msgfrom)) {
			params.put("msg_from", msgfrom);
		}
		if (!TextUtils.isEmpty(msgto)) {
			params.put("msg_to", msgto);
		}
		if (!TextUtils.isEmpty(pageSize)) {
			params.put("pageSize", pageSize);
		}
		if (!TextUtils.isEmpty(pageNum)) {
			params.put("pageNum", pageNum);
		}
		
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				sb.toString(), params, null, AsyncNetContact.HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);
	}
	
	
	/**
	 * 用户评论发信息
	 */
	public void sendPushNews(Context mContext,String user_id, String mbe,
			String content, String poetry_id, RequestListener<PushOneNewsListInfo> listener) {
		StringBuilder sb = new StringBuilder();
		// Posts a message to a fixed endpoint; the listener only learns success or failure.
		sb.append("http://wap.poetryplatform.example/sc_account/msg/cmtms.do");
		
		BaseAsyncResponseHandler<XmlPage, PushOneNewsListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PushOneNewsListInfo>(
				listener) {
			
			@Override
			public AsyncResult<PushOneNewsListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<PushOneNewsListInfo> res = new AsyncResult<PushOneNewsListInfo>(
						obj);
				// No payload is attached; when page is null the success state is whatever the
				// wrapper took from obj.
				if (obj != null) {
					final XmlPage page = obj.getObj();					
					if (page != null) {
						// Success requires response code 1000; no payload object is attached.
						res.setSuccess(page.getResponse_code() == 1000);
					}
				} else {
					res.setSuccess(false);
				}
				
				return res;
			}
		};
		
		RequestParams params = new RequestParams();
		
		if (!TextUtils.isEmpty(user_id)) {
			// The user id goes under the camel-case key "userId", unlike the "user_id" key used by
			// the list calls.
			params.put("userId", user_id);
		}
		
		if (!TextUtils.isEmpty(mbe)) {
			params.put("mbe", mbe);
		}
		if (!TextUtils.isEmpty(content)) {
			params.put("content", content);
		}
		if (!TextUtils.isEmpty(poetry_id)) {
			params.put("poetryId", poetry_id);
		}
		
		// A POST whose parameters go in the query-parameter slot with a null body, unlike sendVote
		// and postMyProduction, which pass a serialized body string.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				sb.toString(), params, null, AsyncNetContact.HTTP_METHOD.POST,
				mBaseAsyncResponseHandler);
	}
	
	
	
	/**
	 * 用户黑名单接口
	 */
	public void openOrCloseUserNews(Context mContext,String user_id, String mbe,
			String action_type,RequestListener<PushOneNewsListInfo> listener) {
		// Adds or removes a user from the blocked list; the action_type value is passed through as
		// given, and the reply is reduced to success or failure.
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.poetryplatform.example/sc_account/msg/bus.do");
		
		BaseAsyncResponseHandler<XmlPage, PushOneNewsListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PushOneNewsListInfo>(
				listener) {
			
			@Override
			public AsyncResult<PushOneNewsListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<PushOneNewsListInfo> res = new AsyncResult<PushOneNewsListInfo>(
						obj);
				if (obj != null) {
					final XmlPage page = obj.getObj();
					// Success needs a non-null page whose response code is exactly 1000; any other
					// code, for example 1001, or a null page gives false.
					if (page != null && 1000 == page.getResponse_code()) {
						res.setSuccess(true);
					} else {
						res.setSuccess(false);
					}
				} else {
					res.setSuccess(false);
				}
				
				return res;
			}
		};
		
		RequestParams params = new RequestParams();
		
		if (!TextUtils.isEmpty(user_id)) {
			// userId, mbe and actionType are each sent only when non-empty.
			params.put("userId", user_id);
		}
		
		if (!TextUtils.isEmpty(mbe)) {
			params.put("mbe", mbe);
		}
		if (!TextUtils.isEmpty(action_type)) {
			params.put("actionType", action_type);
		}
		
		// Unlike sendPushNews, this state change is sent as a GET request.
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				sb.toString(), params, null, AsyncNetContact.HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);
	}
	
	
	/**
	 * 黑名单列表
	 * @param mContext
	 * @param user_id
	 * @param listener
	 */
	public void getCloseUserList(Context mContext,String user_id, RequestListener<PushOneNewsListInfo> listener) {
		
		// Lists the user's blocked accounts; each PushNewsInfo entry carries only a user id and
		// that user's mbe value.
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.poetryplatform.example/sc_account/msg/gbuls.do");
		
		BaseAsyncResponseHandler<XmlPage, PushOneNewsListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PushOneNewsListInfo>(
				listener) {
			
			@Override
			public AsyncResult<PushOneNewsListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<PushOneNewsListInfo> res = new AsyncResult<PushOneNewsListInfo>(
						obj);
				PushOneNewsListInfo info = new PushOneNewsListInfo();
				if (obj != null) {
					final XmlPage page = obj.getObj();
					if (page != null) {
						if (page.getElements().size() > 0
								&& page.getElements().get(0) instanceof XmlBlock) {
							info.setSuccess(page.isResponse());
							info.setShow_info(page.getShow_info());
							info.setLastmodify(page.getLastModify());
							
							final XmlBlock block = (XmlBlock) page.getElements().get(0);
							
							// Block-level fields are copied the same way as in
							// loadOneUserPushNews, since both fill PushOneNewsListInfo.
							if (block != null) {
								info.setCurNumber(block.getCurNumber()+"");
								info.setCurrPage(block.getCurrPage()+"");
								info.setPoetryname(block.getPoetryname());
								info.setPoetryid(block.getPoetryid());
								info.setChatwith(block.getChatwith());
								info.setIsblocked(block.getIsblocked());
								
								if (block.getElements() != null){
									if (block.getElements().size() > 0) {
										int size = block.getElements().size();
										ArrayList<PushNewsInfo> list = new ArrayList<PushNewsInfo>();
										
										for (int i = 0; i < size ; i ++) {
											XmlItem item = (XmlItem) block.getElements().get(i);
											PushNewsInfo pushNewsInfo = new PushNewsInfo();
											if (item != null) {
												// Only the closed user's id and mbe are filled; the
												// other message fields stay at their defaults.
												pushNewsInfo.setId(item.getCloseUserId());
												pushNewsInfo.setMbe(item.getCloseUserMbe());
												list.add(pushNewsInfo);
											}
										}
										info.setmList(list);
									}
								}
							}							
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
		
		if (!TextUtils.isEmpty(user_id)) {
			// user_id is sent only when non-empty.
			params.put("user_id", user_id);
		}
		
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				sb.toString(), params, null, AsyncNetContact.HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);
	}
	

	
	/**
	 * 删除用户消息历史
	 * @param mContext
	 * @param userId
	 * @param msgFrom
	 * @param msgTo
	 * @param listener
	 */
	public void deleteUserPushNewsDialog(Context mContext,String userId,
			String msgFrom, String msgTo, RequestListener<PushOneNewsListInfo> listener) {
		// Deletes the message history between msgFrom and msgTo; only the response code decides
		// the outcome.
		StringBuilder sb = new StringBuilder();
		sb.append("http://wap.poetryplatform.example/sc_account/msg/delmls.do");
		
		BaseAsyncResponseHandler<XmlPage, PushOneNewsListInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlPage, PushOneNewsListInfo>(
				listener) {
			
			@Override
			public AsyncResult<PushOneNewsListInfo> parseSucObj(
					final AsyncResult<XmlPage> obj) {
				AsyncResult<PushOneNewsListInfo> res = new AsyncResult<PushOneNewsListInfo>(
						obj);
				if (obj != null) {
					final XmlPage page = obj.getObj();
					if (page != null) {
						// Each path sets the flag explicitly: true only for a non-null page with
						// code 1000, and false for any other code, a null page or a null result.
						if (page.getResponse_code() == 1000){
							res.setSuccess(true);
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
		
		RequestParams params = new RequestParams();
		
		// The keys are camel case, userId, msgFrom and msgTo, and each is sent only when
		// non-empty.
		if (!TextUtils.isEmpty(userId)) {
			params.put("userId", userId);
		}
		
		if (!TextUtils.isEmpty(msgFrom)) {
			params.put("msgFrom", msgFrom);
		}
		
		if (!TextUtils.isEmpty(msgTo)) {
			params.put("msgTo", msgTo);
		}
		
		action.asyncRequest(mContext, AsyncNetContact.RESULT_TYPE.XMLPAGE, null, true,
				sb.toString(), params, null, AsyncNetContact.HTTP_METHOD.GET,
				mBaseAsyncResponseHandler);
	}
}
