/*
 * One poem hit from a theme search, with author, dynasty, id, name, source, subtitle and a quyuan
 * field, all Strings. Only the name has a getter here, and the other fields are set but read
 * elsewhere, if at all.
 */
package com.galvovex.poetry.api.entity;

/**
 * 主题搜索结果
 */
public class ThemePoemBean {

	private String author;
	private String dynasty;
	/**
	 * id is a String, so two hits with the same id are still distinct objects, because no equality
	 * is defined.
	 */
	private String id;
	private String name;
	private String quyuan;
	private String source;
	private String sub_title;

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDynasty(String dynasty) {
		this.dynasty = dynasty;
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

	public void setQuyuan(String quyuan) {
		this.quyuan = quyuan;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}
}
