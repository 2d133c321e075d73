/*
 * Keeps local login state in one SQLite table where each row is a user and the online flag marks
 * the current one. setCurrentUser handles login and logout, and the query methods read the newest
 * matching row. Each method that opens the database closes the helper before returning, so every
 * call reopens it. Android's runtime SQL errors are rewrapped as checked java.sql.SQLException.
 */
package com.galvovex.poetry.manager;

import java.sql.SQLException;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvovex.poetry.entity.User;

/**
 * 本地用户数据库。默认用户(游客)在引导页点登录或注册时、或首次登录时创建；在线(online=1)的用户为当前用户，
 * 当前用户就是默认用户时表示未登录。每次调用后关闭数据库。
 */
public class UserSqlManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "user.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE = "user";
	/**
	 * Read by queryUser in the index order its User constructor call relies on; isdefault is
	 * filtered on but is not one of the columns read into User.
	 */
	private static final String[] COLUMNS = { "id", "userid", "mobilenumber", "online" };

	public UserSqlManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// isdefault is set only by createDefaultUser; rows inserted by setCurrentUser keep the
		// default 0.
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT,"
				+ " mobilenumber TEXT, online INTEGER NOT NULL DEFAULT 0, isdefault INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 创建默认用户(在线)
	 */
	public void createDefaultUser(String userid) throws SQLException {
		ContentValues values = new ContentValues();
		values.put("userid", userid);
		values.put("mobilenumber", "");
		values.put("online", 1);
		values.put("isdefault", 1);
		try {
			// insert returns -1 when the row could not be written, and that result is turned into
			// an exception rather than ignored.
			if (getWritableDatabase().insert(TABLE, null, values) == -1) {
				throw new SQLException("insert default user failed");
			}
		} catch (android.database.SQLException e) {
			throw new SQLException(e);
		} finally {
			close();
		}
	}

	/**
	 * 当前(在线)用户，没有时返回null
	 */
	public User getCurrentUser() throws SQLException {
		return queryUser("online = ?", "1");
	}

	/**
	 * 默认用户，没有时返回null
	 */
	public User getDefaultUser() throws SQLException {
		return queryUser("isdefault = ?", "1");
	}

	/**
	 * 是否为默认用户(未登录)，null视为未登录
	 */
	public boolean isDefaultUser(User user) throws SQLException {
		if (user == null) {
			return true;
		}
		User defaultUser = getDefaultUser();
		return defaultUser != null && defaultUser.getId() == user.getId();
	}

	/**
	 * 按id保存用户信息
	 */
	public void updateUser(User user) throws SQLException {
		if (user == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("userid", user.getUserid());
		values.put("mobilenumber", user.getMobilenumber());
		values.put("online", user.isOnline() ? 1 : 0);
		try {
			// Only the row with a matching id changes, and isdefault is left untouched; an id with
			// no row updates nothing and raises no error.
			getWritableDatabase().update(TABLE, values, "id = ?", new String[] { String.valueOf(user.getId()) });
		} catch (android.database.SQLException e) {
			throw new SQLException(e);
		} finally {
			close();
		}
	}

	/**
	 * 登录成功：该用户成为在线的非默认用户(没有默认用户时先建一个离线的)；userid为null(退出登录)时默认用户重新在线。用后关闭
	 */
	public void setCurrentUser(String userid, String mobile) throws SQLException {
		try {
			// createDefaultUser inserts the default row as online and closes the database, which
			// is why getWritableDatabase is called again below; the next UPDATE then takes that
			// row offline.
			if (userid != null && getDefaultUser() == null) {
				createDefaultUser("");
			}
			SQLiteDatabase db = getWritableDatabase();
			db.execSQL("UPDATE " + TABLE + " SET online = 0");
			if (userid == null) {
				// If no default row exists, no row becomes online and getCurrentUser then returns
				// null.
				db.execSQL("UPDATE " + TABLE + " SET online = 1 WHERE isdefault = 1");
			} else {
				// Deleting earlier non-default rows for the same userid leaves one row per
				// account; the default row is never deleted here.
				db.execSQL("DELETE FROM " + TABLE + " WHERE isdefault = 0 AND userid = ?", new Object[] { userid });
				db.execSQL("INSERT INTO " + TABLE + " (userid, mobilenumber, online) VALUES (?, ?, 1)", new Object[] { userid, mobile });
			}
		} catch (android.database.SQLException e) {
			throw new SQLException(e);
		} finally {
			close();
		}
	}

	/**
	 * 关闭数据库
	 */
	public void Release() {
		close();
	}

	private User queryUser(String selection, String arg) throws SQLException {
		Cursor cursor = null;
		try {
			// Ordering by id DESC with limit 1 returns the most recently inserted match, so if
			// several rows are online the newest one counts as current.
			cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, new String[] { arg }, null, null,
					"id DESC", "1");
			if (!cursor.moveToFirst()) {
				return null;
			}
			return new User(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) == 1);
		} catch (android.database.SQLException e) {
			throw new SQLException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
	}
}
