/*
 * Paged list with pull-down refresh and pull-up load-more, where subclasses start a request in
 * loadMore(page) and the request's onFinish drives the rest. onFinish asks getTotalSererCount and
 * initAdapter, advances mCurrentPage, marks the list as ended once the adapter count reaches the
 * total, and attaches the adapter on the first success. Loading starts either from onViewCreated
 * or from setUserVisibleHint, chosen by the flag that onViewCreated reads once. While no rows
 * exist, an EmptyView shows loading, empty or error states, and onReload restarts from page one.
 */
package com.galvovex.poetry.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvovex.poetry.adapters.BaseAdapter;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.async.core.FounderAsyncClient;
import com.galvovex.poetry.widget.EmptyView;
import com.handmark.pulltorefresh.extras.listfragment.PullToRefreshListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 带下拉刷新和上拉加载更多的列表基类
 * @param <T>
 * @param <E>
 */
public abstract class BaseHttpRefreshLoadMoreListFragment<T, E> extends PullToRefreshListFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,EmptyView.OnReloadDataListener, RequestListener<E> {
	/**
	 * Set through setAdapter. While it is null, beginLoadData requests page 1 and a failed
	 * response shows the error view.
	 */
	private BaseAdapter<T> mAdapter;
	private EmptyView mEmptyView;
	/**
	 *当前已加载的页数，为0说明还未加载第一页
	 */
	private int mCurrentPage = 0;
	/**
	 * true代表在界面创建完成后 开始取网络数据， false代表在调用setUserVisibleHint后， 判断fragment是否可见后再开始取网络数据
	 */
	private boolean isLoadDataAfterViewCreated = false;
	/**
	 * true代表在页面创建时显示emptyView ，false代表在em页面创建时不显示emptyView
	 */
	private boolean isShowEmptyView = true;
	/** 列表显示view */
	private ListView myListView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置默认
		isShowEmptyView = true;
	}

	/**
	 * onCreate resets this flag to true, so setShowEmptyView only takes effect when it is called
	 * after onCreate and before onViewCreated.
	 */
	public boolean isShowEmptyView() {
		return isShowEmptyView;
	}

	public void setShowEmptyView(boolean isShowEmptyView) {
		this.isShowEmptyView = isShowEmptyView;
	}

	public ListView getContentListView() {
		myListView = getPullToRefreshListView().getRefreshableView();
		return myListView;
	}

	/**
	 * onViewCreated reads this flag, so it must be set before the view is created to choose that
	 * path.
	 */
	public void setLoadDataAfterViewCreated(boolean isLoaded) {
		isLoadDataAfterViewCreated = isLoaded;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
        //页面创建之后且fragment可见时才开始加载数据
		if (!isLoadDataAfterViewCreated && isVisibleToUser) {
			// Example with the flag false: the first time the page becomes visible mAdapter is
			// null, so page 1 is requested; later visibility changes only reattach the existing
			// adapter and do not fetch again.
			beginLoadData();
		}
	}

	/**
	 * 开始加载数据
	 */
	private void beginLoadData() {
		// 进入界面时是否刷新数据
		if (mAdapter != null) {
			//检查Refreshable的adapter是不是为Null
			if (getPullToRefreshListView().getRefreshableView().getAdapter() == null) {
				// Reattaching enables both pull directions again, matching what onFinish does on
				// the first success.
				getPullToRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
				getPullToRefreshListView().getRefreshableView().setAdapter(mAdapter);
			}
		} else {
			// 一开始就刷新数据
			loadMore(mCurrentPage + 1);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 设置listview监听
		getPullToRefreshListView().setOnRefreshListener(this);
		getPullToRefreshListView().setPullToRefreshOverScrollEnabled(false);
		getPullToRefreshListView().getRefreshableView().setOnItemClickListener(this);

		// 判断是否显示emptyView ，true就是显示
		if (mEmptyView == null&&isShowEmptyView) {
			// The EmptyView is created once and kept across view recreation; it starts in the
			// loading state and routes its reload action to onReload.
			mEmptyView = new EmptyView(getActivity());
			mEmptyView.showLoading();
			mEmptyView.setReloadListener(this);
		}
		if (isShowEmptyView) {
			getPullToRefreshListView().setEmptyView(mEmptyView);
		}

		// 默认拉动隐藏
		getPullToRefreshListView().setMode(PullToRefreshBase.Mode.DISABLED);
		// 显示listView
		setListShown(true);

		// 页面创建完成后即加载数据
		if (isLoadDataAfterViewCreated) {
			beginLoadData();
		}
	}

	/**
	 * Shown by showDialog and closed by onCancelDialog, which onFinish and onDestroy call, so a
	 * finished request or a destroyed fragment closes it.
	 */
	public ProgressDialog dialog;

	public void showDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		// Any earlier dialog is dismissed first, and nothing is shown once the activity is gone or
		// finishing.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		String mMessage = "\u6570\u636e\u52a0\u8f7d\u4e2d...";
		// The dialog is indeterminate and can be cancelled with the back key, but the call below
		// keeps taps outside it from closing it.
		dialog = ProgressDialog.show(getActivity(), "", mMessage, true, true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				dialogInterface.dismiss();

			}
		});
		dialog.setCanceledOnTouchOutside(false);
	}

	public void onCancelDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onReload(int type) {
		// 检查是否初始化了EmptyView，如果初始化了，显示出来，然后加载数据
		if (mEmptyView != null&&isShowEmptyView) {
			mEmptyView.showLoading();
		}
		//开始取第一页
		mCurrentPage = 0;
		// Because mCurrentPage is 0, onFinish clears the old rows before adding page 1.
		loadMore(mCurrentPage + 1);
	}

	public BaseAdapter<T> getAdapter() {
		return mAdapter;
	}

	public void setAdapter(BaseAdapter<T> mAdapter) {
		this.mAdapter = mAdapter;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //重新刷新
		mCurrentPage = 0;
		// Clearing the end flag lets pull-up load again after the refresh.
		getPullToRefreshListView().setPull2End(false);
		loadMore(mCurrentPage + 1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 如果已经加载到最后一页，就不加载了，否则继续请求服务器
		if (getPullToRefreshListView().isPull2End()) {
			//当前已经为最后一页，无须获取下一页
			getPullToRefreshListView().onRefreshComplete();
		} else {
			// mCurrentPage counts the pages already shown, so after 2 pages this requests page 3.
			loadMore(mCurrentPage + 1);
		}
	}

	/**
	 * 获取数据
	 * 
	 * @param page
	 *            页码
	 */
	public abstract void loadMore(int page);

	@Override
	public void onDestroy() {
		// Requests are cancelled through FounderAsyncClient for the hosting activity before the
		// empty view and the dialog are released.
		FounderAsyncClient.cancel(getActivity(), true);
		if (mEmptyView != null&&isShowEmptyView) {
			mEmptyView.releaseResource();
		}
		onCancelDialog();
		super.onDestroy();
	}

	/**
	 * Reached when the response succeeded, or when it failed while no adapter exists and the empty
	 * view is off. It must fill the adapter with the page's rows, or create one through
	 * setAdapter, because onFinish counts and attaches mAdapter afterwards.
	 */
	public abstract void initAdapter(AsyncResult<E> response);

	/**
	 * onFinish compares this total with the adapter's row count to detect the last page; a total
	 * of 0 shows the empty view when that view is enabled.
	 */
	public abstract int getTotalSererCount(AsyncResult<E> response);

	@Override
	public void onFinish(AsyncResult<E> response) {
		// The dialog and the pull indicator are cleared before the response is judged, so both
		// stop even when the result is thrown away.
		onCancelDialog();
		getPullToRefreshListView().onRefreshComplete();
		// 没有任何的数据，则显示系统异常
		if (mAdapter == null && (response == null || !response.isSuccess()) && isShowEmptyView) {
			//返回出错
			mEmptyView.showError();
		} else if (mAdapter != null && (response == null || !response.isSuccess())) {
			// 已有数据时请求失败，保留当前列表和页码
			return;
		} else {
			// The error branch applies only while no adapter exists. Once data is shown, a null or
			// failed response is ignored and the rows on screen stay as they are.
			int mServerTotalCount = getTotalSererCount(response);
			// 当没有listview数据时，没有count时，显示没有更多的view
			if (mServerTotalCount == 0 && isShowEmptyView) {
				// mAdapter and mCurrentPage are left unchanged here, so a refresh that returns 0
				// keeps the previous rows in the adapter.
				mEmptyView.showEmpty();
			} else {
				// 第一页需要清空原来的列表
				if (mAdapter != null && mCurrentPage == 0) {
					mAdapter.clearData();
				}
				initAdapter(response);
				mCurrentPage++;
				// Example with a total of 45 and pages of 20: after page 1 the count is 20 and
				// mCurrentPage is 1; after page 3 the count reaches 45, so pull-up stops asking
				// for more.
				if (mAdapter != null && mAdapter.getCount() >= mServerTotalCount) {
					//当前已经为最后一页，无须获取下一页
					getPullToRefreshListView().setPull2End(true);
				}
				// 检查Refreshable的adapter是不是为Null
				if (getPullToRefreshListView().getRefreshableView().getAdapter() == null) {
					// The first successful load attaches the adapter and enables both pull
					// directions, which onViewCreated had disabled.
					getPullToRefreshListView().setMode(PullToRefreshBase.Mode.BOTH);
					getPullToRefreshListView().getRefreshableView().setAdapter(mAdapter);
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	public EmptyView getmEmptyView() {
		return mEmptyView;
	}

	/**
	 * onViewCreated builds its own EmptyView only while this field is null, so a view set here
	 * before then is used instead.
	 */
	public void setmEmptyView(EmptyView mEmptyView) {
		this.mEmptyView = mEmptyView;
	}

	public int getmCurrentPage() {
		return mCurrentPage;
	}

	/**
	 * This value decides which page the next loadMore requests and whether onFinish clears the
	 * rows first, which happens when it is 0.
	 */
	public void setmCurrentPage(int mCurrentPage) {
		this.mCurrentPage = mCurrentPage;
	}

}
