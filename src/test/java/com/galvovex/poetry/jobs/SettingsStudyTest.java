package com.galvovex.poetry.jobs;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.galvovex.poetry.ConfigManager;
import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.activities.BiSaiWebViewActivity;
import com.galvovex.poetry.activities.FeedBackActivity;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.activities.PeotrySearchActivity;
import com.galvovex.poetry.activities.PoetryStudyActivity;
import com.galvovex.poetry.activities.QuestionAnswerActivity;
import com.galvovex.poetry.activities.SettingsActivity;
import com.galvovex.poetry.activities.ThemeSearchResultActivity;
import com.galvovex.poetry.activities.WebViewActivity;
import com.galvovex.poetry.activities.XiehouActivity;
import com.galvovex.poetry.fragment.NewsHistoryFragment;
import com.galvovex.poetry.fragment.PoetryStudyFragment;
import com.galvovex.poetry.fragment.ZhongZiZuoPinFragment;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.DialogUtils;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.galvovex.poetry.xeb.XebParser;
import com.google.gson.JsonObject;
import com.mitano.poetry.college.CollegeMain;
import com.mitano.poetry.college.ThemeDetail;
import com.mitano.poetry.complete.MyConcern;
import com.mitano.poetry.complete.PublishActivity;
import com.mitano.poetry.space.Mypoem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, feedback and update; the study course and the keyword cloud; the screens that stand alone. */
public class SettingsStudyTest extends JobTestBase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Logged out the first row offers login; after a login it shows the masked mobile, and logout makes the guest current again. */
	@Test
	public void settingsLogInAndOut() throws Exception {
		open(SettingsActivity.class);
		assertEquals("账号登录", d.text("textView_settings_title"));
		d.click("button_settings");
		assertEquals(LoginActivity.class, d.top().getClass());
		d.type("editText_username", "13800000001").type("editText_password", "123456").click("button_login");
		while (d.top().getClass() != SettingsActivity.class) d.back();
		assertEquals("138****0001", d.text("textView_settings_title"));
		assertEquals("注销", d.text("button_settings_textview"));
		d.click("button_settings").click("\"确定\"");
		assertEquals("账号登录", d.text("textView_settings_title"));
		UserSqlManager users = new UserSqlManager(app);
		assertTrue(users.isDefaultUser(users.getCurrentUser()));
		assertEquals("", JPushInterface.getAlias());
	}

	/** The switches store mobile data (its opposite is wifi only), contacts, SMS and message alerts. */
	@Test
	public void settingsSwitchesAreStored() {
		open(SettingsActivity.class);
		for (int n = 0; n < 4; n++) d.click("toggleButton", n);
		assertTrue(new ConfigManager(app).isWifiOnly());
		assertFalse(SharePrefenceUtils.isAccessMobileNet());
		assertFalse(SharePrefenceUtils.isAccessContacts());
		assertFalse(SharePrefenceUtils.isAccessSms());
		assertFalse(SharePrefenceUtils.isAccessNewsNotes());
	}

	/** Feedback refuses an empty text, then sends one through cfb.do and closes. */
	@Test
	public void feedbackIsSent() {
		open(SettingsActivity.class).item("listview_settings", 6);
		assertEquals(FeedBackActivity.class, d.top().getClass());
		d.click("\"提交\"");
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		d.type("et_content", "希望增加宋词 & 元曲").click("\"提交\"");
		assertEquals("反馈成功，感谢您的意见", ShadowToast.getTextOfLatestToast());
		assertEquals(SettingsActivity.class, d.top().getClass());
		JsonObject last = backend.data("feedback").get(backend.data("feedback").size() - 1).getAsJsonObject();
		assertEquals("希望增加宋词 & 元曲", last.get("content").getAsString());
	}

	private void assertInstalls(Intent install) {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("110.apk", apk.getName());
		assertEquals(8192, apk.length());
	}

	/** "check update" shows the notes of the newer version; download fetches the APK, checks its md5 and opens the installer. */
	@Test
	public void updateDownloadsAndInstalls() {
		open(SettingsActivity.class).item("listview_settings", 7);
		assertEquals("1.修复已知问题\n2.新增大赛投稿", d.text("dialog_content"));
		d.click("dialog_button_ok_download");
		assertInstalls(d.sent.get(0));
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
	}

	/** A download left to the background ends in a notification; the next check offers to install, and so does a tap on the notification. */
	@Test
	public void backgroundDownloadNotifies() throws Exception {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		open(SettingsActivity.class).item("listview_settings", 7);
		d.view("dialog_button_ok_download").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the download dialog shows; the service has not run yet
		d.click("\"后台下载\"");
		d.item("listview_settings", 7);
		assertEquals("下载完成", d.text("dialog_title"));
		d.click("dialog_button_cancle");
		shadowOf(nm).getNotification(165191050).contentIntent.send();
		d.settle();
		assertInstalls(d.sent.get(0));
		assertEquals("", SharePrefenceUtils.getUpdateFilePath());
	}

	/** A client already at the newest version is told so. */
	@Test
	public void updateWhenCurrentSaysSo() {
		JsonObject u = backend.data("appUpdate").get(0).getAsJsonObject();
		String ver = u.get("ver").getAsString();
		u.addProperty("ver", "1.0");
		try {
			open(SettingsActivity.class).item("listview_settings", 7);
			assertTrue(d.find("\"当前已是最新版本\"") != null);
		} finally {
			u.addProperty("ver", ver);
		}
	}

	/** UpdateCheckDialogFragment asks ver_inp.do and offers the download link of the new version. */
	@Test
	public void updateCheckDialogOffersTheDownload() {
		open(SettingsActivity.class);
		DialogUtils.showPogressDialog(((FragmentActivity) d.top()).getSupportFragmentManager(), 0);
		d.settle();
		assertTrue(d.find("\"发现新版本，是否下载更新？\"") != null);
		assertTrue(d.text("dialog_content").endsWith("2.新增大赛投稿"));
		d.click("\"下载\"");
		Intent view = d.sent.get(d.sent.size() - 1);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith("/apk/poetry-1.1.0.apk"));
	}

	/** The study course shows channels.do's columns as tabs and each column's lessons; a lesson opens as a page. */
	@Test
	public void studyCourseOpensALesson() {
		open(PoetryStudyActivity.class);
		assertTrue(d.find("\"格律入门\"") != null);
		assertEquals(3, d.rows("list"));
		d.item("list", 0);
		assertEquals(QuestionAnswerActivity.class, d.top().getClass());
		assertEquals("第三课：意象", d.text("textView_title"));
		assertTrue(shadowOf((WebView) d.view("webview_question_answer")).getLastLoadedUrl().endsWith("/sc_summary/art.do?id=1203"));
		d.back();
		assertEquals(3, d.rows("list"));
	}

	/** PoetryStudyFragment shows a column's lessons and opens one. */
	@Test
	public void studyFragmentOpensALesson() {
		host(PoetryStudyFragment.newInstance("http://wap.portal.example/sc_summary/cl.do?cid=1101"));
		assertEquals(3, d.rows("list"));
		d.item("list", 0);
		assertEquals(QuestionAnswerActivity.class, d.top().getClass());
	}

	/** The keyword cloud shows ghw.do's words upright; a word opens the search, another type reloads the words. */
	@Test
	public void keywordCloudSearchesAWord() {
		open(PeotrySearchActivity.class);
		assertTrue(d.find("\"春\\n风\"") != null);
		d.click("choose_type_tv").item("type_listview", 1);
		assertEquals("朝代", d.text("choose_type_tv"));
		assertTrue(d.find("\"春\\n风\"") == null);
		d.click("\"离\\n别\"");
		assertEquals(ThemeSearchResultActivity.class, d.top().getClass());
		assertEquals("离别", d.top().getIntent().getStringExtra("keyword"));
	}

	/** The college's four tabs list sample pieces (PieceListAdapter); a piece opens the topic detail. */
	@Test
	public void collegeTabsOpenTheDetail() {
		open(CollegeMain.class);
		assertEquals(10, d.rows("poemlist"));
		assertEquals("何为古绝，何为律绝", d.text("text_title"));
		d.click("radioButton2");
		assertEquals("五言绝句和七言绝句在风格上有什么不同的追求", d.text("text_title"));
		d.item("poemlist", 0);
		assertEquals(ThemeDetail.class, d.top().getClass());
		assertEquals("2015-01-12", d.text("time"));
	}

	/** Leaves every open screen, so the next one opened by its intent starts a task of its own. */
	private void alone() {
		while (!d.stack.isEmpty()) d.stack.remove(d.stack.size() - 1).pause().stop().destroy();
	}

	/** The static sample pages: the encounter card (its OK closes it), the followed feed and the sample poems. */
	@Test
	public void samplePagesShow() {
		open(XiehouActivity.class).click("dialog_button_ok");
		assertTrue(d.stack.isEmpty());
		open(MyConcern.class);
		assertEquals(10, d.rows("pullToRefreshListView1"));
		host(new Mypoem());
		assertEquals(10, d.rows("poemlist"));
	}

	/** Complete.Fragment.Mypoem asks a guest to log in, and lists a member's own works. */
	@Test
	public void myPoemsListsOwnWorks() {
		host(new com.mitano.poetry.complete.Fragment.Mypoem());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		login("13800000001", "123456");
		host(new com.mitano.poetry.complete.Fragment.Mypoem());
		assertEquals(3, d.rows("poemlist"));
	}

	/** PublishActivity refuses an empty title, then publishes a doggerel (member_fabu type 1) and closes. */
	@Test
	public void publishADoggerel() {
		login("13800000001", "123456");
		alone();
		open(PublishActivity.class).click("button_woyaocansai");
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		d.type("tv_title", "打油").type("textView_content", "早起不见日，\n原是在云里。").click("button_woyaocansai");
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(d.stack.isEmpty());
		JsonObject w = backend.data("works").get(backend.data("works").size() - 1).getAsJsonObject();
		assertEquals("打油 1 1", w.get("title").getAsString() + " " + w.get("uid").getAsString() + " " + w.get("type").getAsString());
	}

	/** The contest web page loads the url it is given. */
	@Test
	public void contestWebPageLoadsItsUrl() {
		d.start(new Intent(app, BiSaiWebViewActivity.class).putExtra("url", "http://203.0.113.10/Index/bisai/uid/1"));
		assertEquals("http://203.0.113.10/Index/bisai/uid/1", shadowOf((WebView) d.view("webview_meiri")).getLastLoadedUrl());
	}

	/** NewsHistoryFragment pages a column and opens an item as a web page; ZhongZiZuoPinFragment lists a category's seed works. */
	@Test
	public void newsHistoryAndSeedWorksList() {
		Fragment news = new NewsHistoryFragment();
		Bundle args = new Bundle();
		args.putString("href", "http://wap.portal.example/sc_summary/cl.do?cid=1101");
		news.setArguments(args);
		host(news);
		assertEquals(3, d.rows("list"));
		d.item("list", 2);
		assertEquals(WebViewActivity.class, d.top().getClass());
		assertTrue(d.top().getIntent().getDataString().endsWith("art.do?id=1201"));
		host(ZhongZiZuoPinFragment.newInstance("http://wap.portal.example/sc_business/grwl.do?race_id=1&category_id=1001"));
		assertEquals(3, d.rows("list"));
	}

	/** XebParser opens a book through the XEB stand-in, reads its empty block table and closes, clearing its cache. */
	@Test
	public void xebParserReadsAnEmptyBook() throws Exception {
		XebParser p = new XebParser(app, new File(app.getFilesDir(), "book.xeb").getPath());
		p.init();
		assertEquals(null, p.loadCoverBlockInfo());
		assertEquals(null, p.nextBlockInfo());
		new File(p.getCachePath(), "12").createNewFile();
		p.close();
		assertFalse(new File(p.getCachePath()).exists());
	}
}
