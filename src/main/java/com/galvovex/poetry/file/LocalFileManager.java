/*
 * Creates the app's working directories on external storage when storage is mounted, and does
 * nothing otherwise.
 */
package com.galvovex.poetry.file;

import java.io.File;

import android.content.Context;
import android.os.Environment;

import com.galvovex.poetry.Constant;

/**
 * 本地文件目录管理
 */
public class LocalFileManager {

	private Context mContext;

	public LocalFileManager(Context context) {
		mContext = context;
	}

	/**
	 * 在SD卡上创建应用使用的目录(图片、网页分享图片、更新包、头像)
	 */
	public void initSoftDir() {
		// When external storage is not mounted, the method returns without creating anything, so
		// none of the directories exists afterwards.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return;
		}
		String[] dirs = { Constant.imagePath, Constant.imageWebViewPath, Constant.updatePath,
				Environment.getExternalStorageDirectory() + "/PoemChina/" }; // 头像临时文件
		for (String dir : dirs) {
			// Each path is checked separately, so existing directories are left alone and only
			// missing ones are made.
			File file = new File(dir);
			if (!file.exists()) {
				// mkdirs also creates any missing parents. Its boolean result is not checked, so a
				// failed create goes unreported.
				file.mkdirs();
			}
		}
	}
}
