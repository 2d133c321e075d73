// Stand-in for the Hyphenate chat SDK (in memory), written for this project: contacts (an added contact is accepted
// at once, on both sides) and each user's black list.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {
	private final EMClient client;
	private final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
	private final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();

	EMContactManager(EMClient client) {
		this.client = client;
	}

	private static List<String> of(Map<String, List<String>> map, String user) {
		List<String> list = map.get(user);
		if (list == null) {
			list = new ArrayList<String>();
			map.put(user, list);
		}
		return list;
	}

	private List<String> contactsOf(String user) {
		return of(contacts, user);
	}

	/** 当前用户的黑名单（副本） */
	public synchronized List<String> getBlackListUsernames() {
		return new ArrayList<String>(of(blackLists, client.getCurrentUser()));
	}

	/** 把 username 加入当前用户的黑名单（仍是好友） */
	public synchronized void addUserToBlackList(String username) {
		// The list lives only in this process and nothing is thrown, unlike Hyphenate, whose
		// addUserToBlackList goes to its server and can throw HyphenateException.
		if (!of(blackLists, client.getCurrentUser()).contains(username))
			of(blackLists, client.getCurrentUser()).add(username);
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
