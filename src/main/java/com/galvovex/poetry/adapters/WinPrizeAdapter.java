/*
 * Renders prize winners grouped by year. Each row shows a year and, beneath it, one inflated
 * sub-layout per WinPrizeSubInfo month holding up to four clickable entry texts. Each entry's id
 * is taken from the last four characters of its href and stored back on the entry. A click opens
 * YueduPrizeListActivity with that entry's id, href, title and the month label, after handing over
 * the month's whole entry list through the activity's static listData field. Rows themselves are
 * disabled, so only the entry texts react to touch.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.YueduPrizeListActivity;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.api.entity.WinPrizeInfo;
import com.galvovex.poetry.api.entity.WinPrizeSubInfo;
import com.galvovex.poetry.api.entity.WinPrizeTypeSubInfo;
import com.galvovex.poetry.log.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class WinPrizeAdapter extends BaseAdapter<WinPrizeInfo> {
	private final List<PoetryType> ptlist = null;
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.placeholder_cansaipingtai)
			.showImageForEmptyUri(R.drawable.placeholder_cansaipingtai)
			.showImageOnFail(R.drawable.placeholder_cansaipingtai)
			.imageScaleType(ImageScaleType.NONE).cacheInMemory(false)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	private final Context context;

	public WinPrizeAdapter(Context context, List<WinPrizeInfo> list) {
		super(context, list);
		this.context = context;
	}

	static class ViewHolder {
		public ImageView imageview_win;
		public TextView  textview_year;
		public LinearLayout subInfo_layout;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		final WinPrizeInfo item = getItem(position);
		
		if (item == null) {
			Log.w("The item is null.");
			// A null item yields an empty row view.
			return new View(context);
		}
		
		// A tag check as well as a null check, because the bare View returned for a null item has
		// no holder and must not be reused as a row.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_winprize, null);
			holder = new ViewHolder();
			holder.imageview_win = (ImageView) (convertView.findViewById(R.id.imageview_win));
			holder.textview_year = (TextView) (convertView.findViewById(R.id.textview_year));
			Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),"fonts/FZQKBYSJW.TTF");
			holder.textview_year.setTypeface(type);
			holder.subInfo_layout = (LinearLayout) convertView.findViewById(R.id.subInfo_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textview_year.setText(item.getYear());
		// Recycled rows still hold the previous item's month layouts, so they are cleared before
		// the current ones are added.
		holder.subInfo_layout.removeAllViews();
		List<WinPrizeSubInfo> list = item.getList();
		
		if(list != null && list.size() > 0 ){
			for(int i = 0;i < list.size();i++){
				final WinPrizeSubInfo info = list.get(i);
				final LinearLayout innerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_winprize_subinfo, null);
				final TextView month_textView = (TextView) innerLayout.findViewById(R.id.textview_month);
				final TextView content_textView0 = (TextView) innerLayout.findViewById(R.id.textview_winprize_subinfo_content0);
				final TextView content_textView1 = (TextView) innerLayout.findViewById(R.id.textview_winprize_subinfo_content1);
				final TextView content_textView2 = (TextView) innerLayout.findViewById(R.id.textview_winprize_subinfo_content2);
				final TextView content_textView3 = (TextView) innerLayout.findViewById(R.id.textview_winprize_subinfo_content3);
				
				month_textView.setText(info.getMonth());
				Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),"fonts/FZQKBYSJW.TTF");
				month_textView.setTypeface(type);
				month_textView.setTextSize(16);
				month_textView.setTextColor(Color.BLACK);
				// Raw list whose elements are cast to WinPrizeTypeSubInfo below. It must hold at
				// most four entries, one for each content view and each slot in wtsis.
				final List typesublist = info.getList();
				final WinPrizeTypeSubInfo[] wtsis = new WinPrizeTypeSubInfo[4];
				List<TextView> TextViews = new ArrayList<TextView>();
				TextViews.add(content_textView0);
				TextViews.add(content_textView1);
				TextViews.add(content_textView2);
				TextViews.add(content_textView3);
				for(int k=0;k<typesublist.size();k++){
					wtsis[k] = (WinPrizeTypeSubInfo) typesublist.get(k);
				}
				for(int j = 0;j<typesublist.size();j++){
					
					 StringBuilder str = new StringBuilder();
					 String id = null;
					 TextView tv = TextViews.get(j);
					final WinPrizeTypeSubInfo wtsi = wtsis[j];
					
					// Example: an href ending in "/1234" gives the id "1234". The href needs at
					// least four characters, and a null href leaves the id null.
					if( wtsi.getHref() != null ){
						int count = wtsi.getHref().length();
						id = wtsi.getHref().substring(count-4, count);
					}
					wtsi.setId(id);
					tv.setTypeface(type);
					tv.setTextColor(Color.BLACK);
					// Every entry but the last gets a " \ " separator, and "$" in a title becomes
					// a line break. So a non-last title "A$B" shows "A", a new line, then "B \ ".
					if(j != typesublist.size()-1){
						if(wtsi.getTitle()!=null && wtsi.getTitle().contains("$")){
							str.append(wtsi.getTitle().replace("$", "\n"));
							str.append(" \\ ");
						}else{
							str.append(wtsi.getTitle());
							str.append(" \\ ");
						}
					}else{
						if(wtsi.getTitle()!=null && wtsi.getTitle().contains("$")){
							str.append(wtsi.getTitle().replace("$", "\n"));
						}else{
							str.append(wtsi.getTitle());
						}
					}
					tv.setText(str.toString());
					// The listener captures this entry and the month's list, so each text view
					// opens its own entry.
					tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent mIntent = new Intent();
							mIntent.putExtra("id", wtsi.getId());
							mIntent.putExtra("url", wtsi.getHref());
							mIntent.putExtra("type", wtsi.getTitle());
							// Set before the activity starts, since the month's full list travels
							// through this static field rather than the intent.
							YueduPrizeListActivity.listData = typesublist;
							mIntent.setClass(context, YueduPrizeListActivity.class);
							if(null != month_textView){
							if(null != month_textView.getText()){
							mIntent.putExtra("title", month_textView.getText().toString());
							 }
							}
							context.startActivity(mIntent);
						}
					});
				}		
				holder.subInfo_layout.addView(innerLayout);
			}
			
		}
		
		return convertView;
	}

	/**
	 * Together with isEnabled returning false, this makes list rows non-selectable. Clicks are
	 * handled only by the listeners on the entry text views.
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
