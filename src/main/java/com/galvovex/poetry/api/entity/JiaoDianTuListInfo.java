/*
 * Page result with a JiaoDianTuInfo list; the list is null until setmList assigns it, and the
 * setter stores the given reference.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 焦点图列表
 */
public class JiaoDianTuListInfo extends PageResultInfo {
	private List<JiaoDianTuInfo> mList = null;
	
	public List<JiaoDianTuInfo> getmList() {
		return mList;
	}
	
	public void setmList(List<JiaoDianTuInfo> mList) {
		this.mList = mList;
	}
}
