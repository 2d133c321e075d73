// Small replacement for a ViewPagerIndicator add-on, written for this project: a looping adapter's true page count.
package com.viewpagerindicator.widget;

public interface AutoSlideViewPagerAdapterInterface {
	int getRealCount();
}
