package com.galvovex.poetry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.galvovex.poetry.async.core.ExecutorDelegate;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.lidroid.xutils.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/** Does Android's part for AppHost and the tests: starts activities, follows the ones the app starts, runs the looper, finds views. */
public class Driver {

	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Intents without a component (share, SMS, install …) that the app sent. */
	public final List<Intent> sent = new ArrayList<>();
	/** The services the app started, running, and the threads their starts began. */
	private final Map<String, ServiceController<?>> services = new HashMap<>();
	private final Set<Thread> serviceWork = new HashSet<>();
	private int startId;
	/** The request to the system's album, camera or crop that waits for its answer (pick). */
	private Intent pickerRequest;
	private static final List<String> PICKERS = Arrays.asList(Intent.ACTION_PICK, MediaStore.ACTION_IMAGE_CAPTURE, "com.android.camera.action.CROP");

	/**
	 * The app as a device hosts it: external storage mounted before App.onCreate, and the device on wifi, whose
	 * connectivity broadcast the system sends to App's registration once onCreate has returned.
	 */
	public static class Device extends App {
		@Override
		public void onCreate() {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			super.onCreate();
			network(ConnectivityManager.TYPE_WIFI);
		}
	}

	/** A device's WebView ignores loadUrl(null) (the article page calls it after its real load); Robolectric's records it. */
	@Implements(WebView.class)
	public static class DeviceWebView extends ShadowWebView {
		@Implementation
		protected void loadUrl(String url) {
			if (url != null) super.loadUrl(url);
		}
	}

	/** Puts the device on wifi or mobile data and sends the system's sticky connectivity broadcast. */
	public static void network(int type) {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/** Starts the package's launcher activity, as the home screen would. */
	public Driver launch() {
		Application app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/**
	 * A new start of the app, as after its process ended: the activities go, and so does what the process kept in memory
	 * (loaded preferences, open databases, the App's login flags and uid, the chat stand-in's user); what is on disk stays.
	 * App.onCreate runs again, then the launcher.
	 */
	public Driver restart() {
		while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
		// a new process reads preferences and databases from disk again
		ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.QueuedWork"), "waitToFinish");
		ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.ContextImpl"), "sSharedPrefsCache", null);
		DemoDBManager.getInstance().closeDB();
		App app = App.getInstence();
		app.setIsLogin(false);
		app.setUid(null);
		app.setHX_isLogin(false);
		EMClient.getInstance().logout(true, null);
		app.onCreate();
		return launch();
	}

	public Driver start(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			stack.add(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException("no activity class: " + intent.getComponent());
		}
		settle();
		return this;
	}

	/** Runs the main looper, network replies and started or finished activities until all is quiet. */
	public Driver settle() {
		try {
			for (int quiet = 0, i = 0; quiet < 4 && i < 400; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				for (View root : stack.isEmpty() ? new ArrayList<View>() : roots()) computeScroll(root);
				boolean changed = follow();
				Thread.sleep(50);
				serviceWork.removeIf(t -> !t.isAlive());
				quiet = changed || !shadowOf(Looper.getMainLooper()).isIdle() || HttpUtils.inFlight() > 0 || xmlBusy() || !serviceWork.isEmpty() ? 0 : quiet + 1;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return this;
	}

	/** A frame's drawing lets scrolling views (a pager after a swipe) move on and settle; Robolectric draws no frames. */
	private static void computeScroll(View v) {
		v.computeScroll();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) computeScroll(((ViewGroup) v).getChildAt(i));
	}

	/** Requests of the XML API still running on its pool. */
	private static boolean xmlBusy() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorDelegate.getExecutorService();
		return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
	}

	private boolean follow() {
		boolean changed = false;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			changed = true;
			runService(next);
		}
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			changed = true;
			if (next.getComponent() == null) {
				sent.add(next);
				if (PICKERS.contains(next.getAction())) pickerRequest = next;
				System.out.println("intent: " + next + (next.getExtras() != null ? " " + next.getExtras() : ""));
				continue;
			}
			if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = null;
			try {
				cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			} catch (ClassNotFoundException e) {
				System.out.println("no activity class: " + next.getComponent());
				continue;
			}
			stack.add(Robolectric.buildActivity(cls, next).setup());
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).get();
			if (a.isFinishing() || a.isDestroyed()) {
				changed = true;
				ShadowActivity sa = shadowOf(a);
				ActivityController<? extends Activity> c = stack.remove(i);
				if (i == stack.size() && !a.isDestroyed()) c.pause().stop();
				if (i == stack.size() && i > 0) {
					try {
						shadowOf(stack.get(i - 1).get()).receiveResult(a.getIntent(), sa.getResultCode(), sa.getResultIntent());
					} catch (RuntimeException notForResult) {
						// the parent did not start it for a result
					}
					// one that is finishing too (finishAllActivity) is not brought back
					if (!stack.get(i - 1).get().isFinishing()) stack.get(i - 1).restart().start().resume();
				}
				if (!a.isDestroyed()) c.destroy();
			}
		}
		return changed;
	}

	/** Runs a started service as the system would: created once, then each start goes to onStartCommand. */
	private void runService(Intent intent) {
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		ServiceController<?> c = services.get(intent.getComponent().getClassName());
		try {
			if (c == null) {
				@SuppressWarnings("unchecked")
				Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
				services.put(cls.getName(), c = Robolectric.buildService(cls, intent).create());
			}
		} catch (ClassNotFoundException e) {
			System.out.println("no service class: " + intent.getComponent());
			return;
		}
		c.withIntent(intent).startCommand(0, ++startId);
		for (Thread t : Thread.getAllStackTraces().keySet()) if (!before.contains(t)) serviceWork.add(t);
	}

	/**
	 * Answers the app's waiting request to the system's album (the image file), camera (the file written where it asked)
	 * or crop (the image cut to the asked outputX × outputY, returned as its "data"; without a file, the image it was given).
	 */
	public Driver pick(File image) throws IOException {
		Intent req = pickerRequest, result = new Intent();
		if (req == null) throw new AssertionError("no album, camera or crop request waits");
		pickerRequest = null;
		if (Intent.ACTION_PICK.equals(req.getAction())) {
			result.setData(Uri.fromFile(image));
		} else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(req.getAction())) {
			Files.copy(image.toPath(), new File(((Uri) req.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			result = null;
		} else {
			byte[] b = Files.readAllBytes(image != null ? image.toPath() : new File(req.getData().getPath()).toPath());
			Bitmap src = BitmapFactory.decodeByteArray(b, 0, b.length);
			int ox = req.getIntExtra("outputX", src.getWidth()), oy = req.getIntExtra("outputY", src.getHeight());
			int w = Math.min(src.getWidth(), src.getHeight() * ox / oy), h = w * oy / ox;
			Bitmap cut = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
			result.putExtra("data", Bitmap.createScaledBitmap(cut, ox, oy, true));
		}
		shadowOf(top()).receiveResult(req, Activity.RESULT_OK, result);
		return settle();
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	/** The shown windows of the top activity, bottom first (the activity, then dialogs and popups). */
	public List<View> roots() {
		List<View> out = new ArrayList<>();
		try {
			Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
			Object global = wmg.getMethod("getInstance").invoke(null);
			Field f = wmg.getDeclaredField("mRoots");
			f.setAccessible(true);
			View decor = top().getWindow().getDecorView();
			out.add(decor);
			for (Object root : new ArrayList<Object>((List<?>) f.get(global))) {
				View v = (View) root.getClass().getMethod("getView").invoke(root);
				if (v != null && v != decor && v.isShown() && owner(v) == top()) out.add(v);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	private Activity owner(View v) {
		Context c = v.getContext();
		while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
		return c instanceof Activity ? (Activity) c : null;
	}

	/** A shown view by id name or by its exact text ("text"), the top window first; null if none. */
	public View find(String idOrText) {
		List<View> r = roots();
		boolean byText = idOrText.startsWith("\"");
		String key = byText ? idOrText.substring(1, idOrText.length() - 1) : idOrText;
		for (int i = r.size() - 1; i >= 0; i--) {
			View v = find(r.get(i), byText ? null : key, byText ? key : null);
			if (v != null) return v;
		}
		return null;
	}

	private static View find(View v, String id, String text) {
		if (!onScreen(v)) return null;
		if (id != null && id.equals(idName(v))) return v;
		if (text != null && v instanceof TextView && (text.equals(((TextView) v).getText().toString())
				|| text.equals(((TextView) v).getText().toString().replace("\n", "\\n")) || link(v, text) != null)) return v;
		if (text != null && !(v instanceof TextView) && text.equals(String.valueOf(v.getContentDescription()))) return v; // as screen shows it
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = find(g.getChildAt(i), id, text);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** Shown, and not a pager's page beside the one on screen. */
	private static boolean onScreen(View v) {
		if (!v.isShown()) return false;
		if (!(v.getParent() instanceof ViewPager)) return true;
		ViewPager p = (ViewPager) v.getParent();
		return v.getRight() > p.getScrollX() && v.getLeft() < p.getScrollX() + p.getWidth();
	}

	public View view(String idOrText) {
		View v = find(idOrText);
		if (v == null) throw new AssertionError("no shown view " + idOrText + " on " + top().getClass().getName());
		return v;
	}

	public String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The nth (from 0, in screen order) of the shown views that share the id name. */
	public View view(String id, int n) {
		List<View> all = new ArrayList<>();
		for (View r : roots()) collect(r, id, all);
		if (n >= all.size()) throw new AssertionError("no shown view " + id + " " + n + " on " + top().getClass().getName());
		return all.get(n);
	}

	private static void collect(View v, String id, List<View> out) {
		if (!onScreen(v)) return;
		if (id.equals(idName(v))) out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
	}

	public Driver click(String idOrText) {
		View v = view(idOrText);
		ClickableSpan link = idOrText.startsWith("\"") ? link(v, idOrText.substring(1, idOrText.length() - 1)) : null;
		if (link != null) {
			tap((TextView) v, ((Spanned) ((TextView) v).getText()).getSpanStart(link));
			return settle();
		}
		return click(v);
	}

	/** Taps the nth of the shown views that share the id name. */
	public Driver click(String id, int n) {
		return click(view(id, n));
	}

	private Driver click(View v) {
		if (!v.performClick()) {
			View row = v;
			// a touch goes to the nearest clickable view that holds it (a row with its own listener), else to the list
			while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
				row = (View) row.getParent();
				if (row.isClickable()) break;
			}
			if (row != v && row.isClickable()) row.performClick();
			else if (row.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) row.getParent();
				int pos = list.getPositionForView(row);
				list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
			}
		}
		return settle();
	}

	/** A long press on the view id or "text" (or the nearest one holding it that takes long presses). */
	public Driver press(String idOrText) {
		View v = view(idOrText);
		while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performLongClick();
		return settle();
	}

	/** The link (ClickableSpan) of a TextView whose text is exactly text; null if none. */
	private static ClickableSpan link(View v, String text) {
		if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) return null;
		Spanned s = (Spanned) ((TextView) v).getText();
		for (ClickableSpan c : s.getSpans(0, s.length(), ClickableSpan.class))
			if (text.equals(s.subSequence(s.getSpanStart(c), s.getSpanEnd(c)).toString())) return c;
		return null;
	}

	/** A finger's tap on a character of a laid-out TextView. */
	private static void tap(TextView v, int offset) {
		Layout l = v.getLayout();
		int line = l.getLineForOffset(offset);
		float x = l.getPrimaryHorizontal(offset) + 1 + v.getTotalPaddingLeft() - v.getScrollX();
		float y = (l.getLineTop(line) + l.getLineBottom(line)) / 2f + v.getTotalPaddingTop() - v.getScrollY();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Clicks data row n (from 0, after any header rows) of the list or grid id. */
	public Driver item(String id, int n) {
		AdapterView<?> list = list(id);
		int pos = n + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getItemIdAtPosition(pos));
		return settle();
	}

	public AdapterView<?> list(String id) {
		AdapterView<?> list = adapterView(view(id));
		if (list == null) throw new AssertionError("no list in " + id);
		return list;
	}

	/** Rows of data of the list id (headers and footers left out). */
	public int rows(String id) {
		AdapterView<?> list = list(id);
		int n = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
		if (list instanceof ListView) n -= ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount();
		return n;
	}

	public Driver type(String id, String words) {
		((EditText) view(id)).setText(words);
		return this;
	}

	/** A finger's swipe from right to left across the view id (a pager turns to its next page). */
	public Driver swipe(String id) {
		View v = view(id);
		return swipe(v, v.getHeight() / 2f, 0.8f);
	}

	/** A finger's swipe from right to left over data row n of the list id, across percent of the list's width. */
	public Driver swipe(String id, int n, int percent) {
		ListView lv = (ListView) list(id);
		View row = lv.getChildAt(n + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
		return swipe(lv, row.getTop() + row.getHeight() / 2f, percent / 100f);
	}

	private Driver swipe(View v, float y, float part) {
		float w = v.getWidth();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w * (0.9f - i * part / 8), y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, w * (0.9f - part), y, 0));
		return settle();
	}

	/** A finger's pull on the pull-to-refresh list that holds the view id: up at its last row (next page), or down at its top (reload). */
	public Driver pull(String id, boolean up) {
		View v = view(id);
		while (!(v instanceof PullToRefreshListView)) v = (View) v.getParent();
		PullToRefreshListView p = (PullToRefreshListView) v;
		ListView lv = p.getRefreshableView();
		lv.setSelection(up ? lv.getCount() - 1 : 0);
		settle();
		long t = SystemClock.uptimeMillis();
		float x = p.getWidth() / 2f, y = p.getHeight() * 0.8f;
		float[] ys = up ? new float[] { y, y / 2, y / 4 } : new float[] { y / 4, y / 2, y };
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
		p.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, ys[1], 0));
		p.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, ys[2], 0));
		return settle();
	}

	public Driver back() {
		List<View> r = roots();
		View root = r.get(r.size() - 1);
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return settle();
	}

	public Driver waitFor(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
		return settle();
	}

	/** Every shown view with an id or a text, as lines: id-name ClassName "text". */
	public List<String> screen() {
		List<String> out = new ArrayList<>();
		for (View root : roots()) print(root, out);
		return out;
	}

	private static void print(View v, List<String> out) {
		if (!onScreen(v)) return;
		String text = v instanceof TextView ? ((TextView) v).getText().toString()
				: v instanceof WebView ? String.valueOf(shadowOf((WebView) v).getLastLoadedUrl()) // the page it loads, as it draws none
				: v.getContentDescription() != null ? v.getContentDescription().toString() : "";
		String id = idName(v);
		if (id != null || !text.isEmpty()) {
			out.add((id == null ? "-" : id) + " " + v.getClass().getSimpleName() + " \"" + text.replace("\n", "\\n") + "\"");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), out);
		}
	}

	private static String idName(View v) {
		if (v.getId() == View.NO_ID) return null;
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return null;
		}
	}

	private static AdapterView<?> adapterView(View v) {
		if (v == null || v instanceof AdapterView) return (AdapterView<?>) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				AdapterView<?> a = adapterView(g.getChildAt(i));
				if (a != null) return a;
			}
		}
		return null;
	}
}
