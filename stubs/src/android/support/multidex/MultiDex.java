// Stand-in for the support MultiDex installer, written for this project: nothing to install on this host (no-op).
package android.support.multidex;

import android.content.Context;

public class MultiDex {
	public static void install(Context context) {
	}
}
