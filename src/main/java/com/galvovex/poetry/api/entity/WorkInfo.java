/*
 * Work record with author, content, name, status, submit time and title. All six are Strings
 * written through setters, with no getters here.
 */
package com.galvovex.poetry.api.entity;

/**
 * 作品
 */
public class WorkInfo {

	private String author;
	private String content;
	private String name;
	private String status;
	/**
	 * submit_time is plain text, with no date format enforced.
	 */
	private String submit_time;
	private String title;

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setContent(String content) {
		this.content = content;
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

	public void setTitle(String title) {
		this.title = title;
	}
}
