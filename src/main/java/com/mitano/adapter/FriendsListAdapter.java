/*
 * Binds each friend row with avatar, nickname and getZhuangtai text, and tracks multi-selection
 * through row checkboxes. The selected records live in selectlist, which getView reads to restore
 * each box and which the checkbox listener updates. Callers read the choice through getSelect or
 * the public field.
 */
package com.mitano.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.PrivacyIno;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.dalrevex.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapter extends BasicAdapter<PrivacyIno> {
	public List<PrivacyIno> selectlist=new ArrayList<PrivacyIno>();
	public FriendsListAdapter(List<PrivacyIno> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		PrivacyIno item=	getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_friendlist, null);
			holder = new ViewHolder();
			holder.ci=(CircleImageView)convertView.findViewById(R.id.ci);
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.qianming=(TextView)convertView.findViewById(R.id.qianming);
			holder.check=(CheckBox)convertView.findViewById(R.id.check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Typeface type=Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		holder.name.setTypeface(type);
		holder.qianming.setTypeface(type);
		holder.qianming.setText(item.getZhuangtai());
		holder.name.setText(item.getNickname());
		// The old listener is cleared first. Otherwise setChecked on a recycled row would fire the
		// previous position's listener and add or remove the wrong record.
		holder.check.setOnCheckedChangeListener(null);
		holder.check.setChecked(selectlist.contains(item));
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Adding only when the record is absent keeps selectlist free of duplicates. Both
				// contains and remove rely on PrivacyIno's equals.
				if(arg1){
					if(!selectlist.contains(list.get(position))){
						selectlist.add(list.get(position));
					}
				}else{
					if(selectlist.contains(list.get(position))){
						selectlist.remove(list.get(position));
					}
				}
			}
		});
		App.setImage(item.getFace(), holder.ci);
		return convertView;
	}
	/**
	 * Returns the live selection list itself, not a copy.
	 */
	public List<PrivacyIno> getSelect(){
		return selectlist;
	}
	class ViewHolder {
		CircleImageView ci;
		TextView name;
		TextView qianming;
		CheckBox check;
	}
}
