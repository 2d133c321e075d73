package com.galvovex.poetry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: the host's part for the app under Robolectric. Like the job tests (JobTestBase) it starts the local backend
 * and points the JVM's proxy setting at it before the app is created; it launches the package's launcher
 * activity, follows every activity the app starts and reads commands from stdin, one a line:
 * screen | click ID [N] | click "text" | press ID | item ID N | type ID words | swipe ID [ROW PERCENT] | pull ID [up|down] |
 * pick [FILE] | network wifi|mobile | restart | start ACTIVITY [name=text name:int=N name:strings=a,b name:CLASS={json}] | back | shot FILE.png | wait
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends JobTestBase {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result r = JUnitCore.runClasses(AppHost.class);
		for (Failure f : r.getFailures()) System.out.println(f.getTrace());
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	private final Map<String, String> codesShown = new HashMap<>();

	@Test
	public void run() throws Exception {
		d.launch();
		System.out.println("ready: " + d.top().getClass().getName());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		int toasts = ShadowToast.shownToastCount();
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty()) continue;
			try {
				command(d, line);
			} catch (Throwable t) {
				System.out.println("error: " + t);
			}
			if (ShadowToast.shownToastCount() > toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			for (Map.Entry<String, String> e : backend.codes().entrySet()) {
				if (!e.getValue().equals(codesShown.put(e.getKey(), e.getValue()))) {
					System.out.println("backend: code for " + e.getKey() + " is " + e.getValue());
				}
			}
			if (d.stack.isEmpty()) {
				System.out.println("the app has closed");
				break;
			}
		}
	}

	/** A class name that starts with "." is under the app's package. */
	private static String inApp(String name) {
		return name.startsWith(".") ? "com.galvovex.poetry" + name : name;
	}

	private static void command(Driver d, String line) throws Exception {
		String[] w = line.split("\\s+", 3);
		switch (w[0]) {
		case "screen":
			System.out.println(d.top().getClass().getName());
			for (String s : d.screen()) System.out.println(s);
			break;
		case "click":
			if (w.length == 3 && !w[1].startsWith("\"") && w[2].matches("\\d+")) d.click(w[1], Integer.parseInt(w[2]));
			else if (d.find(line.substring(5).trim()) == null) System.out.println("no such view");
			else d.click(line.substring(5).trim());
			break;
		case "press":
			d.press(line.substring(5).trim());
			break;
		case "item":
			d.item(w[1], Integer.parseInt(w[2].trim()));
			break;
		case "type":
			if (!(d.find(w[1]) instanceof EditText)) System.out.println("no text field: " + w[1]);
			else d.type(w[1], w.length > 2 ? w[2] : "").settle();
			break;
		case "swipe":
			if (w.length == 3) d.swipe(w[1], Integer.parseInt(w[2].split("\\s+")[0]), Integer.parseInt(w[2].split("\\s+")[1]));
			else d.swipe(w[1]);
			break;
		case "pick":
			d.pick(w.length > 1 ? new File(line.substring(4).trim()) : null);
			break;
		case "network":
			Driver.network(w[1].equals("mobile") ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI);
			d.settle();
			break;
		case "restart":
			d.restart();
			break;
		case "start": {
			// an activity of the manifest by its intent, as another app or the system would start it
			String cls = inApp(w[1]);
			Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls);
			for (String extra : w.length > 2 ? w[2].split("\\s+") : new String[0]) {
				String[] kv = extra.split("=", 2), nt = kv[0].split(":");
				if (nt.length == 1) intent.putExtra(nt[0], kv[1]);
				else if (nt[1].equals("int")) intent.putExtra(nt[0], Integer.parseInt(kv[1]));
				else if (nt[1].equals("strings")) intent.putExtra(nt[0], kv[1].split(","));
				else intent.putExtra(nt[0], (Serializable) new Gson().fromJson(kv[1], Class.forName(inApp(nt[1]))));
			}
			d.start(intent);
			break;
		}
		case "pull":
			d.pull(w[1], !(w.length > 2 && w[2].trim().equals("down")));
			break;
		case "back":
			d.back();
			break;
		case "shot": {
			List<View> roots = d.roots();
			View root = roots.get(0);
			Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			for (View r : roots) {
				int[] at = new int[2];
				r.getLocationOnScreen(at);
				c.save();
				c.translate(at[0], at[1]);
				r.draw(c);
				c.restore();
			}
			try (FileOutputStream out = new FileOutputStream(w[1])) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + w[1]);
			break;
		}
		case "wait":
			d.waitFor(Duration.ofSeconds(5));
			break;
		default:
			System.out.println("commands: screen | click ID [N] | click \"text\" | press ID | item ID N | type ID words | swipe ID [ROW PERCENT] | pull ID [up|down]"
					+ " | pick [FILE] | network wifi|mobile | restart | start ACTIVITY [name=text name:int=N name:strings=a,b name:CLASS={json}] | back | shot FILE.png | wait");
		}
	}
}
