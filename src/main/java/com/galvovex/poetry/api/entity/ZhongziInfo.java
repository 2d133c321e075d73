/*
 * Zhongzi list entry: author, id, name, status and submit time. Every field except status has a
 * getter, and all are Strings stored as given.
 */
package com.galvovex.poetry.api.entity;

/**
 * 种子作品列表项
 */
public class ZhongziInfo {

	private String author;
	private String id;
	private String name;
	private String status;
	/**
	 * status has a setter only, so it cannot be read back through this class.
	 */
	private String submit_time;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}
}
