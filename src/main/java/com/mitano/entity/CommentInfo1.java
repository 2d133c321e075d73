/*
 * Comment record with author, text, time and parent fields, plus the user being replied to.
 * Because it is Serializable, serializing it succeeds only if the User held in touser is
 * serializable too.
 */
package com.mitano.entity;

import java.io.Serializable;

/**
 * 作品评论（JSON，Zuopin.list 中），touser 为回复对象
 */
public class CommentInfo1 implements Serializable {

	private String content;
	private String ctime;
	private String face;
	private String id;
	private String nickname;
	private String pid;
	private User touser;
	private String uid;

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getFace() {
		return face;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPid() {
		return pid;
	}

	public User getTouser() {
		return touser;
	}

	public String getUid() {
		return uid;
	}
}
