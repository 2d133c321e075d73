/*
 * Hosts a poem search screen with a keyword field, a popup list for choosing what the keyword is
 * matched against, and a search button that opens SearchResultActivity. initUI binds the views,
 * stores filter extras from the launching intent and, once layout is done, records the type
 * selector's screen position and width. initData then fills in the three search types and attaches
 * PoemTypeAdapter to the popup's ListView. Picking a type updates peotryTypeId, which onClick
 * sends along with the keyword and the stored filters. Any other view that routes its clicks here
 * is treated as a keyword TextView and starts a theme keyword search instead.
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

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.PoetryType;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout typeLayout;
	private LayoutInflater inflater;
	private TextView typeTv;
	private PopupWindow meunPopupWindow;
	private FrameLayout typeChooseLayout;
	private ListView myListView;
	private int popWinWidth = 0; // popwindon 布局的宽度
	private int popWinMoveX;// 弹出菜单的X坐标
	private int popWinMoveY;// 弹出菜单的Y坐标
	private ImageView typeIv;
	private LinearLayout contentLayout;
	private PoemTypeAdapter mPoemTypeAdapter;
	private final List<PoetryType> poetryTypeList = new ArrayList<PoetryType>();
	private String peotryTypeId = "1"; // 默认搜索类型
	private EditText searchEt;
	private ImageView searchIv;
	private LinearLayout layout;
	int heightPixels;
	int widthPixels;
	Typeface type;
	Random random;

	private String[] listId;

	private String type_id;

	private String is_young;

	private String search_scop;

	private String vote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("CutPasteId")
	@Override
	protected void initUI() {
		super.initUI();
		this.getWindow().setFlags(4, 4);
		setContentView(R.layout.peotry_search);
		type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		layout = (LinearLayout) findViewById(R.id.layout);
		searchIv = (ImageView) findViewById(R.id.iv_search_btn);
		searchEt = (EditText) findViewById(R.id.et_search_info);
		searchEt.setTypeface(type);
		searchIv.setOnClickListener(this);

		// Each filter extra may be absent; a missing one is stored as null and passed on unchanged
		// in the search bundle.
		Intent intent = getIntent();
		listId = intent.getStringArrayExtra("listId");// 选中的位置id
		type_id = intent.getStringExtra("type_id");// 按朝代搜索
		is_young = intent.getStringExtra("is_young");// 按作者分类
		search_scop = intent.getStringExtra("search_scop");// 按朝代范围
		vote = intent.getStringExtra("vote");// 按热度

		// 选择搜索类型布局
		typeLayout = (RelativeLayout) findViewById(R.id.type_layout);
		// Posted so that it runs after typeLayout has been laid out, since before then its width
		// and screen location would still read as zero. The popup built in onClick takes its width
		// and position from the values recorded here.
		typeLayout.post(new Runnable() {
			@Override
			public void run() {
				int location[] = { 0, 0 };
				typeLayout.getLocationOnScreen(location);
				int x = location[0];
				int y = location[1];
				getResources().getDrawable(R.drawable.search_shoow_vi2);
				popWinWidth = typeLayout.getWidth();
				popWinMoveX = x;
				popWinMoveY = y;
			}
		});
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		typeChooseLayout = (FrameLayout) inflater.inflate(
				R.layout.type_peotry_popwinon, null);
		typeLayout.setOnClickListener(this);
		ImageView blankImg = (ImageView) typeChooseLayout
				.findViewById(R.id.type_chosse_iv);
		myListView = (ListView) typeChooseLayout
				.findViewById(R.id.type_listview);
		// The index maps straight into poetryTypeList, which lines up with the adapter's positions
		// because the adapter wraps that same list object.
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				PoetryType tempPoetryType = poetryTypeList.get(index);
				typeTv.setText(tempPoetryType.getName());
				peotryTypeId = tempPoetryType.getId();
				meunPopupWindow.dismiss();
			}
		});
		myListView.setSelector(getResources().getDrawable(R.drawable.bg_tran));
		typeTv = (TextView) findViewById(R.id.choose_type_tv);
		typeTv.setTypeface(type);
		typeIv = (ImageView) findViewById(R.id.chooseed_type_iv);
		typeTv.setOnClickListener(this);

	}

	/**
	 * Needs myListView from initUI, so it must run after it. The ids "1", "2" and "3" are sent to
	 * the search as the type, and "1" matches the default held in peotryTypeId.
	 */
	@Override
	protected void initData() {
		super.initData();
		PoetryType autorPoetryType = new PoetryType();
		autorPoetryType.setId("1");
		autorPoetryType.setName(getString(R.string.poemid));// 编号
		poetryTypeList.add(autorPoetryType);
		PoetryType timePoetryType = new PoetryType();
		timePoetryType.setId("2");
		timePoetryType.setName(getString(R.string.poemtitle));// 标题
		poetryTypeList.add(timePoetryType);
		PoetryType namePoetryType = new PoetryType();
		namePoetryType.setId("3");
		namePoetryType.setName(getString(R.string.peomcontent));// 内容
		poetryTypeList.add(namePoetryType);
		if (mPoemTypeAdapter == null) {
			mPoemTypeAdapter = new PoemTypeAdapter(this, poetryTypeList);
		}
		myListView.setAdapter(mPoemTypeAdapter);
	}

	/**
	 * Dismisses the progress dialog and the popup so that neither window outlives the activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
		if (meunPopupWindow != null) {
			meunPopupWindow.dismiss();
		}
	}

	public ProgressDialog dialog;

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		Bundle bundle;
		// One intent is built before the switch and shared by the search button and the default
		// keyword branch, each of which fills in its own extras.
		Intent intent = new Intent(this, SearchResultActivity.class);
		switch (viewId) {
		case R.id.type_layout:
		case R.id.choose_type_tv:// 弹出菜单
			// The popup is created once, on first click, using the width measured in initUI; later
			// clicks toggle it between shown and dismissed.
			if (meunPopupWindow == null) {
				meunPopupWindow = new PopupWindow(typeChooseLayout,
						popWinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			meunPopupWindow.setOutsideTouchable(true);// 触摸弹窗之外的位置时，关闭弹窗
			meunPopupWindow.setFocusable(true);
			// A background drawable is set so that the outside-touch dismissal configured above
			// takes effect.
			meunPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			if (meunPopupWindow.isShowing()) {
				meunPopupWindow.dismiss();
			} else {
				meunPopupWindow.showAtLocation(v, 0, popWinMoveX, popWinMoveY);// 弹框出现的位置
			}
			break;
		case R.id.iv_search_btn:// 搜索按钮
			if (TextUtils.isEmpty(searchEt.getText())) {
				Toast.makeText(getApplicationContext(), "请输入关键字", Toast.LENGTH_LONG).show();
				return;
			} else {
				bundle = new Bundle();
				bundle.putString("key_word", searchEt.getText().toString());
				bundle.putString("type", peotryTypeId);
				// TabPageIndicator.typeFlag is a shared static index into the ids in listId; for
				// example, with three ids and typeFlag 2 the third id is sent. When listId is
				// present, typeFlag must be within its length.
				bundle.putString("typeid", listId != null ? listId[TabPageIndicator.typeFlag] : null);// 选中的位置id
				bundle.putString("is_young", is_young);// 按作者分类
				bundle.putString("search_scop", search_scop);// 按朝代范围
				bundle.putString("vote", vote);// 按热度
				bundle.putString("type_id", type_id);// 按朝代搜索
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			// Any other view routed here must be a TextView. Its text becomes the keyword, sent
			// with THEME_KEY_WORD as the source and an empty typeId, and without the type or
			// filter extras.
			TextView keyTv = (TextView) v;
			String keyWord = keyTv.getText().toString();
			bundle = new Bundle();
			bundle.putString("from",
					ThemeSearchResultActivity.THEME_KEY_WORD);
			bundle.putString("keyword", keyWord);
			bundle.putString("typeId", "");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 诗词搜索类型适配器。
	 */
	public class PoemTypeAdapter extends BaseAdapter {

		private final Context mContext;
		private final List<PoetryType> mList;

		/**
		 * Keeps the caller's list by reference, so entries added to poetryTypeList later appear
		 * once the adapter is notified.
		 */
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

		/**
		 * Inflates a fresh row on every call without reusing convertView, and tags it with its
		 * PoetryType. It reads the outer activity's type field, so that typeface must be set
		 * before the list is drawn.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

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

	public void back(View v) {
		finish();
	}
}
