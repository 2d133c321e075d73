/*
 * Shows the signed-in user's own submissions as a paged pull-to-refresh list loaded from the
 * get_huiyou_list API. onCreateView builds the list and adapter over one shared ArrayList and then
 * requests the first page. Pulling down resets the page and clears the list; pulling up asks for
 * the next page. Replies arrive in onGetting under request code 1, are parsed in jsonPoem and
 * appended, and tapping a row opens PoetryDetail with that item's aid.
 */
package com.mitano.poetry.complete.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Mypoem extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,InternetCallBack{
	private View layoutView;
	private PullToRefreshListView poemlist;
	DaYouAdapter adapter=null;
	/**
	 * Number of the next page to request. getDate sends it and then increments it, so after the
	 * first load it holds 2.
	 */
	private int page=1;
	/**
	 * Backing list shared with the adapter. Pages are appended here, and onItemClick indexes into
	 * it.
	 */
	List<Zuopin> list=null;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.fragment_new, null);
		init();
		getDate();
		return layoutView;
	}

	private void init() {
		poemlist=(PullToRefreshListView) findView(R.id.poemlist, layoutView);
		poemlist.setMode(PullToRefreshBase.Mode.BOTH);
		list=new ArrayList<Zuopin>();
		adapter=new DaYouAdapter(getActivity(), list);
		poemlist.setEmptyView(mEmptyView);
		poemlist.setAdapter(adapter);
		poemlist.setOnRefreshListener(this);
		poemlist.setOnItemClickListener(this);
	}
	/**
	 * 加载我的投稿列表
	 *
	 */
	private void getDate() {
		// With no uid no request is sent, so the refresh indicator is stopped here and the no-data
		// view takes the place of the loading view.
		if(App.getInstence().getUid()==null){
			toastMsg("请先登录");
			poemlist.onRefreshComplete();
			mEmptyView.setVisibility(View.GONE);
			poemlist.setEmptyView(NoDataView);
		}else{
			RequestParams params=new RequestParams();
			params.addBodyParameter("type", "1");
			params.addBodyParameter("uid", App.getInstence().getUid());
			params.addBodyParameter("page", page+"");
			// Incremented only after its value is copied into params; for example, a pull-up with
			// page 3 sends "3" and leaves 4.
			page++;
			InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_huiyou_list", params, 1, this);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// The reset to page 1 and the clearing of the list must happen before getDate, so that the
		// reply replaces the rows instead of adding to them.
		page=1;
		list.clear();
		adapter.setList(list);
		getDate();
	}
	/**
	 * 显示更多的数据
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getDate();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		//进入每一篇的详情
		Intent intent =new Intent(getActivity(),PoetryDetail.class);
		// The position is reduced by one before indexing the list, so row position 1 reads
		// list.get(0).
		intent.putExtra("aid", list.get(position-1).getAid());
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
	/**
	 * 得到作品列表
	 * @param result
	 */
	private void jsonPoem(String result) {
		try {
			List<Zuopin> list1=new ArrayList<Zuopin>();
			list1=(List) JsonPraise.optListData(result.toString(), new TypeToken<List<Zuopin>>(){}.getType(), "list");
			// Called before the null check so that the refresh indicator stops on both the empty
			// path and the data path.
			poemlist.onRefreshComplete();
			// A null parse result means no items. On an empty list it shows the no-data view;
			// otherwise it only reports that there is nothing more.
			if (list1==null) {
				if (list.size()==0) {
					mEmptyView.setVisibility(View.GONE);
					poemlist.setEmptyView(NoDataView);
				}else{
					toastMsg("没有更多数据了");
				}
				return;
			}
			list.addAll(list1);
			adapter.setList(list);
		} catch (JSONException e) {
			poemlist.onRefreshComplete();
			e.printStackTrace();
		}
	
	}
	
	
}
