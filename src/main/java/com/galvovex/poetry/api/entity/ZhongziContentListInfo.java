/*
 * Page result whose list holds ZhongziContentInfo items; getmList returns null before setmList.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

public class ZhongziContentListInfo extends PageResultInfo {
	
	private List<ZhongziContentInfo> mList = null;
	
	public List<ZhongziContentInfo> getmList() {
		return mList;
	}
	
	public void setmList(List<ZhongziContentInfo> mList) {
		this.mList = mList;
	}
}
