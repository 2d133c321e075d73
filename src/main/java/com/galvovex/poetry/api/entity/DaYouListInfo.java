/*
 * Page result holding a DaYouInfo list together with a page number and a count, each set and read
 * through its own accessor.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 返回数据列表
 * 
 */
public class DaYouListInfo extends PageResultInfo {

	private List<DaYouInfo> mList = null;    //数据列表
	private int mCurrentPage;    //页码
	private int mCount;    //数量

	public List<DaYouInfo> getmList() {
		return mList;
	}

	public void setmList(List<DaYouInfo> mList) {
		this.mList = mList;
	}


	public int getCurrentpage() {
		return mCurrentPage;
	}

	/**
	 * Writes mCurrentPage, the field read by getCurrentpage; both int fields read 0 until set.
	 */
	public void setCurrenPage(int currentpage) {
		this.mCurrentPage = currentpage;
	}

	public int getCount() {
		return mCount;
	}

	public void setCount(int count) {
		this.mCount = count;
	}

}
