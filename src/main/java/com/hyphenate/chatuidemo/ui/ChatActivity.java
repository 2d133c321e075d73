/*
 * Shows one chat with the user named by the "userId" intent extra and sends text messages to them.
 * setListener reads that extra and builds the adapter. onResume calls refresh, which reloads every
 * message of the conversation from the chat SDK, marks them read and scrolls to the last one.
 * Sending goes through the same refresh, so the list follows the SDK's stored conversation.
 * MainActivity's rows also use the static helpers getDisplayName and formatTime.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.widget.TitleView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.mitano.basic.BaseActivity;
import com.mitano.basic.BasicAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单聊：显示与 userId 的会话消息，发送文字消息。
 */
public class ChatActivity extends BaseActivity {
	private String toChatUsername;
	private ListView messageList;
	private EditText editMessage;
	private MessageAdapter adapter;

	/** 聊天对象的显示名：资料中的昵称，没有时为用户名 */
	static String getDisplayName(String username) {
		// Looks the name up in UserProfileManager on every call, so a nick saved there shows up on
		// the next refresh.
		return DemoHelper.getInstance().getUserProfileManager().getUserInfo(username).getNick();
	}

	static String formatTime(long time) {
		// The pattern gives month-day and 24-hour time with no year; a new formatter per call
		// means no formatter is shared between callers.
		return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
	}

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_activity);
		messageList = (ListView) findView(R.id.list_chat_message);
		editMessage = (EditText) findView(R.id.et_chat_message);
	}

	@Override
	public void setListener() {
		toChatUsername = getIntent().getStringExtra("userId");
		((TitleView) findView(R.id.titleView)).setTitle(getDisplayName(toChatUsername));
		// The adapter starts with no list, so it shows nothing until refresh supplies one.
		adapter = new MessageAdapter(null, this);
		messageList.setAdapter(adapter);
		findView(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendMessage();
			}
		});
	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	/** 读出会话的全部消息并标为已读 */
	private void refresh() {
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
		List<EMMessage> messages = new ArrayList<EMMessage>();
		// With no conversation yet, as in a first chat, the list stays empty rather than null.
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
			messages = conversation.getAllMessages();
		}
		adapter.setListForAdapter(messages);
		// Scrolls to the newest message, which is at the bottom.
		messageList.setSelection(messages.size() - 1);
	}

	private void sendMessage() {
		String text = editMessage.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		// A null result from the send call counts as failure, and the typed text stays in the box
		// so the user can retry.
		if (EMClient.getInstance().chatManager().sendMessage(toChatUsername, text) == null) {
			toastMsg("发送失败，请先登录");
			return;
		}
		editMessage.setText("");
		refresh();
	}

	public void onLeftButtonClick(View v) {
		finish();
	}

	/** 消息行：自己发出的靠右 */
	class MessageAdapter extends BasicAdapter<EMMessage> {

		public MessageAdapter(List<EMMessage> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_message, parent, false);
			}
			EMMessage message = getItem(position);
			// Rows are recycled, so both text views are always filled and exactly one is made
			// visible; otherwise a reused row could show the message on the wrong side.
			boolean self = message.getFrom().equals(EMClient.getInstance().getCurrentUser());
			TextView time = findView(R.id.tv_chat_time, convertView);
			TextView received = findView(R.id.tv_chat_received, convertView);
			TextView sent = findView(R.id.tv_chat_sent, convertView);
			time.setText(formatTime(message.getMsgTime()));
			received.setText(message.getText());
			sent.setText(message.getText());
			received.setVisibility(self ? View.GONE : View.VISIBLE);
			sent.setVisibility(self ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
