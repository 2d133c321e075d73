/*
 * Shows, in a grid, the users in one of three privacy lists, chosen by the "type" extra ("1", "2"
 * or "3"). The list is loaded with request code 1 from setOthers and again on every onRestart, so
 * coming back from FriendsList reloads it. The grid positions just past the users act as controls.
 * Position list.size() opens FriendsList to add users, and list.size()+1 switches the adapter to
 * state 2, where tapping a user removes it locally. btn_ok then sends every removed uid in one
 * request with code 2. list_final keeps the last list the server confirmed, so a failed removal
 * can be rolled back.
 */
package com.mitano.poetry.space.privacy;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.GridePricyAdapter;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.PrivacyIno;
import com.mitano.poetry.space.OthersSpace;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Blacklist extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener, InternetCallBack {
	private GridView gridView;
	private GridePricyAdapter adapter;
	private ImageView back;
	private TextView titleView;
	/**
	 * Users currently shown; it is null when the response had no list, and then any tap opens
	 * FriendsList.
	 */
	List<PrivacyIno> list = null;
	/**
	 * Separate copy of the last confirmed list, so local removals from list do not change it.
	 */
	List<PrivacyIno> list_final;
	private Button btn_ok;
	private String type;
	/**
	 * Users removed in delete mode and not yet sent to the server.
	 */
	private List<PrivacyIno> removelist = new ArrayList<PrivacyIno>();

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_blacklist);
		gridView = (GridView) findView(R.id.gridview);
		btn_ok = (Button) findView(R.id.btn_ok);
		back = (ImageView) findView(R.id.back);
		titleView = (TextView) findView(R.id.titleView);
		list = new ArrayList<PrivacyIno>();
		list_final = new ArrayList<PrivacyIno>();
		adapter = new GridePricyAdapter(list, this);
		gridView.setAdapter(adapter);
		// This local Typeface shadows the type field only inside this method.
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		titleView.setTypeface(type);
	}

	@Override
	public void setListener() {
		gridView.setOnItemClickListener(this);
		btn_ok.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void setOthers() {

		type = getIntent().getStringExtra("type");
		// The "type" extra must be present; a value other than 1, 2 or 3 leaves the title
		// unchanged but still sends the request.
		if (type.equals("1")) {
			titleView.setText("不让他（她）看我的动态");
		}
		if (type.equals("2")) {
			titleView.setText("不看他（她）的动态");
		}
		if (type.equals("3")) {
			titleView.setText("黑名单");
		}

		getDate();
	}

	private void getDate() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", App.getInstence().getUid());
		params.addBodyParameter("type", type);
		InternetInterface.request(
				"http://203.0.113.10/index.php?m=Home&c=Api&a=get_yinsi_list",
				params, 1, this);

	}

	@Override
	public void addActivity() {

	}

	@Override
	protected void onRestart() {
		// Reloading here makes users added in FriendsList appear once that screen finishes.
		getDate();
		super.onRestart();
	}

	@Override
	public void onItemClick(AdapterView<?> gridview, View view, int position,
			long id) {
		if (list == null) {
			Intent intent = new Intent();
			intent.setClass(Blacklist.this, FriendsList.class);
			intent.putExtra("type", type);
			startActivity(intent);
		} else {
			if (position < list.size()) {
				// In delete mode a tapped user leaves the grid at once, but the server is only
				// told when OK is pressed.
				if (adapter.getState() == 2) {
					// 删除
					removelist.add(list.get(position));
					list.remove(position);
					adapter.setListForAdapter(list);
				} else {
					Intent intent = new Intent();
					intent.setClass(this, OthersSpace.class);
					intent.putExtra("uid", list.get(position).getUid());
					startActivity(intent);
				}
			} else if (position == list.size()) {

				Intent intent = new Intent();
				intent.setClass(Blacklist.this, FriendsList.class);
				intent.putExtra("type", type);
				startActivity(intent);
			} else if (position == list.size() + 1) {
				// State 2 is delete mode; the OK button appears so the removals can be committed.
				adapter.setState(2);
				btn_ok.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_ok:
			removeData();
			// Shows the edited list with state value 1 right after the removal request is sent,
			// before its result arrives.
			adapter.setList(list, 1);
			btn_ok.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * 删除数据
	 */
	private void removeData() {
		// Builds a comma-separated uid string, putting each new uid in front: removing A and then
		// B gives "B,A". If nothing was removed, ss stays null and no request is sent.
		String ss = null;
		for (int i = 0; i < removelist.size(); i++) {
			if (ss == null) {
				ss = removelist.get(i).getUid();
			} else {
				ss = removelist.get(i).getUid() + "," + ss;
			}
		}
		// Cleared before sending; if the server refuses, jsonRemove rebuilds list from list_final,
		// so these removals are dropped rather than retried.
		removelist.clear();
		if (ss != null) {
			showLoading();
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", App.getInstence().getUid());
			params.addBodyParameter("touids", ss);
			params.addBodyParameter("type", type);
			InternetInterface.request(
					"http://203.0.113.10/index.php?m=Home&c=Api&a=unset_yinsi",
					params, 2, this);
		}
	}

	@Override
	public void onGetting(String result, int requestCode) {
		switch (requestCode) {
		case 1:
			getlistJson(result);
			// Code 1 hides the loading indicator here, after parsing; code 2 hides it inside
			// jsonRemove.
			dismissLoading();
			break;
		case 2:
			jsonRemove(result);
			break;

		default:
			break;
		}
	}

	private void jsonRemove(String result) {
		try {
			String status = JsonPraise.optCode(result, "status");
			dismissLoading();
			if (status.equals("1")) {
				toastMsg("操作成功");
				// On success the edited list becomes the new confirmed snapshot.
				list_final = new ArrayList<PrivacyIno>(list);
			} else {
				// On failure the last confirmed list is restored, undoing the local removals.
				list = new ArrayList<PrivacyIno>(list_final);
				adapter.setList(list, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getlistJson(String result) {
		try {
			list = (List<PrivacyIno>) JsonPraise.optListData(result,
					new TypeToken<List<PrivacyIno>>() {
					}.getType(), "list");
			// Copied, not shared, so later local removals from list leave the snapshot intact; a
			// null list stays null.
			list_final = list == null ? null : new ArrayList<PrivacyIno>(list);
			adapter.setList(list, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
