/*
 * Loads a paged, pull-to-refresh list of works from the list endpoint with type and is_jing both
 * "1", sending the writer text currently in the zuozhe field. Each getDate call posts the current
 * page and then advances it. The reply reaches onGetting under request code 1, and jsonPoem
 * appends the parsed rows to list before handing it to the adapter. Pull-down and the search icon
 * reset page and list before fetching, pull-up asks for the next page, and tapping a row opens
 * PoetryDetail with that row's aid.
 */
package com.mitano.poetry.complete.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BaseFragment;
import com.mitano.entity.Zuopin;
import com.mitano.poetry.complete.PoetryDetail;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.DaYouAdapter;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Essencepoem extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,View.OnClickListener,InternetCallBack {
	private View layoutView;
	private PullToRefreshListView poemlist;
	private EditText zuozhe;
	private ImageView search;
	DaYouAdapter adapter = null;
	List<Zuopin> list = null;
	/**
	 * Page to request next: the first load sends 1 and leaves it at 2, so the first pull-up asks
	 * for page 2.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_essencepoem, null);
		init();
		getDate();
		return layoutView;
	}

	private void init() {
		poemlist = (PullToRefreshListView) findView(R.id.poemlist, layoutView);
		zuozhe = (EditText) findView(R.id.zuozhe, layoutView);
		search = (ImageView) findView(R.id.search, layoutView);
		poemlist.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new DaYouAdapter(getActivity(), list);
		poemlist.setEmptyView(mEmptyView);
		poemlist.setAdapter(adapter);
		list = new ArrayList<Zuopin>();
		poemlist.setOnRefreshListener(this);
		poemlist.setOnItemClickListener(this);
		search.setOnClickListener(this);
	}

	private void getDate() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "1");
		params.addBodyParameter("is_jing", "1");
		params.addBodyParameter("v_uid", App.getInstence().getUid());
		params.addBodyParameter("writer", Utils.getText(zuozhe));
		params.addBodyParameter("page", page + "");
		// Advanced before any reply arrives; jsonPoem steps it back on a JSONException so the
		// failed page is requested again.
		page++;
		InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=get_huiyou_list", params, 1, this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page = 1;
		list.clear();
		adapter.setList(list);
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
			// Ends the pull animation before branching, so it closes on every parsed reply.
			poemlist.onRefreshComplete();
			// A null result with nothing loaded yet swaps the loading view for NoDataView; with
			// rows already shown, it only toasts that there is no more data.
			if (list1 == null) {
				if (list.size() == 0) {
					mEmptyView.setVisibility(View.GONE);
					poemlist.setEmptyView(NoDataView);
					NoDataView.setVisibility(View.VISIBLE);
				} else {
					toastMsg("没有更多数据了");
				}
			} else {
				list.addAll(list1);
			}
			adapter.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
			poemlist.onRefreshComplete();
			page--;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.search:
			// Ignored when the writer field is empty; otherwise it drops the loaded rows, shows
			// the loading view again and fetches page 1 for that writer.
			if (!TextUtils.isEmpty(Utils.getText(zuozhe))) {
				page = 1;
				list.clear();
				adapter.setList(null);
				NoDataView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
				getDate();
			}
			break;
		}
	}

}
