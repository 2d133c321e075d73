/*
 * Binds each BrannerInfo to a row showing its picture, loaded through App.setImage, and its title.
 * A row is inflated only when there is none to recycle.
 */
package com.mitano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.BrannerInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;

import java.util.List;

/**
 * 历史新闻列表：焦点图与标题。
 */
public class BrannerHistoryAdapter extends BasicAdapter<BrannerInfo> {

	public BrannerHistoryAdapter(List<BrannerInfo> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrannerInfo item = getItem(position);
		if (convertView == null) {
			// Inflating with a null parent means layout parameters set on the root of
			// list_branner_history are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_branner_history, null);
		}
		ImageView pic = findView(R.id.iv_branner_pic, convertView);
		TextView title = findView(R.id.tv_branner_title, convertView);
		App.setImage(item.getPic(), pic);
		title.setText(item.getTitle());
		return convertView;
	}
}
