/*
 * Serializable holder for one work's title, counts and time, all kept as Strings; each getter
 * returns what its setter stored, or null before that.
 */
package com.mitano.entity;

import java.io.Serializable;

public class WorksInfo implements Serializable{
	private String title;
	private String count;
	private String look_num;
	private String like1_num;
	private String liuyan_num;
	private String like2_num;
	/**
	 * The time is a String with no format enforced here, so any parsing or ordering is up to the
	 * caller.
	 */
	private String time;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getLook_num() {
		return look_num;
	}
	public void setLook_num(String look_num) {
		this.look_num = look_num;
	}
	public String getLike1_num() {
		return like1_num;
	}
	public void setLike1_num(String like1_num) {
		this.like1_num = like1_num;
	}
	public String getLiuyan_num() {
		return liuyan_num;
	}
	public void setLiuyan_num(String liuyan_num) {
		this.liuyan_num = liuyan_num;
	}
	public String getLike2_num() {
		return like2_num;
	}
	public void setLike2_num(String like2_num) {
		this.like2_num = like2_num;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
}
