/*
 * Guide entry holding a title, a block id, its text, span text and a description, written through
 * setters. Only the title can be read back.
 */
package com.galvovex.poetry.html;

/**
 * 导读标签：页面中一个<h3>块的标题、正文及所在块的id
 */
public class XebNaviNode {

	private String title;
	/**
	 * blockId is an int and reads 0 until set.
	 */
	private int blockId;
	private String text;
	private String spanText;
	private String description;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSpanText(String spanText) {
		this.spanText = spanText;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
