/*
 * Binds each Zuopin to a topic_my_list row showing its title in a typeface loaded from assets, its
 * comment count and its zan count.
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

import java.util.List;

//我的诗吧adapter
public class Topic_My_Adapter extends BasicAdapter<Zuopin> {
	public Topic_My_Adapter(List<Zuopin> mList, Context mContext) {
        super(mList, mContext);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Zuopin item = getItem(position);
        ViewHolder viewHolder;
        // Only a new row is inflated and searched for its views; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null){
        convertView = LayoutInflater.from(context).inflate(R.layout.topic_my_list,null );
		viewHolder=new ViewHolder();
		viewHolder.title=((TextView)convertView.findViewById(R.id.text_title));
		viewHolder.pinlun_num=((TextView)convertView.findViewById(R.id.pinlun_num));
		viewHolder.zan_num=((TextView)convertView.findViewById(R.id.zan_num));
		
		convertView.setTag(viewHolder);
        }else {
        	viewHolder=(ViewHolder) convertView.getTag();
        }
        // The typeface is loaded from assets again on every bind.
        Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        viewHolder.title.setTypeface(type);
        viewHolder.title.setText(item.getTitle());
        viewHolder.pinlun_num.setText(item.getPinglun_num());
        viewHolder.zan_num.setText(item.getZan_num());
		return convertView;
	}

	/**
	 * A non-static inner holder; getView can still read its private fields, since an outer class
	 * can reach a nested class's private members.
	 */
	class ViewHolder {
        private TextView title;
        private TextView pinlun_num;
        private TextView zan_num;
    }
}
