/*
 * Read-only login request holding a password and phone number, with getters but no setters.
 */
package com.galvovex.poetry.api.entity;

/**
 * 登录请求
 */
public class LoginInfo {

	private String password;
	private String phoneNum;

	public String getPassword() {
		return password;
	}

	public String getPhoneNum() {
		return phoneNum;
	}
}
