/*
 * Drives the contest screens end to end under Robolectric: each test logs in or stays a guest,
 * opens a screen by class or intent, acts on views named by id or quoted text, then checks both
 * the screen and the backend's "raceWorks" records. The nested provider answers contact queries so
 * the SMS forward can turn a picked contact into a phone number; it must be registered before that
 * pick's result is delivered. The work lookup lets assertions read vote counts, owners, statuses
 * and categories after the UI has acted.
 */
package com.galvovex.poetry.jobs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.activities.CommitProductionActivity;
import com.galvovex.poetry.activities.CompetingPlatformsActivity;
import com.galvovex.poetry.activities.DialogActivity;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.activities.MatchDetailsActivity;
import com.galvovex.poetry.activities.MatchPlatMyProductionActivity;
import com.galvovex.poetry.activities.MatchPlatformNewsActivity;
import com.galvovex.poetry.activities.MessageDetailInfoActivity;
import com.galvovex.poetry.activities.MyEventActivity;
import com.galvovex.poetry.activities.SearchResultActivity;
import com.galvovex.poetry.activities.SeedWorksActivity;
import com.galvovex.poetry.activities.SeedWorksDetailActivity;
import com.galvovex.poetry.activities.SubmitPoetryActivity;
import com.galvovex.poetry.activities.WinPrizeActivity;
import com.galvovex.poetry.activities.WinPrizeYearActivity;
import com.galvovex.poetry.activities.YueduPrizeListActivity;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.fragment.YueduFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContestTest extends JobTestBase {

	/** The phone's contacts: contact 7 has the number 139-0000-0009. */
	public static class Contacts extends ContentProvider {
		/**
		 * Selection, projection and sort arguments are ignored, so every query returns exactly one
		 * row: a URI under Phone.CONTENT_URI gets the number in a DATA1 column, and any other URI
		 * gets _ID "7".
		 */
		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
			MatrixCursor c = new MatrixCursor(new String[] { phones ? ContactsContract.CommonDataKinds.Phone.DATA1 : ContactsContract.Contacts._ID });
			c.addRow(new Object[] { phones ? "139-0000-0009" : "7" });
			return c;
		}

		/**
		 * onCreate reports success so the provider counts as loaded; the write methods change
		 * nothing and report no rows.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}


	/** The backend's contest work with this id or name. */
	private JsonObject work(String idOrName) {
		// A record matches on either its id or its name, and the first match wins; with no match
		// the method returns null, so a caller's chained get throws a NullPointerException.
		for (JsonElement e : backend.data("raceWorks"))
			if (idOrName.equals(e.getAsJsonObject().get("id").getAsString()) || idOrName.equals(e.getAsJsonObject().get("name").getAsString()))
				return e.getAsJsonObject();
		return null;
	}

	/** The hub (started by its intent) → news, the works tabs, the monthly and yearly prizes, and my works once logged in. */
	@Test
	public void contestHubLeadsToNewsWorksPrizesAndMyWorks() {
		// The login is needed for the final step, because "my works" sends a guest to
		// LoginActivity, as the sign-out test shows.
		login("13800000004", "222222");
		open(CompetingPlatformsActivity.class);
		assertEquals("投稿进行中，优秀作品入选种子作品", d.text("textView_summary"));
		d.click("\"赛事新闻\"");
		assertEquals(MatchPlatformNewsActivity.class, d.top().getClass());
		assertNotNull(d.find("\"五月获奖名单公布\""));
		// News row 1 opens an article; the check reads the WebView's last loaded URL and expects
		// it to end with rnd.do?id=602.
		d.item("listview_competingplatforms", 1);
		assertTrue(shadowOf((WebView) d.view("webview_meiri")).getLastLoadedUrl().endsWith("/sc_business/rnd.do?id=602"));
		// The first back leaves the article and the second leaves the news list, so the next click
		// lands on the hub.
		d.back().back().click("\"种子作品\"");
		assertEquals(SeedWorksActivity.class, d.top().getClass());
		assertNotNull(d.find("\"春江夜泊\""));
		d.click("\"词\"");
		// settle lets the tab switch finish before the static TabPageIndicator.typeFlag is read;
		// it should hold 1 after this tab tap.
		d.settle();
		assertEquals(1, TabPageIndicator.typeFlag);
		assertNotNull(d.find("\"浣溪沙·春晴\""));
		// Hub rows 3 and 4 open the monthly and the yearly prize screens.
		d.back().item("listview_competingplatforms", 3);
		assertEquals(WinPrizeActivity.class, d.top().getClass());
		assertEquals("2016", d.text("textview_year"));
		// The first month cell should open the list titled for May, which holds the May work.
		d.click("textview_winprize_subinfo_content0");
		assertEquals(YueduPrizeListActivity.class, d.top().getClass());
		assertEquals("5月获奖作品", d.text("textView_title"));
		assertNotNull(d.find("\"夏日荷塘\""));
		d.back().back().item("listview_competingplatforms", 4);
		assertEquals(WinPrizeYearActivity.class, d.top().getClass());
		assertEquals("一等奖", d.text("textview_year_one"));
		assertNotNull(d.find("\"浣溪沙·春晴\""));
		d.back().click("\"我的作品\"");
		assertEquals(MatchPlatMyProductionActivity.class, d.top().getClass());
		assertEquals("灯火", d.text("textView_myduction_title"));
		assertEquals("种子作品", d.text("textview_myduction_status"));
	}

	/** A prize tab whose address ends in a query with Chinese keeps that query's separators, and lists just its month's works. */
	@Test
	public void prizeTabKeepsTheQueryOfAChineseAddress() {
		// The fragment is hosted directly with a KeyUrl whose last query value is non-ASCII.
		// Finding the June work and not the May one shows that month=6 reached the backend intact.
		Bundle args = new Bundle();
		args.putString("KeyUrl", "http://wap.app-host.example/sc_business/gpwl.do?race_id=1&year=2016&month=6&t=诗");
		host(Fragment.instantiate(RuntimeEnvironment.getApplication(), YueduFragment.class.getName(), args));
		assertNotNull(d.find("\"灯火\""));
		assertNull(d.find("\"夏日荷塘\"")); // a work of May
	}

	/** A work's page: vote (once a day per work → 1002, again too soon → 1003), forward by SMS to a picked contact, copy on long press. */
	@Test
	public void readVoteForwardAndCopyAContestWork() {
		login("13800000002", "654321");
		// vote_num "3" is the starting count, so one accepted vote should show "(4)", and the
		// backend record should also read 4.
		d.start(intent(SeedWorksDetailActivity.class).putExtra("wid", "504").putExtra("type_id", "vote").putExtra("vote_num", "3"));
		assertEquals("灯火", d.text("textView_content_title"));
		assertNotNull(d.find("\"作者:138****0004\""));
		d.click("voteBtn_layout");
		d.settle();
		assertEquals("(4)", d.text("piaoshu_textView"));
		assertEquals("4", work("504").get("vote_count").getAsString());
		// A second vote on the same work is refused with a toast.
		d.click("voteBtn_layout");
		d.settle();
		assertEquals("超出投票次数限制", ShadowToast.getTextOfLatestToast());
		// A long press copies the title and the body lines, each followed by a newline, including
		// the last.
		d.press("textView_content");
		assertEquals("灯火\n城市睡了，\n一盏灯还醒着。\n",
				((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		// the share menu's SMS entry (absent from the tree) sets this flag; the page asks on its next resume
		SeedWorksDetailActivity.isShowSmsDialog = true;
		// Pausing and resuming the topmost activity makes it check the flag and show the SMS
		// dialog.
		d.stack.get(d.stack.size() - 1).pause().resume();
		d.click("dialog_button_ok");
		assertEquals(Intent.ACTION_GET_CONTENT, d.sent.get(0).getAction());
		// The activity queries contacts when it handles the picked result, so the provider has to
		// exist first.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// The returned URI names contact 7, which the provider resolves to 139-0000-0009.
		shadowOf(d.top()).receiveResult(d.sent.get(0), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
		d.settle().click("dialog_button_ok");
		Intent sms = d.sent.get(1);
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The body joins "ZF", the work id and the number with '+', with the dashes removed:
		// 139-0000-0009 becomes 13900000009, giving ZF+504+13900000009.
		assertEquals("1069000000", sms.getStringExtra("address"));
		assertEquals("ZF+504+13900000009", sms.getStringExtra("sms_body"));
		// A vote on another work straight after is refused as too frequent, and work 503 stays at
		// 5.
		d.start(intent(SeedWorksDetailActivity.class).putExtra("wid", "503").putExtra("type_id", "vote")).click("voteBtn_layout");
		d.settle();
		assertEquals("投票频繁,请稍后再投", ShadowToast.getTextOfLatestToast());
		assertEquals("5", work("503").get("vote_count").getAsString());
	}

	/** Search the works of the chosen tab by title; an empty keyword is refused; the result pages by ten. */
	@Test
	public void searchContestWorksByTitle() {
		// Twelve copies of work 503 get ids 900 to 911, distinct titles and category 1004. That is
		// more than one ten-row page, so paging can be checked.
		for (int i = 0; i < 12; i++) {
			JsonObject w = work("503").deepCopy();
			w.addProperty("id", String.valueOf(900 + i));
			w.addProperty("name", "春曲" + i);
			w.addProperty("category_id", "1004");
			backend.data("raceWorks").add(w);
		}
		// The tab is chosen before the search screen opens, so the search runs over that tab's
		// works.
		d.start(intent(SeedWorksActivity.class).putExtra("type_id", "seed")).click("\"散曲\"").click("right_button");
		// Searching with an empty box only shows the keyword prompt.
		d.click("iv_search_btn");
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
		d.click("choose_type_tv").click("\"标题\"");
		d.type("et_search_info", "春").click("iv_search_btn");
		d.settle();
		assertEquals(SearchResultActivity.class, d.top().getClass());
		// The first page shows ten of the twelve matches. Toggling the match buttons keeps ten,
		// and a pull up adds the other two: 10 + 2 = 12.
		assertEquals(10, d.rows("list"));
		d.click("subMatch").click("mainMatch");
		assertEquals(10, d.rows("list"));
		d.pull("list", true);
		assertEquals(12, d.rows("list"));
		// Scrolling back to the top lets the first row's view exist before it is looked up.
		d.list("list").setSelection(0);
		assertNotNull(d.settle().find("\"春曲0\""));
		// A new search from the result screen keeps SearchResultActivity on top.
		d.click("\"搜索\"").type("et_search_info", "春").click("iv_search_btn");
		assertEquals(SearchResultActivity.class, d.top().getClass());
	}

	/** Submit through the group dialog (a '#' is refused first), then MatchDetails → my contest: a message, and a categorised entry. */
	@Test
	public void submitContestEntries() {
		login("13800000001", "123456");
		open(CompetingPlatformsActivity.class).click("\"我要投稿\"");
		assertEquals(DialogActivity.class, d.top().getClass());
		d.click("button_group_adult");
		assertEquals(CommitProductionActivity.class, d.top().getClass());
		// The '#' in the title triggers the special-character refusal, so nothing is submitted
		// yet.
		d.type("tv_title", "春#日").type("textView_content", "春风又绿江南岸").click("button_woyaocansai");
		assertEquals("作品中包含特殊字符$@#%&*￥，请检查", ShadowToast.getTextOfLatestToast());
		// Once the title is fixed, the entry is stored with user_id "1" and status "0", and the
		// screen returns to the hub.
		d.type("tv_title", "春日").click("button_woyaocansai");
		assertEquals(CompetingPlatformsActivity.class, d.top().getClass());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", work("春日").get("user_id").getAsString());
		assertEquals("0", work("春日").get("status").getAsString());

		// The race record is built by hand and passed as the newsColumnInfo extra, with its end
		// flag set to "0".
		NewsColumnInfo race = new NewsColumnInfo();
		race.setId("1");
		race.setIsEnd("0");
		race.setHref("http://wap.poetryplatform.example/sc_business/rnd.do?id=601");
		d.start(intent(MatchDetailsActivity.class).putExtra("newsColumnInfo", race)).click("button_woyaocansai");
		assertEquals(MyEventActivity.class, d.top().getClass());
		d.click("\"消息\"");
		// settle lets the message list load before its first row is opened.
		d.settle().item("list", 0);
		assertEquals(MessageDetailInfoActivity.class, d.top().getClass());
		assertEquals("每篇作品不超过139个字。", d.text("tv_message_content"));
		d.back().click("button_woyaocansai");
		assertEquals(SubmitPoetryActivity.class, d.top().getClass());
		// The category picked here is stored as type_id "1002".
		d.type("editText_production_name", "秋夜").type("editText_production_info", "月落乌啼霜满天").click("peotry_type_layout").click("\"词\"");
		d.click("button_woyaocansai");
		assertEquals("作品提交成功，是否继续提交？", d.text("dialog_msg"));
		// Declining the "continue?" dialog returns to MyEventActivity.
		d.click("dialog_button_cancel");
		assertEquals(MyEventActivity.class, d.top().getClass());
		assertEquals("1002", work("秋夜").get("type_id").getAsString());
	}

	/** Signing out (PersonalSetting → 退出登录) makes the guest current again: the contest's "my works" asks for a login once more. */
	@Test
	public void signingOutSendsTheContestBackToLogin() {
		// The chain opens settings, taps sign out and confirms it in the dialog.
		login("13800000003", "111111").click("rl_space_setting").click("signout").click("\"退出登录\"");
		// After signing out, "my works" asks for a login again, as it does for a guest.
		open(CompetingPlatformsActivity.class).click("\"我的作品\"");
		assertEquals(LoginActivity.class, d.top().getClass());
	}
}
