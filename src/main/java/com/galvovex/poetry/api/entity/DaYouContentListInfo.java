/*
 * Page result carrying a DaYouContentInfo list; the field starts null and getmList returns it as
 * stored.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

public class DaYouContentListInfo extends PageResultInfo {

	private List<DaYouContentInfo> mList = null;

	public List<DaYouContentInfo> getmList() {
		return mList;
	}

	public void setmList(List<DaYouContentInfo> mList) {
		this.mList = mList;
	}
}
