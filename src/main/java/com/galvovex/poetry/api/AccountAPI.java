/*
 * Sends the app's account requests: fetching an id, asking for a verification code, registering,
 * resetting a password, logging in with credentials and logging in by token. Each method builds a
 * fixed request address and an anonymous BaseAsyncResponseHandler created with the caller's
 * listener, usually fills a RequestParams set, then hands everything to the inherited action as an
 * asynchronous GET. Each handler's parseSucObj turns the XmlResponse into the listener's result
 * type, and only a response code of 0 marks that result successful. Phone numbers go through
 * Utility.encryptMode and passwords through Utility.getMD5Str before they are put into the
 * parameters.
 */
package com.galvovex.poetry.api;

import android.content.Context;

import com.galvovex.poetry.api.entity.LoginInfo;
import com.galvovex.poetry.api.entity.LoginResultInfo;
import com.galvovex.poetry.api.entity.RegisterInfo;
import com.galvovex.poetry.api.entity.ResetPwInfo;
import com.galvovex.poetry.api.entity.ResponseResultInfo;
import com.galvovex.poetry.api.entity.UidResultInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.BaseAsyncResponseHandler;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.async.net.RequestParams;
import com.galvovex.poetry.utils.Utility;
import com.galvovex.poetry.xmlparser.data.XmlResponse;

/**
 * @Title: AccountAPI.java
 * @Description: 账户接口集合
 */
public class AccountAPI extends BaseAPI {

	/**
	 * 取得唯一标志id
	 * 
	 * @param mContext
	 * @param listener
	 */
	public void getUid(Context mContext, RequestListener<UidResultInfo> listener) {
		StringBuilder sb = new StringBuilder();
		// 默认的请求Url
		sb.append("http://wap.poetry-service.example/sc_account/account/gid.do");
		// parseSucObj here only moves the uid from the XmlResponse into a new UidResultInfo.
		BaseAsyncResponseHandler<XmlResponse, UidResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, UidResultInfo>(listener) {
			@Override
			public AsyncResult<UidResultInfo> parseSucObj(AsyncResult<XmlResponse> obj) {
				// res starts from whatever the AsyncResult constructor takes from obj, and only a
				// null obj forces success to false and leaves res without a UidResultInfo.
				AsyncResult<UidResultInfo> res = new AsyncResult<UidResultInfo>(obj);
				if (obj != null) {
					XmlResponse response = obj.getObj();
					UidResultInfo info = new UidResultInfo();
					info.setUid(response.getUid());
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};
		// No parameters go with this call; the fixed address alone selects it, and
		// RESULT_TYPE.XMLRESPONSE matches the handler's XmlResponse input type.
		action.asyncRequest(mContext, RESULT_TYPE.XMLRESPONSE, null, true, sb.toString(), null, null, HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 取得验证码
	 * 
	 * @param mContext
	 * @param mbe
	 * @param listener
	 */
	public void getVerify(Context mContext, String mbe, RequestListener<ResponseResultInfo> listener) {
		StringBuilder sb = new StringBuilder();
		// 默认的请求Url
		sb.append("http://wap.poetry-service.example/sc_account/account/gvc.do");
		BaseAsyncResponseHandler<XmlResponse, ResponseResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, ResponseResultInfo>(listener) {
			@Override
			public AsyncResult<ResponseResultInfo> parseSucObj(AsyncResult<XmlResponse> obj) {
				AsyncResult<ResponseResultInfo> res = new AsyncResult<ResponseResultInfo>(obj);
				if (obj != null) {
					XmlResponse response = obj.getObj();
					ResponseResultInfo info = new ResponseResultInfo();
					info.setResponse_code(response.getResponse_code());
					info.setResult(response.getResult());
					// Any other code leaves info's success at its default, but the listener still
					// gets info with that code and the server's result text.
					if (response.getResponse_code() == 0) {
						info.setSuccess(true);
					}
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		// The only parameter is mbe, the phone number after Utility.encryptMode; registration,
		// password reset and login send the phone number under the same name, converted the same
		// way.
		RequestParams params = new RequestParams();
		// 添加电话名称
		String strMbe = Utility.encryptMode(mbe, "YOUR_DES_KEY");

		params.put("mbe", strMbe);
		action.asyncRequest(mContext, RESULT_TYPE.XMLRESPONSE, null, true, sb.toString(), params, null, HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 注册帐户
	 * 
	 * @param mContext
	 * @param rInfo
	 * @param listener
	 */
	public void getRegister(Context mContext, RegisterInfo rInfo, RequestListener<ResponseResultInfo> listener) {
		StringBuilder sb = new StringBuilder();
		// 默认的请求Url
		sb.append("http://wap.poetry-service.example/sc_account/account/reg.do");
		BaseAsyncResponseHandler<XmlResponse, ResponseResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, ResponseResultInfo>(listener) {
			@Override
			public AsyncResult<ResponseResultInfo> parseSucObj(AsyncResult<XmlResponse> obj) {
				// Unlike getVerify, this conversion keeps only the response code, not the result
				// text.
				AsyncResult<ResponseResultInfo> res = new AsyncResult<ResponseResultInfo>(obj);
				if (obj != null) {
					XmlResponse response = obj.getObj();
					ResponseResultInfo info = new ResponseResultInfo();
					info.setResponse_code(response.getResponse_code());
					if (response.getResponse_code() == 0) {
						info.setSuccess(true);
					}
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		// Three parameters are sent: mbe for the converted phone number, pw for the password after
		// Utility.getMD5Str, and verify for the code held in rInfo.
		RequestParams params = new RequestParams();
		// 添加电话名称
		String strMbe = Utility.encryptMode(rInfo.getPhoneNum(), "YOUR_DES_KEY");
		params.put("mbe", strMbe);
		// 添加密码

		String stPswMD5 = Utility.getMD5Str(rInfo.getPassword());
		params.put("pw", stPswMD5);

		// Unlike getResetPw, the verification code is sent as given, without trim.
		params.put("verify", rInfo.getVerify());
		action.asyncRequest(mContext, RESULT_TYPE.XMLRESPONSE, null, true, sb.toString(), params, null, HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 重置密码
	 * 
	 * @param mContext
	 * @param rInfo
	 * @param listener
	 */
	public void getResetPw(Context mContext, ResetPwInfo rInfo, RequestListener<ResponseResultInfo> listener) {
		StringBuilder sb = new StringBuilder();
		// 默认的请求Url
		sb.append("http://wap.poetry-service.example/sc_account/account/pf.do");

		BaseAsyncResponseHandler<XmlResponse, ResponseResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, ResponseResultInfo>(listener) {
			@Override
			public AsyncResult<ResponseResultInfo> parseSucObj(AsyncResult<XmlResponse> obj) {
				AsyncResult<ResponseResultInfo> res = new AsyncResult<ResponseResultInfo>(obj);
				if (obj != null) {
					XmlResponse response = obj.getObj();
					ResponseResultInfo info = new ResponseResultInfo();
					info.setResponse_code(response.getResponse_code());
					if (response.getResponse_code() == 0) {
						info.setSuccess(true);
					}
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		// 添加电话名称

		String strMbe = Utility.encryptMode(rInfo.getPhoneNum(), "YOUR_DES_KEY");
		params.put("mbe", strMbe);

		// 添加密码

		String stPswMD5 = Utility.getMD5Str(rInfo.getPassword());
		// The new password goes under npw here, not pw as in getRegister and getUserLogin.
		params.put("npw", stPswMD5);

		// trim drops spaces around the typed code; rInfo.getVerify() must not return null, or this
		// line throws before any request is sent.
		params.put("verify", rInfo.getVerify().trim());
		action.asyncRequest(mContext, RESULT_TYPE.XMLRESPONSE, null, true, sb.toString(), params, null, HTTP_METHOD.GET, mBaseAsyncResponseHandler);
	}

	/**
	 * 登录
	 * 
	 * @param mContext
	 * @param lInfo
	 * @param listener
	 */
	public void getUserLogin(Context mContext, LoginInfo lInfo, RequestListener<LoginResultInfo> listener) {
		StringBuilder sb = new StringBuilder();
		// 默认的请求Url
		sb.append("http://wap.poetry-service.example/sc_account/account/login.do");
		BaseAsyncResponseHandler<XmlResponse, LoginResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, LoginResultInfo>(listener) {
			@Override
			public AsyncResult<LoginResultInfo> parseSucObj(AsyncResult<XmlResponse> obj) {
				AsyncResult<LoginResultInfo> res = new AsyncResult<LoginResultInfo>(obj);
				if (obj != null) {
					XmlResponse response = obj.getObj();
					LoginResultInfo info = new LoginResultInfo();
					info.setResponse_code(response.getResponse_code());
					if (response.getResponse_code() == 0) {
						info.setSuccess(true);
					}
					// The account fields are copied whatever the response code is, so a failed
					// login still carries whatever values the server returned.
					info.setUser_id(response.getUid());
					info.setUc_id(response.getUcId());
					info.setUser_mobile(response.getUserMobile());
					info.setUser_province(response.getUserProvince());
					info.setTone_open(response.getToneOpen());
					info.setMember_level(response.getMemberLevel());
					// The user name and password come from the caller's lInfo, not from the
					// response, so the result holds the password as entered rather than its hashed
					// form.
					info.setUser_name(lInfo.getPhoneNum());
					info.setUser_password(lInfo.getPassword());

					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		// Login sends only mbe and pw, built the same way as in getRegister, with no verify
		// parameter.
		RequestParams params = new RequestParams();
		// 添加电话名称
		String strMbe = Utility.encryptMode(lInfo.getPhoneNum(), "YOUR_DES_KEY");
		params.put("mbe", strMbe);
		// 添加密码

		String stPswMD5 = Utility.getMD5Str(lInfo.getPassword());
		params.put("pw", stPswMD5);

		action.asyncRequest(mContext, RESULT_TYPE.XMLRESPONSE, null, true, sb.toString(), params, null, HTTP_METHOD.GET, mBaseAsyncResponseHandler);

	}

	/**
	 * token认证登录
	 * 
	 * @param mContext
	 * @param listener
	 */
	public void getTokenLogin(Context mContext, RequestListener<LoginResultInfo> listener) {
		// Token login sends no credentials: only type=0 goes to a different host and path, and the
		// user's identity comes back in the response.
		StringBuilder sb = new StringBuilder();

		// 默认的请求Url
		sb.append("http://magazine.partner.example:881/accountif");
		sb.append("/account/login.do");
		BaseAsyncResponseHandler<XmlResponse, LoginResultInfo> mBaseAsyncResponseHandler = new BaseAsyncResponseHandler<XmlResponse, LoginResultInfo>(listener) {
			@Override
			public AsyncResult<LoginResultInfo> parseSucObj(AsyncResult<XmlResponse> obj) {
				AsyncResult<LoginResultInfo> res = new AsyncResult<LoginResultInfo>(obj);
				if (obj != null) {
					XmlResponse response = obj.getObj();
					LoginResultInfo info = new LoginResultInfo();
					info.setResponse_code(response.getResponse_code());
					if (response.getResponse_code() == 0) {
						info.setSuccess(true);
					}
					info.setUser_id(response.getUid());
					info.setUc_id(response.getUcId());
					info.setUser_mobile(response.getUserMobile());
					info.setUser_province(response.getUserProvince());
					info.setTone_open(response.getToneOpen());
					info.setMember_level(response.getMemberLevel());

					// 根据返回的参数来获取用户名，密码置空
					info.setUser_name(response.getUserName());
					// An empty string rather than null is stored, so user_password is never null
					// after a token login.
					info.setUser_password("");
					res.setObj(info);
				} else {
					res.setSuccess(false);
				}
				return res;
			}
		};

		RequestParams params = new RequestParams();
		params.put("type", "0");

		action.asyncRequest(mContext, RESULT_TYPE.XMLRESPONSE, null, true, sb.toString(), params, null, HTTP_METHOD.GET, mBaseAsyncResponseHandler);

	}

}
