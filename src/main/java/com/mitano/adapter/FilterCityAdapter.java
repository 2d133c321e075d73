/*
 * Shows each city as a plain padded TextView and filters the cities by a case-insensitive name
 * prefix. The first filtering pass copies the adapter's current list into mFilterCities, and every
 * later query filters that snapshot. publishResults then swaps the shown list for the result, so
 * getView reads only the matching cities.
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
import com.dalrevex.Utils;
import com.dalrevex.city.City;

import java.util.ArrayList;
import java.util.List;

public class FilterCityAdapter extends BasicAdapter<City> implements Filterable {
	private CityFilter mFilter;
	private ArrayList<City> mFilterCities;
	public FilterCityAdapter(List<City> list , Context context) {
		super(list, context);
	}

	public Filter getFilter() 
	{
		// Created lazily once and then reused, so every query shares the same snapshot field.
		if (mFilter == null)
		{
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
	      text.setText(list.get(position).getName());
	      text.setTextColor(Color.parseColor("#333333"));
	     return text;
	}
	
	private class CityFilter extends Filter 
	{
		protected FilterResults performFiltering(CharSequence prefix) 
		{
			FilterResults result = new FilterResults();
			// The snapshot is taken only on the first query. Cities added to the adapter's list
			// after that never reach the filter results.
			if (mFilterCities == null)
			{
				mFilterCities = new ArrayList<City>(list);
			}
			// An empty or null prefix returns the snapshot object itself, so after publishing,
			// list and mFilterCities are the same ArrayList.
			if (prefix == null || prefix.length() == 0)
			{
				ArrayList<City> list = mFilterCities;
				result.values = list;
				result.count = list.size();
			} 
			else 
			{
				String prefixString = prefix.toString().toLowerCase();
				ArrayList<City> unFilteredValues = mFilterCities;
				int count = unFilteredValues.size();

				ArrayList<City> newValues = new ArrayList<City>();

				for (int i = 0; i < count; i++)
				{
					City cities = mFilterCities.get(i);
					if(cities!=null){
						if(cities.getName()!=null){
							// Example: prefix "Be" becomes "be"; "Beijing" lowercases to "beijing"
							// and is kept, while "Baoding" is dropped. Null entries and entries
							// with null names are skipped.
							if (cities.getName().toLowerCase().startsWith(prefixString))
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
			list = (List<City>) results.values;
			// With zero matches the adapter is invalidated rather than just notified of a change.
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
