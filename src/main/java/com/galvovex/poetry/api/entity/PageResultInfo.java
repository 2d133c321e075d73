/*
 * Base for results built from XML pages. It adds last-modified text, a numeric response code,
 * display info and a success flag to what BaseApiInfo carries. Subclasses such as the news and
 * theme search results add their own list fields on top.
 */
package com.galvovex.poetry.api.entity;

/**
 * XML页面结果的基类：success 取自 XmlPage.isResponse()
 */
public class PageResultInfo extends BaseApiInfo {

	private String lastmodify;
	/**
	 * The primitive fields default to 0 and false, so a fresh instance reads as an unsuccessful
	 * response with code 0 until the setters run.
	 */
	private int responseCode;
	private String show_info;
	private boolean success;

	public String getLastmodify() {
		return lastmodify;
	}

	public void setLastmodify(String lastmodify) {
		this.lastmodify = lastmodify;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public String getShow_info() {
		return show_info;
	}

	public void setShow_info(String show_info) {
		this.show_info = show_info;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
