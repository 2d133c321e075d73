package com.galvovex.poetry.jobs;

import android.widget.ListView;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.CommitDoggerelActivity;
import com.galvovex.poetry.activities.DoggerelActivity;
import com.galvovex.poetry.activities.DoggerelDetailActivity;
import com.galvovex.poetry.activities.DoggerelSearchActivity;
import com.galvovex.poetry.activities.DoggerelSearchResultActivity;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.activities.MyDoggerelActivity;
import com.galvovex.poetry.activities.MyPoemInfoActivity;
import com.galvovex.poetry.activities.MyPushNewsActivity;
import com.galvovex.poetry.activities.PingLunDaYouShiActivity;
import com.galvovex.poetry.activities.PushNewsListActivity;
import com.galvovex.poetry.activities.SearchPushNewsActivity;
import com.galvovex.poetry.activities.ShieldManagerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Doggerel and private messages, on the XML API; nothing in the tree starts these screens, so each opens by its intent. */
public class DoggerelTest extends JobTestBase {

	private JsonObject doggerel(String id) {
		for (JsonElement e : backend.data("doggerels"))
			if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
		return null;
	}

	private int messages(String a, String b) {
		int n = 0;
		for (JsonElement e : backend.data("pushMsgs")) {
			JsonObject m = e.getAsJsonObject();
			String from = m.get("from").getAsString(), to = m.get("to").getAsString();
			if (from.equals(a) && to.equals(b) || from.equals(b) && to.equals(a)) n++;
		}
		return n;
	}

	/** The board's newest doggerels page by ten to the end; one opens with its comments, which page through the "more" button; a comment is added. */
	@Test
	public void browseDoggerelsPageTheCommentsAndComment() {
		login("13800000001", "123456");
		open(DoggerelActivity.class);
		assertEquals(10, d.rows("list"));
		d.view("\"春游\"");
		d.pull("list", true);
		assertEquals(12, d.rows("list"));
		d.pull("list", true);
		assertEquals(12, d.rows("list"));
		d.item("list", 11);
		assertEquals(DoggerelDetailActivity.class, d.top().getClass());
		assertEquals("打油诗·早高峰", d.text("textview_title"));
		assertEquals(" (12) ", d.text("textView_comment_num"));
		assertEquals(10, d.rows("list"));
		assertEquals("收藏", d.text("textview_comment"));
		d.pull("list", true);
		assertEquals(12, d.rows("list"));
		d.pull("list", true);
		assertEquals(12, d.rows("list"));
		d.type("editText_commentdetail", "照片 妙").click("btn_comment");
		d.settle();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		JsonArray cs = doggerel("801").getAsJsonArray("comments");
		assertEquals(13, cs.size());
		assertEquals("照片 妙", cs.get(12).getAsJsonObject().get("comment").getAsString());
		assertEquals("13800000001", cs.get(12).getAsJsonObject().get("author").getAsString());
		assertEquals(" (13) ", d.text("textView_comment_num"));
		assertEquals("照片 妙", d.text("textview_comment"));
	}

	/** Doggerel rules: an empty, a too long or a special-character comment is refused and nothing is sent; the board's hot tab shows the most commented first, its essence tab only the essence. */
	@Test
	public void badCommentsAreRefused() {
		login("13800000003", "111111");
		open(DoggerelActivity.class).swipe("pager");
		ListView hot = (ListView) d.list("list");
		assertEquals(hot.getHeaderViewsCount(), hot.getPositionForView(d.view("\"打油诗·早高峰\""))); // 热门: the most commented first
		d.click("\"精华\"");
		assertEquals(3, d.rows("list"));
		d.item("list", 1);
		assertEquals("加班", d.text("textview_title"));
		d.type("editText_commentdetail", "   ").click("btn_comment");
		assertEquals("请检查输入内容，评论不能为空", ShadowToast.getTextOfLatestToast());
		d.type("editText_commentdetail", new String(new char[141]).replace('\0', '好')).click("btn_comment");
		assertEquals("评论字数过长，请控制在140字以内", ShadowToast.getTextOfLatestToast());
		d.type("editText_commentdetail", "好&坏").click("btn_comment");
		assertEquals("评论中包含特殊字符$@#%&*￥，请检查", ShadowToast.getTextOfLatestToast());
		d.settle();
		assertEquals(0, doggerel("803").getAsJsonArray("comments").size());
	}

	/** The comment screen posts and closes; spaces alone are refused. */
	@Test
	public void commentOnTheCommentScreen() {
		d.start(intent(PingLunDaYouShiActivity.class).putExtra(Constant.INTENT_POETRY_ID, "802").putExtra(Constant.INTENT_PHONE, "13800000004"));
		d.type("editText_comment", "  ").click("button_right");
		assertEquals("请检查输入内容", ShadowToast.getTextOfLatestToast());
		d.type("editText_comment", " 明天一定减 ").click("button_right");
		d.settle();
		assertTrue(d.stack.isEmpty());
		JsonObject c = doggerel("802").getAsJsonArray("comments").get(1).getAsJsonObject();
		assertEquals("明天一定减", c.get("comment").getAsString());
		assertEquals("13800000004", c.get("author").getAsString());
	}

	/** The board's search by title (no match, then a match), then by content, and open a result. */
	@Test
	public void searchDoggerelsByTitleAndContent() {
		login("13800000002", "654321");
		open(DoggerelActivity.class).click("button_right");
		assertEquals(DoggerelSearchActivity.class, d.top().getClass());
		d.click("iv_search_btn");
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		d.type("et_search_info", "睡").click("iv_search_btn");
		d.settle();
		assertEquals(DoggerelSearchResultActivity.class, d.top().getClass());
		assertEquals("没有找到相关打油诗", ShadowToast.getTextOfLatestToast());
		d.back().type("et_search_info", "猫").click("iv_search_btn");
		assertEquals(1, d.rows("list"));
		d.back().type("et_search_info", "睡").click("choose_type_tv").click("\"内容\"");
		assertEquals("内容", d.text("choose_type_tv"));
		d.click("iv_search_btn");
		d.settle();
		assertEquals(2, d.rows("list"));
		assertEquals("猫", d.text("textView_title"));
		d.item("list", 1);
		d.settle();
		assertEquals(DoggerelDetailActivity.class, d.top().getClass());
		assertEquals("醒来又是周一天。", d.text("textview_content").split("\n")[1]);
	}

	/** My doggerels (both screens), one opened, and the writing form's 139-character count. */
	@Test
	public void myDoggerelsAndTheWritingForm() {
		login("13800000001", "123456");
		d.start(intent(MyDoggerelActivity.class));
		assertEquals(3, d.rows("list"));
		assertNull(d.find("button_commitMyPoem"));
		d.item("list", 0);
		d.settle();
		assertEquals("手机", d.text("textview_title"));
		d.back();
		d.start(intent(MyPoemInfoActivity.class));
		assertEquals(3, d.rows("list"));
		d.click("button_right");
		assertEquals(CommitDoggerelActivity.class, d.top().getClass());
		assertEquals("139/139", d.text("zishu"));
		d.type("tv_title", "下班");
		assertEquals("137/139", d.text("zishu"));
		d.type("textView_content", new String(new char[140]).replace('\0', '走'));
		assertEquals("0/139", d.text("zishu"));
		assertEquals("已经超出3个字数", ShadowToast.getTextOfLatestToast());
	}

	/** Doggerel and messages as a guest: the detail asks to log in, and its comment button, the messages and the blocked list open LoginActivity. */
	@Test
	public void aGuestIsSentToLogin() {
		d.start(intent(DoggerelDetailActivity.class).putExtra(Constant.INTENT_ID, "802").putExtra("POETRY_TETIL", "减肥"));
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		d.click("btn_comment");
		assertEquals(LoginActivity.class, d.top().getClass());
		d.start(intent(MyPushNewsActivity.class));
		assertEquals(LoginActivity.class, d.top().getClass());
		d.start(intent(ShieldManagerActivity.class));
		assertEquals(LoginActivity.class, d.top().getClass());
	}

	/** The conversations; one opens as its thread, a reply is sent; back on the list the unread mark is gone. */
	@Test
	public void readAConversationAndReply() {
		login("13800000001", "123456");
		d.start(intent(MyPushNewsActivity.class));
		assertEquals(3, d.rows("myNewsList"));
		assertEquals("138****0003", d.text("tv_msg_p"));
		assertEquals("1", d.text("tv_msg_count"));
		d.item("myNewsList", 0);
		d.settle();
		assertEquals(PushNewsListActivity.class, d.top().getClass());
		assertEquals("138****0003", d.text("textView_title"));
		assertEquals("《周末》", d.text("tv_push_poetry"));
		assertEquals("周末一起去爬山吗", d.text("tv_push_left"));
		d.type("et_push_content", "好啊").click("button_push_send");
		d.settle();
		assertEquals(2, d.rows("listview_push_news"));
		assertEquals(2, messages("13800000001", "13800000003"));
		d.back();
		d.settle();
		assertEquals("好啊", d.text("tv_msg_content"));
		assertFalse(d.list("myNewsList").getChildAt(0).findViewById(R.id.tv_msg_count).isShown());
		assertTrue(d.list("myNewsList").getChildAt(2).findViewById(R.id.tv_msg_count).isShown());
	}

	/** A half swipe deletes a conversation through delmls.do; the search finds a message or says none matches. */
	@Test
	public void deleteAConversationAndSearch() {
		login("13800000001", "123456");
		d.start(intent(MyPushNewsActivity.class));
		d.swipe("myNewsList", 1, 35);
		assertEquals(2, d.rows("myNewsList"));
		assertEquals(0, messages("13800000001", "13800000002"));
		d.click("button_right");
		assertEquals(SearchPushNewsActivity.class, d.top().getClass());
		d.type("et_search_info", "谢谢").click("\"搜索\"");
		d.settle();
		assertEquals("没有找到相匹配的内容", ShadowToast.getTextOfLatestToast());
		d.type("et_search_info", "爬山").click("\"搜索\"");
		d.settle();
		assertEquals(MyPushNewsActivity.class, d.top().getClass());
		assertEquals(1, d.rows("myNewsList"));
		assertEquals("周末一起去爬山吗", d.text("tv_msg_content"));
	}

	/** The blocked list; unblocking empties it; a doggerel's message entry then reaches the author who had blocked the sender. */
	@Test
	public void unblockAUserWhoThenWrites() {
		login("13800000005", "333333");
		d.start(intent(DoggerelDetailActivity.class).putExtra(Constant.INTENT_ID, "801").putExtra("AUTHOR", "13800000001"));
		d.click("\"私信\"");
		d.settle();
		assertEquals(PushNewsListActivity.class, d.top().getClass());
		d.type("et_push_content", "你好").click("button_push_send");
		d.settle();
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, messages("13800000005", "13800000001"));
		d.restart();
		login("13800000001", "123456");
		d.start(intent(ShieldManagerActivity.class));
		assertEquals("138****0005", d.text("textView_settings_title"));
		d.click("toggleButton");
		d.settle();
		assertEquals("你没有屏蔽用户", ShadowToast.getTextOfLatestToast());
		assertEquals(0, backend.data("msgBlocks").size());
	}
}
