// Small replacement for a ViewPagerIndicator add-on, written for this project: a ViewPager that turns to the next page
// every 4 seconds between startSlide and stopSlide (nothing happens while it has fewer than two pages).
package com.viewpagerindicator.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoSlideViewPager extends ViewPager {
	private static final long INTERVAL = 4000;
	private final Handler mHandler = new Handler();
	private final Runnable mSlide = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 1)
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
			mHandler.postDelayed(this, INTERVAL);
		}
	};

	public AutoSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startSlide() {
		mHandler.removeCallbacks(mSlide);
		mHandler.postDelayed(mSlide, INTERVAL);
	}

	public void stopSlide() {
		mHandler.removeCallbacks(mSlide);
	}
}
