/*
 * Classifies the active network into one of four int codes, and the cellular radio into a
 * generation code string, keeping both in static fields. checkNetWork refreshes both fields;
 * getCurrentNetType, getNetType, getCurrentNetWorkStandard and networkAvailable only read them, so
 * they report what the last check saw (NET_NO and "01" before any check). isSim queries the SIM
 * state directly each time.
 */
package com.galvovex.poetry.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;

import com.galvovex.poetry.App;

public final class NetUtil{

	private NetUtil() {

	}

	// 当前的网络状态
	public static final int NET_NO = 999;
	public static final int NET_CMWAP = 1000;
	public static final int NET_CMNET = 1001;
	public static final int NET_WIFI = 1002;
	private static int mCurrentNetType = NET_NO;
	// 当前的网络标准
	private static final int NETWORK_TYPE_LTE = 13;
	private static String mCurrentNetWorkStandard = "01";
	private static DialogFragment mCurrentDialog;

	/**
	 * 判断手机网络是否可用
	 */
	public static int checkNetWork() {
		// 更新网络标准配置
		checkNetWorkStandard();

		ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstence().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		try {
			// A NullPointerException here is caught and treated as no active network.
			info = connectivityManager.getActiveNetworkInfo();
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		}
		if (info == null) {
			mCurrentNetType = NET_NO;
		} else {
			int nType = info.getType();
			// Mobile counts only when connected. Extra info equal to "cmwap", ignoring case, gives
			// NET_CMWAP; any other value, including null, gives NET_CMNET.
			if (nType == ConnectivityManager.TYPE_MOBILE && info.isConnected()) {
				if ("cmwap".equalsIgnoreCase(info.getExtraInfo())) {
					mCurrentNetType = NET_CMWAP;
				} else {
					mCurrentNetType = NET_CMNET;
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI && info.isConnected()) {
				mCurrentNetType = NET_WIFI;
			} else {
				// Disconnected Wi-Fi or mobile, and every other connection type, are reported as
				// no network.
				mCurrentNetType = NET_NO;
			}
		}
		return mCurrentNetType;
	}

	/**
	 * 判断网络标准：2G，3G,4G
	 */
	public static void checkNetWorkStandard() {
		TelephonyManager tm = (TelephonyManager) App.getInstence().getSystemService(Context.TELEPHONY_SERVICE);
		int type = tm.getNetworkType();

		// Reset first so any type not listed below reads as unknown, "01".
		mCurrentNetWorkStandard = "01"; // 未知
		switch (type) {
		// 2G
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				// 2G radio types map to "02", 3G to "03" and LTE to "04".
				mCurrentNetWorkStandard = "02";
				break;
			// 3G
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
				mCurrentNetWorkStandard = "03";
				break;
			// 4G
			case NETWORK_TYPE_LTE:
				mCurrentNetWorkStandard = "04";
				break;
			default:
				mCurrentNetWorkStandard = "01";

		}
	}

	/**
	 * 获取当前的网络类型
	 */
	public static int getCurrentNetType() {
		return mCurrentNetType;
	}

	/**
	 * 获取当前的网络Wap或Net
	 * 
	 * @return
	 */
	public static String getNetType() {
		String tmp = "";
		// For example, NET_WIFI becomes "wlan", while NET_NO and any unexpected code give an empty
		// string.
		switch (mCurrentNetType) {
			case NET_CMNET:
				tmp = "cmnet";
				break;
			case NET_CMWAP:
				tmp = "cmwap";
				break;
			case NET_NO:
				tmp = "";
				break;
			case NET_WIFI:
				tmp = "wlan";
				break;
			default:
				tmp = "";
				break;
		}
		return tmp;
	}

	/**
	 * 获取当前的网络标准： 2G，3G，4G
	 */
	public static String getCurrentNetWorkStandard() {
		return mCurrentNetWorkStandard;
	}

	/**
	 * 网络是否可用
	 */
	public static boolean networkAvailable() {
		// Reads only the cached type, so it returns false until a checkNetWork call has found a
		// connection.
		if (mCurrentNetType == NET_NO) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 手机是否有SIM卡
	 * 
	 * @return
	 */
	public static boolean isSim() {
		int sim_state;
		TelephonyManager manager = (TelephonyManager) App.getInstence().getSystemService(Context.TELEPHONY_SERVICE);
		sim_state = manager.getSimState();
		// Only SIM_STATE_ABSENT counts as no SIM; every other state, such as unknown or locked,
		// returns true.
		if (TelephonyManager.SIM_STATE_ABSENT == sim_state) {
			return false;
		} else {
			return true;
		}
	}
}
