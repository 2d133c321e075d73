/*
 * Touch listener for a ListView that remembers which row was pressed. Once a mostly leftward drag
 * passes the touch slop, it slides that row left under the finger. On release it restores the row
 * and picks a callback from the drag distance. State set on ACTION_DOWN stays in fields until UP
 * or CANCEL calls reset, so each gesture needs its down event first.
 */
package com.galvovex.poetry.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView行的左滑手势：滑动时行跟随手指，松开后按滑动距离回调。
 * SwipeType为Double时，滑过1/4宽度回调HalfSwipeListView，滑过1/2宽度回调FullSwipeListView；
 * 其他类型滑过1/2宽度回调onDismiss。未滑动的点击回调OnClickListView，且不拦截ListView自身的点击。
 */
public class ListviewGesture implements View.OnTouchListener {

	public static final int Double = 2;

	/**
	 * Any value other than Double, including the default 0, selects the single-threshold onDismiss
	 * mode.
	 */
	public int SwipeType;

	private final ListView mListView;
	private final TouchCallbacks mCallbacks;
	private final int mSlop;
	private float mDownX, mDownY;
	private int mDownPosition = ListView.INVALID_POSITION;
	private View mDownView;
	private boolean mSwiping;

	public ListviewGesture(ListView listView, TouchCallbacks callbacks, Context context) {
		mListView = listView;
		mCallbacks = callbacks;
		mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			mSwiping = false;
			mDownPosition = mListView.pointToPosition((int) mDownX, (int) mDownY);
			mDownView = mDownPosition == ListView.INVALID_POSITION ? null : mListView.getChildAt(mDownPosition
					- mListView.getFirstVisiblePosition());
			// Returning false lets the ListView also receive the down, so its own press and scroll
			// handling keep working.
			return false;
		case MotionEvent.ACTION_MOVE:
			if (mDownView == null) {
				return false;
			}
			float dx = mDownX - event.getX();
			// dx is positive when the finger moved left; it must exceed both the slop and the
			// vertical movement to start a swipe.
			if (!mSwiping && dx > mSlop && dx > Math.abs(event.getY() - mDownY)) {
				mSwiping = true;
				mListView.requestDisallowInterceptTouchEvent(true);
				// 取消ListView的按下和滚动状态
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				mListView.onTouchEvent(cancel);
				cancel.recycle();
			} else if (!mSwiping && (Math.abs(dx) > mSlop || Math.abs(event.getY() - mDownY) > mSlop)) {
				// 移动超过阈值但不是左滑，松开时不算点击
				mDownView = null;
				return false;
			}
			if (mSwiping) {
				// Clamped at 0, so dragging back past the start point never moves the row right.
				mDownView.setTranslationX(-Math.max(0, dx));
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
			boolean swiped = mSwiping;
			if (swiped) {
				mDownView.setTranslationX(0);
				onSwiped(mDownX - event.getX());
			} else if (mDownView != null) {
				mCallbacks.OnClickListView(mDownPosition);
			}
			reset();
			// Returning true after a swipe consumes the up, so the ListView does not also handle
			// it as a click.
			return swiped;
		case MotionEvent.ACTION_CANCEL:
			if (mDownView != null) {
				mDownView.setTranslationX(0);
			}
			reset();
			return false;
		}
		return false;
	}

	private void onSwiped(float distance) {
		int width = mListView.getWidth();
		if (SwipeType == Double) {
			// Thresholds use integer division of the width. With width 720, full needs 360 and
			// half needs 180, so in Double mode a 250 px drag fires only HalfSwipeListView.
			if (distance >= width / 2) {
				mCallbacks.FullSwipeListView(mDownPosition);
			} else if (distance >= width / 4) {
				mCallbacks.HalfSwipeListView(mDownPosition);
			}
		} else if (distance >= width / 2) {
			mCallbacks.onDismiss(mListView, new int[] { mDownPosition });
		}
	}

	private void reset() {
		mSwiping = false;
		mDownView = null;
		mDownPosition = ListView.INVALID_POSITION;
	}

	public interface TouchCallbacks {
		void onDismiss(ListView listView, int[] reverseSortedPositions);

		void LoadDataForScroll(int count);

		void HalfSwipeListView(int position);

		void FullSwipeListView(int position);

		void OnClickListView(int position);
	}
}
