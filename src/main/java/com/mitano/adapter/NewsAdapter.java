/*
 * Binds news entries to list rows, showing each entry's content as the row text and greying it
 * when its look flag is "1". Rows reuse a view holder stored in the view's tag, and each bind
 * installs a fresh click listener on the row. The listener opens a screen chosen by the entry's
 * type.
 */
package com.mitano.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.NewsInfo;
import com.mitano.poetry.complete.PoetryDetail;
import com.mitano.poetry.space.OthersSpace;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;

import java.util.List;

public class NewsAdapter extends BasicAdapter<NewsInfo> {

    public NewsAdapter(List<NewsInfo> list, Context context) {
        super(list, context);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NewsInfo item = getItem(position);

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_news, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.text_title);
            // The text colours from the inflated layout are kept so that a recycled row that once
            // showed a greyed entry can be reset when it later shows an entry whose flag is not
            // "1".
            viewHolder.defaultColors = viewHolder.title.getTextColors();
            viewHolder.all = (LinearLayout) convertView.findViewById(R.id.all);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        viewHolder.title.setText(item.getContent());

        // Both branches set a colour, so a recycled view never keeps the previous entry's shade.
        if (item.getIs_look().equals("1")) {
            viewHolder.title.setTextColor(Color.parseColor("#8d8d8d"));
        } else {
            viewHolder.title.setTextColor(viewHolder.defaultColors);
        }
        // The listener is set on every bind, not only on inflation, so it captures the entry now
        // at this position rather than the one the recycled view first showed.
        viewHolder.all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type "1" sends the entry's tid as "uid" to OthersSpace, and type "2" sends it as
                // "aid" to PoetryDetail; any other type does nothing when tapped.
                if (item.getType().equals("1")) {
                    Intent intent = new Intent();
                    intent.setClass(context, OthersSpace.class);
                    intent.putExtra("uid", item.getTid());
                    context.startActivity(intent);
                }
                if (item.getType().equals("2")) {
                    Intent intent = new Intent();
                    intent.setClass(context, PoetryDetail.class);
                    intent.putExtra("title", "消息");
                    intent.putExtra("aid", item.getTid());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views and its original text colours in the view's tag, so findViewById runs
     * only when a row is inflated.
     */
    class ViewHolder {
        private LinearLayout all;
        private TextView title;
        private ColorStateList defaultColors;

    }

}
