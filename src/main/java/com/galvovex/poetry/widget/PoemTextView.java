/*
 * Renders poem text in which annotated ranges are coloured, underlined and tappable. setContent
 * turns each entity in the annotation list into a colour span and a clickable span. A tap on a
 * span opens a popup with the annotation text just below the tapped line. After the popup is laid
 * out, a tip arrow is moved under the word. If a scroll container has been supplied, it is
 * scrolled by the popup's vertical offset, and the dismiss listener scrolls it back. Screen
 * coordinates are kept in fields so the posted runnable and the dismiss listener can read them
 * later.
 */
package com.galvovex.poetry.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.entity.PoemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 唐诗基本内容，包括原文
 * 
 */
public class PoemTextView extends TextView {

	private final int color_annoation = 0xffa3452b;
	private PopupWindow popupWindow = null;
	int yAxisTop;
	int yAxisBottom;
	int textWidth;
	int xAxisLeft;
	int xAxisRight;
	/**
	 * Filled with the view's screen x and y each time a popup opens; read again inside the posted
	 * tip-positioning runnable.
	 */
	int[] poemTextViewLocation = new int[2];
	ImageView tipIv;
	int tempTopMargin = 0;
	LinearLayout myScrollView;
	private int topMoveLength = 0;//记录上一次只是弹出时，滚动到底部时的滚动距离，当poupwindow消失时，要滚动会目前状态

	public LinearLayout getMyScrollView() {
		return myScrollView;
	}

	public void setMyScrollView(LinearLayout myScrollView) {
		this.myScrollView = myScrollView;
	}

	/**
	 * 添加内容
	 * 
	 * @param tempPoemEntity
	 */
	public void addAnnotaionPoemEntity(PoemEntity tempPoemEntity) {
		// Created lazily. Entities must be added before setContent, because spans are built only
		// there.
		if (annotaionList == null) {
			annotaionList = new ArrayList<PoemEntity>();
		}
		annotaionList.add(tempPoemEntity);
	}

	public List<PoemEntity> getNormalList() {
		return normalList;
	}

	public void setNormalList(List<PoemEntity> normalList) {
		this.normalList = normalList;
	}

	public List<PoemEntity> getAnnotaionList() {
		return annotaionList;
	}

	public void setAnnotaionList(List<PoemEntity> annotaionList) {
		this.annotaionList = annotaionList;
	}

	List<PoemEntity> allList = null;
	List<PoemEntity> normalList = null;
	List<PoemEntity> annotaionList = null;
	private String content = "";


	private int padLeftValue = 0;

	public PoemTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PoemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PoemTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// LinkMovementMethod is what routes taps on text to the ClickableSpan instances added in
		// setContent.
		this.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public void setContent(String content, int padLeftValue) {
		this.content = content;
		this.padLeftValue = padLeftValue;

		// Content and padding are still stored, but the displayed text is left unchanged.
		if (content == null || "".equals(content)) {
			return;
		}

		final Spannable wordtoSpan = new SpannableString(content);

		if (annotaionList != null) {
			for (PoemEntity entity : annotaionList) {
				if (TextUtils.isEmpty(content)) {
					continue;
				}
				if (entity == null) {
					continue;
				}
				int start = entity.getStart();
				// getEnd is treated as inclusive and Spannable ends are exclusive. For example,
				// start 2 and getEnd 3 give the span [2, 4), covering characters 2 and 3.
				int end = entity.getEnd() + 1;
				// Ranges that are empty or run past the text are skipped, which keeps setSpan from
				// throwing.
				if (end > start && end <= content.length()) {
					wordtoSpan.setSpan(new ForegroundColorSpan(color_annoation),
							start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					wordtoSpan.setSpan(new MyClickableSpan(entity), start, end,
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);// 设置上去的是类而已
				}
			}
		}
		setText(wordtoSpan);
		setTextColor(Color.BLACK);
	}

	/**
	 * Returns the average character width of the view's whole text at its text size. For example,
	 * 100 px measured over 5 characters gives 20.
	 */
	private int getWidth(TextView v) {
		Paint paint = new Paint();
		paint.setTextSize(v.getTextSize());
		String text = v.getText().toString();
		float text_width = paint.measureText(text);
		int one = (int) (text_width / text.length());
		return one;
	}

	public void show(TextView v, String str, int start, int end) {
		showPopUp(v, str, start, end);
	}

	private void showPopUp(TextView v, String str, int start, int end) {
		// Requires the view to have been laid out already, since getLayout supplies the line
		// bounds and horizontal offsets used below.
		Layout TextViewLayout = v.getLayout();
		Rect bound = new Rect();

		int line = TextViewLayout.getLineForOffset(start);
		TextViewLayout.getLineBounds(line, bound);
		yAxisTop = bound.top;
		yAxisBottom = bound.bottom;

		// An estimate from the average width: 20 px per character with start 2 and end 5 gives 60.
		textWidth = getWidth(v) * (end - start);
		xAxisLeft = (int) TextViewLayout.getPrimaryHorizontal(start);
		xAxisRight = (int) TextViewLayout.getSecondaryHorizontal(end);

		v.getLocationOnScreen(poemTextViewLocation);

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		new View(getContext());
		View layout = inflater.inflate(R.layout.popupwindow_poem, null);
		layout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

		popupWindow = new PopupWindow(layout);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// A nonzero topMoveLength means the container was scrolled for this popup, so it
				// is scrolled back by the stored offset and the marker is cleared.
				if(topMoveLength!=0){
					myScrollView.scrollBy(0, -tempTopMargin);
					topMoveLength=0;
				}
				
			}
		});

		TextView textView = (TextView) popupWindow.getContentView()
				.findViewById(R.id.textView_content);
		textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		textView.scrollTo(0, 0);
		// The font is loaded from assets again on every popup.
		Typeface type2 = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/lengpizi.TTF");
		textView.setText(str);
		textView.setTypeface(type2);

		tipIv = (ImageView) popupWindow.getContentView().findViewById(
				R.id.tip_iv);

		// Posted so that the tip's screen location is read after the popup window has been laid
		// out.
		tipIv.post(new Runnable() {

			@Override
			public void run() {
				int[] location = new int[2];

				tipIv.getLocationOnScreen(location);

				// Converts the word's screen x into a margin relative to the tip's current
				// position, plus 10. With the view at x 40, the word offset at 120 and the tip at
				// 160, the margin is 40 + 120 - 160 + 10 = 10.
				int leftMargin = poemTextViewLocation[0] + xAxisLeft
						- location[0] + 10;

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				// The gap between the bottom of the tapped line and the tip's actual screen y,
				// less the padding value. The container is scrolled by exactly this amount, and it
				// is recorded for the dismiss listener.
				tempTopMargin = poemTextViewLocation[1] + yAxisBottom
						- location[1] - padLeftValue;

				if (myScrollView != null && tempTopMargin != 0) {
					myScrollView.scrollBy(0, tempTopMargin);
					topMoveLength=tempTopMargin;
				}

				lp.leftMargin = leftMargin;
				tipIv.setLayoutParams(lp);
				tipIv.invalidate();
			}
		});

		// Anchors the popup's top-left at the word's left edge and at the bottom of its line, both
		// in screen coordinates, shifted up by padLeftValue.
		popupWindow.showAtLocation(PoemTextView.this, Gravity.NO_GRAVITY,
				xAxisLeft + poemTextViewLocation[0], yAxisBottom
						+ poemTextViewLocation[1] - padLeftValue);

	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private class MyClickableSpan extends ClickableSpan {

		private final PoemEntity entity;

		private MyClickableSpan(PoemEntity entity) {
			this.entity = entity;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(color_annoation);
			ds.setUnderlineText(true);
		}

		@Override
		public void onClick(View widget) {
			// Passes getEnd without the +1 used for the span, so the popup's right offset and
			// width estimate use the inclusive end index.
			showPopUp(PoemTextView.this, entity.getAnnoation(),
					entity.getStart(), entity.getEnd());

		}
	}
}
