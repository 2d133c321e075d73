/*
 * Lists chat partners: first every user with a conversation in the chat SDK, newest last message
 * first, then stored contacts that have no conversation yet. onResume calls refresh, which
 * replaces the conversations field and the adapter's list of user names. getView then reads that
 * field to show each row's last message, time and unread count. Tapping a row opens ChatActivity
 * with the name passed as "userId".
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.mitano.basic.BaseActivity;
import com.mitano.basic.BasicAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 聊天首页：会话列表（最近的在前，显示未读数），其后是还没有会话的好友；点击进入聊天，右上角添加好友。
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView conversationList;
	private ConversationAdapter adapter;
	/**
	 * This field is shared between refresh and the adapter. It is null until the first refresh,
	 * but rows are drawn only after it is set, because the adapter starts empty.
	 */
	private Map<String, EMConversation> conversations;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_main);
		conversationList = (ListView) findView(R.id.list_conversation);
	}

	@Override
	public void setListener() {
		adapter = new ConversationAdapter(null, this);
		conversationList.setAdapter(adapter);
		conversationList.setEmptyView(findView(R.id.tv_conversation_empty));
		conversationList.setOnItemClickListener(this);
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

	private void refresh() {
		conversations = EMClient.getInstance().chatManager().getAllConversations();
		List<String> names = new ArrayList<String>(conversations.keySet());
		// Sorts by last message time, newest first. If a's last message is at 200 and b's at 100,
		// compare(a, b) is Long.compare(100, 200) < 0, so a comes first. Conversations with no
		// messages count as 0 and sink to the end.
		Collections.sort(names, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return Long.compare(lastTime(b), lastTime(a));
			}
		});
		// getContactList may also save new SDK contacts to the database along the way; these names
		// keep the map's order and come after the sorted ones.
		for (String contact : DemoHelper.getInstance().getContactList().keySet()) {
			if (!conversations.containsKey(contact)) {
				names.add(contact);
			}
		}
		adapter.setListForAdapter(names);
	}

	private EMMessage lastMessage(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			return null;
		}
		List<EMMessage> messages = conversation.getAllMessages();
		// Takes the last element of getAllMessages as the newest message.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	private long lastTime(String username) {
		EMMessage message = lastMessage(username);
		return message == null ? 0 : message.getMsgTime();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("userId", adapter.getItem(position));
		startActivity(intent);
	}

	public void onLeftButtonClick(View v) {
		finish();
	}

	/** 添加好友 */
	public void onRightButtonClick(View v) {
		startActivity(new Intent(this, AddFriendActivity.class));
	}

	class ConversationAdapter extends BasicAdapter<String> {

		public ConversationAdapter(List<String> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_conversation, parent, false);
			}
			String username = getItem(position);
			EMConversation conversation = conversations.get(username);
			EMMessage message = lastMessage(username);
			// Contacts without a conversation show no text, no time and a hidden unread badge.
			int unread = conversation == null ? 0 : conversation.getUnreadMsgCount();
			TextView name = findView(R.id.tv_conversation_name, convertView);
			TextView text = findView(R.id.tv_conversation_message, convertView);
			TextView time = findView(R.id.tv_conversation_time, convertView);
			TextView unreadView = findView(R.id.tv_conversation_unread, convertView);
			name.setText(ChatActivity.getDisplayName(username));
			text.setText(message == null ? "" : message.getText());
			time.setText(message == null ? "" : ChatActivity.formatTime(message.getMsgTime()));
			unreadView.setText(String.valueOf(unread));
			unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
