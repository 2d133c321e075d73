/*
 * Receives a poem's title, content, share URL and comment count from a detail fragment.
 */
package com.galvovex.poetry.fragment;

public interface HttpPoetryDetailInterface {

	public void setPoetryContent(String content);

	public void setPoetryTitle(String content);

	public void setCommentNums(String numsString);
	
	public void setPoetryShareUrl(String shareUrl);
	
}
