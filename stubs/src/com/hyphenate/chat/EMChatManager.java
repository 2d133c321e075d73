// Stand-in for the Hyphenate chat SDK (in memory), written for this project: every user's conversations; a sent
// message lands in the sender's conversation (read) and the receiver's (unread).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
	private final EMClient client;
	/** 用户名 → (对方用户名 → 会话) */
	private final Map<String, Map<String, EMConversation>> store = new HashMap<String, Map<String, EMConversation>>();

	EMChatManager(EMClient client) {
		this.client = client;
	}

	private Map<String, EMConversation> conversationsOf(String user) {
		Map<String, EMConversation> map = store.get(user);
		if (map == null) {
			map = new LinkedHashMap<String, EMConversation>();
			store.put(user, map);
		}
		return map;
	}

	private EMConversation conversation(String owner, String peer) {
		Map<String, EMConversation> map = conversationsOf(owner);
		EMConversation conversation = map.get(peer);
		if (conversation == null) {
			conversation = new EMConversation(peer, EMConversation.EMConversationType.Chat);
			map.put(peer, conversation);
		}
		return conversation;
	}

	public void loadAllConversations() {
		// 会话都在内存里，无需加载
	}

	/** 当前用户的全部会话（副本），键为对方用户名 */
	public synchronized Map<String, EMConversation> getAllConversations() {
		return new LinkedHashMap<String, EMConversation>(conversationsOf(client.getCurrentUser()));
	}

	/** 当前用户与 username 的会话；没有时为 null */
	public synchronized EMConversation getConversation(String username) {
		return conversationsOf(client.getCurrentUser()).get(username);
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversationsOf(client.getCurrentUser()).values())
			count += conversation.getUnreadMsgCount();
		return count;
	}

	/** 以当前用户身份给 to 发一条文字消息；未登录时不发送，返回 null */
	public synchronized EMMessage sendMessage(String to, String text) {
		String from = client.getCurrentUser();
		if (from.length() == 0)
			return null;
		EMMessage message = new EMMessage(from, to, text, System.currentTimeMillis());
		conversation(from, to).add(message, false);
		if (!to.equals(from))
			conversation(to, from).add(message, true);
		return message;
	}
}
