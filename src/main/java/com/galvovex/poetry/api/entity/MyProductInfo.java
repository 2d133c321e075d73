/*
 * Entered or prize-winning work, with text fields for author, content, status, prize data and
 * votes. It nests a list of WinPrizeSubInfo, and each of those holds a list of
 * WinPrizeTypeSubInfo, giving a three-level tree. Every scalar field is a String stored as set,
 * with no conversion.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 参赛作品 / 获奖作品
 */
public class MyProductInfo {

	private String author;
	private String content;
	private String id;
	/**
	 * last_price_type and price_type are independent fields, and setting one leaves the other
	 * unchanged.
	 */
	private String last_price_type;
	/**
	 * Null until setList is called. The list is stored by reference, so later changes to the
	 * caller's list show through getList.
	 */
	private List<WinPrizeSubInfo> list;
	private String name;
	private String price_type;
	private String prize_level;
	private String status;
	private String submit_time;
	private String type;
	private String userMobile;
	/**
	 * vote_count is text, so compared as Strings "9" sorts after "10". Numeric ordering needs
	 * parsing first.
	 */
	private String vote_count;
	/**
	 * zwid and id are separate Strings, and nothing here keeps them in step.
	 */
	private String zwid;

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLast_price_type() {
		return last_price_type;
	}

	public void setLast_price_type(String last_price_type) {
		this.last_price_type = last_price_type;
	}

	public List<WinPrizeSubInfo> getList() {
		return list;
	}

	public void setList(List<WinPrizeSubInfo> list) {
		this.list = list;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice_type(String price_type) {
		this.price_type = price_type;
	}

	public String getPrize_level() {
		return prize_level;
	}

	public void setPrize_level(String prize_level) {
		this.prize_level = prize_level;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSubmit_time() {
		return submit_time;
	}

	public void setSubmit_time(String submit_time) {
		this.submit_time = submit_time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getVote_count() {
		return vote_count;
	}

	public void setVote_count(String vote_count) {
		this.vote_count = vote_count;
	}

	public String getZwid() {
		return zwid;
	}

	public void setZwid(String zwid) {
		this.zwid = zwid;
	}
}
