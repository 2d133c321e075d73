/*
 * Holds one annotated word and its note, both read through getters.
 */
package com.mitano.entity;

/**
 * 诗词注释（JSON，PoemInfo 中）：title 为被注释的词，note 为注释
 */
public class Note {

	private String note;
	private String title;

	public String getNote() {
		return note;
	}

	public String getTitle() {
		return title;
	}
}
