/*
 * Page result carrying WorkInfo items in a list that starts null.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 首页频道
 * 
 */
public class WorkListInfo extends PageResultInfo {
	
	private List<WorkInfo> mList = null;
	
	public List<WorkInfo> getmList() {
		return mList;
	}
	
	public void setmList(List<WorkInfo> mList) {
		this.mList = mList;
	}
}
