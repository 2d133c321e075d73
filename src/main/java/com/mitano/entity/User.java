/*
 * Holds an author as read from JSON; face, nickname and uid also have setters so callers can
 * change them after parsing, while fensi_num stays read-only and, like every field, is kept as a
 * string.
 */
package com.mitano.entity;

import java.io.Serializable;

/**
 * 作者（JSON，Zuopin、CommentInfo1 中）
 */
public class User implements Serializable {

	private String face;
	private String fensi_num;
	private String nickname;
	private String uid;

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getFensi_num() {
		return fensi_num;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
