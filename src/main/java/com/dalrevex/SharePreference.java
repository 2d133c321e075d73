/*
 * Static helpers over Android SharedPreferences: a generic single-string read and write, a login
 * record in "Logininfo", an agreement flag in "xieyi" and five ordered URLs in "PersonHomeurls".
 * Every writer commits synchronously. Four of the five writers clear their file first, so each of
 * those files holds only what its latest writer put there.
 */
package com.dalrevex;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreference {
	/**
	 * 查询一个字段
	 * 
	 * @param context
	 *            当前活动
	 * @param info
	 *            sharedpreference 文件名
	 * @param key
	 *            关键字
	 * @return 返回的信息
	 */
	public static String read(Context context, String info, String key) {
		SharedPreferences settings = context.getSharedPreferences(info, Context.MODE_PRIVATE);
		// A missing key reads as an empty string, so callers cannot tell an absent value from one
		// stored as empty.
		String name = settings.getString(key, "");
		return name;
	}

	/**
	 * 写入一个字段
	 * 
	 * @param context
	 * @param info
	 *            文件名
	 * @param key
	 *            关键字
	 * @param value
	 *            值
	 */
	public static void write(Context context, String info, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(info, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Clearing first means the file keeps only this one key; writing a second key under the
		// same file name drops the first.
		editor.clear();
		editor.putString(key, value);
		editor.commit();
	}

	public static void writeLogin(Context context, String phone, String pass,String uid) {
		SharedPreferences settings = context.getSharedPreferences("Logininfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.putString("phone", phone);
		editor.putString("pass", pass);
		editor.putString("uid", uid);
		editor.commit();
	}
	public static void signout(Context context) {
		SharedPreferences settings = context.getSharedPreferences("Logininfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Only the password and uid are blanked, and the file is not cleared, so the phone number
		// is left in place.
		editor.putString("pass", "");
		editor.putString("uid", "");
		editor.commit();
	}
	public static void writeXieyi(Context context,String agree){
		SharedPreferences settings = context.getSharedPreferences("xieyi", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.putString("agree", agree);
		editor.commit();
	}
	public static String readXieyi(Context context) {
		SharedPreferences settings = context.getSharedPreferences("xieyi", Context.MODE_PRIVATE);
		// Defaults to "0" when the flag has never been written.
		String name = settings.getString("agree", "0");
		return name;
	}
	public static void setUrls(Context context,String[] urls){
		SharedPreferences settings = context.getSharedPreferences("PersonHomeurls", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		// The array needs at least five entries; shorter input throws
		// ArrayIndexOutOfBoundsException before commit, which leaves the stored file unchanged.
		editor.putString("0", urls[0]);
		editor.putString("1", urls[1]);
		editor.putString("2", urls[2]);
		editor.putString("3", urls[3]);
		editor.putString("4", urls[4]);
		editor.commit();
	}
	public static String[] getUrls(Context context){
		SharedPreferences settings = context.getSharedPreferences("PersonHomeurls", Context.MODE_PRIVATE);
		String url0 = settings.getString("0", "");
		String url1 = settings.getString("1", "");
		String url2 = settings.getString("2", "");
		String url3 = settings.getString("3", "");
		String url4 = settings.getString("4", "");
		// Always returns five entries in stored order, with empty strings for slots never written.
		return new String[]{url0,url1,url2,url3,url4};
	}
}
