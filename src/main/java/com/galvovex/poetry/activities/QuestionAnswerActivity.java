package com.galvovex.poetry.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.widget.TitleView;

/**
 * 诗词问答：以网页显示 intent 的数据地址，标题取 "poetryTitle"。
 */
public class QuestionAnswerActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_question_answer);
		webView = (WebView) findViewById(R.id.webview_question_answer);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoading();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissLoading();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				dismissLoading();
				Toast.makeText(QuestionAnswerActivity.this, "页面加载失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		((TitleView) findViewById(R.id.titleView)).setTitle(getIntent().getStringExtra("poetryTitle"));
		Uri uri = getIntent().getData();
		// 与 WebViewActivity 相同：只在允许的网络环境下加载页面
		if (uri != null && (!NetUtil.networkAvailable() || NetUtil.getCurrentNetType() == NetUtil.NET_WIFI
				|| SharePrefenceUtils.isAccessMobileNet())) {
			webView.loadUrl(uri.toString());
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
