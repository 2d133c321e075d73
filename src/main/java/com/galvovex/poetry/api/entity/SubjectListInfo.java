/*
 * Page result carrying SubjectInfo items in a list that starts null.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 首页频道
 * 
 */
public class SubjectListInfo extends PageResultInfo {
	
	private List<SubjectInfo> mList = null;
	
	public List<SubjectInfo> getmList() {
		return mList;
	}
	
	public void setmList(List<SubjectInfo> mList) {
		this.mList = mList;
	}
}
