/*
 * Shows the competition platform's sections in a list fetched over the network once data
 * initialisation runs. A tap routes the entry by its seqid to the matching screen and passes the
 * entry's href along. Two public View handlers check for a logged-in user by comparing the current
 * user with the default user, sending the user to LoginActivity otherwise. Submission is also
 * gated by the static tougaoStatues and, when allowed, opens DialogActivity.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.CompetingPlatformsAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.MatchPlatformInfo;
import com.galvovex.poetry.api.entity.MatchPlatformResponse;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * 赛事平台 界面
 */
public class CompetingPlatformsActivity extends BaseActivity {

	public static int voteStatues = 0;
	/**
	 * Static, so its value is shared across instances; commitProduction blocks on 1 or 2 and
	 * proceeds on any other value.
	 */
	public static int tougaoStatues = 0;// 0-正常投稿阶段，1-投稿阶段已截止，2-暂时不能投稿

	/**
	 * 通过ListView来实现
	 */
	private ListView mListview = null;

	/**
	 * ListView的适配器
	 */
	private CompetingPlatformsAdapter mAdapter = null;

	/**
	 * ListView的点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 获取某一个点击的Item。
			MatchPlatformInfo info = mAdapter.getItem(position);
			// A null item is logged and the tap is ignored.
			if (info == null) {
				Log.w("The NewsColumnInfo is null.");
				return;
			}
			// The seqid picks the target: "2" opens SeedWorksActivity with type_id seed, "4" opens
			// the same activity with vote extras, "1" opens news, "3" opens the prize topic and
			// "5" opens yearly prizes. Any other seqid does nothing.
			if ("2".equals(info.getSeqid())) {
				// 种子选手
				Intent intent = new Intent(CompetingPlatformsActivity.this, SeedWorksActivity.class);
				intent.putExtra("href", info.getHref());
				intent.putExtra("type_id", "seed");
				startActivity(intent);
			} else if ("1".equals(info.getSeqid())) {
				// 赛事新闻
				Intent intent = new Intent(CompetingPlatformsActivity.this, MatchPlatformNewsActivity.class);
				intent.putExtra("href", info.getHref());
				startActivity(intent);
			} else if ("4".equals(info.getSeqid())) {
				// 投票
				Intent intent = new Intent(CompetingPlatformsActivity.this, SeedWorksActivity.class);
				intent.putExtra("href", info.getHref());
				intent.putExtra("vote", "vote");
				intent.putExtra("type_id", "vote");
				startActivity(intent);
			} else if ("3".equals(info.getSeqid())) {
				// 获奖专题
				Intent intent = new Intent(CompetingPlatformsActivity.this, WinPrizeActivity.class);
				intent.putExtra("href", info.getHref());
				startActivity(intent);
			}else if ("5".equals(info.getSeqid())) {
				// 年度获奖
				Intent intent = new Intent(CompetingPlatformsActivity.this, WinPrizeYearActivity.class);
				intent.putExtra("href", info.getHref());
				startActivity(intent);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_competingplatforms);
		mListview = (ListView) findViewById(R.id.listview_competingplatforms);
		mListview.setOnItemClickListener(onItemClickListener);
	}

	@Override
	protected void initData() {
		super.initData();
		loadData();
	}



	/**
	 * 网络获取栏目列表数据。
	 */
	private void loadData() {
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		MatchPlatFormAPI api = new MatchPlatFormAPI();
		api.getMatchPlatformList(this, "ss", new LoadDataBaseRequest<MatchPlatformResponse>(this, true, "") {

			@Override
			public void onFinish(AsyncResult<MatchPlatformResponse> result) {
				// The base handling runs first, so it still happens on every early return below.
				super.onFinish(result);

				if (result == null || !result.isSuccess()) {

					return;
				}

				// Only results whose isRefresh() is true replace the list.
				if (!result.isRefresh()) {

					return;
				}

				MatchPlatformResponse info = result.getObj();
				if (info == null) {
					Log.w("The TemplateColumnListInfo is null.");
					return;
				}

				List<MatchPlatformInfo> list = info.getList();
				// An empty or null list keeps whatever adapter is already set and only logs an
				// error.
				if (list != null && list.size() > 0) {
					// The adapter is rebuilt with the application context on each successful load.
					mAdapter = new CompetingPlatformsAdapter(getApplicationContext(), list);
					mListview.setAdapter(mAdapter);
				} else {
					Log.e("The size of the list is not valid.");
				}
			}
		});
	}

	public void commitProduction(View v) {
		UserSqlManager sqlManager = new UserSqlManager(this);
		User curUser = null;
		User defaultUser = null;
		// The status gate comes before any user lookup, so a closed phase never reaches the login
		// screen.
		if (tougaoStatues == 1) {
			Toast.makeText(this, "投稿阶段已截止", Toast.LENGTH_SHORT).show();
			return;
		} else if (tougaoStatues == 2) {
			Toast.makeText(this, "暂时不能投稿", Toast.LENGTH_SHORT).show();
			return;
		} else {
			try {
				curUser = sqlManager.getCurrentUser();
				defaultUser = sqlManager.getDefaultUser();
			} catch (SQLException e) {
				e.printStackTrace();
			}

			// The user counts as not logged in when either lookup is null (including after a
			// SQLException) or when the current user has the default user's id.
			if (curUser == null || defaultUser == null || defaultUser.getId() == curUser.getId()) {
				Intent intent = new Intent();
				intent.setClass(CompetingPlatformsActivity.this, LoginActivity.class);
				startActivity(intent);
			} else {
				showDialog();
			}
		}
	}

	/**
	 * Uses the same login test as commitProduction but ignores the submission status.
	 */
	public void myProduction(View v) {
		UserSqlManager sqlManager = new UserSqlManager(this);
		User curUser = null;
		User defaultUser = null;

		try {
			curUser = sqlManager.getCurrentUser();
			defaultUser = sqlManager.getDefaultUser();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (curUser == null || defaultUser == null || defaultUser.getId() == curUser.getId()) {
			Intent intent = new Intent();
			intent.setClass(CompetingPlatformsActivity.this, LoginActivity.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(CompetingPlatformsActivity.this, MatchPlatMyProductionActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * Opens a separate DialogActivity instead of an in-window dialog.
	 */
	public void showDialog() {
		Intent intent = new Intent(CompetingPlatformsActivity.this, DialogActivity.class);
		startActivity(intent);
	}

}
