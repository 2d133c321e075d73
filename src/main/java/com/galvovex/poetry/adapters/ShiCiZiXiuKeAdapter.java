/*
 * Shows each NewsColumnInfo in the list as a single title row, with the context and list supplied
 * by the shared BaseAdapter base class and the title view cached in a ViewHolder kept as the row's
 * tag.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.log.Log;

import java.util.List;

public class ShiCiZiXiuKeAdapter extends BaseAdapter<NewsColumnInfo> {

    public ShiCiZiXiuKeAdapter(Context context, List<NewsColumnInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsColumnInfo item = getItem(position);
        if (item == null) {
            Log.w("The item is null.");
        }

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_shicizixiuke, null);
            viewHolder = new ViewHolder();
            viewHolder.textView_Title = (TextView) convertView.findViewById(R.id.textView_title);
            // The font is loaded from assets only when a row is first inflated; it then stays on
            // that TextView for every later reuse.
            Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
            viewHolder.textView_Title.setTypeface(type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Because the holder is reached through the view's tag, only the title text changes per
        // position.
        viewHolder.textView_Title.setText(item.getTitle());

        return convertView;
    }

    static class ViewHolder {
        public TextView textView_Title;
    }
}
