/*
 * Shows a web page in a FoundWebView, with the page address taken from the launching intent's data
 * and the mode from its "launchtype" extra. onCreate records the launch type, then initCustomeUI
 * loads the page for launch types 1 and 2 and initData loads it for every type other than 1.
 * loadUrl loads only under the allowed network conditions and installs a client that drives the
 * shared progress dialog. A scroll listener shows load_imageview at the bottom of the page,
 * subject to the "flag" and "news" extras, and the title bar's right button shares the stored
 * title and targetUrl.
 */
package com.galvovex.poetry.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mitano.Interface.DialogCallBack;
import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.widget.FoundWebView;
import com.galvovex.poetry.widget.TitleView;
import com.dalrevex.ShareAbout;

import java.sql.SQLException;

public class WebViewActivity extends BaseActivity implements View.OnClickListener,DialogCallBack {

	private FoundWebView webView;
	/**
	 * Progress dialog shared by every page load: created in onPageStarted, replaced on the next
	 * start, and released in onPageFinished, onReceivedError and onDestroy.
	 */
	public ProgressDialog dialog;
	public String url, targetUrl;
	private RelativeLayout web_layout;
	private ImageView load_imageview;
	/**
	 * Stays 0 unless the intent's "launchtype" extra sets it; value 1 makes initData skip loading,
	 * since initCustomeUI has already loaded the same data string.
	 */
	private int mLaunchType = 0;
	private TitleView mTitleView;
	/**
	 * Set from the "flag" extra in initData; "1" keeps load_imageview hidden even when the page is
	 * scrolled to the bottom.
	 */
	private String flag = "0";
	public String mStrSubTitle;
	private String newsFlag;
	String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the launch type is already set for any setup the base
		// class runs during creation.
		mLaunchType = getIntent().getIntExtra("launchtype", 0);		
		super.onCreate(savedInstanceState);
		initCustomeUI();
	}

	/**
	 * Launch types 1 and 2 both take the subtitle extra and load the url field, which launch type 1
	 * takes from the intent's data (initData loads it for the other types). Any other value does
	 * nothing here.
	 */
	private void initCustomeUI() {
		if (mLaunchType == 1) {
			mStrSubTitle = getIntent().getStringExtra(Constant.INTENT_SUBTITLE);
			url = getIntent().getDataString();
			loadUrl(url);
		} else if (mLaunchType == 2) {
			mStrSubTitle = getIntent().getStringExtra(Constant.INTENT_SUBTITLE);
			loadUrl(url);
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is attached to this activity's window, so it is dismissed before the activity
		// is destroyed.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
		super.onDestroy();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_meiri);
		web_layout = (RelativeLayout) findViewById(R.id.web_layout);
		web_layout.setBackgroundColor(0);
		webView = (FoundWebView) findViewById(R.id.webview_meiri);

		webView.setOnCustomScroolChangeListener(new FoundWebView.ScrollInterface() {

			@Override
			@SuppressLint("NewApi")
			public void onSChanged(int l, int t, int oldl, int oldt) {
				float webcontent = webView.getContentHeight()
						* webView.getScale();// 内容高度 乘以 缩放比例
				float webnow = webView.getHeight() + webView.getScrollY(); // 可见区域底部的位置
				
				// Bottom is reached when the scaled content height is within one pixel of the visible
				// bottom. For example, content 1000 at scale 1.5 gives 1500, and height 600 plus
				// scrollY 900 also gives 1500.
				if ((webView.getContentHeight() * webView.getScale()
						- (webView.getHeight() + webView.getScrollY())) <= 1) {
					// webview滑动到底部了
					if (!"news".equals(newsFlag)) {
						// The image is shown at the bottom unless the "news" extra was "news"; the
						// flag check just below can hide it again, so flag "1" takes precedence.
						load_imageview.setVisibility(View.VISIBLE);
					}
					
					if ("1".equals(flag) && load_imageview != null ) {
						load_imageview.setVisibility(View.GONE);
					}
				} else {
					load_imageview.setVisibility(View.GONE);
				}
				
				// A vertical scale of zero means the view is drawn with no height, so the image is
				// hidden whatever the scroll position.
				if (webView.getScaleY() == 0){
					load_imageview.setVisibility(View.GONE);
				}
			}
		});

		load_imageview = (ImageView) findViewById(R.id.load_imageview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false); // 不支持缩放
		webSettings.setJavaScriptEnabled(true); // 支持js
		// Pages are always fetched from the network rather than from the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置布局排版方式 此处为自适应整个屏幕
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		mTitleView = (TitleView) findViewById(R.id.titleView);
		
	}

	@Override
	protected void initData() {
		super.initData();
		
		Intent intent = getIntent();
		// flag is null when the extra is absent; the comparisons put the literal first so a null
		// flag simply fails the test instead of throwing.
		flag = intent.getStringExtra("flag");
		if ("1".equals(flag) && load_imageview != null ) {
			load_imageview.setVisibility(View.GONE);
		}
		if (intent != null) {
			// targetUrl, which onRightButtonClick shares, is assigned only on this path.
			if (mLaunchType != 1) {
				Uri mUri = intent.getData();
				targetUrl = intent.getData().toString();
				loadUrl(mUri.toString());
			}

		}
		
		newsFlag = intent.getStringExtra("news");
		String jdt = intent.getStringExtra("jdt");
		title = intent.getStringExtra(Constant.INTENT_SUBTITLE);
		// The "jdt" extra, compared ignoring case, replaces the title bar text with a fixed title.
		if ("jdt".equalsIgnoreCase(jdt)) {
			mTitleView.setTitle("诗词中国");
		}
	}

	/**
	 * Loads when there is no network, on Wi-Fi, or when the user has allowed mobile data. On a
	 * mobile connection with that setting off, both the load and the client are skipped and the
	 * view stays empty. Each call installs a new client, replacing the previous one.
	 */
	private void loadUrl(String url) {
		
		// 只在允许的网络环境下加载页面
		if (!NetUtil.networkAvailable() || NetUtil.getCurrentNetType() == NetUtil.NET_WIFI || SharePrefenceUtils.isAccessMobileNet()) {
			webView.loadUrl(url);
			
			webView.setWebViewClient(new WebViewClient() {
				
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.v("test", "shouldOverrideUrlLoading--------------->");
					return super.shouldOverrideUrlLoading(view, url);
				};

				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					Log.v("test", "start--------------->");

					// A dialog still showing from an earlier start is dismissed first, so
					// redirects or repeated loads do not leave two dialogs on screen.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
					// Indeterminate and cancelable, so Back dismisses it while the page keeps
					// loading; touching outside the dialog does not dismiss it.
					dialog = ProgressDialog.show(WebViewActivity.this, "",
							WebViewActivity.this.getText(R.string.data_loading), true,
							true);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					});
					dialog.setCanceledOnTouchOutside(false);
				};

				@Override
				public void onPageFinished(WebView view, String url) {
					Log.v("test", "finished--------------->");
					super.onPageFinished(view, url);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					Log.v("test", "error--------------->");
					super.onReceivedError(view, errorCode, description, failingUrl);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}

					// The failure is reported with a short toast after the dialog is closed.
					Toast.makeText(WebViewActivity.this, getString(R.string.load_web_resource_err_hint),
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		
	}

	public void onRightButtonClick(View v) {
	    
        // The subtitle extra serves as both the share title and the share text, with targetUrl as
        // the link.
        String title = this.title;
		ShareAbout.showShare(this,title, targetUrl, title);
	}

	@Override
	public void onClick(View v) {
		// A result of 999 from checkNetWork gets the network-unavailable toast and ends the click.
		int nettype = NetUtil.checkNetWork();
		if (nettype == 999) {
			Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
			return;
		}
			
		// Same rule as loadUrl: on mobile data without the user's permission, the user is asked to
		// turn on mobile network access on the settings page.
		if (NetUtil.networkAvailable() && NetUtil.getCurrentNetType() != NetUtil.NET_WIFI && !SharePrefenceUtils.isAccessMobileNet()) {
			Toast.makeText(this, "请在更多设置页面打开移动网络访问开关",Toast.LENGTH_SHORT).show();
		} else {
			// Otherwise the current and default users are queried; a database error is only
			// printed.
			UserSqlManager manager = new UserSqlManager(this);
			try {
				manager.getCurrentUser();
				manager.getDefaultUser();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public void loadNewsHistory(View v){
        
        Intent intent = new Intent();
        intent.setClass(this, PicNewsHistoryActivity.class);
        startActivity(intent);
        
    }
	
	@Override
	public void onSetting(String str, int id) {
		// No setting ids are handled, so every call does nothing.
		switch (id) {
		default:
		}
	}
}
