/*
 * Holds one search term title, exposed through a getter only.
 */
package com.mitano.entity;

/**
 * 热门搜索词（JSON）
 */
public class HotWords {

	private String title;

	public String getTitle() {
		return title;
	}
}
