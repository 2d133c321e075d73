/*
 * Theme group with a name, a spell string and its sub-themes, written through setters only.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 主题分组
 */
public class ThemeInfo {

	/**
	 * The list passed to setmSubList is stored by reference, not copied.
	 */
	private List<ThemeSubInfo> mSubList;
	private String name;
	private String spell;

	public void setmSubList(List<ThemeSubInfo> mSubList) {
		this.mSubList = mSubList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}
}
