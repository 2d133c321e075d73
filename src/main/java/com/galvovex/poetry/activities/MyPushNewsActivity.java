/*
 * Lists the user's private-message conversations and lets a half swipe on a row delete that
 * conversation on the server. initUI wires a ListviewGesture swipe listener and an item click that
 * opens PushNewsListActivity with the row's fields. initData either fetches conversations through
 * MatchPlatFormAPI (type "dogger") or shows a list passed in the intent, and onResume fetches
 * again unless the type is "search". Fetching and deleting need a network and a logged-in user;
 * otherwise a toast or LoginActivity appears. The shared list field backs ShiCiZiXiuKeAdapter,
 * which is rebuilt whenever that list is replaced or shortened.
 */
package com.galvovex.poetry.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.BaseAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.pushnews.PushNewsInfo;
import com.galvovex.poetry.api.entity.pushnews.PushNewsListInfo;
import com.galvovex.poetry.api.entity.pushnews.PushOneNewsListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.Utils;
import com.galvovex.poetry.widget.ListviewGesture;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的私信
 *
 */
public class MyPushNewsActivity extends Activity {

	 private ListView myNewsList ;
	 /**
	  * Holds the PushNewsInfo rows on screen; clicks and swipes index into it by position, so it
	  * has to be the same list the current adapter shows.
	  */
	 private ArrayList list;
	 /**
	  * Taken from each loaded PushNewsListInfo and passed to every conversation that is opened.
	  */
	 private String chatwith;
	 /**
	  * Records the outcome of the latest delete callback; it is false after a failed request or an
	  * exception.
	  */
	 public boolean falg=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynews);
		initUI();
		initData();
	}

	 protected void initUI()
	 {
		myNewsList = (ListView)findViewById(R.id.myNewsList);
		
		  //滑动监听
		    ListviewGesture touchListener = new ListviewGesture(
		    		myNewsList, swipeListener,this);
		    touchListener.SwipeType = ListviewGesture.Double;
		    myNewsList.setOnTouchListener(touchListener);
		
		myNewsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	Intent intent = new Intent();
            	// The clicked position indexes list directly; each field of the row is copied into
            	// extras for PushNewsListActivity.
            	PushNewsInfo item = (PushNewsInfo) list.get(position);
            	intent.putExtra("data", item);
            	intent.putExtra("mPoetyId", item.getPoetryId());
            	intent.putExtra("chatwith", chatwith);
            	intent.putExtra("mypush", "mypush");
            	intent.putExtra("msgFrom", item.getMsgfrom());
            	intent.putExtra("msgTo", item.getMsgto());
        		intent.setClass(MyPushNewsActivity.this, PushNewsListActivity.class);
        		startActivity(intent);
            }
        });
	  }
	 
	// left功能按钮点击响应函数
	 public void onLeftButtonClick(View v)
	 {
		finish();
	 }
	 
	 public void onRightButtonClick(View v) {
		 Intent intent = new Intent();
		  intent.setClass(MyPushNewsActivity.this, SearchPushNewsActivity.class); 
		  startActivity(intent);
	 }
	 
	 //刪除與某用戶的私信對話
	 
	 public boolean deleteUserPushNewsDialog(String msgFrom,String msgTo, final int position)
	 {
		 
		 //判斷網絡是否連接
		 if(NetUtil.checkNetWork() == NetUtil.NET_NO)
		 {
			 Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			 return false;
		 }
		try
		{ 	
			//用戶是否登陸判斷
			UserSqlManager userSqlManager = new UserSqlManager(this);
		    User curUser = userSqlManager.getCurrentUser();
		    User defaultUser = userSqlManager.getDefaultUser();
		    // A user counts as a guest when there is no current or default user, or when the
		    // current user has the default user's id; guests are sent to LoginActivity and no
		    // delete request is sent.
		    if ((curUser == null)||(defaultUser == null)||(defaultUser.getId() == curUser.getId()))
		    {
		    	//如果是游客身份則跳轉登錄
		    	Intent intent = new Intent();
			    intent.setClass(MyPushNewsActivity.this, LoginActivity.class);
				startActivity(intent);
		    } 
		    else {
		    	//提交刪除私信對話
		    	MatchPlatFormAPI mBaseAPI = new MatchPlatFormAPI();
		    	mBaseAPI.deleteUserPushNewsDialog(this, curUser.getUserid(), msgFrom,msgTo,
		    			  new LoadDataBaseRequest<PushOneNewsListInfo>(this, true, "") {
				             @Override
				             public void onFinish(AsyncResult<PushOneNewsListInfo> result) {
				                super.onFinish(result);
				                // On success the row at the swiped position is removed and a new
				                // adapter is built over the shortened list so the ListView redraws
				                // without it.
				                if ((result!=null)&&(result.isSuccess())) {
				                	falg= true;
				                	  list.remove(position);
				                	  adapter = new ShiCiZiXiuKeAdapter(MyPushNewsActivity.this, list);
					                  myNewsList.setAdapter(adapter);
				                } else {
				                	falg = false;
				                }
				            }
				        });
		    	}
		}
		catch(Exception e) {
			// Any exception from the user lookup or the request setup makes the method report
			// false.
			falg = false;
		}
		// The request finishes asynchronously, so this returns whatever falg holds at this moment;
		// the callback changes it later.
		return falg;
}
	 private ShiCiZiXiuKeAdapter adapter ;
	 
	protected void initData() {
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
	    // Type "dogger" fetches from the server; any other type shows the list from the "data"
	    // extra, and nothing is shown when that extra is missing.
	    if ("dogger".equalsIgnoreCase(type))
	    {
	    	loadPushNewsList();
	    }
	    else
	    {
	    	list = (ArrayList)intent.getStringArrayListExtra("data");
			if(list!=null)
	  		{
				adapter = new ShiCiZiXiuKeAdapter(MyPushNewsActivity.this, list);
				myNewsList.setAdapter(adapter);
	  		}
	    }
	}
	
	
	//從業務層獲取用戶的所有私信
		public void loadPushNewsList() {
			 if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
				 Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
			 }
			 else
			 {
				 try
				 {
				    UserSqlManager userSqlManager = new UserSqlManager(this);
				    User curUser = userSqlManager.getCurrentUser();
				    User defaultUser = userSqlManager.getDefaultUser();
				    
				    // Same guest rule as for deleting: no current or default user, or the same id
				    // for both, opens LoginActivity instead of fetching.
				    if ((curUser == null)||(defaultUser == null)||(defaultUser.getId() == curUser.getId()))
				    {
				    	Intent intent = new Intent();
					    intent.setClass(MyPushNewsActivity.this, LoginActivity.class);
						startActivity(intent);
				    }
				    else
				    {
			        //从业务层获取
					 MatchPlatFormAPI mBaseAPI = new MatchPlatFormAPI();
		        	 mBaseAPI.loadUserPushNews(this,
		        			 curUser.getUserid(),
		        			 "", 
		        			 new LoadDataBaseRequest<PushNewsListInfo>(this, true, "") {
				             @Override
				             public void onFinish(AsyncResult<PushNewsListInfo> result) {
				                super.onFinish(result);
				                // Only successful refresh results are used; an empty or missing
				                // list keeps the rows already shown and only raises the "你没有消息"
				                // toast.
				                if ((result!=null)&&(result.isSuccess())&&(result.isRefresh())) {
				                    PushNewsListInfo info = result.getObj();
				                    if (info == null) {
				                        Log.w("The TemplateColumnListInfo is null.");
				                        return;
				                    }
				                    chatwith = info.getChatwith();
				                    if((info.getmList()!=null)&&(info.getmList().size()>0))
						                {
				                    	list = info.getmList();
				                    	adapter = new ShiCiZiXiuKeAdapter(MyPushNewsActivity.this, list);
						    			myNewsList.setAdapter(adapter);
						                }
						                else 
						                {
						                	Toast.makeText(MyPushNewsActivity.this, "你没有消息", Toast.LENGTH_SHORT).show();
						                }
				                   
				                }
				           	  }
		        	          });		    	    
				    }
				 }catch(Exception ex)
			 {
				 // A failure while looking up the user or starting the request ends here with the
				 // "加载私信失败" toast.
				 Toast.makeText(this, "加载私信失败", Toast.LENGTH_SHORT).show();
				
			 }
			}
		}
		
		
		/**
		 * Only a half swipe changes data, by deleting the conversation at that position; the other
		 * callbacks show short toasts or do nothing.
		 */
		ListviewGesture.TouchCallbacks swipeListener = new ListviewGesture.TouchCallbacks() {
			
			@Override
			public void onDismiss(ListView listview, int[] reverseSortedPositions) {
				Toast.makeText(MyPushNewsActivity.this, "aa", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void LoadDataForScroll(int count) {
				
				Toast.makeText(MyPushNewsActivity.this, "bb", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void HalfSwipeListView(int position) {
				
				// A swipe before any list has been set is ignored.
				if(list!=null)
				{
					PushNewsInfo item = (PushNewsInfo) list.get(position);
					if(item!=null)
					{
						deleteUserPushNewsDialog(item.getMsgfrom(),item.getMsgto(), position);		 
                    	
					}
				}
				
			}
			
			@Override
			public void FullSwipeListView(int position) {

				Toast.makeText(MyPushNewsActivity.this, "Action_2", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void OnClickListView(int position) {
				
			}
		};
		
	
		/**
		 * Draws one conversation per row and keeps the looked-up child views in a ViewHolder
		 * stored as the row view's tag, so recycled rows skip findViewById.
		 */
		class ShiCiZiXiuKeAdapter extends BaseAdapter<PushNewsInfo> {
	    	

			Context  context;
			public ShiCiZiXiuKeAdapter(Context context,
					List<PushNewsInfo> list) {
				super(context, list);
				this.context = context;
			}
			
			class ViewHolder {
		        public TextView tv_msg_content;
		        public TextView textView_msg_p;
		        public TextView textView_msg_time;
		        public ImageView image_xf;
		        public TextView tv_msg_count;
		        public ImageView tv_msg_pb;
		    }

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Looked up again for every row; it stays null when there is no current user or
				// the lookup throws, and then no sender equals it, so each row names the sender.
				String myPhone = null;
				try {
					UserSqlManager userSqlManager = new UserSqlManager(MyPushNewsActivity.this);
					User curUser = userSqlManager.getCurrentUser();
					if (curUser != null) {
						myPhone=curUser.getMobilenumber();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
				PushNewsInfo item = getItem(position);
				if(item == null) {
					Log.w("The item is null.");
				}
				
				ViewHolder viewHolder;
	        if (convertView == null) {
	            convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_mypush_parent, parent,false);
	            viewHolder = new ViewHolder();
	            viewHolder.tv_msg_content=(TextView) convertView.findViewById(R.id.tv_msg_content);
	            viewHolder.textView_msg_p=(TextView) convertView.findViewById(R.id.tv_msg_p);
	            viewHolder.textView_msg_time=(TextView) convertView.findViewById(R.id.tv_time);
	            viewHolder.image_xf=(ImageView)convertView.findViewById(R.id.imageView_xf);
	            viewHolder.tv_msg_count=(TextView)convertView.findViewById(R.id.tv_msg_count);
	            viewHolder.tv_msg_pb=(ImageView)convertView.findViewById(R.id.tv_msg_pb);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (ViewHolder) convertView.getTag();
	        }

	        
	        viewHolder.tv_msg_content.setText(item.getContent());

	        // A sender that forms the tail of the fixed digit string gets the system-message
	        // label; otherwise the row names the other party, the recipient when the current user
	        // sent it and the sender otherwise, masked by Utils.getAsteriskUserMobile.
	        if("11111111111".endsWith(item.getMsgfrom()))
	        {
	        	 viewHolder.textView_msg_p.setText("系统消息");
	        }else{
	        	  if(item.getMsgfrom().equals(myPhone)){
				        viewHolder.textView_msg_p.setText(Utils.getAsteriskUserMobile(item.getMsgto()));
		        }else{
			            viewHolder.textView_msg_p.setText(Utils.getAsteriskUserMobile(item.getMsgfrom()));
		        }
	        }
	        
	        viewHolder.textView_msg_time.setText(item.getPubtime());
	        			

				// The count badge is used only when the unread count is a real value (not null,
				// "null" or empty) and isBlind is "0"; for example, count "3" shows a badge of 3
				// and count "0" hides it. Every other row hides the count and shows the tv_msg_pb
				// image instead.
				if(item.getUnreadcount()!=null&&!"null".equalsIgnoreCase(item.getUnreadcount())&&!"".equals(item.getUnreadcount())&&item.getIsBlind()!=null&&"0".equals(item.getIsBlind()))
				{
					viewHolder.tv_msg_pb.setVisibility(View.GONE);
					if(!item.getUnreadcount().equals("0"))
					{
						viewHolder.tv_msg_count.setText(""+item.getUnreadcount());
						viewHolder.tv_msg_count.setVisibility(View.VISIBLE);
					}	
					else
					{
						viewHolder.tv_msg_count.setVisibility(View.GONE);
					}
				}
				else 
				{
					viewHolder.tv_msg_count.setVisibility(View.GONE);
					viewHolder.tv_msg_pb.setVisibility(View.VISIBLE);
				}
								
				Log.w("bug", item.toString()+","+item.getIsBlind());
		
         return convertView;
		}
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			
			Intent intent = getIntent();
			// Only the "search" type keeps the list as it is. Every other case fetches from the
			// server on each resume, so a "dogger" launch loads once in initData and again here,
			// and a list passed in the intent is replaced by the fetched one.
			String type = intent != null ? intent.getStringExtra("type") : null;
		    if(intent!=null&&"search".equalsIgnoreCase(type))
		    {
		    	
		    }
		    else
		    {
		    	loadPushNewsList();
		    }
			
		}

}
