/*
 * Mutable theme group holding a name, a type string and a list of ThemeSubInfo items, each read
 * and replaced through getters and setters.
 */
package com.mitano.entity;

import java.util.List;

/**
 * 主题分组（JSON）
 */
public class ThemeInfo {

	private List<ThemeSubInfo> list;
	private String name;
	private String type;

	public List<ThemeSubInfo> getList() {
		return list;
	}

	public void setList(List<ThemeSubInfo> list) {
		this.list = list;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
