/*
 * Page result holding a ZhongziInfo list, which reads null until setmList assigns one.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 该类用于收藏首页列表数据
 * 
 */
public class ZhongziListInfo extends PageResultInfo {
	
	private List<ZhongziInfo> mList = null;
	
	public List<ZhongziInfo> getmList() {
		return mList;
	}
	
	public void setmList(List<ZhongziInfo> mList) {
		this.mList = mList;
	}
}
