/*
 * Adapts WinPrizeInfo entries to list rows showing a prize-level label, a background chosen from
 * that level, and a line for each WinPrizeSubInfo with its name and bracketed type. getView reuses
 * rows through a ViewHolder stored in the view's tag and rebuilds the sub-line container on each
 * bind. Rows are reported as disabled, so only taps on a sub-line do anything. Such a tap starts
 * SeedWorksDetailActivity with that sub-entry's id, a month of 1 and the parent's level.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.SeedWorksDetailActivity;
import com.galvovex.poetry.api.entity.WinPrizeInfo;
import com.galvovex.poetry.api.entity.WinPrizeSubInfo;
import com.galvovex.poetry.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 说明：阅享获奖列表
 *
 */
public class YueduPrizeListAdapter extends BaseAdapter<WinPrizeInfo> {
	/**
	 * Needed to inflate rows, build sub-line views, load drawables and start the detail activity.
	 */
	private final Context context;
	/** 整体控件的高度 */
	public int itemHeight = 0;
	/** 图片加载参考项 */
	protected DisplayImageOptions mOptions;

	public YueduPrizeListAdapter(Context context, List<WinPrizeInfo> list) {
		super(context, list);
		this.context = context;
		// Image options are created once per adapter: a single placeholder for stub, empty URI and
		// failure, no scaling, disk caching only, and RGB_565 bitmaps without alpha.
		mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.placeholder_cansaipingtai)
				.showImageForEmptyUri(R.drawable.placeholder_cansaipingtai) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.placeholder_cansaipingtai)// 设置图片加载或解码过程中发生错误显示的图片
				.imageScaleType(ImageScaleType.NONE)
				.cacheInMemory(false) // default
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WinPrizeInfo item = getItem(position);
		final ViewHolder viewHolder;
		// A null item is logged, and a plain untagged View stands in for the row.
		if (item == null) {
			Log.w("The item is null.");
			return new View(context);
		}
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_winprize_list, null);

			viewHolder = new ViewHolder();
			viewHolder.imageview_win_list = (ImageView) convertView.findViewById(R.id.imageview_win_list);
			viewHolder.textview_year_list = (TextView) convertView.findViewById(R.id.textview_year_list);
			// Loaded from assets once per inflated row and cached in the holder; the label and
			// every sub-line in that row use it.
			viewHolder.typeface = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
			viewHolder.textview_year_list.setTypeface(viewHolder.typeface);
			viewHolder.subInfo_layout_list = (LinearLayout) convertView.findViewById(R.id.subInfo_layout_list);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.textview_year_list.setText(item.getPrize_level());
		// Only these three exact level strings pick a background; any other value clears it.
		if ("一等奖".equals(item.getPrize_level())) {
			viewHolder.imageview_win_list.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.honghong));
		} else if ("二等奖".equals(item.getPrize_level())) {
			viewHolder.imageview_win_list.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lanlan));
		} else if ("三等奖".equals(item.getPrize_level())) {
			viewHolder.imageview_win_list.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lvlv));
		} else {
			viewHolder.imageview_win_list.setBackgroundDrawable(null);
		}
		final List<WinPrizeSubInfo> list = item.getList();
		itemHeight = 0;
		// Clearing first is required because a recycled row still carries the previous item's
		// sub-lines, which would otherwise remain above the new ones.
		viewHolder.subInfo_layout_list.removeAllViews();
		// With no sub-list, or an empty one, the row shows just the label and background.
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				final WinPrizeSubInfo info = list.get(i);
				final LinearLayout innerLayout = new LinearLayout(context);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				innerLayout.setOrientation(LinearLayout.HORIZONTAL);
				innerLayout.setGravity(Gravity.CENTER);
				innerLayout.setLayoutParams(param);

				// Both text views share this weight-1 params object, so each takes half the line's
				// width and gets 15 px top and bottom margins.
				param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				param.topMargin = 15;
				param.bottomMargin = 15;

				final TextView text1 = new TextView(context);
				text1.setTextSize(20);
				// A null entry still adds an empty, default-font text view, keeping a blank line
				// in its place.
				if (info != null) {
					// Appending "" turns a null name into the text "null" rather than leaving it
					// empty.
					text1.setText(info.getName() + "");
					text1.setTypeface(viewHolder.typeface);
				}
				text1.setGravity(Gravity.LEFT);
				text1.setSingleLine(true);
				text1.setLayoutParams(param);
				text1.setEllipsize(TextUtils.TruncateAt.END);
				innerLayout.addView(text1);

				final TextView text2 = new TextView(context);
				text2.setTextSize(20);
				if (info != null) {
					// For example, a type of X is displayed as 【X】.
					text2.setText("【" + info.getType() + "】");
					text2.setTypeface(viewHolder.typeface);
				}
				text2.setGravity(Gravity.RIGHT);
				text2.setSingleLine(true);
				text2.setLayoutParams(param);
				text2.setEllipsize(TextUtils.TruncateAt.END);
				text2.setTextColor(Color.rgb(114, 140, 158));
				innerLayout.addView(text2);

				viewHolder.subInfo_layout_list.addView(innerLayout);
				// Each listener closes over its own info and the enclosing item, so tapping a line
				// opens that entry with its parent's prize level.
				innerLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Lines built from a null entry ignore taps.
						if (info == null) {
							return;
						}
						Intent intent = new Intent();
						intent.putExtra("wid", info.getId());
						intent.putExtra("month", 1);
						intent.putExtra("prizeLevel", item.getPrize_level());
						intent.setClass(context, SeedWorksDetailActivity.class);
						context.startActivity(intent);
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * Caches one row's views and font, stored as the row's tag.
	 */
	static class ViewHolder {
		public LinearLayout subInfo_layout_list;
		public TextView textview_year_list;
		public ImageView imageview_win_list;
		public Typeface typeface;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// No position is enabled, so list-level clicks and selection never fire; inner line
		// listeners handle taps instead.
		return false;
	}
}
