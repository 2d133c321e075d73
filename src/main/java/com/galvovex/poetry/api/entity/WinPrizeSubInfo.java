/*
 * Serializable middle level of the prize tree: an id, name, month, type and zwid, plus a list of
 * WinPrizeTypeSubInfo. Java serialization of the whole tree also requires that the List
 * implementation assigned to the list field is serializable.
 */
package com.galvovex.poetry.api.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 获奖作品的月份 / 分类
 */
public class WinPrizeSubInfo implements Serializable {

	private String id;
	/**
	 * Null until setList is called, and stored by reference.
	 */
	private List<WinPrizeTypeSubInfo> list;
	/**
	 * month is plain text, with no date format enforced.
	 */
	private String month;
	private String name;
	private String type;
	private String zwid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<WinPrizeTypeSubInfo> getList() {
		return list;
	}

	public void setList(List<WinPrizeTypeSubInfo> list) {
		this.list = list;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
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

	public void setZwid(String zwid) {
		this.zwid = zwid;
	}
}
