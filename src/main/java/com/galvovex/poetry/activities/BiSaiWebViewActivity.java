/*
 * Web page screen that loads the URL passed in the "url" extra. BaseActivity.onCreate first calls
 * initUI, which sets the layout and configures the WebView. onCreate then calls initCustomeUI,
 * which reads the URL and calls loadUrl. The page loads when the network rule allows it, and each
 * page start shows a progress dialog that is closed on finish or error. The back key steps through
 * the WebView's history before leaving the screen.
 */
package com.galvovex.poetry.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.widget.FoundWebView;

/**
 * 比赛web页
 */
public class BiSaiWebViewActivity extends BaseActivity {

	private RelativeLayout web_layout;
	private FoundWebView webView;
	public ProgressDialog dialog;

	public String path;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must follow super.onCreate, because webView is only created in initUI, which runs
		// there.
		initCustomeUI();

	}

	private void initCustomeUI() {
		path = this.getIntent().getStringExtra("url");
		loadUrl(path);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed so its window is not left attached to the destroyed activity.
		if (dialog != null)
			dialog.dismiss();
		dialog = null;
		super.onDestroy();

	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_bisai_webview);

		web_layout = (RelativeLayout) findViewById(R.id.web_layout);
		// Color 0 is fully transparent.
		web_layout.setBackgroundColor(0);

		webView = (FoundWebView) findViewById(R.id.webview_meiri);
		webView.setOnCustomScroolChangeListener(new FoundWebView.ScrollInterface() {

			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
			}

		});

		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		settings.setJavaScriptEnabled(true);
		// Pages are always fetched from the network, not from the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	protected void initData() {
		super.initData();
		
	}

	// 加载web页面，使用非wifi网络时需用户允许
	private void loadUrl(String url) {
		// The page is blocked only when a non-Wi-Fi network is up and the user has not allowed
		// mobile data. With no network it still tries, and the error callback shows a Toast.
		if (!NetUtil.networkAvailable()
				|| (NetUtil.getCurrentNetType() == NetUtil.NET_WIFI)
				|| SharePrefenceUtils.isAccessMobileNet()) {
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {

				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return super.shouldOverrideUrlLoading(view, url);
				}

				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// Any previous dialog is closed first, so redirects or several page starts do
					// not stack dialogs.
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
					dialog = ProgressDialog.show(BiSaiWebViewActivity.this, "",
							getText(R.string.data_loading), true, true);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// The parameter hides the field, so this dismisses the cancelled
							// dialog but leaves the field set until the next page event.
							dialog.dismiss();
						}
					});
					dialog.setCanceledOnTouchOutside(false);
				}

				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
				}

				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {

					super.onReceivedError(view, errorCode, description,
							failingUrl);
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
						dialog = null;
					}
					Toast.makeText(BiSaiWebViewActivity.this,
							getString(R.string.default_error_message),
							Toast.LENGTH_SHORT).show();
				}
			});

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while there is history; otherwise the normal handling finishes the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
