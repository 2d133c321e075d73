/*
 * Keeps chat profiles in one private SharedPreferences file, with keys built as the username plus
 * "_nick" or "_avatar"; for example, user "bob" uses "bob_nick". Every method runs synchronously
 * on the calling thread, and writes use commit, so they reach storage before the method returns.
 */
package com.hyphenate.chatuidemo.parse;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.galvovex.poetry.App;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 聊天用户资料（昵称、头像）。资料保存在本机，以用户名为键。
 */
public class UserProfileManager {
	private static final String PREFS = "chat_user_profile";

	private final Context appContext;

	public UserProfileManager(Context context) {
		appContext = context;
	}

	private SharedPreferences prefs() {
		return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** 用户资料；没有昵称时以用户名作昵称 */
	public EaseUser getUserInfo(String username) {
		EaseUser user = new EaseUser(username);
		// A missing nick falls back to the username; a missing avatar stays null.
		user.setNick(prefs().getString(username + "_nick", username));
		user.setAvatar(prefs().getString(username + "_avatar", null));
		return user;
	}

	/** 当前用户的昵称取自应用的个人资料（已取得时） */
	public void asyncGetCurrentUserInfo() {
		// Copies the app account's nickname under the chat SDK's current user; a null or empty
		// nickname leaves any stored nick unchanged.
		String nick = App.getInstence().getUserInfo().getNickname();
		if (nick != null && nick.length() > 0) {
			prefs().edit().putString(EMClient.getInstance().getCurrentUser() + "_nick", nick).commit();
		}
	}

	public void asyncGetUserInfo(String username, EMValueCallBack<EaseUser> callback) {
		// Calls back at once, on the calling thread, with local data; the callback must not be
		// null.
		callback.onSuccess(getUserInfo(username));
	}

	public boolean updateCurrentUserNickName(String nickName) {
		if (nickName == null || nickName.length() == 0) {
			return false;
		}
		String username = EMClient.getInstance().getCurrentUser();
		prefs().edit().putString(username + "_nick", nickName).commit();
		return true;
	}

	/** 保存头像文件，返回头像地址；失败时返回 null */
	public String uploadUserAvatar(byte[] data) {
		String username = EMClient.getInstance().getCurrentUser();
		// Uses one file per user in the app's private files directory, so a new upload overwrites
		// the previous one.
		File file = new File(appContext.getFilesDir(), username + "_avatar.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The stored value is a file URI string, which getUserInfo later returns as the avatar.
		String avatarUrl = Uri.fromFile(file).toString();
		prefs().edit().putString(username + "_avatar", avatarUrl).commit();
		return avatarUrl;
	}
}
