/*
 * Lists PrivacyIno records by nickname in padded TextViews and filters them by a case-insensitive
 * nickname prefix. The inner CityFilter copies the adapter's list into mFilterCities on its first
 * run and filters that copy on every later query. publishResults replaces the shown list with the
 * matches, so getView binds only filtered people.
 */
package com.mitano.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.PrivacyIno;
import com.dalrevex.Utils;

import java.util.ArrayList;
import java.util.List;

public class FilterConcernAdapter extends BasicAdapter<PrivacyIno> implements Filterable {
	private CityFilter mFilter;
	private ArrayList<PrivacyIno> mFilterCities;
	public FilterConcernAdapter(List<PrivacyIno> list , Context context) {
		super(list, context);
	}

	public Filter getFilter() 
	{
		if (mFilter == null)
		{
			// A single filter instance is kept so that every query uses one snapshot.
			mFilter = new CityFilter();
		}
		return mFilter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView text;
	      if (convertView == null) {
	          text = new TextView(context);
	      } else {
	          text = (TextView) convertView;
	      }

	      AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
	      text.setLayoutParams(param);
	      text.setPadding(Utils.dip2px(15, context), Utils.dip2px(15, context), Utils.dip2px(15, context), Utils.dip2px(15, context));
	      text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	      text.setText(list.get(position).getNickname());
	      text.setTextColor(Color.parseColor("#333333"));
	     return text;
	}
	
	private class CityFilter extends Filter 
	{
		protected FilterResults performFiltering(CharSequence prefix) 
		{
			FilterResults result = new FilterResults();
			// The copy is made once, so records added to list afterwards are not searched.
			if (mFilterCities == null)
			{
				mFilterCities = new ArrayList<PrivacyIno>(list);
			}
			// With no prefix the full snapshot is published as the same object, leaving list and
			// mFilterCities sharing one ArrayList.
			if (prefix == null || prefix.length() == 0)
			{
				ArrayList<PrivacyIno> list = mFilterCities;
				result.values = list;
				result.count = list.size();
			} 
			else 
			{
				String prefixString = prefix.toString().toLowerCase();
				ArrayList<PrivacyIno> unFilteredValues = mFilterCities;
				int count = unFilteredValues.size();

				ArrayList<PrivacyIno> newValues = new ArrayList<PrivacyIno>();

				for (int i = 0; i < count; i++)
				{
					PrivacyIno cities = mFilterCities.get(i);
					if(cities!=null){
						if(cities.getNickname()!=null){
							// Only nickname prefixes match. For example, prefix "li" keeps "Lisa"
							// and "LIU" but not "Ali"; records or nicknames that are null are left
							// out.
							if (cities.getNickname().toLowerCase().startsWith(prefixString))
							{
								newValues.add(cities);
							} 	
						}
					}					
				}
				result.values = newValues;
				result.count = newValues.size();
			}
			return result;
		}

		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint,FilterResults results) 
		{
			list = (List<PrivacyIno>) results.values;
			// An empty result invalidates the list view instead of signalling a data change.
			if (results.count > 0) 
			{
				notifyDataSetChanged();
			} 
			else 
			{
				notifyDataSetInvalidated();
			}
		}

	}

}
