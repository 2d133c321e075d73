/*
 * Process-wide singleton that links the chat SDK to local storage. It holds the app context and
 * profile manager set by init, the current user name, and a lazily loaded contact map backed by
 * DemoDBManager. Calls must come in order: init, then setCurrentUserName, then any contact call,
 * because DemoDBManager names its database file from the current user and opens it with the stored
 * context. logout clears the cache and closes the database so the next user gets a fresh file.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.chatuidemo.parse.UserProfileManager;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.Map;

/**
 * 环信聊天的全局帮助类：当前用户、好友列表（存于当前用户的数据库）、用户资料。
 */
public class DemoHelper {

	private static DemoHelper instance = null;

	private Context appContext;
	private String username;
	private Map<String, EaseUser> contactList;
	private UserProfileManager userProManager;

	public synchronized static DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public void init(Context context) {
		appContext = context;
		userProManager = new UserProfileManager(context);
	}

	public Context getContext() {
		return appContext;
	}

	public UserProfileManager getUserProfileManager() {
		return userProManager;
	}

	/** 登录前设置当前用户名；好友列表随之切换到该用户 */
	public synchronized void setCurrentUserName(String username) {
		this.username = username;
		// Dropping the cache forces the next getContactList or saveContact call to reload from the
		// database.
		contactList = null;
	}

	public synchronized String getCurrentUsernName() {
		return username;
	}

	/** 好友列表：本地数据库中的好友，加上环信好友中尚未保存的 */
	public synchronized Map<String, EaseUser> getContactList() {
		// Each call also merges in SDK contacts that are not stored yet, saving each as a bare
		// EaseUser in both the map and the database. The method returns the cached map itself, not
		// a copy.
		if (contactList == null) {
			contactList = DemoDBManager.getInstance().getContactList();
		}
		for (String name : EMClient.getInstance().contactManager().getContactUsernames()) {
			if (!contactList.containsKey(name)) {
				saveContact(new EaseUser(name));
			}
		}
		return contactList;
	}

	public synchronized void saveContact(EaseUser user) {
		if (contactList == null) {
			contactList = DemoDBManager.getInstance().getContactList();
		}
		contactList.put(user.getUsername(), user);
		DemoDBManager.getInstance().saveContact(user);
	}

	/**
	 * 退出环信登录
	 * @param unbindDeviceToken 是否解绑设备推送
	 * @param callback 可为 null
	 */
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {

			@Override
			public void onSuccess() {
				// This callback may run on another thread, so the field is cleared under the same
				// lock the synchronized methods use.
				synchronized (DemoHelper.this) {
					contactList = null;
				}
				// Closing resets DemoDBManager's helper, so the next login opens that user's own
				// file.
				DemoDBManager.getInstance().closeDB();
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}

			@Override
			public void onError(int code, String error) {
				if (callback != null) {
					callback.onError(code, error);
				}
			}
		});
	}
}
