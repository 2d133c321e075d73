/*
 * Shows a user's entries for one match in two swipeable tabs, a pending-review list and a message
 * list, with a button to submit a new poem while the match is open. initUI wires a ViewPager, its
 * MyEventAdapter and a TabPageIndicator. initData then reads the NewsColumnInfo from the intent,
 * shows the add button only when its isEnd value is "0", and builds the column list from the
 * current user stored in the database. The adapter reads that list for its count, titles and
 * fragments, and because getItemPosition reports POSITION_NONE, each notifyDataSetChanged rebuilds
 * the pages. A RESULT_OK from the submit screen with finish_Submit set triggers such a rebuild.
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
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.async.core.FounderAsyncClient;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.fragment.BaseHttpRefreshLoadMoreListFragment;
import com.galvovex.poetry.fragment.MessageFragment;
import com.galvovex.poetry.fragment.MyEventFragment;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.widget.TitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MyEventActivity extends BaseActivity{

	private TitleView 			titleView;
	private ViewPager 			viewPager   = null;
	private TabPageIndicator 	indicator   = null;
	private FragmentStatePagerAdapter    adapter = null;
	private RelativeLayout      addMatchLayout; //添加赛事所在的layout
	private Button				addMatchBt;	//添加赛事的按钮
	
	/**
	 * Passed as is_myevent to every MyEventFragment the adapter creates.
	 */
	private final boolean isNewMatch =true;

	/**
	 * Filled in initData; the adapter treats null as zero pages.
	 */
	private List<MyEventColumn> myEventColumnList = null; // 栏目列表
	
	private NewsColumnInfo  mNewsColumnInfo;
	
	private UserSqlManager	   sqlManager = null; //查询用户信息数据库实例

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// sqlManager is still null if the activity is destroyed before initData created it.
		if (sqlManager != null) {
			sqlManager.Release();
		}
		
		FounderAsyncClient.cancel(this, true);
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		
		setContentView(R.layout.activity_wodesaishi);
		titleView = (TitleView)findViewById(R.id.titleView);
		adapter = new MyEventAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(adapter);
		
		indicator = (TabPageIndicator) findViewById(R.id.indicator);

		// The indicator takes its tab titles from the adapter, so it must be refreshed whenever
		// the column list changes, as initData does.
		indicator.setViewPager(viewPager);	
		
		addMatchLayout = (RelativeLayout)findViewById(R.id.relativeLayout_addmatch);
		addMatchBt  = (Button) findViewById(R.id.button_woyaocansai);
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 100 is the submit screen started by the add button; a RESULT_OK reply is
		// expected to carry an intent, with finish_Submit true to refresh the pages.
		if(requestCode == 100 && resultCode == RESULT_OK ){
			//更新我的作品
			boolean ret = data.getBooleanExtra("finish_Submit", false);
			if(ret == true)
				adapter.notifyDataSetChanged();
			
		}
		
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		Intent intent = getIntent();
		if(intent != null){
			mNewsColumnInfo = (NewsColumnInfo)getIntent().getExtras().getSerializable("newsColumnInfo");
		}
		
		// "0" means the match is still open; any other value, including null, hides the add
		// layout.
		if("0".equals(mNewsColumnInfo.getIsEnd())){
			addMatchLayout.setVisibility(View.VISIBLE);
			addMatchBt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					//添加赛事
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("newsColumnInfo", mNewsColumnInfo);
					intent.putExtras(bundle);
					intent.setClass(MyEventActivity.this, SubmitPoetryActivity.class);
					startActivityForResult(intent, 100);
					
				}
			});
		}else{
			addMatchLayout.setVisibility(View.GONE);
			
		}
		
		sqlManager = new UserSqlManager(this);
		User curUser ;
		try {
			curUser = sqlManager.getCurrentUser();
			// Columns are appended in order, so the adapter sees pending review at position 0 and
			// messages at position 1.
			if(myEventColumnList == null){
				myEventColumnList = new ArrayList<MyEventActivity.MyEventColumn>();
			}
			
			MyEventColumn eventColumn = new MyEventColumn();
			eventColumn.setTitle(getApplicationContext().getString(R.string.my_peotry_audit));  //待审核
			eventColumn.setUserId(curUser.getUserid());          
			eventColumn.setPageType(MyEventColumn.PAGE_TYPE_EVENT);  
			
			myEventColumnList.add(eventColumn);
			
			eventColumn = new MyEventColumn();
			eventColumn.setTitle(getApplicationContext().getString(R.string.my_message));  //消息
			eventColumn.setUserId(curUser.getUserid());                     
			eventColumn.setPageType(MyEventColumn.PAGE_TYPE_MESSAGE);  
			
			myEventColumnList.add(eventColumn);
			
			
			// The pager and indicator were set up while the list was still null and counted zero
			// pages, so both must be told about the new columns.
			adapter.notifyDataSetChanged();
			
			indicator.notifyDataSetChanged();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}

		
	}
	
	/**
	 * 
	 * @Description: 我的赛事专栏
	 *
	 */
	private class MyEventColumn{
		
		// 用户Id
		private String userId; 
		
		// 页面类型
		private String pageType;
		
		//栏目标题
		private String title;
		
		// 栏目Id
		private String typeId; 

		/**
		 * Page types are compared as strings: "1" selects MyEventFragment and any other value
		 * selects MessageFragment.
		 */
		public static final String PAGE_TYPE_EVENT = "1";
		public static final String PAGE_TYPE_MESSAGE = "0";
		
		public String getPageType() {
			return pageType;
		}
		public void setPageType(String pageType) {
			this.pageType = pageType;
		}
		public String getTitle() {
			return title;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getTypeId() {
			return typeId;
		}
		public void setTypeId(String typeId) {
			this.typeId = typeId;
		}
		
		
		
	}
	
	class MyEventAdapter extends FragmentStatePagerAdapter {

		public MyEventAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			
			// Stays null when position is beyond the list, so callers should ask only for
			// positions below getCount.
			BaseHttpRefreshLoadMoreListFragment fragment = null;
			
			if (myEventColumnList != null && myEventColumnList.size() > position) {
				MyEventColumn info = myEventColumnList.get(position);
				if ( MyEventColumn.PAGE_TYPE_EVENT.equals(info.getPageType())) {
					Bundle args = new Bundle();
					args.putString("userId", info.getUserId());
					args.putString("typeId", info.getTypeId());
					// The match id comes from the intent's NewsColumnInfo, so that must be loaded
					// before any page is created.
					args.putString("race_id",mNewsColumnInfo.getId());
					args.putBoolean("is_myevent", isNewMatch);
					fragment = (MyEventFragment) Fragment.instantiate(MyEventActivity.this, MyEventFragment.class.getName(), args);
				}else{
					// Message pages are created without arguments.
					fragment = (MessageFragment) Fragment.instantiate(MyEventActivity.this, MessageFragment.class.getName(), null);
					
				}
				
			}
			return fragment;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			MyEventFragment fragment = null;
			MessageFragment msgFragment = null;
			
			// A position outside the list throws here, unlike getItem. Both branches defer to the
			// superclass, which restores a saved fragment or calls getItem; the branch only fixes
			// the returned type.
			boolean result = MyEventColumn.PAGE_TYPE_EVENT.equals(myEventColumnList.get(position).getPageType());
			
            if (result) {
            	fragment = (MyEventFragment) super.instantiateItem(container, position);
                return fragment;
            } else {
				msgFragment = (MessageFragment) super.instantiateItem(container, position);
                return msgFragment;
			}
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Reporting POSITION_NONE for every page makes the pager destroy and recreate all
			// pages on each notifyDataSetChanged, which is how a finished submission refreshes the
			// lists.
			return POSITION_NONE;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// The title stays empty when the list is null or holds a null entry at position.
			String pageTitle = "";
			if (myEventColumnList != null) {
				MyEventColumn info = myEventColumnList.get(position);
				if (info != null) {
					pageTitle = info.getTitle();
				}
			}
			return pageTitle;
		}
		
		@Override
		public int getCount() {
			// Zero while myEventColumnList is null, which keeps the pager empty until initData
			// fills the list.
			int count = 0;
			
			if (myEventColumnList != null) {
				count = myEventColumnList.size();
			}
			return count;
		}
	}
	
	

}
