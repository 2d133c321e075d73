/*
 * Caches screen metrics in static fields and offers phone-number checking, masking and a network
 * check, each delegating to another helper.
 */
package com.galvovex.poetry.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {

	// 屏幕信息，启动时初始化
	public static int screenWidth;
	public static int screenHeight;
	public static float density;

	/**
	 * 初始化屏幕宽高和密度
	 */
	public static void initalDisplayUtil(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Until this method runs, all three fields keep their default value 0.
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
	}

	/**
	 * 是否为11位手机号
	 */
	public static boolean checkPhoneNumber(String phoneNumber) {
		return com.dalrevex.Utils.isMobileNO(phoneNumber);
	}

	/**
	 * 手机号隐藏中间四位，如138****1234；不是手机号时原样返回
	 */
	public static String getAsteriskUserMobile(String mobile) {
		if (!checkPhoneNumber(mobile)) {
			return mobile;
		}
		// Keeps characters 0 to 2 and everything from index 7 on, so 13812345678 becomes
		// 138****5678; this relies on checkPhoneNumber having already accepted the string.
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkConnected(Context context) {
		return Common.checkNetWorkState(context);
	}
}
