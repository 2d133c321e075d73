// Small replacement for the Android-PullToRefresh library, written for this project: a vertical frame around a
// refreshable view, with the pull mode, the refresh listener, a "refreshing" state and the custom "last page loaded" flag.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * Only DISABLED and BOTH exist in this stub, unlike the library's Mode, which also offers
	 * PULL_FROM_START, PULL_FROM_END and MANUAL_REFRESH_ONLY.
	 */
	public enum Mode {
		DISABLED, BOTH
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	protected final FrameLayout mWrapper;
	private final T mRefreshableView;
	private Mode mMode = Mode.BOTH;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private boolean mPull2End;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mWrapper = new FrameLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		mWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 刷新开始/结束时调用（子类显示或隐藏加载提示） */
	protected void onRefreshingChanged(boolean refreshing) {
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	public void setPullToRefreshOverScrollEnabled(boolean enabled) {
		// 没有越界回弹效果，无需处理
	}

	/** 是否已加载到最后一页 */
	public void setPull2End(boolean pull2End) {
		mPull2End = pull2End;
	}

	public boolean isPull2End() {
		return mPull2End;
	}

	/** 下拉刷新：模式允许且不在刷新中时通知监听器，直到 onRefreshComplete 前只通知一次 */
	public void pullDown() {
		if (startRefreshing())
			mListener.onPullDownToRefresh(this);
	}

	/** 上拉加载更多 */
	public void pullUp() {
		if (startRefreshing())
			mListener.onPullUpToRefresh(this);
	}

	private boolean startRefreshing() {
		if (mMode == Mode.DISABLED || mRefreshing || mListener == null)
			return false;
		mRefreshing = true;
		onRefreshingChanged(true);
		return true;
	}

	/**
	 * Resets the state at once, with no animation, unlike the library, which scrolls the header
	 * back into hiding.
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		onRefreshingChanged(false);
	}
}
