/*
 * Backs a grid of theme thumbnails. Each ThemeSubInfo cell shows its name stacked one character
 * per line, its spelling in a VTView, and a top bar colored from a caller-supplied color array.
 * The constructor precomputes one Util.getItemDrawable value per six-column grid row into
 * listColorValue. A Random shared by all instances picks the bar color on each bind.
 */
package com.galvovex.poetry.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.ThemeSubInfo;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.Util;
import com.galvovex.poetry.widget.VTView;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主题搜索缩略图
 * 
 *
 */
public class ThemeSearchSubAdapter extends BaseAdapter<ThemeSubInfo> {
	     /**
	      * Columns per grid row, used only to size listColorValue.
	      */
	     private final int colomnNum = 6;
			private final Context context;
			private String[] strColor ;
			/**
			 * Static, so every adapter instance draws from one generator; it is created lazily
			 * here and again in getColorRandom if needed.
			 */
			private static Random random;
			private final CopyOnWriteArrayList<Integer> listColorValue = new CopyOnWriteArrayList<Integer>();
			
			public ThemeSearchSubAdapter(Context context, List<ThemeSubInfo> list,int itemHeight,String[] strColor) {
				super(context, list);
				this.context = context;
				getColorInfo(list);
				if(random == null){
					random = new Random();
				}
				this.strColor = strColor;
			}
			
			class ViewHolder{
				TextView tv_name;
				Typeface type;
				VTView tv_pinyin;
				RelativeLayout rl_main;
				View view;
			}
			
			/**
			 * Adds listData.size()/colomnNum + 1 entries. For example, 13 items gives 13/6 = 2, so
			 * three entries, and 12 items also gives three.
			 */
			private void getColorInfo(List<ThemeSubInfo> listData){
				int totalRows = listData.size()/colomnNum;
				if(listData.size() % colomnNum>0){
					int rows = totalRows+1;
				}
				for(int i=0;i<=totalRows;i++){
					listColorValue.add(Util.getItemDrawable());
				}
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				System.out.println("position : "+position);
				ViewHolder viewHolder = null;
				ThemeSubInfo item = getItem(position);
				if (item == null) {
					Log.w("The item is null.");
				}
				
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_themesearchsub, null);
					viewHolder = new ViewHolder();
					viewHolder.tv_name = (TextView) convertView.findViewById(R.id.textView_title);
					viewHolder.tv_pinyin = (VTView) convertView.findViewById(R.id.verticalTextView);
					viewHolder.rl_main = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_main);
					// The font is loaded once per inflated cell and kept in the holder, so
					// rebinding a recycled cell reuses it.
					viewHolder.type = Typeface.createFromAsset(context.getAssets(),"fonts/FZQKBYSJW.TTF");
					viewHolder.view = convertView.findViewById(R.id.top_view_line_bg);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder)convertView.getTag();
				}
				viewHolder.tv_name.setTypeface(viewHolder.type);
				//汉字竖直跟拼音竖排
					viewHolder.tv_name.setText(setTextStayle(item.getName()));
					if(item.getSpell()!=null){
						viewHolder.tv_pinyin.setText(""+item.getSpell());
					}
				viewHolder.tv_pinyin.setTypeface(viewHolder.type);
				// The array needs at least ten colors because getColorRandom returns an index from
				// 0 to 9. With fewer colors, or none, the bar is left as it was.
				if(strColor!=null && strColor.length>=10){
					viewHolder.view.setBackgroundColor(
							 Color.parseColor(strColor[getColorRandom()]));
				}
				return convertView;
			}

			/**
			 * Appends a newline after every character so a horizontal TextView shows the text as a
			 * column. For example, "春风" becomes "春\n风\n"; null or empty input gives "".
			 */
			public String setTextStayle( String str){
				StringBuffer sb = new StringBuffer();
				if(str!=null && !"".equals(str)){
					int len= str.length();
					for(int i=0; i < len; i++ ){
						sb.append( str.charAt(i)+"\n");
					}
				}
				return sb.toString()+"";
			}
			
			/**
			 * A fresh color is drawn on each bind, so a cell's bar color can change when it is
			 * scrolled back into view.
			 */
			public int getColorRandom(){
				if(random == null){
					random = new Random();
				}
				return random.nextInt(10);
			}
}
