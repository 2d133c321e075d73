/*
 * Lets the user type a title and a body that share one budget of 139 characters, with a counter
 * view showing how many are left. Each field's watcher stores its own length in a shared field,
 * then recomputes the remaining count from both lengths. It updates the counter and shows a toast
 * once the budget is reached or passed. The soft keyboard is hidden when the activity is
 * destroyed.
 */
package com.galvovex.poetry.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.R;

/**
 * 诗歌投稿窗体
 */
public class CommitDoggerelActivity extends BaseActivity {

	private EditText textView_title = null;
	private EditText textView_content = null;
	private ImageButton btCommand;// 投稿按钮
	TextView hasnum;
	/**
	 * Combined limit for title plus content; the counter strings hard-code the same 139.
	 */
	int maxNum = 139;

	private int currentTitleNum;
	private int currentContentNum;
	/**
	 * Shared by both watchers and recomputed on every edit, so it always reflects the field edited
	 * last together with the other field's last stored length.
	 */
	private int tempNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so the focused view and its window token can still be looked
		// up.
		hideSoftInput();
		super.onDestroy();
	}

	@Override
	protected void initUI() {
		super.initUI();
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_xiedayoushi);
		textView_title = (EditText) findViewById(R.id.tv_title);
		textView_content = (EditText) findViewById(R.id.textView_content);
		btCommand = (ImageButton) findViewById(R.id.button_woyaocansai);

		hasnum = (TextView) findViewById(R.id.zishu);

		textView_title.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Keeps the text from onTextChanged so afterTextChanged can compare its length
				// with maxNum.
				temp = s;

			}

			@Override

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				currentTitleNum = s.length();
				// Example: title 20 and content 119 give 0, so the "limit reached" toast shows;
				// title 25 with content 119 gives -5, so the counter shows 0/139 and the toast
				// reports 5 characters over.
				tempNum = maxNum - currentContentNum - currentTitleNum;
				// The counter is clamped at zero and never shows a negative remainder.
				if (tempNum <= 0) {
					hasnum.setText("0/139");

				} else {
					hasnum.setText(tempNum + "/139");
				}

				if (tempNum == 0) {
					Toast.makeText(CommitDoggerelActivity.this, "已经达到允许最多字数", Toast.LENGTH_SHORT).show();
				} else if (tempNum < 0) {
					Toast.makeText(CommitDoggerelActivity.this, "已经超出" + (-tempNum) + "个字数", Toast.LENGTH_SHORT).show();
				}

				else {
					selectionStart = textView_title.getSelectionStart();
					selectionEnd = textView_title.getSelectionEnd();

					if (temp.length() > maxNum) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionEnd;
						textView_title.setText(s);
						textView_title.setSelection(tempSelection);

					}
				}

			}

		});
		textView_content.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				temp = s;

			}

			@Override

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirrors the title watcher, storing the content length instead; the remainder
				// uses both stored lengths, so editing either field updates the same counter.
				currentContentNum = s.length();
				tempNum = maxNum - currentContentNum - currentTitleNum;
				if (tempNum <= 0) {
					hasnum.setText("0/139");

				} else {
					hasnum.setText(tempNum + "/139");
				}

				if (tempNum == 0) {
					Toast.makeText(CommitDoggerelActivity.this, "已经达到允许最多字数", Toast.LENGTH_SHORT).show();
				} else if (tempNum < 0) {
					Toast.makeText(CommitDoggerelActivity.this, "已经超出" + (-tempNum) + "个字数", Toast.LENGTH_SHORT).show();
				}

				else {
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
		});

	}

	@Override
	protected void initData() {
		super.initData();
	}

	/**
	 * 隐藏软键盘。
	 */
	private void hideSoftInput() {
		// getCurrentFocus is null when no view has focus; in that case, or without an input
		// manager, nothing is hidden.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
