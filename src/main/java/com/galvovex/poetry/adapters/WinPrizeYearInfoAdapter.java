/*
 * Builds one list row per MyProductInfo that shows a prize rank and the works that won it. getView
 * matches the item's last prize type against four literal labels and reveals the matching section
 * of a freshly inflated row. It fills that section's entry container with one generated row per
 * WinPrizeSubInfo: a tappable title that opens SeedWorksDetailActivity and, when is_young is 1, a
 * bracketed type label beside it. The entry container's height is set by hand from a running sum
 * kept in the itemHeight field, which each getView call resets before building.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.content.Intent;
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
import com.galvovex.poetry.api.entity.MyProductInfo;
import com.galvovex.poetry.api.entity.WinPrizeSubInfo;
import com.galvovex.poetry.log.Log;

import java.util.List;

/**
 * getItem and context are inherited from BaseAdapter; this class overrides only getView and adds
 * the per-rank row building.
 */
public class WinPrizeYearInfoAdapter extends BaseAdapter<MyProductInfo> {
	
	/**
	 * Set only by the four-argument constructor; the two-argument constructor leaves it null.
	 */
	public String type;
	
	/**
	 * Leaves is_young at 0, so rows from an adapter built this way show titles only and never the
	 * type label.
	 */
	public WinPrizeYearInfoAdapter(Context context, List<MyProductInfo> list) {
        super(context, list);
	}

	private boolean isAdd = false; 
	/**
	 * getView compares this with 1: exactly 1 attaches the bracketed type label to each entry row,
	 * and any other value leaves the label out.
	 */
	private int is_young = 0;
	public WinPrizeYearInfoAdapter(Context context, List<MyProductInfo> list,String type,int is_young) {
		super(context, list);
		this.type = type;
		this.is_young = is_young;
	}
	
	/**
	 * Running pixel height of the entry rows built by the latest getView call. It is public and
	 * keeps that call's sum until the next call resets it, so a reader sees only the most recent
	 * row's value.
	 */
	public int itemHeight = 0;
	
	/**
	 * Inflates a new row on every call and ignores convertView, so no section can carry children
	 * left over from an earlier item. The four branches repeat the same build steps for the four
	 * prize labels. An unmatched label, or a matched label with a null or empty entry list, falls
	 * through to the last return.
	 */
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final MyProductInfo item = getItem(position);
        if (item == null) {
            Log.w("The item is null.");
        }
        
        // Reset first because the field outlives each call; without this, heights from earlier
        // rows would keep adding up.
        itemHeight = 0;
        
        // A null parent means the root's XML layout params are not applied when inflating.
        View view = LayoutInflater.from(context).inflate(R.layout.item_winprize_year, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.one_prize_layout = (LinearLayout)view.findViewById(R.id.one_prize_layout);
        viewHolder.two_prize_layout = (LinearLayout)view.findViewById(R.id.two_prize_layout);
        viewHolder.three_prize_layout = (LinearLayout)view.findViewById(R.id.three_prize_layout);
        viewHolder.good_prize_layout = (LinearLayout)view.findViewById(R.id.good_prize_layout);
        
        viewHolder.textview_year_one = (TextView)view.findViewById(R.id.textview_year_one);
        viewHolder.textview_year_two = (TextView)view.findViewById(R.id.textview_year_two);
        viewHolder.textview_year_three = (TextView)view.findViewById(R.id.textview_year_three);
        viewHolder.textview_year_good = (TextView)view.findViewById(R.id.textview_year_good);
        
        viewHolder.layout_one = (LinearLayout)view.findViewById(R.id.layout_one);
        viewHolder.layout_two = (LinearLayout)view.findViewById(R.id.layout_two);
        viewHolder.layout_three = (LinearLayout)view.findViewById(R.id.layout_three);
        viewHolder.layout_good = (LinearLayout)view.findViewById(R.id.layout_good);
        
        viewHolder.layout_one_content = (LinearLayout)view.findViewById(R.id.layout_one_content);
        viewHolder.layout_two_content = (LinearLayout)view.findViewById(R.id.layout_two_content);
        viewHolder.layout_three_content = (LinearLayout)view.findViewById(R.id.layout_three_content);
        viewHolder.layout_good_content = (LinearLayout)view.findViewById(R.id.layout_good_content);
        
        viewHolder.imageview_win_one = (ImageView)view.findViewById(R.id.imageview_win_one);
        viewHolder.imageview_win_two = (ImageView)view.findViewById(R.id.imageview_win_two);
        viewHolder.imageview_win_three = (ImageView)view.findViewById(R.id.imageview_win_three);
        viewHolder.imageview_win_good = (ImageView)view.findViewById(R.id.imageview_win_good);
        
        view.setTag(viewHolder);
        
		
        final String prize_type = item.getLast_price_type();
        // Loaded from assets on each call; the same Typeface is shared by the section header and
        // by every title and type label built below.
        Typeface typeface = Typeface.createFromAsset(App.mInstance.getAssets(),"fonts/FZQKBYSJW.TTF");
        // Only the matched section is changed; the other three keep the visibility given in the
        // item layout XML.
        if ("一等奖".equals(prize_type)) {
        	// A null or empty entry list sends control to the else branch, which hides this
        	// section.
        	if (item.getList() != null && item.getList().size() > 0) {
        		
        		
        		viewHolder.one_prize_layout.setVisibility(View.VISIBLE);
        		// Empties the section and its entry container so the header and entry container
        		// can be re-added below in a set order; addView throws if a view still has a
        		// parent.
        		viewHolder.one_prize_layout.removeAllViews();
        		viewHolder.layout_one_content.removeAllViews();
        		
        		
        		viewHolder.textview_year_one.setText(prize_type);
        		viewHolder.textview_year_one.setTypeface(typeface);
        		
        		// Entries are laid out in list order, with one horizontal row each.
        		final List<WinPrizeSubInfo> list = item.getList(); 
        		for(int i=0;i<list.size();i++) {
        			final WinPrizeSubInfo info =  list.get(i);
        			
        			LinearLayout linearLayout_item = new LinearLayout(context);
	            	// Each row spans the width and wraps to its tallest child; centre gravity
	            	// centres the title and label inside it.
	            	LinearLayout.LayoutParams params_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	            	linearLayout_item.setOrientation(LinearLayout.HORIZONTAL);
	            	linearLayout_item.setGravity(Gravity.CENTER);
	            	linearLayout_item.setLayoutParams(params_item);
	            	
	            	
	            	
		            // The title and the type label share these params with weight 1. With
		            // MATCH_PARENT widths, the overflow is split equally, so each child gets half
		            // the row when both are present and the title alone gets the full width.
		            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		            TextView textView_Title = new TextView(context);
		            textView_Title.setTypeface(typeface);
		            textView_Title.setTextSize(20);
		            textView_Title.setTextColor(Color.BLACK);
		            // Concatenating with "" turns a null name into the text "null" instead of
		            // passing null to setText.
		            textView_Title.setText(info.getName() + "");
		            textView_Title.setGravity(Gravity.LEFT);
		            // The vertical padding totals 50 px, which getLineHeight does not include; the
		            // height sum below adds 60 per entry on top of the line height.
		            textView_Title.setPadding(1, 25, 1, 25);
		            // Single line with an end ellipsis keeps every title one line tall, which the
		            // per-entry height sum relies on.
		            textView_Title.setSingleLine(true);
		            if(info != null){
		            	textView_Title.setText(info.getName() + "");
		            }
		            textView_Title.setLayoutParams(params1);
		            textView_Title.setEllipsize(TextUtils.TruncateAt.END);
		            
		            // Tapping the title opens the detail screen for this entry; the listener
		            // captures this iteration's final info and prize_type.
		            textView_Title.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							intent.putExtra("wid", info.getId());
							// Every branch of this adapter sends 1 as the year extra.
							intent.putExtra("year", 1);
							intent.putExtra("lastPrizeType", prize_type);
							intent.setClass(context, SeedWorksDetailActivity.class);
							context.startActivity(intent);
						}
					});
		            
		            linearLayout_item.addView(textView_Title);
	            	
		            TextView item_type = new TextView(context);
	            	
	            	item_type.setTextSize(20);
		            
		            if(info != null) {
		            	// A null type shows as "null" inside the brackets.
		            	item_type.setText("【" + info.getType() + "】");
		            	item_type.setTypeface(typeface);
		            }
		            
		            item_type.setGravity(Gravity.RIGHT);
		            item_type.setSingleLine(true);
		            item_type.setLayoutParams(params1);
		            item_type.setEllipsize(TextUtils.TruncateAt.END);
		            item_type.setTextColor(Color.rgb(0x72, 0x8c, 0x9e));
		            // The label is built for every entry but attached only when is_young is
		            // exactly 1.
		            if(is_young == 1) {
		            	linearLayout_item.addView(item_type);
		            } 
		            viewHolder.layout_one_content.addView(linearLayout_item);
		            // Each entry adds its title's line height plus 60 px. For example, three
		            // entries with a 53 px line height give 3 × 113 = 339.
		            itemHeight += textView_Title.getLineHeight()+60;
        		}
        		
	            // Adds 8 px to the sum and fixes the container to that height whatever its
	            // children measure; with 339 from the example above, the container is 347 px tall.
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight+8);
	            viewHolder.layout_one_content.setLayoutParams(params);
        		
        	
        		// Added in this order, so the header comes before the entry container among the
        		// section's children.
        		viewHolder.one_prize_layout.addView(viewHolder.layout_one);
        		viewHolder.one_prize_layout.addView(viewHolder.layout_one_content);
        		
        		
        		
        		// Returns as soon as a section is filled, so the final return serves only the
        		// hidden and unmatched cases.
        		return view;
        	}else {
        		// The label matched but there are no entries, so this section is hidden and the
        		// row keeps no generated content.
        		viewHolder.one_prize_layout.setVisibility(View.GONE);
        	}
        } else if ("二等奖".equals(prize_type)) {
        	if (item.getList() != null && item.getList().size() > 0) {
        		viewHolder.two_prize_layout.setVisibility(View.VISIBLE);
        		viewHolder.two_prize_layout.removeAllViews();
        		viewHolder.layout_two_content.removeAllViews();
        		
        		viewHolder.textview_year_two.setText(prize_type);
        		viewHolder.textview_year_two.setTypeface(typeface);
        		final List<WinPrizeSubInfo> list = item.getList(); 
        		for(int i=0;i<list.size();i++) {
        			final WinPrizeSubInfo info =  list.get(i);
        			LinearLayout linearLayout_item = new LinearLayout(context);
	            	LinearLayout.LayoutParams params_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	            	linearLayout_item.setOrientation(LinearLayout.HORIZONTAL);
	            	linearLayout_item.setGravity(Gravity.CENTER);
	            	linearLayout_item.setLayoutParams(params_item);
	            	
	            	
		            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		            TextView textView_Title = new TextView(context);
		            textView_Title.setTypeface(typeface);
		            textView_Title.setTextSize(20);
		            textView_Title.setTextColor(Color.BLACK);
		            textView_Title.setText(info.getName() + "");
		            textView_Title.setGravity(Gravity.LEFT);
		            textView_Title.setPadding(1, 25, 1, 25);
		            textView_Title.setSingleLine(true);
		            if(info != null){
		            	textView_Title.setText(info.getName() + "");
		            }
		            textView_Title.setLayoutParams(params1);
		            textView_Title.setEllipsize(TextUtils.TruncateAt.END);
		            
		            textView_Title.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							intent.putExtra("wid", info.getId());
							intent.putExtra("year", 1);
							intent.putExtra("lastPrizeType", prize_type);
							intent.setClass(context, SeedWorksDetailActivity.class);
							context.startActivity(intent);
						}
					});
		            
		            linearLayout_item.addView(textView_Title);
	            	
		            TextView item_type = new TextView(context);
	            	
	            	item_type.setTextSize(20);
		            
		            if(info != null) {
		            	item_type.setText("【" + info.getType() + "】");
		            	item_type.setTypeface(typeface);
		            }
		            
		            item_type.setGravity(Gravity.RIGHT);
		            item_type.setSingleLine(true);
		            item_type.setLayoutParams(params1);
		            item_type.setEllipsize(TextUtils.TruncateAt.END);
		            item_type.setTextColor(Color.rgb(0x72, 0x8c, 0x9e));
		            if(is_young == 1) {
		            	linearLayout_item.addView(item_type);
		            } 
		            viewHolder.layout_two_content.addView(linearLayout_item);
		            // Only one branch runs per call, so after the reset the sum covers this
		            // section's entries alone.
		            itemHeight += textView_Title.getLineHeight()+60;
        		}
        		
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight+8);
	            // Same sizing rule as the first branch: the line heights plus 60 per entry, plus
	            // 8.
	            viewHolder.layout_two_content.setLayoutParams(params);
        		viewHolder.two_prize_layout.addView(viewHolder.layout_two);
        		viewHolder.two_prize_layout.addView(viewHolder.layout_two_content);
        		
        		
        		
        		return view;
        	}else {
        		viewHolder.two_prize_layout.setVisibility(View.GONE);
        	}
        }else if ("三等奖".equals(prize_type)) {
        	if (item.getList() != null && item.getList().size() > 0) {
        		viewHolder.three_prize_layout.setVisibility(View.VISIBLE);
        		viewHolder.three_prize_layout.removeAllViews();
        		viewHolder.layout_three_content.removeAllViews();
        		
        		viewHolder.textview_year_three.setText(prize_type);
        		viewHolder.textview_year_three.setTypeface(typeface);
        		final List<WinPrizeSubInfo> list = item.getList(); 
        		for(int i=0;i<list.size();i++) {
        			final WinPrizeSubInfo info =  list.get(i);
        			
        			LinearLayout linearLayout_item = new LinearLayout(context);
	            	LinearLayout.LayoutParams params_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	            	linearLayout_item.setOrientation(LinearLayout.HORIZONTAL);
	            	linearLayout_item.setGravity(Gravity.CENTER);
	            	linearLayout_item.setLayoutParams(params_item);
	            	
	            	
		            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		            TextView textView_Title = new TextView(context);
		            textView_Title.setTypeface(typeface);
		            textView_Title.setTextSize(20);
		            textView_Title.setTextColor(Color.BLACK);
		            textView_Title.setText(info.getName() + "");
		            textView_Title.setGravity(Gravity.LEFT);
		            textView_Title.setPadding(1, 25, 1, 25);
		            textView_Title.setSingleLine(true);
		            if(info != null){
		            	textView_Title.setText(info.getName() + "");
		            }
		            textView_Title.setLayoutParams(params1);
		            textView_Title.setEllipsize(TextUtils.TruncateAt.END);
		            
		            textView_Title.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							intent.putExtra("wid", info.getId());
							intent.putExtra("year", 1);
							intent.putExtra("lastPrizeType", prize_type);
							intent.setClass(context, SeedWorksDetailActivity.class);
							context.startActivity(intent);
						}
					});
		            
		            linearLayout_item.addView(textView_Title);
	            	
		            TextView item_type = new TextView(context);
	            	
	            	item_type.setTextSize(20);
		            
		            if(info != null) {
		            	item_type.setText("【" + info.getType() + "】");
		            	item_type.setTypeface(typeface);
		            }
		            
		            item_type.setGravity(Gravity.RIGHT);
		            item_type.setSingleLine(true);
		            item_type.setLayoutParams(params1);
		            item_type.setEllipsize(TextUtils.TruncateAt.END);
		            item_type.setTextColor(Color.rgb(0x72, 0x8c, 0x9e));
		            if(is_young == 1) {
		            	linearLayout_item.addView(item_type);
		            } 
		            viewHolder.layout_three_content.addView(linearLayout_item);
		            // Works as in the other branches: a single-line title makes each entry add one
		            // line height plus 60.
		            itemHeight += textView_Title.getLineHeight()+60;
        		}
        		
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight+8);
	            viewHolder.layout_three_content.setLayoutParams(params);
        		viewHolder.three_prize_layout.addView(viewHolder.layout_three);
        		viewHolder.three_prize_layout.addView(viewHolder.layout_three_content);
        		
        		
        		
        		return view;
        	}else {
        		viewHolder.three_prize_layout.setVisibility(View.GONE);
        	}
        }else if ("优秀奖".equals(prize_type)) {
        	if (item.getList() != null && item.getList().size() > 0) {
        		viewHolder.good_prize_layout.setVisibility(View.VISIBLE);
        		viewHolder.good_prize_layout.removeAllViews();
        		viewHolder.layout_good_content.removeAllViews();
        		viewHolder.textview_year_good.setText(prize_type);
        		viewHolder.textview_year_good.setTypeface(typeface);
        		final List<WinPrizeSubInfo> list = item.getList(); 
        		for(int i=0;i<list.size();i++) {
        			final WinPrizeSubInfo info =  list.get(i);
        			LinearLayout linearLayout_item = new LinearLayout(context);
	            	LinearLayout.LayoutParams params_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	            	linearLayout_item.setOrientation(LinearLayout.HORIZONTAL);
	            	linearLayout_item.setGravity(Gravity.CENTER);
	            	linearLayout_item.setLayoutParams(params_item);
	            	
	            	
		            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		            TextView textView_Title = new TextView(context);
		            textView_Title.setTypeface(typeface);
		            textView_Title.setTextSize(20);
		            textView_Title.setTextColor(Color.BLACK);
		            textView_Title.setText(info.getName() + "");
		            textView_Title.setGravity(Gravity.LEFT);
		            textView_Title.setPadding(1, 25, 1, 25);
		            textView_Title.setSingleLine(true);
		            if(info != null){
		            	textView_Title.setText(info.getName() + "");
		            }
		            textView_Title.setLayoutParams(params1);
		            textView_Title.setEllipsize(TextUtils.TruncateAt.END);
		            
		            textView_Title.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							intent.putExtra("wid", info.getId());
							// This branch also sends year 1 and its own section label as
							// lastPrizeType.
							intent.putExtra("year", 1);
							intent.putExtra("lastPrizeType", prize_type);
							intent.setClass(context, SeedWorksDetailActivity.class);
							context.startActivity(intent);
						}
					});
		            
		            linearLayout_item.addView(textView_Title);
	            	
		            TextView item_type = new TextView(context);
	            	
	            	item_type.setTextSize(20);
		            
		            if(info != null) {
		            	item_type.setText("【" + info.getType() + "】");
		            	item_type.setTypeface(typeface);
		            }
		            
		            item_type.setGravity(Gravity.RIGHT);
		            item_type.setSingleLine(true);
		            item_type.setLayoutParams(params1);
		            item_type.setEllipsize(TextUtils.TruncateAt.END);
		            item_type.setTextColor(Color.rgb(0x72, 0x8c, 0x9e));
		            if(is_young == 1) {
		            	linearLayout_item.addView(item_type);
		            } 
		            viewHolder.layout_good_content.addView(linearLayout_item);
		            itemHeight += textView_Title.getLineHeight()+60;
        		}
        		
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,itemHeight+8);
	            viewHolder.layout_good_content.setLayoutParams(params);
        		viewHolder.good_prize_layout.addView(viewHolder.layout_good);
        		viewHolder.good_prize_layout.addView(viewHolder.layout_good_content);
        		// Like the other filled branches, this returns before reaching the fallback
        		// return.
        		return view;
        	}else {
        		// A matched label with no entries hides this section.
        		viewHolder.good_prize_layout.setVisibility(View.GONE);
        	}
        }
        
        
        
        
		// Reached for an unmatched label or an empty list; the row then shows the inflated layout
		// with no generated entries, and itemHeight stays 0.
		return view;
    }

    /**
     * Holds the views of item_winprize_year for the four prize sections. Each rank has a section
     * container, a header text, a header layout, an entry container and an image. getView fills a
     * new holder on every call.
     */
    class ViewHolder {
        public LinearLayout one_prize_layout;
        public LinearLayout two_prize_layout;
        public LinearLayout three_prize_layout;
        public LinearLayout good_prize_layout;
        
        public TextView textview_year_one;
        public TextView textview_year_two;
        public TextView textview_year_three;
        public TextView textview_year_good;
        
        public LinearLayout layout_one;
        public LinearLayout layout_two;
        public LinearLayout layout_three;
        public LinearLayout layout_good;
        
        public LinearLayout layout_one_content;
        public LinearLayout layout_two_content;
        public LinearLayout layout_three_content;
        public LinearLayout layout_good_content;
        
        public ImageView imageview_win_one;
        public ImageView imageview_win_two;
        public ImageView imageview_win_three;
        public ImageView imageview_win_good;
        
    }
}
