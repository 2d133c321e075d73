/*
 * Outcome of an update check: download link, info text, title and an int update type, each a plain
 * accessor pair.
 */
package com.galvovex.poetry.api.entity;

/**
 * 检查更新结果
 */
public class UpdateInfo {

	private String downloadUrl;
	private String info;
	private String title;
	/**
	 * updateType is an int here, while UpdatePakeageInfo keeps its updateType as a String, so
	 * moving a value between them needs parsing.
	 */
	private int updateType;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}
}
