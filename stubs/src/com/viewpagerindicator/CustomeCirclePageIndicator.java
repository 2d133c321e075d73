// Small replacement for the ViewPagerIndicator library's circle indicator, written for this project: one dot per real
// page (AutoSlideViewPagerAdapterInterface.getRealCount for looping pagers), the current one filled, drawn on a Canvas.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.viewpagerindicator.widget.AutoSlideViewPagerAdapterInterface;

public class CustomeCirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener {
	protected ViewPager mViewPager;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;

	public CustomeCirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 3 * getResources().getDisplayMetrics().density;
	}

	@Override
	public void setViewPager(ViewPager view) {
		mViewPager = view;
		view.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		invalidate();
	}

	/** 实际页数（循环轮播时 getCount 远大于真实数量） */
	protected int getRealCount() {
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		if (adapter == null)
			return 0;
		if (adapter instanceof AutoSlideViewPagerAdapterInterface)
			return ((AutoSlideViewPagerAdapterInterface) adapter).getRealCount();
		return adapter.getCount();
	}

	/** 实心点的位置（可带小数，表示滑动中） */
	protected float getFillPosition(int realCount) {
		return mViewPager.getCurrentItem() % realCount;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (mRadius * 2 + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getRealCount();
		if (count <= 1)
			return;
		float gap = mRadius * 4;
		float startX = (getWidth() - gap * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		mPaint.setColor(0x88FFFFFF);
		for (int i = 0; i < count; i++)
			canvas.drawCircle(startX + gap * i, cy, mRadius, mPaint);
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(startX + gap * getFillPosition(count), cy, mRadius, mPaint);
	}

	@Override
	public void onPageSelected(int position) {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
