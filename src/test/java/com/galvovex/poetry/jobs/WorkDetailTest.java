package com.galvovex.poetry.jobs;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitano.poetry.complete.PoemToFriends;
import com.mitano.poetry.complete.PoetryDetail;
import com.mitano.poetry.complete.ShiCiDetailsActivity;
import com.mitano.poetry.space.OthersSpace;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkDetailTest extends JobTestBase {

	private static final String LIST = "pullToRefreshListView1";

	private void work(String aid) {
		d.start(new Intent(RuntimeEnvironment.getApplication(), PoetryDetail.class).putExtra("aid", aid));
	}

	/** Row n of the comment list, as the adapter draws it. */
	private View row(int n) {
		ListView l = (ListView) d.list(LIST);
		return l.getAdapter().getView(n + l.getHeaderViewsCount(), null, l);
	}

	private String comment(int n) {
		return ((TextView) row(n).findViewById(R.id.count)).getText().toString();
	}

	/** The stored comments of a work, as "uid pid content". */
	private List<String> comments(String aid) {
		List<String> out = new ArrayList<>();
		synchronized (backend) {
			for (JsonElement e : backend.data("comments")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("aid").getAsString().equals(aid))
					out.add(c.get("uid").getAsString() + " " + c.get("pid").getAsString() + " " + c.get("content").getAsString());
			}
		}
		return out;
	}

	private boolean pair(String key, String field, String uid, String value) {
		synchronized (backend) {
			for (JsonElement e : backend.data(key)) {
				JsonObject o = e.getAsJsonObject();
				if (o.get("uid").getAsString().equals(uid) && o.get(field).getAsString().equals(value))
					return true;
			}
		}
		return false;
	}

	/** A row of the newest works opens the work: title, text, the author's phone-number name masked, counts. */
	@Test
	public void readAWorkFromTheCommunityList() {
		open(PoemToFriends.class).item("poemlist", 0);
		assertEquals(PoetryDetail.class, d.top().getClass());
		d.view("\"晨读\"");
		assertEquals("138****0005", d.text("tv_comment_author"));
		assertTrue(d.text("textView_content").startsWith("晓窗晨读声琅琅"));
		assertEquals("22", d.text("textView_look_num"));
		assertEquals(0, d.rows(LIST));
		d.click("textView_content");
		assertEquals(PoetryDetail.class, d.top().getClass());
	}

	/** Comments come ten to a page, newest first, and a view counts once; pulling up adds the rest, once more adds nothing; a comment of page 2 can be answered. */
	@Test
	public void commentsComeInPages() {
		int views = 0;
		synchronized (backend) {
			for (JsonElement e : backend.data("works"))
				if (e.getAsJsonObject().get("aid").getAsString().equals("1"))
					views = e.getAsJsonObject().get("view_num").getAsInt();
		}
		work("1");
		assertEquals("13", d.text("textView_comment_num"));
		assertEquals(10, d.rows(LIST));
		assertEquals("回复苏小雨:谢谢鼓励", comment(0));
		d.pull(LIST, true);
		assertEquals(13, d.rows(LIST));
		assertEquals("写得真好", comment(12));
		d.pull(LIST, true);
		assertEquals(13, d.rows(LIST));
		d.list(LIST).setSelection(0);
		assertEquals(String.valueOf(views + 1), d.settle().text("textView_look_num"));
		d.item(LIST, 12);
		assertEquals("回复苏小雨", ((EditText) d.view("ed_pinglun")).getHint().toString());
	}

	/** An empty comment is refused; a comment is stored and shown; tapping a comment replies to its writer. */
	@Test
	public void commentAndReply() {
		login("13800000002", "654321");
		work("2");
		d.click("bt_pinglun");
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		d.type("ed_pinglun", "好一个半盏空").click("bt_pinglun");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals("好一个半盏空", comment(0));
		assertEquals("", d.text("ed_pinglun"));
		d.item(LIST, 1);
		assertEquals("回复王墨", ((EditText) d.view("ed_pinglun")).getHint().toString());
		d.type("ed_pinglun", "同感").click("bt_pinglun");
		assertEquals("回复王墨:同感", comment(0));
		assertEquals("[3 0 秋意浓, 2 0 好一个半盏空, 2 214 同感]", comments("2").toString());
	}

	/** Only my own comment offers 删除; after the confirm dialog it is gone from the list and the backend. */
	@Test
	public void deleteMyOwnComment() {
		login("13800000001", "123456");
		work("13");
		assertEquals(3, d.rows(LIST));
		assertEquals(View.GONE, row(0).findViewById(R.id.tv_comment_del).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.tv_comment_del).getVisibility());
		d.list(LIST).setSelection(4);
		d.settle().click("\"删除\"").click("cancel");
		assertEquals(3, d.rows(LIST));
		d.click("\"删除\"").click("ok");
		assertEquals(2, d.rows(LIST));
		assertEquals("[3 0 杜甫！, 2 216 同意]", comments("13").toString());
	}

	/** Like and collect change the counts here and in the backend; a second tap takes the like back. */
	@Test
	public void likeAndCollectTheWork() {
		login("13800000001", "123456");
		work("1");
		d.click("textView_like2_num");
		assertEquals("4", d.text("textView_like2_num"));
		assertTrue(pair("likes", "aid", "1", "1"));
		d.click("textView_like1_num");
		assertEquals("3", d.text("textView_like1_num"));
		assertTrue(pair("favs", "aid", "1", "1"));
		d.click("textView_like2_num");
		assertEquals("3", d.text("textView_like2_num"));
		assertEquals(3, backend.likes("1"));
	}

	/** Liking while logged out only asks to log in. */
	@Test
	public void likeWhileLoggedOutAsksToLogIn() {
		work("3");
		d.click("textView_like2_num");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(((CheckBox) d.view("textView_like2_num")).isChecked());
		assertEquals(1, backend.likes("3"));
	}

	/** The popup's 关注作者 follows the work's author. */
	@Test
	public void followTheAuthor() {
		login("13800000002", "654321");
		work("4");
		d.click("button_right").click("\"关注作者\"");
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertTrue(pair("follows", "touid", "2", "3"));
	}

	/** The popup's 分享 sends the title, the text and the work's link. */
	@Test
	public void shareTheWork() {
		work("3");
		d.click("button_right").click("\"分享\"");
		Intent send = d.sent.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("邂逅一首好诗--江南", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("江南\n烟雨楼台十里堤，\n渔舟唱晚过桥西。 http://203.0.113.10/Index/poetry/pid/3", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** 查看详情 opens the work's web page, which the backend serves. */
	@Test
	public void openTheWebVersion() throws Exception {
		work("3");
		d.click("details");
		assertEquals(ShiCiDetailsActivity.class, d.top().getClass());
		String url = shadowOf((WebView) d.view("webview_meiri")).getLastLoadedUrl();
		assertEquals("http://203.0.113.10/Index/poetry/pid/3", url);
		String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page, page.contains("<h2>江南</h2>") && page.contains("苏小雨"));
	}

	/** A commenter's avatar opens their space; so does the author's. */
	@Test
	public void visitACommentersSpace() {
		work("14");
		d.click("icon_tx");
		assertEquals(OthersSpace.class, d.top().getClass());
		assertEquals("李清风", d.text("tv_nick_name"));
		d.back().click("circleImageView1");
		assertEquals("王墨", d.text("tv_nick_name"));
	}
}
