/*
 * Gathers device and app-level setup in one place. The constructor copies the IMEI and IMSI into
 * static fields on ConnUtils, creates the app's directories and configures the shared ImageLoader
 * singleton. After that, callers can run two network tasks. initSearchHotWords fetches keyword
 * themes and stores their names as one "@"-joined preference string. initJpush starts push only if
 * the network rule allows it, then either reports the current user's id as the push alias or asks
 * the server for a uid and saves it as the default user. Both paths write the shared
 * ConfigManager.uid.
 */
package com.galvovex.poetry;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.galvovex.poetry.api.AccountAPI;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.ThemePoemBean;
import com.galvovex.poetry.api.entity.ThemeSearchResultInfo;
import com.galvovex.poetry.api.entity.UidResultInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.file.LocalFileManager;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.net.ConnUtils;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.util.Util;
import com.galvovex.poetry.utils.Common;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;

/**
 * 用来初始化imei,imsi等系统级别的参数
 */
public class InitAppParams {
	/**
	 * Kept so later calls can use it for Toasts and for the hot-word request.
	 */
	public Context mContext;

	/**
	 * mContext must be assigned first because init() reads it.
	 */
	public InitAppParams(Context context) {
		mContext = context;
		init();
		initImageLoader(mContext);
	}

	private void init() {
		// 初始化IMEI，IMSI
		ConnUtils.IMEI = Common.getIMEI(mContext);
		// These are static fields, so each new InitAppParams overwrites the process-wide values.
		ConnUtils.IMSI = Common.getIMSI(mContext);
		// 初始化文件目录
		LocalFileManager mLocalFileManager = new LocalFileManager(mContext);
		mLocalFileManager.initSoftDir();
	}

	/**
	 * 初始化ImageLoader
	 */
	public static void initImageLoader(Context context) {
		// The memory cache holds 2 * 1000 * 1024 = 2,048,000 bytes and evicts the oldest entries
		// first. Loader threads run at NORM_PRIORITY - 2 = 3. Disc cache file names are MD5
		// hashes. Only one size of each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new FIFOLimitedMemoryCache(2 * 1000 * 1024))
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.FIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 初始化搜索热词
	 */
	public void initSearchHotWords() {
		Log.d(" initSearchHotWords ");
		// 999 表示当前没有网络
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(mContext, "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			ShiciAPI myShiciAPI = new ShiciAPI();
			myShiciAPI.getKeyWordInfo(mContext,
					new RequestListener<ThemeSearchResultInfo>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onFinish(
								AsyncResult<ThemeSearchResultInfo> result) {
							// A failed or null result leaves the previously saved hot words
							// untouched.
							if (null == result || !result.isSuccess()) {
								return;
							}
							// 如果需要刷新ui或者缓存有数据
							if (result.isRefresh()) {
								ThemeSearchResultInfo info = result.getObj();
								List<ThemePoemBean> list = info.getmList();
								StringBuffer tempStringBuffer = new StringBuffer();
								// Names "A", "B" and "C" become "A@B@C", because the separator is
								// skipped after the last item. An empty list stores "".
								for (int i = 0; i < list.size(); i++) {
									tempStringBuffer.append(list.get(i)
											.getName());
									if (i != (list.size() - 1))
										tempStringBuffer.append("@");
								}
								SharePrefenceUtils
										.setDefaultSearchHotWords(tempStringBuffer
												.toString());
							} 
						}
					});
		}

	}

	/**
	 * 初始化推送服务
	 */
	public void initJpush() {

		// 使用非wifi网络时，仅在用户手动允许时，启动推送服务
		if (NetUtil.networkAvailable()
				&& (NetUtil.getCurrentNetType() != NetUtil.NET_WIFI)
				&& !SharePrefenceUtils.isAccessMobileNet()) {
			Log.e("user not granted mobile net , not launch jpush");
			android.util.Log.e("myTag", "user not granted mobile net , not launch jpush  ");
		} else {
			// If no network is available at all, the check above lets the call through to here, so
			// this branch shows the no-network Toast and stops.
			if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
				Toast.makeText(mContext, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			} else {
				Log.d(" launch jpush");
				android.util.Log.e("myTag", "launch jpush  ");
				// 初始化推送
				JPushInterface.init(App.getInstence());
				// Declared final so the async uid callback below can release it. Each branch
				// releases it; in the uid lookup this happens only when the result arrives.
				final UserSqlManager sqlManager = new UserSqlManager(
						App.getInstence());
				try {
					// 获取当前用户和默认用户
					User curuser = sqlManager.getCurrentUser();
					if (curuser != null
							&& !TextUtils.isEmpty(curuser.getUserid())) {
						// The uid is set even when the user is not logged in; only the alias
						// report depends on login.
						ConfigManager.uid = curuser.getUserid();
						// 上报用户uid
						if (Util.isLogin(App.getInstence())) {
							JPushInterface.setAliasAndTags(
									App.getInstence(),
									ConfigManager.uid,
									null,
									new TagAliasCallback() {
										@Override
										public void gotResult(int code,
												String alias, Set<String> tags) {
											switch (code) {
											case 0:
												break;
											case 6002:
												break;
											default:
												String logs = "Failed with errorCode = "
														+ code;
											}
										}
									});
						}
						sqlManager.Release();
					} else {
						// Reached when there is no current user or its id is empty.
						User defaultUser = sqlManager.getDefaultUser();
						if (defaultUser == null) {
							// With no default user, a uid is requested asynchronously, so the
							// manager is released inside the callback rather than here.
							AccountAPI api = new AccountAPI();
							api.getUid(
									App.getInstence(),
									new LoadDataBaseRequest<UidResultInfo>(
											App.getInstence(), false, "") {

										@Override
										public void onFinish(
												AsyncResult<UidResultInfo> result) {
											// The base request's own finish handling runs before
											// the result is inspected.
											super.onFinish(result);
											if (result == null
													|| !result.isSuccess()) {
												if (sqlManager != null) {
													sqlManager.Release();
												}
												return;
											}
											// 如果需要刷新ui或者缓存有数据
											if (result.isRefresh()) {
												UidResultInfo info = result
														.getObj();
												if (info == null) {
													Log.w("The UidResultInfo is null.");

													if (sqlManager != null) {
														sqlManager.Release();
													}
													return;
												}
												String uid = info.getUid();
												android.util.Log.v("test", "uid-----eee----->"
														+ uid);
												// The field is assigned before the empty check, so
												// an empty uid still overwrites any earlier value.
												ConfigManager.uid = uid;
												if (TextUtils.isEmpty(uid)) {
													if (sqlManager != null) {
														sqlManager.Release();
													}
													return;
												} else {
													try {
														// Stores the fetched uid as the default user. A
														// SQLException is only printed, and the manager is
														// still released below.
														sqlManager
																.createDefaultUser(uid);
													} catch (SQLException e) {
														e.printStackTrace();
													}
													if (sqlManager != null) {
														sqlManager.Release();
													}
												}
											} else {
												// A non-refresh result stores nothing.
												if (sqlManager != null) {
													sqlManager.Release();
												}
											}
										}
									});
						} else {
							// A default user already exists, so no request is needed.
							sqlManager.Release();
						}
					}
				} catch (SQLException e) {
					// This runs if reading the current or default user fails.
					if (sqlManager != null) {
						sqlManager.Release();
					}
					e.printStackTrace();
				}
			}
		}

	}

}
