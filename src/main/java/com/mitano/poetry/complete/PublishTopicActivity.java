/*
 * Lets the user write a titled topic and post it to the same endpoint as type "2", then reports
 * success back to the screen that opened it. `initView` binds the views and wires the send button,
 * and `setListener` attaches two text watchers that share one budget of `maxNum` characters across
 * title and content. Each watcher records its own field's length and recomputes the remainder from
 * both recorded lengths. After `onClick` validates the fields and sends the request with code 1,
 * `onGetting` passes the reply to `jsonpublish`. On status "1", that method returns result code 1
 * with a "refresh" extra and finishes.
 */
package com.mitano.poetry.complete;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BaseActivity;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.Utils;

public class PublishTopicActivity extends BaseActivity implements InternetCallBack,View.OnClickListener{
	private EditText textView_title = null;
	private EditText textView_content = null;
	private ImageButton btCommand;
	/**
	 * Displays characters remaining across both fields, as "n/500".
	 */
	TextView hasnum;
	/**
	 * Kept by the two watchers; each reads the other's stored length, so the counter reflects
	 * title plus content.
	 */
	private int currentTitleNum;
	private int currentContentNum;
	/**
	 * Last remainder computed by either watcher.
	 */
	private int tempNum;
	/**
	 * Shared limit for title plus content; the displayed "/500" is a literal and does not follow
	 * this field.
	 */
	int maxNum = 500;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_publish);
		textView_title = (EditText) findViewById(R.id.tv_title);
		textView_content = (EditText) findViewById(R.id.textView_content);
		btCommand = (ImageButton) findViewById(R.id.button_woyaocansai);
		// Unlike the type "1" screen, the click listener is attached here rather than in
		// `setListener`.
		btCommand.setOnClickListener(this);
		hasnum = (TextView) findViewById(R.id.zishu);
	}

	/**
	 * Keeps the title length and redraws the shared counter after each title edit.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		private CharSequence temp; // 用以存储。
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s; // 用来储存
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			currentTitleNum = s.length();
			// Example: a 100-character title with 390 characters of content leaves 500 - 390 - 100
			// = 10, displayed as "10/500".
			tempNum = maxNum - currentContentNum - currentTitleNum;
			// Negative remainders are shown as "0/500"; the overflow amount appears only in the
			// toast.
			if (tempNum <= 0) {
				hasnum.setText("0/500");
			} else {
				hasnum.setText(tempNum + "/500");
			}
			if (tempNum == 0) {
				Toast.makeText(PublishTopicActivity.this, "已经达到允许最多字数",
						Toast.LENGTH_SHORT).show();
			} else if (tempNum<0){
				// With tempNum at -7, the toast reports an overflow of 7.
				Toast.makeText(PublishTopicActivity.this, "已经超出"+-tempNum+"个字数",
						Toast.LENGTH_SHORT).show();
			}else {
				selectionStart = textView_title.getSelectionStart();
				selectionEnd = textView_title.getSelectionEnd();
				if (temp.length() > maxNum) {
					// Deletes from one position before the selection start through the selection
					// end, then reapplies the text and cursor; `setText` re-triggers this watcher.
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					textView_title.setText(s);
					textView_title.setSelection(tempSelection);
				}
			}
		}
	};
	/**
	 * Same as the title watcher, but it stores the content length instead.
	 */
	TextWatcher contentWatcher = new TextWatcher() {
		private CharSequence temp; // 用以存储。
		private int selectionStart;
		private int selectionEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s; // 用来储存
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			currentContentNum = s.length();

			tempNum = maxNum - currentContentNum - currentTitleNum;
			if (tempNum <= 0) {
				hasnum.setText("0/500");
			} else {
				hasnum.setText(tempNum + "/500");
			}

			if (tempNum == 0) {
				Toast.makeText(PublishTopicActivity.this, "已经达到允许最多字数",
						Toast.LENGTH_SHORT).show();
			} else if (tempNum<0){
				Toast.makeText(PublishTopicActivity.this, "已经超出"+-tempNum+"个字数",
						Toast.LENGTH_SHORT).show();
			}else {
				selectionStart = textView_title.getSelectionStart();
				selectionEnd = textView_title.getSelectionEnd();
				if (temp.length() > maxNum) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					textView_content.setText(s);
					textView_content.setSelection(tempSelection);
				}
			}
		}
	};
	@Override
	public void setListener() {
		textView_title.addTextChangedListener(textWatcher);
		textView_content.addTextChangedListener(contentWatcher);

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


	/**
	 * Does nothing unless an input manager and a focused view are both available.
	 */
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

		}
	}

	@Override
	public void onGetting(String result, int type) {
		Log.e("publish", result);
		// Request code 1 is the only one handled; any other code is dropped.
		switch (type) {
		case 1:
			jsonpublish(result);
			break;
		}

	}

	private void jsonpublish(String result) {
		try {
			String status = JsonPraise.optCode(result, "status");
			String msg = JsonPraise.optCode(result, "info");
			// The server's message is shown for both success and failure.
			toastMsg(msg);
			if (status.equals("1")) {
				Intent intent=new Intent();
				intent.putExtra("refresh", true);
				// The following `setResult` replaces this one, so the caller receives code 1 with
				// the refresh extra.
				setResult(RESULT_OK);
				setResult(1,intent);
				finish();
			}
			
			// Skipped when anything above throws, because the catch only prints the stack trace.
			dismissLoading();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.button_woyaocansai:
			// An empty title stops here with a toast; the loading indicator is never shown.
			if (TextUtils.isEmpty(Utils.getText(textView_title)))  {
				toastMsg("标题不能为空");
				break;
			}
			if (TextUtils.isEmpty(Utils.getText(textView_content)))  {
				toastMsg("内容不能为空");
				break;
			}
			showLoading();
			RequestParams params=new RequestParams();
			params.addBodyParameter("uid",App.getInstence().getUid());
			params.addBodyParameter("title",textView_title.getText().toString());
			params.addBodyParameter("content",textView_content.getText().toString());
			// Type "2" is what separates a topic from the type "1" post sent by the other publish
			// screen.
			params.addBodyParameter("type","2");
			// The code 1 passed here is matched in `onGetting`.
			InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=member_fabu",params, 1,
					this);
			break;
			
		}
	}
}
