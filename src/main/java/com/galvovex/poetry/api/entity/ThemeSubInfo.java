/*
 * Sub-theme entry with id, name, spell and url Strings, where only name and spell have getters.
 */
package com.galvovex.poetry.api.entity;

/**
 * 子主题
 */
public class ThemeSubInfo {

	private String id;
	private String name;
	private String spell;
	private String url;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
