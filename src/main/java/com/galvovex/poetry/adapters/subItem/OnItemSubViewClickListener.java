/*
 * Callback for a click inside an adapter row: the clicked view, row position, row view, container
 * and row item.
 */
package com.galvovex.poetry.adapters.subItem;

import android.view.View;
import android.view.ViewGroup;

/**
 * @Title: OnItemSubViewClickListener.java
 * @Description:  父视图的子视图点击监听处理器，当Adapter的子视图包含按钮,可点击视图时使用
 */
public interface OnItemSubViewClickListener {

    public void onItemSubViewClick(View view, int position, View convertView, ViewGroup parent, Object item);
}
