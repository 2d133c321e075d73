/*
 * Upload screen for a title and a poem that share a 139-character budget, with a live
 * remaining-count view and a submit button. The button calls commandPeotry, which reads the
 * current user and checks for a network connection. It then requires both fields to be non-empty,
 * escapes '&' and enforces the length and special-character rules before posting through
 * MatchPlatFormAPI. The request listener shows a progress dialog on start and dismisses it on
 * finish. On success the activity returns RESULT_OK and closes; otherwise a toast reports a repeat
 * (code -5) or a general failure. On destroy it hides the keyboard, dismisses the dialog and
 * cancels async work tied to this activity.
 */
package com.galvovex.poetry.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.PageResultInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.async.core.FounderAsyncClient;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.ToastUtil;

import java.sql.SQLException;

/**
 * 作品上传 界面
 */
public class CommitProductionActivity extends BaseActivity {
	private EditText textView_title = null;
	private EditText textView_content = null;
	private ImageButton btCommand;// 投稿按钮
	public ProgressDialog dialog;
	TextView hasnum;
	/**
	 * Shared character budget for title plus content; the counter and the submit check both use
	 * 139.
	 */
	int num = 139;

	private int curentNumtitle;
	private int curentNumContent;
	private int tempNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		hideSoftInput();
		destoryDialog();
		// Called after the dialog is dismissed and before super.onDestroy, so cancellation happens
		// while the activity still exists.
		FounderAsyncClient.cancel(this, true);
		super.onDestroy();
	}

	/**
	 * 数据请求 加载Dialog
	 */
	private void destoryDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * 数据请求 加载Dialog
	 */
	private void showDialog() {
		// Indeterminate and cancelable, so the back key fires onCancel, which clears the field.
		dialog = ProgressDialog.show(this, "", getString(R.string.load_data_from_network), true, true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				destoryDialog();
			}
		});
		dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_commit_production);

		textView_title = (EditText) findViewById(R.id.tv_title);
		textView_content = (EditText) findViewById(R.id.textView_content);
		btCommand = (ImageButton) findViewById(R.id.button_woyaocansai);
		// The button is the only path to commandPeotry.
		btCommand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commandPeotry();
			}
		});

		hasnum = (TextView) findViewById(R.id.zishu);

		textView_title.addTextChangedListener(new TextWatcher() {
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

				curentNumtitle = s.length();
				// Example: title 30 and content 100 leave 9, shown as 9/139; at 139 or more the
				// counter stays at 0/139 and a toast fires instead.
				tempNum = num - curentNumContent - curentNumtitle;
				if (tempNum <= 0) {
					hasnum.setText("0/139");

				} else {
					hasnum.setText(tempNum + "/139");
				}

				if (tempNum == 0) {
					Toast.makeText(CommitProductionActivity.this, "已经达到允许最多字数", Toast.LENGTH_SHORT).show();
				} else if (tempNum < 0) {
					Toast.makeText(CommitProductionActivity.this, "已经超出" + (-tempNum) + "个字数", Toast.LENGTH_SHORT).show();
				}

				else {
					selectionStart = textView_title.getSelectionStart();
					selectionEnd = textView_title.getSelectionEnd();

					if (temp.length() > num) {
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

				// Same budget logic as the title watcher, with this field's length stored in
				// curentNumContent.
				curentNumContent = s.length();
				tempNum = num - curentNumContent - curentNumtitle;
				if (tempNum <= 0) {
					hasnum.setText("0/139");

				} else {
					hasnum.setText(tempNum + "/139");
				}

				if (tempNum == 0) {
					Toast.makeText(CommitProductionActivity.this, "已经达到允许最多字数", Toast.LENGTH_SHORT).show();
				} else if (tempNum < 0) {
					Toast.makeText(CommitProductionActivity.this, "已经超出" + (-tempNum) + "个字数", Toast.LENGTH_SHORT).show();
				}

				else {
					selectionStart = textView_title.getSelectionStart();
					selectionEnd = textView_title.getSelectionEnd();

					if (temp.length() > num) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionEnd;
						textView_title.setText(s);
						textView_title.setSelection(tempSelection);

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
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/********************** 网络连接 ***********************/

	private void commandPeotry() {
		// A SQLException only prints its trace; curUser then stays null when it reaches the post
		// call below.
		UserSqlManager sqlManager = new UserSqlManager(this);
		User curUser = null;
		try {
			curUser = sqlManager.getCurrentUser();
			sqlManager.getDefaultUser();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The network check runs before field validation, so when offline the "no connection"
		// toast appears even if both fields are empty.
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			return;
		}

		// TextUtils.isEmpty treats null and zero length as empty; a field holding only spaces
		// passes this check.
		if (TextUtils.isEmpty(textView_title.getText()) || TextUtils.isEmpty(textView_content.getText())) {
			ToastUtil.ToastShort(CommitProductionActivity.this, getString(R.string.commit_doggerel_parameters_miss));
		} else {
			// 如果有多个&，都要替换成%26
			String title = textView_title.getText().toString().replaceAll("&", "%26");
			String content = textView_content.getText().toString().replaceAll("&", "%26");

			String tihuan = title + content;
			// The length is measured after escaping, so each '&' counts as three characters: "a&b"
			// counts as 5.
			if (tihuan.length() > 139) {
				Toast.makeText(this, "诗词名加诗词内容字数不能超过139个,当前字数: " + tihuan.length(), Toast.LENGTH_SHORT).show();
			} else {

				if (myContains(tihuan, "$@#%&*￥")) {
					ToastUtil.ToastShort(this, "作品中包含特殊字符$@#%&*￥，请检查");
					return;
				}
				// The static DialogActivity.is_young value is read at submit time and sent as
				// text.
				String ypp = DialogActivity.is_young + "";
				MatchPlatFormAPI api = new MatchPlatFormAPI();

				api.postMyProduction(CommitProductionActivity.this, title, content, curUser.getUserid(), ypp,
						new RequestListener<PageResultInfo>() {

							@Override
							public void onStart() {
								// Dismissing first ensures the field holds only the newest dialog.
								destoryDialog();
								showDialog();
							}

							@Override
							public void onFinish(AsyncResult<PageResultInfo> response) {
								destoryDialog();
								// Success needs both the transport result and the server result to
								// report success.
								if (response != null && response.isSuccess()) {
									PageResultInfo result = response.getObj();
									// 结果不为空且成功
									if (result != null && result.isSuccess()) {
										ToastUtil.ToastShort(CommitProductionActivity.this, getString(R.string.commit_doggerel_success));
										// The result is set before finish so an activity that
										// started this one for a result receives RESULT_OK.
										CommitProductionActivity.this.setResult(RESULT_OK);
										finish();
									} else {
										// Response code -5 gets the "already submitted" message;
										// any other failure gets the generic one.
										if (result != null && result.getResponseCode() == -5) {
											ToastUtil.ToastShort(CommitProductionActivity.this, getString(R.string.commit_doggerel_repeat));
										} else {
											ToastUtil.ToastShort(CommitProductionActivity.this, getString(R.string.commit_doggerel_failed));
										}

									}
								} else {
									// A failed transport result can still carry a server object,
									// so its code is checked for -5 as well.
									if (response != null && response.getObj() != null) {
										PageResultInfo result = response.getObj();
										if (result.getResponseCode() == -5) {
											ToastUtil.ToastShort(CommitProductionActivity.this, getString(R.string.commit_doggerel_repeat));
										} else {
											ToastUtil.ToastShort(CommitProductionActivity.this, getString(R.string.commit_doggerel_failed));
										}

									} else {
										ToastUtil.ToastShort(CommitProductionActivity.this, getString(R.string.commit_doggerel_failed));
									}
								}

							}

						});

			}
		}
	}

	/**
	 * Tests each character of params separately and stops at the first one found. With "$@#%&*￥",
	 * "a$b" returns true on the first character; an empty params always returns false.
	 */
	private boolean myContains(String source, String params) {
		char[] ch = params.toCharArray();
		boolean flag = false;
		for (int i = 0; i < ch.length; i++) {
			if (source.contains(ch[i] + "")) {
				flag = true;
				break;
			}
		}

		return flag;
	}
}
