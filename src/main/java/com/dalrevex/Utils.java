package com.dalrevex;

import android.content.Context;
import android.widget.EditText;

public class Utils {

	/**
	 * dp转px
	 */
	public static int dip2px(int dpValue, Context context) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 取输入框去掉首尾空格的内容
	 */
	public static String getText(EditText editText) {
		return editText.getText().toString().trim();
	}

	/**
	 * 是否为11位手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("1\\d{10}");
	}
}
