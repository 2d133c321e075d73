/*
 * Shows study columns as tabs. initUI attaches an initially empty pager adapter to the ViewPager
 * and binds a TabPageIndicator to it. initData then requests the column list of type zxk. On a
 * successful refresh result, the list and a matching icon array are stored in shared fields and
 * both adapter and indicator are notified, giving one PoetryStudyHallFragment page per column.
 */
package com.galvovex.poetry.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.TemplateColumnInfo;
import com.galvovex.poetry.api.entity.TemplateColumnListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.fragment.PoetryStudyHallFragment;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class PoetryStudyActivity extends BaseActivity {

	/**
	 * Null until a load succeeds; the adapter reads it for count, titles and page arguments, so
	 * the pager has zero pages meanwhile.
	 */
	private List<TemplateColumnInfo> list = null;

	private ViewPager viewPager = null;

	private TabPageIndicator indicator = null;

	private FragmentPagerAdapter adapter = null;

	/**
	 * Parallel to list, one drawable id per column, filled by initIcons.
	 */
	private int[] ICONS = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_shicizixiuke);

		adapter = new ShiCiZiXiuKeAdapter(getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);

		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
	}

	class ShiCiZiXiuKeAdapter extends FragmentPagerAdapter implements
			IconPagerAdapter {

		public ShiCiZiXiuKeAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Each page fragment receives the column's id as cid and its href as url; positions
			// past the list return null.
			if (null != list && list.size() > position) {
				TemplateColumnInfo columnInfo = list.get(position);

				Bundle args = new Bundle();
				args.putString("cid", columnInfo.getId());
				args.putString("url", columnInfo.getHref());

				fragment = Fragment.instantiate(PoetryStudyActivity.this,
						PoetryStudyHallFragment.class.getName(), args);
			}
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String pageTitle = "";
			if (null != list) {
				TemplateColumnInfo columnInfo = list.get(position);
				if (null != columnInfo) {
					pageTitle = columnInfo.getTitle();
				}
			}
			return pageTitle;
		}

		@Override
		public int getCount() {
			return (null != list) ? list.size() : 0;
		}

		@Override
		public int getIconResId(int index) {
			// Returns 0 while no icons have been built.
			return (null == ICONS) ? 0 : ICONS[index];
		}

	}

	@Override
	protected void initData() {
		super.initData();
		loadZiXIuKeColumns();
	}

	/**
	 * 加载自修课栏目
	 */
	private void loadZiXIuKeColumns() {
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			return;
		}

		final ShiciAPI shiciAPI = new ShiciAPI();
		shiciAPI.getTemplateColumns(PoetryStudyActivity.this, "zxk",
				new LoadDataBaseRequest<TemplateColumnListInfo>(
						PoetryStudyActivity.this, true, "") {
					@Override
					public void onFinish(AsyncResult<TemplateColumnListInfo> ar) {
						super.onFinish(ar);
						// A null result, a failed or non-refresh result, a null body or an empty
						// list all leave list and ICONS as they were.
						if (ar == null) {
							return;
						}
						if (ar.isSuccess() && ar.isRefresh()) {
							TemplateColumnListInfo obj = ar.getObj(); 
							if (obj == null) {
								Log.w("The TemplateColumnListInfo is null.");
								return;
							}

							List<TemplateColumnInfo> mList = obj.getmList();
							if (mList == null || mList.size() <= 0) {
								Log.e("The size of the list is not valid.");
								return;
							}
							list = mList;
							ICONS = initIcons(list);

							// The adapter rebuilds its pages and the indicator rebuilds its tabs
							// from the adapter's titles and icons, so both must be told.
							adapter.notifyDataSetChanged();
							indicator.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * 初始化栏目图标
	 * 
	 * @param list
	 *            栏目列表
	 * @return 栏目图标
	 */
	public int[] initIcons(List list) {
		// Assigns the ICONS field as a side effect and returns it. Every column gets the same
		// drawable, e.g. three columns give three identical ids, and a null or empty list leaves
		// ICONS unchanged.
		if (null != list && list.size() > 0) {
			ICONS = new int[list.size()];
			for (int i = 0; i < list.size(); i++) {
				ICONS[i] = R.drawable.perm_group_camera;
			}
		}

		return ICONS;
	}
}
