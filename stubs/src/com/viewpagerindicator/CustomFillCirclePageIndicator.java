// Small replacement for the ViewPagerIndicator library's circle indicator, written for this project: a dot per page;
// without snap the filled dot follows the scroll offset.
package com.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

public class CustomFillCirclePageIndicator extends CustomeCirclePageIndicator {
	private boolean mSnap = true;
	private int mScrollPosition;
	private float mScrollOffset;

	public CustomFillCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSnap(boolean snap) {
		mSnap = snap;
		invalidate();
	}

	@Override
	protected float getFillPosition(int realCount) {
		return mSnap ? super.getFillPosition(realCount) : mScrollPosition + mScrollOffset;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mScrollPosition = position;
		mScrollOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		if (mScrollOffset == 0)
			mScrollPosition = position;
		invalidate();
	}
}
