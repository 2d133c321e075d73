/*
 * Encrypts strings with single DES in ECB mode with PKCS5 padding and returns the ciphertext as
 * lowercase hex; Utility reuses encrypt and toHex.
 */
package com.galvovex.poetry.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密(DES/ECB/PKCS5Padding)，结果为小写十六进制字符串
 */
public class DESPlus {

	private static final String DEFAULT_KEY = "YOUR_DES_KEY";

	/**
	 * 用默认密钥加密
	 */
	public static String encode(String src) {
		return encrypt(src, DEFAULT_KEY);
	}

	/**
	 * 用key的前8个字节作为密钥加密，失败时返回""
	 */
	static String encrypt(String src, String key) {
		try {
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// DESKeySpec uses the first 8 key bytes and throws for shorter keys; the catch turns
			// that into an empty result.
			cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
			// Padding rounds the input up to whole 8-byte blocks, so 3 input bytes give 8 cipher
			// bytes and 16 hex characters.
			return toHex(cipher.doFinal(src.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff prints each byte as unsigned, so -1 becomes ff rather than
			// ffffffff, and %02x pads 10 to 0a, giving exactly two characters per byte.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
