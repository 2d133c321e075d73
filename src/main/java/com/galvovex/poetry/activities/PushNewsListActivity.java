package com.galvovex.poetry.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.BaseAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.pushnews.PushNewsInfo;
import com.galvovex.poetry.api.entity.pushnews.PushOneNewsListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.Utils;
import com.galvovex.poetry.widget.TitleView;

import java.util.List;

/**
 * 与某一用户的私信对话：读取对话记录，发送私信。
 */
public class PushNewsListActivity extends BaseActivity {

	private static final String SYSTEM_MBE = "11111111111";

	private ListView listView;
	private EditText editContent;
	private TextView tvPoetry;
	private String userId;
	private String myPhone;
	private String msgFrom;
	private String msgTo;
	private String chatMbe;
	private String mPoetyId;

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_push_news_list);
		listView = (ListView) findViewById(R.id.listview_push_news);
		editContent = (EditText) findViewById(R.id.et_push_content);
		tvPoetry = (TextView) findViewById(R.id.tv_push_poetry);
		findViewById(R.id.button_push_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPushNews();
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		try {
			UserSqlManager userSqlManager = new UserSqlManager(this);
			User curUser = userSqlManager.getCurrentUser();
			User defUser = userSqlManager.getDefaultUser();
			if (curUser == null || defUser == null || defUser.getId() == curUser.getId()) {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
				return;
			}
			userId = curUser.getUserid();
			myPhone = curUser.getMobilenumber();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		Intent intent = getIntent();
		PushNewsInfo data = intent.getParcelableExtra("data");
		msgFrom = intent.getStringExtra("msgFrom");
		msgTo = intent.getStringExtra("msgTo");
		if (data != null && msgFrom == null) {
			msgFrom = data.getMsgfrom();
			msgTo = data.getMsgto();
		}
		mPoetyId = intent.getStringExtra("mPoetyId");
		// 对方：我发出的取收信人，否则取发信人
		chatMbe = myPhone != null && myPhone.equals(msgFrom) ? msgTo : msgFrom;

		String title = intent.getStringExtra("chatwith");
		if (SYSTEM_MBE.equals(chatMbe)) {
			title = "系统消息";
			findViewById(R.id.layout_push_send).setVisibility(View.GONE);
		} else if (TextUtils.isEmpty(title) && chatMbe != null) {
			title = Utils.getAsteriskUserMobile(chatMbe);
		}
		((TitleView) findViewById(R.id.titleView)).setTitle(title);
		loadPushNews();
	}

	private void loadPushNews() {
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		new MatchPlatFormAPI().loadOneUserPushNews(this, msgFrom, msgTo, userId, "1", "50",
				new LoadDataBaseRequest<PushOneNewsListInfo>(this, true, "") {
					@Override
					public void onFinish(AsyncResult<PushOneNewsListInfo> result) {
						super.onFinish(result);
						if (result == null || !result.isSuccess() || result.getObj() == null) {
							return;
						}
						PushOneNewsListInfo info = result.getObj();
						if (!TextUtils.isEmpty(info.getPoetryname())) {
							tvPoetry.setText("《" + info.getPoetryname() + "》");
							tvPoetry.setVisibility(View.VISIBLE);
						}
						if (TextUtils.isEmpty(mPoetyId)) {
							mPoetyId = info.getPoetryid();
						}
						if (info.getmList() != null) {
							listView.setAdapter(new PushNewsAdapter(PushNewsListActivity.this, info.getmList()));
							listView.setSelection(info.getmList().size() - 1);
						}
					}
				});
	}

	private void sendPushNews() {
		String content = editContent.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请输入私信内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			return;
		}
		new MatchPlatFormAPI().sendPushNews(this, userId, chatMbe, content, mPoetyId,
				new LoadDataBaseRequest<PushOneNewsListInfo>(this, true, "") {
					@Override
					public void onFinish(AsyncResult<PushOneNewsListInfo> result) {
						super.onFinish(result);
						if (result != null && result.isSuccess()) {
							editContent.setText("");
							loadPushNews();
						} else {
							Toast.makeText(PushNewsListActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/** 对话记录：自己发送的消息靠右显示。 */
	class PushNewsAdapter extends BaseAdapter<PushNewsInfo> {

		public PushNewsAdapter(Context context, List<PushNewsInfo> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_push_news, parent, false);
			}
			PushNewsInfo item = getItem(position);
			boolean self = "1".equals(item.getSendbyself());
			TextView time = (TextView) convertView.findViewById(R.id.tv_push_time);
			TextView left = (TextView) convertView.findViewById(R.id.tv_push_left);
			TextView right = (TextView) convertView.findViewById(R.id.tv_push_right);
			time.setText(item.getPubtime());
			left.setText(item.getContent());
			right.setText(item.getContent());
			left.setVisibility(self ? View.GONE : View.VISIBLE);
			right.setVisibility(self ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
