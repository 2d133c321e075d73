/*
 * Shows a topic detail screen that opens from the list fragments: initView hides the title bar,
 * sets the layout and keeps the title, time and count text views, and the left button closes the
 * screen.
 */
package com.mitano.poetry.college;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mitano.basic.BaseActivity;
import com.galvovex.poetry.R;

/**
 * 话题详情页面
 * 
 */
public class ThemeDetail extends BaseActivity {

	private TextView title,time,count;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_theme_detail);
		title = (TextView) findView(R.id.title);
		time = (TextView) findView(R.id.time);
		count = (TextView) findView(R.id.count);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	public void onLeftButtonClick(View v) {
		finish();
	}

	public void onRightButtonClick(View v) {
	}
}
