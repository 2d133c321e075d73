// Stand-in for the Hyphenate chat SDK (in memory), written for this project: contacts (an added contact is accepted
// at once, on both sides) and an empty black list.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {
	private final EMClient client;
	private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();

	EMContactManager(EMClient client) {
		this.client = client;
	}

	private List<String> contactsOf(String user) {
		List<String> list = contacts.get(user);
		if (list == null) {
			list = new ArrayList<String>();
			contacts.put(user, list);
		}
		return list;
	}

	public List<String> getBlackListUsernames() {
		return new ArrayList<String>();
	}

	public synchronized void addContact(String username, String reason) throws HyphenateException {
		String me = client.getCurrentUser();
		if (me.length() == 0)
			throw new HyphenateException("not logged in");
		if (username == null || username.length() == 0 || username.equals(me))
			throw new HyphenateException("invalid user name: " + username);
		if (!contactsOf(me).contains(username))
			contactsOf(me).add(username);
		if (!contactsOf(username).contains(me))
			contactsOf(username).add(me);
	}

	/** 当前用户的好友用户名（副本） */
	public synchronized List<String> getContactUsernames() {
		return new ArrayList<String>(contactsOf(client.getCurrentUser()));
	}
}
