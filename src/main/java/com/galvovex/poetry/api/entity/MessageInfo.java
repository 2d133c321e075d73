/*
 * Serializable holder for one system message, with its content, id, submit time and title all kept
 * as Strings.
 */
package com.galvovex.poetry.api.entity;

import java.io.Serializable;

/**
 * 系统消息
 */
public class MessageInfo implements Serializable {

	private String content;
	private String id;
	/**
	 * submitTime is plain text, so ordering messages by it compares strings rather than times.
	 */
	private String submitTime;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
