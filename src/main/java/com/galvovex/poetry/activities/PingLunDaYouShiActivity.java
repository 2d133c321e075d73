/*
 * Lets the user write a comment on a poem and post it through ShiciAPI.postPoetryComment, using
 * the poem id and phone passed in the starting intent. onRightButtonClick checks the text, shows a
 * progress dialog when the request starts and removes it when the request finishes. On success it
 * shows a toast, sets RESULT_OK and finishes. On any failure it shows a toast and keeps the screen
 * open. onDestroy hides the keyboard, removes the dialog and calls FounderAsyncClient.cancel for
 * this activity.
 */
package com.galvovex.poetry.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.PageResultInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.async.core.FounderAsyncClient;
import com.galvovex.poetry.utils.ToastUtil;

public class PingLunDaYouShiActivity extends BaseActivity {

	private EditText editText_comment = null;
	public ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		hideSoftInput();
		destoryDialog();
		FounderAsyncClient.cancel(this, true);
		super.onDestroy();
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_pinglundayoushi);
		editText_comment = (EditText) findViewById(R.id.editText_comment);
	}

	/**
	 * Does nothing when no dialog exists, so callers need not check first. Setting the field to
	 * null lets showDialog create a new one.
	 */
	private void destoryDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private void hideSoftInput() {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		View view = getCurrentFocus();

		if (null != imm && null != view) {

			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private void showDialog() {
		String msg = "数据加载中...";
		// The dialog is indeterminate and can be cancelled with Back but not by touching outside
		// it. Cancelling only clears the dialog and leaves the request running.
		dialog = ProgressDialog.show(this, "", msg, true, true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				destoryDialog();
			}
		});
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void initData() {
		super.initData();

	}

	public void onRightButtonClick(View v) {

		String editTextStr = "";
		if (editText_comment.getText() != null && editText_comment.getText().toString() != null) {
			editTextStr = allWhite(editText_comment.getText().toString());
		}

		// allWhite strips only spaces. The check also trims, as the posted text is trimmed, so
		// input of only spaces, tabs or newlines is rejected.
		if (TextUtils.isEmpty(editTextStr.trim())) {
			ToastUtil.ToastShort(this, "请检查输入内容");
			return;
		}

		ShiciAPI shiciAPI = new ShiciAPI();
		String phone = getIntent().getStringExtra(Constant.INTENT_PHONE);
		String poetryId = getIntent().getStringExtra(Constant.INTENT_POETRY_ID);
		// The text is read again and trimmed for posting. editTextStr is used only for the empty
		// check.
		shiciAPI.postPoetryComment(this, poetryId, phone, editText_comment.getText().toString().trim(), new RequestListener<PageResultInfo>() {

			@Override
			public void onStart() {
				// Any earlier dialog is removed first, so at most one is showing.
				destoryDialog();
				showDialog();
			}

			@Override
			public void onFinish(AsyncResult<PageResultInfo> result) {
				destoryDialog();
				if (result != null && result.isSuccess()) {
					PageResultInfo info = result.getObj();
					// The request can succeed while the server reports failure inside info, so
					// both are checked before reporting success.
					if (info == null || !info.isSuccess()) {
						ToastUtil.ToastShort(PingLunDaYouShiActivity.this, getString(R.string.commit_doggerel_failed));
					} else {
						ToastUtil.ToastShort(PingLunDaYouShiActivity.this, getString(R.string.commit_doggerel_success));
						// Tells the calling screen that the comment was posted.
						setResult(RESULT_OK);
						finish();
					}
				} else {

					ToastUtil.ToastShort(PingLunDaYouShiActivity.this, getString(R.string.commit_doggerel_failed));
				}

			}
		});
	}

	// 仅当内容全为空格时返回空串，否则原样返回
	protected String allWhite(String s) {
		String temp = s;
		// For example, "   " returns "", while " a b " comes back unchanged with its spaces.
		if (s.indexOf(" ") != -1) {
			String stripped = s.replaceAll(" ", "");
			if ("".equals(stripped)) {
				temp = stripped;
			}
		}
		return temp;

	}

}
