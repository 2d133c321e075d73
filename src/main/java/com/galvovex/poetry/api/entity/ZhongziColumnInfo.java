/*
 * Zhongzi column entry with link, id, image, subtitle and title Strings, written through setters
 * only.
 */
package com.galvovex.poetry.api.entity;

/**
 * 种子作品栏目
 */
public class ZhongziColumnInfo {

	private String href;
	private String id;
	private String img;
	private String subtitle;
	private String title;

	public void setHref(String href) {
		this.href = href;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
