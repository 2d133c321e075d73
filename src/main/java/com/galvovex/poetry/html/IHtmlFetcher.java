/*
 * Contract for parsers that read document bytes into navigation nodes and categories, optionally
 * filtered by category.
 */
package com.galvovex.poetry.html;

import java.util.List;

public interface IHtmlFetcher {
	
	public void init(byte[] data, String encoding);
	
	//返回所有导读标签
	public List<XebNaviNode> fetch();
	
	public List<XebNaviNode> fetchByCategroy(String category);
	
	public List<String> getCategoryList();
	
}
