/*
 * Page result whose list holds PoetryContentInfo items; getmList returns null until setmList runs.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

public class ShiCiContentListInfo extends PageResultInfo {
	
	private List<PoetryContentInfo> mList = null;
	
	public List<PoetryContentInfo> getmList() {
		return mList;
	}
	
	public void setmList(List<PoetryContentInfo> mList) {
		this.mList = mList;
	}
}
