// Stand-in for the JPush SDK (in memory), written for this project: no push service; the alias and tags are kept here
// and every alias/tags call answers code 0 at once.
package cn.jpush.android.api;

import java.util.Set;

import android.content.Context;

public class JPushInterface {
	private static String sAlias;

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		setAliasAndTags(context, alias, null, callback);
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		sAlias = alias;
		if (callback != null)
			callback.gotResult(0, alias, tags);
	}

	/** 当前别名（"" 表示已清除，null 表示从未设置） */
	public static String getAlias() {
		return sAlias;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
