/*
 * Local user row with a numeric id, a user id, a mobile number and an online flag. The first three
 * are fixed by the constructor, and online is the only mutable field.
 */
package com.galvovex.poetry.entity;

/**
 * 本地数据库中的用户(见UserSqlManager)
 */
public class User {

	private int id;
	private String userid;
	private String mobilenumber;
	private boolean online;// 是否为当前用户

	public User(int id, String userid, String mobilenumber, boolean online) {
		this.id = id;
		this.userid = userid;
		this.mobilenumber = mobilenumber;
		this.online = online;
	}

	public int getId() {
		return id;
	}

	public String getUserid() {
		return userid;
	}

	public String getMobilenumber() {
		return mobilenumber;
	}

	public boolean isOnline() {
		return online;
	}

	/**
	 * Only the in-memory flag changes here, and nothing in this class writes it back to storage.
	 */
	public void setOnline(boolean online) {
		this.online = online;
	}
}
