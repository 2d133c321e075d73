/*
 * Mutable holder for one followed-activity entry: author, user name, title, content, time, and
 * like and comment counts. Every field is a String, counts included, so callers must parse or
 * format numbers themselves. Each field has a plain getter and setter.
 */
package com.mitano.entity;

/**
 * 关注动态列表项
 */
public class MyConcernInfo {

	private String auther;
	private String comment_num;
	private String content;
	private String like1_num;
	private String time;
	private String title;
	private String user_name;

	public String getAuther() {
		return auther;
	}

	public void setAuther(String auther) {
		this.auther = auther;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLike1_num() {
		return like1_num;
	}

	public void setLike1_num(String like1_num) {
		this.like1_num = like1_num;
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

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
