/*
 * Handles sign-in by phone number and password. login() posts both fields with request code 1, and
 * onGetting handles the reply; on status "1" it stores or blanks the remembered credentials
 * depending on the checkbox, puts the uid and login state into App, records the current user,
 * opens MySpace and closes this screen and any open guide screen. Registration first shows a
 * dialog that only moves on once the agreement box is ticked, with isUseragreementChecked shared
 * between the box's listener and the OK button. Register and reset both use request code 999, and
 * a RESULT_OK reply fills the two fields back in.
 */
package com.galvovex.poetry.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.Interface.InternetCallBack;
import com.mitano.entity.LoginInfo;
import com.mitano.poetry.space.MySpace;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.widget.XRTextView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.SharePreference;
import com.dalrevex.Utils;

/**
 * 登录界面
 */
public class LoginActivity extends com.mitano.basic.BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,InternetCallBack{
	LinearLayout contentLinearLayout;
	/**
	 * The view fields are assigned in initView and setListener and stay null until those run.
	 */
	private EditText mEtUserName = null;
	private EditText mEtPsw = null;
	private Button mBtnLogin = null;
	private Button mBtnRegister = null;
	private TextView forgotPassword_textview;

	private CheckBox checkbox_remember_password;
	
	/**
	 * Reset to false each time the dialog is built, so the OK button proceeds only after the box
	 * is ticked in the current dialog.
	 */
	private boolean isUseragreementChecked = false;
	CheckBox cb_access_useragreement;



	@Override
	public void onClick(View v) {
		// Only the login and register buttons get this listener in setListener.
		switch (v.getId()) {
		case R.id.button_login: // 登录
			login();
			break;

		case R.id.button_register:// 注册
			// Registration does not open RegisterActivity directly; it goes through the agreement
			// dialog, whose OK button calls register().
			showFristDialog();
			break;

		case R.id.textview_reset_password:// 忘记密码
			resetPassword();
			break;
		}
	}

	/**
	 * 
	 * 登录
	 */
	private void login() {

		// The checks run in order, so only the first empty field is reported, and no request is
		// sent unless both fields have text.
		if (TextUtils.isEmpty(Utils.getText(mEtUserName))) {
			 toastMsg("请输入手机号");
		} else if (TextUtils.isEmpty(Utils.getText(mEtPsw))) {
			toastMsg("请输入密码");
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", mEtUserName.getText().toString());
			params.addBodyParameter("password", mEtPsw.getText().toString());
			// Request code 1 routes the reply to the first case of onGetting, with this activity
			// as the callback.
			InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=login", params, 1, this);

			// The spinner is dismissed in onGetting before the status is checked, so it clears on
			// both success and failure.
			showLoading();
		}
	}

	// 注册
	private void register() {
		Intent intent=new Intent();
		intent.setClass(LoginActivity.this, RegisterActivity.class);
	    // resetPassword uses the same code 999, so onActivityResult treats both returning screens
	    // alike.
	    startActivityForResult(intent, 999);
	}
	
	// 忘记密码
	private void resetPassword() {
		Intent intent=new Intent();
		intent.setClass(LoginActivity.this, ResetPasswordActivity.class);
	    startActivityForResult(intent, 999);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both screens must return "phone" and "password" extras with RESULT_OK; other codes or
		// results leave the fields untouched.
		if (requestCode == 999 && resultCode == RESULT_OK) {
 			String strUserName=data.getStringExtra("phone");
			String strPsw=data.getStringExtra("password");
  
			mEtUserName.setText(strUserName);
			mEtPsw.setText(strPsw);
			// Passes success on to whichever screen started this login screen.
			setResult(RESULT_OK);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}	
	
	
	@Override
	public void addActivity() {
	}

	@Override
	public void onGetting(String result, int requestCode) {
		// Logs every raw response before it is parsed.
		Log.e("qyh", "result==" + result);
		switch (requestCode) {
		case 1:
			try {
				String status = JsonPraise.optCode(result, "status");
				// Dismissal and the server's info toast come before the status test, so a rejected
				// login still shows its message.
				dismissLoading();
				toastMsg(JsonPraise.optCode(result, "info"));
				String uid = JsonPraise.optCode(result, "uid");
				if (status.equals("1")) {
					
					// Unticked writes empty strings, so setOthers finds nothing to prefill next
					// time.
					if(checkbox_remember_password.isChecked()){
						SharePreference.writeLogin(LoginActivity.this,
								Utils.getText(mEtUserName), Utils.getText(mEtPsw), uid);
					}else{
						SharePreference.writeLogin(LoginActivity.this,
								"", "", "");
					}
				
					// The "user" object supplies the mobile number and password handed to HXlogin.
					LoginInfo logininfo = JsonPraise.optObjData(result, LoginInfo.class, "user");
					App.getInstence().HXlogin(logininfo.getMobile(),
							logininfo.getHx_password());
					// The same uid is used both as the user id and as the alias.
					App.getInstence().setUid(uid);
					App.getInstence().setAlias(uid);
					App.getInstence().setIsLogin(true);
					new UserSqlManager(this).setCurrentUser(uid, logininfo.getMobile());

					Intent intent = new Intent(LoginActivity.this, MySpace.class);
					startActivity(intent);

					// 通知UserGuide 退出
					
					finish();
					// Also closes the guide screen through its static reference if it is still
					// open.
					if (UserGuideActivity.activity != null && !UserGuideActivity.activity.isFinishing()) {
						UserGuideActivity.activity.finish();
					}

					finish();
				}
			} catch (Exception e) {
				// Any parse or runtime error is only printed; by then the spinner may already have
				// been dismissed.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initView() {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		forgotPassword_textview = (TextView) findViewById(R.id.textview_reset_password);
		forgotPassword_textview.setText(Html.fromHtml("<u>忘记密码</u>"));

		mEtUserName = (EditText) findViewById(R.id.editText_username);
		mEtPsw = (EditText) findViewById(R.id.editText_password);

		checkbox_remember_password = (CheckBox) findView(R.id.checkbox_remember_password);
	}

	@Override
	public void setListener() {
		// The typeface is loaded from assets and shared by both buttons.
		Typeface type = Typeface.createFromAsset(App.mInstance
				.getAssets(), "fonts/FZQKBYSJW.TTF");
		mBtnLogin = (Button) findViewById(R.id.button_login);
		mBtnLogin.setOnClickListener(this);
		mBtnLogin.setTypeface(type);

		mBtnRegister = (Button) findViewById(R.id.button_register);
		mBtnRegister.setOnClickListener(this);
		mBtnRegister.setTypeface(type);
	}

	@Override
	public void setOthers() {
		// Prefills from the "Logininfo" store under the keys "phone" and "pass"; the fields must
		// already exist, so initView must have run.
		mEtUserName.setText(SharePreference
				.read(this, "Logininfo", "phone"));
		mEtPsw.setText(SharePreference.read(this,
				"Logininfo", "pass"));
 
		// Example: a stored 11-digit phone ticks the box, and an empty store (length 0) leaves it
		// unticked.
		if(mEtUserName.getText().length()>=5){
			checkbox_remember_password.setChecked(true);
		}
	}
	/**
	 * Rebuilt on every showFristDialog call, along with its content layout.
	 */
	private Dialog fristUseDialog;

	private LayoutInflater inflater;
	private void showFristDialog() {
		fristUseDialog = new Dialog(this, R.style.SMSDialog);
		fristUseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		inflater = LayoutInflater.from(LoginActivity.this);
		// The earlier dialog's tick does not carry over.
		isUseragreementChecked = false;
		contentLinearLayout = (LinearLayout) inflater
					.inflate(R.layout.register_dialog, null);
		Typeface type = Typeface.createFromAsset(App.mInstance
				.getAssets(), "fonts/FZQKBYSJW.TTF");

		TextView tv = (TextView) contentLinearLayout
				.findViewById(R.id.dialog_title);
		tv.setTypeface(type);

		XRTextView tv_content = (XRTextView) contentLinearLayout
				.findViewById(R.id.dialog_content);
		tv_content.setTypeface(type);

		cb_access_useragreement = (CheckBox) contentLinearLayout
				.findViewById(R.id.cb_access_useragreement);
		// Both branches leave the box unticked, and since the listener is attached only
		// afterwards, these calls do not change isUseragreementChecked.
		if (SharePreference.readXieyi(LoginActivity.this)
				.equals("0")) {
			cb_access_useragreement.setChecked(false);
		} else {
			cb_access_useragreement.setChecked(true);
			cb_access_useragreement.setChecked(false);
		}
		cb_access_useragreement.setOnCheckedChangeListener(this);
		TextView textview_useragreement = (TextView) contentLinearLayout
				.findViewById(R.id.textview_useragreement);
		textview_useragreement.setTypeface(type);
		// setFlags replaces every paint flag with underline alone, so antialiasing is turned back
		// on next.
		textview_useragreement.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG);
		textview_useragreement.getPaint().setAntiAlias(true);
		textview_useragreement
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The agreement link opens AboutActivity without closing the dialog.
						startActivity(new Intent(
								LoginActivity.this,
								AboutActivity.class));
					}
				});

		ImageView dialog_close = (ImageView) contentLinearLayout
				.findViewById(R.id.dialog_close);
		dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exit animation starts and the dialog is dismissed right away.
				Animation animation = AnimationUtils
						.loadAnimation(LoginActivity.this,
								R.anim.theme_search_first_out);
				contentLinearLayout.startAnimation(animation);

				fristUseDialog.dismiss();
			}
		});
		ImageView dialog_button_ok = (ImageView) contentLinearLayout
				.findViewById(R.id.dialog_button_ok);
		dialog_button_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isUseragreementChecked) {
					// Writing "1" records acceptance, so readXieyi no longer returns "0".
					SharePreference.writeXieyi(
							LoginActivity.this, "1");
					Animation animation = AnimationUtils
							.loadAnimation(
									LoginActivity.this,
									R.anim.theme_search_first_out);
					contentLinearLayout
							.startAnimation(animation);
					// Starts RegisterActivity for result 999, then closes the dialog.
					register();
					fristUseDialog.dismiss();
				} else {
					Toast.makeText(LoginActivity.this,
							"请同意用户协议", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		fristUseDialog.setContentView(contentLinearLayout);

		// post() defers the entry animation until the content view is attached after show().
		contentLinearLayout.post(new Runnable() {

			@Override
			public void run() {
				Animation animation = AnimationUtils.loadAnimation(
						LoginActivity.this,
						R.anim.theme_search_first_in);
				contentLinearLayout.startAnimation(animation);
			}
		});
		fristUseDialog.show();

	}

	

	/**
	 * 接受用户协议
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		// Only the agreement box updates the flag the OK button reads.
		if (buttonView == cb_access_useragreement) {
			isUseragreementChecked = isChecked;
		}
	}

	/**
	 * The (View) signature lets a layout's onClick attribute call this.
	 */
	public void back(View v) {
		// 退出
		finish();
	}
}
