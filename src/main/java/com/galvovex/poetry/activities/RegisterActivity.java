/*
 * Registers an account by phone number. getverify requests a code for the entered number under
 * request code 1, and register validates the form and posts number, password and code under
 * request code 2. onGetting tells the two responses apart by that code. A successful code request
 * starts a 60-second TimeCount held in mTime, which disables the code button and counts down on
 * it. A successful registration returns the phone and password to the caller through setResult and
 * closes.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.utils.ToastUtil;
import com.galvovex.poetry.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

public class RegisterActivity extends com.mitano.basic.BaseActivity implements View.OnClickListener,InternetCallBack{

	private EditText mEtPsw = null;
	private EditText mEtRePsw = null;
	private EditText mEtPhoneNum = null;
	private EditText mEtVerifyCode = null;
	private FrameLayout mBtnGetVerify = null;
	private Button mBtnRegister = null;
	private TextView button_getverify_textview;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_register:
			register();//注册
			break;
		case R.id.button_getverify:
			getverify();//获取验证码
			break;
		default:
			break;
		}
	}
	
	/**
	 * 注册
	 */
	private void register(){
		// Nothing is sent unless validate passes; the password sent is the confirmation field,
		// which validate has already required to equal the first password field.
		if(validate()){
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", mEtPhoneNum.getText().toString());
			params.addBodyParameter("password", mEtRePsw.getText().toString());
			params.addBodyParameter("code", mEtVerifyCode.getText().toString());
			InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=register", params, 2,this);
			showLoading();
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getverify(){
		// Same two phone checks that start validate, so a code is requested only for a non-empty
		// number that Utils.checkPhoneNumber accepts.
		if(TextUtils.isEmpty(mEtPhoneNum.getText().toString())){
			mEtPhoneNum.setError(getString(R.string.z_register_phonenum));
			ToastUtil.ToastShort(RegisterActivity.this, getString(R.string.z_register_phonenum));
			return ;
		}else if(!Utils.checkPhoneNumber(mEtPhoneNum.getText().toString())){
			mEtPhoneNum.setError(getString(R.string.z_account_phonenum_err));
			ToastUtil.ToastShort(RegisterActivity.this, getString(R.string.z_account_phonenum_err));
			return ;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mEtPhoneNum.getText().toString());
		InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=sendcode", params, 1,this);
		showLoading();
	}
	
	public void onLeftButtonClick(View v) {
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_register);
		mEtPsw = (EditText) findViewById(R.id.editText_password);
		mEtRePsw = (EditText) findViewById(R.id.editText_repassword);
		mEtPhoneNum = (EditText) findViewById(R.id.editText_phonenum);
		mEtVerifyCode = (EditText) findViewById(R.id.editText_verify);
		mBtnGetVerify = (FrameLayout) findViewById(R.id.button_getverify);
		//设置字体
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),"fonts/FZQKBYSJW.TTF");
		mBtnRegister = (Button) findViewById(R.id.button_register);
		mBtnRegister.setTypeface(type);

		button_getverify_textview = (TextView) findViewById(R.id.button_getverify_textview);
	}

	@Override
	public void setListener() {
		mBtnGetVerify.setOnClickListener(this);
		mBtnRegister.setOnClickListener(this);
	}

	@Override
	public void setOthers() {}

	@Override
	public void addActivity() {
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, which gets an error on its field
	 * and a toast: phone empty, phone format, password empty, password length not exactly 6,
	 * confirmation empty, mismatch, code empty. For example, a 5-character password fails the
	 * length check before the confirmation is looked at; only the final branch returns true.
	 */
	private boolean validate(){
		if(TextUtils.isEmpty(mEtPhoneNum.getText().toString())){
			mEtPhoneNum.setError(getString(R.string.z_register_phonenum));
			ToastUtil.ToastShort(RegisterActivity.this, getString(R.string.z_register_phonenum));
		}else if(!Utils.checkPhoneNumber(mEtPhoneNum.getText().toString())){
			mEtPhoneNum.setError(getString(R.string.z_account_phonenum_err));
			ToastUtil.ToastShort(RegisterActivity.this, getString(R.string.z_account_phonenum_err));
		}else if(TextUtils.isEmpty(mEtPsw.getText().toString())){
			mEtPsw.setError(getString(R.string.z_register_password));
			ToastUtil.ToastShort(RegisterActivity.this, getString(R.string.z_register_password));
		}else if(mEtPsw.getText().toString().length()!=6){
			mEtPsw.setError(getString(R.string.z_register_reset_newpassword));
			ToastUtil.ToastShort(RegisterActivity.this, getString(R.string.z_register_reset_newpassword));
		}else if(TextUtils.isEmpty(mEtRePsw.getText().toString())){
			mEtRePsw.setError(getString(R.string.z_register_re_input_psw));
			ToastUtil.ToastShort(RegisterActivity.this, getString(R.string.z_register_re_input_psw));
		}else if(!mEtPsw.getText().toString().equals(mEtRePsw.getText().toString())){
			mEtRePsw.setError(getString(R.string.z_register_two_inconformity));
			ToastUtil.ToastShort(RegisterActivity.this, getString(R.string.z_register_two_inconformity));
		}else if(TextUtils.isEmpty(mEtVerifyCode.getText().toString())){
			mEtVerifyCode.setError(getString(R.string.z_register_input_verify_code));
			ToastUtil.ToastShort(RegisterActivity.this, getString(R.string.z_register_input_verify_code));
		}else{
			return true;
		}
		return false;
	}

	@Override
	public void onGetting(String result, int requestCode) {
		Log.e("qyh", "result==="+result);
		switch (requestCode) {
		case 1: //点击获取验证码之后...
			try {
				// The server's info message is shown whatever the status.
				String status=JsonPraise.optCode(result, "info");
				dismissLoading();
				
				toastMsg(status);
				// The countdown starts only when status is 1 and no timer is running, so a
				// repeated success during a countdown does not start a second timer.
				if(JsonPraise.optCode(result, "status").equals("1") && mTime == null){
					mTime = new TimeCount(60000, 1000);//构造CountDownTimer对象
					mTime.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2: //注册
			try {
				String statusString=JsonPraise.optCode(result, "status");
				dismissLoading();
				toastMsg(JsonPraise.optCode(result, "info"));
				// On success the phone and confirmed password go back to the caller, and any
				// running countdown is cancelled and cleared before finishing.
				if(statusString.equals("1")){
					Intent data = new Intent();
					data.putExtra("phone", mEtPhoneNum.getText().toString());
					data.putExtra("password", mEtRePsw.getText().toString());
					setResult(RESULT_OK, data);
					if(mTime != null){
						mTime.cancel();
						mTime = null;
					}
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}
	
	/*定义一个倒计时的内部类*/
    private class TimeCount extends CountDownTimer {
        /**
         * Built with 60000 and 1000 in onGetting: a one-minute countdown ticking about once a
         * second.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
        	// Restoring text and clickability and clearing mTime lets the next successful code
        	// request start a new timer.
        	button_getverify_textview.setText(R.string.z_register_getverify);
        	mBtnGetVerify.setClickable(true);
        	mTime = null;
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
        	mBtnGetVerify.setClickable(false);
        	// Integer division shows whole seconds left, e.g. 59500 ms becomes 59, formatted into
        	// the second string resource.
        	button_getverify_textview.setText(String.format(getResources().getString(R.string.second), (millisUntilFinished / 1000)));
        }
    }
    /**
     * Non-null only while a countdown runs; onGetting checks it before starting a timer and clears
     * it after registration.
     */
    TimeCount mTime;
}
