/*
 * Builds its content in code: a horizontal row with a spinner and a loading label, centered
 * vertically and padded on all sides.
 */
package com.mitano.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框：转圈进度条和“加载中…”文字
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		// This must run before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 16 dp to pixels; for example, density 2.0 gives 32.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText("加载中…");
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		// Touches outside the dialog do not close it; the back key keeps the Dialog default.
		setCanceledOnTouchOutside(false);
	}
}
