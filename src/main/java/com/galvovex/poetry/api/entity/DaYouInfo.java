package com.galvovex.poetry.api.entity;

/**
 * 打油诗列表项
 */
public class DaYouInfo {

	private String comment_num;
	private String comment_url;
	private String content;
	private boolean essence;
	private String id;
	private String name;
	private String status;
	private String submit_time;
	private String type;
	private String userMobile;

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getcomment_url() {
		return comment_url;
	}

	public void setcomment_url(String comment_url) {
		this.comment_url = comment_url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setEssence(boolean essence) {
		this.essence = essence;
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

	public String getStatus() {
		return status;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getmUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
}
