/*
 * Shows the splash image with an animation and, once it ends, opens the user guide on first launch
 * or the main screen otherwise. In both cases the splash finishes itself, so Back does not return
 * to it. The layout, the animation listener and display setup are wired in initUI. Pause and
 * resume are forwarded to JPush. Two fixed dialog ids map to non-cancelable alerts whose button
 * also closes the splash.
 */
package com.galvovex.poetry.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.galvovex.poetry.R;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.utils.Utils;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity implements Animation.AnimationListener{
	
	@SuppressWarnings("unused")
	private Context mContext;
	
	private ImageView mImageView = null;
	
	/**
	 * Set only in onAnimationEnd; until then goToMainActivity does nothing.
	 */
	private boolean isAnimationEnd = false;
	
	/**
	 * Ids handled by onCreateDialog; any other id goes to the superclass.
	 */
	private final int DIALOG_NETWORK_INVALID_AND_UID_NULL = 1;
	private final int DIALOG_NETWORK_GET_UID_FAIL = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_splash);
		mImageView = (ImageView) findViewById(R.id.imageview_splash);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.splash);
		// The listener is attached before the animation starts, so onAnimationEnd is delivered for
		// this run.
		animation.setAnimationListener(this);
		mImageView.startAnimation(animation);
		Utils.initalDisplayUtil(this);
	}

	@Override
	protected void initData() {
		super.initData();
		
	}
	
	/**
	 * 动画结束后进入引导页（首次启动）或主界面
	 */
	private void goToMainActivity() {
		if(isAnimationEnd) {
			// Both branches call finish() right after startActivity, so the splash leaves the back
			// stack whichever screen comes next.
			if (SharePrefenceUtils.isFirstLaunchPreSplash()) {
				Intent i = new Intent(this, UserGuideActivity.class);
				startActivity(i);
				finish();
			} else {
				Intent i = new Intent(this, MainActivity.class);
				startActivity(i);
				finish();
			}
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
        switch (id) {
        
        case DIALOG_NETWORK_INVALID_AND_UID_NULL:
            // With setCancelable(false) the Back key cannot close this alert; the only way out is
            // the button, which also ends the activity.
            dialog = new AlertDialog.Builder(this)
            .setTitle(R.string.dialog_tip)
            .setMessage(R.string.z_dialog_network_invaild_and_uid_null)
            .setCancelable(false)
            .setPositiveButton(R.string.z_common_exit, new DialogInterface.OnClickListener() {
            	@Override
                public void onClick(DialogInterface dialog, int which) {
            		dialog.dismiss();
            		SplashActivity.this.finish();
            	}
            }).create();
            break;
        case DIALOG_NETWORK_GET_UID_FAIL:
        	dialog = new AlertDialog.Builder(this)
            .setTitle(R.string.dialog_tip)
            .setMessage(R.string.can_not_getuid)
            .setCancelable(false)
            .setPositiveButton(R.string.z_common_ok, new DialogInterface.OnClickListener() {
            	@Override
                public void onClick(DialogInterface dialog, int which) {
            		dialog.dismiss();
            		SplashActivity.this.finish();
            	}
            }).create();
        	break;
		default:
			dialog = super.onCreateDialog(id);
			break;
        }
        return dialog;
	}
	

	/* -------------------- 动画 --------------------- */
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// JPush is told about every pause and resume of this screen so its per-activity tracking
		// stays paired.
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The flag must be set before the call, because goToMainActivity returns without
		// navigating while it is false.
		isAnimationEnd = true;
		goToMainActivity();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
}
