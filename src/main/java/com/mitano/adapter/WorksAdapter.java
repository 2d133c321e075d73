/*
 * Fills list_myworks rows from Zuopin items: title in a typeface loaded from assets, creation
 * time, comment, shoucang, zan and view counts, and content. Views are found once per inflated row
 * and cached in a ViewHolder kept as the row's tag, so a recycled row only has its text rebound.
 */
package com.mitano.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.Zuopin;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.log.Log;
import com.dalrevex.JsonPraise;

import java.util.List;

public class WorksAdapter extends BasicAdapter<Zuopin> {

    public WorksAdapter(List<Zuopin> list, Context context) {
        super(list, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Zuopin item = getItem(position);
        // A null item at this position is reported through the app's Log wrapper.
        if (item == null) {
            Log.w("The item is null.");
        }
        ViewHolder viewHolder;
        // Inflation and view lookup happen only when the list has no row to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_myworks, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.textView_title);
            viewHolder.mLike1 = (TextView) convertView.findViewById(R.id.textView_like1_num);
            viewHolder.mLike2 = (TextView) convertView.findViewById(R.id.textView_like2_num);
            viewHolder.mLook = (TextView) convertView.findViewById(R.id.textView_look_num);
            viewHolder.mTvContent = (TextView) convertView.findViewById(R.id.textView_content);
            viewHolder.mTvCommentNum = (TextView) convertView.findViewById(R.id.textView_comment_num);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mTvTitle.setText(item.getTitle());
        // The typeface is read from assets on each bind and applied to the title.
        final Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        viewHolder.mTvTitle.setTypeface(type);
        // ctime is passed through JsonPraise.TimeStamp2Date before it is shown.
        viewHolder.mTime.setText(JsonPraise.TimeStamp2Date(item.getCtime()));
        viewHolder.mTvTitle.setText(item.getTitle());
        // Counts are shown as the strings stored on the item, with no formatting here.
        viewHolder.mTvCommentNum.setText(item.getPinglun_num());
        viewHolder.mLike1.setText(item.getShoucang_num());
        viewHolder.mLike2.setText(item.getZan_num());
        viewHolder.mLook.setText(item.getView_num());
        viewHolder.mTvContent.setText(item.getContent());
        return convertView;
    }

    /**
     * Caches the seven text views of a row so rebinding needs no findViewById calls.
     */
    static class ViewHolder {
    	public TextView mTime; 
         public TextView mTvTitle;
         public TextView mLike1;
         public TextView mLike2;
         public TextView mLook;
         public TextView mTvContent;
         public TextView mTvCommentNum;    
    }
}
