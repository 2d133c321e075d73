/*
 * Binds each Zuopin to a row with a styled title, a formatted time, text content and a line of
 * like and comment counts. JsonPraise converts the raw timestamp and turns the HTML content into
 * text.
 */
package com.mitano.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.Zuopin;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.dalrevex.JsonPraise;

import java.util.List;

/**
 * 个人空间中的作品列表：标题、时间、内容摘要、赞与评论数。
 */
public class Space_WorksAdapter extends BasicAdapter<Zuopin> {

	public Space_WorksAdapter(List<Zuopin> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zuopin item = getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_space_works, null);
			// The font is loaded only on first inflation, so recycled rows keep it without loading
			// it again.
			Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
			((TextView) findView(R.id.text_title, convertView)).setTypeface(type);
		}
		TextView title = findView(R.id.text_title, convertView);
		TextView time = findView(R.id.text_time, convertView);
		TextView count = findView(R.id.text_count, convertView);
		TextView num = findView(R.id.text_num, convertView);
		title.setText(item.getTitle());
		time.setText(JsonPraise.TimeStamp2Date(item.getCtime()));
		count.setText(JsonPraise.htmlToString(item.getContent()));
		// Counts are shown exactly as given; for example, 3 likes and 5 comments read "赞 3  评论 5".
		num.setText("赞 " + item.getZan_num() + "  评论 " + item.getPinglun_num());
		return convertView;
	}
}
