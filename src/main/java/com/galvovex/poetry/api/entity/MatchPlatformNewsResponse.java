/*
 * One page of match news: the item list plus the status fields inherited from PageResultInfo.
 */
package com.galvovex.poetry.api.entity;

import java.util.List;

/**
 * 赛事资讯列表
 */
public class MatchPlatformNewsResponse extends PageResultInfo {

	/**
	 * Null until setList is called, because no empty default list is created.
	 */
	private List<MatchPlatformNewInfo> list;

	public List<MatchPlatformNewInfo> getList() {
		return list;
	}

	public void setList(List<MatchPlatformNewInfo> list) {
		this.list = list;
	}
}
