/*
 * Pages through the list endpoint with type "2" and ht_type "1", showing the rows in a
 * pull-to-refresh list and opening PoetryDetail with the tapped row's aid. Each getDate call sends
 * the current page and moves it forward. The reply comes back to onGetting as request code 1, and
 * jsonPoem appends its rows to list and hands list to the TopicAdapter. Pulling down starts over
 * from page 1; pulling up loads the next page.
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

public class HotTopic extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,InternetCallBack {
	private View layoutView;
	private PullToRefreshListView poemlist;
	TopicAdapter adapter = null;
	List<Zuopin> list = null;
	/**
	 * Next page to fetch: getDate sends it and then increments it, so after the initial load it
	 * holds 2.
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
		// Built with no list; jsonPoem supplies the rows later through setListForAdapter.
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
		params.addBodyParameter("v_uid", App.getInstence().getUid());
		params.addBodyParameter("ht_type", "1");
		params.addBodyParameter("page", page + "");
		page++;
		InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=get_huiyou_list", params, 1, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Resetting page and emptying list before the request keeps page 1 from being appended
		// after the old rows.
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
			// Closes the pull header or footer before looking at the result, so it ends on every
			// parsed reply.
			poemlist.onRefreshComplete();
			// An empty first load switches the empty view to NoDataView; a null page after rows
			// already exist only shows a no-more-data toast.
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

			// The catch block handles this when parsing throws JSONException.
			dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			poemlist.onRefreshComplete();
			dismissLoading();
		}
	}

}
