/*
 * Privacy settings menu. Its three entries all open the same Blacklist screen, told apart by a
 * "type" extra of "1", "2" or "3", and back closes the menu.
 */
package com.mitano.poetry.space;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.basic.BaseActivity;
import com.mitano.poetry.space.privacy.Blacklist;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;

public class PrivacySetting extends BaseActivity implements View.OnClickListener {
	private ImageView back;
	private TextView guolv;
	private TextView pinbi;
	private TextView blacklist;
	private TextView title;
	@Override
	public void initView() {
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_privacy);
		back = (ImageView) findView(R.id.back);
		title = (TextView) findView(R.id.titleView);
		blacklist=(TextView) findView(R.id.blaaklist);
		pinbi=(TextView) findView(R.id.pinbi);
		guolv=(TextView) findView(R.id.guolv);	
		// Loads the title font from the app assets each time the screen is built.
		Typeface type = Typeface.createFromAsset(
				App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		title.setTypeface(type);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		blacklist.setOnClickListener(this);
		pinbi.setOnClickListener(this);
		guolv.setOnClickListener(this);
		
	}

	@Override
	public void setOthers() {

	}
	@Override
	public void addActivity() {

	}
	

	@Override
	public void onClick(View v) {
		// One Intent reused; only the type extra differs between branches.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.pinbi:
			//我的屏蔽
			intent.setClass(this, Blacklist.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case R.id.guolv:
			//我的过滤
			intent.setClass(this, Blacklist.class);
			intent.putExtra("type", "2");
			startActivity(intent);
			break;
		case R.id.blaaklist:
			//我的黑名单
			intent.setClass(this, Blacklist.class);
			intent.putExtra("type", "3");
			startActivity(intent);
			break;
		// Clicks on other views do nothing.
		default:

			break;
		}
	}
}
