/*
 * Holder for a subject's href, id and name that exposes setters but no getters.
 */
package com.galvovex.poetry.api.entity;

/**
 * 专题
 */
public class SubjectInfo {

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
