/*
 * Lets the user search poems by keyword within one of five categories, or by tapping one of three
 * hot words, and hands the search to ThemeSearchResultActivity through "type" and "keyword"
 * extras. The category is picked from a drop-down popup whose list initData builds locally. The
 * chosen id is kept in peotryTypeId and mapped to a type string only when the search button is
 * pressed. Hot words come from the App-wide cache when present; otherwise getHotword requests
 * them, onGetting routes the reply to jsonhot, and jsonhot caches the list and fills the three
 * labels through setDate.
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
import com.galvovex.poetry.activities.ThemeSearchResultActivity;
import com.galvovex.poetry.api.entity.PoetryType;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.Utils;

import java.util.ArrayList;
import java.util.List;

public class PoemSearchActivity extends BaseActivity implements
		View.OnClickListener, InternetCallBack {
	private TextView tv_search;
	private EditText et_search_info;
	private ImageView iv_search_btn;
	LinearLayout contentLinearLayout;
	Typeface type;
	private LayoutInflater inflater1;
	private FrameLayout typeChooseLayout;
	private ListView myListView;
	private PopupWindow meunPopupWindow;
	private RelativeLayout typeLayout;
	private TextView typeTv;
	Handler newHandler = new Handler();
	/**
	 * Set once the type row has been laid out, and used as the popup's width when the popup is
	 * first created.
	 */
	private int popWinWidth = 0;
	private final List<PoetryType> poetryTypeList = new ArrayList<PoetryType>();
	private PoemTypeAdapter mPoemTypeAdapter;
	/**
	 * Id of the selected category; "0" matches the entry that initData adds first, so an untouched
	 * selector sends type "all".
	 */
	private String peotryTypeId = "0";
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	List<ThemeInfo> list;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.poem_search);
		tv_search = (TextView) findViewById(R.id.searchwords);
		et_search_info = (EditText) findViewById(R.id.et_search_info);
		iv_search_btn = (ImageView) findViewById(R.id.iv_search_btn);
		type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		tv_search.setTypeface(type);
		et_search_info.setTypeface(type);
		inflater1 = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		// The popup content is inflated without a parent; it becomes the PopupWindow's content
		// view in onClick.
		typeChooseLayout = (FrameLayout) inflater1.inflate(
				R.layout.type_peotry_popwinon, null);
		myListView = (ListView) typeChooseLayout.findViewById(R.id.type_listview);
		myListView = (ListView) typeChooseLayout.findViewById(R.id.type_listview);
		tv1 = (TextView) findViewById(R.id.hot1);
		tv2 = (TextView) findViewById(R.id.hot2);
		tv3 = (TextView) findViewById(R.id.hot3);
		tv1.setTypeface(type);
		tv2.setTypeface(type);
		tv3.setTypeface(type);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// Positions line up with poetryTypeList because the adapter reads its rows
				// straight from that list.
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
		// Posted so it runs after layout; reading getWidth directly in initView would give 0
		// because the view has not been measured yet.
		typeLayout.post(new Runnable() {
			@Override
			public void run() {
				int[] location = new int[2];
				typeLayout.getLocationOnScreen(location);
				popWinWidth = typeLayout.getWidth();
				
			}

		});

		
		typeLayout.setOnClickListener(this);
		iv_search_btn.setOnClickListener(this);
		// Must run after myListView is found, since it sets the adapter on it.
		initData();
		// A list cached on an earlier visit skips the network request.
		if (App.getInstence().getHots1() != null) {
			setDate();
		} else {
			getHotword();
		}
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);

	}

	private void getHotword() {
		showLoading();
		RequestParams params = new RequestParams();
		// The 2 passed with this request comes back as requestType, so onGetting can tell this
		// reply apart.
		params.addBodyParameter("type", "1");
		InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_hotword",
				params, 2, this);

	}

	@Override
	public void onGetting(String result, int requestType) {
		Log.e("qyh", "result==" + result);
		switch (requestType) {
		case 2:
			jsonhot(result);
			dismissLoading();
			break;

		default:
			break;
		}
	}

	/**
	 * Reads the array under the "list" key into HotWords; a null result leaves the cache and
	 * labels untouched, and parse errors are caught and printed.
	 */
	private void jsonhot(String result) {
		try {
			List<HotWords> hots = JsonPraise.optListData(result.toString(),
					(new TypeToken<List<HotWords>>() {
					}).getType(), "list");
			if (hots != null) {
				App.getInstence().setHots1(hots);
				setDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the labels in order from the cache; with two cached hot words, tv1 and tv2 are set,
	 * get(2) throws, and the catch leaves tv3 as it was.
	 */
	private void setDate() {
		try {
			tv1.setText(App.getInstence().getHots1().get(0).getTitle());
			tv2.setText(App.getInstence().getHots1().get(1).getTitle());
			tv3.setText(App.getInstence().getHots1().get(2).getTitle());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The ids "0" to "4" built here are the ones onClick maps to search type strings, so a new
	 * category needs a matching branch there.
	 */
	private void initData() {
		PoetryType allPoetryType = new PoetryType();
		allPoetryType.setId("0");
		allPoetryType.setName(getString(R.string.all));
		poetryTypeList.add(allPoetryType);

		PoetryType autorPoetryType = new PoetryType();
		autorPoetryType.setId("1");
		autorPoetryType.setName(getString(R.string.author));
		poetryTypeList.add(autorPoetryType);

		PoetryType timePoetryType = new PoetryType();
		timePoetryType.setId("2");
		timePoetryType.setName(getString(R.string.hository));
		poetryTypeList.add(timePoetryType);

		PoetryType namePoetryType = new PoetryType();
		namePoetryType.setId("3");
		namePoetryType.setName(getString(R.string.peomname));
		poetryTypeList.add(namePoetryType);
		
		PoetryType totalPoetryType = new PoetryType();
		totalPoetryType.setId("4");
		totalPoetryType.setName(getString(R.string.total));
		poetryTypeList.add(totalPoetryType);

		// Guarded so a second call reuses the adapter, while the list itself is appended to on
		// every call.
		if (mPoemTypeAdapter == null) {
			mPoemTypeAdapter = new PoemTypeAdapter(this, poetryTypeList);
		}
		myListView.setAdapter(mPoemTypeAdapter);
	}

	/**
	 * Inner, non-static class, so getView can use the activity's typeface field.
	 */
	public class PoemTypeAdapter extends BaseAdapter {
		private final Context mContext;
		private final List<PoetryType> mList;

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
			// Returns the position, since PoetryType ids are strings.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_popwindow_peotry_type_seach, null);
			if (view != null) {
				TextView mPeotryTypeTv = (TextView) view
						.findViewById(R.id.tv_peotry_type);
				PoetryType mPoetryType = mList.get(position);
				mPeotryTypeTv.setText(mPoetryType.getName());
				mPeotryTypeTv.setTypeface(type);
				mPeotryTypeTv.setTextColor(Color.BLACK);
				// The tag keeps the row's PoetryType on the row view.
				view.setTag(mPoetryType);
			}
			return view;
		}
	}

	@Override
	public void addActivity() {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void setOthers() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the popup is not left showing once the activity is gone.
		if (meunPopupWindow != null) {
			meunPopupWindow.dismiss();
		}
	}

	public void onLeftButtonClick(View v) {
		finish();

	}

	@Override
	public void onClick(View v) {
		// The intent and bundle are built for every click, but only the search and hot-word
		// branches start them.
		Intent intent = new Intent(this,ThemeSearchResultActivity.class);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.type_layout:
			// Built once; later clicks reuse it with the width captured at that first click.
			if(meunPopupWindow==null){
				meunPopupWindow = new PopupWindow(typeChooseLayout,popWinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);//设置popup的宽度和高度
			}
			meunPopupWindow.setOutsideTouchable(true);
			meunPopupWindow.setFocusable(true);
			// A background drawable lets the outside-touch setting close the popup when the user
			// taps outside it.
			meunPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Tapping the type row while the popup is open closes it instead of showing it again.
			if (meunPopupWindow.isShowing()) {
				meunPopupWindow.dismiss();
			} else {
					
				meunPopupWindow.showAsDropDown(v);				
			}
			break;
		case R.id.iv_search_btn:
			// An empty keyword shows a toast and starts nothing.
			if (TextUtils.isEmpty(Utils.getText(et_search_info))) {
				Toast.makeText(PoemSearchActivity.this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Each id selects the type string the results screen receives; choosing the entry
				// with id "2" sends "chaodai". An id matching none of these adds no type extra.
				if(peotryTypeId.equals("0")){
					bundle.putString("type", "all");
				}
				if(peotryTypeId.equals("1")){
					bundle.putString("type", "shiren");
				}
				if(peotryTypeId.equals("2")){
					bundle.putString("type", "chaodai");
				}
				if(peotryTypeId.equals("3")){
					bundle.putString("type", "shiname");
				}
				if(peotryTypeId.equals("4")){
					bundle.putString("type", "zuopinji");
				}
				
				bundle.putString("keyword", et_search_info.getText().toString());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case R.id.hot1:
			// Hot-word searches always send type "all", whatever category is selected, with the
			// label's current text as keyword.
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
}
