/*
 * WebView subclass that passes each scroll change to at most one registered ScrollInterface, after
 * WebView has handled it.
 */
package com.galvovex.poetry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可监听滚动的WebView
 */
public class FoundWebView extends WebView {

	private ScrollInterface mScrollInterface;

	public FoundWebView(Context context) {
		super(context);
	}

	public FoundWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FoundWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, scrolling behaves exactly as in a plain WebView.
		if (mScrollInterface != null) {
			mScrollInterface.onSChanged(l, t, oldl, oldt);
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops the callbacks.
	 */
	public void setOnCustomScroolChangeListener(ScrollInterface scrollInterface) {
		mScrollInterface = scrollInterface;
	}

	/**
	 * Receives the new and previous horizontal and vertical scroll offsets, in the same order as
	 * onScrollChanged.
	 */
	public interface ScrollInterface {
		void onSChanged(int l, int t, int oldl, int oldt);
	}
}
