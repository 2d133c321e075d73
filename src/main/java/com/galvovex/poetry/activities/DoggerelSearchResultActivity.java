/*
 * Result screen that shows DoggerelSearchResultFragment pages in a ViewPager, passing each page
 * the search parameters taken from the launching intent. The field list decides the page count;
 * initData and both match buttons replace it with a single blank PoetryType and notify the
 * adapter. Because getItemPosition returns POSITION_NONE, every notify rebuilds all pages, so a
 * new is_young value reaches fresh fragments. initUI must run before initData, since initData
 * notifies the adapter that initUI creates. getPoetryTypeRequest can instead fill the list from
 * the server and add the tab indicator's icons.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.api.entity.PoetryListInfo;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.fragment.DoggerelSearchResultFragment;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.widget.TitleView;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DoggerelSearchResultActivity extends BaseActivity {
	/**
	 * Static and shared across instances; passed unchanged to SearchActivity by search().
	 */
	public static String searchFlag = "";
	private List<PoetryType> list = null;
	private ViewPager viewPager = null;
	private TabPageIndicator indicator = null;
	private FragmentStatePagerAdapter adapter = null;
	private UserSqlManager sqlManager = null;
	private String userId;
	public static int typeID;
	/**
	 * One drawable per page, filled by initIcons; getIconResId returns 0 while it is null.
	 */
	private int[] ICONS = null;
	private String href;
	private String type_id;
	private String key_word;
	private String type;
	private String typeid;
	private String search_scop;
	private Button mainMatch;
	private Button subMatch;
	/**
	 * getStringExtra returns null when the intent lacks "is_young", so initData can replace this
	 * "0" default with null.
	 */
	private String is_young = "0";

	private NewsColumnInfo mNewsColumnInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// sqlManager is only created in getPoetryTypeRequest, so it may still be null here.
		if (sqlManager != null) {
			sqlManager.Release();
		}
	}

	TitleView title;
	private String vote;

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_doggerel_searchresult);
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");

		mainMatch = (Button) findViewById(R.id.mainMatch);
		mainMatch.setTypeface(type);
		subMatch = (Button) findViewById(R.id.subMatch);
		subMatch.setTypeface(type);

		adapter = new ZhongZiZuoPinPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);

		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// Hidden at start; only getMainMatchData makes it visible.
		indicator.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		// "key_word", "type" and "typeid" match the keys DoggerelSearchActivity puts in its
		// search-button bundle; other keys stay null when the sender omits them.
		if (intent != null) {
			href = intent.getStringExtra("href");
			vote = intent.getStringExtra("vote");
			type_id = intent.getStringExtra("type_id");
			key_word = intent.getStringExtra("key_word");
			type = intent.getStringExtra("type");
			typeid = intent.getStringExtra("typeid");
			search_scop = intent.getStringExtra("search_scop");
			is_young = intent.getStringExtra("is_young");
		}
		// One blank PoetryType gives exactly one page, with a null typeId and title.
		list = new ArrayList<PoetryType>();
		PoetryType info = new PoetryType();
		list.add(info);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Styles the right button as selected, sets is_young to "1", hides the indicator and rebuilds
	 * the single page.
	 */
	public void getSubMatchData(View view) {
		subMatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.match_title_bg_right));
		subMatch.setTextColor(getResources().getColor(R.color.color_1));
		mainMatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.image_tm));
		mainMatch.setTextColor(Color.WHITE);
		is_young = "1";
		if (indicator != null) {
			indicator.setVisibility(View.GONE);
		}
		list = new ArrayList<PoetryType>();
		PoetryType info = new PoetryType();
		list.add(info);
		adapter.notifyDataSetChanged();
	}

	public void getMainMatchData(View v) {
		subMatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.image_tm));
		subMatch.setTextColor(Color.WHITE);
		mainMatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.match_title_bg_left));
		mainMatch.setTextColor(getResources().getColor(R.color.color_1));
		if (indicator != null) {
			indicator.setVisibility(View.VISIBLE);
		}
		// As in getSubMatchData, a new list plus notifyDataSetChanged rebuilds the page with
		// is_young "0".
		is_young = "0";
		list = new ArrayList<PoetryType>();
		PoetryType info = new PoetryType();
		list.add(info);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 关闭按钮事件
	 */
	public void closeActivity(View v) {
		finish();
	}

	/**
	 * 搜索按钮事件
	 */
	public void search(View v) {
		Intent intent = new Intent(this, SearchActivity.class);
		intent.putExtra("searchFlag", searchFlag);
		startActivity(intent);
	}

	// 获取子栏目请求
	private void getPoetryTypeRequest() {
		// A failed user lookup is only printed, leaving userId unchanged, and the network check
		// and request still run.
		sqlManager = new UserSqlManager(this);
		try {
			User curuser = sqlManager.getCurrentUser();
			if (curuser != null) {
				userId = curuser.getUserid();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		int state = NetUtil.checkNetWork();
		if (state == 999) {// 没有网络
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			ShiciAPI api = new ShiciAPI();
			api.getPoetryTypeRequest(this, type_id,
					new LoadDataBaseRequest<PoetryListInfo>(
							DoggerelSearchResultActivity.this, true, "") {
						@Override
						public void onFinish(
								AsyncResult<PoetryListInfo> result) {
							super.onFinish(result);
							if (result != null) {
								// Only a successful refresh result replaces the list.
								if (result.isSuccess() && result.isRefresh()) {
									final PoetryListInfo info = result.getObj();
									if (info == null) {
										Log.w("The TemplateColumnListInfo is null.");
									} else {
										if (list != null)
											list.clear();
										list = info.getmList();
										// The pager and indicator are refreshed only for a
										// non-empty list; a null or empty server list is still
										// assigned to list, and getCount then reads 0 or the empty
										// size.
										if (list != null && list.size() >= 1) {
											initIcons(list);
											adapter.notifyDataSetChanged();
											indicator.notifyDataSetChanged();
										}

									}
								}
							}
						}
					});
		}
	}

	/**
	 * Gives every page the same drawable: a list of 3 yields {camera, camera, camera}. A null or
	 * empty list leaves ICONS as it was and returns it.
	 */
	public int[] initIcons(List list) {
		if (list != null && list.size() > 0) {
			ICONS = new int[list.size()];
			for (int i = 0; i < list.size(); i++) {
				ICONS[i] = R.drawable.perm_group_camera;
			}
		}
		return ICONS;
	}

	class ZhongZiZuoPinPagerAdapter extends FragmentStatePagerAdapter implements
			IconPagerAdapter {

		public ZhongZiZuoPinPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			DoggerelSearchResultFragment f = null;
			// A position past the end of the list returns a null fragment.
			if (list != null && list.size() > position) {
				PoetryType info = list.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("userId", null);
				// A PoetryType without an id leaves "typeId" out of the bundle.
				if (info != null) {
					bundle.putString("typeId", info.getId());
				}
				bundle.putBoolean("is_myevent", false);
				bundle.putString("type_id", type_id);
				bundle.putString("vote", vote);
				bundle.putString("key_word", key_word);
				bundle.putString("type", type);
				bundle.putString("typeid", typeid);
				bundle.putString("search_scop", search_scop);
				bundle.putString("is_young", is_young);
				// The bundle becomes the fragment's arguments, so the fragment reads the values
				// that are current when the page is built.
				f = (DoggerelSearchResultFragment) Fragment.instantiate(
						DoggerelSearchResultActivity.this,
						DoggerelSearchResultFragment.class.getName(), bundle);
			}
			return f;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			DoggerelSearchResultFragment myFragement = (DoggerelSearchResultFragment) super
					.instantiateItem(container, position);
			return myFragement;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			if (list != null) {
				// No bounds check here; it relies on the pager asking only for positions below
				// getCount.
				PoetryType info = list.get(position);
				if (info != null) {
					title = info.getName();
				}
			}
			return title;
		}

		@Override
		public int getItemPosition(Object object) {
			// Tells the pager that no existing fragment keeps its place, so each
			// notifyDataSetChanged destroys and re-creates all pages.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public int getIconResId(int index) {
			return ICONS == null ? 0 : ICONS[index];
		}
	}
}
