// Stand-in for the Hyphenate chat SDK (in memory), written for this project: groups (none).
package com.hyphenate.chat;

public class EMGroupManager {
	public void loadAllGroups() {
		// 没有群组
	}
}
