/*
 * Static wrapper over android.util.Log that defaults the tag to "poetry" for the one-argument
 * forms. Every method passes the message through String.valueOf, so a null message is logged as
 * the text "null".
 */
package com.galvovex.poetry.log;

/**
 * 应用日志，默认TAG为"poetry"
 */
public final class Log {

	private static final String TAG = "poetry";

	/**
	 * The private constructor keeps the class static-only.
	 */
	private Log() {
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, String.valueOf(msg));
	}

	/**
	 * i has only the default-tag form, and v only the explicit-tag form.
	 */
	public static void i(String msg) {
		android.util.Log.i(TAG, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		android.util.Log.v(tag, String.valueOf(msg));
	}

	public static void w(String msg) {
		w(TAG, msg);
	}

	public static void w(String tag, String msg) {
		android.util.Log.w(tag, String.valueOf(msg));
	}
}
