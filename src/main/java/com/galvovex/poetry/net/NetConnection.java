/*
 * Builds HTTP connections to a server, gated by device connectivity and two ConfigManager
 * switches, and turns them into response streams. requestGetInputStream and requestPostInputStream
 * both call requestURLConnection, which adds a fixed set of query parameters through
 * buildHttpParams and opens a connection object that has not yet contacted the server. Each caller
 * then applies setRequestPropertys, sets the method and 15-second timeouts, and maps the status
 * class to either the body stream or a ConnectionException. On success the connection stays open
 * for the caller to read; the failure paths handled after it is opened disconnect it first.
 */
package com.galvovex.poetry.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.galvovex.poetry.ConfigManager;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.utils.Common;
import com.galvovex.poetry.utils.DESPlus;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetConnection {
	public final static String GET = "GET";
	public final static String POST = "POST";
	private final static String TAG_NET = "net";

	/**
	 * Used for the connectivity checks, for building ConfigManager and for the APN lookup in
	 * isCMWAPOpen.
	 */
	private final Context mContext;
	private final ConfigManager mConfigManager;

	public NetConnection(Context context) {
		mContext = context;
		mConfigManager = new ConfigManager(mContext);
	}

	/***
	 * 请求建立一个连接
	 * 
	 * @param baseUrl
	 *            请求的基路径，与后缀拼接之后即可得到最终的url
	 * @return
	 * @throws ConnectionException
	 *             请求遇到异常情况将抛出该异常，包括网络不可用，非法的url，IO异常等
	 */
	public HttpURLConnection requestURLConnection(String baseUrl)
			throws ConnectionException {
		// The checks run in a fixed order, so a device with no network reports
		// MSG_NETWORK_UNAVAILABLE even when the user switch is also off; only this first failure
		// carries the base URL.
		if (!Common.checkNetWorkState(mContext))
			throw new ConnectionException(baseUrl, MessageType.MSG_NETWORK_UNAVAILABLE);

		if (!mConfigManager.isNetworkOpen()) {
			throw new ConnectionException(MessageType.MSG_PREFS_NETWORK_SWITCHER_CLOSED);
		}

		if (mConfigManager.isWifiOnly()) {
			if (!Common.isWifiAvailable(mContext))
				throw new ConnectionException(MessageType.MSG_PREFS_WIFI_ONLY_UNAVAILABLE);
		}

		// The URL actually opened is the decorated one, so the exceptions below report it rather
		// than baseUrl.
		String url = buildHttpParams(baseUrl);
		Log.d("connection url = " + url);
		try {
			URL mUrl = new URL(url);
			// openConnection only creates the connection object; nothing is sent until connect,
			// getOutputStream or getResponseCode, which lets callers still set headers and the
			// method.
			HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
			return conn;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new ConnectionException(url, MessageType.MSG_MALFORMED_URL);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ConnectionException(url, MessageType.MSG_HTTP_CONN_IO_EXCEPTION);
		}
	}

	/**
	 * 发送GET请求，得到响应的输入流
	 * 
	 * @param baseUrl
	 * @return
	 * @throws ConnectionException
	 *             请求遇到异常情况将抛出该异常，包括， <li>连接建立失败，<li>host不存在，<li>
	 *             数据无法解析，<li>服务器内部错误，<li>无效的请求
	 */
	public InputStream requestGetInputStream(String baseUrl)
			throws ConnectionException {
		Log.d(TAG_NET, "requestGetInputStream baseUrl = " + baseUrl);
		HttpURLConnection conn = requestURLConnection(baseUrl);
		int responseCode = -1;
		try {
			// Headers have to be set before connect(), because HttpURLConnection rejects request
			// properties once it is connected.
			setRequestPropertys(conn);
			conn.setRequestMethod(GET);
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			conn.connect();
			responseCode = conn.getResponseCode();
			Log.d(TAG_NET, "final url = " + conn.getURL().toString());

			Log.d(TAG_NET, "connection responseCode " + responseCode);
			// Status codes are grouped by hundreds: 200 or 206 gives 2 and returns the body, while
			// 302, 404 and 503 give 3, 4 and 5, each mapped to its own MessageType.
			if (responseCode / 100 == 2) {
				// The connection is not disconnected here because the returned stream still reads
				// from it; closing the stream is left to the caller.
				return conn.getInputStream();
			} else if (responseCode / 100 == 3) {
				conn.disconnect();
				throw new ConnectionException(baseUrl, MessageType.MSG_HTTP_REDIRECTION_EXCEPTION);
			} else if (responseCode / 100 == 4) {
				conn.disconnect();
				throw new ConnectionException(baseUrl, MessageType.MSG_HTTP_CLIENT_EXCEPTION);
			} else if (responseCode / 100 == 5) {
				conn.disconnect();
				throw new ConnectionException(baseUrl, MessageType.MSG_HTTP_SERVER_EXCEPTION);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.d(TAG_NET, "requestGetInputStream IOException " + e.getMessage());
			Log.d(TAG_NET, "requestGetInputStream IOException final url = "
					+ conn.getURL().toString());
			conn.disconnect();
			throw new ConnectionException(baseUrl, MessageType.MSG_HTTP_CONN_IO_EXCEPTION);
		}
		// Reached only when the code falls in no group, such as a 1xx code or the -1 that
		// getResponseCode returns when no valid HTTP status is found; the exception then carries
		// the message text and 999.
		conn.disconnect();
		StringBuilder sb = new StringBuilder();
		sb.append("Connection ").append(GET).append(" input stream fail, ")
				.append("the response code is ").append(responseCode);
		throw new ConnectionException(sb.toString(), 999);
	}

	/**
	 * 发送Post请求
	 * 
	 * @param baseUrl
	 * @return
	 * @throws ConnectionException
	 *             请求遇到异常情况将抛出该异常，包括，连接建立失败，host不存在，数据无法解析，服务器内部错误，无效的请求
	 */
	public InputStream requestPostInputStream(String baseUrl, String data)
			throws ConnectionException {
		HttpURLConnection conn = requestURLConnection(baseUrl);
		int responseCode = -1;
		try {
			setRequestPropertys(conn);
			conn.setRequestMethod(POST);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			// getOutputStream opens the connection implicitly, so this path needs no explicit
			// connect() call.
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			// A null data argument still sends the request, with an empty body; otherwise the
			// string is encoded with the platform default charset by getBytes().
			if (data != null)
				out.write(data.getBytes());
			out.flush();
			out.close(); // flush and close
			// The body has been written and closed above, so getResponseCode now waits for the
			// server's reply to the complete request.
			responseCode = conn.getResponseCode();
			Log.d("Net connection responseCode " + responseCode);
			if (responseCode / 100 == 2) {
				return conn.getInputStream();
			} else if (responseCode / 100 == 3) {
				conn.disconnect();
				throw new ConnectionException(baseUrl, MessageType.MSG_HTTP_REDIRECTION_EXCEPTION);
			} else if (responseCode / 100 == 4) {
				conn.disconnect();
				throw new ConnectionException(baseUrl, MessageType.MSG_HTTP_CLIENT_EXCEPTION);
			} else if (responseCode / 100 == 5) {
				conn.disconnect();
				throw new ConnectionException(baseUrl, MessageType.MSG_HTTP_SERVER_EXCEPTION);
			}
		} catch (IOException e) {
			e.printStackTrace();
			conn.disconnect();
			throw new ConnectionException(baseUrl, MessageType.MSG_HTTP_CONN_IO_EXCEPTION);
		}
		conn.disconnect();
		StringBuilder sb = new StringBuilder();
		sb.append("Connection ").append(POST).append(" input stream fail, ")
				.append("the response code is ").append(responseCode);
		throw new ConnectionException(sb.toString(), 999);
	}

	/**
	 * 设置HttpUrlConnection的请求属性
	 * 
	 * @param conn
	 *            HttpUrlConnection
	 */
	private void setRequestPropertys(HttpURLConnection conn) {
		if (conn == null || mConfigManager == null)
			return;

		String factory = Build.MANUFACTURER;
		String model = Build.MODEL;
		String sysver = Build.VERSION.RELEASE;
		String softver = mConfigManager.getSoftwareVersion();
		String did = mConfigManager.getUid();
		// 设置自定义的ua
		if (TextUtils.isEmpty(factory)) {
			factory = "Unknown";
		}
		if (TextUtils.isEmpty(model)) {
			model = "Unknown";
		}
		if (TextUtils.isEmpty(sysver)) {
			sysver = "Unknown";
		}
		if (TextUtils.isEmpty(softver)) {
			softver = "Unknown";
		}
		if (TextUtils.isEmpty(did)) {
			did = "";
		}
		// For a 1080 by 1920 screen the value starts
		// "SCREEN=1080.1920;VIDEO=176.144_160;FACTORY=", followed by manufacturer, model, OS
		// release and app version, each replaced by "Unknown" when empty.
		StringBuffer devicePixel = new StringBuffer();
		devicePixel.append("SCREEN=");
		devicePixel.append(mConfigManager.getWidthPixels());
		devicePixel.append(".");
		devicePixel.append(mConfigManager.getHeightPixels());
		devicePixel.append(";VIDEO=176.144_160");
		devicePixel.append(";FACTORY=" + factory);
		devicePixel.append(";MODEL=" + model);
		devicePixel.append(";SYSVERS=" + sysver);
		devicePixel.append(";SOFTVERS=" + softver);
		Log.d("custom_UA=" + devicePixel);
		conn.setRequestProperty("custom_UA", devicePixel.toString());// 系统信息
		// An empty uid leaves out both id headers entirely instead of sending blank values.
		if (!TextUtils.isEmpty(did)) {
			conn.setRequestProperty("Phone-Num", did);// android_user_id
			conn.setRequestProperty("User_Id", did);// android_user_id
		}

		// 添加一个user-agent请求头
		conn.setRequestProperty("User-Agent", "android" + ";" + sysver);
		// 设置为close请求后立即断开连接
		conn.setRequestProperty("connection", "close");
	}

	/**
	 * 拼装带参数的动态url
	 * 
	 * @param url
	 *            与参数拼接的基路径，动态路径即使用该路径拼装而成
	 * @return
	 */
	private String buildHttpParams(String url) {
		StringBuilder sbUrl = new StringBuilder();
		sbUrl.append(url);
		if (sbUrl.indexOf("?") == -1) {
			sbUrl.append("?");
		} else
			sbUrl.append("&");
		sbUrl.append("ver=").append("1.00");
		String did = mConfigManager.getUid();
		// An empty or null uid adds no did parameter at all.
		if (TextUtils.isEmpty(did))
			did = "";
		if (!TextUtils.isEmpty(did))
			sbUrl.append("&did=").append(did);// device id 用户id

		sbUrl.append("&ct=").append(mConfigManager.getCt());
		sbUrl.append("&scode=").append("docool.sczg");
		sbUrl.append("&pcode=").append("docool");
		sbUrl.append("&from=").append(mConfigManager.getFrom());
		Log.d("net", "imei = " + ConnUtils.IMEI + " imsi = " + ConnUtils.IMSI);
		// IMEI and IMSI come from static ConnUtils fields and pass through DESPlus.encode; lin
		// repeats the IMSI in plain form, and each parameter is added only when its value is
		// non-empty.
		if (!TextUtils.isEmpty(ConnUtils.IMEI))
			sbUrl.append("&imei=").append(DESPlus.encode(ConnUtils.IMEI));// 手机
																			// ID
		if (!TextUtils.isEmpty(ConnUtils.IMSI))
			sbUrl.append("&imsi=").append(DESPlus.encode(ConnUtils.IMSI));// 手机
																			// IMSI
		if (!TextUtils.isEmpty(ConnUtils.IMSI))
			sbUrl.append("&lin=").append(ConnUtils.IMSI);// 未加密的IMSI

		// The checks run in priority order, so a cmwap default APN on mobile yields 02 even if
		// Wi-Fi is also up; any exception from these checks is swallowed and the URL then carries
		// no NetWorkID parameter.
		try {
			if (isCMWAPOpen()) {
				sbUrl.append("&NetWorkID=02");
				Log.d("http response by mobile wap");
			} else if (Common.isWifiAvailable(mContext)) {
				sbUrl.append("&NetWorkID=04");
				Log.d("http response by wifi");
			} else {
				sbUrl.append("&NetWorkID=03");
				Log.d("http response by mobile net");
			}
		} catch (Exception e) {
		}
		// The replacement covers the caller's base URL as well, so "a=1&amp;b=2" becomes
		// "a=1&b=2".
		return repaceWords(sbUrl.toString());
	}

	/**
	 * 把字符串里的"&amp;"替换成"&"
	 * 
	 * @param str
	 *            原始字符串
	 * @return 替换后的字符串
	 */
	private String repaceWords(String str) {
		String result = "";
		// A null input yields an empty string rather than null.
		if (str == null)
			return result;
		result = str.replace("&amp;", "&");

		return result;
	}

	/**
	 * 判断当前移动网络是否通过的是cmwap
	 * 
	 * @return 是cmwap则返回true，否之，则返回false
	 */
	private boolean isCMWAPOpen() {
		ApnManager manager = new ApnManager(mContext);
		// Because of the short-circuit, the APN is only consulted while mobile data is available,
		// and a cmwap default APN counts for nothing otherwise.
		return Common.isMobileAvailable(mContext) && manager.isCmwapDefaultApn();
	}
}
