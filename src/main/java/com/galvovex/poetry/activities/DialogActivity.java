package com.galvovex.poetry.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.galvovex.poetry.R;

/**
 * 投稿前选择参赛组别：1-青少年组，0-成人组，结果由投稿界面读取。
 */
public class DialogActivity extends Activity implements View.OnClickListener {

	public static int is_young = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(android.R.style.Theme_Dialog);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dialog_group);
		findViewById(R.id.button_group_young).setOnClickListener(this);
		findViewById(R.id.button_group_adult).setOnClickListener(this);
		findViewById(R.id.button_group_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id != R.id.button_group_cancel) {
			is_young = id == R.id.button_group_young ? 1 : 0;
			startActivity(new Intent(this, CommitProductionActivity.class));
		}
		finish();
	}
}
