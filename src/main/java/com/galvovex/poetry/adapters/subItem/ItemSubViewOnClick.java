/*
 * Abstract click listener that keeps a list row's view, its position and its parent container from
 * construction, so a subclass's onClick can tell which row was clicked.
 */
package com.galvovex.poetry.adapters.subItem;

import android.view.View;
import android.view.ViewGroup;

/**
 * @Title:  ItemSubViewOnClick.java
 * @Description:   子视图点击监听
 */
public abstract class ItemSubViewOnClick implements View.OnClickListener{

	/**
	 * 父视图对象
	 */
	protected View convertView;
	
	/**
	 * 父视图所属的索引下标
	 */
	protected int position;
	
	/**
	 * 父视图所在的容器
	 */
	protected ViewGroup parent;
	
	public ItemSubViewOnClick(View convertView, int position, ViewGroup parent) {
		super();
		this.convertView = convertView;
		this.position = position;
		this.parent = parent;
	}
}
