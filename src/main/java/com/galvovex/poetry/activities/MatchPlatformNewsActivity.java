/*
 * Lists a match platform's news items, fetched from the href passed in the intent, and opens a
 * tapped item in WebViewActivity. initUI stores the href and wires the list click listener.
 * initData then calls loadData, which shows a toast when offline and otherwise asks
 * MatchPlatFormAPI for the list. A new adapter is installed only for a successful refresh result
 * with a non-empty list, and the click listener reads items back from that adapter. The running
 * instance is also published in the static activity field.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.MatchPlatformNewsAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.MatchPlatformNewInfo;
import com.galvovex.poetry.api.entity.MatchPlatformNewsResponse;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;

import java.util.List;

public class MatchPlatformNewsActivity extends BaseActivity{

	/**
	 * Points at the live instance from initUI until that same instance is destroyed.
	 */
	public static MatchPlatformNewsActivity activity;
	
	private String href;
	
	private ListView  mListview = null;  //赛事平台
	private MatchPlatformNewsAdapter mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Compared before clearing so that destroying an older instance does not erase a newer
		// instance's reference.
		if (activity == this) {
			activity = null;
		}
		
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_news);
		activity = this;
		
		href = getIntent().getStringExtra("href");
		
		mListview = (ListView)findViewById(R.id.listview_competingplatforms);
		mListview.setOnItemClickListener(onItemClickListener);
	}
	
	
	@Override
	protected void initData() {
		super.initData();
		
		loadData();
	}
	
	private void loadData(){
		// With no network the request is never sent, and the list stays empty until the screen is
		// opened again.
		if(NetUtil.checkNetWork()==NetUtil.NET_NO){
			Toast.makeText(MatchPlatformNewsActivity.this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
		}	
		else{
			MatchPlatFormAPI api = new MatchPlatFormAPI();
			api.getMatchPlatformNewsList(this, href, new LoadDataBaseRequest<MatchPlatformNewsResponse>(this, true, "") {
				@Override
				public void onFinish(AsyncResult<MatchPlatformNewsResponse> result) {
					super.onFinish(result);
					// A result that failed or is not a refresh leaves the current adapter
					// untouched.
					if (result != null && result.isSuccess() && result.isRefresh()) {
						MatchPlatformNewsResponse response = result.getObj();
						if (response == null) {
							Log.w("The TemplateColumnListInfo is null.");
						} else {
							List<MatchPlatformNewInfo> list = response.getList();
							// An empty or null list is only logged, so the list keeps whatever it
							// showed before.
							if (list != null && list.size() > 0) {
								mAdapter = new MatchPlatformNewsAdapter(getApplicationContext(), list);
								mListview.setAdapter(mAdapter);
							} else {
								Log.e("The size of the list is not valid.");
							}
						}
					}
				}
			});
		}
	}
	
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Rows exist only through mAdapter, so it is set by the time a row can be tapped.
			MatchPlatformNewInfo info = mAdapter.getItem(position);
			System.out.println("position : "+position);
			if (info == null) {
				Log.w("The NewsColumnInfo is null.");
			} else {
				Intent intent = new Intent(MatchPlatformNewsActivity.this, WebViewActivity.class);
				// The item's href becomes the intent's data URI, while the whole item and its id,
				// title and top image also travel as extras.
				intent.setData(Uri.parse(info.getHref()));
				Bundle bundle = new Bundle();
				bundle.putSerializable("newsColumnInfo", info);
				intent.putExtras(bundle);
				intent.putExtra("news", "news");
				intent.putExtra("launchtype", 1);
				intent.putExtra(Constant.INTENT_ID, info.getId());
				intent.putExtra(Constant.INTENT_SUBTITLE, info.getTitle());
				intent.putExtra("newsTopImageUrl", info.getTopimage());
				startActivity(intent);
			}
		}
	};

	
	
	
	
	
	
}
