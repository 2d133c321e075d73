/*
 * First-run guide page that lets the user set mobile-network and SMS/contacts access, then leave
 * by one of three paths: a free trial straight to the main screen, login, or registration after
 * accepting a user agreement in a dialog. Checkbox changes are written to shared preferences at
 * once through onCheckedChanged, which also handles the agreement checkbox that the dialog
 * creates. Login and registration first make sure a default local user exists, then start their
 * activity for a result. A RESULT_OK return hides both buttons, opens the main screen and finishes
 * the host activity.
 */
package com.galvovex.poetry.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.App;
import com.galvovex.poetry.ConfigManager;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.AboutActivity;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.activities.MainActivity;
import com.galvovex.poetry.activities.RegisterActivity;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.widget.XRTextView;
import com.viewpagerindicator.widget.BaseViewPagerAnimationFragment;

import java.sql.SQLException;
import java.util.Random;

/**
 * 应用使用指南,含有权限许可选择,免费体验
 */

@SuppressLint("ValidFragment")
public class UserGuidePermissionsFragment extends BaseViewPagerAnimationFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Set by the one-argument constructor, or by onAttach with the host activity when still null;
	 * goToMainActivity casts it to Activity, so it must be one.
	 */
	public Context context;
	private CheckBox mCbAccessMobileNet;
	private CheckBox mCbAccessSms;
	private ImageView mBtExperience;
	private ViewGroup mViewGroupAccessMobileNet;
	private ViewGroup mViewGroupAccessSms;
	private Button mBtLogin;
	private Button mBtReg;
	/**
	 * Mirrors the dialog's agreement checkbox and gates its OK button; reset to false each time
	 * the dialog is shown.
	 */
	private boolean isUseragreementChecked = false;

	private int mWidth;// 屏幕宽度
	/**
	 * Request codes for login and registration; onActivityResult does not check them, so RESULT_OK
	 * from either is handled the same way.
	 */
	private int CODE_TO_LOGIN = 1001;// 跳转到登录页面
	private int CODE_TO_REGSITER = 1002;// 跳转到注册页面

	/**
	 * When the system recreates the fragment it uses the no-argument constructor, and context is
	 * then filled in by onAttach.
	 */
	public UserGuidePermissionsFragment(Context context) {
		this.context = context;
	}

	public UserGuidePermissionsFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (context == null) {
			context = activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWidth = this.getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_guide_permission, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mCbAccessMobileNet = (CheckBox) view.findViewById(R.id.cb_access_mobile_net);
		// The saved state is applied before the listener is attached, so restoring it does not
		// fire onCheckedChanged and write the preference back.
		mCbAccessMobileNet.setChecked(SharePrefenceUtils.isAccessMobileNet());
		mCbAccessMobileNet.setOnCheckedChangeListener(this);

		mCbAccessSms = (CheckBox) view.findViewById(R.id.cb_access_sms);
		mCbAccessSms.setChecked(SharePrefenceUtils.isAccessSms());
		mCbAccessSms.setOnCheckedChangeListener(this);

		mBtExperience = (ImageView) view.findViewById(R.id.bt_experience);
		mBtExperience.setOnClickListener(this);

		mViewGroupAccessMobileNet = (ViewGroup) view.findViewById(R.id.ll_access_mobile_net);
		mViewGroupAccessSms = (ViewGroup) view.findViewById(R.id.ll_access_sms);
		mBtLogin = (Button) view.findViewById(R.id.bt_login);
		mBtLogin.setOnClickListener(this);
		mBtReg = (Button) view.findViewById(R.id.bt_reg);
		mBtReg.setOnClickListener(this);
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		mBtLogin.setTypeface(type);
		mBtReg.setTypeface(type);
		// setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
		// switched back on just after.
		mBtLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mBtLogin.getPaint().setAntiAlias(true);
		mBtReg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mBtReg.getPaint().setAntiAlias(true);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == mCbAccessMobileNet) {
			// The preference and the wifi-only setting are stored as opposites: checked gives
			// wifiOnly false, unchecked gives wifiOnly true.
			SharePrefenceUtils.setAccessMobileNet(isChecked);
			ConfigManager mConfigManager = new ConfigManager(getActivity());
			mConfigManager.setWifiOnly(!isChecked);
		} else if (buttonView == mCbAccessSms) {
			SharePrefenceUtils.setAccessSms(isChecked);
			// One SMS checkbox controls both the SMS and the contacts preference.
			SharePrefenceUtils.setAccessContacts(isChecked);
		}else if(buttonView == cb_access_useragreement){
			isUseragreementChecked = isChecked;
		}
		
	}

	@Override
	public void pageScroll(float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Finishes the host activity after starting MainActivity so that Back does not return to the
	 * guide.
	 */
	private void startNextActivity() {
		Intent i = new Intent(getActivity(), MainActivity.class);
		startActivity(i);
		this.getActivity().finish();
	}

	@Override
	public void onClick(View view) {
		if (view == mBtExperience) {
			// The trial button also marks the first launch as done and skips login entirely.
			SharePrefenceUtils.setFirstLaunchPreSpalsh(false);
			startNextActivity();
		}
		if (view == mBtLogin) {
			SharePrefenceUtils.setFirstLaunchPreSpalsh(false);
			// A default user must exist before LoginActivity opens; this is a no-op if one is
			// already stored.
			generateDefaultUser();
			//点登陆跳到登陆界面
			Intent i = new Intent(context, LoginActivity.class);
			startActivityForResult(i, CODE_TO_LOGIN);
		} else if (view == mBtReg) {
			//弹出注册协议框 点同意则跳到注册
			showFristDialog();
		}
	}

	/**
	 * 当前用户属性生成默认用户
	 */
	private void generateDefaultUser() {
		// Creates a local default user only when none exists, then reads it back and marks it
		// offline. Its key is the current time in milliseconds concatenated with a random number
		// from 0 to 9999, e.g. 123456 and 42 give "12345642". A SQLException is printed and the
		// method goes on to Release the manager.
		UserSqlManager sqlManager = new UserSqlManager(context);
		if (sqlManager != null) {
			try {
				if (sqlManager.getDefaultUser() == null) {

					sqlManager.createDefaultUser(System.currentTimeMillis() + "" + new Random().nextInt(10000));

					User deUser = sqlManager.getDefaultUser();
					if (deUser != null) {
						deUser.setOnline(false);
						sqlManager.updateUser(deUser);
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if (sqlManager != null) {
			sqlManager.Release();
		}
	}

	/**
	 * 注册
	 */
	private void register() {
		// 当前用户属性生成默认用户
		generateDefaultUser();
		// Registration is reached only from the dialog's OK button after the agreement is checked.
		Intent intent = new Intent();
		intent.setClass(context, RegisterActivity.class); // 跳转,
		startActivityForResult(intent, CODE_TO_REGSITER);
	}

	/**
	 * 登录或注册成功返回后，隐藏按钮并进入主界面。
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 防止从登录页面返回后，登录按钮可用。

		if (resultCode == android.app.Activity.RESULT_OK) {
			if (mBtLogin != null) {
				mBtLogin.setVisibility(View.INVISIBLE);
			}
			if (mBtReg != null) {
				mBtReg.setVisibility(View.INVISIBLE);
			}

			goToMainActivity();
		}
	}

	/**
	 * Marks the first launch as done, then opens the main screen and finishes the activity held in
	 * context.
	 */
	private void goToMainActivity() {
		SharePrefenceUtils.setFirstLaunchPreSpalsh(false);
		Intent i = new Intent(context, MainActivity.class);
		startActivity(i);
		((Activity) context).finish();

	}

	
	private LayoutInflater inflater;
	LinearLayout contentLinearLayout;
	private Dialog fristUseDialog;
	CheckBox cb_access_useragreement;
	/**
	 * 首次使用对话框
	 */
	private void showFristDialog() {
		// A new dialog is built on every call and replaces the field, so onDestroy only dismisses
		// the latest one.
		fristUseDialog = new Dialog(context, R.style.SMSDialog);
		inflater = LayoutInflater.from(context);
		isUseragreementChecked = false;
		contentLinearLayout = (LinearLayout) inflater.inflate(R.layout.register_dialog,null);
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),"fonts/FZQKBYSJW.TTF");
		TextView tv=(TextView) contentLinearLayout.findViewById(R.id.dialog_title);
		tv.setTypeface(type);
		XRTextView tv_content=(XRTextView)contentLinearLayout.findViewById(R.id.dialog_content);
		tv_content.setTypeface(type);
		cb_access_useragreement = (CheckBox) contentLinearLayout.findViewById(R.id.cb_access_useragreement);
		cb_access_useragreement.setChecked(false);
		// Routes agreement toggles to onCheckedChanged, which copies them into
		// isUseragreementChecked.
		cb_access_useragreement.setOnCheckedChangeListener(UserGuidePermissionsFragment.this);
		
		TextView textview_useragreement = (TextView) contentLinearLayout.findViewById(R.id.textview_useragreement);
		textview_useragreement.setTypeface(type);
		textview_useragreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		textview_useragreement.getPaint().setAntiAlias(true);
		textview_useragreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, AboutActivity.class));
			}
		});
		//对话框关闭图标
		ImageView dialog_close = (ImageView) contentLinearLayout.findViewById(R.id.dialog_close);
		dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(context,R.anim.theme_search_first_out);
				// 启动淡出动画
				contentLinearLayout.startAnimation(animation);
				fristUseDialog.dismiss();
			}
		});
		//对话框OK图标
		ImageView dialog_button_ok = (ImageView) contentLinearLayout.findViewById(R.id.dialog_button_ok);
		dialog_button_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without the agreement checked, the dialog stays open and only a toast is shown.
				if(isUseragreementChecked){
					// 设置淡出动画
					Animation animation = AnimationUtils.loadAnimation(context, R.anim.theme_search_first_out);
					// 启动淡出动画
					contentLinearLayout.startAnimation(animation);
					register();
					fristUseDialog.dismiss();
				}else{
					Toast.makeText(context, "请同意用户协议", Toast.LENGTH_SHORT).show();
				}
			}
		});
		fristUseDialog.setContentView(contentLinearLayout);
		// The enter animation is queued on the view so it starts after the dialog has attached the
		// content view.
		contentLinearLayout.post(new Runnable() {

			@Override
			public void run() {
				// 设置显示进入动画
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.theme_search_first_in);
				// 启动进入动画
				contentLinearLayout.startAnimation(animation);
			}
		});
		fristUseDialog.show();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog window from outliving the fragment and its activity.
		if(fristUseDialog!=null){
			fristUseDialog.dismiss();
			fristUseDialog = null;
		}
	}

}
