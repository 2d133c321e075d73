/*
 * View that draws one line of text rotated 90 degrees clockwise, sizing itself from font metrics
 * so the rotated text fits.
 */
package com.galvovex.poetry.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 竖排文字：文字顺时针旋转90度，自上而下绘制(用于拼音)
 */
public class VTView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String mText = "";

	public VTView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources()
				.getDisplayMetrics()));
	}

	public void setText(String text) {
		mText = text == null ? "" : text;
		// Both setters request layout because the text and the typeface change the measured size.
		requestLayout();
		invalidate();
	}

	public void setTypeface(Typeface typeface) {
		mPaint.setTypeface(typeface);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// Width is the line height (descent minus the negative ascent) and height is the text's
		// advance width, each plus padding; ascent -11 and descent 3 would give 14 px of width.
		int width = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(mPaint.measureText(mText)) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// 旋转后x轴向下，y轴向左，基线在左边缘，字头朝右
		canvas.translate(getPaddingLeft(), getPaddingTop());
		canvas.rotate(90);
		// Putting the baseline at minus descent makes descenders end at the left padding edge
		// while ascenders reach the measured line height.
		canvas.drawText(mText, 0, -mPaint.getFontMetrics().descent, mPaint);
		canvas.restore();
	}
}
