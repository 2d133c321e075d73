/*
 * Hosts MyProductionFragment and tells its caller whether the shown works changed. initData places
 * the fragment under a fixed tag so onActivityResult can find it again. A RESULT_OK reply to
 * request 1002 reloads the fragment from page 1 and sets isHasNewData. Leaving by the left button
 * or the back key then reports RESULT_OK once. When the screen was opened from a notification with
 * is_start_ap set, MainActivity is started first.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.WoDeDaYouShiInfo;
import com.galvovex.poetry.fragment.MyProductionFragment;

/**
 * 
 * @Description: 我的作品
 *
 */
public class MatchPlatMyProductionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private final String TAG_FRAGMENT_USER_FRAGMENT = "userfragment";
	
	/**
	 * Reset on create and destroy; true only between a 1002 result and the next exit.
	 */
	private boolean isHasNewData; // 是否有新数据返回
	
	private TextView emptyTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		isHasNewData = false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		isHasNewData = false;
	}
	
	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_myproduction);
		emptyTv = (TextView)findViewById(R.id.empty_info_tv);
	}
	
	private void startAP(){
		// Both extras default to false, so MainActivity starts only when the launching intent set
		// both flags.
		boolean isfromnorification = getIntent().getBooleanExtra("isfromnorification", false);
		boolean isstartap = getIntent().getBooleanExtra("is_start_ap", false);
		if (isfromnorification && isstartap) {
			Intent it = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(it);
		}
	}
	
	@Override
	public void onLeftButtonClick(View v) {
		startAP();
		if(isHasNewData){
			// Cleared before setResult so the result is reported once per change.
			isHasNewData = false;
			setResult(RESULT_OK);
		}
		finish();
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the back key takes the exit path; other key releases just reach the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			startAP();
			if(isHasNewData){
				isHasNewData = false;
				setResult(RESULT_OK);
			}
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void initData() {
		super.initData();
		
		MyProductionFragment fragment = (MyProductionFragment) Fragment.instantiate(this, MyProductionFragment.class.getName());
		fragment.setLoadDataAfterViewCreated(true);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment, TAG_FRAGMENT_USER_FRAGMENT).commit();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
		super.onActivityResult(requestCode, resultCode, arg2);
		
		if (resultCode == RESULT_OK) {
			if (requestCode == 1002) {
				Fragment mTargetFragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_USER_FRAGMENT);
				if (mTargetFragment instanceof MyProductionFragment) {
					MyProductionFragment fragment = (MyProductionFragment) mTargetFragment;
					// Page 1 restarts the list so the newly added work appears at the top of the
					// loaded data.
					fragment.onReload(1);
				}
				
				isHasNewData = true;
			}
		}
	}

	public String getUrl(WoDeDaYouShiInfo info) {
		// Builds the detail XML address from a fixed prefix, the info id and .xml; an id of 42
		// gives a path ending in DInf42.xml.
		return "http://wap.poems.example/dl/test/app/Dys/news/DInf" + info.getId() + ".xml";
	}
}
