/*
 * Tests of the personal settings screen reached from a logged-in member's space, covering profile
 * edits, the privacy lists, the basic switches, cache clearing, sharing the app and feedback. Each
 * test drives the screens and then checks two things: the text they show, and the records kept
 * under backend for member 13800000001, which are read through field and privacy. Most tests start
 * from settings(), which logs in and opens PersonalSetting. clearCacheAfterConfirm instead logs in
 * through LoginActivity with the remember-password box ticked, so that there is a saved login for
 * the cache clear to remove.
 */
package com.galvovex.poetry.jobs;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dalrevex.city.City;
import com.galvovex.poetry.App;
import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.activities.UserGuideActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitano.poetry.space.ChangeEdit;
import com.mitano.poetry.space.FeedBackActivity;
import com.mitano.poetry.space.PersonalSetting;
import com.mitano.poetry.space.privacy.FriendsList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SpaceSettingsTest extends JobTestBase {

	/**
	 * The assert on PersonalSetting makes a test fail here, at the entry step, if the space's
	 * settings row no longer opens that screen.
	 */
	private void settings() {
		login("13800000001", "123456").click("rl_space_setting");
		assertEquals(PersonalSetting.class, d.top().getClass());
	}

	/**
	 * Reads one field of the stored user record as a string; a key missing from the record makes
	 * Gson return null and getAsString then throws.
	 */
	private String field(String key) {
		return backend.user("13800000001").get(key).getAsString();
	}

	/** Nickname, signature, sex, city (by the A–Z bar) and birthday, each saved and shown back. */
	@Test
	public void editProfileFields() {
		settings();
		d.click("user_nicheng").type("ed_result", "清风客").click("button_right");
		assertEquals("昵称：清风客", d.text("user_nicheng"));
		d.click("user_qianming").type("ed_result", "明月松间照").click("button_right");
		assertEquals("签名：明月松间照", d.text("user_qianming"));
		d.click("user_sex").click("sex_1");
		assertEquals("性别：女", d.text("user_sex"));
		// touchLetter("H") must select a row whose pinyin initial is H; the name shown back is the
		// part before "市", so "杭州市" would appear as "城市：杭州".
		d.click("tv_city_select");
		touchLetter("H");
		int at = ((ListView) d.list("list")).getSelectedItemPosition();
		String city = ((City) d.list("list").getItemAtPosition(at)).getName();
		assertEquals("H", ((City) d.list("list").getItemAtPosition(at)).getFirstPY());
		d.item("list", at);
		assertEquals("城市：" + city.split("市")[0], d.text("tv_city_select"));
		d.click("tv_birthday_select");
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is May, and the label and the stored value
		// carry no zero padding: "1991-5-2".
		picker.updateDate(1991, 4, 2);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		d.settle();
		assertEquals("生日：1991-5-2", d.text("tv_birthday_select"));
		assertEquals(Arrays.asList("清风客", "明月松间照", "1", city.split("市")[0], "1991-5-2"),
				Arrays.asList(field("nickname"), field("zhuangtai"), field("sex"), field("city"), field("birthday")));
		d.back();
		assertEquals("清风客", d.text("tv_nick_name"));
	}

	/** An empty nickname is refused and nothing is saved. */
	@Test
	public void emptyNicknameIsRefused() {
		settings();
		// The typed text is a single space, so a blank nickname counts as empty. The screen stays
		// on ChangeEdit and the stored nickname keeps its earlier value.
		d.click("user_nicheng").type("ed_result", " ").click("button_right");
		assertEquals("昵称不可为空", ShadowToast.getTextOfLatestToast());
		assertEquals(ChangeEdit.class, d.top().getClass());
		assertEquals("李清风", field("nickname"));
	}

	/** "hide my updates from": add a fan from the friends list, then remove another in remove mode. */
	@Test
	public void privacyListAddAndRemove() {
		settings();
		d.click("tv_privacy_setting").click("pinbi");
		assertEquals("不让他（她）看我的动态", d.text("titleView"));
		assertEquals(3, d.rows("gridview"));
		d.item("gridview", 1);
		assertEquals(FriendsList.class, d.top().getClass());
		assertEquals(3, d.rows("friendslist"));
		d.list("friendslist").getChildAt(0).findViewById(R.id.check).performClick();
		d.click("ok");
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
		assertEquals(4, d.rows("gridview"));
		// Fan 4 was added to the type-1 list of uid 1, and it is read back ahead of the existing 2
		// in backend's order.
		assertEquals("[4, 2]", privacy("1"));
		// The last cell (index 3 of 4) enters remove mode, cell 0 is marked and btn_ok confirms;
		// only 2 is left afterwards, so cell 0 held member 4.
		d.item("gridview", 3).item("gridview", 0).click("btn_ok");
		assertEquals("[2]", privacy("1"));
		d.back().click("blaaklist");
		assertEquals("黑名单", d.text("titleView"));
		d.item("gridview", 0);
		assertEquals("选择粉丝/关注列表", d.text("titleView"));
		assertEquals(3, d.rows("friendslist"));
	}

	/** The notification and address-book switches are saved. */
	@Test
	public void basicSwitchesAreSaved() {
		settings();
		d.click("tv_setting_basic");
		assertTrue(((CheckBox) d.view("tongzhi")).isChecked());
		// tongzhi starts checked, so one click turns notices off ("0"); tel_book starts off, so
		// one click turns it on ("1").
		d.click("tongzhi").click("tel_book");
		assertEquals("0", field("is_tongzhi"));
		assertEquals("1", field("is_telbook"));
	}

	/** Clearing the cache, after the confirm, empties the cache, files and preferences: the next start has no saved login and shows the guide. */
	@Test
	public void clearCacheAfterConfirm() throws Exception {
		open(LoginActivity.class).type("editText_username", "13800000001").type("editText_password", "123456")
				.click("checkbox_remember_password").click("button_login").click("rl_space_setting").click("tv_setting_basic");
		File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.tmp");
		assertTrue(junk.createNewFile());
		d.click("huanchun");
		// The first click only asks for confirmation; the file is deleted only after "确定".
		assertTrue(junk.exists());
		d.click("\"确定\"");
		assertEquals("数据缓存清除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(junk.exists());
		// Showing the guide again after the restart shows that the first-start flag was cleared
		// together with the saved login.
		d.restart();
		assertEquals(UserGuideActivity.class, d.top().getClass());
		assertFalse(App.getInstence().getIsLogin());
	}

	/** Sharing the app opens the system chooser with the app's text. */
	@Test
	public void shareTheApp() {
		settings();
		d.click("tv_setting_basic").click("shareApp");
		// The last sent intent is the chooser; the share text is in the send intent wrapped as its
		// EXTRA_INTENT.
		Intent chooser = d.sent.get(d.sent.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("邂逅一首好诗"));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.baidu.com"));
	}

	/** Feedback: an empty text is refused, a text is sent and the screen closes. */
	@Test
	public void sendFeedback() {
		settings();
		d.click("feedback").click("bt_submit");
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(FeedBackActivity.class, d.top().getClass());
		d.type("ed_fankui_info", "希望增加宋词专题").click("bt_submit");
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		assertEquals(PersonalSetting.class, d.top().getClass());
		synchronized (backend) {
			// Index 0 is read, which relies on this test's feedback being the only record in the
			// list.
			JsonObject f = backend.data("feedback").get(0).getAsJsonObject();
			assertEquals("1", f.get("uid").getAsString());
			assertEquals("希望增加宋词专题", f.get("content").getAsString());
		}
	}

	/** The touids of my privacy list of type 1, in order. */
	private String privacy(String uid) {
		// Joins the touids with ", " inside brackets, so an empty list gives "[]" and two records
		// give "[4, 2]".
		StringBuilder b = new StringBuilder();
		synchronized (backend) {
			for (JsonElement e : backend.data("privacy")) {
				JsonObject p = e.getAsJsonObject();
				if (p.get("uid").getAsString().equals(uid) && p.get("type").getAsString().equals("1"))
					b.append(b.length() == 0 ? "" : ", ").append(p.get("touid").getAsString());
			}
		}
		return "[" + b + "]";
	}

}
