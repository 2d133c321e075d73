/*
 * Edits one text value and hands it back to the caller. The title and the current value arrive as
 * intent extras "title" and "value_now" and prefill the screen. The right button returns the
 * trimmed text as "value_new" with result code 5001, and the left button closes without a result.
 */
package com.mitano.poetry.space;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mitano.basic.BaseActivity;
import com.galvovex.poetry.R;
import com.galvovex.poetry.widget.TitleView;
import com.dalrevex.Utils;

public class ChangeEdit extends BaseActivity {
	private TitleView titleview;
	private EditText ed_result;
	String title,value_now;
	@Override
	public void initView() {
		setContentView(R.layout.activity_changeedit);
		titleview = (TitleView) findViewById(R.id.titleView);
		ed_result = (EditText) findView(R.id.ed_result);
		title=getIntent().getStringExtra("title");
		value_now=getIntent().getStringExtra("value_now");
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public void setOthers() {
		if (title!=null) {
			titleview.setTitle(title);
		}
		if (value_now!=null) {
			ed_result.setText(value_now);
		}
	}

	@Override
	public void addActivity() {
	}
	public void onLeftButtonClick(View v) {
		finish();
	}

	public void onRightButtonClick(View v) {
		// An empty field is refused with a toast that names the field's title, and the screen
		// stays open.
		if (TextUtils.isEmpty(Utils.getText(ed_result))) {
			toastMsg(title + "不可为空");
		} else {
			Intent intent = new Intent();
			intent.putExtra("value_new",ed_result.getText().toString().trim());
			// Callers check for result code 5001 to know that a new value came back.
			setResult(5001, intent);
			finish();
		}
	}

}
