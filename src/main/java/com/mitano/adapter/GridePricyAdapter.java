/*
 * Lays out a grid of people cells followed by extra image cells, controlled by the State field.
 * getCount adds two extra cells in State 1, none in State 2, and one in any other state; getView
 * fills positions past the list with the dong_img3 and dong_img4 images. In State 2 each person
 * cell also shows the move icon. setState and setList change the mode and refresh the grid.
 */
package com.mitano.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.PrivacyIno;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.dalrevex.CircleImageView;

import java.util.List;

@SuppressLint("NewApi")
public class GridePricyAdapter extends BasicAdapter<PrivacyIno> {

	@SuppressLint("NewApi")
	public GridePricyAdapter(List<PrivacyIno> list, Context context)  {
		super(list, context);
	}
	
	
	private int State=1;
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gride_privacy, null);
			holder = new ViewHolder();
			holder.move=(ImageView)convertView.findViewById(R.id.move);
			holder.ci=(CircleImageView)convertView.findViewById(R.id.ci);
			holder.ci1=(CircleImageView)convertView.findViewById(R.id.ci1);
			holder.name=(TextView)convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Typeface type=Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		holder.name.setTypeface(type);
		// Every branch sets the visibility of all four views, because a recycled cell may come
		// from a different kind of position.
		if(list!=null){
			if(position<list.size()){
				PrivacyIno i=getItem(position);
				holder.name.setText(i.getNickname());
				holder.ci1.setVisibility(View.GONE);
				holder.name.setVisibility(View.VISIBLE);
				holder.ci.setVisibility(View.VISIBLE);
				App.setImage(i.getFace(), holder.ci);
				if(State==2){
					holder.move.setVisibility(View.VISIBLE);
				}else{
					holder.move.setVisibility(View.GONE);
				}
			}else if(position==list.size()){
				holder.name.setVisibility(View.INVISIBLE);
				holder.move.setVisibility(View.GONE);
				holder.ci.setVisibility(View.GONE);
				holder.ci1.setVisibility(View.VISIBLE);
				holder.ci1.setImageResource(R.drawable.dong_img3);
			}else if(position==list.size()+1){
				holder.move.setVisibility(View.GONE);
				holder.ci.setVisibility(View.GONE);
				holder.name.setVisibility(View.INVISIBLE);
				holder.ci1.setVisibility(View.VISIBLE);
				holder.ci1.setImageResource(R.drawable.dong_img4);
			}	
		}else{
			// A null list yields the single cell counted by getCount, showing dong_img3.
			holder.name.setVisibility(View.INVISIBLE);
			holder.move.setVisibility(View.GONE);
			holder.ci.setVisibility(View.GONE);
			holder.ci1.setVisibility(View.VISIBLE);
			holder.ci1.setImageResource(R.drawable.dong_img3);
		}
		return convertView;
	}
	public class ViewHolder {
		public ImageView move;
		public CircleImageView ci;
		public TextView name;
		public CircleImageView ci1;
	}
	
	@Override
	public int getCount() {
		if(list!=null){
			if(State==1){
				return list.size()+2;
			}else if(State==2){
				return list.size();
			}else{
				return list.size()+1;
			}
		}
		return 1;
	}
	public int getState(){
		return State;
	}
	public void setState(int s){
		State=s;
		this.notifyDataSetChanged();
	}
	/**
	 * Replaces the data and the mode together, so the grid is refreshed once with a count that
	 * matches both.
	 */
	public void setList(List<PrivacyIno> li,int s){
		State=s;
		list=li;
		this.notifyDataSetChanged();
	}

}
