package com.galvovex.poetry.util;

import android.content.Context;
import android.text.ClipboardManager;

import com.galvovex.poetry.App;

/**
 * 复制到剪贴板
 */
public class CopyUtils {
	private ClipboardManager clipboardManager;
	private Context context;   
	private static CopyUtils instance;
	private CopyUtils() {
		clipboardManager = (ClipboardManager) App.getInstence().getSystemService(Context.CLIPBOARD_SERVICE);
	}

	public static CopyUtils getInstance() {
		if (instance == null)
			instance = new CopyUtils();
		return instance;
	}

	private ClipboardManager getClipboardManager() {
		if (clipboardManager == null)
			clipboardManager = (ClipboardManager) App.getInstence().getSystemService(Context.CLIPBOARD_SERVICE);
		return clipboardManager;
	}

	/**
	 * 内容到剪切板
	 * 
	 * @param content
	 * @return
	 */
	public boolean copyRight(String content) {
		getClipboardManager().setText(content);
		// Always reports true, because setText gives no result to check.
		return true;
	}
}
