/*
 * Binds a list of Zuopin works to list rows that show a title, the content converted from HTML to
 * plain text, and a like count. It uses the asset font for the title and content. Rows reuse
 * cached views through a ViewHolder kept in the view tag.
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

public class Collection_PieceListAdapter extends BasicAdapter<Zuopin> {

	public Collection_PieceListAdapter(List<Zuopin> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Zuopin item = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_collection_piece, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.text_title);
			viewHolder.count = (TextView) convertView
					.findViewById(R.id.text_count);
			viewHolder.zan_num = (TextView) convertView.findViewById(R.id.zan_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The font is loaded from the app's assets on every bind, and it is applied even when the
		// row is recycled.
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		viewHolder.title.setTypeface(type);
		viewHolder.count.setTypeface(type);
		viewHolder.title.setText(item.getTitle());
	// The content goes through JsonPraise.htmlToString before display, and the like count is shown
	// with the suffix "人觉得很赞".
	viewHolder.count.setText(JsonPraise.htmlToString(item.getContent()));
	viewHolder.zan_num.setText(item.getZan_num() + "人觉得很赞");

		return convertView;
	}

	class ViewHolder {
		// 标题，内容，点赞数
		private TextView title, count, zan_num;
	}
}
