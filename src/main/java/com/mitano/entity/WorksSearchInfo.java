/*
 * Holds one work search hit; every field, ctime included, is a string with a getter only.
 */
package com.mitano.entity;

/**
 * 作品搜索结果（JSON）
 */
public class WorksSearchInfo {

	private String aid;
	private String content;
	private String ctime;
	private String title;

	public String getAid() {
		return aid;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getTitle() {
		return title;
	}
}
