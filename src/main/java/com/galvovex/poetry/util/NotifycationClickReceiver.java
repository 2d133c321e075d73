/*
 * Starts the activity intent carried in the "realIntent" extra, then clears the stored update file
 * and page MD5.
 */
package com.galvovex.poetry.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifycationClickReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent realIntent = intent.getParcelableExtra("realIntent");
		context.startActivity(realIntent);
		SharePrefenceUtils.setUpdateFile("");
		SharePrefenceUtils.setUpdatePageMd5("");
	}

}
