// Small replacement for a ViewPagerIndicator add-on, written for this project: a ViewPager that passes its scroll
// offset to the BaseViewPagerAnimationFragment registered for the page being scrolled.
package com.viewpagerindicator.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;

public class PageScrollViewPager extends ViewPager {
	private final SparseArray<Object> mObjects = new SparseArray<Object>();

	public PageScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setObjectForPosition(Object obj, int position) {
		mObjects.put(position, obj);
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		Object obj = mObjects.get(position);
		if (obj instanceof BaseViewPagerAnimationFragment)
			((BaseViewPagerAnimationFragment) obj).pageScroll(offset, offsetPixels);
	}
}
