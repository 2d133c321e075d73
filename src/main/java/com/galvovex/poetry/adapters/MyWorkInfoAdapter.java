/*
 * Binds MyProductInfo rows, reusing recycled views through a ViewHolder tag, and writes the title,
 * submit time, content, the type with a " | " prefix, and a colour-coded review status on every
 * call.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.MyProductInfo;
import com.galvovex.poetry.log.Log;

import java.util.List;

public class MyWorkInfoAdapter extends BaseAdapter<MyProductInfo> {

	public MyWorkInfoAdapter(Context context, List<MyProductInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyProductInfo item = getItem(position);
		if (item == null) {
			Log.w("The item is null.");
		}
		ViewHolder viewHolder;
		// Views are looked up only when a row is first inflated; a recycled row returns its holder
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_mywork, null);
			viewHolder = new ViewHolder();
			viewHolder.textView_Title = (TextView) convertView.findViewById(R.id.textView_title);
			viewHolder.textView_Status = (TextView) convertView.findViewById(R.id.textView_status);
			viewHolder.textView_Time = (TextView) convertView.findViewById(R.id.textView_time);
			viewHolder.textView_Type = (TextView) convertView.findViewById(R.id.textView_type);
			viewHolder.textView_Content = (TextView) convertView.findViewById(R.id.textview_peotry_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every text field is written on each bind, so a recycled row shows nothing left over from
		// its previous item.
		viewHolder.textView_Title.setText(item.getName());
		viewHolder.textView_Time.setText(item.getSubmit_time());
		viewHolder.textView_Type.setText(item.getType());
		viewHolder.textView_Content.setText(item.getContent());
		// This second setText replaces the plain type set two lines above, so the row shows, for
		// example, " | 五言".
		viewHolder.textView_Type.setText(" | "+item.getType());

		// Status codes: "0" is pending (green), "1" is approved (blue), "2" is rejected (grey),
		// all opaque ARGB colours. For any other code, the status text is cleared so a
		// recycled row does not show the previous row's status.
		if ("0".equalsIgnoreCase(item.getStatus())) {
			viewHolder.textView_Status.setText("未审核");
			viewHolder.textView_Status.setTextColor(0xFF72AA25);
		} else if ("1".equalsIgnoreCase(item.getStatus())) {
			viewHolder.textView_Status.setText("审核通过");
			viewHolder.textView_Status.setTextColor(0xFF0074F6);
		} else if ("2".equalsIgnoreCase(item.getStatus())) {
			viewHolder.textView_Status.setText("审核未通过");
			viewHolder.textView_Status.setTextColor(0xFF828079);
		} else {
			// Only the text is reset here. The colour from the row's earlier status stays on the
			// view until a known status sets a new one.
			viewHolder.textView_Status.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		public TextView textView_Title;
		public TextView textView_Status;
		public TextView textView_Time;
		public TextView textView_Type;
		public TextView textView_Content;
	}
}
