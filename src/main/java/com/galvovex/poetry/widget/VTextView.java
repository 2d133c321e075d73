/*
 * A grid item that inflates its layout into itself and applies one asset font to both a vertical
 * text view and a title. setData colours the top line, shows the spelling text and lays the title
 * out vertically. It does this by putting each character on its own line.
 */
package com.galvovex.poetry.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.poetry.R;

public class VTextView extends RelativeLayout {

	private RelativeLayout layout;
	private View top_view_line_bg;
	private VTView verticalTextView;
	private TextView textView_title;

	/**
	 * The only constructor needs attributes, so this view is created from XML.
	 */
	public VTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_gridview_themesearchsub, this, true);

		top_view_line_bg = layout.findViewById(R.id.top_view_line_bg);
		Typeface type2 = Typeface.createFromAsset(context.getAssets(), "fonts/FZQKBYSJW.TTF");

		verticalTextView = (VTView) layout.findViewById(R.id.verticalTextView);
		verticalTextView.setTypeface(type2);

		textView_title = (TextView) layout.findViewById(R.id.textView_title);
		textView_title.setTypeface(type2);
	}

	/***
	 * 设置顶部线条颜色、拼音和竖排标题
	 * 
	 * @param color
	 * @param spell
	 * @param title
	 */
	public void setData(int color, String spell, String title) {
		top_view_line_bg.setBackgroundColor(color);
		// String concatenation turns a null spell into the text "null".
		verticalTextView.setText("" + spell);
		textView_title.setText("" + setTextStayle(title));
	}

	// 每个字后面加换行，使标题竖排显示
	public String setTextStayle(String str) {
		// Appends a newline after every character: "春晓" becomes "春\n晓\n". Null or empty input
		// gives an empty string.
		StringBuffer buffer = new StringBuffer();
		if (str == null || "".equals(str)) {

		} else {
			for (int i = 0, length = str.length(); i < length; i++) {

				buffer.append(str.charAt(i) + "\n");

			}
		}
		return buffer.toString();
	}

}
