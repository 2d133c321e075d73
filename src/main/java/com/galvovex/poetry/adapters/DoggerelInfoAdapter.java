/*
 * Renders DaYouInfo entries as list rows. getView inflates a new row or reuses a recycled one,
 * keeping its child views in a ViewHolder stored as the view tag. It then writes the title and a
 * masked mobile number as the author, and shows or hides the vote-count layout according to the
 * type field. The status, time, type, vote-count and ID views are looked up but never written, so
 * they keep whatever the layout gives them.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.DaYouInfo;
import com.galvovex.poetry.log.Log;

import java.util.List;

public class DoggerelInfoAdapter extends BaseAdapter<DaYouInfo> {

	/**
	 * 诗歌类型 seed:种子打油诗
	 */
	public String type;

	public DoggerelInfoAdapter(Context context, List<DaYouInfo> list) {
		super(context, list);
	}

	public DoggerelInfoAdapter(Context context, List<DaYouInfo> list, String type) {
		super(context, list);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DaYouInfo item = getItem(position);
		if (item == null) {
			Log.w("The item is null.");
		}
		ViewHolder viewHolder;
		if (convertView == null) {
			// A new row is inflated only when no recycled view is offered. In the else branch the
			// holder comes back from the tag, so findViewById and the typeface load run once per
			// row view, not once per bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_doggerel, null);
			viewHolder = new ViewHolder();
			viewHolder.textView_Title = (TextView) convertView.findViewById(R.id.textView_title);
			Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
			viewHolder.textView_Title.setTypeface(type);
			viewHolder.textView_Status = (TextView) convertView.findViewById(R.id.textView_status);
			viewHolder.textView_Time = (TextView) convertView.findViewById(R.id.textView_time);
			viewHolder.textView_Type = (TextView) convertView.findViewById(R.id.textView_type);
			viewHolder.textView_author = (TextView) convertView.findViewById(R.id.textView_author);
			viewHolder.piaoshu_layout = (LinearLayout) convertView.findViewById(R.id.piaoshu_layout);
			viewHolder.textview_piaoNum = (TextView) convertView.findViewById(R.id.textview_piaoNum);
			viewHolder.textView_zwid = (TextView) convertView.findViewById(R.id.textView_zwid);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Appending "" turns a null name into the text "null" rather than passing null to setText.
		viewHolder.textView_Title.setText(item.getName() + "");
		/**
		 * 作者来源处理
		 */
		String showTel = item.getmUserMobile();
		StringBuffer newShowTel = new StringBuffer();
		// Masking keeps the first three characters, puts four asterisks in place of indices 3 to
		// 6, and keeps everything from index 7. For example "13812345678" becomes "138****5678". A
		// null number or one of seven characters or fewer leaves the buffer empty, so the row
		// shows only the "来自：" prefix.
		if(showTel != null && showTel.length() > 7)
		{
			newShowTel.append(showTel.substring(0, 3));
			newShowTel.append("****");
			newShowTel.append(showTel.subSequence(7,showTel.length()));
		}
		viewHolder.textView_author.setText("来自："+ newShowTel);
		// The constant is on the left, so a null type takes the else branch instead of throwing.
		if ("seed".equals(type)) {
			viewHolder.piaoshu_layout.setVisibility(View.GONE);
		} else {
			/**
			 * 票数显示
			 **/
			viewHolder.piaoshu_layout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView textView_Title;
		public TextView textView_Status;
		public TextView textView_Time;
		public TextView textView_Type;
		public TextView textView_author;
		public TextView textview_piaoNum; //票数
		public TextView textView_zwid;  //为投诗列表的ID，其他都隐藏
		public LinearLayout piaoshu_layout;
	}
}
