package com.dalrevex;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母(GB2312一级汉字按拼音排序，用区位码分界)，用于A-Z索引
 */
public class CharacterParser {

	// 各拼音首字母第一个汉字的区位码，最后一个为一级汉字结束位置
	private static final int[] SEC_POS_VALUE = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
			3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final String FIRST_LETTER = "ABCDEFGHJKLMNOPQRSTWXYZ";

	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 取首字的拼音首字母(大写)，不是字母或汉字时返回"#"
	 */
	public String getFirstChar(String str) {
		if (str == null || str.trim().length() == 0) {
			return "#";
		}
		char c = str.trim().charAt(0);
		if (c < 128) {
			return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : "#";
		}
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length == 2) {
				int secPos = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
				for (int i = 0; i < FIRST_LETTER.length(); i++) {
					if (secPos >= SEC_POS_VALUE[i] && secPos < SEC_POS_VALUE[i + 1]) {
						return String.valueOf(FIRST_LETTER.charAt(i));
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "#";
	}
}
