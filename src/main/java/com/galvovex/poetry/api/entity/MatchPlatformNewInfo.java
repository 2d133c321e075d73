/*
 * One match news item made of fifteen String fields with plain accessors. It implements
 * Serializable without declaring a serialVersionUID, so the JVM derives one from the class shape,
 * and adding or removing a field changes it and breaks reading back data serialized earlier.
 */
package com.galvovex.poetry.api.entity;

import java.io.Serializable;

/**
 * 赛事资讯
 */
public class MatchPlatformNewInfo implements Serializable {

	private String attr;
	private String cnum;
	private String commentUrl;
	private String end_time;
	private String href;
	private String id;
	private String img;
	/**
	 * is_end is text, not a boolean, so checks against it compare strings.
	 */
	private String is_end;
	/**
	 * jdt_list is held as a single String, not a list, so any splitting is left to the reader.
	 */
	private String jdt_list;
	private String pn;
	/**
	 * pubtime is stored as given, with no date parsing or format check.
	 */
	private String pubtime;
	private String subtitle;
	private String title;
	private String topicUrl;
	private String topimage;

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public void setCnum(String cnum) {
		this.cnum = cnum;
	}

	public void setCommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setIs_end(String is_end) {
		this.is_end = is_end;
	}

	public String getJdt_list() {
		return jdt_list;
	}

	public void setJdt_list(String jdt_list) {
		this.jdt_list = jdt_list;
	}

	public void setPn(String pn) {
		this.pn = pn;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}

	public String getTopimage() {
		return topimage;
	}

	public void setTopimage(String topimage) {
		this.topimage = topimage;
	}
}
