// Stand-in for the JPush SDK (in memory), written for this project: the answer to an alias/tags call (0 = success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
