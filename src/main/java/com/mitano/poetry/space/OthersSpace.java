/*
 * Shows another user's profile page. setOthers posts the viewed uid and the viewer's uid to the
 * member API. The parsed reply then fills the nickname, city, status line, counts, sex icon,
 * avatar, follow state and a list of works. The follow checkbox sends a follow or unfollow
 * request. Every reply returns to onGetting tagged with the request code it was sent with (1
 * profile, 2 follow, 3 unfollow). Count and "more" labels open works or topic screens with the
 * viewed uid and nickname, and the chat button opens a chat keyed by the user's mobile number.
 */
package com.mitano.poetry.space;

import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.Space_WorksAdapter;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.UserInfo;
import com.mitano.entity.Zuopin;
import com.mitano.poetry.complete.PoetryDetail;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.CircleImageView;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.ListHeightBaseOnChildren;

import java.util.ArrayList;
import java.util.List;

public class OthersSpace extends BaseActivity implements OnClickListener, OnItemClickListener, InternetCallBack {

	private TextView textView_title;
	private ImageView sex;
	private TextView tv_city; // 城市
	private TextView tv_nick_name;
	private TextView tv_qianming;
	private TextView tv_guanzhu_num;
	private TextView tv_fensi_num;
	private TextView tv_rank_num;
	private TextView tv_zuopin_num;
	private TextView tv_huati_num;
	private ListView list_likes;
	private TextView tv_works_more;
	private TextView tv_huati_faqi_num;
	private TextView tv_huati_canyu_num;
	private TextView tv_topic_more;
	/**
	 * Read from the launching intent's "uid" extra in getDate. It is the target of follow requests
	 * and is passed as "id" to the works and topic screens.
	 */
	private String uid;
	private TextView btn_hx_send;
	private CheckBox guanzhu;
	CircleImageView ci;

	Space_WorksAdapter adapter = null;

	/**
	 * Starts as an empty UserInfo so click handlers have an object to read before the profile
	 * arrives. onGetting replaces it with the parsed "info" object.
	 */
	UserInfo userinfo;
	List<Zuopin> data = null;

	@Override
	public void initView() {
		// Android requires requestWindowFeature to run before setContentView, so these two lines
		// must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.space_others);
		list_likes = (ListView) findView(R.id.list_likes);
		tv_works_more = (TextView) findView(R.id.tv_works_more);
		textView_title = (TextView) findViewById(R.id.textView_title);
		tv_huati_faqi_num = (TextView) findView(R.id.tv_huati_faqi_num);
		tv_huati_canyu_num = (TextView) findView(R.id.tv_huati_canyu_num);
		tv_topic_more = (TextView) findView(R.id.tv_topic_more);
		sex = (ImageView) findView(R.id.sex);
		tv_nick_name = (TextView) findView(R.id.tv_nick_name);
		tv_city = (TextView) findView(R.id.tv_city);
		tv_qianming = (TextView) findView(R.id.tv_qianming);
		tv_guanzhu_num = (TextView) findView(R.id.tv_guanzhu_num);
		tv_fensi_num = (TextView) findView(R.id.tv_fensi_num);
		tv_rank_num = (TextView) findView(R.id.tv_rank_num);
		tv_zuopin_num = (TextView) findView(R.id.tv_zuopin_num);
		tv_huati_num = (TextView) findView(R.id.tv_huati_num);
		btn_hx_send = (TextView) findView(R.id.btn_hx_send);
		guanzhu = (CheckBox) findView(R.id.guanzhu);
		ci = (CircleImageView) findView(R.id.circleImageView1);

		userinfo = new UserInfo();
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		textView_title.setTypeface(type);
	}

	@Override
	public void setListener() {
		tv_huati_faqi_num.setOnClickListener(this);
		tv_huati_canyu_num.setOnClickListener(this);
		tv_topic_more.setOnClickListener(this);
		tv_works_more.setOnClickListener(this);
		// The adapter starts with no list and is given the works list later in setData.
		adapter = new Space_WorksAdapter(null, this);
		list_likes.setAdapter(adapter);
		list_likes.setOnItemClickListener(this);
		btn_hx_send.setOnClickListener(this);
		guanzhu.setOnClickListener(this);
		data = new ArrayList<Zuopin>();
	}

	@Override
	public void setOthers() {
		getDate();
	}

	@Override
	public void addActivity() {
	}

	private void getDate() {
		// v_uid is the logged-in viewer's id, so the reply can say whether the viewer already
		// follows this user. It can be null when nobody is logged in.
		uid = getIntent().getStringExtra("uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("v_uid", App.getInstence().getUid());
		InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=get_member", params, 1, this);
		// The loading indicator is dismissed by setData on success, or by the catch block in
		// onGetting if parsing fails.
		showLoading();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.guanzhu:
			// By the time onClick runs, the CheckBox has already toggled, so checked means the
			// user asked to follow. Without a login the toggle is undone.
			if (guanzhu.isChecked()) {
				if (App.getInstence().getUid() == null) {
					toastMsg("请先登录");
					guanzhu.setChecked(false);
				} else {
					showLoading();
					RequestParams params = new RequestParams();
					params.addBodyParameter("uid", App.getInstence().getUid());
					params.addBodyParameter("touid", uid);
					InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=guanzhu_set", params, 2,
							OthersSpace.this);
				}
			} else {
				// Unchecked means the user asked to unfollow. Without a login the box is put back
				// to checked.
				if (App.getInstence().getUid() == null) {
					toastMsg("请先登录");
					guanzhu.setChecked(true);
				} else {
					showLoading();
					RequestParams params = new RequestParams();
					params.addBodyParameter("uid", App.getInstence().getUid());
					params.addBodyParameter("touid", uid);
					InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=guanzhu_unset", params, 3,
							OthersSpace.this);
				}
			}
			break;
		case R.id.tv_works_more:
			intent.setClass(this, MyWorks.class);
			intent.putExtra("id", uid);
			intent.putExtra("name", userinfo.getNickname());
			startActivity(intent);
			break;
		case R.id.tv_topic_more:
			intent.setClass(this, MyTopic.class);
			intent.putExtra("id", uid);
			intent.putExtra("name", userinfo.getNickname());
			startActivity(intent);
			break;
		case R.id.tv_huati_faqi_num:
			intent.setClass(this, MyTopic.class);
			intent.putExtra("id", uid);
			intent.putExtra("name", userinfo.getNickname());
			startActivity(intent);
			break;
		case R.id.tv_huati_canyu_num:
			intent.setClass(this, MyTopic.class);
			intent.putExtra("id", uid);
			intent.putExtra("name", userinfo.getNickname());
			intent.putExtra("toward", "1");
			startActivity(intent);
			break;
		case R.id.tv_collection_more:
			intent.setClass(this, MyCollection.class);
			startActivity(intent);
			break;
		case R.id.btn_hx_send:
			// Chat needs both the app login and the chat-service login. If only the app login
			// holds, the tap does nothing.
			if (!App.getInstence().getIsLogin()) {
				toastMsg("请先登录");
			} else {
				if (App.getInstence().getHX_isLogin()) {
					intent.setClass(this, ChatActivity.class);
					intent.putExtra("userId", userinfo.getMobile());
					startActivity(intent);
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, PoetryDetail.class);
		// position indexes the same works list that setData handed to the adapter, so rows map one
		// to one. Tapping the third row (position 2) opens the aid of list element 2.
		intent.putExtra("aid", userinfo.getZuopin().getList().get(position).getAid());
		intent.putExtra("title", "我的作品");
		startActivity(intent);
	}

	public void onLeftButtonClick(View v) {
		finish();
	}

	/**
	 * type is the request code passed to InternetInterface.request by getDate (1) and onClick (2
	 * and 3).
	 */
	@Override
	public void onGetting(String result, int type) {
		Log.e("qyh", result);
		switch (type) {
		case 1:
			try {
				userinfo = JsonPraise.optObjData(result, UserInfo.class, "info");
				setData();
			} catch (Exception e) {
				e.printStackTrace();
				dismissLoading();
			}
			break;

		case 2:
			JsonGuanzhu(result);
			dismissLoading();
			break;
		case 3:
			JsonGuanzhuCancel(result);
			dismissLoading();
			break;

		default:
			break;
		}
	}

	/**
	 * Fetches the chat profile for username and saves it as a contact. Only a non-null user then
	 * dismisses loading and opens the chat with the mobile number as its id.
	 */
	public void asyncFetchUserInfo(String username) {
		DemoHelper.getInstance().getUserProfileManager().asyncGetUserInfo(username, new EMValueCallBack<EaseUser>() {

			@Override
			public void onSuccess(EaseUser user) {
				if (user != null) {
					DemoHelper.getInstance().saveContact(user);
					dismissLoading();
					Intent intent = new Intent();
					intent.setClass(OthersSpace.this, ChatActivity.class);
					intent.putExtra("userId", userinfo.getMobile());
					startActivity(intent);
				}

			}

			@Override
			public void onError(int error, String errorMsg) {
			}
		});

	}

	private void JsonGuanzhuCancel(String result) {
		try {
			// A status of "1" means the unfollow succeeded. Any other value restores the checkbox
			// to checked, so it matches the server. A parse exception is only logged, and the box
			// keeps its toggled state.
			if (JsonPraise.optCode(result, "status").equals("1")) {
				toastMsg("取消成功");
			} else {
				toastMsg("取消失败");
				guanzhu.setChecked(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void JsonGuanzhu(String result) {
		try {
			// Mirror of JsonGuanzhuCancel: on any status other than "1" the box goes back to
			// unchecked.
			if (JsonPraise.optCode(result, "status").equals("1")) {
				toastMsg("关注成功");
			} else {
				toastMsg("关注失败");
				guanzhu.setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData() {
		tv_nick_name.setText(userinfo.getNickname());
		tv_city.setText(userinfo.getCity());
		tv_qianming.setText(userinfo.getZhuangtai());
		tv_guanzhu_num.setText(userinfo.getGuanzhu_num());
		tv_fensi_num.setText(userinfo.getFensi_num());
		// Counts are embedded in labels. A works count of 5 gives "他的作品(5)".
		tv_zuopin_num.setText("他的作品(" + userinfo.getZuopin().getNum() + ")");
		tv_huati_num.setText("他的话题(" + userinfo.getHuati().getNum() + ")");
		tv_huati_faqi_num.setText("发起(" + userinfo.getHuati().getFaqi_num() + ")");
		tv_huati_canyu_num.setText("参与(" + userinfo.getHuati().getCanyu_num() + ")");
		textView_title.setText(userinfo.getNickname());

		data = userinfo.getZuopin().getList();
		adapter.setListForAdapter(data);
		// Only the exact string "1" picks sex_0; any other value uses the second drawable. A null
		// sex throws, and onGetting's catch handles it.
		if (userinfo.getSex().equals("1")) {
			sex.setImageResource(R.drawable.sex_0);
		} else {
			sex.setImageResource(R.drawable.kongjian_img3);
		}
		// setChecked does not fire the OnClickListener, so restoring the follow state here sends
		// no follow or unfollow request.
		if (userinfo.getIs_guanzhu().equals("1")) {
			guanzhu.setChecked(true);
		} else {
			guanzhu.setChecked(false);
		}
		if (userinfo.getFace() != null) {
			App.setImage(userinfo.getFace(), ci);
		}
		// Sizes the ListView from its children. It must run after setListForAdapter has supplied
		// the rows it measures.
		ListHeightBaseOnChildren.setListViewHeightBasedOnChildren(list_likes, 0);
		dismissLoading();
	}

}
