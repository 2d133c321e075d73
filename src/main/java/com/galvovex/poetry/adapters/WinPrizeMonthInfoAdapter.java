/*
 * Binds each award entry to a list row that shows at most one of three prize sections, chosen by
 * matching the entry's prize level against the first, second and third prize labels. getView
 * recycles rows through a ViewHolder kept in the row's tag and hides all three sections. It then
 * fills the matching section with a heading and one clickable name per winning work. itemHeight is
 * reset and summed on every getView call to size the content block, so it only holds the most
 * recently bound row's value. Tapping a name opens the works detail screen for that work.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.SeedWorksDetailActivity;
import com.galvovex.poetry.api.entity.MyProductInfo;
import com.galvovex.poetry.api.entity.WinPrizeSubInfo;
import com.galvovex.poetry.log.Log;

import java.util.List;

/**
 * Description: 获奖名录
 * 
 */

public class WinPrizeMonthInfoAdapter extends BaseAdapter<MyProductInfo> {
	

	/**
	 * Pixel height of the last bound row's content block; getView resets it to 10 and adds each
	 * name's line height plus 60, so it only means something right after a getView call.
	 */
	public int itemHeight=0;//行高
	/**
	 * Set only by the three-argument constructor; inside getView the same name refers to the local
	 * Typeface instead.
	 */
	public String type;
	/**
	 * Leaves type null.
	 */
	public WinPrizeMonthInfoAdapter(Context context, List<MyProductInfo> list) {
		super(context, list);
	}
	public WinPrizeMonthInfoAdapter(Context context, List<MyProductInfo> list,String type) {
		super(context, list);
		this.type=type;
	}
	/**
	 * A null backing list counts as empty, so the list shows no rows instead of failing.
	 */
	@Override
	public int getCount() {
		return null != list ? list.size() : 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyProductInfo item = getItem(position);
		// A null item is only logged; binding goes on with it.
		if (null == item) {
			Log.w("The item is null.");
		}
		
		// Base height before names are added. For example, two names with a line height of 30 give
		// 10 + 2×90 = 190, and the layout gets 198.
		itemHeight=10;
		final ViewHolder viewHolder;
		// Views are looked up only when a row is first inflated; recycled rows take the holder
		// back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_winprize_month, null);
			viewHolder = new ViewHolder();
			viewHolder.one_prize_layout=(LinearLayout) convertView
					.findViewById(R.id.one_prize_layout);
			viewHolder.two_prize_layout=(LinearLayout) convertView
					.findViewById(R.id.two_prize_layout);
			viewHolder.three_prize_layout=(LinearLayout) convertView
					.findViewById(R.id.three_prize_layout);
			
			viewHolder.textview_year_one=(TextView) convertView
					.findViewById(R.id.textview_year_one);
			viewHolder.textview_year_two=(TextView) convertView
					.findViewById(R.id.textview_year_two);
			viewHolder.textview_year_three=(TextView) convertView
					.findViewById(R.id.textview_year_three);
			
			
			viewHolder.layout_one = (LinearLayout) convertView
					.findViewById(R.id.layout_one);
			viewHolder.layout_two = (LinearLayout) convertView
					.findViewById(R.id.layout_two);
			viewHolder.layout_three = (LinearLayout) convertView
					.findViewById(R.id.layout_three);
			
			
			viewHolder.layout_one_content = (LinearLayout) convertView
					.findViewById(R.id.layout_one_content);
			viewHolder.layout_two_content = (LinearLayout) convertView
					.findViewById(R.id.layout_two_content);
			viewHolder.layout_three_content = (LinearLayout) convertView
					.findViewById(R.id.layout_three_content);
			
			
			viewHolder.imageview_win_one = (ImageView) convertView
					.findViewById(R.id.imageview_win_one);
			viewHolder.imageview_win_two = (ImageView) convertView
					.findViewById(R.id.imageview_win_two);
			viewHolder.imageview_win_three = (ImageView) convertView
					.findViewById(R.id.imageview_win_three);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Every section is hidden first because a recycled row may still show the section of a
		// different prize level.
		viewHolder.one_prize_layout.setVisibility(View.GONE);
		viewHolder.two_prize_layout.setVisibility(View.GONE);
		viewHolder.three_prize_layout.setVisibility(View.GONE);
		// A null item gives a null level, so no branch runs and the row is returned with every
		// section hidden.
		final String prize_type=item != null ? item.getPrize_level() : null;//奖项类型
		// Loaded from the app assets on each getView call and applied to the heading and to every
		// name.
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		
		//一等奖
		if("一等奖".equals(prize_type)){
			if(item.getList()!=null&&item.getList().size()>0){
				
				viewHolder.one_prize_layout.setVisibility(View.VISIBLE);//显示一等奖部分
				// Clearing both containers drops the header and names from the row's last use. The
				// header and content views are re-added below, and addView would throw if they
				// still had a parent.
				viewHolder.one_prize_layout.removeAllViews();
				viewHolder.layout_one_content.removeAllViews();
				viewHolder.textview_year_one.setText(prize_type);
				viewHolder.textview_year_one.setTypeface(type);
				final List<WinPrizeSubInfo> list=item.getList();
				
				//获奖诗词组
				for(int j=0;j<list.size();j++){
					
					final WinPrizeSubInfo info=list.get(j);
					
					// Names are single-line, so long titles are cut off instead of wrapping, and
					// each name stays one line high for the height sum.
					TextView tv=new TextView(context);
					tv.setTypeface(type);
					tv.setTextSize(20);
					tv.setTextColor(Color.BLACK);
					tv.setText(info.getName()+"");
					tv.setGravity(Gravity.LEFT);
					tv.setPadding(1, 25, 1, 25);
					tv.setSingleLine(true);
					
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The detail screen gets the work id, a fixed year of 1 and the prize
							// level label.
							Intent intent=new Intent();
							intent.putExtra("wid", info.getId());
							intent.putExtra("year", 1);
							intent.putExtra("lastPrizeType", prize_type);
							intent.setClass(context, SeedWorksDetailActivity.class);
							context.startActivity(intent);
							
							
						}
					});
					
					
					viewHolder.layout_one_content.addView(tv);
					// Each name adds its line height plus a fixed 60 to the running height.
					itemHeight+=tv.getLineHeight()+60;
				}
				
				//列表每行高度
				LayoutParams parames=new LayoutParams(LayoutParams.FILL_PARENT, itemHeight + 8);
				viewHolder.layout_one_content.setLayoutParams(parames);
				// The header is added first, then the block of names.
				viewHolder.one_prize_layout.addView(viewHolder.layout_one);
				viewHolder.one_prize_layout.addView(viewHolder.layout_one_content);
				
			}
			
			
		}else if("二等奖".equals(prize_type)){//二等奖
			
			// Same steps as the first prize branch, using the second prize views.
			if(item.getList()!=null&&item.getList().size()>0){
				
				viewHolder.two_prize_layout.setVisibility(View.VISIBLE);//显示二等奖部分
				
				viewHolder.two_prize_layout.removeAllViews();
				viewHolder.layout_two_content.removeAllViews();
				viewHolder.textview_year_two.setText(prize_type);
				viewHolder.textview_year_two.setTypeface(type);
				final List<WinPrizeSubInfo> list=item.getList();
				
				//获奖诗词组
				for(int j=0;j<list.size();j++){
					final WinPrizeSubInfo info=list.get(j);
					
					TextView tv=new TextView(context);
					tv.setSingleLine(true);
					tv.setTypeface(type);
					tv.setTextSize(20);
					tv.setTextColor(Color.BLACK);
					tv.setText(info.getName()+"");
					tv.setGravity(Gravity.LEFT);
					tv.setPadding(1, 25, 1, 25);
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							Intent intent=new Intent();
							intent.putExtra("wid", info.getId());
							intent.putExtra("year", 1);
							intent.putExtra("lastPrizeType", prize_type);
							intent.setClass(context, SeedWorksDetailActivity.class);
							context.startActivity(intent);
							
						}
					});
					
					viewHolder.layout_two_content.addView(tv);
					// Adds to the same running height, which started at 10 for this call.
					itemHeight+=tv.getLineHeight()+60;
				}
				
				//列表每行高度
				LayoutParams parames=new LayoutParams(LayoutParams.FILL_PARENT, itemHeight + 8);
				viewHolder.layout_two_content.setLayoutParams(parames);
				viewHolder.two_prize_layout.addView(viewHolder.layout_two);
				viewHolder.two_prize_layout.addView(viewHolder.layout_two_content);
				
			}
			
			
			
		}else if("三等奖".equals(prize_type)){
			// Same steps as the first prize branch, using the third prize views.
			if(item.getList()!=null&&item.getList().size()>0){
				
				viewHolder.three_prize_layout.setVisibility(View.VISIBLE);//显示三等奖部分
				viewHolder.three_prize_layout.removeAllViews();
				viewHolder.layout_three_content.removeAllViews();
				viewHolder.textview_year_three.setText(prize_type);
				viewHolder.textview_year_three.setTypeface(type);
				final List<WinPrizeSubInfo> list=item.getList();
				
				//获奖诗词组
				for(int j=0;j<list.size();j++){
					
					final WinPrizeSubInfo info = list.get(j);
					
					TextView tv=new TextView(context);
					tv.setSingleLine(true);
					tv.setTypeface(type);
					tv.setTextSize(20);
					tv.setTextColor(Color.BLACK);
					tv.setText(info.getName()+"");
					tv.setGravity(Gravity.LEFT);
					tv.setPadding(1, 25, 1, 25);
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							Intent intent=new Intent();
							intent.putExtra("wid", info.getId());
							intent.putExtra("year", 1);
							intent.putExtra("lastPrizeType", prize_type);
							intent.setClass(context, SeedWorksDetailActivity.class);
							context.startActivity(intent);
							
						}
					});
					
					
					
					viewHolder.layout_three_content.addView(tv);
					
					// The third prize block is sized the same way: 10, plus line height and 60 per
					// name, plus 8.
					itemHeight+=tv.getLineHeight()+60;
					
				}
				
				//列表每行高度
				LayoutParams parames=new LayoutParams(LayoutParams.FILL_PARENT, itemHeight + 8);
				viewHolder.layout_three_content.setLayoutParams(parames);
				viewHolder.three_prize_layout.addView(viewHolder.layout_three);
				viewHolder.three_prize_layout.addView(viewHolder.layout_three_content);
			}
			
		}
		
		// The row is returned even when no section matched, so it shows nothing.
		return convertView;
	}

	/**
	 * Caches the views of one inflated row so recycled rows skip findViewById. Each prize level
	 * has its own section, heading, header block, content block and image.
	 */
	static class ViewHolder {
		
		public LinearLayout one_prize_layout;
		public LinearLayout two_prize_layout;
		public LinearLayout three_prize_layout;
		
		public TextView textview_year_one;
		public TextView textview_year_two;
		public TextView textview_year_three;
		
		public LinearLayout layout_one;
		public LinearLayout layout_two;
		public LinearLayout layout_three;

		public LinearLayout layout_one_content;
		public LinearLayout layout_two_content;
		public LinearLayout layout_three_content;
		
		public ImageView imageview_win_one;
		public ImageView imageview_win_two;
		public ImageView imageview_win_three;
	}

}
