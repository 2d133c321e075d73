/*
 * Holds one poem of a theme search; having only getters and no constructor, it can be filled only
 * reflectively, as JSON parsing does.
 */
package com.mitano.entity;

/**
 * 主题搜索结果诗词（JSON）
 */
public class ThemePoemBean {

	private String id;
	private String shiren;
	private String title;
	private String zuopinji;

	public String getId() {
		return id;
	}

	public String getShiren() {
		return shiren;
	}

	public String getTitle() {
		return title;
	}

	public String getZuopinji() {
		return zuopinji;
	}
}
