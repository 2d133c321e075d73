package com.galvovex.poetry.api.entity;

/**
 * 打油诗评论
 */
public class CommentInfo {

	private String author;
	private String comment;
	private String date;
	private String id;

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(String id) {
		this.id = id;
	}
}
