/*
 * Content provider that serves local files read-only through openFile, taking the URI path as an
 * absolute file path. query, insert, update and delete do nothing and return null or 0.
 */
package com.galvovex.poetry.xeb.provider;

import java.io.File;
import java.io.FileNotFoundException;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/**
 * 提供XEB缓存页面文件的只读访问：content://com.galvovex.poetry.xeb/文件绝对路径
 */
public class XebContentProvider extends ContentProvider {

	public static final String BASE_URI = "content://com.galvovex.poetry.xeb";
	/**
	 * BASE_URI has no trailing slash, so in a URI built as BASE_URI plus an absolute path, the
	 * path begins at index BASE_URI_LEN.
	 */
	public static final int BASE_URI_LEN = BASE_URI.length();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File file = new File(uri.getPath());
		if (!file.isFile()) {
			throw new FileNotFoundException(uri.toString());
		}
		// The mode argument is ignored; the descriptor is always read-only.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return "text/html";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
