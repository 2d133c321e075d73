/*
 * Shows a list of PrivacyIno entries as rows with avatar, nickname and signature text, and groups
 * them alphabetically through SectionIndexer. A row's section is the upper-cased first character
 * of its FirstPY. getView shows the group header and divider only on the row that
 * getPositionForSection returns for that section. updateListView replaces the list and refreshes
 * the view.
 */
package com.mitano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.mitano.entity.PrivacyIno;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.dalrevex.CircleImageView;
import com.dalrevex.city.City;

import java.util.List;

@SuppressLint("DefaultLocale")
public class ConcernItemBeanAdapter extends BaseAdapter implements
		SectionIndexer {
	private List<PrivacyIno> data;
	private Context ct;

	public ConcernItemBeanAdapter(Context ct, List<PrivacyIno> datas) {
		this.ct = ct;
		data = datas;
	}

	public void updateListView(List<PrivacyIno> list) {
		data = list;
		notifyDataSetChanged();
	}

	public void remove(City user) {
		data.remove(user);
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(ct).inflate(
					R.layout.select_concern_item, null);
			viewHolder = new ViewHolder();
			viewHolder.group_title = (TextView) convertView
					.findViewById(R.id.group_title);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.view = convertView
					.findViewById(R.id.item_alpha_line);
			viewHolder.qianming = (TextView) convertView
					.findViewById(R.id.qianming);
			viewHolder.ci = (CircleImageView) convertView.findViewById(R.id.ci);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The font is read from the app's assets on each bind and then applied to both the name
		// and the signature.
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		PrivacyIno concernBean = data.get(position);
		String name = concernBean.getNickname();
		viewHolder.name.setText(name);
		viewHolder.name.setTypeface(type);
		viewHolder.qianming.setTypeface(type);
		App.setImage(concernBean.getFace(), viewHolder.ci);
		viewHolder.qianming.setText(concernBean.getZhuangtai());
		int section = getSectionForPosition(position);
		// Only the first row found for a section shows the header and divider; every later row of
		// the same section hides both.
		if (position == getPositionForSection(section)) {
			viewHolder.group_title.setVisibility(View.VISIBLE);
			viewHolder.view.setVisibility(View.VISIBLE);
			viewHolder.group_title.setText(concernBean.getFirstPY());
		} else {
			viewHolder.group_title.setVisibility(View.GONE);
			viewHolder.view.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Upper-casing puts initials 'b' and 'B' in one section; a row with an empty FirstPY falls
	 * back to its own position.
	 */
	public int getSectionForPosition(int position) {
		return !TextUtils.isEmpty(data.get(position).getFirstPY()) ? data
				.get(position).getFirstPY().toUpperCase().charAt(0) : position;
	}

	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = data.get(i).getFirstPY();
			if (TextUtils.isEmpty(sortStr)) {
				// A row with an empty FirstPY matches only when its own index equals section, so
				// such a row at position 5 heads its own section 5.
				if (i == section) {
					return i;
				}
			} else {
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	public Object[] getSections() {
		return null;
	}

	class ViewHolder {
		TextView group_title;
		TextView name;
		TextView qianming;
		CircleImageView ci;
		View view;
	}

}
