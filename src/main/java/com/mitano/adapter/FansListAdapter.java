/*
 * Fills each follower row with a PrivacyIno record's avatar, nickname and getZhuangtai text, and
 * lets the row's CheckBox follow or unfollow that person over HTTP. Tapping the row opens
 * OthersSpace with the item's uid. Tapping the box sends a POST to the set or unset endpoint,
 * chosen by the box's new checked state. On status "1" the asynchronous callback stores the new
 * is_guanzhu value on the item. On any failure it reverts the box and shows a toast.
 */
package com.mitano.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.PrivacyIno;
import com.mitano.poetry.space.OthersSpace;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalrevex.CircleImageView;
import com.dalrevex.JsonPraise;

import java.util.List;

public class FansListAdapter extends BasicAdapter<PrivacyIno> {

	public FansListAdapter(List<PrivacyIno> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Declared final so the click and HTTP callbacks below keep this exact record, even after
		// the row view has been recycled for another position.
		final PrivacyIno item=	getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_fans, null);
			holder = new ViewHolder();
			holder.ci=(CircleImageView)convertView.findViewById(R.id.ci);
			holder.name=(TextView)convertView.findViewById(R.id.name);
			holder.qianming=(TextView)convertView.findViewById(R.id.qianming);
			holder.check=(CheckBox)convertView.findViewById(R.id.check);
			holder.all=(LinearLayout)convertView.findViewById(R.id.all);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Typeface type=Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		holder.name.setTypeface(type);
		holder.qianming.setTypeface(type);
		App.setImage(item.getFace(), holder.ci);
		holder.qianming.setText(item.getZhuangtai());
		holder.name.setText(item.getNickname());
		// The tag records which record the row shows right now. The HTTP callbacks compare it by
		// identity with their own item before reverting, so a late response cannot flip the box of
		// a row that now shows someone else.
		holder.check.setTag(item);
		holder.all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent();
				i.setClass(context,OthersSpace.class);
				i.putExtra("uid",item.getUid());
				context.startActivity(i);
			}
		});
		// When is_guanzhu is null, the box keeps whatever checked state and label the recycled
		// view had. Only "1" counts as followed; any other value counts as not followed.
		if(item.getIs_guanzhu()!=null){
			if(item.getIs_guanzhu().equals("1")){
				holder.check.setChecked(true);
				holder.check.setText("已关注");
			}else{
				holder.check.setChecked(false);
				holder.check.setText("加关注");
			}
		}
		// This listener only keeps the label in step with the checked state, so the reverts done
		// by the callbacks below also reset the label.
		holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(arg1){
					holder.check.setChecked(true);
					holder.check.setText("已关注");
				}else{
					holder.check.setChecked(false);
					holder.check.setText("加关注");
				}
			}
		});
		// By the time onClick runs, the CheckBox has already toggled, so isChecked is the state
		// the user asked for. Checked sends the set request and unchecked sends the unset request;
		// both post the current user's uid and this item's uid as touid.
		holder.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HttpUtils httpUtils=new HttpUtils();
				if(holder.check.isChecked()){
					RequestParams params = new RequestParams(); 
					params.addBodyParameter("uid", App.getInstence().getUid());
					params.addBodyParameter("touid", item.getUid());
					httpUtils.send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/index.php?m=Home&c=Api&a=guanzhu_set",params, 
						    new RequestCallBack<String>() { 
						@Override 
						public void onSuccess(ResponseInfo<String> responseInfo) { 
							try {
								// Any status other than "1" counts as a failure, and so does any
								// exception while reading the body. The box is unchecked again
								// only if the row still shows this item, but the toast appears
								// either way.
								if(!JsonPraise.optCode(responseInfo.result.toString(), "status").equals("1")){
									if(holder.check.getTag()==item){
										holder.check.setChecked(false);
									}
									Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
								}else{
									// Stored on the record so the next bind of this position shows
									// the box as followed instead of the stale value.
									item.setIs_guanzhu("1");
								}
							} catch (Exception e) {
								if(holder.check.getTag()==item){
									holder.check.setChecked(false);
								}
								Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
							}
						} 
						@Override 
						public void onFailure(HttpException error, String msg) { 
							if(holder.check.getTag()==item){
								holder.check.setChecked(false);
							}
							Toast.makeText(context, "关注失败", Toast.LENGTH_SHORT).show();
						} 
					});
				}else{
					// Mirrors the branch above: on failure the box goes back to checked, and on
					// status "1" is_guanzhu becomes "0".
					RequestParams params = new RequestParams(); 
					params.addBodyParameter("uid", App.getInstence().getUid());
					params.addBodyParameter("touid", item.getUid());
					httpUtils.send(HttpRequest.HttpMethod.POST,"http://203.0.113.10/index.php?m=Home&c=Api&a=guanzhu_unset",params, 
						    new RequestCallBack<String>() { 
						@Override 
						public void onSuccess(ResponseInfo<String> responseInfo) { 
							try {
								if(!JsonPraise.optCode(responseInfo.result.toString(), "status").equals("1")){
									if(holder.check.getTag()==item){
										holder.check.setChecked(true);
									}
									Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
								}else{
									item.setIs_guanzhu("0");
								}
							} catch (Exception e) {
								if(holder.check.getTag()==item){
									holder.check.setChecked(true);
								}
								Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
							}
						} 
						@Override 
						public void onFailure(HttpException error, String msg) { 
							if(holder.check.getTag()==item){
								holder.check.setChecked(true);
							}
							Toast.makeText(context, "取消失败", Toast.LENGTH_SHORT).show();
						} 
					});
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		CircleImageView ci;
		TextView name;
		TextView qianming;
		CheckBox check;
		LinearLayout all;
	}
}
