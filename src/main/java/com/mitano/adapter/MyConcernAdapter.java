/*
 * Binds each MyConcernInfo record to a row showing author, user name, title, content, time,
 * comment count and like count. Views are found once per inflated row through the inherited
 * findView helper and cached in a ViewHolder kept in the row's tag. On every bind the asset font
 * is applied to the author, name, title and content views, and each text is reset from the current
 * item.
 */
package com.mitano.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.MyConcernInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;

import java.util.List;

public class MyConcernAdapter extends BasicAdapter<MyConcernInfo> {

	public MyConcernAdapter(List<MyConcernInfo> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		MyConcernInfo item=	getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_myconcern, null);
			holder = new ViewHolder();
			// Lookups happen only when a new row is inflated; recycled rows reuse the holder taken
			// from the tag.
			holder.tv_auther=findView(R.id.tv_auther,convertView);
			holder.tv_comment_num=findView(R.id.tv_comment_num,convertView);
			holder.tv_count=findView(R.id.tv_count,convertView);
			holder.tv_like1_num=findView(R.id.tv_like1_num,convertView);
			holder.tv_name=findView(R.id.tv_name,convertView);
			holder.tv_time=findView(R.id.tv_time,convertView);
			holder.tv_title=findView(R.id.tv_title,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the author, name, title and content views get this font. The comment count, time
		// and like count keep the layout's font.
		Typeface type=Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		holder.tv_auther.setTypeface(type);
		holder.tv_name.setTypeface(type);
		holder.tv_title.setTypeface(type);
		holder.tv_count.setTypeface(type);
		// Every text is set on each bind, so a recycled row never keeps values from its previous
		// item.
		holder.tv_auther.setText(item.getAuther());
		holder.tv_comment_num.setText(item.getComment_num());
		holder.tv_count.setText(item.getContent());
		holder.tv_title.setText(item.getTitle());
		holder.tv_time.setText(item.getTime());
		holder.tv_like1_num.setText(item.getLike1_num());
		holder.tv_name.setText(item.getUser_name());
		return convertView;
	}

	class ViewHolder {
		public TextView tv_auther;
		public TextView tv_comment_num;
		public TextView tv_count;
		public TextView tv_like1_num;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_title;
	}
}
