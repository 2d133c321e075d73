/*
 * Binds WoDeDaYouShiInfo records to list rows, reusing recycled row views through a ViewHolder
 * kept in each view's tag.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.WoDeDaYouShiInfo;
import com.galvovex.poetry.log.Log;

import java.util.List;

public class WoDeDaYouShiAdapter extends BaseAdapter<WoDeDaYouShiInfo>{
    
	public WoDeDaYouShiAdapter(Context context, List<WoDeDaYouShiInfo> list) {
        super(context, list);
	}
	
	/**
	 * A null item still yields a row, with all four texts cleared so that a recycled view shows
	 * nothing from its earlier item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WoDeDaYouShiInfo item = getItem(position);
        if (item == null) {
            Log.w("The item is null.");
        }
		// Inflation and view lookups happen only for a new row; a recycled convertView already
		// carries its holder as its tag.
		if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_wodedayoushi, null);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.textView_Title = (TextView) convertView.findViewById(R.id.textView_title);
            viewHolder.textView_Content = (TextView) convertView.findViewById(R.id.textView_content);
            viewHolder.textView_Mobile = (TextView) convertView.findViewById(R.id.textView_mobile);
            viewHolder.textView_Comment_num = (TextView) convertView.findViewById(R.id.textView_comment_num);

            convertView.setTag(viewHolder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (item == null) {
            holder.textView_Title.setText("");
            holder.textView_Mobile.setText("");
            holder.textView_Content.setText("");
            holder.textView_Comment_num.setText("");
            return convertView;
        }

        // The name is wrapped in 【】 and the author and comment count get fixed prefixes; a null
        // value shows as "null" in these concatenated strings.
        holder.textView_Title.setText("【" + item.getName() + "】");
        holder.textView_Mobile.setText("来自:" + item.getAuthor());
        holder.textView_Content.setText(item.getContent());
        holder.textView_Comment_num.setText("评论:" + item.getComment_num());

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter instance.
     */
    static class ViewHolder {
    	public TextView  textView_Title;
        public TextView  textView_Mobile;
        public TextView  textView_Content;
        public TextView  textView_Comment_num;
    }
    
}
