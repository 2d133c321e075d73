package com.galvovex.poetry.jobs;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.galvovex.poetry.App;
import com.galvovex.poetry.JobTestBase;
import com.galvovex.poetry.activities.AboutActivity;
import com.galvovex.poetry.activities.CopyrightDesActivity;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.activities.MainActivity;
import com.galvovex.poetry.activities.RegisterActivity;
import com.galvovex.poetry.activities.ResetPasswordActivity;
import com.hyphenate.chat.EMClient;
import com.mitano.poetry.space.MySpace;
import com.mitano.poetry.space.PersonalSetting;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register with a code, reset the password, the agreement, sign out, the silent login at start. */
public class AccountTest extends JobTestBase {

	private static SharedPreferences logininfo() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("Logininfo", Context.MODE_PRIVATE);
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The guide's last page, reached by swiping. */
	private void guideLastPage() {
		d.launch().swipe("pager").swipe("pager").swipe("pager").swipe("pager");
	}

	/** A wrong password shows the backend's message; the right one with "remember me" logs in and opens MySpace. */
	@Test
	public void logInWithRememberMe() {
		open(LoginActivity.class).type("editText_username", "13800000001").type("editText_password", "000000").click("button_login");
		assertEquals("手机号或密码错误", toast());
		assertEquals(LoginActivity.class, d.top().getClass());
		d.type("editText_password", "123456").click("checkbox_remember_password").click("button_login");
		assertEquals(MySpace.class, d.top().getClass());
		assertEquals("1", App.getInstence().getUid());
		assertTrue(App.getInstence().getIsLogin());
		assertEquals("13800000001", EMClient.getInstance().getCurrentUser());
		assertEquals("13800000001", logininfo().getString("phone", null));
		assertEquals("123456", logininfo().getString("pass", null));
		assertEquals("1", logininfo().getString("uid", null));
	}

	/** The saved login fills the next login form; logging in with "remember me" unticked clears it. */
	@Test
	public void untickRememberMeToForgetTheSavedLogin() {
		open(LoginActivity.class).type("editText_username", "13800000002").type("editText_password", "654321")
				.click("checkbox_remember_password").click("button_login");
		open(LoginActivity.class);
		assertEquals("13800000002", d.text("editText_username"));
		assertEquals("654321", d.text("editText_password"));
		assertTrue(((CheckBox) d.view("checkbox_remember_password")).isChecked());
		d.click("checkbox_remember_password").click("button_login");
		assertEquals(MySpace.class, d.top().getClass());
		assertEquals("", logininfo().getString("phone", null));
		open(LoginActivity.class);
		assertEquals("", d.text("editText_username"));
	}

	/** After the agreement, a code is sent (60 s countdown), the account is made and the login form is filled in. */
	@Test
	public void registerWithACode() {
		open(LoginActivity.class).click("button_register").click("cb_access_useragreement").click("dialog_button_ok");
		assertEquals(RegisterActivity.class, d.top().getClass());
		d.type("editText_phonenum", "13900000011").click("button_getverify");
		assertEquals("验证码已发送", toast());
		assertTrue(d.text("button_getverify_textview").matches("5\\d秒后重新获取"));
		assertFalse(d.view("button_getverify").isClickable());
		assertEquals("获取验证码", d.waitFor(Duration.ofSeconds(60)).text("button_getverify_textview"));
		d.type("editText_verify", backend.lastCode("13900000011")).type("editText_password", "abcdef").type("editText_repassword", "abcdef")
				.click("button_register");
		assertEquals(LoginActivity.class, d.top().getClass());
		assertEquals("13900000011", d.text("editText_username"));
		assertEquals("abcdef", d.text("editText_password"));
		assertEquals("abcdef", backend.user("13900000011").get("password").getAsString());
	}

	/** A bad mobile, a password not 6 long and a wrong code are refused, and no account is made. */
	@Test
	public void registerRefusesMistakes() {
		open(RegisterActivity.class).type("editText_phonenum", "1390000").click("button_getverify");
		assertEquals("手机号码格式不正确", toast());
		assertNull(backend.lastCode("1390000"));
		d.type("editText_phonenum", "13900000012").click("button_getverify");
		d.type("editText_password", "12345").type("editText_repassword", "12345").type("editText_verify", "1").click("button_register");
		assertEquals("密码须为6位", toast());
		d.type("editText_password", "123456").type("editText_repassword", "123456").click("button_register");
		assertEquals("验证码错误", toast());
		assertEquals(RegisterActivity.class, d.top().getClass());
		assertNull(backend.user("13900000012"));
	}

	/** 忘记密码 → code and a new password; then the new password logs in and the old one no longer does. */
	@Test
	public void resetAForgottenPassword() {
		open(LoginActivity.class).click("textview_reset_password");
		assertEquals(ResetPasswordActivity.class, d.top().getClass());
		d.type("editText_phonenum", "13800000003").click("button_getverify");
		d.type("editText_verify", backend.lastCode("13800000003")).type("editText_password", "777777").type("editText_repassword", "777777")
				.click("button_modify");
		assertEquals(LoginActivity.class, d.top().getClass());
		assertEquals("777777", d.text("editText_password"));
		d.type("editText_password", "111111").click("button_login");
		assertEquals("手机号或密码错误", toast());
		d.type("editText_password", "777777").click("button_login");
		assertEquals(MySpace.class, d.top().getClass());
	}

	/** After a login with "remember me", the next start logs in silently (Driver.restart: App.onCreate runs again, as in a new process). */
	@Test
	public void rememberedLoginSignsInAtTheNextStart() {
		guideLastPage();
		d.click("bt_login").type("editText_username", "13800000004").type("editText_password", "222222")
				.click("checkbox_remember_password").click("button_login");
		assertEquals(MySpace.class, d.top().getClass());
		d.restart();
		assertEquals(MainActivity.class, d.top().getClass());
		assertTrue(App.getInstence().getIsLogin());
		assertEquals("4", App.getInstence().getUid());
		assertEquals("13800000004", EMClient.getInstance().getCurrentUser());
		d.click("left_imageview");
		assertEquals(MySpace.class, d.top().getClass());
	}

	/** The agreement dialog from the guide insists on the tick; its link shows the agreement and the copyright page. */
	@Test
	public void readTheUserAgreement() throws Exception {
		guideLastPage();
		d.click("bt_reg").click("dialog_button_ok");
		assertEquals("请同意用户协议", toast());
		d.click("textview_useragreement");
		assertEquals(AboutActivity.class, d.top().getClass());
		assertEquals("file:///android_asset/index.html", shadowOf((WebView) d.view("about_webview")).getLastLoadedUrl());
		InputStream in = d.top().getAssets().open("index.html");
		assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户协议"));
		d.click("tv_about_copyright");
		assertEquals(CopyrightDesActivity.class, d.top().getClass());
		assertTrue(d.text("tv_copyright_des").contains("著作权"));
	}

	/** PersonalSetting → 退出登录 ends the session: login_out, Logininfo cleared, the space screens closed, chat logged out. */
	@Test
	public void signOut() {
		open(MainActivity.class).click("left_imageview");
		d.type("editText_username", "13800000005").type("editText_password", "333333").click("checkbox_remember_password").click("button_login");
		d.click("rl_space_setting");
		assertEquals(PersonalSetting.class, d.top().getClass());
		d.click("signout").click("\"退出登录\"");
		assertEquals(MainActivity.class, d.top().getClass());
		assertEquals(1, d.stack.size());
		assertEquals("13800000005", logininfo().getString("phone", null));
		assertEquals("", logininfo().getString("pass", null));
		assertEquals("", logininfo().getString("uid", null));
		assertFalse(App.getInstence().getIsLogin());
		assertEquals("", EMClient.getInstance().getCurrentUser());
		d.click("left_imageview");
		assertEquals(LoginActivity.class, d.top().getClass());
	}
}
