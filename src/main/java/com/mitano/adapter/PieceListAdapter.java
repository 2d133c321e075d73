/*
 * Binds each CollegeInfo to a row of title, time and content text, and gives the title a font
 * loaded from the app's assets.
 */
package com.mitano.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.CollegeInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;

import java.util.List;

/**
 * 学院文章列表：标题、时间、内容摘要。
 */
public class PieceListAdapter extends BasicAdapter<CollegeInfo> {

	public PieceListAdapter(List<CollegeInfo> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollegeInfo item = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_piece, null);
			// The typeface is set only when a row is first inflated. Recycled rows keep it, and
			// each newly inflated row loads the font file again.
			Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
			((TextView) findView(R.id.text_title, convertView)).setTypeface(type);
		}
		TextView title = findView(R.id.text_title, convertView);
		TextView time = findView(R.id.text_time, convertView);
		TextView count = findView(R.id.text_count, convertView);
		title.setText(item.getTitle());
		time.setText(item.getTime());
		// The view named text_count shows the article content, not a count.
		count.setText(item.getContent());
		return convertView;
	}
}
