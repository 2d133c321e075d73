/*
 * Shows comments as list rows with avatar, nickname, time and text, and lets the user delete their
 * own comments. Tapping a row's delete button builds request parameters, and a confirmation dialog
 * then sends them with request code 1 and this adapter as the InternetCallBack. onGetting routes
 * that reply to JsonPoem, which sends an empty message to the handler given to the constructor
 * when the status is "1". Tapping an avatar opens OthersSpace with the commenter's uid.
 */
package com.mitano.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BasicAdapter;
import com.mitano.entity.CommentInfo1;
import com.mitano.poetry.space.OthersSpace;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.CircleImageView;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CommentAdapter extends BasicAdapter<CommentInfo1> implements
		InternetCallBack {
	private Context context;
	private Boolean isOneself = false;
	/**
	 * Position of the row whose delete button was tapped most recently.
	 */
	int i;
	private Handler handler;

	public CommentAdapter(List<CommentInfo1> list, Context context,
			Boolean isOneself, Handler handler) {
		super(list, context);
		this.context = context;
		this.isOneself = isOneself;
		this.handler = handler;
	}

	public void setList(List<CommentInfo1> list, Boolean isOneself) {
		this.list = list;
		this.isOneself = isOneself;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return list == null || list.size() == 0 ? 0 : list.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CommentInfo1 item = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_comment, null);
			viewHolder = new ViewHolder();
			viewHolder.icon_tx = (ImageView) findView(R.id.icon_tx, convertView);
			viewHolder.tv_commnet_del = (TextView) convertView
					.findViewById(R.id.tv_comment_del);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.ci = (CircleImageView) convertView
					.findViewById(R.id.icon_tx);
			viewHolder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout1);
			viewHolder.tv_count = (TextView) convertView
					.findViewById(R.id.count);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (list == null) {
			viewHolder.linearLayout.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.linearLayout.setVisibility(View.VISIBLE);
			// 只有自己的评论才显示删除按钮
			if (item.getUid().equals(App.getInstence().getUid())) {
				viewHolder.tv_commnet_del.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_commnet_del.setVisibility(View.GONE);
			}

			String author = item.getNickname();
			// Masking keeps characters 0–2 and 7–10, so it assumes an 11-character number, and the
			// result keeps that same length of 11.
			if (Utils.isMobileNO(author)) {
				author = author.substring(0, 3) + "****"
						+ author.substring(7, 11);
			}
			viewHolder.tv_name.setText(author);
			App.setImage(item.getFace(), viewHolder.ci);
			// A ctime containing a dash is treated as already formatted; any other value is read
			// as a timestamp in seconds.
			if (item.getCtime().contains("-")) {
				viewHolder.tv_time.setText(item.getCtime());
			} else {
				viewHolder.tv_time.setText(TimeStamp2Date(item.getCtime()));
			}

			// A pid other than "0" marks a reply, which is shown as "回复" plus the target's
			// nickname and then the content.
			if (!item.getPid().equals("0")) {
				String author1 = item.getTouser().getNickname();
				// 昵称是手机号时隐藏中间四位
				if (Utils.isMobileNO(author1)) {
					author1 = author1.substring(0, 3) + "****"
							+ author1.substring(7, 11);
				}
				String content = "回复" + author1 + ":" + item.getContent();
				SpannableStringBuilder style = new SpannableStringBuilder(
						content);
				ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color
						.parseColor("#6d8da2"));
				// The colour starts after the two-character "回复" prefix and spans the unmasked
				// nickname's length; this covers the masked name too because masking keeps the
				// length.
				style.setSpan(yellowSpan, 2, item.getTouser().getNickname()
						.length() + 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.tv_count.setText(style);
			} else {
				viewHolder.tv_count.setText(item.getContent());
			}

			// Both listeners are set again on every bind so that a recycled row acts on its
			// current item rather than an earlier one.
			viewHolder.icon_tx.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context, OthersSpace.class);
					intent.putExtra("uid", item.getUid());
					context.startActivity(intent);
				}
			});

			viewHolder.tv_commnet_del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					RequestParams params = new RequestParams();
					params.addBodyParameter("uid", App.getInstence().getUid());
					params.addBodyParameter("id", item.getId());
					i = position;
					ShowDelDialog(params);
				}
			});
		}
		return convertView;
	}

	/**
	 * 时间戳转换成日期格式字符串
	 * 
	 * @param timestampString
	 *            精确到秒的字符串
	 */
	public String TimeStamp2Date(String timestampString) {
		// Seconds are multiplied by 1000 for Date's milliseconds, so "3600" becomes 3,600,000; the
		// format uses the default time zone, and a non-numeric string throws
		// NumberFormatException.
		Long timestamp = Long.parseLong(timestampString) * 1000;
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(timestamp));
		return date;
	}

	static class ViewHolder {
		private ImageView icon_tx;
		public CircleImageView ci;
		public TextView tv_count, tv_name, tv_time, tv_commnet_del;
		public LinearLayout linearLayout;
	}

	/**
	 * 获取网络请求之后的结果 case 1：删除回复
	 */
	@Override
	public void onGetting(String result, int requestCode) {
		// Request code 1 is the delete request that ShowDelDialog sends; other codes are ignored.
		switch (requestCode) {
		case 1:
			JsonPoem(result);
			break;

		default:
			break;
		}
	}

	/**
	 * 解析删除回复的结果
	 * 
	 * @param result
	 */
	private void JsonPoem(String result) {
		try {
			// Only status "1" signals the handler; parse errors are printed and otherwise ignored.
			if (JsonPraise.optCode(result, "status").equals("1")) {
				handler.sendMessage(handler.obtainMessage());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除回复
	 * 
	 * @param params
	 */
	private void ShowDelDialog(final RequestParams params) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();
		// The custom layout is set only after show(), because AlertDialog installs its own content
		// when it is first shown.
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		final Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_delpinglun);
		TextView cancle = (TextView) window.findViewById(R.id.cancel);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
		TextView ok = (TextView) window.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The dialog closes at once without waiting for the reply, which arrives later in
				// onGetting with code 1.
				InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=replay_del", params, 1, CommentAdapter.this);
				alertDialog.dismiss();
			}
		});
	}

}
