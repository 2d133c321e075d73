package com.galvovex.poetry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.chat.EMClient;
import com.galvovex.poetry.async.core.ExecutorDelegate;
import com.lidroid.xutils.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/** Does Android's part for AppHost and the tests: starts activities, follows the ones the app starts, runs the looper, finds views. */
public class Driver {

	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** Intents without a component (share, SMS, install …) that the app sent. */
	public final List<Intent> sent = new ArrayList<>();

	/** Starts the package's launcher activity, as the home screen would. */
	public Driver launch() {
		Application app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/**
	 * A new start of the app, as after its process ended: the activities go, and so does the session the App kept in
	 * memory (login flags, uid, the chat stand-in's user); prefs and databases stay. App.onCreate runs again, then the launcher.
	 */
	public Driver restart() {
		while (!stack.isEmpty()) stack.remove(stack.size() - 1).pause().stop().destroy();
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
				boolean changed = follow();
				Thread.sleep(50);
				quiet = changed || !shadowOf(Looper.getMainLooper()).isIdle() || HttpUtils.inFlight() > 0 || xmlBusy() ? 0 : quiet + 1;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return this;
	}

	/** Requests of the XML API still running on its pool. */
	private static boolean xmlBusy() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorDelegate.getExecutorService();
		return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
	}

	private boolean follow() {
		boolean changed = false;
		Intent next;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			changed = true;
			if (next.getComponent() == null) {
				sent.add(next);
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
			for (Object root : new ArrayList<Object>((List<?>) f.get(global))) {
				View v = (View) root.getClass().getMethod("getView").invoke(root);
				if (v != null && v.isShown() && owner(v) == top()) out.add(v);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		if (out.isEmpty()) out.add(top().getWindow().getDecorView());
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
		if (!v.isShown()) return null;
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

	public View view(String idOrText) {
		View v = find(idOrText);
		if (v == null) throw new AssertionError("no shown view " + idOrText + " on " + top().getClass().getName());
		return v;
	}

	public String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	public Driver click(String idOrText) {
		View v = view(idOrText);
		ClickableSpan link = idOrText.startsWith("\"") ? link(v, idOrText.substring(1, idOrText.length() - 1)) : null;
		if (link != null) {
			tap((TextView) v, ((Spanned) ((TextView) v).getText()).getSpanStart(link));
			return settle();
		}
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
		float y = v.getHeight() / 2f, w = v.getWidth();
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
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
		if (!v.isShown()) return;
		String text = v instanceof TextView ? ((TextView) v).getText().toString()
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
