/*
 * Shows a match's web page in a WebView and sends the user on from it. initUI builds the WebView
 * with zoom, JavaScript and caching off and a single-column layout. initData then reads the
 * NewsColumnInfo passed in the intent, loads its href and attaches a client whose page callbacks
 * share the dialog field: a page start replaces any progress dialog that is showing, and a finish
 * or a load error dismisses and clears it, with the error also showing a no-network toast. The
 * right button and the join button pass the same NewsColumnInfo on, to the submission screen or to
 * the user's event screen.
 */
package com.galvovex.poetry.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.manager.UserSqlManager;

import java.sql.SQLException;

/**
 * 
 * @Description: 赛事详情
 *
 */
public class MatchDetailsActivity extends BaseActivity {
	
	
	/**
	 * Set in initData from the intent extras and forwarded unchanged to SeedWorksActivity and
	 * MyEventActivity.
	 */
	private NewsColumnInfo mNewsColumnInfo; // 赛事平台信息
	
	private WebView            webView = null;
	
	public String jdt_list ;
	
	private UserSqlManager 		userSqlManager = null;
    
	
	/**
	 * Shared by the WebViewClient callbacks and onDestroy; it is null whenever no progress dialog
	 * is owned, so each user checks for null before dismissing.
	 */
	public ProgressDialog dialog; // 加载指示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (dialog != null) {
			dialog.dismiss();
		}
		// Clearing it means a page callback that arrives after destroy finds null and skips the
		// dismiss.
		dialog = null;
	}
	
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_saishixiangqingi);
		
		webView = (WebView) findViewById(R.id.webview_saishixiangqing);

		final WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(false);
		// LOAD_NO_CACHE sends each load to the network rather than the cache, so the page reflects
		// the server's current content.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	
	
	protected void initData() {
		super.initData();
		
		//命令数据库实例
		userSqlManager =new UserSqlManager(this);
		
		Intent intent = getIntent();//接受传过来的数据
		if(intent != null){
			
			// Precondition: the intent extras must hold a NewsColumnInfo under
			// "newsColumnInfo".
			mNewsColumnInfo = (NewsColumnInfo)getIntent().getExtras().getSerializable("newsColumnInfo");
			jdt_list = mNewsColumnInfo.getJdt_list();
			// Relies on initUI having run first, since webView is assigned there.
			webView.loadUrl(mNewsColumnInfo.getHref());
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.v("test", "shouldOverrideUrlLoading--------------->");
					return super.shouldOverrideUrlLoading(view, url);
				}
				
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					Log.v("test", "start--------------->");
					// onPageStarted can fire several times for one visit, for example on
					// redirects; dismissing the old dialog first keeps only one on screen.
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
						dialog = null;
					}
					
					// The last argument makes the dialog cancelable with the back key, while the
					// line below stops a touch outside from closing it.
					dialog = ProgressDialog.show(MatchDetailsActivity.this, "",
							getText(R.string.data_loading), true, true);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					});
					dialog.setCanceledOnTouchOutside(false);
				}
				
				@Override
				public void onPageFinished(WebView view, String url) {
					Log.v("test", "finished--------------->");
					super.onPageFinished(view, url);
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
						dialog = null;
					}
				}
				
				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					Log.v("test", "error--------------->");
					super.onReceivedError(view, errorCode, description, failingUrl);
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
						dialog = null;
					}
					// The error path always ends with this toast, whatever errorCode was reported.
					Toast.makeText(MatchDetailsActivity.this, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
					
				}
			});
		
		}
	}
	
	public void loadGuowangLunbo(View v) {
		
	}
	

	//投稿
	public void onRightButtonClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("newsColumnInfo", mNewsColumnInfo);
		intent.setClass(MatchDetailsActivity.this, SeedWorksActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		
	}
	
	public void onClick(View v) {
		// Joining needs a real signed-in account. When both users load and the current user's id
		// differs from the default user's, the event screen opens with the match info. Otherwise,
		// including when the database query throws and leaves both null, the login screen opens.
		if (v.getId() == R.id.button_woyaocansai) {
			User curUser = null;
			User defUser = null;
			try {
				curUser = userSqlManager.getCurrentUser();
				defUser = userSqlManager.getDefaultUser();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
			if(curUser != null && defUser!= null && defUser.getId()!=curUser.getId()){
				Intent intent = new Intent();
				intent.setClass(MatchDetailsActivity.this, MyEventActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("newsColumnInfo", mNewsColumnInfo);
				intent.putExtras(bundle);
				startActivity(intent);
			}else{
				Intent intent = new Intent();
				intent.setClass(MatchDetailsActivity.this, LoginActivity.class);
				startActivity(intent);
			}
		}
		
	}
	
	
	
	

}
