package com.galvovex.poetry.activities;

import com.galvovex.poetry.R;

/**
 * 版权声明（由关于我们进入）
 */
public class CopyrightDesActivity extends BaseActivity {

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_copyright_des);
	}
}
