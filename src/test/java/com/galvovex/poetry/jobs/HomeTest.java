package com.galvovex.poetry.jobs;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.galvovex.poetry.Driver;
import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.activities.MainActivity;
import com.galvovex.poetry.activities.PicNewsHistoryActivity;
import com.galvovex.poetry.activities.WebViewActivity;
import com.galvovex.poetry.util.SharePrefenceUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.viewpagerindicator.widget.AutoSlideViewPagerAdapterInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends JobTestBase {

	private static final String HOST = "http://203.0.113.10";
	/** The seed's home banners in carousel order, id and title; the carousel slides by itself, so tests read the page on screen. */
	private static final String[][] BANNERS = { { "51", "第三届诗词大赛开幕" }, { "52", "春日诗会" }, { "53", "汇友作品精选" } };

	private String loaded(String webViewId) {
		return shadowOf((WebView) d.view(webViewId)).getLastLoadedUrl();
	}

	/** Back on the home screen asks first; cancel stays, OK closes the app. */
	@Test
	public void backOnHomeAsksThenCloses() {
		open(MainActivity.class).back();
		assertEquals("确定要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		d.click("\"取消\"");
		assertEquals(MainActivity.class, d.top().getClass());
		d.back().click("\"确定\"");
		assertTrue(d.stack.isEmpty());
	}

	/** The home banner shows the carousel banners with a dot each, slides by itself, and a tap opens the banner's page. */
	@Test
	public void homeBannerSlidesAndOpensItsPage() {
		open(MainActivity.class);
		ViewPager pager = (ViewPager) d.view("pager");
		assertEquals(3, ((AutoSlideViewPagerAdapterInterface) pager.getAdapter()).getRealCount());
		String id = BANNERS[pager.getCurrentItem()][0];
		d.click("imageView");
		assertEquals(WebViewActivity.class, d.top().getClass());
		assertEquals(HOST + "/Index/news/id/" + id, d.top().getIntent().getDataString());
		d.back();
		int first = pager.getCurrentItem();
		d.waitFor(Duration.ofSeconds(4));
		assertNotEquals(first, pager.getCurrentItem());
	}

	/** The news history loads page 1, a pull up adds page 2, one more finds the end; a row opens its article. */
	@Test
	public void newsHistoryPagesToTheEnd() {
		open(MainActivity.class).click("\"往期\"");
		assertEquals(PicNewsHistoryActivity.class, d.top().getClass());
		assertEquals(10, d.rows("poemlist"));
		d.pull("poemlist", true);
		assertEquals(12, d.rows("poemlist"));
		d.pull("poemlist", true);
		assertEquals(12, d.rows("poemlist"));
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		d.item("poemlist", 11);
		assertEquals(HOST + "/Index/news/id/72", d.top().getIntent().getDataString());
	}

	/** With no history at all the list shows the no-data view. */
	@Test
	public void emptyNewsHistoryShowsNoData() {
		JsonArray saved;
		synchronized (backend) {
			saved = backend.data("banners").deepCopy();
			JsonArray keep = new JsonArray();
			for (JsonElement b : saved)
				if (!"0".equals(b.getAsJsonObject().get("type").getAsString())) keep.add(b);
			backend.data("banners").asList().clear();
			backend.data("banners").addAll(keep);
		}
		try {
			open(PicNewsHistoryActivity.class);
			assertEquals(0, d.rows("poemlist"));
			View empty = d.list("poemlist").getEmptyView();
			assertTrue(empty.isShown());
			assertEquals(R.drawable.iv_not_has_data, shadowOf(((ImageView) empty).getDrawable()).getCreatedFromResId());
		} finally {
			synchronized (backend) {
				backend.data("banners").asList().clear();
				backend.data("banners").addAll(saved);
			}
		}
	}

	/** The article page shows its title, loads the page and shares it through the system chooser. */
	@Test
	public void articleLoadsAndShares() {
		String[] banner = BANNERS[((ViewPager) open(MainActivity.class).view("pager")).getCurrentItem()];
		d.click("imageView");
		assertNotEquals("每日一诗", d.text("textView_title")); // the screen sets its own title over the layout's
		assertEquals(HOST + "/Index/news/id/" + banner[0], loaded("webview_meiri"));
		d.click("button_right");
		Intent chooser = d.sent.get(d.sent.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(banner[1], send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(HOST + "/Index/news/id/" + banner[0]));
	}

	/** On mobile data without the user's consent the article is not loaded; on wifi it is. */
	@Test
	public void articleOnMobileDataNeedsConsent() {
		SharePrefenceUtils.setAccessMobileNet(false);
		Driver.network(ConnectivityManager.TYPE_MOBILE);
		d.settle();
		open(MainActivity.class).click("imageView");
		assertNull(loaded("webview_meiri"));
		d.back();
		Driver.network(ConnectivityManager.TYPE_WIFI);
		d.settle();
		d.click("imageView");
		assertTrue(loaded("webview_meiri").startsWith(HOST + "/Index/news/id/")); // the banner on screen by then
	}

	/** The toolbar's web sections open the web page screen on their addresses. */
	@Test
	public void toolbarWebSectionsOpenTheirPages() {
		open(MainActivity.class);
		String[][] sections = { { "textViewGengDuo", "http://weidian.com/?userid=000000000" },
				{ "textViewShicigelv", "http://poetry-rules.example/m/" }, { "textViewZiXiuKe", "http://poetry-school.example/Xueyuan" } };
		for (String[] s : sections) {
			d.click(s[0]);
			assertEquals(com.mitano.poetry.WebViewActivity.class, d.top().getClass());
			assertEquals(s[1], loaded("webview_meiri"));
			d.click("back");
		}
	}

	/** 参赛 while logged out asks to log in. */
	@Test
	public void contestWhileLoggedOutAsksToLogIn() {
		open(MainActivity.class).click("textViewCanSai");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class, d.top().getClass());
	}

	/** 参赛 when logged in opens the contest page the server names for the user. */
	@Test
	public void contestWhenLoggedInOpensItsPage() {
		login("13800000001", "123456");
		open(MainActivity.class).click("textViewCanSai");
		assertEquals(com.mitano.poetry.WebViewActivity.class, d.top().getClass());
		assertEquals(HOST + "/Index/bisai/uid/1", loaded("webview_meiri"));
	}
}
