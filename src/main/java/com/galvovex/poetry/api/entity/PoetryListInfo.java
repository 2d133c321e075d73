/*
 * Page result holding a PoetryType list that reads null until setmList assigns it.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 首页频道
 */
public class PoetryListInfo extends PageResultInfo {
	
	private List<PoetryType> mList = null;
	
	public List<PoetryType> getmList() {
		return mList;
	}
	
	public void setmList(List<PoetryType> mList) {
		this.mList = mList;
	}
}
