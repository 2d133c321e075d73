/*
 * Holds app-wide keys and codes shared between screens and services: intent extra names, share
 * channel codes, activity request codes, download message codes and external-storage paths. Most
 * members are constants, but pageSize, the path strings and the intent keys are plain static
 * fields that can be changed at run time for the whole process. The storage paths are built once,
 * when the class is loaded.
 */
package com.galvovex.poetry;

import android.os.Environment;

import java.io.File;
import java.util.HashMap;

public class Constant {

	public static final String KEY_WORD_INFO = "key_word_info";
	/**
	 * Separator character for the key_word_info value.
	 */
	public static final String KEY_WORD_SEP = "@";

	public static final String RACEZZ_HREF = "race_href";
	/** 启动参数 */
	public static final String INTENT_LAUNCHTYPE = "launchtype";
	/** 每日诗词的启动参数 */
	public static final int LAUNCHTYPE_DAILY_PROTRY = 1;

	/************************* 分享 *******************************/
	public static final String TYPE_ID = "typeId";
	/** 微信 */
	public static final String TYPE_WEIXIN = "wx";
	/** 短信 */
	public static final String TYPE_SMS = "dx";
	/** 朋友 */
	public static final String TYPE_FRIEND = "py";
	/** 腾讯 */
	public static final String TYPE_TENCENT = "tx";
	/** 新浪 微博 */
	public static final String TYPE_XINA = "xl";
	/** 赛事 */
	public static final String TYPE_MATCH = "ss";
	/** 学古人诗词 */
	public static final String TYPE_LEAREN_PEOTRY = "zxk";
	/** 进度条图片 */
	public static final String TYPE_PEOTRY_PIC = "jdt";

	/** 诗词 ，比赛赛事 */
	public static final String TYPE_PEOM = "2";
	/**
	 * Type codes: "2" for poems and "1" for match entries.
	 */
	public static final String TYPE_MATCH_PRODUCT = "1";

	/** 用户 的标识 */
	public static final String USERID = "userId";
	/** 产品的id */
	public static final String PRODUCT_ID = "wid";
	/** 名家 的id */
	public static final String TYPE_CID = "cid";
	/** 赛事id */
	public static final String TYPE_RACE_ID = "race_id";
	public static final String TYPE_URL = "url";

	/**
	 * Static and mutable, so any entry put here is visible to every caller for the life of the
	 * process.
	 */
	public static HashMap<String, String> cacheDisImageFilePath = new HashMap<String, String>();

	/** 图像剪切保存的路径 */
	public static final String imagePath = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "poemChina"
			+ File.separator + "image" + File.separator;

	/** 网页分享图片保存的路径 */
	public static final String imageWebViewPath = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "peomwebviewshareiamge" + File.separator;

	/** 更新包下载目录 */
	public static String updatePath = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "poemChina"
			+ File.separator + "update" + File.separator;

	public static String updateFilePath = new StringBuilder(updatePath).append(
			File.separator).append("updatesoftware.apk").toString();
	public static String updateFileName = "new_pagekage";

	public static String INTENT_ID = "id";
	public static String INTENT_TYPE = "type";
	public static String INTENT_SUBTITLE = "sub_title_webview";
	public static String INTENT_POETRY_ID = "poetyId";

	public static String INTENT_SIZE = "size";
	public static String INTENT_PHONE = "phone";

	/** 来自我的活动 */
	public static final String TYPE_IS_MYEVENT = "is_myevent";
	/**
	 * Not final, so changing it alters the page size for every list that reads it.
	 */
	public static int pageSize = 20;
	public static int EMPTYVIEW_TYPE_ERROR = -1000;
	/**
	 * Evaluates to -1001, one below the error type, so the two empty-view codes never collide.
	 */
	public static int EMPTYVIEW_TYPE_EMPTY = EMPTYVIEW_TYPE_ERROR - 1;
	/** 提交诗词后传递作品到我的活动的Code */
	public static final int SUBMITPOEM_TO_MYEVENT = 100;

	/** 从【诗词详情】跳转至【评论列表】的Code */
	public static final int ONACTIVITYRESULT_FROM_DOGGERELDETAIL_TO_DOGGERELCOMMENT = 1001;

	/** 从【我的活动】跳转至【提交诗词】的Code */
	public static final int ONACTIVITYRESULT_FROM_MYDOGGEREL_TO_COMMITDOGGEREL = 1002;

	/** 从【我的活动】跳转至【诗词详情】的Code */
	public static final int ONACTIVITYRESULT_FROM_MYDOGGEREL_TO_DOGGERELDETAIL = 1003;
	
	/** 从【Main】跳转至【Setting】的Code */
	public static final int ONACTIVITYRESULT_FROM_MAIN_TO_SETTING= 1004;

	/** 该参数用于启动APP的后的APP更新提示框类型 **/
	public static final String INTENT_KEY_UPDATE_TYPE = "updatetype";
	public static final String INTENT_KEY_UPDATE_TITLE = "updatetitle";
	public static final String INTENT_KEY_UPDATE_INFO = "updateinfo";
	public static final String INTENT_KEY_UPDATE_URL = "updateurl";

	/** 下载APK时，网络错误，更新尺寸，更新进度 */
	public static final String TYPE_DOWNLOAD_PRE = "downloadPre";
	public static final String TYPE_DOWNLOAD_SIZE = "downloadSize";
	public static final String TYPE_TOTAL_SIZE = "totalSize";

	/** 下载APK服务时的消息类型参考 **/
	/** 表示没有sdcard卡 **/
	public static final int HANDER_TYPE_SDCARD_DONOT_EXIST = 1;
	/** 表示sdcard卡空间不足 **/
	public static final int HANDER_TYPE_SDCARD_NO_ROOM = HANDER_TYPE_SDCARD_DONOT_EXIST + 1;
	/** 表示访问服务器失败 **/
	public static final int HANDER_TYPE_GET_NETWORK_DATA_FAIL = HANDER_TYPE_SDCARD_NO_ROOM + 1;
	/** 刷新进度条的值 **/
	public static final int HANDER_TYPE_REFRESH_DOWNLOAD = HANDER_TYPE_GET_NETWORK_DATA_FAIL + 1;
	/** 完成下载 **/
	public static final int HANDER_TYPE_FINSH_DOWNLOAD = HANDER_TYPE_REFRESH_DOWNLOAD + 1;
	/** 取消下载 **/
	public static final int HANDER_TYPE_CANCLE_DOWNLOAD = HANDER_TYPE_FINSH_DOWNLOAD + 1;

	/** 显示更新提示框时参考的值 **/
	private static final int INTENT_VALUE_UPGRADE_TYPE_NOT_SHOW_DIALOG = 2;
	/**
	 * These upgrade-type values are private, so only code inside this class can use them; 0 is a
	 * normal prompt, 1 forces the update and 2 shows no dialog.
	 */
	private static final int INTENT_VALUE_UPGRADE_TYPE_NORMAL = 0; // 表示普通升级提示
	private static final int INTENT_VALUE_UPGRADE_TYPE_FORCE = 1;	// 表示强制更新软件
}
