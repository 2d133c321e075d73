/*
 * Update package description with link, info, md5, display info, title, update type and version,
 * all stored as Strings.
 */
package com.galvovex.poetry.api.entity;

/**
 * 升级包信息
 */
public class UpdatePakeageInfo {

	private String href;
	private String info;
	/**
	 * md5 is kept as text only, and this class never compares it with any file.
	 */
	private String md5;
	private String show_info;
	private String title;
	private String updateType;
	/**
	 * ver is a String, so comparing versions as text puts "10" before "9".
	 */
	private String ver;

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setShow_info(String show_info) {
		this.show_info = show_info;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateType(String updateType) {
		this.updateType = updateType;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}
}
