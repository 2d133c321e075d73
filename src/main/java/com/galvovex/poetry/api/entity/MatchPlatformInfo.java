/*
 * Mutable list entry for one match platform item, filled one field at a time through setters. All
 * sixteen fields are Strings kept exactly as given, with no parsing, trimming or validation. The
 * snake_case field and accessor names are part of the class's public shape, so renaming one also
 * renames the property seen through these accessors.
 */
package com.galvovex.poetry.api.entity;

/**
 * 赛事平台列表项
 */
public class MatchPlatformInfo {

	private String block_type;
	private String content;
	private String cover_img;
	/**
	 * curtime and end_date are plain text, and no date format is enforced.
	 */
	private String curtime;
	private String end_date;
	private String href;
	/**
	 * is_show is a String rather than a boolean, so any visibility test has to compare text.
	 */
	private String is_show;
	private String lastmodify;
	private String race_id;
	private String race_title;
	/**
	 * resp_code is stored as text, unlike the int responseCode that PageResultInfo keeps.
	 */
	private String resp_code;
	private String seqid;
	private String status;
	private String title;
	private String top_img;
	/**
	 * type and block_type are separate Strings, and setting one never changes the other.
	 */
	private String type;

	public void setBlock_type(String block_type) {
		this.block_type = block_type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCover_img(String cover_img) {
		this.cover_img = cover_img;
	}

	public void setCurtime(String curtime) {
		this.curtime = curtime;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public String getIs_show() {
		return is_show;
	}

	public void setIs_show(String is_show) {
		this.is_show = is_show;
	}

	public void setLastmodify(String lastmodify) {
		this.lastmodify = lastmodify;
	}

	public void setRace_id(String race_id) {
		this.race_id = race_id;
	}

	public void setRace_title(String race_title) {
		this.race_title = race_title;
	}

	public void setResp_code(String resp_code) {
		this.resp_code = resp_code;
	}

	public String getSeqid() {
		return seqid;
	}

	public void setSeqid(String seqid) {
		this.seqid = seqid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTop_img() {
		return top_img;
	}

	public void setTop_img(String top_img) {
		this.top_img = top_img;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
