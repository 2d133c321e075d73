package com.dalrevex;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import android.text.Html;

import com.google.gson.Gson;

/**
 * 后台json数据解析
 */
public class JsonPraise {

	/**
	 * 取顶层字段的值(对象、数组为其json文本)，没有该字段或json无效时返回""
	 */
	public static String optCode(String json, String key) {
		try {
			return new JSONObject(json).optString(key);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 将key对应的对象转换成实体，没有该字段时返回null
	 */
	public static <T> T optObjData(String json, Class<T> clazz, String key) throws JSONException {
		Object value = new JSONObject(json).opt(key);
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		return new Gson().fromJson(value.toString(), clazz);
	}

	/**
	 * 将key对应的数组转换成列表(type由TypeToken得到)，没有该字段时返回null
	 */
	public static <T> T optListData(String json, Type type, String key) throws JSONException {
		Object value = new JSONObject(json).opt(key);
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		return new Gson().fromJson(value.toString(), type);
	}

	/**
	 * 去掉html标签和转义字符
	 */
	public static String htmlToString(String html) {
		String str = Html.fromHtml(html).toString();
		// 转义过的标签再解析一次
		str = Html.fromHtml(str).toString();
		return str.trim();
	}

	/**
	 * 时间戳(秒)转换成日期格式字符串
	 */
	public static String TimeStamp2Date(String timestampString) {
		long timestamp = Long.parseLong(timestampString) * 1000;
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(timestamp));
	}
}
