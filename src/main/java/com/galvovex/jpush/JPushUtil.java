package com.galvovex.jpush;

public class JPushUtil {

	/**
	 * null、空串或只有空白时为true
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
