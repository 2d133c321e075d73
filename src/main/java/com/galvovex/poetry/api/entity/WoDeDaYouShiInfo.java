/*
 * Serializable record of one WoDeDaYouShi entry with getters only. None of its five fields is
 * assigned in this class.
 */
package com.galvovex.poetry.api.entity;

import java.io.Serializable;

/**
 * 我的打油诗
 */
public class WoDeDaYouShiInfo implements Serializable {

	private String author;
	/**
	 * comment_num is text, not a number.
	 */
	private String comment_num;
	private String content;
	private String id;
	private String name;

	public String getAuthor() {
		return author;
	}

	public String getComment_num() {
		return comment_num;
	}

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
