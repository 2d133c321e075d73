/*
 * Holds one sub-theme with read-only fields; being Serializable, it can travel in an intent extra
 * or a bundle.
 */
package com.mitano.entity;

import java.io.Serializable;

/**
 * 子主题（JSON）
 */
public class ThemeSubInfo implements Serializable {

	private String id;
	private String name;
	private String title;
	private String type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}
}
