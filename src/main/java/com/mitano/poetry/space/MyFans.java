/*
 * Shows a list of members fetched from the server for the current user id. initView builds the
 * list view on an empty adapter, and setOthers starts the request. The response comes back through
 * onGetting under request code 1, where JsonList parses it and hands the rows to the adapter. The
 * back button closes the screen.
 */
package com.mitano.poetry.space;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.FansListAdapter;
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

/**
 * 我的粉丝
 * 
 */
public class MyFans extends BaseActivity implements InternetCallBack,
		View.OnClickListener {
	ListView listView;
	List<PrivacyIno> list;
	FansListAdapter adapter;

	private TextView titleView;
	private ImageView back;

	@Override
	public void initView() {
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fans);
		listView = (ListView) findView(R.id.friendslist);
		back = (ImageView) findView(R.id.back);
		titleView = (TextView) findView(R.id.titleView);
		// The adapter starts on this empty list, so no rows show until the response arrives.
		list = new ArrayList<PrivacyIno>();
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		titleView.setTypeface(type);
		adapter = new FansListAdapter(list,this);
		listView.setAdapter(adapter);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		getData();
	}

	@Override
	public void addActivity() {
	}

	private void getData() {
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", App.getInstence().getUid());
		params.addBodyParameter("type", "1");
		// Request code 1 is what onGetting matches to send the response to JsonList.
		InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=get_member_list", params, 1, this);
	}

	@Override
	public void onGetting(String result, int requestCode) {
		Log.e("qyh", result);
		switch (requestCode) {
		case 1:
			JsonList(result);
			// Runs after JsonList even when parsing fails, since JsonList catches the
			// JSONException, so the loading indicator is hidden either way.
			dismissLoading();
			break;
		default:
			break;
		}

	}

	private void JsonList(String result) {
		try {
			// Reads the array under the "list" key into PrivacyIno objects, with the TypeToken
			// keeping the generic element type. The field is reassigned here, so the adapter must
			// be given the new list.
			list = JsonPraise.optListData(result,
					new TypeToken<List<PrivacyIno>>() {
					}.getType(), "list");
			adapter.setListForAdapter(list);
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, "数据加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
