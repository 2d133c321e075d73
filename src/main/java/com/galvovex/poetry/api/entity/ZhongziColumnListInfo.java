/*
 * Page result for Zhongzi columns: a ZhongziColumnInfo list, null until setmList stores it.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 首页频道
 * 
 */
public class ZhongziColumnListInfo extends PageResultInfo {
	
	private List<ZhongziColumnInfo> mList = null;
	
	public List<ZhongziColumnInfo> getmList() {
		return mList;
	}
	
	public void setmList(List<ZhongziColumnInfo> mList) {
		this.mList = mList;
	}
}
