/*
 * Drives a password-reset screen that collects a phone number, a new password typed twice and a
 * verification code. The send-code button and the modify button both go through onClick. Each one
 * checks the input locally, posts a form request tagged with a request code (1 for the code, 2 for
 * the reset) and shows a loading indicator. Replies arrive in onGetting, which switches on that
 * same request code. A successful code request starts a 60-second TimeCount that locks the
 * send-code button, and a successful reset returns the phone and password to the caller and closes
 * the screen.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.utils.ToastUtil;
import com.galvovex.poetry.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

public class ResetPasswordActivity extends com.mitano.basic.BaseActivity implements
		View.OnClickListener, InternetCallBack {
	private EditText mEtPsw = null;
	private EditText mEtRePsw = null;
	private EditText mEtPhoneNum = null;
	private EditText mEtVerifyCode = null;
	private FrameLayout mBtnGetVerify = null;
	private Button mBtnRegister = null;
	private TextView button_getverify_textview;
	/**
	 * Holds the running resend countdown, or null when none is active; onGetting starts one only
	 * while this is null, and TimeCount.onFinish and onDestroy clear it.
	 */
	private TimeCount mTime;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_getverify:
			getverify();
			break;
		case R.id.button_modify:
			register();
			break;
		}
	}

	/**
	 * Sends the reset only when validate passes. The password sent comes from the confirmation
	 * field, which validate has already required to equal the first field, and request code 2
	 * routes the reply to the case-2 branch of onGetting.
	 */
	private void register() {
		if (validate()) {
			// 请求网络
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", mEtPhoneNum.getText().toString());
			params.addBodyParameter("password", mEtRePsw.getText().toString());
			params.addBodyParameter("code", mEtVerifyCode.getText().toString());
			InternetInterface.request(
					"http://203.0.113.10/index.php?m=Home&c=Api&a=reset_pwd",
					params, 2, this);
			showLoading();
		}
	}

	/**
	 * Checks only the phone number before requesting a code: first that it is not empty, then
	 * Utils.checkPhoneNumber. Repeat taps during a countdown are blocked by TimeCount making the
	 * button unclickable, not by this method.
	 */
	private void getverify() {
		if (TextUtils.isEmpty(mEtPhoneNum.getText().toString())) {
			mEtPhoneNum.setError(getString(R.string.z_register_phonenum));
			ToastUtil.ToastShort(ResetPasswordActivity.this,
					getString(R.string.z_register_phonenum));
		} else if (!Utils.checkPhoneNumber(mEtPhoneNum.getText().toString())) {
			mEtPhoneNum.setError(getString(R.string.z_account_phonenum_err));
			ToastUtil.ToastShort(ResetPasswordActivity.this,
					getString(R.string.z_account_phonenum_err));
		} else {
			// 发送验证码
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", mEtPhoneNum.getText().toString());
			InternetInterface.request(
					"http://203.0.113.10/index.php?m=Home&c=Api&a=sendcode",
					params, 1, this);
			showLoading();
		}
	}

	public void onLeftButtonClick(View v) {
		finish();
	}

	/**
	 * Finishes without calling setResult, so the caller receives the default cancelled result and
	 * no phone or password.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Cancelling the timer here stops later ticks from touching the views of a destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		if (mTime != null) {
			mTime.cancel();
			mTime = null;
		}
		super.onDestroy();
	}

	/**
	 * Checks the fields in a fixed order and reports only the first failure, both as an error on
	 * that field and as a toast; it returns true only when every check passes. Example: with a
	 * valid phone and the password "12345", the length check fails and stops there, so a
	 * mismatched confirmation is not reported until the password is fixed.
	 */
	private boolean validate() {
		boolean b = false;

		if (TextUtils.isEmpty(mEtPhoneNum.getText().toString())) {
			mEtPhoneNum.setError(getString(R.string.z_register_phonenum));
			ToastUtil.ToastShort(ResetPasswordActivity.this,
					getString(R.string.z_register_phonenum));
		} else if (!Utils.checkPhoneNumber(mEtPhoneNum.getText().toString())) {
			mEtPhoneNum.setError(getString(R.string.z_account_phonenum_err));
			ToastUtil.ToastShort(ResetPasswordActivity.this,
					getString(R.string.z_account_phonenum_err));
		} else if (TextUtils.isEmpty(mEtPsw.getText().toString())) {
			mEtPsw.setError(getString(R.string.z_register_password));

			ToastUtil.ToastShort(ResetPasswordActivity.this,
					getString(R.string.z_register_password));
		} else if (!(mEtPsw.getText().toString().length() == 6)) {
			// Reached when the new password is not exactly six characters, so both five and seven
			// fail.
			mEtPsw.setError(getString(R.string.z_register_reset_newpassword));

			ToastUtil.ToastShort(ResetPasswordActivity.this,
					getString(R.string.z_register_reset_newpassword));
		} else if (TextUtils.isEmpty(mEtRePsw.getText().toString())) {
			mEtRePsw.setError(getString(R.string.z_register_re_input_psw));

			ToastUtil.ToastShort(ResetPasswordActivity.this,
					getString(R.string.z_register_re_input_psw));
		} else if (!mEtPsw.getText().toString()
				.equals(mEtRePsw.getText().toString())) {
			mEtRePsw.setError(getString(R.string.z_register_two_inconformity));

			ToastUtil.ToastShort(ResetPasswordActivity.this,
					getString(R.string.z_register_two_inconformity));
		} else if (TextUtils.isEmpty(mEtVerifyCode.getText().toString())) {
			mEtVerifyCode
					.setError(getString(R.string.z_register_input_verify_code));

			ToastUtil.ToastShort(ResetPasswordActivity.this,
					getString(R.string.z_register_input_verify_code));
		} else {
			b = true;
		}

		return b;
	}

	/**
	 * Binds the views and applies the asset font to the modify button; setListener uses the fields
	 * set here, so it must run after this.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_reset_password);

		mEtPsw = (EditText) findViewById(R.id.editText_password);
		mEtRePsw = (EditText) findViewById(R.id.editText_repassword);

		mEtPhoneNum = (EditText) findViewById(R.id.editText_phonenum);
		mEtVerifyCode = (EditText) findViewById(R.id.editText_verify);

		mBtnGetVerify = (FrameLayout) findViewById(R.id.button_getverify);

		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		mBtnRegister = (Button) findViewById(R.id.button_modify);
		mBtnRegister.setTypeface(type);

		button_getverify_textview = (TextView) findViewById(R.id.button_getverify_textview);
	}

	@Override
	public void setListener() {
		mBtnGetVerify.setOnClickListener(this);
		mBtnRegister.setOnClickListener(this);

	}

	@Override
	public void setOthers() {

	}

	@Override
	public void addActivity() {

	}

	/**
	 * Handles both server replies, keyed by the request code given to InternetInterface.request,
	 * and ignores any other code. Any exception while reading the status or info fields is printed
	 * and otherwise swallowed.
	 */
	@Override
	public void onGetting(String result, int what) {
		Log.e("qyh", "result===" + result);
		switch (what) {
		case 1:
			try {
				String info = JsonPraise.optCode(result, "info");
				dismissLoading();
				toastMsg(info);
				// The mTime check stops a second successful reply from starting an overlapping
				// countdown while one is still running.
				if (JsonPraise.optCode(result, "status").equals("1")
						&& mTime == null) {
					mTime = new TimeCount(60000, 1000);
					mTime.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 2:
			try {
				String statusString = JsonPraise.optCode(result, "status");
				dismissLoading();
				toastMsg(JsonPraise.optCode(result, "info"));
				// On success, the entered phone and password go back to the caller with RESULT_OK
				// and the screen closes; on failure it stays open with the server's message shown.
				if (statusString.equals("1")) {
					Intent intent = new Intent();
					intent.putExtra("phone", mEtPhoneNum.getText().toString());
					intent.putExtra("password", mEtRePsw.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Countdown for the send-code button, created with 60000 ms in total and 1000 ms ticks, so it
	 * ticks about once a second for a minute.
	 */
	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		/**
		 * Restores the original label and clickability, then clears mTime so the next successful
		 * code request can start a new countdown.
		 */
		@Override
		public void onFinish() {// 计时完毕时触发
			button_getverify_textview.setText(R.string.z_register_getverify);
			mBtnGetVerify.setClickable(true);
			mTime = null;

		}

		/**
		 * Keeps the button unclickable on each tick and shows the whole seconds left, truncated by
		 * integer division; for example, 42750 ms left displays 42 through the R.string.second
		 * format.
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mBtnGetVerify.setClickable(false);
			button_getverify_textview.setText(String.format(
					getResources().getString(R.string.second),
					millisUntilFinished / 1000));
		}
	}

}
