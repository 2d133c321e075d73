package com.galvovex.poetry.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.widget.TitleView;

/**
 * 关于我们
 */
public class AboutActivity extends Activity implements View.OnClickListener {
	
	private TitleView mTitleView;
	
	private WebView about_webview;
	
	private TextView mTvAboutCopyright = null;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		
		about_webview = (WebView)findViewById(R.id.about_webview);
		about_webview.getSettings().setJavaScriptEnabled(false);
		mTitleView = (TitleView) findViewById(R.id.titleView);
		about_webview.loadUrl("file:///android_asset/index.html");
		mTvAboutCopyright = (TextView) findViewById(R.id.tv_about_copyright);
		// The text is wrapped in <u> tags so Html.fromHtml renders it underlined, like a link.
		mTvAboutCopyright.setText(Html.fromHtml("<u>" + getString(R.string.about_copyright) + "</u>"));
		mTvAboutCopyright.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// This is the only view registered with this listener, so other ids are ignored.
		if (v.getId() == R.id.tv_about_copyright) {
			Intent intent = new Intent(this, CopyrightDesActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 左按钮监听
	 * @param v
	 */
	public void onLeftButtonClick(View v) {
		finish();
	}
}
