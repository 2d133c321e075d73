/*
 * Carousel item with id, picture, title and link fields, readable through getters only.
 */
package com.mitano.entity;

/**
 * 首页轮播图（JSON "list"）
 */
public class BrannerInfo {

	private String id;
	private String pic;
	private String title;
	private String url;

	public String getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
