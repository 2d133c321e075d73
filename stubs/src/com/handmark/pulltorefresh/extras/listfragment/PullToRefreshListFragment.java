// Small replacement for the Android-PullToRefresh "extras" list fragment, written for this project: a support-v4
// ListFragment whose ListView is swapped in place for a PullToRefreshListView (its inner list keeps android.R.id.list).
package com.handmark.pulltorefresh.extras.listfragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshListFragment extends ListFragment {
	private PullToRefreshListView mPullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		ListView lv = (ListView) layout.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) lv.getParent();
		int index = parent.indexOfChild(lv);
		parent.removeViewAt(index);
		mPullToRefreshListView = new PullToRefreshListView(getActivity());
		mPullToRefreshListView.getRefreshableView().setId(android.R.id.list);
		parent.addView(mPullToRefreshListView, index, lv.getLayoutParams());
		return layout;
	}

	public PullToRefreshListView getPullToRefreshListView() {
		return mPullToRefreshListView;
	}
}
