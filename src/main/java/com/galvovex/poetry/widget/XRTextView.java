/*
 * TextView subclass that adds no behavior; its three constructors pass straight to TextView, so it
 * can be created in code or inflated from layout XML.
 */
package com.galvovex.poetry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 对话框正文使用的TextView
 */
public class XRTextView extends TextView {

	public XRTextView(Context context) {
		super(context);
	}

	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XRTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
