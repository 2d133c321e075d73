// Stand-in for the Hyphenate chat SDK (in memory), written for this project: one user's conversation with a peer
// (id = the peer's user name), its messages in order and its unread count.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String id;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	private int unread;

	EMConversation(String id, EMConversationType type) {
		this.id = id;
		this.type = type;
	}

	synchronized void add(EMMessage message, boolean isUnread) {
		messages.add(message);
		if (isUnread)
			unread++;
	}

	public String conversationId() {
		return id;
	}

	public EMConversationType getType() {
		return type;
	}

	public synchronized int getUnreadMsgCount() {
		return unread;
	}

	public synchronized void markAllMessagesAsRead() {
		unread = 0;
	}

	/** 全部消息（按发送顺序的副本） */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}
}
