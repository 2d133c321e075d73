/*
 * Searches members by keyword through a paged POST and shows them in a pull-to-refresh list. A new
 * search or a pull-down resets to page 1 and empties the list, while a pull-up fetches the next
 * page and appends it. The reply comes back through onGetting with request code 1 and is parsed
 * into the shared list that backs the adapter.
 */
package com.hyphenate.chatuidemo.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.LoginInfo;
import com.galvovex.poetry.R;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chatuidemo.adapter.FriendListAdapter;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AddFriendActivity extends BaseActivity implements OnRefreshListener2,InternetCallBack{
	private PullToRefreshListView friendlist;
	private EditText edit_note;
	FriendListAdapter adapter = null;
	/**
	 * Created in setListener, so the search and refresh handlers assume that hook has already run.
	 */
	List<LoginInfo> list = null;
	
	private int page = 1;
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_friend);
		friendlist = (PullToRefreshListView)findView(R.id.friendList);
		edit_note = (EditText)findView(R.id.edit_note);
		adapter = new FriendListAdapter(null,this);
	}

	
	
	private void getDate() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("keyword", edit_note.getText().toString());
		params.addBodyParameter("page", page+"");
		// The page advances as soon as the request is sent: a search sends page 1 and leaves page
		// at 2, so the next pull-up asks for page 2.
		page++;
		InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_all_member", params, 1, this);
	}

	@Override
	public void setListener() {
		friendlist.setMode(Mode.BOTH);
		friendlist.setAdapter(adapter);
		list = new ArrayList<LoginInfo>();
		friendlist.setOnRefreshListener(this);
	}

	@Override
	public void setOthers() {
		
	}

	@Override
	public void addActivity() {
	}
	public void search(View v){
		if(TextUtils.isEmpty(Utils.getText(edit_note))){
			toastMsg("用户名不能为空");
		}else{
			page = 1;
			list.clear();
			adapter.setListForAdapter(list);
			getDate();
		}
	}
	public void back(View v){
		finish();
	}

	@Override
	public void onGetting(String result, int requestCode) {
		switch (requestCode) {
		case 1:
			jsonPoem(result);
		default:
			break;
		}
	}
	private void jsonPoem(String result) {
		try {
			List<LoginInfo> list1 = new ArrayList<LoginInfo>();
			// When optListData yields null, the toast reports no match if nothing is loaded yet,
			// or no more data after earlier pages.
			list1 = (List<LoginInfo>) JsonPraise.optListData(result.toString(),new TypeToken<List<LoginInfo>>() {}.getType(), "list");
			// The refresh spinner is stopped on every outcome, including the JSON error path
			// below.
			friendlist.onRefreshComplete();
			if (list1 == null) {
				if (list.size() == 0)
					toastMsg("找不到符合条件的好友");
				else
					toastMsg("没有更多数据了");
			} else {
				list.addAll(list1);
			}
			adapter.setListForAdapter(list);
			dismissLoading();
		} catch (JSONException e) {
			e.printStackTrace();
			friendlist.onRefreshComplete();
			dismissLoading();
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		page = 1;
		// The adapter gets the emptied list at once, so stale rows disappear before the reply
		// arrives.
		list.clear();
		adapter.setListForAdapter(list);
		getDate();
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		getDate();
	}
}
