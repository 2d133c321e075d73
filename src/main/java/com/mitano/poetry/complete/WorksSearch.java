/*
 * Search screen where the user picks a search type from a drop-down popup and types a keyword, or
 * taps one of three hot words; either way it opens WorksList with "type" and "keyword" extras.
 * initView finds the views, builds the popup list and its item listener, measures the type row for
 * the popup width and fills the three type choices. setListener and setOthers use the labels found
 * there. Hot words come from the App cache when it is present; otherwise they come from a request
 * whose reply is cached and then shown. peotryTypeId, set from the popup, decides the type code a
 * keyword search sends.
 */
package com.mitano.poetry.complete;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.HotWords;
import com.mitano.entity.ThemeInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.PoetryType;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.Utils;

import java.util.ArrayList;
import java.util.List;

public class WorksSearch extends BaseActivity implements View.OnClickListener,
		InternetCallBack {
	LinearLayout contentLinearLayout;
	List<ThemeInfo> list;
	Typeface type;
	Handler newHandler = new Handler();
	private TextView tv_search;
	private EditText et_search_info;
	private ImageView iv_search_btn;
	private RelativeLayout typeLayout;
	private TextView typeTv;
	private LayoutInflater inflater1;
	private TextView tv1, tv2, tv3;
	private PopupWindow meunPopupWindow;
	private FrameLayout typeChooseLayout;
	/**
	 * Width given to the popup when it is first created; it stays 0 until the runnable posted in
	 * initView measures typeLayout.
	 */
	private int popWinWidth = 0;
	// 搜索类型列表
	private final List<PoetryType> poetryTypeList = new ArrayList<PoetryType>();
	// 当前选中的搜索类型ID
	private String peotryTypeId = "1";
	// 搜索类型适配器
	private PoemTypeAdapter mPoemTypeAdapter;
	private ListView myListView;

	@Override
	public void addActivity() {

	}

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_search);
		tv_search = (TextView) findViewById(R.id.searchwords);
		et_search_info = (EditText) findViewById(R.id.et_search_info);
		iv_search_btn = (ImageView) findViewById(R.id.iv_search_btn);
		// Loaded once here and reused for the labels, the input field and every row that
		// PoemTypeAdapter builds.
		type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		tv_search.setTypeface(type);
		et_search_info.setTypeface(type);
		inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		typeChooseLayout = (FrameLayout) inflater1.inflate(
				R.layout.type_peotry_popwinon, null);
		// 获取搜索类型ListView
		myListView = (ListView) typeChooseLayout
				.findViewById(R.id.type_listview);
		myListView = (ListView) typeChooseLayout
				.findViewById(R.id.type_listview);
		tv1 = (TextView) findView(R.id.hot1);
		tv2 = (TextView) findView(R.id.hot2);
		tv3 = (TextView) findView(R.id.hot3);
		tv1.setTypeface(type);
		tv2.setTypeface(type);
		tv3.setTypeface(type);
		// 设置类型列表Item的点击事件
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// The popup list has no header, so position indexes poetryTypeList directly; the
				// chosen row updates the shown label and the id that onClick later maps to a type
				// code.
				PoetryType tempPoetryType = poetryTypeList.get(position);
				typeTv.setText(tempPoetryType.getName());
				peotryTypeId = tempPoetryType.getId();
				Log.e("qyh", "typeTv==" + typeTv + "peotryTypeId===="
						+ peotryTypeId);
				meunPopupWindow.dismiss();
			}
		});
		typeTv = (TextView) findViewById(R.id.choose_type_tv);
		typeTv.setTypeface(type);

		myListView.setSelector(getResources().getDrawable(R.drawable.bg_tran));
		typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
		// Posting defers the measurement until after layout, when getWidth returns the row's real
		// width instead of 0.
		typeLayout.post(new Runnable() {
			@Override
			public void run() {
				// 获取类型布局在窗体的坐标，并以其宽度作为弹窗宽度
				int[] location = new int[2];
				typeLayout.getLocationOnScreen(location);
				popWinWidth = typeLayout.getWidth();
			}
		});
		typeLayout.setOnClickListener(this);
		iv_search_btn.setOnClickListener(this);
		initData();
	}

	/**
	 * Fills the three choices in order with ids "1" to "3"; onClick maps these ids to the type
	 * extra, so the ids here and the ids there must stay in step.
	 */
	private void initData() {
		PoetryType autorPoetryType = new PoetryType();
		autorPoetryType.setId("1");
		autorPoetryType.setName(getString(R.string.title));
		poetryTypeList.add(autorPoetryType);
		PoetryType timePoetryType = new PoetryType();
		timePoetryType.setId("2");
		timePoetryType.setName(getString(R.string.count));
		poetryTypeList.add(timePoetryType);
		PoetryType namePoetryType = new PoetryType();
		namePoetryType.setId("3");
		namePoetryType.setName(getString(R.string.author));
		poetryTypeList.add(namePoetryType);
		if (mPoemTypeAdapter == null) {
			mPoemTypeAdapter = new PoemTypeAdapter(this, poetryTypeList);
		}
		myListView.setAdapter(mPoemTypeAdapter);
	}

	/**
	 * 搜索类型列表Adapter
	 * 
	 */
	public class PoemTypeAdapter extends BaseAdapter {

		private final Context mContext;
		private final List<PoetryType> mList;

		/**
		 * Keeps the given list reference, so the adapter shows whatever poetryTypeList holds.
		 */
		public PoemTypeAdapter(Context pContext, List<PoetryType> pList) {
			this.mContext = pContext;
			this.mList = pList;

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and sets it in the outer activity's typeface, so it
			// relies on initView having loaded type.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_popwindow_peotry_type_seach, null);
			if (view != null) {
				TextView mPeotryTypeTv = (TextView) view
						.findViewById(R.id.tv_peotry_type);
				PoetryType mPoetryType = mList.get(position);
				mPeotryTypeTv.setText(mPoetryType.getName());
				mPeotryTypeTv.setTypeface(type);
				mPeotryTypeTv.setTextColor(Color.BLACK);
				view.setTag(mPoetryType);
			}
			return view;
		}

	}

	@Override
	public void setListener() {
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		// Cached hot words are shown at once; a request is sent only when the cache is null.
		if (App.getInstence().getHots2() != null) {
			setDate();
		} else {
			getHotword();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a popup that is still open from outliving the activity's window.
		if (meunPopupWindow != null) {
			meunPopupWindow.dismiss();
		}
	}

	public void onLeftButtonClick(View v) {
		finish();
	}

	private void getHotword() {
		// The loading indicator shown here is hidden in onGetting after the reply has been
		// handled.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "2");
		InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=get_hotword", params, 1,
				this);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(this, WorksList.class);
		Bundle bundle = new Bundle();
		switch (arg0.getId()) {
		case R.id.type_layout:
			// Created on the first tap only, so it keeps the width measured at that moment.
			if (meunPopupWindow == null) {
				meunPopupWindow = new PopupWindow(typeChooseLayout, popWinWidth,
						LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			meunPopupWindow.setOutsideTouchable(true);
			meunPopupWindow.setFocusable(true);
			// With focusable and outside-touchable set, a background drawable lets a tap outside
			// the popup close it.
			meunPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// A second tap on the type row while the popup is open closes it instead of reopening
			// it.
			if (meunPopupWindow.isShowing()) {
				meunPopupWindow.dismiss();
			} else {
				meunPopupWindow.showAsDropDown(arg0);
			}
			break;
		case R.id.iv_search_btn:
			if (TextUtils.isEmpty(Utils.getText(et_search_info))) {
				Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Example: with the third type chosen, peotryTypeId is "3", so the extras sent are
				// type=zz plus the typed keyword.
				if (peotryTypeId.equals("1")) {
					bundle.putString("type", "bt");
				}
				if (peotryTypeId.equals("2")) {
					bundle.putString("type", "nr");
				}
				if (peotryTypeId.equals("3")) {
					bundle.putString("type", "zz");
				}
				bundle.putString("keyword", et_search_info.getText().toString());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.hot1:
			// Hot-word taps skip the type choice and always search with type "all".
			bundle.putString("type", "all");
			bundle.putString("keyword", tv1.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.hot2:
			bundle.putString("type", "all");
			bundle.putString("keyword", tv2.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.hot3:
			bundle.putString("type", "all");
			bundle.putString("keyword", tv3.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetting(String result, int i) {
		switch (i) {
		case 1:
			jsonhot(result);
			// Runs after jsonhot even when parsing fails, because jsonhot catches every exception.
			dismissLoading();
			break;
		}
	}

	private void jsonhot(String result) {
		try {
			List<HotWords> hots = JsonPraise.optListData(result.toString(),
					new TypeToken<List<HotWords>>() {
					}.getType(), "list");
			// A null list leaves the App cache and the labels untouched.
			if (hots != null) {
				App.getInstence().setHots2(hots);
				setDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setDate() {
		// Reads the first three cached entries; with only two, tv1 and tv2 are set, get(2) throws,
		// and tv3 keeps its layout text.
		try {
			tv1.setText(App.getInstence().getHots2().get(0).getTitle());
			tv2.setText(App.getInstence().getHots2().get(1).getTitle());
			tv3.setText(App.getInstence().getHots2().get(2).getTitle());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
