/*
 * Notification record with content, type, target id and a viewed flag, all kept as strings.
 */
package com.mitano.entity;

/**
 * 消息通知（JSON）
 */
public class NewsInfo {

	private String content;
	private String is_look;
	private String tid;
	private String type;

	public String getContent() {
		return content;
	}

	public String getIs_look() {
		return is_look;
	}

	public String getTid() {
		return tid;
	}

	public String getType() {
		return type;
	}
}
