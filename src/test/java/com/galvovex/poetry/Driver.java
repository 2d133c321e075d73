package com.galvovex.poetry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
				quiet = changed || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return this;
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
					shadowOf(stack.get(i - 1).get()).receiveResult(a.getIntent(), sa.getResultCode(), sa.getResultIntent());
					stack.get(i - 1).restart().start().resume();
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
		if (text != null && v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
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
		if (!v.performClick()) {
			View row = v;
			while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
			if (row.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) row.getParent();
				int pos = list.getPositionForView(row);
				list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
			}
		}
		return settle();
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
