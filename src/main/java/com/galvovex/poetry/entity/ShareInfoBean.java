/*
 * Details of a work being shared: share type, poetry id, work name and a seeds flag, all written
 * through setters only.
 */
package com.galvovex.poetry.entity;

/**
 * 分享的作品信息
 */
public class ShareInfoBean {

	private String shareType;
	private String poetryId;
	private String workName;
	/**
	 * A primitive boolean, so it is false unless setIsSeeds(true) is called.
	 */
	private boolean isSeeds;// 是否为种子作品

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public void setPoetryId(String poetryId) {
		this.poetryId = poetryId;
	}

	public void setWorkName(String workName) {
		this.workName = workName;
	}

	public void setIsSeeds(boolean isSeeds) {
		this.isSeeds = isSeeds;
	}
}
