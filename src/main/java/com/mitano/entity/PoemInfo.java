/*
 * Poem detail with id, title, poet, dynasty and notes text, plus two lists of Note: one for the
 * title and one for the body. Each list stays null unless it is filled.
 */
package com.mitano.entity;

import java.util.List;

/**
 * 诗词详情（JSON "info"），shiren 诗人，chaodai 朝代
 */
public class PoemInfo {

	private String chaodai;
	private String id;
	private List<Note> note_content;
	private List<Note> note_title;
	private String notes;
	private String shiren;
	private String title;

	public String getChaodai() {
		return chaodai;
	}

	public String getId() {
		return id;
	}

	public List<Note> getNote_content() {
		return note_content;
	}

	public List<Note> getNote_title() {
		return note_title;
	}

	public String getNotes() {
		return notes;
	}

	public String getShiren() {
		return shiren;
	}

	public String getTitle() {
		return title;
	}
}
