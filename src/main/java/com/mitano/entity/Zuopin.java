/*
 * Serializable record of one posted item: identifiers, title, body, creation time, type, several
 * counters, three flag fields, the posting User and a list of CommentInfo1 entries. Every accessor
 * stores or returns its field as is, with no parsing, defaults or copying.
 */
package com.mitano.entity;

import java.io.Serializable;
import java.util.List;

public class Zuopin implements Serializable{
	private String aid;
	private String uid;
	private String title;
	private String content;
	/**
	 * Creation time is held as raw text; no conversion happens here.
	 */
	private String ctime;
	private String type;
	private String guanzhu_num;
	private String shoucang_num;
	private String pinglun_num;
	private String zan_num;
	private String view_num;
	/**
	 * The is_ fields are Strings, not booleans, so callers compare them against the text values
	 * the data uses rather than testing them directly.
	 */
	private String is_jing;
	private String is_zan;
	private String is_shoucang;
	private User user;
	private List<CommentInfo1> list;
	
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getGuanzhu_num() {
		return guanzhu_num;
	}
	public void setGuanzhu_num(String guanzhu_num) {
		this.guanzhu_num = guanzhu_num;
	}
	public String getShoucang_num() {
		return shoucang_num;
	}
	public void setShoucang_num(String shoucang_num) {
		this.shoucang_num = shoucang_num;
	}
	public String getPinglun_num() {
		return pinglun_num;
	}
	public void setPinglun_num(String pinglun_num) {
		this.pinglun_num = pinglun_num;
	}
	public String getZan_num() {
		return zan_num;
	}
	public void setZan_num(String zan_num) {
		this.zan_num = zan_num;
	}
	public String getView_num() {
		return view_num;
	}
	public void setView_num(String view_num) {
		this.view_num = view_num;
	}
	public String getIs_jing() {
		return is_jing;
	}
	public void setIs_jing(String is_jing) {
		this.is_jing = is_jing;
	}
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public String getIs_zan() {
		return is_zan;
	}
	public void setIs_zan(String is_zan) {
		this.is_zan = is_zan;
	}
	public String getIs_shoucang() {
		return is_shoucang;
	}
	public void setIs_shoucang(String is_shoucang) {
		this.is_shoucang = is_shoucang;
	}
	public List<CommentInfo1> getList() {
		return list;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list, or to the one
	 * getList returns, show up in this object; a null list stays null.
	 */
	public void setList(List<CommentInfo1> list) {
		this.list = list;
	}
}
