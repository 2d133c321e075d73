/*
 * Thin wrapper over one private SharedPreferences file named poetry_settings. It only reads and
 * writes booleans, keyed by strings the caller supplies.
 */
package com.galvovex.poetry.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的存取
 */
public class SharedPreferencesManager {

	private static final String PREFERENCES_NAME = "poetry_settings";
	private SharedPreferences mPreferences;

	public SharedPreferencesManager(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		// commit() writes synchronously on the calling thread, so the value is stored before this
		// method returns.
		mPreferences.edit().putBoolean(key, value).commit();
	}
}
