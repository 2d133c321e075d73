/*
 * Searches the user's pushed news by keyword. The search handler passes the field's text to
 * loadPushNewsList, which first checks connectivity. It sends the user to LoginActivity when there
 * is no current user, no default user, or the current user is the default one; otherwise it asks
 * MatchPlatFormAPI for matching items. A successful result with at least one item opens
 * MyPushNewsActivity with those items, and an empty or failed result shows a not-found toast.
 */
package com.galvovex.poetry.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.pushnews.PushNewsListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;

public class SearchPushNewsActivity extends Activity {

	/** 搜索关键字输入框 */
	private EditText et_search_info;

	/**
	 * Focuses the keyword field and asks the window to keep the soft keyboard visible.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchpushnews);
		et_search_info = (EditText) this.findViewById(R.id.et_search_info);
		et_search_info.requestFocus();
		et_search_info.setFocusable(true);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * An empty field is not rejected here; the empty string is sent as the keyword.
	 */
	public void search(View v) {
		if (et_search_info != null && et_search_info.getText() != null) {
			String key_word = et_search_info.getText().toString();
			loadPushNewsList(key_word);
		}
	}

	public void back(View v) {
		finish();
	}

	/**
	 * 请求网络获取信息列表
	 */
	public void loadPushNewsList(String key_word) {
		int netState = NetUtil.checkNetWork();
		// 999 表示当前没有网络连接
		if (netState == 999) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			try {
				UserSqlManager userSqlManager = new UserSqlManager(this);
				User curUser = userSqlManager.getCurrentUser();
				User defaultUser = userSqlManager.getDefaultUser();
				// A missing user, or a current user whose id equals the default user's, leads to
				// the login screen instead of a search.
				if (curUser == null || defaultUser == null || defaultUser.getId() == curUser.getId()) {
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
				} else {
					MatchPlatFormAPI mBaseAPI = new MatchPlatFormAPI();
					mBaseAPI.loadUserPushNews(this, curUser.getUserid(), key_word, new LoadDataBaseRequest<PushNewsListInfo>(this, true, "") {
						@Override
						public void onFinish(AsyncResult<PushNewsListInfo> result) {
							super.onFinish(result);
							// Only a successful result flagged as a refresh is used, and anything
							// else, including a null result, falls through to the not-found toast.
							// A result with a null payload only logs a warning and shows nothing.
							if (result != null && result.isSuccess() && result.isRefresh()) {
								PushNewsListInfo info = result.getObj();
								if (info == null) {
									Log.w("The TemplateColumnListInfo is null.");
								} else {
									if(info.getmList() != null && info.getmList().size() > 0){
										Intent intent = new Intent();
										intent.putParcelableArrayListExtra("data", info.getmList());
										intent.setClass(SearchPushNewsActivity.this,MyPushNewsActivity.class);
										intent.putExtra("type", "search");
										SearchPushNewsActivity.this.startActivity(intent);
									}else{
										Toast.makeText(SearchPushNewsActivity.this, "没有找到相匹配的内容", Toast.LENGTH_SHORT).show();
									}
								}
							} else {
								Toast.makeText(SearchPushNewsActivity.this, "没有找到相匹配的内容", Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			} catch (Exception e) {
				// A failure while reading the users or starting the request is logged and reported
				// with a failure toast.
				Log.w("loadPushNewsList failed: " + e);
				Toast.makeText(this, "搜索失败", Toast.LENGTH_SHORT).show();
			}
		}

	}
}
