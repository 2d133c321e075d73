/*
 * Stores objects in SharedPreferences as JSON strings made by a shared Gson instance, and reads
 * them back into a requested class. Writes go into one Editor created at construction and are
 * persisted only when commit is called. getInstance keeps the first instance it creates, so later
 * calls with another name or mode still get the first file.
 */
package com.galvovex.poetry.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 扩展SharePreferences,使用GSON进行Object的自动转换，存取数据
 * 
 */
public class ExSharePreferences {
	private Context context;
	private SharedPreferences exPrefrences;
	private SharedPreferences.Editor editor;
	private static ExSharePreferences exSharePreferences;
	/**
	 * One Gson shared by all instances for both writing and reading.
	 */
	private static Gson GSON = new Gson();

	private ExSharePreferences() {
	}

	public ExSharePreferences(Context context, String namePre, int mode) {
		this.context = context;
		// A null or empty namePre falls back to a fixed default file name.
		this.exPrefrences = context.getSharedPreferences(
				(namePre == null || "".equals(namePre)) ? "founder_eapp_exsharepreferences_default"
						: namePre,
				mode);
		// This single editor collects every putObject until commit().
		editor = exPrefrences.edit();
	}

	/**
	 * 获取ExSharePreferences的实例
	 * 
	 * @param context
	 * @param namePre
	 * @param mode
	 * @return
	 */
	public static ExSharePreferences getInstance(Context context, String namePre, int mode) {
		// The arguments take effect only on the first call; later ones are ignored.
		if (exSharePreferences == null) {
			exSharePreferences = new ExSharePreferences(context, namePre, mode);
		}
		return exSharePreferences;
	}

	/**
	 * 存储一个自定义Object到SharePreferences
	 * 
	 * @param key
	 * @param obj
	 */
	public void putObject(String key, Object obj) {
		if (obj == null)
			throw new IllegalArgumentException("object is null");
		if (key == null || "".equals(key))
			throw new IllegalArgumentException("key is Illegal");
		editor.putString(key, GSON.toJson(obj));
	}

	/**
	 * 从SharePreferences获取一个Object
	 * 
	 * @param key  
	 * @param clazz
	 *            ,必须是要存储类的类型
	 * @return have been unchecked.
	 */
	public <T> T getObject(String key, Class<T> clazz) {
		// A missing key leaves result null, so the method returns null.
		String jsonResult = exPrefrences.getString(key, null);
		Object result = null;
		if (jsonResult != null) {
			try {
				result = GSON.fromJson(jsonResult, clazz);
			} catch (Exception e) {
				// Any parse failure is rethrown as IllegalArgumentException, and the original
				// cause is dropped.
				throw new IllegalArgumentException("null data");
			}
		}
		return (T) result;
	}

	/**
	 * must be this opration when you have opration of save data
	 */
	public void commit() {
		if (editor != null) {
			// A synchronous commit that writes all pending puts at once.
			editor.commit();
		}
	}

}
