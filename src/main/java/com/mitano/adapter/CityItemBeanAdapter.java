/*
 * Shows a list of City entries as rows of names and groups them alphabetically through
 * SectionIndexer. A row's section is the first character of its FirstPY string, and getView shows
 * the group header and divider only on the first row that getPositionForSection finds for that
 * section. updateListView swaps the list and remove shrinks it, and both refresh the view.
 */
package com.mitano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.dalrevex.city.City;

import java.util.List;

@SuppressLint("DefaultLocale")
public class CityItemBeanAdapter extends BaseAdapter implements
		SectionIndexer {
	private List<City> data;
	private Context ct;

	/**
	 * The caller's list is kept by reference, so later edits to it appear once
	 * notifyDataSetChanged runs.
	 */
	public CityItemBeanAdapter(Context ct, List<City> datas) {
		this.ct = ct;
		data = datas;
	}

	public void updateListView(List<City> list) {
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
		// Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(ct).inflate(
					R.layout.select_city_item, null);
			viewHolder = new ViewHolder();
			viewHolder.group_title = (TextView) convertView
					.findViewById(R.id.group_title);
			viewHolder.column_title = (TextView) convertView
					.findViewById(R.id.column_title);
			viewHolder.view = convertView
					.findViewById(R.id.item_alpha_line);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		City cityBean = data.get(position);
		String name = cityBean.getName();
		viewHolder.column_title.setText(name);
		int section = getSectionForPosition(position);
		// With FirstPY values B, B, C, row 1 has section 'B', whose first row is 0, so row 1 hides
		// its header and divider.
		if (position == getPositionForSection(section)) {
			viewHolder.group_title.setVisibility(View.VISIBLE);
			viewHolder.group_title.setText(cityBean.getFirstPY());
			viewHolder.view.setVisibility(View.VISIBLE);
		} else {
			viewHolder.group_title.setVisibility(View.GONE);
			viewHolder.view.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * A row with an empty FirstPY uses its own position as its section number.
	 */
	public int getSectionForPosition(int position) {
		return !TextUtils.isEmpty(data.get(position).getFirstPY()) ? data
				.get(position).getFirstPY().charAt(0) : position;
	}

	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		// The scan returns the first row with an empty FirstPY or with an upper-cased initial
		// equal to section, and returns -1 when nothing matches.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = data.get(i).getFirstPY();
			if (TextUtils.isEmpty(sortStr)) {
				return i;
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
		TextView column_title;
		View view;
	}

}
