// Small replacement for a ViewPagerIndicator add-on, written for this project: a pager page told how far the pager has scrolled.
package com.viewpagerindicator.widget;

import android.support.v4.app.Fragment;

public abstract class BaseViewPagerAnimationFragment extends Fragment {
	public abstract void pageScroll(float positionOffset, int positionOffsetPixels);
}
