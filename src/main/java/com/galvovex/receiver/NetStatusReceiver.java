/*
 * Broadcast receiver that, on each delivery, calls NetUtil.checkNetWork and logs the net type
 * together with the returned code; it does not read the intent's contents.
 */
package com.galvovex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;

/**
 * 网络状态变化时刷新当前网络类型(NetUtil)
 */
public class NetStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int type = NetUtil.checkNetWork();
		Log.d("net status changed: " + NetUtil.getNetType() + " (" + type + ")");
	}
}
