package com.galvovex.poetry.jobs;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.dalrevex.SharePreference;
import com.galvovex.poetry.App;
import com.galvovex.poetry.ConfigManager;
import com.galvovex.poetry.Driver;
import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.activities.MainActivity;
import com.galvovex.poetry.activities.UserGuideActivity;
import com.hyphenate.chat.EMClient;
import com.viewpagerindicator.CustomFillCirclePageIndicator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends JobTestBase {

	/** An app whose previous run saved a "remember me" login: the prefs exist before App.onCreate runs. */
	public static class SavedLoginApp extends Driver.Device {
		@Override
		public void onCreate() {
			SharePreference.writeLogin(this, "13800000001", "123456", "1");
			super.onCreate();
		}
	}

	private int page() {
		return ((ViewPager) d.view("pager")).getCurrentItem();
	}

	/** The first start shows the splash, then the guide: five pages under a fill-circle indicator, the last one the permissions page. */
	@Test
	public void firstStartShowsTheFivePageGuide() {
		d.launch();
		assertEquals(UserGuideActivity.class, d.top().getClass());
		assertTrue(d.view("indicator") instanceof CustomFillCirclePageIndicator);
		for (int i = 1; i <= 5; i++) {
			d.swipe("pager");
			assertEquals(Math.min(i, 4), page());
		}
		assertEquals("允许使用移动网络", d.text("cb_access_mobile_net"));
	}

	/** "free experience" opens the home screen with its guide, which closes; a later start skips both guides. */
	@Test
	public void freeExperienceOpensHomeAndLaterStartsSkipTheGuide() {
		d.launch();
		for (int i = 0; i < 4; i++) d.swipe("pager");
		d.click("bt_experience");
		assertEquals(MainActivity.class, d.top().getClass());
		assertEquals(1, d.stack.size());
		d.click("ib_guide_main");
		assertNull(d.find("rl_guide_main"));
		d.launch();
		assertEquals(MainActivity.class, d.top().getClass());
		assertNull(d.find("rl_guide_main"));
	}

	/** The guide's two boxes are stored; mobile data off means wifi only, the SMS box also covers contacts. */
	@Test
	public void guidePermissionBoxesAreStored() {
		d.launch();
		for (int i = 0; i < 4; i++) d.swipe("pager");
		assertTrue(((CheckBox) d.view("cb_access_mobile_net")).isChecked());
		assertTrue(((CheckBox) d.view("cb_access_sms")).isChecked());
		d.click("cb_access_mobile_net").click("cb_access_sms");
		Context app = RuntimeEnvironment.getApplication();
		assertFalse(app.getSharedPreferences("pertry", 0).getBoolean("mobilenet", true));
		assertTrue(new ConfigManager(app).isWifiOnly());
		assertFalse(app.getSharedPreferences("pertry", 0).getBoolean("sms", true));
		assertFalse(app.getSharedPreferences("pertry", 0).getBoolean("contacts", true));
		d.click("cb_access_mobile_net");
		assertFalse(new ConfigManager(app).isWifiOnly());
	}

	/** With no saved login the start's silent login is refused and the app stays logged out. */
	@Test
	public void startWithNothingSavedStaysLoggedOut() {
		d.launch();
		assertFalse(App.getInstence().getIsLogin());
		assertNull(App.getInstence().getUid());
	}

	/** A saved login signs in at start: uid kept, chat signed in, push alias set. */
	@Test
	@Config(application = SavedLoginApp.class)
	public void startWithSavedLoginSignsIn() {
		d.launch();
		assertTrue(App.getInstence().getIsLogin());
		assertEquals("1", App.getInstence().getUid());
		assertEquals("13800000001", EMClient.getInstance().getCurrentUser());
		assertEquals("1", JPushInterface.getAlias());
	}
}
