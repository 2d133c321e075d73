/*
 * Hashing and encryption helpers built on DESPlus.
 */
package com.galvovex.poetry.utils;

import java.security.MessageDigest;

public class Utility {

	/**
	 * DES加密(见DESPlus)，结果为十六进制字符串
	 */
	public static String encryptMode(String src, String key) {
		return DESPlus.encrypt(src, key);
	}

	/**
	 * 32位小写MD5，失败时返回""
	 */
	public static String getMD5Str(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// MD5 gives 16 bytes, which toHex turns into 32 lowercase hex characters; any failure
			// returns an empty string.
			return DESPlus.toHex(md.digest(str.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
