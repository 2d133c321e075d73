package com.galvovex.poetry.api.entity;

/**
 * 首页频道
 */
public class ColumnInfo {

	private String href;
	private String id;
	private String name;

	public void setHref(String href) {
		this.href = href;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
