/*
 * Binds ZhongziInfo items to item_listview_zhongzizuopin rows, showing the bracketed name, the
 * author and the submit time, with a ViewHolder in each view's tag.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.ZhongziInfo;
import com.galvovex.poetry.log.Log;

import java.util.List;

/**
 * 种子
 * 
 * 
 */
public class ZhongZiZuoPinAdapter extends BaseAdapter<ZhongziInfo> {

	public ZhongZiZuoPinAdapter(Context context, List<ZhongziInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ZhongziInfo item = getItem(position);
		final ViewHolder viewHolder;
		// A null item is only logged; the row is still returned, with its text left unset.
		if (item == null) {
			Log.w("The item is null.");
		}

		// Only a null convertView triggers inflation; any reused view is assumed to carry this
		// adapter's ViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_zhongzizuopin, null);

			viewHolder = new ViewHolder();
			viewHolder.textView_Title = (TextView) convertView.findViewById(R.id.textView_title);
			viewHolder.textView_Mobile = (TextView) convertView.findViewById(R.id.textView_mobile);
			viewHolder.textView_Time = (TextView) convertView.findViewById(R.id.textView_time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (item != null) {
			// The name is wrapped in brackets, e.g. name A shows as 【A】.
			viewHolder.textView_Title.setText("【"+item.getName()+"】");
			viewHolder.textView_Mobile.setText(item.getAuthor());
			viewHolder.textView_Time.setText(item.getSubmit_time());
		}
		return convertView;
	}

	/**
	 * Caches one row's three text views so rebinding skips findViewById.
	 */
	static class ViewHolder {
		public TextView textView_Title;
		public TextView textView_Mobile;
		public TextView textView_Time;
	}
}
