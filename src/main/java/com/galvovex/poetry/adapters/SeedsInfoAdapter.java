/*
 * Renders MyProductInfo entries for seed and vote lists, reusing rows through a ViewHolder tag.
 * Each bind shows an "ID:" line only when zwid has real content, sets the title, submit time and a
 * masked author mobile number, and, unless type is "seed", shows the vote layout with the count in
 * parentheses. Every visibility and every text it shows is set on each bind, so recycled rows do
 * not keep values from an earlier item.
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
import com.galvovex.poetry.api.entity.MyProductInfo;
import com.galvovex.poetry.log.Log;

import java.util.List;

public class SeedsInfoAdapter extends BaseAdapter<MyProductInfo> {

	/**
	 * 诗歌类型 seed:种子打油诗
	 */
	public String type;

	public SeedsInfoAdapter(Context context, List<MyProductInfo> list) {
		super(context, list);
	}

	public SeedsInfoAdapter(Context context, List<MyProductInfo> list, String type) {
		super(context, list);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyProductInfo item = getItem(position);
		if (item == null) {
			Log.w("The item is null.");
		}
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_zhongzi, null);
			viewHolder = new ViewHolder();
			viewHolder.textView_Title = (TextView) convertView.findViewById(R.id.textView_title);
			// Loaded only when a row is first inflated; recycled rows keep the typeface already
			// set on the title.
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

		/**
		 * 作品ID显示
		 */
		if(item.getZwid() != null){
			// The trimmed value is used only for the test, while the displayed text uses the
			// untrimmed value. So " 12 " shows "ID: 12 ", and "  " hides the ID line.
			String zwId = item.getZwid().trim();
			if(!"null".equalsIgnoreCase(zwId) && !"".equals(zwId)){
				viewHolder.textView_zwid.setVisibility(View.VISIBLE);
				viewHolder.textView_zwid.setText("ID:"+item.getZwid());
				System.out.println("item.getZwid()   "+item.getZwid());
			}else{
				viewHolder.textView_zwid.setVisibility(View.GONE);
			}
		}else{
			viewHolder.textView_zwid.setVisibility(View.GONE);
		}
		// A null name is shown as the text "null".
		viewHolder.textView_Title.setText(item.getName() + "");
		viewHolder.textView_Time.setText(item.getSubmit_time());
		/**
		 * 作者来源处理
		 */
		String showTel = item.getUserMobile();
		StringBuffer newShowTel = new StringBuffer();
		// Same masking rule as elsewhere: "13900001111" becomes "139****1111". Numbers of seven
		// characters or fewer, and null, show only the "来自：" prefix.
		if(showTel != null && showTel.length() > 7)
		{
			newShowTel.append(showTel.substring(0, 3));
			newShowTel.append("****");
			newShowTel.append(showTel.subSequence(7,showTel.length()));
		}
		viewHolder.textView_author.setText("来自："+ newShowTel);
		// For seed lists the layout is only hidden; the count text left from an earlier bind stays
		// behind it.
		if ("seed".equals(type)) {
			viewHolder.piaoshu_layout.setVisibility(View.GONE);
		} else {
			String piaoNum = item.getVote_count();
			viewHolder.piaoshu_layout.setVisibility(View.VISIBLE);
			// Null, empty, or "null" in any case shows "(0)". "15" shows "(15)".
			if(piaoNum != null && !"".equals(piaoNum) && !"null".equalsIgnoreCase(piaoNum)) {
				viewHolder.textview_piaoNum.setText("(" + item.getVote_count() + ")");
			}else{
				viewHolder.textview_piaoNum.setText("(" + "0" + ")");
			}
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
