package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 打油诗内容及评论；count 为评论总数
 */
public class DaYouContentInfo {

	private String author;
	private List<ButtonItemInfo> buttonItemListInfo;
	private List<CommentInfo> commentListInfo;
	private String content;
	private int count;
	private String id;
	private String name;
	private String shareUrl;

	public void setAuthor(String author) {
		this.author = author;
	}

	public List<ButtonItemInfo> getButtonItemListInfo() {
		return buttonItemListInfo;
	}

	public void setButtonItemListInfo(List<ButtonItemInfo> buttonItemListInfo) {
		this.buttonItemListInfo = buttonItemListInfo;
	}

	public List<CommentInfo> getCommentListInfo() {
		return commentListInfo;
	}

	public void setCommentListInfo(List<CommentInfo> commentListInfo) {
		this.commentListInfo = commentListInfo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
