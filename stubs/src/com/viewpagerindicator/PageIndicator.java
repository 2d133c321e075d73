// Small replacement for the ViewPagerIndicator library, written for this project: what every page indicator offers.
package com.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator {
	void setViewPager(ViewPager view);

	void notifyDataSetChanged();
}
