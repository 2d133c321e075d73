/*
 * Fixed annotation span in a poem's text. start, end and the note are set once in the constructor
 * and have no setters, and neither bound is checked against the other or against the text length.
 */
package com.galvovex.poetry.entity;

/**
 * 诗词正文中一段注释的位置(start到end)及注释内容
 */
public class PoemEntity {

	private int start;
	private int end;
	private String annoation;

	public PoemEntity(int start, int end, String annoation) {
		this.start = start;
		this.end = end;
		this.annoation = annoation;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public String getAnnoation() {
		return annoation;
	}
}
