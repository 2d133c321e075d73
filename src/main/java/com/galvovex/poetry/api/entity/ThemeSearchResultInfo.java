/*
 * One page of theme search results. It extends PageResultInfo's status fields with the current
 * page, the total count and the list of ThemePoemBean hits.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 主题搜索结果列表
 */
public class ThemeSearchResultInfo extends PageResultInfo {

	/**
	 * currPage and totalNum are ints that read 0 until set.
	 */
	private int currPage;
	private List<ThemePoemBean> mList;
	private int totalNum;

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public List<ThemePoemBean> getmList() {
		return mList;
	}

	public void setmList(List<ThemePoemBean> mList) {
		this.mList = mList;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
}
