/*
 * Lets the user pick one of two options and hands the choice back to the calling screen as a "sex"
 * extra of "0" or "1" under result code 7001, then closes.
 */
package com.mitano.poetry.space;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mitano.basic.BaseActivity;
import com.galvovex.poetry.R;

/**
 * 更改性别
 */ 
public class ChangeSex extends BaseActivity implements View.OnClickListener{
	
	TextView sex_0,sex_1;
	
	
	@Override
	public void initView() {
		setContentView(R.layout.change_sex);
		sex_0=(TextView) findView(R.id.sex_0);
		sex_1=(TextView) findView(R.id.sex_1);
	}

	@Override
	public void setListener() {
		sex_0.setOnClickListener(this);
		sex_1.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {
	}
	
	/** 左侧按钮点击效果 **/
	public void onLeftButtonClick(View v) {
		finish();
	}

	@Override
	public void onClick(View arg0) {
		Intent intent =new Intent();
		// Both cases use the same result code, so the caller tells them apart only by the extra; a
		// click from any other view leaves the screen open.
		switch (arg0.getId()) {
		case R.id.sex_0:
			intent.putExtra("sex", "0");
			setResult(7001, intent);
			finish();
			break;
		case R.id.sex_1:
			intent.putExtra("sex", "1");
			setResult(7001, intent);
			finish();
			break;
		default:
			break;
		}
		
	}


}
