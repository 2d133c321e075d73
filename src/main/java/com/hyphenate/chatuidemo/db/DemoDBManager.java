/*
 * Stores chat contacts in a SQLite table keyed by username, with one database file per user. The
 * helper is built lazily on first use, taking the file name from DemoHelper's current user, and
 * stays bound to that file until closeDB drops it.
 */
package com.hyphenate.chatuidemo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 每个用户一个数据库文件（用户名_demo.db），保存好友；切换用户前先 closeDB。
 */
public class DemoDBManager {
	private static final String TABLE_USERS = "users";

	private static final DemoDBManager dbMgr = new DemoDBManager();

	private SQLiteOpenHelper dbHelper;

	public static DemoDBManager getInstance() {
		return dbMgr;
	}

	private SQLiteDatabase db() {
		if (dbHelper == null) {
			// For example, user "alice" gives the file "alice_demo.db".
			String name = DemoHelper.getInstance().getCurrentUsernName() + "_demo.db";
			dbHelper = new SQLiteOpenHelper(DemoHelper.getInstance().getContext(), name, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					db.execSQL("CREATE TABLE " + TABLE_USERS
							+ " (username TEXT PRIMARY KEY, nick TEXT, avatar TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		// The database is version 1 and onUpgrade is empty, so a schema change needs a higher
		// version number and upgrade code.
		return dbHelper.getWritableDatabase();
	}

	public synchronized Map<String, EaseUser> getContactList() {
		// LinkedHashMap keeps the rows in the order the query returns them.
		Map<String, EaseUser> users = new LinkedHashMap<String, EaseUser>();
		Cursor cursor = db().rawQuery("SELECT username, nick, avatar FROM " + TABLE_USERS, null);
		while (cursor.moveToNext()) {
			EaseUser user = new EaseUser(cursor.getString(0));
			user.setNick(cursor.getString(1));
			user.setAvatar(cursor.getString(2));
			users.put(user.getUsername(), user);
		}
		cursor.close();
		return users;
	}

	public synchronized void saveContact(EaseUser user) {
		ContentValues values = new ContentValues();
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("avatar", user.getAvatar());
		// replace inserts a new row or overwrites the row with the same username, so saving an
		// existing contact updates it.
		db().replace(TABLE_USERS, null, values);
	}

	public synchronized void closeDB() {
		if (dbHelper != null) {
			dbHelper.close();
			// Nulling the helper makes the next db() call build a new one for whoever is the
			// current user at that time.
			dbHelper = null;
		}
	}
}
