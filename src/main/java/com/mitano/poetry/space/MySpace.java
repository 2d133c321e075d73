package com.mitano.poetry.space;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.Interface.DialogCallBack;
import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.Space_WorksAdapter;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.UserInfo;
import com.mitano.entity.Zuopin;
import com.mitano.poetry.complete.PoetryDetail;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.MainActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.DemoHelper;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.ActivityManage;
import com.dalrevex.CircleImageView;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.ListHeightBaseOnChildren;
import com.dalrevex.ShowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MySpace extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, InternetCallBack, DialogCallBack {
	ListView list_likes;
	TextView msg_number;// 消息数量
	ActivityManage mam;
	Space_WorksAdapter adapter = null;
	List<Zuopin> data = null;
	private TextView textView_title;
	private TextView tv_nick_name;
	private TextView tv_city;
	private TextView tv_qianming;
	private TextView tv_guanzhu_num;
	private TextView tv_fensi_num;
	private TextView tv_rank_num;
	private TextView tv_zuopin_num;
	private TextView tv_works_more;
	private TextView tv_huati_num;// 我的话题数量
	private TextView tv_huati_faqi_num;
	private TextView tv_huati_canyu_num;
	private TextView tv_topic_more;// 查看更多
	private TextView mail_number;// 私信数量
	private TextView tv_shoucang_num;
	private TextView tv_shoucang_zp_num;
	private TextView tv_shoucang_ht_num;
	private TextView tv_shoucang_wz_num;
	private TextView tv_collection_more;// 查看更多
	private TextView tv_mail_my;
	private RelativeLayout rl_space_setting;
	private ImageView sex;
	public static MySpace instance;
	UserInfo userinfo;
	CircleImageView ci;

	@Override
	public void initView() {
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_space_my);
		mam = ActivityManage.getInstance();
		mam.pushOneActivity(this);
		list_likes = (ListView) findView(R.id.list_likes);
		tv_works_more = (TextView) findView(R.id.tv_works_more);
		tv_collection_more = (TextView) findView(R.id.tv_collection_more);
		rl_space_setting = (RelativeLayout) findView(R.id.rl_space_setting);

		textView_title = (TextView) findViewById(R.id.textView_title);

		tv_huati_faqi_num = (TextView) findView(R.id.tv_huati_faqi_num);
		tv_huati_canyu_num = (TextView) findView(R.id.tv_huati_canyu_num);
		tv_topic_more = (TextView) findView(R.id.tv_topic_more);

		tv_shoucang_wz_num = (TextView) findView(R.id.tv_shoucang_wz_num);
		tv_shoucang_ht_num = (TextView) findView(R.id.tv_shoucang_ht_num);
		tv_shoucang_zp_num = (TextView) findView(R.id.tv_shoucang_zp_num);
		tv_mail_my = (TextView) findView(R.id.tv_mail_my);
		sex = (ImageView) findView(R.id.sex);
		msg_number = (TextView) findView(R.id.msg_number);
		tv_nick_name = (TextView) findView(R.id.tv_nick_name);

		tv_city = (TextView) findView(R.id.tv_city);
		tv_qianming = (TextView) findView(R.id.tv_qianming);
		tv_guanzhu_num = (TextView) findView(R.id.tv_guanzhu_num);
		tv_fensi_num = (TextView) findView(R.id.tv_fensi_num);
		tv_rank_num = (TextView) findView(R.id.tv_rank_num);
		tv_zuopin_num = (TextView) findView(R.id.tv_zuopin_num);
		tv_huati_num = (TextView) findView(R.id.tv_huati_num);

		mail_number = (TextView) findView(R.id.mail_number);

		tv_shoucang_num = (TextView) findView(R.id.tv_shoucang_num);

		ci = (CircleImageView) findView(R.id.circleImageView1);
		userinfo = new UserInfo();
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		textView_title.setTypeface(type);
		findView(R.id.guanzhu).setOnClickListener(this);
		findView(R.id.fans).setOnClickListener(this);
	}

	@Override
	public void setListener() {
		tv_huati_faqi_num.setOnClickListener(this);
		tv_huati_canyu_num.setOnClickListener(this);
		tv_topic_more.setOnClickListener(this);
		tv_works_more.setOnClickListener(this);
		tv_collection_more.setOnClickListener(this);
		tv_shoucang_wz_num.setOnClickListener(this);
		tv_mail_my.setOnClickListener(this);
		mail_number.setOnClickListener(this);
		tv_shoucang_ht_num.setOnClickListener(this);
		tv_shoucang_zp_num.setOnClickListener(this);
		rl_space_setting.setOnClickListener(this);
		tv_fensi_num.setOnClickListener(this);
		msg_number.setOnClickListener(this);
		adapter = new Space_WorksAdapter(null, this);
		list_likes.setAdapter(adapter);
		list_likes.setOnItemClickListener(this);
		tv_guanzhu_num.setOnClickListener(this);
		data = new ArrayList<Zuopin>();
		ci.setOnClickListener(this);
		tv_qianming.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
		getDate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getDate();
		getUnreadMsgCountTotal();
	}

	@Override
	public void addActivity() {
	}

	private void getDate() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", App.getInstence().getUid());
		InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=get_member", params, 1, this);
		showLoading();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.msg_number:
			intent.setClass(this, NewsActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_mail_my: {
			intent.setClass(this, MyMail.class);
			startActivity(intent);
		}
			break;
		case R.id.mail_number: {
			intent.setClass(this, MyMail.class);
			startActivity(intent);
		}
			break;
		case R.id.circleImageView1: {
			ShowDialog sd = new ShowDialog();
			sd.setOnSettingListener(this);
			ShowDialog.showImageDialog(this);
		}
			break;
		case R.id.tv_qianming: {
			intent.setClass(this, ChangeEdit.class);
			intent.putExtra("title", "签名");
			intent.putExtra("value_now", App.getInstence().getUserInfo()
					.getZhuangtai());
			startActivityForResult(intent, 6000);
		}
			break;
		case R.id.guanzhu: {
			intent.setClass(MySpace.this, MyConcern.class);
			startActivity(intent);
		}
			break;
		case R.id.fans: {
			intent.setClass(MySpace.this, MyFans.class);
			startActivity(intent);
		}
			break;
		case R.id.tv_works_more: {
			intent.setClass(this, MyWorks.class);
			startActivity(intent);
		}
			break;
		case R.id.tv_topic_more: {
			intent.setClass(this, MyTopic.class);
			startActivity(intent);
		}
			break;
		case R.id.tv_huati_faqi_num: {
			intent.setClass(this, MyTopic.class);
			startActivity(intent);
		}
			break;
		case R.id.tv_huati_canyu_num: {
			intent.setClass(this, MyTopic.class);
			intent.putExtra("toward", "1");
			startActivity(intent);
		}
			break;
		case R.id.tv_collection_more: {
			intent.setClass(this, MyCollection.class);
			startActivity(intent);
		}
			break;
		case R.id.tv_shoucang_zp_num: {
			intent.setClass(this, MyCollection.class);
			intent.putExtra("toward", "1");
			startActivity(intent);
		}
			break;
		case R.id.tv_shoucang_ht_num: {
			intent.setClass(this, MyCollection.class);
			intent.putExtra("toward", "2");
			startActivity(intent);
		}
			break;
		case R.id.tv_shoucang_wz_num: {
			intent.setClass(this, MyCollection.class);
			intent.putExtra("toward", "3");
			startActivity(intent);
		}
			break;
		case R.id.rl_space_setting: {
			intent.setClass(this, PersonalSetting.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("userinfo", userinfo);
			intent.putExtras(bundle);
			startActivity(intent);
		}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, PoetryDetail.class);
		intent.putExtra("aid", userinfo.getZuopin().getList().get(position)
				.getAid());
		intent.putExtra("isoneself", true);
		intent.putExtra("title", "我的作品");
		startActivity(intent);
	}

	public void onLeftButtonClick(View v) {
		if (MainActivity.activity == null) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		} else
			finish();
	}

	public static MySpace getInstance() {
		return instance;
	}

	/**
	 * 获取未读消息数
	 * 
	 */
	public void getUnreadMsgCountTotal() {
		if (!isFinishing()) {
			int unreadMsgCountTotal = 0;
			int chatroomUnreadMsgCount = 0;
			unreadMsgCountTotal = EMClient.getInstance().chatManager()
					.getUnreadMsgsCount();
			for (EMConversation conversation : EMClient.getInstance()
					.chatManager().getAllConversations().values()) {
				if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
					chatroomUnreadMsgCount = chatroomUnreadMsgCount
							+ conversation.getUnreadMsgCount();
			}
			mail_number.setText(unreadMsgCountTotal - chatroomUnreadMsgCount
					+ "");
		}
	}

	@Override
	public void onGetting(String result, int requestCode) {
		Log.e("qyh", result);
		switch (requestCode) {
		case 1:
			try {
				userinfo = JsonPraise.optObjData(result, UserInfo.class,
						"info");
				if (userinfo != null) {
					App.getInstence().setUserInfo(userinfo);
					setData();
				} else {
					dismissLoading();
				}
			} catch (Exception e) {
				e.printStackTrace();
				dismissLoading();
			}
			break;
		case 4:
			Jsonqianming(result);
			dismissLoading();
			break;
		case 6: {
			JsonIcon(result);
			Log.e("qyh", result);

		}
			break;
		case 7: {
			JsonIconResult(result);
			Log.e("qyh", result);
			dismissLoading();
		}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		showLoading();
		if (App.getInstence().getUserInfo().getIsChange()) {
			getDate();
			App.getInstence().getUserInfo().setIsChange(false);
		} else {
			userinfo = App.getInstence().getUserInfo();
			setData();
		}
	}

	private void setData() {
		tv_nick_name.setText(userinfo.getNickname());
		tv_city.setText(userinfo.getCity());
		tv_qianming.setText(userinfo.getZhuangtai());
		tv_guanzhu_num.setText(userinfo.getGuanzhu_num());
		tv_fensi_num.setText(userinfo.getFensi_num());
		tv_zuopin_num.setText("我的作品(" + userinfo.getZuopin().getNum() + ")");
		tv_huati_num.setText("我的话题(" + userinfo.getHuati().getNum() + ")");
		tv_shoucang_num.setText("我的收藏(" + userinfo.getShoucang().getNum()
				+ ")");
		tv_huati_faqi_num
				.setText("发起(" + userinfo.getHuati().getFaqi_num() + ")");
		tv_huati_canyu_num.setText("参与(" + userinfo.getHuati().getCanyu_num()
				+ ")");
		tv_shoucang_ht_num.setText("话题("
				+ userinfo.getShoucang().getHt_num() + ")");
		tv_shoucang_wz_num.setText("文章("
				+ userinfo.getShoucang().getWz_num() + ")");
		tv_shoucang_zp_num.setText("作品("
				+ userinfo.getShoucang().getZp_num() + ")");
		msg_number.setText(userinfo.getMsg_num());

		data = userinfo.getZuopin().getList();
		adapter.setListForAdapter(data);
		if (userinfo.getSex().equals("1")) {
			sex.setImageResource(R.drawable.sex_0);
		} else {
			sex.setImageResource(R.drawable.kongjian_img3);
		}
		if (userinfo.getFace() != null)
			App.setImage(userinfo.getFace(), ci);
		ListHeightBaseOnChildren.setListViewHeightBasedOnChildren(list_likes, 0);
		tv_qianming.setText("签名：" + App.getInstence().getUserInfo().getZhuangtai());
		App.setImage(App.getInstence().getUserInfo().getFace(), ci);
		dismissLoading();
	}

	@Override
	public void onSetting(String tag, int option) {
		if (option != 0) {
			if (option == 3) {
				showLoading();
				RequestParams params = new RequestParams();
				params.addBodyParameter("uid", App.getInstence().getUid());
				InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=login_out", params, 8,
						this);
			} else if (tag != null) {
				if (tag.equals("相册")) {
					Intent getImage = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(getImage, 3000);
				} else {
					// 拍照
					Intent getImageByCamera = new Intent(
							"android.media.action.IMAGE_CAPTURE");
					getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(file));
					startActivityForResult(getImageByCamera, 4000);
				}
			}
		}
	}

	String nicheng;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK && data != null)
				setPicToView(data);
			break;
		case 3000:
			if (data != null && data.getData() != null)
				if (resultCode == RESULT_OK)
					startPhotoZoom(data.getData());
			break;
		case 4000:
			if (resultCode == RESULT_OK) {
				myBitmap = null;
				startPhotoZoom(Uri.fromFile(file));
			}
			break;
		case 6000:
			if (data != null) {
				qianming = data.getStringExtra("value_new");
				updateUserinfo("zhuangtai", qianming, 4);
			}
			break;
		default:
			break;
		}

	}

	private void updateUserinfo(String key, String value, int requestCode) {
		showLoading();
		if (key.equals("nickname"))
			DemoHelper.getInstance().getUserProfileManager()
					.updateCurrentUserNickName(nicheng);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", App.getInstence().getUid());
		params.addBodyParameter(key, value);
		InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=edit_member", params,
				requestCode, this);
	}

	String qianming;

	private void Jsonqianming(String result) {
		try {
			String code = JsonPraise.optCode(result, "status");
			if (code.equals("1")) {
				App.getInstence().getUserInfo().setZhuangtai(qianming);
				setData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	String path;

	private void JsonIcon(String result) {
		path = null;
		try {
			path = JsonPraise.optCode(result, "path");
			if (!path.isEmpty()) {
				RequestParams params = new RequestParams();
				params.addBodyParameter("uid", App.getInstence().getUid());
				params.addBodyParameter("face", path);
				InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=edit_member", params, 7,
						this);
			} else {
				dismissLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JsonIconResult(String result) {
		try {
			String code = JsonPraise.optCode(result, "status");
			if (code.equals("1")) {
				App.getInstence().getUserInfo().setFace(path);
				setData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", true);
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);

		intent.putExtra("noFaceDetection", true); // no face detection

		startActivityForResult(intent, 2);
	}

	File file = new File(Environment.getExternalStorageDirectory() + "/PoemChina/"
			+ System.currentTimeMillis() + ".jpg");
	private Bitmap myBitmap = null;

	private void setPicToView(Intent picdata) {
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo == null) {
				return;
			}
			byte[] Bytesphoto = Bitmap2Bytes(photo);
			uploadUserAvatar(Bytesphoto);

			try {
				FileOutputStream out = new FileOutputStream(file);
				photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();

				showLoading();
				RequestParams params1 = new RequestParams();
				params1.addBodyParameter("file", file);
				InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=uploadimg", params1, 6,
						this);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MySpace.this, getString(R.string.toast_updatephoto_fail), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void uploadUserAvatar(final byte[] data) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				final String avatarUrl = DemoHelper.getInstance()
						.getUserProfileManager().uploadUserAvatar(data);
				MySpace.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (avatarUrl != null) {
							Toast.makeText(
									MySpace.this,
									getString(R.string.toast_updatephoto_success),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									MySpace.this,
									getString(R.string.toast_updatephoto_fail),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

}
