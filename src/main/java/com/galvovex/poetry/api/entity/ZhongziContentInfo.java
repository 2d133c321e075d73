/*
 * Full Zhongzi work content: author, text, id, name, status and submit time, all Strings set one
 * by one with no getters here.
 */
package com.galvovex.poetry.api.entity;

/**
 * 种子作品内容
 */
public class ZhongziContentInfo {

	private String author;
	private String content;
	private String id;
	private String name;
	private String status;
	/**
	 * submit_time is stored as text, without date parsing.
	 */
	private String submit_time;

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}
}
