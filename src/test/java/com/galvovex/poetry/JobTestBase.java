package com.galvovex.poetry;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.dalrevex.city.MyLetterSortView;

import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.backend.LocalBackend;
import com.galvovex.poetry.util.SharePrefenceUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Base of the start (AppHost) and the job tests: the local backend behind the JVM's proxy setting, started before the app is created, and a driver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Driver.Device.class, shadows = Driver.DeviceWebView.class)
public abstract class JobTestBase {

	protected static LocalBackend backend;

	protected final Driver d = new Driver();

	@BeforeClass
	public static void startBackend() {
		backend = LocalBackend.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	/** SharePrefenceUtils keeps the App of the first test in a static; a process has one App, so point it at this test's. */
	@Before
	public void freshProcess() throws ReflectiveOperationException {
		java.lang.reflect.Field app = SharePrefenceUtils.class.getDeclaredField("mApp");
		app.setAccessible(true);
		app.set(null, RuntimeEnvironment.getApplication());
	}

	protected static Intent intent(Class<?> activity) {
		return new Intent(RuntimeEnvironment.getApplication(), activity);
	}

	/** Opens a screen by its intent, as Android would. */
	protected Driver open(Class<?> activity) {
		return d.start(intent(activity));
	}

	/** Shows fragment f in an activity of its own, as a pager or tab host would, made visible to the user. */
	protected Fragment host(Fragment f) {
		d.stack.add(Robolectric.buildActivity(FragmentActivity.class).setup());
		((FragmentActivity) d.top()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		d.settle();
		f.setUserVisibleHint(true);
		d.settle();
		return f;
	}

	/** A finger on letter s of the A–Z bar. */
	protected void touchLetter(String s) {
		View bar = d.view("right_letter");
		float y = (Arrays.asList(MyLetterSortView.LETTERS).indexOf(s) + 0.5f) * bar.getHeight() / MyLetterSortView.LETTERS.length;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
		d.settle();
	}

	/** Logs in through LoginActivity as a user would. */
	protected Driver login(String mobile, String password) {
		open(LoginActivity.class).type("editText_username", mobile).type("editText_password", password);
		return d.click("button_login");
	}
}
