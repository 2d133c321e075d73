/*
 * Shows a paged, pull-to-refresh list from the list endpoint with type "2" and ht_type "2", and
 * opens PoetryDetail with a row's aid when that row is tapped. getDate posts the current page and
 * advances it. onGetting routes request code 1 to jsonPoem, which appends the parsed rows to list
 * and pushes it to the TopicAdapter. Pull-down restarts from page 1 with an empty list; pull-up
 * fetches the next page.
 */
package com.mitano.poetry.complete.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.TopicAdapter;
import com.mitano.basic.BaseFragment;
import com.mitano.entity.Zuopin;
import com.mitano.poetry.complete.PoetryDetail;
import com.galvovex.poetry.App;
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

public class HotAnswer extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,InternetCallBack {
	private View layoutView;
	private PullToRefreshListView poemlist;
	TopicAdapter adapter = null;
	List<Zuopin> list = null;
	/**
	 * Page sent with the next request; it starts at 1 and is advanced right after each request is
	 * posted, so a pull-up after the first load asks for page 2.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_new, null);
		init();
		getDate();
		return layoutView;
	}

	private void init() {
		poemlist = (PullToRefreshListView) findView(R.id.poemlist, layoutView);
		poemlist.setMode(PullToRefreshBase.Mode.BOTH);
		// The adapter starts with no list; rows reach it only through setListForAdapter once a
		// reply is parsed.
		adapter = new TopicAdapter(null, getActivity());
		poemlist.setEmptyView(mEmptyView);
		poemlist.setAdapter(adapter);
		list = new ArrayList<Zuopin>();
		poemlist.setOnRefreshListener(this);
		poemlist.setOnItemClickListener(this);
	}

	private void getDate() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "2");
		params.addBodyParameter("ht_type", "2");
		params.addBodyParameter("v_uid", App.getInstence().getUid());
		params.addBodyParameter("page", page + "");
		page++;
		InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=get_huiyou_list", params, 1, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page = 1;
		// Clearing first means the reloaded page 1 replaces the rows already shown instead of
		// following them.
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
		// 列表带有下拉刷新头部，位置需减一
		Intent intent = new Intent(getActivity(), PoetryDetail.class);
		intent.putExtra("aid", list.get(arg2 - 1).getAid());
		startActivity(intent);
	}

	@Override
	public void onGetting(String result, int i) {
		switch (i) {
		case 1:
			jsonPoem(result);
			break;
		}
	}

	private void jsonPoem(String result) {
		try {
			List<Zuopin> list1 = new ArrayList<Zuopin>();
			list1 = JsonPraise.optListData(result.toString(),
					new TypeToken<List<Zuopin>>() {
					}.getType(), "list");
			// Called before branching, so the pull header or footer closes for any parsed reply.
			poemlist.onRefreshComplete();
			// If the reply has no rows and none are loaded yet, NoDataView becomes the list's
			// empty view; otherwise the user is told there is no more data.
			if (list1 == null) {
				if (list.size() == 0) {
					mEmptyView.setVisibility(View.GONE);
					poemlist.setEmptyView(NoDataView);
				} else {
					toastMsg("没有更多数据了");
				}
			} else {
				list.addAll(list1);
			}
			adapter.setListForAdapter(list);

			// Reached when parsing succeeds. On a JSONException the catch below ends the refresh and loading.
			dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			poemlist.onRefreshComplete();
			dismissLoading();
		}
	}

}
