package com.galvovex.poetry.jobs;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chatuidemo.ui.AddFriendActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.mitano.poetry.space.Mail_detail;
import com.mitano.poetry.space.MyMail;
import com.mitano.poetry.space.OthersSpace;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatMailPushTest extends JobTestBase {

	/** Logs the chat stand-in in as mobile (another device), e.g. to send from there. */
	private static EMClient as(String mobile) {
		EMClient.getInstance().login(mobile, "", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		return EMClient.getInstance();
	}

	/** Clears mobile's unread messages, as if read on another device. */
	private static void readAll(String mobile) {
		for (EMConversation c : as(mobile).chatManager().getAllConversations().values())
			c.markAllMessagesAsRead();
	}

	/** From a fan's space "send" opens the chat with their mobile; the sent line shows and is unread for them. */
	@Test
	public void chatWithAMember() {
		readAll("13800000002");
		login("13800000001", "123456").click("fans").click("\"苏小雨\"").click("btn_hx_send");
		assertEquals(ChatActivity.class, d.top().getClass());
		assertEquals("13800000002", d.top().getIntent().getStringExtra("userId"));
		d.type("et_chat_message", "明月几时有").click("btn_chat_send");
		assertEquals("", d.text("et_chat_message"));
		assertTrue(d.screen().contains("tv_chat_sent TextView \"明月几时有\""));
		EMConversation theirs = as("13800000002").chatManager().getConversation("13800000001");
		assertEquals(1, theirs.getUnreadMsgCount());
	}

	/** "send" needs a login; an empty message is not sent. */
	@Test
	public void chatNeedsALoginAndAText() {
		d.start(new Intent(RuntimeEnvironment.getApplication(), OthersSpace.class).putExtra("uid", "3"));
		d.click("btn_hx_send");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(OthersSpace.class, d.top().getClass());
		login("13800000001", "123456");
		d.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "13800000003"));
		EMConversation c = EMClient.getInstance().chatManager().getConversation("13800000003");
		int before = c == null ? 0 : c.getAllMessages().size();
		d.type("et_chat_message", "  ").click("btn_chat_send");
		c = EMClient.getInstance().chatManager().getConversation("13800000003");
		assertEquals(before, c == null ? 0 : c.getAllMessages().size());
	}

	/** The chat home lists the conversations, the unread count shown until the chat is opened. */
	@Test
	public void openTheChatHome() {
		readAll("13800000003");
		as("13800000004").chatManager().sendMessage("13800000003", "把酒问青天");
		as("13800000004").chatManager().sendMessage("13800000003", "不知天上宫阙");
		login("13800000003", "111111").click("rl_space_setting").click("user_hx");
		assertEquals(com.hyphenate.chatuidemo.ui.MainActivity.class, d.top().getClass());
		assertEquals("13800000004", d.text("tv_conversation_name"));
		assertEquals("不知天上宫阙", d.text("tv_conversation_message"));
		assertEquals("2", d.text("tv_conversation_unread"));
		d.item("list_conversation", 0).back();
		assertNull(d.find("tv_conversation_unread"));
	}

	/** The mail counter (unread chat messages) opens the inbox, newest first; a mail is read, then deleted. */
	@Test
	public void readAndDeleteMail() {
		readAll("13800000001");
		as("13800000005").chatManager().sendMessage("13800000001", "今夕是何年");
		login("13800000001", "123456");
		assertEquals("1", d.text("mail_number"));
		d.click("mail_number");
		assertEquals(MyMail.class, d.top().getClass());
		assertEquals("大赛通知", d.text("text_title"));
		assertEquals(2, d.rows("maillist"));
		d.item("maillist", 1);
		assertEquals("欢迎加入诗友社区", d.text("title"));
		assertEquals("欢迎你，李清风！ 在这里发表作品、结识诗友。", d.text("count"));
		assertEquals("1", mail("401").get("is_look").getAsString());
		d.click("button_right").click("\"确定\"");
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MyMail.class, d.top().getClass());
		assertEquals(1, d.rows("maillist"));
		assertNull(mail("401"));
	}

	/** Another member's mail is neither shown nor deleted; an empty inbox says so. */
	@Test
	public void othersMailIsRefused() {
		login("13800000003", "111111").click("mail_number");
		assertEquals("暂无私信", ShadowToast.getTextOfLatestToast());
		d.start(new Intent(RuntimeEnvironment.getApplication(), Mail_detail.class).putExtra("mid", "403"));
		assertEquals("", d.text("title"));
		d.click("button_right").click("\"确定\"");
		assertEquals(Mail_detail.class, d.top().getClass());
		assertNotNull(mail("403"));
	}

	private static JsonObject mail(String mid) {
		for (JsonElement m : backend.data("mails"))
			if (m.getAsJsonObject().get("mid").getAsString().equals(mid))
				return m.getAsJsonObject();
		return null;
	}

	/** Clicks "添加" on the row of nick in the member list. */
	private void add(String nick) {
		ViewGroup list = (ViewGroup) d.list("friendList");
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = (TextView) row.findViewById(R.id.name);
			if (name != null && name.getText().toString().equals(nick))
				row.findViewById(R.id.indicator).performClick();
		}
		d.settle();
	}

	/** From the chat home, a member found by name is added as a chat friend (on both sides) and listed there. */
	@Test
	public void addAChatFriend() {
		login("13800000002", "654321").click("rl_space_setting").click("user_hx").click("button_right");
		d.type("edit_note", "赵").click("\"查找\"");
		assertEquals(1, d.rows("friendList"));
		add("赵云笺");
		assertEquals("发送请求成功，等待对方验证", ShadowToast.getTextOfLatestToast());
		d.back();
		assertTrue(d.screen().contains("tv_conversation_name TextView \"13800000004\""));
		assertTrue(as("13800000004").contactManager().getContactUsernames().contains("13800000002"));
	}

	/** Yourself, a contact and a blacklisted contact are refused; an empty search is refused; paging ends. */
	@Test
	public void addFriendRefusals() throws Exception {
		as("13800000005").contactManager().addContact("13800000003", "");
		as("13800000005").contactManager().addContact("13800000001", "");
		EMClient.getInstance().contactManager().addUserToBlackList("13800000001");
		login("13800000005", "333333");
		open(AddFriendActivity.class).click("\"查找\"");
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		d.type("edit_note", "1380000000").click("\"查找\"");
		assertEquals(5, d.rows("friendList"));
		add("13800000005");
		assertEquals("不能添加自己为好友", ShadowToast.getTextOfLatestToast());
		add("王墨");
		assertEquals("您已添加过该好友", ShadowToast.getTextOfLatestToast());
		add("李清风");
		assertEquals("该好友在您黑名单中", ShadowToast.getTextOfLatestToast());
		d.pull("friendList", true);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(5, d.rows("friendList"));
	}

	/** After logging in the push alias is the uid; the home screen hears a pushed message while it lives. */
	@Test
	public void pushAliasAndMessage() {
		login("13800000001", "123456");
		assertEquals("1", JPushInterface.getAlias());
		assertEquals("1", App.getInstence().getAlias());
		open(MainActivity.class);
		Intent push = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, "新作品");
		List<BroadcastReceiver> hearing = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push);
		assertEquals(1, hearing.size());
		assertTrue(hearing.get(0) instanceof MainActivity.MessageReceiver);
		d.top().sendBroadcast(push);
		d.settle();
		d.stack.remove(d.stack.size() - 1).pause().stop().destroy();
		assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(push).size());
	}
}
