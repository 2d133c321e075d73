/*
 * Static helpers that turn NetUtil.checkNetWork() results into booleans, read telephony
 * identifiers with an empty-string fallback, and log a response body while returning a copy that
 * can be read again.
 */
package com.galvovex.poetry.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;

public class Common {

	/**
	 * 网络是否可用
	 */
	public static boolean checkNetWorkState(Context context) {
		return NetUtil.checkNetWork() != NetUtil.NET_NO;
	}

	/**
	 * 当前是否连接Wi-Fi
	 */
	public static boolean isWifiAvailable(Context context) {
		return NetUtil.checkNetWork() == NetUtil.NET_WIFI;
	}

	/**
	 * 当前是否连接移动网络(cmwap或cmnet)
	 */
	public static boolean isMobileAvailable(Context context) {
		int type = NetUtil.checkNetWork();
		return type == NetUtil.NET_CMWAP || type == NetUtil.NET_CMNET;
	}

	/**
	 * 手机IMEI，取不到时返回""
	 */
	public static String getIMEI(Context context) {
		try {
			// Any exception, for example a SecurityException when the phone-state permission is
			// missing, is swallowed and gives an empty string, as does a null id.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 手机IMSI，取不到时返回""
	 */
	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 读出并打印返回的数据，返回一个可重新读取的流
	 */
	public static InputStream printInputStream(InputStream is) throws IOException {
		// The whole stream is buffered in memory in 4096-byte reads and the original is closed, so
		// callers must read the returned ByteArrayInputStream instead of is.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = is.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		is.close();
		byte[] data = out.toByteArray();
		// The bytes are decoded as UTF-8 only for the log line; the returned stream carries the
		// raw bytes unchanged.
		Log.d("response = " + new String(data, "UTF-8"));
		return new ByteArrayInputStream(data);
	}
}
