/*
 * Password reset request with getters only. Its three fields read null unless they are assigned
 * without these accessors.
 */
package com.galvovex.poetry.api.entity;

/**
 * 重置密码请求，verify 为短信验证码
 */
public class ResetPwInfo {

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
