package com.dalrevex;

import java.io.File;

import android.content.Context;

/**
 * 清除本应用的缓存、数据库、SharedPreference、文件及自定义目录
 */
public class DataCleanManager {

	/** 清除内部缓存(/data/data/包名/cache) */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/** 清除所有数据库(/data/data/包名/databases) */
	public static void cleanDatabases(Context context) {
		deleteFilesByDirectory(new File(context.getFilesDir().getParent(), "databases"));
	}

	/** 清除SharedPreference(/data/data/包名/shared_prefs) */
	public static void cleanSharedPreference(Context context) {
		deleteFilesByDirectory(new File(context.getFilesDir().getParent(), "shared_prefs"));
	}

	/** 清除/data/data/包名/files下的内容 */
	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context.getFilesDir());
	}

	/** 清除自定义目录下的内容 */
	public static void cleanCustomCache(File directory) {
		deleteFilesByDirectory(directory);
	}

	/** 删除目录下的所有文件和子目录，保留目录本身 */
	private static void deleteFilesByDirectory(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		for (File item : directory.listFiles()) {
			if (item.isDirectory()) {
				deleteFilesByDirectory(item);
			}
			item.delete();
		}
	}
}
