/*
 * Page result for template columns: a TemplateColumnInfo list, null until setmList stores it.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 模板专题栏目列表
 * 
 */
public class TemplateColumnListInfo extends PageResultInfo {
	
	private List<TemplateColumnInfo> mList = null;
	
	public List<TemplateColumnInfo> getmList() {
		return mList;
	}
	
	public void setmList(List<TemplateColumnInfo> mList) {
		this.mList = mList;
	}
}
