/*
 * Shows competition entries as tabbed MyEventFragment pages, one per poetry type fetched from the
 * server, with a switch between the main match and the sub match. initData reads type_id, vote and
 * href from the Intent and calls getPoetryTypeRequest, whose callback replaces list and refreshes
 * the adapter and tab indicator. Switching to the sub match replaces list with one empty entry and
 * sets is_young to "1", and the adapter then gives each page a fixed address chosen from is_young
 * and vote instead of the type's own URL. search() forwards the ids of the current tabs and the
 * match mode to SearchActivity.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.galvovex.poetry.fragment.MyEventFragment;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SeedWorksActivity extends BaseActivity {

	private Button mainMatch;
	private Button subMatch;
	/**
	 * The adapter builds its pages and titles from this field, so every change to the pages
	 * happens by replacing it and notifying the adapter.
	 */
	private List<PoetryType> list = null; // list信息空间
	private ViewPager viewPager = null; // viewpager控件
	private TabPageIndicator indicator = null; // Tab控件
	private FragmentStatePagerAdapter adapter = null; // 适配器
	private UserSqlManager sqlManager = null; // 数据库链接信息
	private String href;
	private String vote;
	private String type_id; // 大赛ID
	private String userId; // 用户id
	private NewsColumnInfo mNewsColumnInfo;

	public ImageView right_button; // 右侧按钮

	/**
	 * One icon per tab, filled by initIcons; while it is null, getIconResId returns 0.
	 */
	private int[] ICONS = null;

	public static int typeID = 0;
	public static String searchFlag = "";
	/**
	 * "0" means main match and "1" sub match; getItem and the request callback both check it.
	 */
	private String is_young = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (sqlManager != null) {
			// sqlManager is created only inside getPoetryTypeRequest, so it can be null here.
			sqlManager.Release();
		}
	}

	@Override
	protected void initUI() {
		super.initUI();

		setContentView(R.layout.activity_zhongzizuopin);
		right_button = (ImageView) findViewById(R.id.right_button);
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		mainMatch = (Button) findViewById(R.id.mainMatch);
		mainMatch.setTypeface(type);
		subMatch = (Button) findViewById(R.id.subMatch);
		subMatch.setTypeface(type);
		// initData triggers a request whose callback notifies this adapter and the indicator, so
		// both are created here first.
		adapter = new ZhongZiZuoPinPagerAdapter(getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);

	}

	@Override
	protected void initData() {
		super.initData();
		// 获取附带数据的Intent
		Intent intent = getIntent();
		if (intent != null) {
			// 获取传递的数据
			href = intent.getStringExtra("href");
			vote = intent.getStringExtra("vote");
			type_id = intent.getStringExtra("type_id");
		}
		// The tabs stay empty until this request returns, since list is still null and getCount
		// returns 0.
		getPoetryTypeRequest();
	}

	/**
	 * 按照子榜来查询
	 * 
	 * @param view 当前View
	 */
	public void getSubMatchData(View view) {
		subMatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.match_title_bg_right));
		subMatch.setTextColor(getResources().getColor(R.color.color_1));
		mainMatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.image_tm));
		mainMatch.setTextColor(0xffffffff);
		// Set before the rebuild so getItem picks the fixed sub match address for the single page.
		is_young = "1";
		if (indicator != null)
			indicator.setVisibility(View.GONE);
		
		// One empty entry gives a single page with no server type behind it.
		list = new ArrayList<PoetryType>();
		PoetryType info = new PoetryType();
		list.add(info);
		adapter.notifyDataSetChanged();

	}

	/**
	 * 按照诗词主榜来查询
	 * 
	 * @param v 当前View
	 */
	public void getMainMatchData(View v) {
		subMatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.image_tm));
		subMatch.setTextColor(0xffffffff);
		mainMatch.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.match_title_bg_left));
		mainMatch.setTextColor(getResources().getColor(R.color.color_1));
		if (indicator != null)
			indicator.setVisibility(View.VISIBLE);
		is_young = "0";
		
		// The main match tabs are fetched again each time rather than kept from the earlier
		// request.
		getPoetryTypeRequest();
	}

	/**
	 * 关闭当前界面
	 * 
	 * @param v 当前View
	 */
	public void closeActivity(View v) {
		this.finish();

	}

	/**
	 * 跳转到搜索界面
	 * 
	 * @param v 当前View
	 */
	public void search(View v) {
		Intent intent = new Intent(this, SearchActivity.class);
		intent.putExtra("searchFlag", searchFlag);
		// Stays null when list is null; otherwise it holds each tab's id in tab order, for example
		// two types with ids a and b give [a, b].
		String []str=null;
		if (list!=null) {
			 str=new String[list.size()];
			 for (int i = 0; i < list.size(); i++) {
				str[i]=list.get(i).getId();
			}
			
		}
		
		intent.putExtra("listId",str);
		intent.putExtra("type_id", type_id);
		intent.putExtra("is_young", is_young);
		// search_scop is given the same value as type_id.
		intent.putExtra("search_scop", type_id);
		intent.putExtra("vote", vote);
		
		startActivity(intent);

	}

	/**
	 * @brief:联网查询 数据
	 * */
	private void getPoetryTypeRequest() {
		// 查询数据
		sqlManager = new UserSqlManager(this);
		try {
			// userId is read from the user in the local database; an SQLException is only printed.
			User curuser = sqlManager.getCurrentUser();
			if (curuser != null) {
				userId = curuser.getUserid();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		// With no network, only a toast is shown and the tabs are left as they are.
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			ShiciAPI api = new ShiciAPI();
			api.getPoetryTypeRequest(this, type_id,
					new LoadDataBaseRequest<PoetryListInfo>(this, true, "") {
						@Override
						public void onFinish(AsyncResult<PoetryListInfo> result) {
							super.onFinish(result);

							// Only a successful refresh result while the main match is shown
							// replaces the list. Every other outcome leaves the tabs as they are.
							if ((result != null) && result.isSuccess()
									&& (result.isRefresh()) && "0".equals(is_young)) {
								PoetryListInfo info = result
										.getObj();
								if (info == null) {
									Log.w("The TemplateColumnListInfo is null.");
								} else {
									// The old list is emptied before the reference is replaced
									// with the server's list.
									if (list != null) {
										list.clear();
									}
									list = info.getmList();
									// Icons are set up only for a non-empty list, but the
									// notifications below run either way, so an empty result
									// clears the tabs.
									if (list != null && list.size() >= 1) {
										initIcons(list);
									}
									adapter.notifyDataSetChanged();
									indicator.notifyDataSetChanged();
								}
							}
						}
					});
		}

	}

	/**
	 * Gives every index the same drawable; with a null or empty list ICONS keeps its previous
	 * value, which is returned.
	 */
	public int[] initIcons(List list) {
		if (list != null && list.size() > 0) {
			ICONS = new int[list.size()];
			int i = 0;
			for (i = 0; i < list.size(); i++) {
				ICONS[i] = R.drawable.perm_group_camera;
			}
		}
		return ICONS;
	}

	/**
	 * @brief: 频道页面适配器
	 */
	class ZhongZiZuoPinPagerAdapter extends FragmentStatePagerAdapter implements
			IconPagerAdapter {

		public ZhongZiZuoPinPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			MyEventFragment fragment = null;
			// A position outside list yields a null fragment.
			if (list != null && (list.size() > position)) {
				PoetryType info = list.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("userId", null);

				if (null != info) {
					bundle.putString("typeId", info.getId());
				}
				bundle.putBoolean("is_myevent", false);
				// The is_young argument is always the int 0; the actual mode reaches the fragment
				// only through race_href.
				bundle.putInt("is_young", 0);
				bundle.putString("type_id", type_id);
				bundle.putString("vote", vote);
				// Example: is_young "1" with vote "vote" takes the second branch and gets the
				// gvrwl address; is_young "1" with any other vote, including null, gets the grwl
				// address; is_young "0" uses the type's own URL.
				if (is_young.equals("1") && !"vote".equals(vote)) {
					bundle.putString("race_href",
							"http://wap.verses.example/sc_business/grwl.do?is_young="+is_young);
				} else if (is_young.equals("1")&&"vote".equals(vote)) {
					bundle.putString("race_href",
							"http://wap.verses.example/sc_business/gvrwl.do?is_young="+is_young);
				} else {
					bundle.putString("race_href", info.getUrl());
				}
				fragment = (MyEventFragment) Fragment.instantiate(
						SeedWorksActivity.this, MyEventFragment.class
								.getName(), bundle);
			}

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the fragment the base class supplies for this position, cast to
			// MyEventFragment.
			MyEventFragment myFragement = (MyEventFragment) super
					.instantiateItem(container, position);

			return myFragement;

		}

		@Override
		public CharSequence getPageTitle(int position) {
			// An empty string is returned when list is null or the entry at this position is null.
			String title = "";

			if (list != null) {
				PoetryType info = list.get(position);
				if (null != info) {
					title = info.getName();
				}
			}

			return title;
		}

		// 在notifyDataSetChanged时重建view
		@Override
		public int getItemPosition(Object object) {
			// Makes every page rebuild on notifyDataSetChanged, so switching between the matches
			// or fetching new types replaces all of the fragments.
			return POSITION_NONE;

		}

		@Override
		public int getCount() {
			int count = 0;
			if (list != null) {
				count = list.size();
			}
			return count;
		}

		@Override
		public int getIconResId(int index) {
			// Relies on ICONS having one entry per tab, as initIcons sets it up from the same
			// list.
			return (ICONS == null) ? 0 : ICONS[index];
		}
	}

}
