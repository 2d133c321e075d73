/*
 * Shows the prize-winning works of one contest as tabs of type pages above a list of entries. The
 * tab types come from the static listData, which must be filled before this activity is created.
 * initList turns each entry into a PoetryType and refreshes the pager adapter and tab indicator
 * created in initUI. Each tab is a YueduFragment given that tab's type id and the shared "url"
 * extra, while loadData fetches the entry list for the same address and fills the list view.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.WinPrizeListAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.api.entity.WinPrizeResponse;
import com.galvovex.poetry.api.entity.WinPrizeTypeSubInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.fragment.WinPrizeFragment;
import com.galvovex.poetry.fragment.YueduFragment;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.widget.TitleView;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WinPrizeListActivity extends BaseActivity {

	private ListView mListview = null;

	private WinPrizeListAdapter mAdapter = null;

	private String url = null;
	private final String is_young = "0";

	private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initList refreshes adapter and indicator, so initUI must have assigned them before this
		// call.
		initList();
	}

	private void initList() {
		// A fresh list replaces any earlier one and keeps the order of listData; for example,
		// three entries give three tabs in that order.
		list = new ArrayList<PoetryType>();
		for (WinPrizeTypeSubInfo info : listData) {
			PoetryType poetryTypeInfo = new PoetryType();
			poetryTypeInfo.setName(info.getTitle());
			poetryTypeInfo.setUrl(info.getHref());
			poetryTypeInfo.setId(info.getId());
			list.add(poetryTypeInfo);
		}

		// Both are told about the new list; the pager rebuilds its pages because getItemPosition
		// returns POSITION_NONE.
		adapter.notifyDataSetChanged();
		indicator.notifyDataSetChanged();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_winprizelist);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = (TitleView) findViewById(R.id.titleView);
		String titleName = intent.getStringExtra("title");
		// The title is changed only for a real name; null, the text "null" in any case and the
		// empty string all keep the layout's title.
		if (titleName != null && !"null".equalsIgnoreCase(titleName)
				&& !"".equals(titleName)) {
			title.setTitle(titleName + "获奖作品");
		}

		adapter = new WinPrizeMonthAdapter(getSupportFragmentManager());

		mListview = (ListView) findViewById(R.id.listview_competingplatforms);
		mListview.setOnItemClickListener(onItemClickListener);
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
	}

	@Override
	protected void initData() {
		super.initData();
		loadData();
	}

	private void loadData() {
		int nettype = NetUtil.checkNetWork();
		if (nettype == 999) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			return;
		}

		MatchPlatFormAPI api = new MatchPlatFormAPI();
		UserSqlManager manager = new UserSqlManager(this);
		User user = null;
		try {
			user = manager.getCurrentUser();
			manager.getDefaultUser();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		String userId = null;
		if (user != null) {
			userId = user.getUserid();
		}
		// userId is null when no user was found or the lookup failed.
		api.loadWinPrizeSubDataList(this, url, userId,
				new RequestListener<WinPrizeResponse>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish(AsyncResult<WinPrizeResponse> result) {
						WinPrizeResponse response = result.getObj();
						// A null response or list leaves the list view unchanged; otherwise a new
						// adapter replaces any earlier one.
						if (response != null
								&& response.getList() != null) {
							mAdapter = new WinPrizeListAdapter(
									WinPrizeListActivity.this, response.getList());
							mListview.setAdapter(mAdapter);
						}

					}

				});

	}

	private TitleView title;
	private List<PoetryType> list;
	private ViewPager viewPager = null;
	private FragmentStatePagerAdapter adapter = null;
	private TabPageIndicator indicator = null;
	/**
	 * Static, so it must already hold the tab entries when onCreate runs, where initList copies
	 * them; it keeps its contents after this activity is gone.
	 */
	public static List<WinPrizeTypeSubInfo> listData;

	class WinPrizeMonthAdapter extends FragmentStatePagerAdapter implements
			IconPagerAdapter {

		public WinPrizeMonthAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Stays null when position is outside the list, for example position 3 with three
			// types.
			Fragment mFragement = null;

			if (list != null && list.size() > position) {
				PoetryType typeInfo = list.get(position);
				Bundle b = new Bundle();
				// Every page gets the same url, is_young 0, is_myevent false and a null userId;
				// only typeId differs, and it is left out for a null entry.
				b.putString("userId", null);
				if (typeInfo != null) {
					b.putString("typeId", typeInfo.getId());
				}
				b.putBoolean("is_myevent", false);
				b.putInt("is_young", 0);
				b.putString("url", url);
				mFragement = (YueduFragment) Fragment.instantiate(
						WinPrizeListActivity.this, YueduFragment.class.getName(), b);
			}

			return mFragement;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			WinPrizeFragment myFragement = (WinPrizeFragment) super
					.instantiateItem(container, position);
			return myFragement;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			if (list != null) {
				PoetryType info = list.get(position);
				if (info != null) {
					title = info.getName();
				}
			}
			return title;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
			// so the tabs follow the rebuilt list.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			// There are zero pages until initList has built the list.
			int count = 0;
			if (list != null) {
				count = list.size();
			}
			return count;
		}

		@Override
		public int getIconResId(int index) {
			// Every tab uses the same icon.
			return R.drawable.perm_group_camera;
		}
	}
}
