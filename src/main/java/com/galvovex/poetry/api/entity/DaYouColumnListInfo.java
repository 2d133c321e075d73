/*
 * Page result holding a DaYouColumnInfo list, which stays null until setmList assigns one.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 首页频道
 * 
 */
public class DaYouColumnListInfo extends PageResultInfo {

	private List<DaYouColumnInfo> mList = null;

	public List<DaYouColumnInfo> getmList() {
		return mList;
	}

	public void setmList(List<DaYouColumnInfo> mList) {
		this.mList = mList;
	}
}
