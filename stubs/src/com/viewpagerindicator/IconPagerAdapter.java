// Small replacement for the ViewPagerIndicator library, written for this project: a pager adapter with a tab icon per page (0 = none).
package com.viewpagerindicator;

public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
