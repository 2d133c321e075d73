package com.galvovex.poetry.api.entity;

/**
 * 焦点图
 */
public class JiaoDianTuInfo {

	private String cnum;
	private String commentUrl;
	private String end_time;
	private String href;
	private String id;
	private String img;
	private String pubtime;
	private String subtitle;
	private String title;
	private String topicUrl;
	private String topimg;

	public void setCnum(String cnum) {
		this.cnum = cnum;
	}

	public void setCommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}

	public void setTopimg(String topimg) {
		this.topimg = topimg;
	}
}
