/*
 * One settings row: an int id, its text, and a TYPE marking where the row sits in its group.
 */
package com.galvovex.poetry.entity;

/**
 * 设置列表的一行
 */
public class SettingsItem {

	/** 行在分组中的位置 */
	public enum TYPE {
		ALL, MIDDLE, BOTTOM
	}

	/**
	 * id is a primitive int and reads 0 until setId is called.
	 */
	private int id;
	private String text;
	private TYPE type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(TYPE type) {
		this.type = type;
	}
}
