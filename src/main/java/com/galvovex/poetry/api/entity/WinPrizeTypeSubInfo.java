/*
 * Serializable leaf of the prize tree: one link with id, name, title and type, all Strings.
 */
package com.galvovex.poetry.api.entity;

import java.io.Serializable;

/**
 * 获奖分类链接
 */
public class WinPrizeTypeSubInfo implements Serializable {

	/**
	 * href is stored as given, so relative or absolute form depends on the source.
	 */
	private String href;
	private String id;
	private String name;
	private String title;
	private String type;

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

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}
}
