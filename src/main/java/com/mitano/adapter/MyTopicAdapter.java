/*
 * Binds each Zuopin record to a row showing title, content, comment count, the author's fensi
 * count, shoucang count and zan count. A ViewHolder stored in the row tag caches the six text
 * views between binds. Two asset fonts are loaded each time: one for the title and one for the
 * content.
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

import java.util.List;

public class MyTopicAdapter extends BasicAdapter<Zuopin> {
	public MyTopicAdapter(List<Zuopin> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		Zuopin item=	getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_mytopic, null);
			holder = new ViewHolder();
			holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
			holder.tv_count=(TextView)convertView.findViewById(R.id.tv_count);
			holder.tv_fans_num=(TextView)convertView.findViewById(R.id.tv_fans_num);
			holder.tv_like1_num=(TextView)convertView.findViewById(R.id.tv_like1_num);
			holder.tv_like2_num=(TextView)convertView.findViewById(R.id.tv_like2_num);
			holder.tv_comment_num=(TextView)convertView.findViewById(R.id.tv_comment_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Typeface type=Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		// The second font applies only to the content view; the count views keep the layout's
		// font.
		Typeface type1=Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/lengpizi.TTF");
		holder.tv_title.setTypeface(type);
		holder.tv_title.setText(item.getTitle());
		holder.tv_comment_num.setText(item.getPinglun_num());
		holder.tv_count.setText(item.getContent());
		holder.tv_count.setTypeface(type1);
		// The fans count comes from the item's nested user object, so getUser must not return null
		// for any item in the list.
		holder.tv_fans_num.setText(item.getUser().getFensi_num());
		holder.tv_like1_num.setText(item.getShoucang_num());
		holder.tv_like2_num.setText(item.getZan_num());
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter; the text views are found once per
	 * inflated row.
	 */
	static class ViewHolder {
		public TextView tv_title;
		public TextView tv_comment_num;
		public TextView tv_count;
		public TextView tv_fans_num;
		public TextView tv_like1_num;
		public TextView tv_like2_num;
	}
}
