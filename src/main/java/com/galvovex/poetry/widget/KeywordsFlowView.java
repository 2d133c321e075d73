/*
 * FrameLayout that adds each fed keyword as its own TextView with a random text size, placed by
 * its margins. Keywords pile up; none are removed here.
 */
package com.galvovex.poetry.widget;

import java.util.Random;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 热词云：每个关键词是一个随机位置、随机字号的TextView
 */
public class KeywordsFlowView extends FrameLayout {

	private final Random mRandom = new Random();

	public KeywordsFlowView(Context context) {
		super(context);
	}

	public KeywordsFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 加入一个关键词
	 */
	public void feedKeyword(String keyword) {
		TextView tv = new TextView(getContext());
		tv.setText(keyword);
		// nextInt(10) yields 0 to 9, so text sizes range from 14 to 23 sp.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + mRandom.nextInt(10));
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 尚未布局时按序号错开
		int count = getChildCount();
		// Once laid out, the left margin is random within the first two thirds of the width, and
		// Math.max keeps the nextInt bound at least 1. Before layout, the fifth keyword (count 4)
		// gets left 100 and top 240.
		params.leftMargin = getWidth() > 0 ? mRandom.nextInt(Math.max(1, getWidth() * 2 / 3)) : (count % 3) * 100;
		params.topMargin = getHeight() > 0 ? mRandom.nextInt(Math.max(1, getHeight() * 4 / 5)) : count * 60;
		addView(tv, params);
	}
}
