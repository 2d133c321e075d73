/*
 * Base for list adapters: it holds the data list and context and gives subclasses a typed view
 * lookup.
 */
package com.mitano.basic;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

/**
 * 适配器基类，list可以为null(此时没有数据)
 */
public abstract class BasicAdapter<T> extends BaseAdapter {

	protected List<T> list;
	protected Context context;

	public BasicAdapter(List<T> list, Context context) {
		this.list = list;
		this.context = context;
	}

	/**
	 * 替换数据并刷新
	 */
	public void setListForAdapter(List<T> list) {
		// Keeps the caller's list itself, not a copy, so later changes to that list show after the
		// next notifyDataSetChanged.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		// Valid only for positions below getCount; with a null list this call throws.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 在parent中查找控件，不需要强制转换
	 */
	@SuppressWarnings("unchecked")
	protected <V extends View> V findView(int id, View parent) {
		// The cast is unchecked, so a wrong target type fails with ClassCastException where the
		// result is assigned.
		return (V) parent.findViewById(id);
	}
}
