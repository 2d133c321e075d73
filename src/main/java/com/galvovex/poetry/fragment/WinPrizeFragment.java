/*
 * Paged list of the user's products or entries, loaded from the match platform API into a
 * pull-to-refresh list. Request parameters come from the fragment's argument bundle in onCreate;
 * loadMore calls the API with this fragment as the callback, and the base class then hands each
 * result to getTotalSererCount and initAdapter. The first result creates the adapter and later
 * results replace its contents. isEvent picks the empty-state image and whether an empty first
 * result shows a toast.
 */
package com.galvovex.poetry.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.WinPrizeYearInfoAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.MyProductInfo;
import com.galvovex.poetry.api.entity.MyProductListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class WinPrizeFragment extends
		BaseHttpRefreshLoadMoreListFragment<MyProductInfo, MyProductListInfo> {

	private String typeId, userId,isYoung;
	/**
	 * Number of items requested per page, sent to the API as a string.
	 */
	private final int pageSize = 10;
	private boolean isEvent = true;
	MyProductInfo info;

	private String href;
	private int  is_young;
	private String type_id;

	public static WinPrizeFragment newInstance(String userId, String typeId) {
		WinPrizeFragment fragment = new WinPrizeFragment();
		fragment.typeId = typeId;
		fragment.userId = userId;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires an arguments bundle; the values read here replace any that newInstance set on
		// the fields.
		typeId = getArguments().getString("typeId");
		userId = getArguments().getString("userId");
		isEvent = getArguments().getBoolean("is_myevent");

		href = getArguments().getString("race_href"); 
		isYoung = getArguments().getString("is_young");
		 // is_young arrives as a string and must hold a decimal integer, since parseInt throws
		 // NumberFormatException otherwise, including on null.
		 is_young = Integer.parseInt(isYoung);
		type_id = getArguments().getString("type_id");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (isEvent == true) {
			getmEmptyView().setImageRescoure(R.drawable.iv_empty_match_info);
		} else {
			getmEmptyView().setImageRescoure(R.drawable.iv_empty_no_point_peom);
		}

		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	public void loadMyEventData(int mCurrentPage) {
		// With no network only a toast is shown and no request is made.
		if (NetUtil.NET_NO == NetUtil.checkNetWork()) {
			Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();

		} else {
			MatchPlatFormAPI api = new MatchPlatFormAPI();
			// This fragment is passed as the callback, so the result comes back through the base
			// class to getTotalSererCount and initAdapter.
			api.getMyProduct(getActivity(), typeId, userId,href, pageSize + "", mCurrentPage + "", this,is_young);

		}
	}

	@Override
	public void loadMore(int mCurrentPage) {
		loadMyEventData(0);
	}

	public void showToastTip(int total) {

	}

	@Override
	public void initAdapter(AsyncResult<MyProductListInfo> result) {
		MyProductListInfo info = result.getObj();
		if (info == null) {
			Log.w("The TemplateColumnListInfo is null.");
			return;
		}

		List<MyProductInfo> list = info.getmList();

		// The first result creates the adapter with a transparent divider; later results clear and
		// refill it. A later result with a null list leaves the adapter unchanged.
		if (getAdapter() == null) {
			ListView contentListView = getContentListView();
			if (getActivity() != null && contentListView != null)
				contentListView.setDivider(getActivity().getResources().getDrawable(R.drawable.bg_tran));
			setAdapter(new WinPrizeYearInfoAdapter(getActivity(), list,type_id,is_young));
		} else if (list != null) {
			getAdapter().clearData();
			getAdapter().addData(list, true);
		}
		
	}

	/**
	 * Keeps the first item for each id and removes later ones. j runs from the end down so a
	 * removal does not shift indices still to be checked. Example with ids [1,2,1,3,2]: i=0
	 * removes index 2, giving [1,2,3,2]; i=1 removes index 3, giving [1,2,3].
	 */
	public void removeDuplicate(List list) {
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (((MyProductInfo) list.get(j)).getId() == ((MyProductInfo) (list.get(i))).getId()) {
					list.remove(j);
				}
			}

		}
	}

	@Override
	public int getTotalSererCount(AsyncResult<MyProductListInfo> result) {
		MyProductListInfo info = result.getObj();
		// Returns the server's total count, or 0 when the result holds no object.
		int count = 0;
		if (info != null) {
			if (info.getCount() == 0 && isEvent == true) {
				// The "no info" toast only appears on the first load, before any adapter exists,
				// and only in event mode.
				if (getAdapter() == null && getActivity() != null) {
					ToastUtil.ToastShort(getActivity(), getActivity().getResources().getString(R.string.my_event_no_info));
				}
			}
			count = info.getCount();
		} else {
			if (isEvent == true) {
				if (getAdapter() == null && getActivity() != null) {
					ToastUtil.ToastShort(getActivity(), getActivity().getResources().getString(R.string.my_event_no_info));
				}
			}

		}
		return count;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		super.onPullDownToRefresh(refreshView);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Sets the list's pull-to-end flag before the base class handles the pull-up.
		getPullToRefreshListView().setPull2End(true);
		super.onPullUpToRefresh(refreshView);
	}

}
