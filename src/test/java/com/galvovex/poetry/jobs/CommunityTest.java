package com.galvovex.poetry.jobs;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.activities.MainActivity;
import com.mitano.entity.Zuopin;
import com.mitano.poetry.complete.PoemToFriends;
import com.mitano.poetry.complete.PoetryDetail;
import com.mitano.poetry.complete.PublishTopicActivity;
import com.mitano.poetry.complete.PublishWorkActivity;
import com.mitano.poetry.complete.WorksList;
import com.mitano.poetry.space.MyCollection;
import com.mitano.poetry.space.MySpace;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommunityTest extends JobTestBase {

	private PoemToFriends community() {
		open(PoemToFriends.class);
		return (PoemToFriends) d.top();
	}

	/** Row n (from 0) of the shown list, as the list shows it. */
	private Zuopin row(int n) {
		ListView l = (ListView) d.list("poemlist");
		return (Zuopin) l.getAdapter().getItem(n + l.getHeaderViewsCount());
	}

	/** The shown box (collect: textView_like1_num, like: textView_like2_num) of row n of the shown list. */
	private CheckBox box(int n, int box) {
		ListView l = (ListView) d.list("poemlist");
		return (CheckBox) l.getChildAt(n + l.getHeaderViewsCount() - l.getFirstVisiblePosition()).findViewById(box);
	}

	/** 汇友 on the home toolbar shows the newest works, ten a page; pulling up adds the next page, then says there is no more. */
	@Test
	public void browseNewestWorksPageByPage() {
		open(MainActivity.class).click("textViewJiangYou");
		assertEquals(PoemToFriends.class, d.top().getClass());
		assertEquals(10, d.rows("poemlist"));
		d.pull("poemlist", true);
		assertEquals(count("1"), d.rows("poemlist"));
		assertEquals("春日偶成", row(count("1") - 1).getTitle());
		d.pull("poemlist", true);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(count("1"), d.rows("poemlist"));
		String aid = row(0).getAid();
		d.item("poemlist", 0);
		assertEquals(PoetryDetail.class, d.top().getClass());
		assertEquals(aid, d.top().getIntent().getStringExtra("aid"));
	}

	/** 话题 lists the topics started, most answered first, and under 参与 the ones answered, latest answer first. */
	@Test
	public void browseTopicsStartedAndAnswered() {
		community();
		d.click("\"话题\"");
		assertEquals(10, d.rows("poemlist"));
		assertEquals("你最喜欢哪位诗人？", row(0).getTitle());
		d.pull("poemlist", true);
		assertEquals(count("2"), d.rows("poemlist"));
		d.click("\"参与\"");
		assertEquals(3, d.rows("poemlist"));
		assertEquals("古诗中的月亮", row(0).getTitle());
		d.item("poemlist", 2);
		assertEquals("13", d.top().getIntent().getStringExtra("aid"));
	}

	/** 精华 lists the featured works; an author typed in the box narrows them, an empty box searches nothing. */
	@Test
	public void featuredWorksFilteredByAuthor() {
		community();
		d.click("\"精华\"");
		assertEquals(3, d.rows("poemlist"));
		d.click("search");
		assertEquals(3, d.rows("poemlist"));
		d.type("zuozhe", "苏小雨").click("search");
		assertEquals(2, d.rows("poemlist"));
		assertEquals("题画竹", row(0).getTitle());
		d.type("zuozhe", "无名氏").click("search");
		assertEquals(0, d.rows("poemlist"));
	}

	/** 我的 opens the login screen when logged out and closes the community. */
	@Test
	public void mineTabAsksToLogIn() {
		PoemToFriends c = community();
		d.click("\"我的\"");
		assertEquals(LoginActivity.class, d.top().getClass());
		assertTrue(c.isFinishing() || c.isDestroyed());
	}

	/** Logged in, 我的 opens my space. */
	@Test
	public void mineTabOpensMySpace() {
		login("13800000001", "123456");
		community();
		d.click("\"我的\"");
		assertEquals(MySpace.class, d.top().getClass());
	}

	/** The search icon opens the works search; a hot word searches every field, a keyword the chosen field. */
	@Test
	public void searchWorksByHotWordOrField() {
		community();
		d.click("button_right");
		assertEquals("故园", d.text("hot2"));
		d.click("hot2");
		assertEquals(WorksList.class, d.top().getClass());
		assertEquals(1, d.rows("poemlist"));
		d.back();
		d.click("iv_search_btn");
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		d.click("type_layout").click("\"作者\"");
		d.type("et_search_info", "苏小雨").click("iv_search_btn");
		assertEquals(6, d.rows("poemlist"));
		d.item("poemlist", 0);
		assertEquals(PoetryDetail.class, d.top().getClass());
	}

	/** Logged in, a row's collect and like boxes change the counts and the backend's state. */
	@Test
	public void collectAndLikeFromTheList() {
		login("13800000001", "123456");
		community();
		String aid = row(1).getAid();
		int likes = backend.likes(aid);
		CheckBox collect = box(1, R.id.textView_like1_num), like = box(1, R.id.textView_like2_num);
		collect.performClick();
		like.performClick();
		d.settle();
		assertEquals(likes + 1, backend.likes(aid));
		assertEquals(String.valueOf(likes + 1), like.getText().toString());
		assertTrue(favourite("1", aid) && collect.isChecked() && like.isChecked());
		like.performClick();
		d.settle();
		assertEquals(String.valueOf(likes), like.getText().toString());
		assertEquals(likes, backend.likes(aid));
		d.click("\"话题\"");
		CheckBox topic = box(0, R.id.textView_like1_num);
		topic.performClick();
		d.settle();
		assertEquals("1", topic.getText().toString());
		assertTrue(favourite("1", "13") && topic.isChecked());
	}

	/** How many works of the type the backend holds. */
	private static int count(String type) {
		int n = 0;
		for (com.google.gson.JsonElement e : backend.data("works"))
			if (e.getAsJsonObject().get("type").getAsString().equals(type)) n++;
		return n;
	}

	private boolean favourite(String uid, String aid) {
		for (com.google.gson.JsonElement e : backend.data("favs"))
			if (e.getAsJsonObject().get("uid").getAsString().equals(uid) && e.getAsJsonObject().get("aid").getAsString().equals(aid))
				return true;
		return false;
	}

	/** Logged out, the first tap on a like box says to log in, the second opens the login screen. */
	@Test
	public void likeWhileLoggedOutAsksToLogIn() {
		community();
		CheckBox like = box(1, R.id.textView_like2_num);
		like.performClick();
		d.settle();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(like.isChecked());
		like.performClick();
		d.settle();
		assertEquals(LoginActivity.class, d.top().getClass());
	}

	/** 发表 → 发表话题 refuses an empty title or content, counts down from 500, and on success shows the 话题 tab. */
	@Test
	public void publishATopic() {
		login("13800000001", "123456");
		PoemToFriends c = community();
		d.click("pubishworks").click("\"发表话题\"");
		assertEquals(PublishTopicActivity.class, d.top().getClass());
		d.click("button_woyaocansai");
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		d.type("tv_title", "七律的对仗").click("button_woyaocansai");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		d.type("textView_content", new String(new char[496]).replace('\0', '诗'));
		assertEquals("已经超出1个字数", ShadowToast.getTextOfLatestToast());
		assertEquals("0/500", d.text("zishu"));
		d.type("textView_content", "颔联和颈联必须对仗吗？");
		assertEquals("484/500", d.text("zishu"));
		d.click("button_woyaocansai");
		assertEquals(c, d.top());
		assertTrue(d.find("\"发起\"") != null);
		assertEquals("七律的对仗", backend.data("works").get(backend.data("works").size() - 1).getAsJsonObject().get("title").getAsString());
	}

	/**
	 * 发表 → 发表作品 opens the publish page. The WebView loads nothing here, so the test posts the page's form as the
	 * page would and hands the page the backend redirects to to the activity's WebViewClient, as the WebView does when a
	 * page starts loading; leaving at /Index/new1 refreshes 最新 with the new work on top.
	 */
	@Test
	public void publishAWork() throws Exception {
		login("13800000001", "123456");
		PoemToFriends c = community();
		d.click("pubishworks").click("\"发表作品\"");
		assertEquals(PublishWorkActivity.class, d.top().getClass());
		WebView web = (WebView) d.view("webview_meiri");
		String page = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://203.0.113.10/index.php?m=Home&c=Index&id=1", page);
		String form = http(page, null, null);
		java.util.regex.Matcher action = java.util.regex.Pattern.compile("action=\"([^\"]+)\"").matcher(form);
		assertTrue(action.find());
		String[] next = new String[1];
		http(action.group(1).replace("&amp;", "&"), "title=" + enc("夜雨") + "&content=" + enc("巴山夜雨涨秋池"), next);
		assertEquals("http://203.0.113.10/Index/new1", next[0]);
		shadowOf(web).getWebViewClient().onPageStarted(web, next[0], null);
		d.settle();
		assertEquals(c, d.top());
		assertEquals("夜雨", row(0).getTitle());
	}

	private static String enc(String s) throws Exception {
		return java.net.URLEncoder.encode(s, "UTF-8");
	}

	/** A request through the proxy, as the WebView would send it; location[0] gets a redirect's target. */
	private static String http(String url, String form, String[] location) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setInstanceFollowRedirects(false);
		if (form != null) {
			c.setDoOutput(true);
			try (OutputStream o = c.getOutputStream()) {
				o.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		if (location != null) location[0] = c.getHeaderField("Location");
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** 我的收藏 asks a logged-out user to log in (the second tap opens the login screen), and shows a member's collected works. */
	@Test
	public void openMyCollection() {
		community();
		d.click("myconcern");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		d.click("myconcern");
		assertEquals(LoginActivity.class, d.top().getClass());
		login("13800000002", "654321");
		community();
		d.click("myconcern");
		assertEquals(MyCollection.class, d.top().getClass());
		assertEquals(1, d.rows("poemlist"));
		assertEquals("春日偶成", row(0).getTitle());
	}
}
