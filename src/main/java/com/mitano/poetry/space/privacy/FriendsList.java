/*
 * Lets the user pick followers or followed users to add to the privacy list named by the "type"
 * extra, which Blacklist passes when it opens this screen. setOthers loads the candidates with
 * request code 1. OK joins the adapter's selected entries into a comma-separated uid string and
 * posts it with code 2. A status of "1" closes the screen, and Blacklist then reloads in
 * onRestart.
 */
package com.mitano.poetry.space.privacy;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.FriendsListAdapter;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.PrivacyIno;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FriendsList extends BaseActivity implements InternetCallBack,
		View.OnClickListener {
	List<PrivacyIno> list;
	ListView listView;
	FriendsListAdapter adapter;
	private ImageView back;
	private TextView titleView;
	private TextView ok;
	private String type;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friends_list);
		listView = (ListView) findView(R.id.friendslist);
		back = (ImageView) findView(R.id.back);
		ok = (TextView) findView(R.id.ok);
		titleView = (TextView) findView(R.id.titleView);
		list = new ArrayList<PrivacyIno>();
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		ok.setTypeface(type);
		titleView.setTypeface(type);
		adapter = new FriendsListAdapter(list, this);
		listView.setAdapter(adapter);

	}

	@Override
	public void setListener() {

		back.setOnClickListener(this);
		ok.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		type = getIntent().getStringExtra("type");
		// The titles follow the same type codes Blacklist uses, so the "type" extra must be
		// present.
		if (type.equals("1")) {
			titleView.setText("选择粉丝列表");
		}
		if (type.equals("2")) {
			titleView.setText("选择关注列表");
		}
		if (type.equals("3")) {
			titleView.setText("选择粉丝/关注列表");
		}
		getData();
	}

	private void getData() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", App.getInstence().getUid());
		params.addBodyParameter("type", type);
		InternetInterface.request(
				"http://203.0.113.10/index.php?m=Home&c=Api&a=get_guanzhu_friend",
				params, 1, this);
	}

	/**
	 * uid may hold several comma-separated uids, as built in onClick.
	 */
	private void addData(String uid) {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", App.getInstence().getUid());
		params.addBodyParameter("type", type);
		params.addBodyParameter("touids", uid);
		InternetInterface.request(
				"http://203.0.113.10/index.php?m=Home&c=Api&a=set_yingsi",
				params, 2, this);

	}

	@Override
	public void addActivity() {

	}

	@Override
	public void onGetting(String result, int requestCode) {
		// Logs every raw response under the tag "qyh" before it is handled.
		Log.e("qyh", result);
		switch (requestCode) {
		case 1:
			JsonList(result);
			// Code 1 hides the loading indicator here, after parsing; code 2 hides it inside
			// JsonAdd.
			dismissLoading();
			break;
		case 2:
			JsonAdd(result);
			break;

		default:
			break;
		}
	}

	private void JsonAdd(String result) {
		try {
			String status = JsonPraise.optCode(result, "status");
			dismissLoading();
			if (status.equals("1")) {
				toastMsg("操作成功");
				// The screen closes only on success; on failure it stays open so the selection can
				// be sent again.
				finish();
			} else {
				toastMsg("操作失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JsonList(String result) {
		try {
			list = (List<PrivacyIno>) JsonPraise.optListData(result,
					new TypeToken<List<PrivacyIno>>() {
					}.getType(), "list");
			// On a parse failure this line is skipped, so the previous rows stay and a toast is
			// shown instead.
			adapter.setListForAdapter(list);
		} catch (JSONException e) {
			e.printStackTrace();
			toastMsg("数据加载失败，请稍后重试");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ok:
			List<PrivacyIno> select = adapter.getSelect();
			String ss = null;
			// Same joining as Blacklist.removeData: picking A, B and C gives "C,B,A".
			for (int i = 0; i < select.size(); i++) {
				if (ss == null) {
					ss = select.get(i).getUid();
				} else {
					ss = select.get(i).getUid() + "," + ss;
				}
			}
			if (ss != null) {
				addData(ss);
			}else{
				finish();
			}
			break;
		default:
			break;
		}

	}
}
