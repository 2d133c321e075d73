/*
 * Account record with face, mobile number, nickname and chat password, all strings exposed only
 * through getters.
 */
package com.mitano.entity;

/**
 * 登录用户 / 好友（JSON "user"、"list"），hx_password 为环信密码
 */
public class LoginInfo {

	private String face;
	private String hx_password;
	private String mobile;
	private String nickname;

	public String getFace() {
		return face;
	}

	public String getHx_password() {
		return hx_password;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}
}
