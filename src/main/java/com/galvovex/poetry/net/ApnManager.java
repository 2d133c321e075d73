/*
 * Reads the apn column of the system's preferred-APN row and reports whether it equals cmwap,
 * ignoring case.
 */
package com.galvovex.poetry.net;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 移动网络接入点(APN)查询
 */
public class ApnManager {

	private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	private Context mContext;

	public ApnManager(Context context) {
		mContext = context;
	}

	/**
	 * 默认APN是否为cmwap
	 */
	public boolean isCmwapDefaultApn() {
		Cursor cursor = mContext.getContentResolver().query(PREFERRED_APN_URI, new String[] { "apn" }, null,
				null, null);
		// A null cursor and an empty result both count as not cmwap.
		if (cursor == null) {
			return false;
		}
		try {
			return cursor.moveToFirst() && "cmwap".equalsIgnoreCase(cursor.getString(0));
		} finally {
			cursor.close();
		}
	}
}
