package com.galvovex.poetry.adapters;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.galvovex.poetry.adapters.subItem.OnItemSubViewClickListener;

/**
 * 列表适配器基类：持有数据源list(可为null)和context
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

	protected Context context;
	protected List<T> list;
	/** 子视图点击监听 */
	protected OnItemSubViewClickListener onItemSubViewClickListener;

	public BaseAdapter(Context context, List<T> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * 替换数据源并刷新
	 */
	public void setList(List<T> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 追加数据到末尾，isNotify为true时立即刷新
	 */
	public void addData(List<T> data, boolean isNotify) {
		if (data != null) {
			if (list == null) {
				list = new ArrayList<T>();
			}
			list.addAll(data);
		}
		if (isNotify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * 清空数据并刷新
	 */
	public void clearData() {
		if (list != null) {
			list.clear();
		}
		notifyDataSetChanged();
	}

	public void setOnItemSubViewClickListener(OnItemSubViewClickListener onItemSubViewClickListener) {
		this.onItemSubViewClickListener = onItemSubViewClickListener;
	}
}
