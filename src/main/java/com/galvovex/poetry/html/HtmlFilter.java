/*
 * Contract for filters that fit HTML to a screen and report the resource ids found.
 */
package com.galvovex.poetry.html;

import java.util.List;

public interface HtmlFilter {
	public void init(String content, String basePath, int SCREEN_WIDTH, int SCREEN_HEIGHT);

	public String filter();
	
	public List<Integer> getResources();
}
