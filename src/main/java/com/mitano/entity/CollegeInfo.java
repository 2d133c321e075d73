/*
 * Plain holder for an article's title, time and content, all strings written and read through
 * setters and getters.
 */
package com.mitano.entity;

/**
 * 学院文章列表项
 */
public class CollegeInfo {

	private String content;
	private String time;
	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
