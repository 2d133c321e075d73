/*
 * Settings screen for the address-book and notification switches, cache clearing, app sharing and
 * the user-agreement dialog. Each switch click posts the new value to edit_member with request
 * code 1 or 2. onGetting routes the reply, so a success is stored in the cached user info and a
 * failure puts the checkbox back. Cache clearing runs on a worker thread and reports back through
 * the handler with what=1 to end the loading view. The agreement dialog tracks its checkbox in
 * isUseragreementChecked and saves acceptance through SharePreference.
 */
package com.mitano.poetry.space;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BaseActivity;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.AboutActivity;
import com.galvovex.poetry.widget.XRTextView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.DataCleanManager;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.ShareAbout;
import com.dalrevex.SharePreference;

import java.io.File;

public class BasicSetting extends BaseActivity implements View.OnClickListener,InternetCallBack,CompoundButton.OnCheckedChangeListener {
	private ImageView back;
	private TextView title;
	private CheckBox tongzhi, tel_book;
	private TextView huanchun,shareApp,xieyi;

	/**
	 * Mirrors the agreement checkbox. The dialog's OK button accepts only when it is true.
	 */
	private boolean isUseragreementChecked = false;
	CheckBox cb_access_useragreement;
	LinearLayout contentLinearLayout;
	private LayoutInflater inflater;
	/**
	 * Rebuilt on every showFristDialog call; the close and OK handlers dismiss whichever instance
	 * is current.
	 */
	private Dialog fristUseDialog;
	
	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting_basic);
		back = (ImageView) findView(R.id.back);
		title = (TextView) findView(R.id.title);
		tongzhi = (CheckBox) findView(R.id.tongzhi);
		tel_book = (CheckBox) findView(R.id.tel_book);
		huanchun = (TextView) findView(R.id.huanchun);
		shareApp = (TextView) findView(R.id.shareApp);
		xieyi = (TextView) findView(R.id.xieyi);
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF"); 
        title.setTypeface(type);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		tel_book.setOnClickListener(this);
		tongzhi.setOnClickListener(this);
		shareApp.setOnClickListener(this);
		huanchun.setOnClickListener(this);
		xieyi.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		//判断存储在本地的开关
		if (App.getInstence().getUserInfo().getIs_telbook().equals("1")) {
			tel_book.setChecked(true);
		}else{
			tel_book.setChecked(false);
		}
		if (App.getInstence().getUserInfo().getIs_tongzhi().equals("1")) {
			tongzhi.setChecked(true);
		}else{
			tongzhi.setChecked(false);
		}
	}

	@Override
	public void addActivity() {
	}
	/**
	 * 弹出确认框
	 */
	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定清楚缓存?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showLoading();
				// File deletion runs off the UI thread. Because it cannot touch views, it posts
				// what=1 for the handler to finish the work on the main thread.
				new Thread() {
					public void run() {
						DataCleanManager.cleanInternalCache(getApplicationContext());
						DataCleanManager.cleanSharedPreference(getApplicationContext());
						DataCleanManager.cleanFiles(getApplicationContext());
						DataCleanManager.cleanInternalCache(getApplicationContext());
						DataCleanManager.cleanDatabases(getApplicationContext());
						File f = new File(Environment.getExternalStorageDirectory()+ "/PoemChina/");
						DataCleanManager.cleanCustomCache(f);
						Message msg =new Message();
						msg.what=1;
						handler.sendMessage(msg);
					};
				}.start();

			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			// 以下为上传用户信息
		case R.id.tel_book:
			// A CheckBox flips its checked state before the click listener runs, so isChecked here
			// is already the value the user just picked.
			if (tel_book.isChecked()) {
				updateData("is_telbook","1",1);
			}else{
				updateData("is_telbook","0",1);
			}
			break;
		case R.id.tongzhi:
			if (tongzhi.isChecked()) {
				updateData("is_tongzhi","1",2);
			}else{
				updateData("is_tongzhi","0",2);
			}
			break;
		case R.id.xieyi:
			showFristDialog();
			break;
			
		case R.id.huanchun:
			dialog();
			break;
		case R.id.shareApp:
			ShareAbout.showShare(
					BasicSetting.this,
					"邂逅一首好诗，就来诗词中国",
					"http://www.baidu.com",
					"“诗词中国”传统诗词创作大赛，是由中华书局发起，联合中国出版集团、光明日报、中央电视台、中华书局、中华诗词研究院、中华诗词学会共同主办，中国移动通信集团公司协办的传统诗词创作大赛。");
			break;

		default:
			break;
		}
	}
  /**
   * 显示用户协议对话框
   */
	private void showFristDialog() {
		fristUseDialog = new Dialog(this, R.style.SMSDialog);
		fristUseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		inflater = LayoutInflater.from(this);
		isUseragreementChecked=false;
		contentLinearLayout = (LinearLayout) inflater.inflate(R.layout.register_dialog, null);
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF"); 
		// The title, the content and the agreement link all share the same asset typeface loaded
		// just above.
		TextView tv= (TextView) contentLinearLayout.findViewById(R.id.dialog_title);
		tv.setTypeface(type);
		XRTextView tv_content= (XRTextView) contentLinearLayout.findViewById(R.id.dialog_content);
		tv_content.setTypeface(type);
		cb_access_useragreement = (CheckBox) contentLinearLayout.findViewById(R.id.cb_access_useragreement);
	
		// A stored value of "0" means the agreement was not accepted. Any other value pre-checks
		// the box and marks it accepted.
		if (SharePreference.readXieyi(this).equals("0")) {
			cb_access_useragreement.setChecked(false);
		}else{
			cb_access_useragreement.setChecked(true);
			isUseragreementChecked = true;
			cb_access_useragreement.setFocusable(false);
		}
		cb_access_useragreement.setOnCheckedChangeListener(this);
		TextView textview_useragreement = (TextView) contentLinearLayout.findViewById(R.id.textview_useragreement);
		textview_useragreement.setTypeface(type);
		textview_useragreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		textview_useragreement.getPaint().setAntiAlias(true);//抗锯齿 	
		textview_useragreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BasicSetting.this, AboutActivity.class));
			}
		});

		ImageView dialog_close = (ImageView) contentLinearLayout.findViewById(R.id.dialog_close);
		dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Animation animation = AnimationUtils.loadAnimation(BasicSetting.this, R.anim.theme_search_first_out);
				contentLinearLayout.startAnimation(animation);
				fristUseDialog.dismiss();
			}
		});

		ImageView dialog_button_ok = (ImageView) contentLinearLayout.findViewById(R.id.dialog_button_ok);
		dialog_button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isUseragreementChecked) {
					SharePreference.writeXieyi(BasicSetting.this, "1");
					Animation animation = AnimationUtils.loadAnimation(BasicSetting.this, R.anim.theme_search_first_out);
					contentLinearLayout.startAnimation(animation);
					fristUseDialog.dismiss();
				} else {
					Toast.makeText(BasicSetting.this, "请同意用户协议", Toast.LENGTH_SHORT).show();
				}
			}
		});

		fristUseDialog.setContentView(contentLinearLayout);
		// Posted so that the entry animation starts once the layout has been attached by show()
		// below.
		contentLinearLayout.post(new Runnable() {
			@Override
			public void run() {
				Animation animation = AnimationUtils.loadAnimation(BasicSetting.this, R.anim.theme_search_first_in);
				contentLinearLayout.startAnimation(animation);
			}
		});
		fristUseDialog.show();
	}
		
	/**
	 * 网络上传数据
	 * @param key	想要上传的数据的自字段
	 * @param value	想要上传的数据的自字段的数值
	 * @param requestCode	与网络访问回调一起使用
	 */
	private void updateData(String key,String value,int requestCode) {
		RequestParams params=new RequestParams();
		params.addBodyParameter("uid", App.getInstence().getUid());
		params.addBodyParameter(key, value);
		InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=edit_member", params, requestCode, this);			

	}
	/**
	 * 网络回调
	 * @param result
	 * @param requestCode
	 */
	@Override
	public void onGetting(String result, int requestCode) {
		switch (requestCode) {
		case 1:
			jsonTel_book(result);
			break;
		case 2:
			jsonTongzhi(result);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 更新是否打开通讯录调用通讯录的缓存数据
	 * @param result
	 */
	private void jsonTel_book(String result) {
		try {
			//判断网络回调的状态码
			if (JsonPraise.optCode(result, "status").equals("1")) {
				if (tel_book.isChecked()) {
					App.getInstence().getUserInfo().setIs_telbook("1");
				}else{
					App.getInstence().getUserInfo().setIs_telbook("0");
				}
			}else{
				if (tel_book.isChecked()) {
					tel_book.setChecked(false);
				}else{
					tel_book.setChecked(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 更新是否打开通知的缓存数据
	 * @param result
	 */
	private void jsonTongzhi(String result) {
		try {
			//判断网络回调的状态码
			if (JsonPraise.optCode(result, "status").equals("1")) {
				if (tongzhi.isChecked()) {
					App.getInstence().getUserInfo().setIs_tongzhi("1");
				}else{
					App.getInstence().getUserInfo().setIs_tongzhi("0");
				}
			}else{
				if (tongzhi.isChecked()) {
					tongzhi.setChecked(false);
				}else{
					tongzhi.setChecked(true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == cb_access_useragreement) {
			isUseragreementChecked = isChecked;
		}
	}
	/**
	 * Created while the activity is being built, so it handles messages on the main thread, where
	 * dismissing the loading view and showing a toast are allowed.
	 */
	Handler handler=new Handler(){
		// 重写方法
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dismissLoading();
				toastMsg("数据缓存清除成功");
				break;
			default:
				break;
			}
		}
	};
}
