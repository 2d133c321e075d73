/*
 * Shows search results as a pager of SearchResultFragment pages with a hidden tab strip,
 * switchable between a main and a sub match view. initUI builds the pager, indicator and inner
 * adapter; initData then copies the search parameters from the launching Intent into fields and
 * seeds list with one empty PoetryType, so the pager shows a single page. The adapter reads list
 * and those fields each time it builds a fragment, so any change goes through replacing list and
 * calling notifyDataSetChanged. The two match buttons set is_young to "1" or "0" before that
 * rebuild, which is how the mode reaches the new fragment.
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
import com.galvovex.poetry.fragment.SearchResultFragment;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.widget.TitleView;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
	private Button mainMatch;
	private Button subMatch;
	/**
	 * getCount, getItem and getPageTitle all read this field, so assigning a new list and
	 * notifying the adapter is how the pages change.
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
	private String key_word;
    private String type;
    private String typeid;
    private String search_scop;
    /**
     * "0" means main match and "1" sub match; initData overwrites it with the Intent extra, which
     * is null when that extra is absent.
     */
    private String is_young = "0";
    
    TitleView title;
    /**
     * Static, so it is shared by every instance; search() forwards it to SearchActivity.
     */
    public static String searchFlag = "";

	/**
	 * One icon per entry of list, filled by initIcons; while it is null, getIconResId returns 0.
	 */
	private int[] ICONS = null;

	public static int typeID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (sqlManager != null) {
			// sqlManager is only created in getPoetryTypeRequest, so it can still be null here.
			sqlManager.Release();
		}
	}

	@Override
	protected void initUI() {
		super.initUI();

		setContentView(R.layout.activity_searchresult);
		// The font is loaded from the application's assets and applied to both match buttons.
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		mainMatch = (Button) findViewById(R.id.mainMatch);
		mainMatch.setTypeface(type);
		subMatch = (Button) findViewById(R.id.subMatch);
		subMatch.setTypeface(type);
		// initData calls notifyDataSetChanged on this adapter, so it needs the adapter created
		// here first.
		adapter = new ZhongZiZuoPinPagerAdapter(getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// The tab strip starts hidden because the results are shown as a single page.
		indicator.setVisibility(View.GONE);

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
			key_word = intent.getStringExtra("key_word");
			type = intent.getStringExtra("type");
			typeid = intent.getStringExtra("typeid");
			search_scop = intent.getStringExtra("search_scop");
			is_young = intent.getStringExtra("is_young");
		}
		// One empty entry makes getCount return 1, so exactly one result page is shown.
		list = new ArrayList<PoetryType>();
		PoetryType info = new PoetryType();
		list.add(info);
		// getItemPosition returns POSITION_NONE, so this call drops the current fragment and
		// builds a new one with the current field values.
		adapter.notifyDataSetChanged();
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
		// Set before the rebuild below so the new fragment receives is_young "1" in its arguments.
		is_young = "1";
		if (indicator != null)
			indicator.setVisibility(View.GONE);
		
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
		// Same one-page rebuild as the sub match, now with is_young "0" and the tab strip visible
		// again.
		list = new ArrayList<PoetryType>();
		PoetryType info = new PoetryType();
		list.add(info);
		adapter.notifyDataSetChanged();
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
		// Only searchFlag is passed on; the current search parameters are not.
		Intent intent = new Intent(this, SearchActivity.class);
		intent.putExtra("searchFlag", searchFlag);
		startActivity(intent);

	}

	/**
	 * @brief:联网查询 数据
	 * */
	private void getPoetryTypeRequest() {
		// 查询数据
		sqlManager = new UserSqlManager(this);
		try {
			// userId comes from the user stored in the local database; on SQLException the trace
			// is printed and userId keeps its old value.
			User curuser = sqlManager.getCurrentUser();
			if (curuser != null) {
				userId = curuser.getUserid();
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		// With no network, only a toast is shown and no request is sent, so the pages stay as they
		// are.
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			ShiciAPI api = new ShiciAPI();
			api.getPoetryTypeRequest(this, type_id,
					new LoadDataBaseRequest<PoetryListInfo>(this, true, "") {
						@Override
						public void onFinish(AsyncResult<PoetryListInfo> result) {
							super.onFinish(result);

							// Only a successful refresh result replaces the list; any other
							// outcome leaves the pages unchanged.
							if ((result != null) && result.isSuccess()
									&& (result.isRefresh())) {
								PoetryListInfo info = result
										.getObj();
								if (info == null) {
									Log.w("The TemplateColumnListInfo is null.");
								} else {
									if (list != null) {
										list.clear();
									}
									list = info.getmList();
									// The adapter and indicator are notified only when at least
									// one type came back, so an empty or null list is stored
									// without a rebuild.
									if (list != null && list.size() >= 1) {
										initIcons(list);

										adapter.notifyDataSetChanged();
										indicator.notifyDataSetChanged();

									}
								}
							}
						}
					});
		}

	}

	/**
	 * Gives every index the same drawable; for a null or empty list ICONS keeps its previous
	 * value, which is returned as is.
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
			SearchResultFragment fragment = null;
			// A position outside list yields a null fragment instead of an exception.
			if (list != null && (list.size() > position)) {
				PoetryType info = list.get(position);
				Bundle bundle = new Bundle();
				// No user id is passed and is_myevent is always false on this screen.
				bundle.putString("userId", null);

				if (null != info) {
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
				fragment = (SearchResultFragment) Fragment.instantiate(
						SearchResultActivity.this, SearchResultFragment.class
								.getName(), bundle);
			}

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the fragment the base class supplies for this position, cast to
			// SearchResultFragment.
			SearchResultFragment myFragement = (SearchResultFragment) super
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
			// Forces every fragment to be destroyed and rebuilt on notifyDataSetChanged, so a
			// changed is_young or list reaches the pages.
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
			// Relies on ICONS having one entry per page, as initIcons sets it up.
			return (ICONS == null) ? 0 : ICONS[index];
		}
	}
}
