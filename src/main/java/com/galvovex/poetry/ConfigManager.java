/*
 * Builds client identification strings from the package version name, a six-digit yyMMdd build
 * number and fixed product codes, stores the wifi-only preference, and compares a server-supplied
 * client name against the installed version. The constructor captures screen metrics and fills the
 * static buildNumber once per process. As a result every instance reports the same build date even
 * if the process lives past midnight. checkVersionUpdate expects names in the same
 * underscore-separated shape that getSoftwareVersion produces.
 */
package com.galvovex.poetry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.SharedPreferencesManager;
import com.galvovex.poetry.utils.Common;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ConfigManager {

	/**
	 * 1 * 60 * 1000 = 60,000 ms; defaultTimeOut below is 15,000 ms.
	 */
	public static final long defaultScheduleInterval = 1 * 60 * 1000; // 一分钟
	public static final int DEFAULT_SAVE_DAYS = 7; // 默认保存天数
	public static final int defaultTimeOut = 15 * 1000;
	public static final int cs = 141;
	public static final String HtmlTag_default = "";
	/** 来源，1 为android */
	public static final String from = "1";
	/** 产品编码	 */
	public static final String pcode = "docool";
	/**	 子产品编码 */
	public static final String scode = "docool.sczg";
	/** 版本 */
	public static final String version = "1.00";
	/** 来自推送 */
	public static final String ISFROMNOTIFICAITON_INTENT = "isfromnorification";
	/** 启动页是否显示 */
	public static final String IS_START_AP = "is_start_ap";

	SharedPreferencesManager sharedPreferencesManager = null;

	/**
	 * Static, so it is computed by the first constructor call and shared by all instances.
	 */
	private static String buildNumber = "";
	/**
	 * Static, so getUid() returns the same value for every instance.
	 */
	public static String uid = "";
	public String mLevel = "0";
	private final String GREECE_VERSION = "beta";
	public boolean crbt = false;
	private Context mContext;
	private float density;
	private int widthPixels, heightPixels;

	/**
	 * 新浪微博、微信、空间的uid,其他为空
	 * 
	 * @return
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * 新浪微博、微信、空间的等級,其他为0
	 * 
	 * @return
	 */
	public String getMlevel() {
		return mLevel;
	}

	/**
	 * 来源，1 为android
	 * 
	 * @return
	 */
	public String getFrom() {
		return from;
	}

	public int getWidthPixels() {
		return widthPixels;
	}

	public int getHeightPixels() {
		return heightPixels;
	}

	public float getDensity() {
		return density;
	}

	/**
	 * 是否是彩铃 ，1为是，0为不是
	 * 
	 * @return
	 */
	public String getCrbt() {
		return crbt ? "1" : "0";
	}

	public ConfigManager(Context context) {
		mContext = context;
		sharedPreferencesManager = new SharedPreferencesManager(context);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		widthPixels = dm.widthPixels;
		heightPixels = dm.heightPixels;
		if (TextUtils.isEmpty(buildNumber)) {
			buildNumber = getBuildNumber();
		}
	}

	public String getBuildNumber() {

		// yyMMdd gives a six-digit number made from the current date.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd");

		Date date = new Date();

		String buildNumber = simpleDateFormat.format(date);
		Log.i("buildNumber: " + buildNumber);

		return buildNumber;
	}

	public String getCt() {
		// "0" when wifi is available, "1" otherwise.
		return String.valueOf(Common.isWifiAvailable(mContext) ? 0 : 1);
	}

	/**
	 * 获取简化软件版本号
	 * 
	 * @return 例如：v1.00.121023_beta
	 */
	public String getSimpleSoftwareVersion() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("v");
		PackageInfo pack = null;
		try {
			pack = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
		} catch (Exception e) {
		}
		// If package info cannot be read or versionName is empty, "0.0.1" is used, and a failure
		// from getPackageInfo is swallowed.
		if (pack != null && !TextUtils.isEmpty(pack.versionName)) {
			sBuilder.append(pack.versionName);
		} else {
			sBuilder.append("0.0.1");
		}
		sBuilder.append(".");
		sBuilder.append(buildNumber);
		sBuilder.append("_");
		sBuilder.append(GREECE_VERSION);

		return sBuilder.toString();
	}

	/**
	 * 获取软件版本号
	 * 
	 * @return 例如: docool.sczg_android.1_480.800_v1.00.121023_beta
	 */
	public String getSoftwareVersion() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append(getClientName());
		// The "_480.800" segment is fixed text and does not come from widthPixels or heightPixels.
		sBuilder.append("_480.800");
		sBuilder.append("_v");
		PackageInfo pack = null;
		try {
			pack = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
		} catch (Exception e) {
		}
		if (pack != null && !TextUtils.isEmpty(pack.versionName)) {
			sBuilder.append(pack.versionName);
		} else {
			sBuilder.append("0.0.1");
		}
		sBuilder.append(".");
		sBuilder.append(buildNumber);
		sBuilder.append("_");
		sBuilder.append(GREECE_VERSION);

		return sBuilder.toString();
	}

	/**
	 * 客户端名称
	 */
	public final String getClientName() {
		// With these constants this always returns "docool.sczg_android.1".
		return scode + "_android." + getFrom();
	}

	public boolean isWifiOnly() {
		String key = mContext.getResources().getString(
				R.string.PREFERENCE_KEY_WIFI_ONLY);
		// The preference key comes from a string resource, and the value defaults to false when
		// never saved.
		boolean wifiOnly = sharedPreferencesManager.getBoolean(
				key, false);
		Log.d("wifiOnly = " + wifiOnly);

		return wifiOnly;
	}

	public void setWifiOnly(boolean isOnly) {
		String key = mContext.getResources().getString(
				R.string.PREFERENCE_KEY_WIFI_ONLY);
		sharedPreferencesManager.putBoolean(key,
				isOnly);
	}

	/**
	 * Always returns true, with no check of connectivity.
	 */
	public boolean isNetworkOpen() {
		return true;
	}

	/**
	 * 版本检测
	 * 
	 * @param clientName
	 *            版本号
	 * @return
	 */
	public boolean checkVersionUpdate(String clientName) {
		// The name must split into exactly 5 parts on "_" and the fourth must hold four
		// dot-separated numbers after a leading "v"; otherwise no update is reported. For example,
		// "docool.sczg_android.1_480.800_v1.3.0.123456_beta" gives "1.3.0.123456".
		String[] splits = clientName.split("_");
		if (splits == null || splits.length != 5) { // 非标准格式，不提示更新
			return false;
		}
		String[] versions = splits[3].substring(1).split("\\."); // 去掉开头的v后取版本号
		if (versions == null || versions.length != 4) { // 非标准格式，不提示更新
			return false;
		}

		PackageInfo pack = null;
		try {
			pack = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
		} catch (Exception e) {
		}

		if (pack == null || TextUtils.isEmpty(pack.versionName)) {
			return false;
		}

		String[] currentVersions = pack.versionName.split("\\.");

		// Only as many parts as the installed versionName has are compared. For installed "1.2.5"
		// against server "1.3.0...", index 0 ties and index 1 finds 3 > 2, so the result is true.
		// Equal versions return false.
		for (int i = 0; i < currentVersions.length; i++) {
			if (compareString(versions[i], currentVersions[i])) {
				return true;
			} else if (compareString(currentVersions[i], versions[i])) {
				return false;
			}
		}

		return false;
	}

	/**
	 * Integer.valueOf throws NumberFormatException for a non-numeric part, and this method does
	 * not catch it.
	 */
	private boolean compareString(String first, String second) {
		Integer firstValue = Integer.valueOf(first);
		Integer seconvValue = Integer.valueOf(second);

		return firstValue.intValue() > seconvValue.intValue();
	}
}
