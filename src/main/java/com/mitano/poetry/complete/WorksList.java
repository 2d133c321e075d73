/*
 * Shows a paged list of search results, with pull-down to reload from the first page and pull-up
 * to load the next page. setOthers reads the type and keyword extras and sends the first request.
 * Each getDate call posts the current page number and then advances it. Replies with code 1 reach
 * jsonPoem, which appends the new items to list and rebinds the adapter. Tapping a row opens
 * PoetryDetail with that item's aid.
 */
package com.mitano.poetry.complete;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.WorksSearchList;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.WorksSearchInfo;
import com.galvovex.poetry.R;
import com.galvovex.poetry.widget.TitleView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class WorksList extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,
		InternetCallBack {
	private PullToRefreshListView poemlist;

	TitleView titleView;
	String type;
	String keyword;
	WorksSearchList adapter = null;
	List<WorksSearchInfo> list = null;
	/**
	 * Holds the number of the next page to request, not the page now on screen.
	 */
	private int page = 1;// 当前页码

	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.space_news);
		poemlist = (PullToRefreshListView) findView(R.id.poemlist);
		poemlist.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		titleView = (TitleView) findView(R.id.titleView);

		titleView.setTitle("搜索结果");
	}

	public void setListener() {
		adapter = new WorksSearchList(null, this);
		poemlist.setAdapter(adapter);
		list = new ArrayList<WorksSearchInfo>();

		poemlist.setEmptyView(mEmptyView);
		poemlist.setOnRefreshListener(this);
		poemlist.setOnItemClickListener(this);
	}

	public void setOthers() {
		type = getIntent().getExtras().getString("type");
		keyword = getIntent().getExtras().getString("keyword");
		getDate();
	}

	private void getDate() {
		RequestParams params = new RequestParams();

		params.addBodyParameter("keyword", keyword);
		params.addBodyParameter("type", type);
		params.addBodyParameter("page", page + "");

		// Advanced right after the page is added to the request, so the first call sends 1 and
		// leaves page at 2 for the next pull-up.
		page++;

		InternetInterface.request(
				"http://203.0.113.1/index.php?m=Home&c=Api&a=huiyou_search",
				params, 1, this);

	}

	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Going back to page 1 and clearing the shared list before the request makes the refreshed
		// results replace the old ones rather than add to them.
		page = 1;
		list.clear();
		adapter.setListForAdapter(list);
		getDate();

	}

	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getDate();
	}

	public void addActivity() {

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, PoetryDetail.class);
		// 列表带下拉头，位置减一
		intent.putExtra("aid", (list.get(position - 1).getAid()));
		startActivity(intent);

	}

	@Override
	public void onGetting(String result, int requestCode) {
		switch (requestCode) {
		case 1:
			jsonPoem(result);
			break;
		default:
			break;
		}
	}

	private void jsonPoem(String result) {

		try {
			List<WorksSearchInfo> list1 = new ArrayList<WorksSearchInfo>();

			list1 = (List) JsonPraise.optListData(result.toString(),// 对象转换，详细见JsonPraise
					new TypeToken<List<WorksSearchInfo>>() {
					}.getType(), "list");// list 后台定义的名字
			poemlist.onRefreshComplete();

			// A null parse result means no items came back: with nothing loaded yet, the empty
			// view is swapped for NoDataView; otherwise only a toast says there is no more data.
			if (list1 == null) {
				if (list.size() == 0) {
					mEmptyView.setVisibility(View.GONE);
					poemlist.setEmptyView(NoDataView);
				} else {
					toastMsg("没有更多数据了");
				}
				return;
			}

			list.addAll(list1);
			adapter.setListForAdapter(list);

		} catch (JSONException e) {
			e.printStackTrace();
			poemlist.onRefreshComplete();
			page--;
		}
	}

	public void onLeftButtonClick(View v) {
		finish();
	}

}
