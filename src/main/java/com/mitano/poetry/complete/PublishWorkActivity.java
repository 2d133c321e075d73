/*
 * Shows a web page, built with the current user's uid, inside an embedded `WebView`, and watches
 * its navigation to detect when posting is done. `initUI` inflates the layout and configures the
 * `WebView`. `onCreate` then calls `loadUrl`, which uses `webView`, so `initUI` must have run by
 * then. Each page start replaces any open progress dialog with a new one, and page finish or a
 * load error dismisses it. When the page navigates to one specific address, the activity returns
 * result code 2 with a "refresh" extra and closes. The back key steps back through web history
 * before it leaves the screen.
 */
package com.mitano.poetry.complete;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.BaseActivity;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.widget.FoundWebView;

public class PublishWorkActivity extends BaseActivity{
	private FoundWebView webView;
	/**
	 * Built once when the activity object is created, so it uses the uid held by `App` at that
	 * moment.
	 */
	public String url="http://203.0.113.10/index.php?m=Home&c=Index&id="+App.getInstence().getUid();
	/**
	 * Reassigned on each page start and cleared whenever it is dismissed.
	 */
	public ProgressDialog dialog;
	private RelativeLayout web_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initCustomeUI();
	}
  private void initCustomeUI() {
	  loadUrl(url);
	  
}

	/**
	 * Dismisses any dialog that is still open so it does not outlive the activity's window.
	 */
	@Override
	protected void onDestroy() {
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
		setContentView(R.layout.web_publish);
		web_layout=(RelativeLayout) findViewById(R.id.web_layout);
		// Colour 0 is fully transparent ARGB.
		web_layout.setBackgroundColor(0);
		webView = (FoundWebView) findViewById(R.id.webview_meiri);
		webView.setOnCustomScroolChangeListener(new FoundWebView.ScrollInterface() {
			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {

			}
		});
		WebSettings settings = webView.getSettings();
		// A plain `WebChromeClient` lets the page's JavaScript dialogs and window requests be
		// handled.
		webView.setWebChromeClient(new WebChromeClient());
		settings.setSupportZoom(false); 
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		/**设置webview缓存*/
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Replaces the default user agent with this literal string.
		settings.setUserAgentString("User-Agent");
		/**单列布局**/
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}
	
	@Override
	protected void initData() {
		super.initData();
	}
	
	/**访问一个url网址*/
	private void loadUrl(String url2) {
		// Loads when there is no network (the error callback then shows a toast), on Wi-Fi, or
		// when the saved preference allows mobile data; otherwise nothing is loaded and no client
		// is attached.
		if (!NetUtil.networkAvailable()||NetUtil.getCurrentNetType() == NetUtil.NET_WIFI
				|| SharePrefenceUtils.isAccessMobileNet()) {
			webView.loadUrl(url2);	
		
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url,Bitmap favicon) {						
					super.onPageStarted(view, url, favicon);
					// Exact string match on the address being loaded; navigating here signals that
					// posting is finished.
					if(url.equals("http://203.0.113.10/Index/new1")){
						Intent intent=new Intent();
						intent.putExtra("refresh", true);
						setResult(RESULT_OK, intent);
						// Overrides the previous `setResult`, so the caller gets code 2 with the
						// refresh extra.
						setResult(2,intent);
						// `finish()` does not return from this method, so the dialog below is
						// still created; `onDestroy` dismisses it.
						finish();
					}
					// Closes any dialog from an earlier page so only one is ever showing.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
					// Indeterminate and cancelable, so the back key can close it.
					dialog = ProgressDialog.show(PublishWorkActivity.this, "",
							getText(R.string.data_loading), true,true);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					});
					// Taps outside the dialog do not close it.
					dialog.setCanceledOnTouchOutside(false);
				}

				@Override
				public void onPageFinished(WebView view, String url) {						
					super.onPageFinished(view, url);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
					// Any load error shows the same network-unavailable message, whatever its
					// code.
					Toast.makeText(PublishWorkActivity.this, getString(R.string.wifi_is_not_avaliable), Toast.LENGTH_SHORT).show();
				}
			});
		}	
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With no web history, the activity finishes, and the event still falls through to the
		// superclass below.
		if(keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()){
			PublishWorkActivity.this.finish();
		}
		// With history, back goes to the previous page and the event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
