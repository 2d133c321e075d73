/*
 * Register request whose password, phone number and verify fields have getters only. Nothing in
 * this class assigns them, so they read null unless set without these accessors.
 */
package com.galvovex.poetry.api.entity;

/**
 * 注册请求，verify 为短信验证码
 */
public class RegisterInfo {

	private String password;
	private String phoneNum;
	private String verify;

	public String getPassword() {
		return password;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getVerify() {
		return verify;
	}
}
