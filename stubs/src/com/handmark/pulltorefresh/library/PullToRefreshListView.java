// Small replacement for the Android-PullToRefresh library, written for this project: a ListView with exactly one
// non-selectable header row (the loading hint; callers read list.get(position - 1)), an empty view, and pulls
// started by dragging past the top / bottom or by scrolling to the last row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {
	private TextView mLoadingText;
	private View mEmptyView;
	private float mDownY;
	private boolean mDownAtTop;

	public PullToRefreshListView(Context context) {
		this(context, null);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		FrameLayout header = new FrameLayout(context);
		mLoadingText = new TextView(context);
		mLoadingText.setText("加载中…");
		mLoadingText.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		mLoadingText.setPadding(0, pad, 0, pad);
		mLoadingText.setVisibility(View.GONE);
		header.addView(mLoadingText, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		listView.addHeaderView(header, null, false);
		// Stopping on the last row starts a pull-up in this stub, unlike the library, which only
		// calls an OnLastItemVisibleListener there.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 用户滚动停在最后一行时加载更多
				if (scrollState == SCROLL_STATE_IDLE && isAtBottom())
					pullUp();
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
		return listView;
	}

	@Override
	protected void onRefreshingChanged(boolean refreshing) {
		mLoadingText.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	/**
	 * Pulls fire only when the finger lifts after a drag of more than 48 dp, and no header follows
	 * the finger, unlike the library, which tracks the drag and scrolls its loading layout into
	 * view.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float threshold = 48 * getResources().getDisplayMetrics().density;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mDownAtTop = isAtTop();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - mDownY;
			if (dy > threshold && mDownAtTop)
				pullDown();
			else if (dy < -threshold && isAtBottom())
				pullUp();
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isAtTop() {
		ListView lv = getRefreshableView();
		return lv.getChildCount() == 0 || lv.getFirstVisiblePosition() == 0 && lv.getChildAt(0).getTop() >= lv.getPaddingTop();
	}

	private boolean isAtBottom() {
		ListView lv = getRefreshableView();
		int count = lv.getCount();
		return count > lv.getHeaderViewsCount() && lv.getLastVisiblePosition() >= count - 1;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/** 替换空视图：先移除上一个，再放进列表所在的框里 */
	public void setEmptyView(View emptyView) {
		if (mEmptyView != null)
			mWrapper.removeView(mEmptyView);
		mEmptyView = emptyView;
		if (emptyView != null) {
			if (emptyView.getParent() instanceof ViewGroup)
				((ViewGroup) emptyView.getParent()).removeView(emptyView);
			mWrapper.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		getRefreshableView().setEmptyView(emptyView);
	}
}
