/*
 * Lets the signed-in user view and edit their profile (sex, city, birthday, nickname, signature,
 * avatar), sign out, and open other settings screens. Each edit follows one path. A click opens a
 * picker or editor with a request code, and onActivityResult stores the chosen value in a field
 * and posts it with a numeric request id. onGetting then routes the reply by that id to a handler,
 * which copies the stored value into the cached user info only when status is "1" and redraws the
 * labels through setDate. The avatar takes a longer chain: gallery or camera, then crop, file
 * upload and a profile update.
 */
package com.mitano.poetry.space;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.Interface.DialogCallBack;
import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BaseActivity;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.manager.UserSqlManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.ActivityManage;
import com.dalrevex.CircleImageView;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.SharePreference;
import com.dalrevex.ShowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class PersonalSetting extends BaseActivity implements View.OnClickListener, InternetCallBack, DialogCallBack {
	private ImageView back;
	private TextView tv_city_select, tv_setting_basic, tv_birthday_select,
	tv_privacy_setting;
	private TextView title;
	private Bitmap myBitmap = null;
	private TextView tv_user_nickname, tv_user_qianming;
	private TextView user_hx, feedback;
	private Button signout;
	private CircleImageView circleimage;
	private TextView tv_user_sex;
	/**
	 * Activity stack registry; this screen is pushed into it so sign-out can finish it along with
	 * the others.
	 */
	ActivityManage mam;

	/**
	 * Built once per activity instance from the creation time, under a PoemChina folder on
	 * external storage. The camera writes to it, the crop reads it back, and setPicToView
	 * overwrites it with the cropped JPEG before uploading.
	 */
	File file = new File(Environment.getExternalStorageDirectory() + "/" + "PoemChina/" + System.currentTimeMillis() + ".jpg");

	@Override
	public void initView() {
		// Android requires the no-title feature to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.space_setting);
		mam = ActivityManage.getInstance();
		mam.pushOneActivity(this);
		tv_privacy_setting = (TextView) findView(R.id.tv_privacy_setting);
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		title = (TextView) findView(R.id.titleView);
		back = (ImageView) findView(R.id.back);
		circleimage = (CircleImageView) findViewById(R.id.circleImage);
		tv_city_select = (TextView) findView(R.id.tv_city_select);
		tv_setting_basic = (TextView) findView(R.id.tv_setting_basic);
		tv_birthday_select = (TextView) findView(R.id.tv_birthday_select);
		user_hx = (TextView) findView(R.id.user_hx);
		signout = (Button) findView(R.id.signout);
		tv_user_nickname = (TextView) findView(R.id.user_nicheng);
		tv_user_qianming = (TextView) findView(R.id.user_qianming);
		feedback = (TextView) findView(R.id.feedback);
		title.setTypeface(type);
		tv_user_sex = (TextView) findView(R.id.user_sex);
	}

	@Override
	public void setListener() {
		tv_privacy_setting.setOnClickListener(this);
		tv_city_select.setOnClickListener(this);
		back.setOnClickListener(this);
		tv_birthday_select.setOnClickListener(this);
		circleimage.setOnClickListener(this);
		tv_setting_basic.setOnClickListener(this);
		tv_user_nickname.setOnClickListener(this);
		tv_user_qianming.setOnClickListener(this);
		tv_user_sex.setOnClickListener(this);
		feedback.setOnClickListener(this);
		signout.setOnClickListener(this);
		user_hx.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		// Fills the labels from the cached user info.
		setDate();
	}

	/**
	 * Shows the loading indicator and posts one profile field. The reply comes back to onGetting
	 * with requestId, which picks the handler: callers pass 1 birthday, 2 city, 3 nickname, 4
	 * signature, 5 sex.
	 */
	private void updateUserinfo(String key, String value, int requestId) {
		showLoading();
		if (key.equals("nickname")) {
			// Reads the nicheng field rather than value; onActivityResult sets nicheng just before
			// calling, so the two match there.
			DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(nicheng);
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", App.getInstence().getUid());
		params.addBodyParameter(key, value);
		InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=edit_member", params, requestId, this);
	}

	/**
	 * Redraws every profile label from the cached user info. It is skipped entirely when sex is
	 * null, so the labels keep their layout text. Sex "1" shows the female label; any other value
	 * shows the male label.
	 */
	private void setDate() {
		if (App.getInstence().getUserInfo().getSex() != null) {
			if (App.getInstence().getUserInfo().getSex().equals("1")) {
				tv_user_sex.setText("性别：女");
			} else {
				tv_user_sex.setText("性别：男");
			}
			tv_city_select.setText("城市：" + App.getInstence().getUserInfo().getCity());
			tv_birthday_select.setText("生日：" + App.getInstence().getUserInfo().getBirthday());
			tv_user_nickname.setText("昵称：" + App.getInstence().getUserInfo().getNickname());
			tv_user_qianming.setText("签名：" + App.getInstence().getUserInfo().getZhuangtai());
			App.setImage(App.getInstence().getUserInfo().getFace(), circleimage);
		}
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {
		// One Intent shared by the branches, each setting its own target class.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_city_select: // 城市
			intent.setClass(this, CityChoose.class);
			// Request codes pair with onActivityResult: 1000 city, 5000 nickname, 6000 signature,
			// 7000 sex.
			startActivityForResult(intent, 1000);
			break;
		case R.id.tv_birthday_select:
			// 调用系统时间选择器
			DatePickerFragment datePicker = new DatePickerFragment();
			datePicker.show(getFragmentManager(), "datePicker");
			break;
		case R.id.tv_privacy_setting:// 隐私设置
			intent.setClass(this, PrivacySetting.class);
			startActivity(intent);
			break;
		case R.id.tv_setting_basic:// 基本设置
			intent.setClass(this, BasicSetting.class);
			startActivity(intent);
			break;
		case R.id.circleImage:
			// The choice made in the avatar dialog comes back through onSetting.
			ShowDialog sd = new ShowDialog();
			sd.setOnSettingListener(this);
			ShowDialog.showImageDialog(this);
			break;
		case R.id.user_nicheng:
			intent.setClass(this, ChangeEdit.class);
			intent.putExtra("title", "昵称");
			intent.putExtra("value_now", App.getInstence().getUserInfo().getNickname());
			startActivityForResult(intent, 5000);
			break;
		case R.id.user_qianming:
			intent.setClass(this, ChangeEdit.class);
			intent.putExtra("title", "签名");
			intent.putExtra("value_now", App.getInstence().getUserInfo().getZhuangtai());
			startActivityForResult(intent, 6000);
			break;
		case R.id.user_sex:
			intent.setClass(this, ChangeSex.class);
			startActivityForResult(intent, 7000);
			break;
		case R.id.user_hx:
			// Acts only when the chat service is logged in. It loads cached groups and
			// conversations and refreshes the profile in the background before opening the chat
			// screen.
			if (App.getInstence().getHX_isLogin()) {
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
				Intent intent1 = new Intent(this, MainActivity.class);
				startActivity(intent1);
			}
			break;
		case R.id.signout:// 设置登出
			ShowDialog sd1 = new ShowDialog();
			sd1.setOnSettingListener(this);
			ShowDialog.signout(this);
			break;
		case R.id.feedback:
			intent.setClass(this, FeedBackActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}

	@Override
	public void onSetting(String tag, int type) {
		switch (type) {
		case 0:
			break;
		default:
			if (tag == null) {
				break;
			}
			// The album tag opens the gallery (3000); any other tag opens the camera, which writes
			// to file (4000).
			if (tag.equals("相册")) {
				Intent getImage = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(getImage, 3000);
			} else {
				Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				startActivityForResult(getImageByCamera, 4000);
			}
			break;
		case 3:// 退出登录
			showLoading();
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", App.getInstence().getUid());
			InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=login_out", params, 8, this);
		}
	}

	/**
	 * Pending values kept between a request and its reply: city for request 2, and data for
	 * request 1 as a "year-month-day" string.
	 */
	String city, data;

	@SuppressLint({"NewApi", "ValidFragment"})
	public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
		@SuppressLint("NewApi")
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Do something with the date chosen by the user
			PersonalSetting a = (PersonalSetting) getActivity();
			// DatePicker months start at 0, so 1 is added, with no zero padding. For example, year
			// 2000, month 0, day 5 becomes "2000-1-5".
			a.data = new StringBuilder(String.valueOf(year)).append("-").append(month + 1).append("-").append(day).toString();
			a.updateUserinfo("birthday", a.data, 1);
		}

		@Override
		public void onStop() {
			super.onStop();
		}
	}

	@Override
	public void addActivity() {
	}

	/**
	 * Pending nickname, signature and sex, read by the matching reply handlers.
	 */
	String nicheng;
	String qianming;
	String sex;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Inside this method the Intent parameter named data hides the String field data.
		switch (requestCode) {
		case 1000:// 省份选择
			if (data != null) {
				// A value with exactly one dash, such as "Province-City", keeps the part after it.
				// Anything else keeps the text before the first 市 character, so "X市" gives "X".
				String[] ss2 = data.getStringExtra("city").split("\\-");
				if (ss2.length == 2) {
					city = ss2[1];
					updateUserinfo("city", city, 2);
					tv_city_select.setText("城市：" + city);
				} else {
					city = data.getStringExtra("city").split("\\市")[0];
					updateUserinfo("city", city, 2);
					tv_city_select.setText("城市：" + city);
				}
			}
			break;
		case 5000:// 昵称选择
			if (data != null) {
				nicheng = data.getStringExtra("value_new");
				updateUserinfo("nickname", nicheng, 3);
			}
			break;
		case 6000:// 签名选择
			if (data != null) {
				qianming = data.getStringExtra("value_new");
				updateUserinfo("zhuangtai", qianming, 4);
			}
			break;
		case 7000:// 性别
			if (data != null) {
				sex = data.getStringExtra("sex");
				updateUserinfo("sex", sex, 5);
			}
			break;
		case 3000:
			Uri uri;
			// A cancelled or empty gallery pick carries no data Uri and is ignored.
			if (data == null || data.getData() == null) {
				break;
			}
			if (resultCode == RESULT_OK) {
				uri = data.getData();
				startPhotoZoom(uri);
			}
			break;
		case 4000:
			if (resultCode == RESULT_OK) {
				// The camera returns no bitmap because EXTRA_OUTPUT was set, so the image is read
				// back from file.
				myBitmap = null;
				Uri uri_camera = Uri.fromFile(file);
				startPhotoZoom(uri_camera);
			}
			break;
		// Request code 2 is the crop result requested by startPhotoZoom.
		case 2:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					setPicToView(data);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The cropped bitmap arrives in the "data" extra and goes two ways. PNG bytes go to the chat
	 * profile on a background thread, and a JPEG written to file is posted to the server as
	 * request 6. A write or post error shows the failure toast.
	 */
	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo == null) {
				return;
			}
			uploadUserAvatar(Bitmap2Bytes(photo));
			try {
				FileOutputStream out = new FileOutputStream(file);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
				// Loading stays on through request 6; JsonIcon or the request 7 reply dismisses
				// it.
				showLoading();
				RequestParams params1 = new RequestParams();
				params1.addBodyParameter("file", file);
				InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=uploadimg", params1, 6, this);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(PersonalSetting.this, getString(R.string.toast_updatephoto_fail), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The upload blocks, so it runs on a new thread, and the toast is posted back with
	 * runOnUiThread. A null URL counts as failure.
	 */
	private void uploadUserAvatar(final byte[] data) {
		new Thread(new Runnable() {
			public void run() {
				final String avatarUrl = DemoHelper.getInstance().getUserProfileManager().uploadUserAvatar(data);
				runOnUiThread(new Runnable() {
					public void run() {
						if (avatarUrl != null) {
							Toast.makeText(PersonalSetting.this, getString(R.string.toast_updatephoto_success), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(PersonalSetting.this, getString(R.string.toast_updatephoto_fail), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Encodes as lossless PNG, so the quality argument has no effect.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Asks the system crop activity for a square 300x300 image returned inline in the result
	 * extras, which arrives as request code 2.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, 2);
	}

	@Override
	public void onGetting(final String result, int requestId) {
		switch (requestId) {
		case 1:
			Jsonbirthday(result);
			dismissLoading();
			break;
		case 2:
			Jsoncity(result);
			dismissLoading();
			break;
		case 3:
			Jsonnicheng(result);
			dismissLoading();
			break;
		case 4:
			Jsonqianming(result);
			dismissLoading();
			break;
		case 5:// 性别
			JsonSex(result);
			dismissLoading();
			break;
		case 6:// 上传到服务器
			// No dismiss here, because JsonIcon either chains request 7 or dismisses loading
			// itself.
			JsonIcon(result);
			Log.e("qyh", result);
			break;
		case 7:// 成功以后跟新信息
			JsonIconResult(result);
			Log.e("qyh", result);
			dismissLoading();
			break;
		case 8:// 退出
			jsonSignOut(result);
			break;
		default:
			break;
		}
	}

	/**
	 * On status "1" it clears the saved login and finishes every activity registered in the stack.
	 * It then resets the uid, the login flag and the current local user, and logs out of chat. Any
	 * other status only shows a toast.
	 */
	private void jsonSignOut(String result) {
		dismissLoading();
		try {
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				SharePreference.signout(PersonalSetting.this);
				mam.finishAllActivity();
				App.getInstence().setUid(null);
				App.getInstence().setIsLogin(false);
				new UserSqlManager(this).setCurrentUser(null, null);
				DemoHelper.getInstance().logout(true, null);
			} else {
				Toast.makeText(PersonalSetting.this, "退出登录失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 头像的修改
	 * @param result
	 */
	private void JsonIconResult(String result) {
		// Runs on the request 7 reply. On status "1" it stores the path kept by JsonIcon and
		// redraws.
		try {
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				App.getInstence().getUserInfo().setFace(path);
				setDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Server path of the uploaded avatar, set in JsonIcon and read by JsonIconResult.
	 */
	String path = null;

	/**
	 * 上传文件
	 * @param result
	 */
	private void JsonIcon(String result) {
		// Cleared first so that a failed parse leaves no stale path.
		path = null;
		try {
			path = JsonPraise.optCode(result, "path");
			// If optCode yields null, isEmpty throws and the catch dismisses loading.
			if (!path.isEmpty()) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("uid", App.getInstence().getUid());
				params.addBodyParameter("face", path);
				InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=edit_member", params, 7, this);
			} else {
				dismissLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
			dismissLoading();
		}
	}

	/**
	 * Commits the birthday only when the server reports status "1"; the handlers below follow the
	 * same shape for their own fields.
	 */
	private void Jsonbirthday(String result) {
		try {
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				// This data is the String field set by onDateSet.
				App.getInstence().getUserInfo().setBirthday(data);
				setDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JsonSex(String result) {
		try {
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				// The sex code sent by request 5, as returned from the sex picker.
				App.getInstence().getUserInfo().setSex(sex);
				setDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void Jsoncity(String result) {
		try {
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				// The parsed city, not the raw picker value.
				App.getInstence().getUserInfo().setCity(city);
				setDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 昵称
	 * @param result
	 */
	private void Jsonnicheng(String result) {
		try {
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				App.getInstence().getUserInfo().setNickname(nicheng);
				setDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 签名
	 * @param result
	 */
	private void Jsonqianming(String result) {
		try {
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				// zhuangtai is the field name under which request 4 sends the signature.
				App.getInstence().getUserInfo().setZhuangtai(qianming);
				setDate();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
