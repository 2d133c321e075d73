package com.galvovex.poetry.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.MessageInfo;

import java.util.List;

/**
 * 消息列表：标题、时间、内容摘要。
 */
public class MessageAdapter extends BaseAdapter<MessageInfo> {

	public MessageAdapter(Context context, List<MessageInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.tv_message_title);
			viewHolder.time = (TextView) convertView.findViewById(R.id.tv_message_time);
			viewHolder.content = (TextView) convertView.findViewById(R.id.tv_message_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MessageInfo item = getItem(position);
		viewHolder.title.setText(item.getTitle());
		viewHolder.time.setText(item.getSubmitTime());
		viewHolder.content.setText(item.getContent());
		return convertView;
	}

	static class ViewHolder {
		TextView title, time, content;
	}
}
