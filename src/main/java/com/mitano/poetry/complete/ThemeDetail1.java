/*
 * Shows the sub-items of one theme passed in through the intent extras, together with a keyword
 * search box, a search-type drop-down and three hot-word shortcuts, all of which open
 * ThemeSearchResultActivity. initUI reads the extras, wires the views and either shows cached hot
 * words or requests them; initData requests the theme data and fills the drop-down's type list.
 * Network replies arrive in onGetting, where request code 1 carries theme data and code 2 carries
 * hot words. The drop-down writes the chosen type id into peotryTypeId, and the search button
 * later maps that id to a type string.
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
import com.mitano.adapter.ThemeSearchAdapter;
import com.mitano.entity.HotWords;
import com.mitano.entity.ThemeInfo;
import com.mitano.entity.ThemeSubInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.BaseActivity;
import com.galvovex.poetry.activities.ThemeSearchResultActivity;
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

/**
 * 主题搜索详情页
 */
public class ThemeDetail1 extends BaseActivity implements View.OnClickListener,
		InternetCallBack {

	LinearLayout contentLinearLayout;
	ListView mListView;// 搜索结果列表
	List<ThemeInfo> data;// 列表结果
	private EditText et_search_info;
	private TextView tv_search;
	private Dialog fristUseDialog;
	private ImageView iv_search_btn;
	ThemeSearchAdapter mAdapter;
	Typeface type;
	private TextView tv1, tv2, tv3;
	private TextView textView_title;

	Handler newHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 初始化
		super.onCreate(savedInstanceState);
	}

	/**
	 * Dismissing the dialog and the popup here keeps their windows from outliving the activity's
	 * window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Util.clearItemDrawable();// 清除图片的绑定
		if (fristUseDialog != null) {
			fristUseDialog.dismiss();
		}
		fristUseDialog = null;
		if (meunPopupWindow != null) {
			meunPopupWindow.dismiss();
		}
	}

	public void onRightButtonClick(View v) {
		Intent intent = new Intent(this, PoemSearchActivity.class);
		startActivity(intent);
	}

	@Override
	protected void initUI() {// 找控件
		super.initUI();
		setContentView(R.layout.activity_themedetail);
		// Must run before the title is set below, because it replaces the empty default
		// ThemeSubInfo in list with the one from the extras.
		getBundler();// 获取主题数据
		data = new ArrayList<ThemeInfo>();

		mListView = (ListView) findViewById(R.id.listview_themesearch);// 找列表控件
		tv_search = (TextView) findViewById(R.id.searchwords);
		iv_search_btn = (ImageView) findViewById(R.id.iv_search_btn);
		et_search_info = (EditText) findViewById(R.id.et_search_info);
		textView_title = (TextView) findViewById(R.id.textView_title);
		findViewById(R.id.button_left).setOnClickListener(this);

		// This one font is shared by the title, the search box, the hot words and every popup row
		// that PoemTypeAdapter.getView builds.
		type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");

		// 去除listview分割线
		mListView.setDividerHeight(0);
		tv_search.setTypeface(type);
		et_search_info.setTypeface(type);
		textView_title.setTypeface(type);

		tv1 = (TextView) findViewById(R.id.hot1);
		tv2 = (TextView) findViewById(R.id.hot2);
		tv3 = (TextView) findViewById(R.id.hot3);

		// 设置热词字体
		tv1.setTypeface(type);
		tv2.setTypeface(type);
		tv3.setTypeface(type);

		textView_title.setText(list.getName());

		// Starts with no data; jsonthem fills it later through setChange once the theme request
		// returns.
		mAdapter = new ThemeSearchAdapter(this, null, true);
		mListView.setAdapter(mAdapter);

		// 搜索古诗、作者等
		inflater1 = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeChooseLayout = (FrameLayout) inflater1.inflate(
				R.layout.type_peotry_popwinon, null);
		myListView = (ListView) typeChooseLayout
				.findViewById(R.id.type_listview);
		myListView = (ListView) typeChooseLayout
				.findViewById(R.id.type_listview);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// Positions index poetryTypeList, which initData fills with ids "1" to "4" in
				// order, so tapping row 0 stores "1".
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
			public void onItemSubViewClick(View subView, int position,
					View childview, ViewGroup parent, Object obj) {
				// Only ThemeSubInfo payloads open a result page; a null or any other object is
				// ignored.
				if (obj == null || !(obj instanceof ThemeSubInfo)) {
					return;
				}
				ThemeSubInfo info = (ThemeSubInfo) obj;
				Intent intent = new Intent(ThemeDetail1.this,
						ThemeSearchResultActivity.class);
				// 传值用
				Bundle bundle = new Bundle();
				bundle.putSerializable("themesubinfo", info);
				bundle.putString("from",
						ThemeSearchResultActivity.THEME_SHEAER);// 主题搜索
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 记录类型选择框宽度，用作弹出窗口宽度
		typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
		// Posting defers the read until after layout, when getWidth returns the measured width
		// rather than 0, so the popup can match the type box's width.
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

		// Hot words are cached on the App instance, so a non-null cache fills the labels without a
		// network request.
		if (App.getInstence().getHots1() != null) {
			setDate();

		} else {
			getHotword();

		}

		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
	}

	/**
	 * 获取热词
	 * **/
	private void getHotword() {
		showLoading();
		RequestParams rp = new RequestParams();
		// The reply comes back with request code 2, so onGetting passes it to jsonhot and then
		// dismisses the loading view.
		rp.addBodyParameter("type", "1");// 万卷搜索热词
		InternetInterface.request(
				"http://203.0.113.1/index.php?m=Home&c=Api&a=get_hotword", rp,
				2, this);

	}

	private LayoutInflater inflater1;
	private FrameLayout typeChooseLayout;
	private RelativeLayout typeLayout;
	private TextView typeTv;
	private PopupWindow meunPopupWindow;
	/**
	 * Stays 0 until the posted runnable in initUI runs; the popup takes whatever value it has on
	 * the first click and keeps that width.
	 */
	private int popWinWidth = 0;
	private final List<PoetryType> poetryTypeList = new ArrayList<PoetryType>();
	private ListView myListView;
	private PoemTypeAdapter mPoemTypeAdapter;
	/**
	 * "0" means no type was picked and maps to "all" in onClick; the popup sets "1" to "4".
	 */
	private String peotryTypeId = "0";// 默认为所有
	private String themType;

	/** 主页传递过来的参数,主题和诗人或者作品集参数包括主题内容、id */
	private ThemeSubInfo list = new ThemeSubInfo();

	private void getBundler() {
		Bundle bundle = getIntent().getExtras();
		// The "type" extra is sent unchanged as the request's type parameter in loadTheme and is
		// also stored on the ThemeInfo built in jsonthem.
		list = (ThemeSubInfo) bundle.getSerializable("themesubinfo");
		themType = bundle.getString("type");
	}

	/***
	 * 初始化数据和适配器
	 */
	@Override
	protected void initData() {
		super.initData();
		loadTheme(true);

		// The four types are added in id order "1" to "4", matching the popup rows, and onClick
		// maps these ids to shiren, chaodai, shiname and zuopinji.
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

		// The adapter keeps a reference to poetryTypeList itself, so the types added above appear
		// in it.
		if (mPoemTypeAdapter == null) {
			mPoemTypeAdapter = new PoemTypeAdapter(this, poetryTypeList);
		}
		myListView.setAdapter(mPoemTypeAdapter);
	}

	private void loadTheme(boolean isFrist) {// 请求主题数据
		RequestParams rp = new RequestParams();
		// Relies on getBundler having already filled list and themType; the reply uses request
		// code 1 and is handled by jsonthem, which also dismisses the loading view.
		rp.addBodyParameter("id", list.getId());
		rp.addBodyParameter("type", themType);

		InternetInterface.request(
				"http://203.0.113.1/index.php?m=Home&c=Api&a=get_shici_fenlei",
				rp, 1, this);
		showLoading();

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ThemeSearchResultActivity.class);// 传值用
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.button_left: {
			this.finish();
		}
			break;
		case R.id.type_layout: {
			// The popup is created once and then reused, and each click toggles it between shown
			// and dismissed.
			if (meunPopupWindow == null) {
				meunPopupWindow = new PopupWindow(typeChooseLayout,
						popWinWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			}
			meunPopupWindow.setOutsideTouchable(true);
			meunPopupWindow.setFocusable(true);
			// A non-null background is what lets outside touches dismiss a PopupWindow on older
			// Android versions.
			meunPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			if (meunPopupWindow.isShowing()) {
				meunPopupWindow.dismiss();
			} else {
				meunPopupWindow.showAsDropDown(v);
			}
		}
			break;

		case R.id.iv_search_btn: {
			// An empty keyword only shows a toast; the break leaves the switch without starting
			// the result page.
			if (TextUtils.isEmpty(Utils.getText(et_search_info))) {
				Toast.makeText(this, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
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
		}
		// All three hot-word shortcuts search with type "all", using the label's current text as
		// the keyword.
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
		}

	}

	/**
	 * Builds the rows of the type drop-down, using the outer activity's font. Each getView call
	 * inflates a new row instead of reusing convertView, and tags the row with its PoetryType.
	 */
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
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_popwindow_peotry_type_seach, null);
			TextView mPeotryTypeTv;
			if (view != null) {
				mPeotryTypeTv = (TextView) view.findViewById(R.id.tv_peotry_type);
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
		// Code 2 is the hot-word request and code 1 is the theme request; replies with any other
		// code are ignored.
		switch (requestCode) {
		case 2:
			jsonhot(result);

			dismissLoading();
			break;
		case 1:
			jsonthem(result);
			break;
		}

	}

	private void jsonhot(String result) {
		try {

			// Parses the "list" array into HotWords objects; a null result leaves the App cache as
			// it was, and a parse exception is swallowed, so the labels keep their layout text.
			List<HotWords> hots = (List) JsonPraise.optListData(result.toString(),// 对象转换，详细见JsonPraise
					new TypeToken<List<HotWords>>() {
					}.getType(), "list");// list 后台定义的名字
			if (hots != null) {
				App.getInstence().setHots1(hots);
				setDate();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the three labels from the first three cached words in order. With only two words,
	 * get(2) throws after tv1 and tv2 are set, the exception is caught, and tv3 keeps its old
	 * text.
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
	 * The reply's "list" object holds two arrays: shiren_list is wrapped in a single ThemeInfo
	 * that carries the theme's name and type, and zuopinji_list is passed to the adapter on its
	 * own. If parsing throws part way through, the lists not yet assigned stay empty, and the
	 * adapter is still updated and the loading view dismissed.
	 */
	private void jsonthem(String result) {// 解析主题数据
		data.clear();// 清空data数据
		List<ThemeSubInfo> data1 = new ArrayList<ThemeSubInfo>();
		List<ThemeSubInfo> data2 = new ArrayList<ThemeSubInfo>();
		ThemeInfo themeInfo = new ThemeInfo();
		try {
			String themeString = JsonPraise.optCode(result, "list");
			data1 = (List) JsonPraise.optListData(themeString.toString(),// 对象转换，详细见JsonPraise
					new TypeToken<List<ThemeSubInfo>>() {
					}.getType(), "shiren_list");// shiren_list 后台定义的名字
			data2 = (List) JsonPraise.optListData(themeString.toString(),// 对象转换，详细见JsonPraise
					new TypeToken<List<ThemeSubInfo>>() {
					}.getType(), "zuopinji_list");
		} catch (Exception e) {
			e.printStackTrace();
		}
		themeInfo.setName(list.getName());
		themeInfo.setType(themType);
		themeInfo.setList(data1);
		data.add(themeInfo);
		mAdapter.setChange(data, data2);
		dismissLoading();
	}
}
