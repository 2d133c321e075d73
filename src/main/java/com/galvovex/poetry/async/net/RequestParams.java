/*
 * Collects request parameters in insertion order and renders them as a URL-encoded query string,
 * which toString returns for callers that use it as a request body.
 */
package com.galvovex.poetry.async.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * @ClassName: RequestParams
 * @Description:请求参数，按加入顺序拼成URL查询串
 */
public class RequestParams {

	/**
	 * With LinkedHashMap, putting an existing key again replaces its value but keeps the key's
	 * original position.
	 */
	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	/**
	 * 加入一个参数，key或value为null时忽略
	 */
	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/**
	 * key1=value1&key2=value2，值按UTF-8做URL编码
	 */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				// The separator goes before every entry except the first. For example,
				// put("a","1") then put("b","x y") gives "a=1&b=x+y", since URLEncoder turns a
				// space into '+'.
				if (sb.length() > 0) {
					sb.append("&");
				}
				// Keys are encoded too, not only values.
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this path is not reached in practice. If
			// it were, whatever had been built so far would be returned.
			e.printStackTrace();
		}
		return sb.toString();
	}

	/** POST 的调用方把 toString() 当作请求体 */
	@Override
	public String toString() {
		return getParamString();
	}
}
