/*
 * Runs the home screen. initUI sizes an auto-sliding banner to the screen width and fills it from
 * a request with code 1. Once the toolbar is first laid out it is scrolled to its end and a
 * one-time guide overlay is shown. Menu taps open web pages or other screens; the contest entry
 * asks the server (code 1111) for a URL and opens it. onStart resumes the slides and shows a
 * forced re-login dialog when App flags a login elsewhere. A saved-state flag for a removed
 * account or a conflict sends the user to LoginActivity, and the broadcast receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.galvovex.poetry.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mitano.Interface.InternetCallBack;
import com.mitano.entity.BrannerInfo;
import com.mitano.poetry.complete.PoemToFriends;
import com.mitano.poetry.space.MySpace;
import com.galvovex.jpush.JPushUtil;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.BannerAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chatuidemo.DemoHelper;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.viewpagerindicator.CustomeCirclePageIndicator;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.widget.AutoSlideViewPager;

import java.util.List;

import org.json.JSONException;

public class MainActivity extends BaseActivity implements View.OnClickListener,ViewTreeObserver.OnGlobalLayoutListener,InternetCallBack {
	/**
	 * Set only in onCreate's normal branch, not when the screen is redirecting to login.
	 */
	public static MainActivity activity;

	public ImageView load_imageview;
	public ImageView left_imageview;
	private HorizontalScrollView mToolBarHorScrollView;
	private AlertDialog.Builder conflictBuilder;
	private boolean isAccessNet;

	// pager下面的小圆点
	PageIndicator mIndicator;
	// 轮播的pager
	AutoSlideViewPager mPager;

	// pager适配器
	BannerAdapter mAdapter;

	// 下面一排小圆点，和2个图片布局
	LinearLayout twoButtonLayout;
	private ShiciAPI mBaseAPI;
	private RelativeLayout mRlBanner = null;
	/**
	 * pager 宽高
	 */
	private static final int TOP_IMG_WIDTH = 480;
	/**
	 * Together with the width, gives the 480:300 ratio applied by getPreferImgHeight.
	 */
	private static final int TOP_IMG_HEIGHT = 300;
	/**
	 * Guards the banner resize so initUI applies it only once per instance.
	 */
	boolean isViewPageLayoutReset = false;
	private List<BrannerInfo> list = null;

	/**
	 * 收到消息的广播
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.galvovex.jpush.MESSAGE_RECEIVED_ACTION";
	/**
	 * Extra keys that MessageReceiver reads from incoming broadcasts.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	private NotificationManager notificationMrg;
	public static boolean isForeground = false;
	private Dialog dialog;
	private LayoutInflater inflater;
	private MessageReceiver mMessageReceiver;


	
	LinearLayout contentLinearLayout;

	/**
	 * Consumes the first back press (repeat count 0) so a dialog using this listener is not closed
	 * by back; other keys pass through.
	 */
	DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				return true;
			}
			return false;
		}
	};

	// 恢复时若帐号已被移除或在别处登录，则跳转到登录界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation with either flag set, this screen closes and opens login instead of
		// staying.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("account_removed", false)) {
			// A removed account also triggers a logout; a conflict only redirects.
			DemoHelper.getInstance().logout(false, null);
			finish();
			startActivity(new Intent(this, LoginActivity.class));
		} else if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false)) {
			finish();
			startActivity(new Intent(MainActivity.this, LoginActivity.class));
		} else {
			activity = this;
		}
		// Registered in every branch, including the redirects, so the unregister in onDestroy
		// always has a matching registration.
		registerReceiver(mMessageReceiver = new MessageReceiver(), new IntentFilter(MESSAGE_RECEIVED_ACTION));
		 

	}

	@Override
	protected void onStart() {
		super.onStart();
		// 开始首页banner图轮播
		mPager.startSlide();


		// The flag is set elsewhere when the account logs in on another device; the dialog clears
		// it.
		if (App.getInstence().getIs_dinghaoBoolean()) {
			showConflictDialog();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// 首页banner图轮播停止
		mPager.stopSlide();
	}


	@Override
	protected void initUI() {
		super.initUI();

		setContentView(R.layout.activity_main);

		load_imageview = (ImageView) findViewById(R.id.load_imageview);
		left_imageview = (ImageView) findViewById(R.id.left_imageview);
		left_imageview.setOnClickListener(this);

		mToolBarHorScrollView = (HorizontalScrollView) findViewById(R.id.hs_toolbar);
		// initToolBar removes this listener, so the scroll and guide run once, after the first
		// layout pass.
		mToolBarHorScrollView.getViewTreeObserver().addOnGlobalLayoutListener(this);

		mAdapter = new BannerAdapter(getSupportFragmentManager());
		mPager = (AutoSlideViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setOnClickListener(this);

		// 小红点和banner翻页
		mIndicator = (CustomeCirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);

		// 轮播图高度控制
		mRlBanner = (RelativeLayout) findViewById(R.id.rinearLayout_pic);
		if (!isViewPageLayoutReset) {
			// Example: a 1080 px wide screen gives a height of (1080*100/480)*300/100 = 675 px,
			// applied to both the pager and its container.
			int preferWidth = getPreferImgWidth(this);
			int preferHeight = getPreferImgHeight(preferWidth);
			mPager.setLayoutParams(new RelativeLayout.LayoutParams(preferWidth,
					preferHeight));
			mRlBanner.setLayoutParams(new RelativeLayout.LayoutParams(
					preferWidth, preferHeight));
			isViewPageLayoutReset = true;
		}

		// Sends the banner request; the reply arrives in onGetting with code 1.
		loadBannerDetail();
	}


	public void loadNewsHistory(View v){
		Intent intent=new Intent();
		intent.setClass(this, PicNewsHistoryActivity.class);
		startActivity(intent);
	}
	
	private void initToolBar() {
		// Removing the listener first stops later layout passes from scrolling the toolbar back.
		mToolBarHorScrollView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		LinearLayout mChildRoot = (LinearLayout) mToolBarHorScrollView
				.getChildAt(0);
		if ((mChildRoot != null) && (mChildRoot.getChildCount() > 0)) {
			View mChildSelected = mChildRoot.getChildAt(0);
			// 偏移到最右
			int delexTrans = (mChildRoot.getWidth() - mToolBarHorScrollView
					.getWidth()) + mToolBarHorScrollView.getPaddingRight()
					+ mToolBarHorScrollView.getPaddingLeft();
			// Example: child 1200 px, view 720 px, no padding gives 480 px to the right end; a
			// child that fits gives zero or less and no scroll.
			if (delexTrans > 0) {
				mToolBarHorScrollView.scrollTo(delexTrans, 0);
			}
		}

	}

	private void showUserGuide() {
		// The flag is cleared at once, so a second call from onGlobalLayout or the banner reply
		// does nothing.
		if (SharePrefenceUtils.isMainActivityNeedUserGuide()) {
			SharePrefenceUtils.setMainActivityNeedGuide(false);
			View mInflatedView = findViewById(R.id.rl_guide_main);
			// The overlay root exists only after the stub is inflated; later calls just show it
			// again.
			if (mInflatedView == null) {
				ViewStub mViewStub = (ViewStub) findViewById(R.id.vs_userguide);
				// id:vs_userguide
				mInflatedView = mViewStub.inflate();
				// id:ib_guide_main
				mInflatedView.findViewById(R.id.ib_guide_main).setOnClickListener(
						this);
				// id:rl_guide_main
				mInflatedView.findViewById(R.id.rl_guide_main).setVisibility(View.VISIBLE);
				// Padding puts the overlay's top-left at the toolbar's window position.
				int[] postionXy = new int[2];
				mToolBarHorScrollView.getLocationInWindow(postionXy);
				// 设置新手界面零界线
				mInflatedView.setPadding(postionXy[0], postionXy[1], 0, 0);

			} else {
				mInflatedView.setVisibility(View.VISIBLE);
			}
		}
	}

	private int getPreferImgHeight(int screenW) {
		// Integer math: with a 720 px screen, 720*100/480 = 150, then 150*300/100 = 450; scaling
		// by 100 first keeps two digits of the ratio.
		int destH = (screenW * 100 / TOP_IMG_WIDTH) * TOP_IMG_HEIGHT / 100;
		return destH;
	}

	private int getPreferImgWidth(Activity ctx) {
		DisplayMetrics metric = new DisplayMetrics();
		ctx.getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		// Cases that only need a new screen fill in intent, which is started once at the end with
		// a fade; the other cases start screens or hide views themselves.
		int id = v.getId();
		Intent intent = null;

		switch (id) {
		case R.id.textViewGengDuo:
			intent = new Intent();
			intent.setClass(MainActivity.this, com.mitano.poetry.WebViewActivity.class);
			intent.putExtra("url", "http://weidian.com/?userid=000000000");
			break;
		case R.id.textViewShicigelv:
			intent = new Intent();
			intent.setClass(MainActivity.this, com.mitano.poetry.WebViewActivity.class);
			intent.putExtra("url", "http://poetry-rules.example/m/");
			break;
		case R.id.textViewZiXiuKe:
			intent = new Intent();
			intent.setClass(MainActivity.this, com.mitano.poetry.WebViewActivity.class);
			intent.putExtra("url", "http://poetry-school.example/Xueyuan");
			break;
		case R.id.textViewJiangYou:
			intent = new Intent();
			intent.setClass(MainActivity.this, PoemToFriends.class);
			break;
		case R.id.textViewZhuTi:
			 intent = new Intent(MainActivity.this,
			 ThemeSearchActivity.class);

			break;
		case R.id.textViewCanSai:
			// Logged-in users trigger the 1111 request, handled by JsonBiSai; others are sent to
			// login.
			if (App.getInstence().getIsLogin()) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("uid", App.getInstence().getUid());
				InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=bisai_url", params, 1111,
						MainActivity.this);
				 
			} else {
				Toast.makeText(MainActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(MainActivity.this, LoginActivity.class));
			}

			 
			break;
		case R.id.left_imageview:
			if (App.getmInstance().getIsLogin()) {

				startActivity(new Intent(MainActivity.this, MySpace.class));
			} else {

				startActivity(new Intent(MainActivity.this, LoginActivity.class));
			}
			break;
		case R.id.ib_guide_main:
			// Clears the guide flag and hides the overlay so it stays hidden.
			SharePrefenceUtils.setMainActivityNeedGuide(false);
			findViewById(R.id.rl_guide_main).setVisibility(View.GONE);
			break;

		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}

	}


	private void toastMsg(String string) {
	}
 
	public void onJiaoDianTuClick(View v) {
		// Banner views carry their link in the tag; a null or empty tag is ignored, and the link
		// goes to this package's WebViewActivity as intent data.
		String href = (String) v.getTag();
		if (!TextUtils.isEmpty(href)) {
			Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
			intent.setData(Uri.parse(href));
			startActivity(intent);
		}
	}

	/**
	 * 退出程序
	 */
	@Override
	public  void onBackPressed() {  

         // The positive slot carries the cancel label and only closes the dialog; the negative
         // slot carries the ok label and finishes the activity.
         new AlertDialog.Builder(this)
		    .setTitle(R.string.common_alart)
		    .setMessage(R.string.common_exit_message)
		    .setPositiveButton(R.string.common_cancel, new DialogInterface.OnClickListener() { 		
		         public void onClick(DialogInterface dialog, int which) {  		        	 
		         
		         } 		     
		         })
		    .setNegativeButton(R.string.common_ok, new DialogInterface.OnClickListener() { 
		        public void onClick(DialogInterface dialog, int whichButton) { 			         
                     MainActivity.this.finish();
		        } 
		    })
		    .show();

       }
	
	private void loadBannerDetail() {
		 
		RequestParams params = new RequestParams();
		// Banner type "1"; the reply uses request code 1.
		params.addBodyParameter("type", "1");
		InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=lb_jiaodian", params, 1, this);

	}

	@Override
	public void onGlobalLayout() {
		initToolBar();
		showUserGuide();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mMessageReceiver);
		// Dismissed before the reference is dropped, after the receiver is unregistered.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
	}

	@Override
	public void onGetting(String result, int requestCode) {
		switch (requestCode) {
		case 1:

			try {
				// Reads the "list" array; a null result leaves the banner unchanged.
				list = (List<BrannerInfo>) JsonPraise.optListData(result,
						new TypeToken<List<BrannerInfo>>() {
						}.getType(), "list");

				if (list != null) {
					mAdapter.setList(list);
					mAdapter.notifyDataSetChanged();
					// The indicator is refreshed too, so the number of dots follows the new page
					// count.
					mIndicator.notifyDataSetChanged();

					showUserGuide(); // call the user guide (it checks the guide flag itself)
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		 case 1111:
			 JsonBiSai(result);
			 break;
		default:

			break;
		}

	}


	private void JsonBiSai( String result ){

		try {
			// Status "1" means the "info" field holds the contest URL; other statuses open
			// nothing.
			if (JsonPraise.optCode(result, "status")
					.equals("1")) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, com.mitano.poetry.WebViewActivity.class);
				intent.putExtra("url", JsonPraise.optCode(result, "info"));
				startActivity(intent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示帐号在别处登录dialog
	 */
	private void showConflictDialog() {
		// Logout happens before the dialog is built, so the session ends even if the dialog fails,
		// since the catch below swallows the error.
		DemoHelper.getInstance().logout(false, null);
		String st = getResources().getString(R.string.Logoff_notification);
		try {
			// The builder is reused across calls, and each call overwrites its title, message and
			// button.
			if (conflictBuilder == null)
				conflictBuilder = new AlertDialog.Builder(this);
			conflictBuilder.setTitle(st);
			conflictBuilder.setMessage("同一账号在其他设备登录，请重新登录！");
			conflictBuilder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							  
							// Clears the flag so the next onStart does not show the dialog again.
							App.getInstence().setIs_dinghaoBoolean(false);
							startActivity(new Intent(MainActivity.this,
									LoginActivity.class));
							dialog.dismiss();
						}
					});
			// Not cancelable, so back cannot dismiss it; only the button does.
			conflictBuilder.setCancelable(false);
			conflictBuilder.create().show();
		} catch (Exception e) {

		}
	}

	/**
	 * 接收推送
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Builds a text of the message, plus the extras on their own line only when they are
			// not empty.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
			 
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
				if (!JPushUtil.isEmpty(extras)) {
					showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
				}

			}
		}
	}

	 
}
