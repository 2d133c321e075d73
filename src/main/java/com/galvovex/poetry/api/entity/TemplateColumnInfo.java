/*
 * One column of the poetry school list: link, id, image, level, subtitle, title and type, all kept
 * as Strings. Only href, id and title can be read back through getters.
 */
package com.galvovex.poetry.api.entity;

/**
 * 诗词学堂栏目
 */
public class TemplateColumnInfo {

	private String href;
	private String id;
	private String img;
	/**
	 * level is text, so comparing levels compares strings rather than numbers.
	 */
	private String level;
	private String subtitle;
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

	public void setImg(String img) {
		this.img = img;
	}

	public void setLevel(String level) {
		this.level = level;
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

	public void setType(String type) {
		this.type = type;
	}
}
