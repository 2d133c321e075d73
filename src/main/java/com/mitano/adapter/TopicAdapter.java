/*
 * Binds each Zuopin in the list to a row showing title, content, author avatar and fan count,
 * comment count, and two checkable counters for the shoucang and zan states. getView reuses rows
 * through a ViewHolder and attaches click listeners that post set or unset requests with
 * HttpUtils, then reconcile the checkbox and the item's stored count from the response. Every
 * callback compares the checkbox's tag with the item it was made for, because the row may show
 * another item by the time the request returns. Each request path sits behind a login check, and
 * the shared count field decides when a logged-out tap opens LoginActivity.
 */
package com.mitano.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.mitano.basic.BasicAdapter;
import com.mitano.entity.Zuopin;
import com.mitano.poetry.complete.PoemToFriends;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.LoginActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalrevex.CircleImageView;
import com.dalrevex.JsonPraise;

import java.util.List;

public class TopicAdapter extends BasicAdapter<Zuopin> {
	/**
	 * Shared by every row and both checkboxes. Each tap that checks a box raises it, logged in or
	 * not, and it is reset to 0 only when a logged-out tap brings it to 2. Starting at 1, the
	 * first logged-out tap reaches 2 and opens login; after the reset, later taps go to 1 (toast
	 * only) and then 2 (login again).
	 */
	int count=1;
	public TopicAdapter(List<Zuopin> mList, Context mContext) {
        super(mList, mContext);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the anonymous listeners and request callbacks below can reference this
		// row's item.
		final Zuopin item = getItem(position);
        ViewHolder viewHolder;
        // The final reference that the listeners and callbacks capture; it is set from viewHolder
        // once binding is done.
        final ViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled row gets the
        // cached ViewHolder back from its tag.
        if (convertView == null){
        convertView = LayoutInflater.from(context).inflate(R.layout.list_topic_hot,null );
		viewHolder=new ViewHolder();
		viewHolder.tv_title=((TextView)convertView.findViewById(R.id.tv_title));
		viewHolder.ci=((CircleImageView)convertView.findViewById(R.id.circleImageView1));
		viewHolder.tv_count=((TextView)convertView.findViewById(R.id.tv_count));
		viewHolder.tv_fans_num=((TextView)convertView.findViewById(R.id.tv_fans_num));
		viewHolder.tv_like1_num=((CheckBox)convertView.findViewById(R.id.textView_like1_num));
		viewHolder.tv_like2_num=((CheckBox)convertView.findViewById(R.id.textView_like2_num));
		viewHolder.tv_comment_num=((TextView)convertView.findViewById(R.id.tv_comment_num));
		convertView.setTag(viewHolder);
        }else {
        	viewHolder=(ViewHolder) convertView.getTag();
        }
        // Both typefaces are loaded from the app's assets on every bind, one for the title and one
        // for the content.
        final Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        final Typeface type1 = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/lengpizi.TTF");
        //设置CheckBox选中状态
        if(item.getIs_zan().equals("1")){
        	viewHolder.
        	tv_like2_num.setChecked(true);
        }else{
        	viewHolder.
        	tv_like2_num.setChecked(false);
        }
        if(item.getIs_shoucang().equals("1")){
        	viewHolder.
        	tv_like1_num.setChecked(true);
        }else{
        	viewHolder.
        	tv_like1_num.setChecked(false);
        }
        viewHolder.tv_title.setTypeface(type);
        viewHolder.tv_title.setText(item.getTitle());
        viewHolder.tv_comment_num.setText(item.getPinglun_num());
        viewHolder.tv_count.setText(item.getContent());
        viewHolder.tv_count.setTypeface(type1);
        viewHolder.tv_fans_num.setText(item.getUser().getFensi_num());
        viewHolder.tv_like1_num.setText(item.getShoucang_num());
        // Tagging each checkbox with its current item lets the async callbacks tell whether the
        // row still shows that item.
        viewHolder.tv_like1_num.setTag(item);
        viewHolder.tv_like2_num.setText(item.getZan_num());
        viewHolder.tv_like2_num.setTag(item);
        App.setImage(item.getUser().getFace(), viewHolder.ci);
        holder=viewHolder;
        // A new listener replaces the old one on each bind, so it always captures the current
        // item. A CheckBox has already toggled itself when onClick runs, so isChecked() is the
        // state the user asked for.
        holder.tv_like1_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(holder.tv_like1_num.isChecked()){
					//设置CheckBox为选中状态时的动作
					count++;
					// Logged out: show a login prompt and undo the toggle; LoginActivity is
					// opened, and PoemToFriends.activity finished, only when count has just
					// reached 2.
					if(App.getInstence().getUid()==null){
	        			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
	        			holder.tv_like1_num.setChecked(false);
	        			if(count==2){
		        			context.startActivity(new Intent(context, LoginActivity.class));
		        			PoemToFriends.activity.finish();
		        			count=0;
	        			}
	        		}else{
	        			// The set request posts type "1", the user id and the item's aid as body
	        			// parameters.
	        			RequestParams params=new RequestParams();
	        			params.addBodyParameter("type", "1");
	        			params.addBodyParameter("uid", App.getInstence().getUid());
	        			params.addBodyParameter("aid", item.getAid());
	        			new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/index.php?m=Home&c=Api&a=shoucang_set", params, new RequestCallBack<String>() {
							
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
								// On network failure the box is unchecked again, but only while
								// the view is still tagged with this item.
								if(holder.tv_like1_num.getTag()==item){
									holder.tv_like1_num.setChecked(false);
								}
							}
							
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
			        			String result=arg0.result;
			        			try {
									String status=JsonPraise.optCode(result, "status");
									// A status of "1" is success: the stored count string is
									// parsed, raised by one and written back to the item, e.g. "7"
									// becomes "8", so a later rebind shows it. The view itself
									// changes only if still tagged with this item. Any other
									// status shows the server's info text and reverts the box.
									if(status.equals("1")){
										int s=Integer.parseInt(item.getShoucang_num())+1;
										item.setShoucang_num(""+s);
										if(holder.tv_like1_num.getTag()==item){
			        						holder.tv_like1_num.setText(""+s);
			        						holder.tv_like1_num.setChecked(true);
										}
									}else {
				        				Toast.makeText(context, JsonPraise.optCode(result, "info"), Toast.LENGTH_SHORT).show();
										if(holder.tv_like1_num.getTag()==item){
				        					holder.tv_like1_num.setChecked(false);
										}
									}
								} catch (Exception e) {
									
									// Any exception while reading the response is printed, and the
									// box stays as the user toggled it.
									e.printStackTrace();
								}
							}
						});
	        		}
					
				}else{
					// Unchecking while logged out re-checks the box; this path leaves count
					// unchanged.
					if(App.getInstence().getUid()==null){
	        			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
	        			holder.tv_like1_num.setChecked(true);
	        		}else{
	        			RequestParams params=new RequestParams();
	        			params.addBodyParameter("type", "1");
	        			params.addBodyParameter("uid", App.getInstence().getUid());
	        			params.addBodyParameter("aid", item.getAid());
	        			// The unset request mirrors the set request; failure or a status other
	        			// than "1" restores the check.
	        			new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/index.php?m=Home&c=Api&a=shoucang_unset", params, new RequestCallBack<String>() {
							
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
								if(holder.tv_like1_num.getTag()==item){
									holder.tv_like1_num.setChecked(true);
								}
							}
							
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
			        			String result=arg0.result;
			        			try {
									String status=JsonPraise.optCode(result, "status");
									if(status.equals("1")){
										// Success lowers the stored count by one, e.g. "8" becomes
										// "7".
										int s=Integer.parseInt(item.getShoucang_num())-1;
										item.setShoucang_num(""+s);
										if(holder.tv_like1_num.getTag()==item){
				        					holder.tv_like1_num.setText(""+s);
				        					holder.tv_like1_num.setChecked(false);
										}
									}else {
				        				Toast.makeText(context, JsonPraise.optCode(result, "info"), Toast.LENGTH_SHORT).show();
										if(holder.tv_like1_num.getTag()==item){
				        					holder.tv_like1_num.setChecked(true);
										}
									}
								} catch (Exception e) {
									
									e.printStackTrace();
								}
							}
						});
	        		}	
				}
			}
		});
        
        // The zan checkbox follows the same pattern as the shoucang one, with its own endpoints
        // and the zan count.
        holder.tv_like2_num.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(holder.tv_like2_num.isChecked()){
					count++;
	        		if(App.getInstence().getUid()==null){
	        			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
	        			holder.tv_like2_num.setChecked(false);
	        			
	        			if(count==2){
		        			context.startActivity(new Intent(context, LoginActivity.class));
		        			PoemToFriends.activity.finish();
		        			count=0;
	        			}
	        		}else{
	        			RequestParams params=new RequestParams();
	        			params.addBodyParameter("type", "1");
	        			params.addBodyParameter("uid", App.getInstence().getUid());
	        			// The zan requests send the item's aid under the key "bid".
	        			params.addBodyParameter("bid", item.getAid());
	        			new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/index.php?m=Home&c=Api&a=zan", params, new RequestCallBack<String>() {
							
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
								if(holder.tv_like2_num.getTag()==item){
									holder.tv_like2_num.setChecked(false);
								}
							}
							
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
			        			String result=arg0.result;
			        			try {
									String status=JsonPraise.optCode(result, "status");
									if(status.equals("1")){
			        					// On success the zan count goes up by one, e.g. "3"
			        					// becomes "4"; the unset path lowers it the same way.
			        					int z=Integer.parseInt(item.getZan_num())+1;
			        					item.setZan_num(""+z);
										if(holder.tv_like2_num.getTag()==item){
			        						holder.tv_like2_num.setText(""+z);
			        						holder.tv_like2_num.setChecked(true);
										}
									}else {
				        				Toast.makeText(context, JsonPraise.optCode(result, "info"), Toast.LENGTH_SHORT).show();
										if(holder.tv_like2_num.getTag()==item){
				        					holder.tv_like2_num.setChecked(false);
										}
									}
								} catch (Exception e) {
									
									e.printStackTrace();
								}
							}
						});
	        		}
				}else{
					if(App.getInstence().getUid()==null){
	        			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
	        			holder.tv_like2_num.setChecked(true);
	        		}else{
	        			RequestParams params=new RequestParams();
	        			params.addBodyParameter("type", "1");
	        			params.addBodyParameter("uid", App.getInstence().getUid());
	        			params.addBodyParameter("bid", item.getAid());
	        			new HttpUtils().send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/index.php?m=Home&c=Api&a=qx_zan", params, new RequestCallBack<String>() {
							
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
								if(holder.tv_like2_num.getTag()==item){
									holder.tv_like2_num.setChecked(true);
								}
							}
							
							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
			        			String result=arg0.result;
			        			try {
									String status=JsonPraise.optCode(result, "status");
									if(status.equals("1")){
			        					int z=Integer.parseInt(item.getZan_num())-1;
			        					item.setZan_num(""+z);
										if(holder.tv_like2_num.getTag()==item){
			        						holder.tv_like2_num.setText(""+z);
				        					holder.tv_like2_num.setChecked(false);
										}
									}else {
				        				Toast.makeText(context, JsonPraise.optCode(result, "info"), Toast.LENGTH_SHORT).show();
										if(holder.tv_like2_num.getTag()==item){
				        					holder.tv_like2_num.setChecked(true);
										}
									}
								} catch (Exception e) {
									
									e.printStackTrace();
								}
							}
						});
	        		}
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views so rebinding avoids findViewById; its fields are filled once,
	 * when the row is inflated.
	 */
	static class ViewHolder {
        public TextView tv_title;
        public CircleImageView ci;
        public TextView tv_count;
        public TextView tv_fans_num;
        public CheckBox tv_like1_num;
        public CheckBox tv_like2_num;
        public TextView tv_comment_num;
    }
}
