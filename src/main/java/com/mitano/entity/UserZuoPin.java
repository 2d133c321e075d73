/*
 * Holds a user's works: list carries the Zuopin entries, and num, the total, is a string that is
 * not derived from list.
 */
package com.mitano.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户作品（JSON，UserInfo.zuopin）：num 为总数
 */
public class UserZuoPin implements Serializable {

	private List<Zuopin> list;
	private String num;

	public List<Zuopin> getList() {
		return list;
	}

	public String getNum() {
		return num;
	}
}
