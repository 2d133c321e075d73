package com.galvovex.poetry.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.fragment.DoggerelFragment;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Doggerel board. Each tab is a DoggerelFragment for one list type; the page index is the type
 * (HttpUrlParamtersConstants.VALUE_DOGGEREL_TYPE_NEW to VALUE_DOGGEREL_TYPE_RANDOM). The search
 * button opens DoggerelSearchActivity with the type ids in tab order.
 */
public class DoggerelActivity extends BaseActivity {

	private final String[] titles = { "最新", "热门", "精华", "随机" };
	private final String[] listId = { "0", "1", "2", "3" };

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_doggerel);
		ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
		// every page stays: a destroyed page's fragment cancels all requests of this activity (BaseHttpRefreshLoadMoreListFragment.onDestroy)
		viewPager.setOffscreenPageLimit(titles.length - 1);
		viewPager.setAdapter(new DoggerelPagerAdapter(getSupportFragmentManager()));
		((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(viewPager);
	}

	/**
	 * 跳转到搜索界面
	 * 
	 * @param v 当前View
	 */
	public void onRightButtonClick(View v) {
		Intent intent = new Intent(this, DoggerelSearchActivity.class);
		intent.putExtra("listId", listId);
		startActivity(intent);
	}

	/**
	 * @brief: 打油诗类型页面适配器
	 */
	class DoggerelPagerAdapter extends FragmentStatePagerAdapter {

		public DoggerelPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Bundle bundle = new Bundle();
			bundle.putInt(Constant.INTENT_TYPE, position);
			return Fragment.instantiate(DoggerelActivity.this, DoggerelFragment.class.getName(), bundle);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}
	}
}
