/*
 * Renders prize-level rows. Each row shows its level text, a badge drawable chosen by that level,
 * and one horizontal line per WinPrizeSubInfo, built in code rather than inflated. Each line holds
 * two equal-width single-line text views, aligned left and right. A click on a line opens
 * SeedWorksDetailActivity for the row's prize level. Rows are disabled, so only the lines handle
 * touches.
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

public class WinPrizeListAdapter extends BaseAdapter<WinPrizeInfo> {
	/**
	 * Public, and reset to zero on every bind.
	 */
	public int itemHeight = 0;
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.placeholder_cansaipingtai)
			.showImageForEmptyUri(R.drawable.placeholder_cansaipingtai)
			.showImageOnFail(R.drawable.placeholder_cansaipingtai)
			.imageScaleType(ImageScaleType.NONE).cacheInMemory(false)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	private final Context context;

	public WinPrizeListAdapter(Context context, List<WinPrizeInfo> list) {
		super(context, list);
		this.context = context;
	}

	static class ViewHolder {
		public ImageView imageview_win_list;
		public TextView  textview_year_list;
		public LinearLayout subInfo_layout_list;
		public Typeface typeface;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		final WinPrizeInfo item = getItem(position);
		
		// A null item yields an empty placeholder view; the tag check below keeps it from being
		// reused as a row.
		if (item == null) {
			Log.w("The item is null.");
			return new View(context);
		}
		
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_winprize_list, null);
			holder = new ViewHolder();
			holder.imageview_win_list = (ImageView) (convertView.findViewById(R.id.imageview_win_list));
			holder.textview_year_list = (TextView) (convertView.findViewById(R.id.textview_year_list));
			// The font is stored in the holder so the lines built on each bind reuse it instead of
			// loading it again.
			holder.typeface = Typeface.createFromAsset(App.mInstance.getAssets(),"fonts/FZQKBYSJW.TTF");
			holder.textview_year_list.setTypeface(holder.typeface);
			holder.subInfo_layout_list = (LinearLayout) convertView.findViewById(R.id.subInfo_layout_list);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textview_year_list.setText(item.getPrize_level());
		// Only these three level strings set a badge. Any other level clears the image background.
		if("一等奖".equals(item.getPrize_level()))
		{
			holder.imageview_win_list.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.honghong));
		}else if("二等奖".equals(item.getPrize_level()))
		{
			holder.imageview_win_list.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lanlan));
		}else if("三等奖".equals(item.getPrize_level()))
		{
			holder.imageview_win_list.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lvlv));
		}else
		{
			holder.imageview_win_list.setBackgroundDrawable(null);
		}
		
		List<WinPrizeSubInfo> list = item.getList();
		itemHeight = 0;
		// Lines left from the recycled row's previous item are removed before new ones are added.
		holder.subInfo_layout_list.removeAllViews();
		if(list != null && list.size() > 0 ){
			for(int i = 0;i < list.size();i++){
				final WinPrizeSubInfo info = list.get(i);
			LinearLayout innerLayout = new LinearLayout(context);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			innerLayout.setOrientation(LinearLayout.HORIZONTAL);
			innerLayout.setGravity(Gravity.CENTER);
			innerLayout.setLayoutParams(layout);
			
			// FILL_PARENT width with weight 1 on both text views splits the line's width evenly.
			// Both views share this one params object, and the margins are in pixels.
			final LinearLayout.LayoutParams layout1 =new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			layout1.topMargin = 15;
			layout1.bottomMargin = 15;
			final TextView tv = new TextView(context);
			tv.setTextSize(20);
			// The typeface is applied only when the sub item is non-null; the line is added either
			// way.
			if(info!=null)tv.setTypeface(holder.typeface);
			tv.setGravity(Gravity.LEFT);
			tv.setSingleLine(true); 
			tv.setLayoutParams(layout1);
			// Because the view is single-line, text longer than its half of the width is cut with
			// a trailing ellipsis.
			tv.setEllipsize(TextUtils.TruncateAt.END);
			
			innerLayout.addView(tv);
			final TextView tv1 = new TextView(context);
			tv1.setTextSize(20);
			if(info!=null)tv1.setTypeface(holder.typeface);
			tv1.setGravity(Gravity.RIGHT);
			tv1.setSingleLine(true); 
			tv1.setLayoutParams(layout1);
			tv1.setEllipsize(TextUtils.TruncateAt.END);
			tv1.setTextColor(Color.rgb(114, 140, 158));//设置颜色
			innerLayout.addView(tv1);
			
			holder.subInfo_layout_list.addView(innerLayout);
			
			 // The click sends a fixed month of 1 and the row's prize level, not data from this
			 // line, so every line in a row opens the same detail screen.
			 innerLayout.setOnClickListener(new View.OnClickListener() {
			 	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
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
	 * This and isEnabled both return false, so the list never treats a row as selectable; only the
	 * per-line listeners respond.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}
}
