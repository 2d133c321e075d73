/*
 * Page result holding a WoDeDaYouShiInfo list that stays null until setmList assigns it.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 大赛诗列表
 */
public class WoDeDaYouShiListInfo extends PageResultInfo {
	
	private List<WoDeDaYouShiInfo> mList = null;
	
	public List<WoDeDaYouShiInfo> getmList() {
		return mList;
	}
	
	public void setmList(List<WoDeDaYouShiInfo> mList) {
		this.mList = mList;
	}
}
