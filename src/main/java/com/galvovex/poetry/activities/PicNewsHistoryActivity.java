/*
 * Shows a pull-to-refresh list of past news items, loaded page by page from a remote endpoint, and
 * opens a tapped item in WebViewActivity. getDate posts the current page number and then advances
 * it. The reply comes back through onGetting with request code 1 into jsonPoem, which appends the
 * parsed items to list and passes them to the adapter. Pulling down, or returning to the screen
 * through onRestart, resets the page to 1 and clears list before loading. Pulling up loads the
 * next page. setListener must run before setOthers, because responses are added to list.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.BrannerHistoryAdapter;
import com.mitano.entity.BrannerInfo;
import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/***
 * 历史新闻
 */
public class PicNewsHistoryActivity extends com.mitano.basic.BaseActivity implements
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, InternetCallBack {

	private PullToRefreshListView poemlist;

	BrannerHistoryAdapter adapter = null;
	List<com.mitano.entity.BrannerInfo> list = null;
	/**
	 * Next page to request, starting at 1. It advances as soon as a request is sent, not when its
	 * reply arrives.
	 */
	private int page = 1;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title
		setContentView(R.layout.activity_picnewshistory);
		poemlist = (PullToRefreshListView) findView(R.id.poemlist);
		poemlist.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void setListener() {
		adapter = new BrannerHistoryAdapter(null, this);
		poemlist.setAdapter(adapter);
		poemlist.setEmptyView(mEmptyView);
		list = new ArrayList<com.mitano.entity.BrannerInfo>();
		poemlist.setOnRefreshListener(this);
		poemlist.setOnItemClickListener(this);

	}

	@Override
	public void setOthers() {
		getDate();
	}

	@Override
	public void addActivity() {

	}

	private void getDate() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "0");
		params.addBodyParameter("page", new StringBuilder(String.valueOf(page))
				.toString());
		page++;
		InternetInterface.request(
				"http://203.0.113.10/index.php?m=Home&c=Api&a=lb_jiaodian",
				params, 1, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page = 1;
		list.clear();
		adapter.setListForAdapter(list);
		getDate();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getDate();

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		Intent intent = new Intent(this, WebViewActivity.class);
		// PullToRefreshListView puts its refresh header at position 0, so row arg2 maps to list
		// item arg2 - 1.
		Uri data = Uri.parse(list.get(arg2 - 1).getUrl());
		intent.setData(data);
		intent.putExtra("launchtype", 2);
		intent.putExtra(Constant.INTENT_ID, list.get(arg2 - 1).getId());
		intent.putExtra(Constant.INTENT_SUBTITLE, list.get(arg2 - 1).getTitle());
		intent.putExtra("jdt", "jdt");
		startActivity(intent);

	}

	@Override
	public void onGetting(String result, int requestCode) {
		// Only code 1, the one getDate passes, is handled.
		switch (requestCode) {
		case 1:
			jsonPoem(result);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		page = 1;
		list.clear();
		adapter.setListForAdapter(list);
		getDate();

	}

	private void jsonPoem(String result) {
		List<com.mitano.entity.BrannerInfo> list1 = new ArrayList<com.mitano.entity.BrannerInfo>();
		try {
			list1 = (List<BrannerInfo>) JsonPraise.optListData(result.toString(),
					new TypeToken<List<com.mitano.entity.BrannerInfo>>() {
					}.getType(), "list");
			// The refresh indicator is stopped as soon as parsing returns, before the result is
			// checked for being empty.
			poemlist.onRefreshComplete();
			
			// A null parse result means no items. If nothing is loaded yet, the loading view is
			// hidden and NoDataView becomes the empty view. Otherwise a no-more-data toast is
			// shown.
			if(list1==null){				if(list.size()==0){
					mEmptyView.setVisibility(View.GONE);
					poemlist.setEmptyView(NoDataView);
				}else{
					toastMsg("没有更多数据了");
				}
				return;
			}
			
			list.addAll(list1);

			adapter.setListForAdapter(list);

		} catch (JSONException e) {
			// On a parse failure the refresh indicator is still stopped, and a failure toast is
			// shown.
			e.printStackTrace();
			poemlist.onRefreshComplete();
			toastMsg("数据加载失败");
		}
	}

	public void onLeftButtonClick(View v) {
		finish();
	}

}
