/*
 * Hosts UserDoggerelFragment and refreshes it after a new poem is committed. initData adds the
 * fragment under a fixed tag. The right button starts CommitDoggerelActivity with request code
 * 1002, and a RESULT_OK reply to that code finds the fragment by tag and reloads it from page 1.
 * Tapping an item opens DoggerelDetailActivity with the item and its detail URL.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.WoDeDaYouShiAdapter;
import com.galvovex.poetry.api.entity.WoDeDaYouShiInfo;
import com.galvovex.poetry.fragment.UserDoggerelFragment;

public class MyDoggerelActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private WoDeDaYouShiAdapter adapter = null;

	/**
	 * This tag links initData to onActivityResult; changing one without the other stops the
	 * reload.
	 */
	private String TAG_FRAGMENT_USER_FRAGMENT = "userfragment";
	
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
		setContentView(R.layout.activity_wodedayoushi);
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		UserDoggerelFragment fragment = (UserDoggerelFragment) Fragment.instantiate(this, UserDoggerelFragment.class.getName());
		fragment.setLoadDataAfterViewCreated(true);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment, TAG_FRAGMENT_USER_FRAGMENT).commit();
	}
	
	//右上角，添加新的打油诗
	public void onRightButtonClick(View v) {
		Intent intent = new Intent();
		intent.setClass(MyDoggerelActivity.this, CommitDoggerelActivity.class);
		// Request code 1002 must match the check in onActivityResult, or a committed poem will not
		// refresh the list.
		startActivityForResult(intent, 1002);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Does nothing unless adapter is set and holds an item at position.
		if (adapter != null) {
			WoDeDaYouShiInfo info = adapter.getItem(position);
			if (info != null) {
				Intent intent = new Intent(this, DoggerelDetailActivity.class);
				intent.putExtra("info", info);
				// The detail URL is passed as the intent data, alongside the item itself as an
				// extra.
				intent.setData(Uri.parse(getUrl(info)));
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		
		if (resultCode == RESULT_OK) {
			if (requestCode == 1002) {
				Fragment mTargetFragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_USER_FRAGMENT);
				if (mTargetFragment instanceof UserDoggerelFragment) {
					UserDoggerelFragment fragment = (UserDoggerelFragment) mTargetFragment;
					// Reloading from page 1 brings the newly committed poem into the list.
					fragment.onReload(1);
				}
			}
		}
	}

	public String getUrl(WoDeDaYouShiInfo info) {
		// Appends the item id and .xml to a fixed prefix, so an id of 7 ends the path with
		// DInf7.xml.
		return "http://wap.poems.example/dl/test/app/Dys/news/DInf" + info.getId() + ".xml";
	}
	
	

}
