/*
 * Feedback form that sends trimmed text through FeedbackAPI once a network check passes and the
 * text is not empty. A true result shows a success toast and closes the screen; anything else
 * shows the failure toast and keeps the text for another try. onDestroy cancels async work tied to
 * this activity before the base teardown.
 */
package com.galvovex.poetry.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.FeedbackAPI;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.async.core.FounderAsyncClient;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.ToastUtil;

public class FeedBackActivity extends BaseActivity {

	private EditText mEtContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Cancels requests started with this activity as context, before the base onDestroy runs.
		FounderAsyncClient.cancel(this, true);
		super.onDestroy();
	}

	@Override
	protected void initUI() {
		// The layout is set before super.initUI, so the base class already sees the content view.
		setContentView(R.layout.activity_feed_back);
		mEtContent = (EditText) findViewById(R.id.et_content);
		super.initUI();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onLeftButtonClick(View mButton) {
		finish();
	}

	public void sendMessage(View mButton) {
		final String mContent = mEtContent.getText().toString().trim();

		int state = NetUtil.checkNetWork();
		if (state == 999) {// 没有网络
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(mContent)) {
				ToastUtil.ToastShort(this, R.string.input_feedback);
			} else {
				final FeedbackAPI feedbackAPI = new FeedbackAPI();

				feedbackAPI
						.feedback(
								this,
								mContent,
								new LoadDataBaseRequest<Boolean>(
										FeedBackActivity.this, true, "") {
									@Override
									public void onFinish(
											AsyncResult<Boolean> result) {
										super.onFinish(result);

										// A null result or a null object counts as failure, so the
										// fail toast shows and the screen stays open.
										boolean mResult = false;
										if (null != result
												&& null != result.getObj()) {
											mResult = result.getObj();
										}

										ToastUtil.ToastShort(
												FeedBackActivity.this,
												mResult ? R.string.feedback_success
														: R.string.feedback_fail);

										if (mResult) {
											FeedBackActivity.this.finish();
										}

									}
								});
			}
		}
	}
}
