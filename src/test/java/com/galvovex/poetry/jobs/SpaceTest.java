/*
 * Tests of the member-space screens: my space with its counters, the avatar change, notices,
 * works, collections, topics, follows, fans and another member's space. Tests log in a member,
 * follow the clicks between screens, and compare view text and list row counts with backend's
 * records. follows() scans backend's "follows" list under its monitor, so a follow or an unfollow
 * is checked at the store and not only on screen. homeAvatarOpensMySpace uses the chat client
 * directly to leave an unread message before the app logs in as the receiver.
 */
package com.galvovex.poetry.jobs;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.MainActivity;
import com.google.gson.JsonElement;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.mitano.poetry.complete.PoetryDetail;
import com.mitano.poetry.space.MyCollection;
import com.mitano.poetry.space.MyConcern;
import com.mitano.poetry.space.MySpace;
import com.mitano.poetry.space.MyTopic;
import com.mitano.poetry.space.MyWorks;
import com.mitano.poetry.space.NewsActivity;
import com.mitano.poetry.space.OthersSpace;
import com.mitano.poetry.space.SearchFriends;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpaceTest extends JobTestBase {

	/** Logged in, the home avatar opens my space: profile, counters, my works and the chat's unread count. */
	@Test
	public void homeAvatarOpensMySpace() {
		// The chat client logs in as member 13800000003 and sends a message to 13800000002 before
		// that member logs in, so the receiver has at least one unread message.
		EMClient.getInstance().login("13800000003", "", quiet());
		EMClient.getInstance().chatManager().sendMessage("13800000002", "你好");
		login("13800000002", "654321");
		open(MainActivity.class).click("left_imageview");
		assertEquals(MySpace.class, d.top().getClass());
		assertEquals("苏小雨", d.text("tv_nick_name"));
		assertEquals("杭州", d.text("tv_city"));
		assertEquals("签名：一蓑烟雨任平生", d.text("tv_qianming"));
		assertEquals("1", d.text("tv_guanzhu_num"));
		assertEquals("2", d.text("tv_fensi_num"));
		assertEquals("1", d.text("msg_number"));
		assertEquals("我的作品(3)", d.text("tv_zuopin_num"));
		assertEquals(3, d.rows("list_likes"));
		assertEquals("发起(3)", d.text("tv_huati_faqi_num"));
		assertEquals("参与(1)", d.text("tv_huati_canyu_num"));
		assertEquals("作品(1)", d.text("tv_shoucang_zp_num"));
		// mail_number is checked against the chat client's own unread count rather than a fixed
		// number.
		int unread = EMClient.getInstance().chatManager().getUnreadMsgsCount();
		assertTrue(unread > 0);
		assertEquals(String.valueOf(unread), d.text("mail_number"));
	}

	/** The avatar is changed from the album: the picked image is cropped, uploaded and set as my face. */
	@Test
	public void changeAvatarFromAlbum() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
		// A blank 400×300 PNG serves as the album picture.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
		login("13800000003", "111111").click("circleImageView1").click("\"从相册选择\"");
		d.pick(picture);
		// The crop request, the last intent sent, must ask for an output width of 300.
		assertEquals(300, d.sent.get(d.sent.size() - 1).getIntExtra("outputX", 0));
		d.pick(null);
		String face = backend.user("13800000003").get("face").getAsString();
		// The stored face must be a numbered jpg under /Uploads/face/; passing face as the message
		// shows the actual value if the match fails.
		assertTrue(face, face.matches("/Uploads/face/\\d+\\.jpg"));
		assertEquals("http://203.0.113.10" + face, App.getInstence().getUserInfo().getFace());
	}

	/** My notices: a follow opens the follower's space, a comment opens the work; once read the count is 0. */
	@Test
	public void noticesOpenTheFollowerAndTheWork() {
		login("13800000001", "123456");
		// Member 1 starts with 2 unread notices; the counter reads "0" after the list has been
		// opened and left.
		assertEquals("2", d.text("msg_number"));
		d.click("msg_number");
		assertEquals(NewsActivity.class, d.top().getClass());
		assertEquals(3, d.rows("poemlist"));
		d.click("\"赵云笺关注了你\"");
		assertEquals(OthersSpace.class, d.top().getClass());
		assertEquals("赵云笺", d.text("tv_nick_name"));
		d.back().click("\"苏小雨评论了你的作品《春日偶成》\"");
		assertEquals(PoetryDetail.class, d.top().getClass());
		assertEquals("1", d.top().getIntent().getStringExtra("aid"));
		d.back().back();
		assertEquals("0", d.text("msg_number"));
	}

	/** My works list, newest first; a row opens the work. */
	@Test
	public void myWorksOpenAWork() {
		login("13800000001", "123456").click("tv_works_more");
		assertEquals(MyWorks.class, d.top().getClass());
		assertEquals(3, d.rows("poemlist"));
		d.item("poemlist", 0);
		assertEquals(PoetryDetail.class, d.top().getClass());
		assertEquals("7", d.top().getIntent().getStringExtra("aid"));
	}

	/** My collections: works and topics tabs list what I collected; the article tab says the web app does it. */
	@Test
	public void myCollectionsByTab() {
		login("13800000001", "123456").click("tv_shoucang_zp_num");
		assertEquals(MyCollection.class, d.top().getClass());
		assertEquals(2, d.rows("poemlist"));
		d.click("radioButton2");
		assertEquals(1, d.rows("poemlist"));
		d.view("\"如何学习格律？\"");
		d.click("radioButton3");
		assertEquals("此处由webapp实现", ShadowToast.getTextOfLatestToast());
		// The article tab loads nothing: it only shows a toast and leaves the list at zero rows.
		assertEquals(0, d.rows("poemlist"));
	}

	/** My topics; a row opens the topic. */
	@Test
	public void myTopicsOpenATopic() {
		login("13800000001", "123456").click("tv_huati_faqi_num");
		assertEquals(MyTopic.class, d.top().getClass());
		assertEquals(2, d.rows("poemlist"));
		d.item("poemlist", 0);
		assertEquals("20", d.top().getIntent().getStringExtra("aid"));
	}

	/** Whom I follow, A–Z: the letter bar jumps, the filter opens a member; "find more" searches all members. */
	@Test
	public void myFollowsIndexFilterAndSearch() {
		login("13800000001", "123456").click("guanzhu");
		assertEquals(MyConcern.class, d.top().getClass());
		assertEquals(2, d.rows("list"));
		touchLetter("W");
		// The W member sorts second of the two, so the letter bar selects position 1.
		assertEquals(1, ((ListView) d.list("list")).getSelectedItemPosition());
		d.view("city_search_ed").requestFocus();
		d.type("city_search_ed", "王").settle().click("\"王墨\"");
		assertEquals(OthersSpace.class, d.top().getClass());
		// The filtered name opens OthersSpace with that member's uid passed as the "uid" extra.
		assertEquals("3", d.top().getIntent().getStringExtra("uid"));
		d.back().click("search_all");
		assertEquals(SearchFriends.class, d.top().getClass());
		// The all-members search reuses the id city_search_ed, and "赵" matches exactly one member.
		d.type("city_search_ed", "赵").settle();
		assertEquals(1, d.rows("list"));
		d.item("list", 0);
		assertEquals("赵云笺", d.text("tv_nick_name"));
	}

	/** My fans: follow one back (kept when the row is drawn again), then unfollow again. */
	@Test
	public void followFanBackAndUnfollow() {
		login("13800000001", "123456").click("fans");
		assertEquals(3, d.rows("friendslist"));
		// Adapter position 2 is the fan with uid 4; the box text switches between "加关注" and "已关注".
		CheckBox zhao = (CheckBox) row("friendslist", 2).findViewById(R.id.check);
		assertEquals("加关注", zhao.getText().toString());
		zhao.performClick();
		d.settle();
		assertEquals("已关注", zhao.getText().toString());
		assertTrue(follows("1", "4"));
		((BaseAdapter) d.list("friendslist").getAdapter()).notifyDataSetChanged(); // the row drawn again, as after a scroll
		d.settle();
		// The row is fetched again because notifyDataSetChanged may rebuild it; its label must
		// then come from the state kept for the row, not from the old view.
		zhao = (CheckBox) row("friendslist", 2).findViewById(R.id.check);
		assertEquals("已关注", zhao.getText().toString());
		zhao.performClick();
		d.settle();
		assertEquals("加关注", zhao.getText().toString());
		assertFalse(follows("1", "4"));
	}

	/** Another member's space from my fans: follow and unfollow; their works and topics. */
	@Test
	public void othersSpaceFollowWorksTopics() {
		login("13800000001", "123456").click("fans").click("\"赵云笺\"");
		assertEquals(OthersSpace.class, d.top().getClass());
		// Member 1 does not follow member 4 at the start, so guanzhu is unchecked; this test and
		// followFanBackAndUnfollow both end by unfollowing 4.
		assertFalse(((CheckBox) d.view("guanzhu")).isChecked());
		d.click("guanzhu");
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertTrue(follows("1", "4"));
		d.click("tv_works_more");
		assertEquals("赵云笺的作品", d.text("textView_title"));
		assertEquals(2, d.rows("poemlist"));
		d.back().click("tv_huati_faqi_num");
		assertEquals("赵云笺的话题", d.text("textView_title"));
		assertEquals(2, d.rows("poemlist"));
		d.back().click("tv_topic_more");
		d.view("\"古诗中的月亮\"");
		d.back().click("guanzhu");
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertFalse(follows("1", "4"));
	}

	/**
	 * Returns true at the first record whose uid and touid both match, comparing them as strings;
	 * with no match it returns false.
	 */
	private boolean follows(String uid, String touid) {
		synchronized (backend) {
			for (JsonElement e : backend.data("follows"))
				if (e.getAsJsonObject().get("uid").getAsString().equals(uid) && e.getAsJsonObject().get("touid").getAsString().equals(touid))
					return true;
		}
		return false;
	}

	/**
	 * getChildAt counts only visible children, so the list position is shifted by the first
	 * visible one; for example, position 2 with the first visible at 0 gives child 2, and a row
	 * scrolled off screen gives null.
	 */
	private View row(String list, int n) {
		return d.list(list).getChildAt(n - d.list(list).getFirstVisiblePosition());
	}


	/**
	 * Every callback method is empty, so a failed chat login goes unnoticed here and only shows in
	 * later asserts.
	 */
	private static EMCallBack quiet() {
		return new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		};
	}
}
