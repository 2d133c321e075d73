/*
 * Submission of one work. It carries the category, race and type ids plus the work's name and
 * content, all as Strings. The accessors store and return values as given, so null or empty
 * content is passed through unchecked.
 */
package com.galvovex.poetry.api.entity;

/**
 * 提交作品
 */
public class SubmitPoetryInfo {

	/**
	 * The three ids are independent Strings, and nothing here ties categoryId or typeId to raceId.
	 */
	private String categoryId;
	private String raceId;
	private String typeId;
	private String workContent;
	private String workName;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getRaceId() {
		return raceId;
	}

	public void setRaceId(String raceId) {
		this.raceId = raceId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getWorkContent() {
		return workContent;
	}

	public void setWorkContent(String workContent) {
		this.workContent = workContent;
	}

	public String getWorkName() {
		return workName;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}
}
