/*
 * Screen that shows one web page whose address comes from the launching intent's "url" extra.
 * initUI builds the layout and sets up the FoundWebView with JavaScript on, no cache and a
 * single-column layout. onCreate then reads the address, and loadUrl loads it only when the
 * network rules allow. A WebViewClient shows a progress dialog at each page start and closes it on
 * finish or error, sharing the dialog field with onDestroy. The back key walks back through the
 * page history before it leaves the screen.
 */
package com.mitano.poetry;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.BaseActivity;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.widget.FoundWebView;

public class WebViewActivity extends BaseActivity{
	/** 显示url的WebView */
	private FoundWebView webView;
	private RelativeLayout web_layout;
	public ProgressDialog dialog;
	public String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCustomeUI();
	}
	
	/**
	 * loadUrl dereferences webView, which only initUI assigns, so initUI must have run before this
	 * is called.
	 */
	private void initCustomeUI() {
		url = getIntent().getStringExtra("url");
		loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops a progress dialog from outliving its activity when the screen
		// closes during a load.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = null;
		super.onDestroy();
	}
	
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initUI() {
		super.initUI();

		setContentView(R.layout.activity_webview);
		web_layout = (RelativeLayout) findViewById(R.id.web_layout);
		web_layout.setBackgroundColor(Color.TRANSPARENT);
		
		webView = (FoundWebView) findViewById(R.id.webview_meiri);
		webView.setOnCustomScroolChangeListener(new FoundWebView.ScrollInterface() {
			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
			}
		});
		
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load fetch fresh content from the network rather than cached
		// copies.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Forwarding the lifecycle calls lets the WebView pause and resume its own work along with
		// the activity.
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}
	
	@Override
	protected void initData() {
		super.initData();
	}
	private void loadUrl(String url) {
		// 1002 is the network type code returned by NetUtil.getCurrentNetType()
		if (!NetUtil.networkAvailable()
				|| NetUtil.getCurrentNetType() == NetUtil.NET_WIFI
				|| SharePrefenceUtils.isAccessMobileNet()) {

			// The page also loads when no network is reported, so the load can fail and show the
			// error toast; on a non-wifi connection without the stored mobile-data permission,
			// both the load and the client setup are skipped.
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					
					return super.shouldOverrideUrlLoading(view, url);
				}
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// Closing any earlier dialog first keeps at most one on screen when pages
					// start in quick succession, such as on a redirect.
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
						dialog = null;
					}
					 // Indeterminate and cancelable: the back key cancels it, while touches
					 // outside are blocked below.
					 dialog = ProgressDialog.show(WebViewActivity.this, "", getText(R.string.data_loading), true, true);
			            dialog.setOnCancelListener( new DialogInterface.OnCancelListener(){
							@Override
							public void onCancel(DialogInterface dialogInterface) {
								dialogInterface.dismiss();
							}
			            });
			        dialog.setCanceledOnTouchOutside(false);
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					 if(dialog != null && dialog.isShowing()){
					    	 dialog.dismiss();
					    	 dialog = null;
					     }
				}
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					 if(dialog != null && dialog.isShowing()){
					    	 dialog.dismiss();
					    	 dialog = null;
					     }
					
					Toast.makeText(WebViewActivity.this, WebViewActivity.this.getString(R.string.no_net), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕获后退键，优先在网页历史中后退
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// With no page history left, the key gets the default handling.
		return super.onKeyDown(keyCode, event);
	}
	

}
