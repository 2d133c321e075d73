/*
 * Serializable holder for one topic record: seven String fields, each read and written only
 * through its own plain getter and setter, with no validation or conversion.
 */
package com.mitano.entity;

import java.io.Serializable;

public class TopicInfo implements Serializable{
	private String title;
	private String auther_url;
	/**
	 * Number-like fields such as this one are kept as text, so callers parse them before doing
	 * arithmetic, and every getter returns null until its setter runs.
	 */
	private String count;
	private String fans_num;
	private String like1_num;
	private String like2_num;
	private String liuyan_num;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAuther_url() {
		return auther_url;
	}
	public void setAuther_url(String auther_url) {
		this.auther_url = auther_url;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getFans_num() {
		return fans_num;
	}
	public void setFans_num(String fans_num) {
		this.fans_num = fans_num;
	}
	public String getLike1_num() {
		return like1_num;
	}
	public void setLike1_num(String like1_num) {
		this.like1_num = like1_num;
	}
	public String getLike2_num() {
		return like2_num;
	}
	public void setLike2_num(String like2_num) {
		this.like2_num = like2_num;
	}
	public String getLiuyan_num() {
		return liuyan_num;
	}
	public void setLiuyan_num(String liuyan_num) {
		this.liuyan_num = liuyan_num;
	}
	
}
