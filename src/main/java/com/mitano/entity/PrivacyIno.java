/*
 * User entry with uid, nickname, face, status and follow flag. Only firstPY and is_guanzhu have
 * setters, so only those two can change in code after the entry is built; the rest are read-only.
 */
package com.mitano.entity;

/**
 * 粉丝 / 好友 / 黑名单用户（JSON），zhuangtai 为状态，firstPY 在本地设置
 */
public class PrivacyIno {

	private String face;
	private String firstPY;
	private String is_guanzhu;
	private String nickname;
	private String uid;
	private String zhuangtai;

	public String getFace() {
		return face;
	}

	public String getFirstPY() {
		return firstPY;
	}

	public void setFirstPY(String firstPY) {
		this.firstPY = firstPY;
	}

	public String getIs_guanzhu() {
		return is_guanzhu;
	}

	public void setIs_guanzhu(String is_guanzhu) {
		this.is_guanzhu = is_guanzhu;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUid() {
		return uid;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}
}
