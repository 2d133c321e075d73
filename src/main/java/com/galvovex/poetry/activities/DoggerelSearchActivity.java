/*
 * Search screen where the user enters a keyword, picks the search field from a popup list and
 * opens DoggerelSearchResultActivity with the choice. initUI wires the views and measures the type
 * row after layout, and initData fills poetryTypeList, so initData must run after initUI has set
 * myListView. The popup's item clicks write peotryTypeId and the label, which onClick later reads
 * when the search button is pressed. The category sent along comes from the listId intent extra,
 * indexed by the static TabPageIndicator.typeFlag.
 */
package com.galvovex.poetry.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.util.NetUtil;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DoggerelSearchActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private String[] listId;
	private LinearLayout layout;
	private String is_young;
	/**
	 * 搜索按钮
	 */
	private ImageView searchIv;
	/**
	 * 关键字
	 */
	private EditText searchEt;
	/**
	 * 搜索按钮
	 */
	private ImageView iv_search_btn;
	private PopupWindow meunPopupWindow;
	private FrameLayout typeChooseLayout;
	private RelativeLayout typeLayout;
	/**
	 * Screen coordinates of the type row, written by the posted runnable in initUI and used to
	 * place the popup over the row; both stay 0 until that runnable has run.
	 */
	private int popWinMoveX, popWinMoveY;
	/**
	 * 类型适配器
	 */
	private PoemTypeAdapter mPoemTypeAdapter;
	private LayoutInflater inflater;
	private ImageView typeIv;
	private TextView typeTv;
	private ListView myListView;
	/**
	 * Width of the type row, also written by the posted runnable; the popup takes whatever value
	 * this holds when it is first created.
	 */
	private int popWinWidth = 0;
	/**
	 * Defaults to "1" so a search without opening the popup uses the first entry built in
	 * initData.
	 */
	private String peotryTypeId = "1";
	/**
	 * The adapter keeps this same list instance, so the entries added in initData are the rows the
	 * popup shows and the positions its item listener indexes.
	 */
	private final List<PoetryType> poetryTypeList = new ArrayList<PoetryType>();
	private LinearLayout contentLayout;
	Random random;
	int widthPixels, heightPixels;
	/**
	 * Font loaded once in initUI and reused for the input, the type label and every popup row.
	 */
	Typeface type;;
	public ProgressDialog dialog;
	private String search_scop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("CutPasteId")
	@Override
	protected void initUI() {
		super.initUI();
		// Window flags are set before setContentView so they apply from the first frame.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
				WindowManager.LayoutParams.FLAG_BLUR_BEHIND);

		setContentView(R.layout.peotry_search_doggerel);

		type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		layout = (LinearLayout) findViewById(R.id.layout);
		searchIv = (ImageView) findViewById(R.id.iv_search_btn);
		searchEt = (EditText) findViewById(R.id.et_search_info);
		searchEt.setTypeface(type);
		searchIv.setOnClickListener(this);

		Intent intent = getIntent();
		listId = intent.getStringArrayExtra("listId");
		is_young = intent.getStringExtra("is_young");
		search_scop = intent.getStringExtra("search_scop");
		/**
		 * 类型选择
		 */

		typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
		// Before the first layout pass the row's width and screen location read as 0, so they are
		// read later on the UI thread instead of inline.
		typeLayout.post(new Runnable() {
			@Override
			public void run() {

				int[] pos = new int[2];
				typeLayout.getLocationOnScreen(pos);
				int x = pos[0];
				int y = pos[1];
				getResources().getDrawable(
						R.drawable.search_shoow_vi2);

				popWinWidth = typeLayout.getWidth();
				popWinMoveX = x;
				popWinMoveY = y;

			}
		});
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent so it can be handed to a PopupWindow as its content view.
		typeChooseLayout = (FrameLayout) inflater.inflate(
				R.layout.type_peotry_popwinon, null);
		typeLayout.setOnClickListener(this);
		ImageView styleDisplay = (ImageView) typeChooseLayout
				.findViewById(R.id.type_chosse_iv);
		myListView = (ListView) typeChooseLayout
				.findViewById(R.id.type_listview);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes poetryTypeList directly, because the adapter shows that
				// list in the same order.
				PoetryType tempPoetryType = poetryTypeList.get(position);
				typeTv.setText(tempPoetryType.getName());
				peotryTypeId = tempPoetryType.getId();
				// The list only receives clicks while the popup is showing, so meunPopupWindow has
				// already been created here.
				meunPopupWindow.dismiss();
			}
		});
		myListView.setSelector(getResources().getDrawable(R.drawable.bg_tran));
		typeTv = (TextView) findViewById(R.id.choose_type_tv);
		typeTv.setTypeface(type);
		typeIv = (ImageView) findViewById(R.id.chooseed_type_iv);
		typeTv.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();

		PoetryType tempPoetryType;

		tempPoetryType = new PoetryType();
		tempPoetryType.setId("1");
		tempPoetryType.setName(getString(R.string.poemtitle));
		poetryTypeList.add(tempPoetryType);

		tempPoetryType = new PoetryType();
		tempPoetryType.setId("2");
		tempPoetryType.setName(getString(R.string.peomcontent));
		poetryTypeList.add(tempPoetryType);

		if (mPoemTypeAdapter == null) {
			mPoemTypeAdapter = new PoemTypeAdapter(this, poetryTypeList);
		}
		myListView.setAdapter(mPoemTypeAdapter);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Dismisses any open dialog or popup so no window stays attached to the finished activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null)
			dialog.dismiss();
		dialog = null;
		if (meunPopupWindow != null)
			meunPopupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		String keyWord;
		Bundle bundle;
		switch (v.getId()) {
		// Both the type row and its label toggle the same popup.
		case R.id.type_layout:
		case R.id.choose_type_tv:
			// Created lazily on first click, so the width is fixed to popWinWidth as measured at
			// that moment and never updated.
			if (meunPopupWindow == null) {
				meunPopupWindow = new PopupWindow(typeChooseLayout,
						popWinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			// Outside touches, focus and a non-null background together let a tap outside or the
			// back key dismiss the popup.
			meunPopupWindow.setOutsideTouchable(true);
			meunPopupWindow.setFocusable(true);
			meunPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			if (meunPopupWindow.isShowing()) {
				meunPopupWindow.dismiss();
			} else {
				meunPopupWindow
						.showAtLocation(v, Gravity.NO_GRAVITY, popWinMoveX, popWinMoveY);
			}

			break;
		case R.id.iv_search_btn:
			// An empty keyword only shows a toast and starts nothing.
			if (TextUtils.isEmpty(searchEt.getText())) {
				Toast.makeText(getApplicationContext(), "请输入关键字",
						Toast.LENGTH_LONG).show();
			} else {
				intent = new Intent(this, DoggerelSearchResultActivity.class);
				bundle = new Bundle();
				bundle.putString("key_word", searchEt.getText().toString());
				bundle.putString("type", peotryTypeId);
				// Requires the launching intent to supply listId with an entry at
				// TabPageIndicator.typeFlag, or this lookup fails.
				bundle.putString("typeid", listId[TabPageIndicator.typeFlag]);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		// Any other view routed here is treated as a TextView whose text becomes the keyword; a
		// view of another type would throw a ClassCastException on the cast.
		default:
			TextView keyTv = (TextView) v;
			keyWord = keyTv.getText().toString();
			intent = new Intent(this, DoggerelSearchResultActivity.class);
			bundle = new Bundle();
			bundle.putString("from", ThemeSearchResultActivity.THEME_KEY_WORD);
			bundle.putString("keyword", keyWord);
			bundle.putString("typeId", "");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}

	}

	/*
	 * 返回按钮事件
	 */
	public void back(View v) {
		finish();
	}

	/**
	 * Inner, not static, so getView can use the activity's shared typeface.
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
			// A new row is inflated on every call and convertView is never reused.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_popwindow_peotry_type_seach, null);

			if (convertView == null) {
				return convertView;
			}
			TextView mPeotryTypeTv = (TextView) convertView
					.findViewById(R.id.tv_peotry_type);

			PoetryType mPoetryType = mList.get(position);

			mPeotryTypeTv.setText(mPoetryType.getName());
			mPeotryTypeTv.setTypeface(type);
			mPeotryTypeTv.setTextColor(Color.BLACK);
			// The row's tag holds its PoetryType.
			convertView.setTag(mPoetryType);

			return convertView;
		}

	}

	/**
	 * Only checks the network state and shows a toast when it reports 999.
	 */
	public void loadData() {
		int state = NetUtil.checkNetWork();
		if (state == 999) {// 没有网络
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
		}
	}
}
