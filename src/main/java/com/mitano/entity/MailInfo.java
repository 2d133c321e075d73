/*
 * Mail record with id, title, content and creation time, all strings read through getters.
 */
package com.mitano.entity;

/**
 * 站内信（JSON）
 */
public class MailInfo {

	private String content;
	private String ctime;
	private String mid;
	private String title;

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getMid() {
		return mid;
	}

	public String getTitle() {
		return title;
	}
}
