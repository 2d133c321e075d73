/*
 * Shows the signed-in user's own doggerel poems by placing a UserDoggerelFragment in the layout's
 * fragment container, and lets the user open CommitDoggerelActivity to submit a new one. initData
 * adds the fragment under a fixed tag, but only when a network is available. After a successful
 * submission, onActivityResult finds the fragment by that tag, reloads it and sets isHasNewData.
 * Leaving through the left button or the back key turns that flag into RESULT_OK for the caller.
 * startAP opens MainActivity when the screen was launched from a notification.
 */
package com.galvovex.poetry.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.WoDeDaYouShiAdapter;
import com.galvovex.poetry.api.entity.WoDeDaYouShiInfo;
import com.galvovex.poetry.fragment.UserDoggerelFragment;
import com.galvovex.poetry.util.NetUtil;

/**
 * 功能：我的打油诗列表
 *
 */
public class MyPoemInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private final WoDeDaYouShiAdapter adapter = null;	
	private TextView emptyTv ;
	
	private LinearLayout poemlist ;
	
	private Button commitMyPoem;
	
	/**
	 * Set only by a successful return from CommitDoggerelActivity; cleared on create, on destroy
	 * and as soon as it has been reported as RESULT_OK.
	 */
	private boolean isHasNewData;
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
		setContentView(R.layout.activity_wodedayoushi);
		emptyTv = (TextView) findViewById(R.id.empty_info_tv);
		poemlist = (LinearLayout)findViewById(R.id.fragment_layout);
	
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
	}

	private void startAP() {
		// MainActivity starts only when both extras are true; a missing extra reads as false, so
		// an ordinary launch just closes back to the previous screen.
		boolean isFromNotification = getIntent().getBooleanExtra("isfromnorification", false);
		boolean isStartAp = getIntent().getBooleanExtra("is_start_ap", false);
		if(isFromNotification && isStartAp){
			Intent intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
		}
	}
	
	@Override
    public void onLeftButtonClick(View v) {
		startAP();
		 
		// Clearing the flag before setResult means each batch of new data is reported at most
		// once.
		if (isHasNewData) {
			isHasNewData = false;
			setResult(RESULT_OK);
		}
		
        finish();
    }
	
	   @Override
	    public boolean onKeyUp(int keyCode, KeyEvent event) {
	        // Back key on release mirrors onLeftButtonClick, and the event is still handed to the
	        // superclass afterwards.
	        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	        	startAP();
	        	if (isHasNewData) {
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
		// With no network the fragment is never added, so the container stays empty and a later
		// reload in onActivityResult finds no fragment to refresh.
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		
		UserDoggerelFragment fragment  = (UserDoggerelFragment) UserDoggerelFragment.instantiate(this, UserDoggerelFragment.class.getName());
		fragment.setLoadDataAfterViewCreated(true);
		// The tag given here is the one onActivityResult looks up; changing it on one side only
		// stops the list from reloading after a submission.
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment, TAG_FRAGMENT_USER_FRAGMENT).commit();
	}
	
	private final String TAG_FRAGMENT_USER_FRAGMENT = "userfragment";
	
	public void onRightButtonClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, CommitDoggerelActivity.class);
		// Request code 1002 is the only one onActivityResult reacts to; onClick starts the same
		// activity with the same code.
		startActivityForResult(intent, 1002);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(adapter == null) {
			return;
		}
		
		WoDeDaYouShiInfo info = adapter.getItem(position);
		if(info == null) {
			return;
		}
		
		Intent intent = new Intent(this, DoggerelDetailActivity.class);
		intent.setData(Uri.parse(getUrl(info)));
		startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, or a cancelled submission, leaves the list and the flag
		// untouched.
		if (resultCode == RESULT_OK && requestCode == 1002) {
			// 刷新数据
			Fragment mTargetFragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_USER_FRAGMENT);
			if (mTargetFragment != null && mTargetFragment instanceof UserDoggerelFragment) {
				int refreshCode=1;
				((UserDoggerelFragment) mTargetFragment).onReload(refreshCode);
			}
			
			isHasNewData = true;
		}
	}

	
	public String getUrl(WoDeDaYouShiInfo info){
		String url = "http://wap.poetry.example/dl/test/SCZG/Dys/news/DInf";
		// The poem id and ".xml" are appended to the fixed base address, so an id of 42 gives an
		// address ending in 42.xml.
		return url+info.getId()+".xml";
	}
	
	public void onClick(View v) {
		if(v.getId() == R.id.button_commitMyPoem){
		Intent intent = new Intent();
		intent.setClass(this, CommitDoggerelActivity.class);
		startActivityForResult(intent, 1002);
		}
		
	}
}
