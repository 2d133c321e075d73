/*
 * Shows the poems grouped under one theme, which arrives as a serialized ThemeSubInfo with a type
 * string, and offers a search bar with a category picker and three hot-word shortcuts. initUI
 * builds the views and either fills the hot words from the app-wide cache or requests them.
 * initData requests the theme's poems and fills the five-entry category list. Both network replies
 * come back through onGetting, told apart by request code 1 (theme list) or 2 (hot words). Every
 * search path opens ThemeSearchResultActivity with "type" and "keyword" extras, and tapping a poem
 * item opens the same activity with the chosen sub-theme.
 */
package com.mitano.poetry.complete;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.mitano.entity.HotWords;
import com.mitano.entity.ThemeInfo;
import com.mitano.entity.ThemeSubInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.BaseActivity;
import com.galvovex.poetry.activities.ThemeSearchResultActivity;
import com.galvovex.poetry.adapters.ThemeSearchAdapter;
import com.galvovex.poetry.adapters.subItem.OnItemSubViewClickListener;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.util.Util;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ThemeDetail extends BaseActivity implements View.OnClickListener, InternetCallBack {
	ListView mListView;
	ThemeSearchAdapter mAdapter;
	LinearLayout contentLinearLayout;
	List<ThemeInfo> data;
	Handler newHandler = new Handler();

	Typeface type;

	private Dialog fristUseDialog;

	private TextView tv_search;
	private EditText et_search_info;
	private ImageView iv_search_btn;
	private TextView textView_title;
	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private PopupWindow meunPopupWindow;
	private int popWinWidth = 0;
	private LayoutInflater inflater1;
	private ListView myListView;
	private FrameLayout typeChooseLayout;
	private RelativeLayout typeLayout;
	private TextView typeTv;
	private PoemTypeAdapter mPoemTypeAdapter;
	/**
	 * Filled once in initData with ids "0" to "4". Picker row positions index straight into this
	 * list, and the same list backs PoemTypeAdapter.
	 */
	private final List<PoetryType> poetryTypeList = new ArrayList<PoetryType>();// 记录诗词分类
	/**
	 * Holds the id of the last picked category, which onClick maps to a search type string. The
	 * starting value "0" maps to "all".
	 */
	private String peotryTypeId = "0";// 记录类型ID,默认是0全部

	/**
	 * getBundler replaces this with the intent's theme. Its name titles the screen and its id is
	 * sent in loadTheme.
	 */
	private ThemeSubInfo list = new ThemeSubInfo();

	private String themType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Util.clearItemDrawable();
		if (fristUseDialog != null) {
			fristUseDialog.dismiss();
		}
		fristUseDialog = null;
		// The popup is dismissed so its window does not outlive the activity.
		if (meunPopupWindow != null) {
			meunPopupWindow.dismiss();
		}

	}

	public void onRightButtonClick(View v) {
		Intent intent = new Intent(this, PoemSearchActivity.class);
		startActivity(intent);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_themedetail);

		// This must run before anything reads list or themType, because the title below and
		// loadTheme in initData both use them.
		getBundler();

		data = new ArrayList<ThemeInfo>();
		mListView = (ListView) findViewById(R.id.listview_themesearch);
		tv_search = (TextView) findViewById(R.id.searchwords);
		et_search_info = (EditText) findViewById(R.id.et_search_info);
		iv_search_btn = (ImageView) findViewById(R.id.iv_search_btn);
		textView_title = (TextView) findViewById(R.id.textView_title);
		findViewById(R.id.button_left).setOnClickListener(this);
		// One typeface loaded from assets is reused for the title, search views, hot words and
		// picker rows.
		type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		mListView.setDividerHeight(0);

		tv_search.setTypeface(type);
		et_search_info.setTypeface(type);
		textView_title.setTypeface(type);

		tv1 = (TextView) findViewById(R.id.hot1);
		tv2 = (TextView) findViewById(R.id.hot2);
		tv3 = (TextView) findViewById(R.id.hot3);

		tv1.setTypeface(type);
		tv2.setTypeface(type);
		tv3.setTypeface(type);

		textView_title.setText(list.getName());

		// The adapter starts with no list; jsonthem supplies its data once the theme request
		// answers.
		mAdapter = new ThemeSearchAdapter(ThemeDetail.this, null, true);
		mListView.setAdapter(mAdapter);

		// 类别选择
		inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeChooseLayout = (FrameLayout) inflater1.inflate(R.layout.type_peotry_popwinon, null);
		myListView = (ListView) typeChooseLayout.findViewById(R.id.type_listview);
		myListView = (ListView) typeChooseLayout.findViewById(R.id.type_listview);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A row's position equals its index in poetryTypeList because the picker adapter
				// shows that list in order. For example, tapping the third row picks id "2".
				PoetryType tempPoetryType = poetryTypeList.get(position);
				typeTv.setText(tempPoetryType.getName());

				peotryTypeId = tempPoetryType.getId();
				meunPopupWindow.dismiss();
			}
		});

		typeTv = (TextView) findViewById(R.id.choose_type_tv);
		typeTv.setTypeface(type);

		myListView.setSelector(getResources().getDrawable(R.drawable.bg_tran));
		mAdapter.setOnItemSubViewClickListener(new OnItemSubViewClickListener() {

			@Override
			public void onItemSubViewClick(View view, int pIndex, View pItemView, ViewGroup parent,
					Object pAttachInfoObject) {
				// Only ThemeSubInfo payloads open a result screen; null or any other attached
				// object is ignored.
				if (pAttachInfoObject != null && pAttachInfoObject instanceof ThemeSubInfo) {
					ThemeSubInfo info = (ThemeSubInfo) pAttachInfoObject;

					Intent intent = new Intent(ThemeDetail.this, ThemeSearchResultActivity.class);

					Bundle bundle = new Bundle();
					bundle.putSerializable("themesubinfo", info);
					bundle.putString("from", ThemeSearchResultActivity.THEME_SHEAER);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
		// The width is read in a posted runnable, after the view has been measured. The popup
		// created on the first tap takes this width and keeps it afterwards.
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

		// Hot words are fetched once and cached on the application object, so later visits fill
		// the three labels without a request.
		if (App.getInstence().getHots1() != null)
			setDate();
		else
			getHotword();
		
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		
	}

	private void getHotword() {
		// Request code 2 sends the reply to jsonhot through onGetting, which also closes this
		// loading indicator.
		showLoading();
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "1");
		InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_hotword", params, 2, this);

	}

	private void getBundler() {
		Bundle bundle = getIntent().getExtras();
		// Expects a ThemeSubInfo under "themesubinfo" and a "type" string; loadTheme sends both
		// on.
		list = (ThemeSubInfo) bundle.getSerializable("themesubinfo");
		themType = bundle.getString("type");

	}

	@Override
	protected void initData() {
		super.initData();

		// Request code 1 sends the reply to jsonthem, which closes the loading indicator.
		loadTheme(true);

		// 初始化分类列表
		PoetryType mPoetryType = new PoetryType();
		mPoetryType.setId("0");
		mPoetryType.setName(getString(R.string.all));
		poetryTypeList.add(mPoetryType);

		PoetryType name2PoetryType = new PoetryType();
		name2PoetryType.setId("1");
		name2PoetryType.setName(getString(R.string.author));
		poetryTypeList.add(name2PoetryType);

		PoetryType timePoetryType = new PoetryType();
		timePoetryType.setId("2");
		timePoetryType.setName(getString(R.string.hository));
		poetryTypeList.add(timePoetryType);

		PoetryType namePoetryType = new PoetryType();
		namePoetryType.setId("3");
		namePoetryType.setName(getString(R.string.peomname));
		poetryTypeList.add(namePoetryType);

		PoetryType name4PoetryType = new PoetryType();
		name4PoetryType.setId("4");
		name4PoetryType.setName(getString(R.string.total));
		poetryTypeList.add(name4PoetryType);

		// The adapter wraps this same list object, so it shows the five entries added above in
		// order.
		if (mPoemTypeAdapter == null) {
			mPoemTypeAdapter = new PoemTypeAdapter(this, poetryTypeList);
		}
		myListView.setAdapter(mPoemTypeAdapter);

	}

	private void loadTheme(boolean isFrist) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", list.getId());
		params.addBodyParameter("type", themType);
		InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_shici_fenlei", params, 1, this);

		showLoading();
	}

	@Override
	public void onClick(View view) {

		Intent intent = new Intent(this, ThemeSearchResultActivity.class);
		Bundle bundle = new Bundle();
		switch (view.getId()) {

		case R.id.button_left:
			finish();
			break;
		case R.id.type_layout:
			if (meunPopupWindow == null) {

				// The popup is created on the first tap, sized to the type row's measured width,
				// with a height that fits its content.
				meunPopupWindow = new PopupWindow(typeChooseLayout, popWinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			meunPopupWindow.setOutsideTouchable(true);
			meunPopupWindow.setFocusable(true);
			// A background drawable is set so that touches outside the popup dismiss it.
			meunPopupWindow.setBackgroundDrawable(new BitmapDrawable());

			// A tap on the type row toggles the popup: it opens it when closed and closes it when
			// open.
			if (meunPopupWindow.isShowing()) {
				meunPopupWindow.dismiss();
			} else {
				meunPopupWindow.showAsDropDown(view);
			}
			break;
		case R.id.iv_search_btn:
			// Empty input shows a toast and returns before any screen is started.
			if (TextUtils.isEmpty(Utils.getText(et_search_info))) {
				Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}

			// Each of the five category ids maps to one type string. For example, "3" sends
			// "shiname".
			if (peotryTypeId.equals("0")) {
				bundle.putString("type", "all");
			}
			if (peotryTypeId.equals("1")) {
				bundle.putString("type", "shiren");
			}
			if (peotryTypeId.equals("2")) {
				bundle.putString("type", "chaodai");
			}
			if (peotryTypeId.equals("3")) {
				bundle.putString("type", "shiname");
			}
			if (peotryTypeId.equals("4")) {
				bundle.putString("type", "zuopinji");
			}

			bundle.putString("keyword", et_search_info.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		// Hot-word taps always search the "all" category, whatever category is picked, and use the
		// label text as the keyword.
		case R.id.hot1:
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

	public class PoemTypeAdapter extends BaseAdapter {

		private final Context mContext;

		private final List<PoetryType> mList;

		public PoemTypeAdapter(Context pContext, List<PoetryType> pList) {
			mContext = pContext;
			mList = pList;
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every call inflates a new row. The row shows the category name in the activity's
			// typeface and carries the PoetryType as its tag.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_popwindow_peotry_type_seach, null);
			if (view != null) {

				final TextView mPeotryTypeTv = (TextView) view.findViewById(R.id.tv_peotry_type);
				final PoetryType mPoetryType = mList.get(position);
				mPeotryTypeTv.setText(mPoetryType.getName());
				mPeotryTypeTv.setTypeface(type);
				mPeotryTypeTv.setTextColor(Color.BLACK);

				view.setTag(mPoetryType);
			}
			return view;
		}
	}

	@Override
	public void onGetting(String result, int requestCode) {
		// Code 1 is the theme list and code 2 the hot words; any other code is ignored.
		switch (requestCode) {
		case 1:
			jsonthem(result);
			break;
		case 2:
			jsonhot(result);
			dismissLoading();
			break;

		default:
			break;
		}

	}

	private void jsonhot(String result) {
		try {
			// Parses the reply's "list" array. A parse error is caught and logged, which leaves
			// the labels and the cache unchanged.
			List<HotWords> list = (List) JsonPraise.optListData(result.toString(), new TypeToken<List<HotWords>>() {
			}.getType(), "list");
			if (list != null) {
				// Caching on the application object lets later ThemeDetail screens skip the
				// hot-word request.
				App.getInstence().setHots1(list);
				setDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setDate() {
		try {
			// A list shorter than three stops at the first missing index. With two words, get(2)
			// throws, the catch logs it, and the third label keeps its existing text.
			tv1.setText(App.getInstence().getHots1().get(0).getTitle());
			tv2.setText(App.getInstence().getHots1().get(1).getTitle());
			tv3.setText(App.getInstence().getHots1().get(2).getTitle());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jsonthem(String result) {
		// Each reply becomes one ThemeInfo section titled with the theme's name, which replaces
		// any earlier content.
		data.clear();
		List<ThemeSubInfo> listinfo = new ArrayList<ThemeSubInfo>();
		ThemeInfo themeInfo = new ThemeInfo();
		try {
			// On a JSONException, listinfo stays the empty list created above, so the section
			// shows no items.
			listinfo = (List) JsonPraise.optListData(result.toString(), new TypeToken<List<ThemeSubInfo>>() {
			}.getType(), "list");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		themeInfo.setName(list.getName());
		themeInfo.setType(themType);
		themeInfo.setList(listinfo);
		data.add(themeInfo);

		mAdapter.setList(data);

		dismissLoading();

	}

}
