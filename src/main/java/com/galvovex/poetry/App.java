/*
 * Holds the app-wide state and start-up work for the process: multidex setup, a connectivity
 * receiver, push and chat SDK init, shared image-loading options, and an automatic server login on
 * launch. onCreate stores the instance in the static mInstance and then calls login(), which posts
 * the phone and password saved in the "Logininfo" preferences. It passes this object as the
 * InternetCallBack. onGetting parses the reply, starts the chat login through HXlogin, and records
 * uid, push alias and the login flag through getInstence(). Screens read that shared state and the
 * hot-word lists through the getters.
 */
package com.galvovex.poetry;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mitano.Interface.InternetCallBack;
import com.mitano.entity.HotWords;
import com.mitano.entity.LoginInfo;
import com.mitano.entity.UserInfo;
import com.galvovex.poetry.log.Log;
import com.galvovex.receiver.NetStatusReceiver;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.SharePreference;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.util.List;
import java.util.Set;

public class App extends Application implements InternetCallBack{
	
    // tencent qq
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Assigned in onCreate, so getInstence() and getmInstance() return null if called before the
     * application is created.
     */
    public static App mInstance;
	private Boolean isLogin = false;
	/**
	 * Becomes true only in the chat login's onSuccess callback; onGetting checks it so a later
	 * successful server login does not start a second chat login.
	 */
	public Boolean HX_isLogin = false;//环信登录判断
	public UserInfo userInfo;
	public Boolean is_dinghaoBoolean = false;
	private String uid;
	private  String transaction ;

	//极光
	private String alias;
	public Context mContext;
	private NetStatusReceiver mNetReceiver;
	private WindowManager.LayoutParams mWindowManagerLayoutParams;
	public static String IMAGE_CACHE_PATH = "PoemChina/Cache";
	/**
	 * Written by onGetting only while the chat login has not succeeded, so later server logins
	 * keep the earlier value here.
	 */
	LoginInfo loginInfo;
	//获取的热门搜索的数据
	private List<HotWords> hots2;
	private List<HotWords> hots1;
	  /**
     * 全局需要的缓存名字
     */
	public static final String CACHE_ORDER_RECOMMEND = "orders_recommend.xml";
	public static final String CACHE_STAND_ORDER = "orders.xml";
	public static final String CACHE_ONLINE_NEWS_TAB = "online_news_tab.xml";
	 public static final String CACHE_ONLINE_NEWS_TITLE_PREFIX = "online_news_title_";
	 /**
     * 默认展示图片的策略
     */
    public static DisplayImageOptions mMemmoryOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.you_tx)
            .showImageForEmptyUri(R.drawable.you_tx)
            .showImageOnFail(R.drawable.you_tx)
            .cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * 不需要默认展示图片的策略
     */
    public static DisplayImageOptions mNoDefaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .build();
    
		/**
		 * MultiDex.install must run here, before onCreate, so that classes in secondary dex files
		 * can be loaded by everything that follows.
		 */
		@Override
		protected void attachBaseContext(Context base) {
			super.attachBaseContext(base);
			//加了下面的这句话，多dex的兼容性就增加了
			MultiDex.install(this);
		}

		@Override
		public void onCreate() {
			
			super.onCreate();
			mContext = getApplicationContext();
			// Hands this application object to the indicator class through its static field before
			// any indicator is built.
			TabPageIndicator.app_lib=this;
			// Created only here, so initSomeParamters does nothing if called before onCreate has
			// run.
			initParams = new InitAppParams(mContext);
			mWindowManagerLayoutParams = new WindowManager.LayoutParams();
			userInfo = new UserInfo();
			// 注册应用级广播
			if (mNetReceiver == null) {
				mNetReceiver = new NetStatusReceiver();
				IntentFilter intentFilter = new IntentFilter(
						"android.net.conn.CONNECTIVITY_CHANGE");
				registerReceiver(mNetReceiver, intentFilter);
			} 
			// Starts an AsyncTask whose background work returns null and whose onPostExecute does
			// nothing more than the superclass.
			new EmptyTask().execute();

			// Must be set before login(), because onGetting records the result through
			// getInstence().
			mInstance=this;

			//极光推送
			//Set debug mode to打印调试信息debug`log on
				JPushInterface.setDebugMode(true);
				//Init the SDK
				JPushInterface.init(this);
				// 初始化环信
		DemoHelper.getInstance().init(mContext);
			login();
		}
		
 private void login() {
		
		// Sends the stored phone and password as POST body fields with request code 1; the reply
		// arrives in onGetting because this object is passed as the callback.
		RequestParams paramsinfor = new RequestParams();
		paramsinfor.addBodyParameter("mobile", SharePreference.read(App.this, 
				"Logininfo",  "phone"));
		paramsinfor.addBodyParameter("password", SharePreference.read(App.this, 
				"Logininfo", "pass"));
		String url = "http://203.0.113.1/index.php?m=Home&c=Api&a=login";
		InternetInterface.request(url, paramsinfor,   1, this);
	
	}
 
 
		public UserInfo getUserInfo() {
			return userInfo;
		}
		
		public Boolean getIs_dinghaoBoolean() {
			return is_dinghaoBoolean;
		}
	
		public void setIs_dinghaoBoolean(Boolean is_dinghaoBoolean) {
			this.is_dinghaoBoolean = is_dinghaoBoolean;
		}
		public void setUserInfo(UserInfo userInfo) {
			this.userInfo = userInfo;
		}

		/**
		 * Only status "1" changes state; any other status leaves uid, alias and isLogin unchanged.
		 * Any exception during parsing is printed and swallowed, so a malformed reply behaves like
		 * a failed login. The request code d is not checked.
		 */
		@Override
		public void onGetting(String json, int d) {
			try {
				String status = JsonPraise.optCode(json, "status");
				String uid = JsonPraise.optCode(json, "uid");
				if(status.equals("1")){
					LoginInfo logininfo = JsonPraise.optObjData(json, LoginInfo.class, "user");
					// The chat login uses the mobile number and the chat password taken from the
					// server's "user" object.
					if(!HX_isLogin){
						loginInfo=logininfo;
						//登录环信
						getInstence().HXlogin(loginInfo.getMobile(),loginInfo.getHx_password());
					}
					// uid becomes both the stored user id and the push alias.
					getInstence().setUid(uid);
					getInstence().setAlias(uid);
					getInstence().setIsLogin(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		public String getAlias() {
			return alias;
		}
		/**
		 * 环信登录
		 * @param user1 
		 * @param password1 
		 */
		public void HXlogin(String user1, String password1) {
			// With no network the method returns early after a toast, leaving HX_isLogin false so
			// a later call can try again.
			if (!EaseCommonUtils.isNetWorkConnected(this)) {
				Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
				return;
			}
			// close it before login to make sure DB not overlap
			DemoDBManager.getInstance().closeDB();
			// reset current user name before login
			DemoHelper.getInstance().setCurrentUserName(user1);
			// call login method
			EMClient.getInstance().login(user1, password1, new EMCallBack() {
				@Override
				public void onSuccess() {
					Log.e("qyh", "环信登录成功");
					// Groups and conversations are loaded into memory only after the flag is set,
					// then the profile is fetched asynchronously.
					HX_isLogin = true;
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					// 获取用户个人信息
					DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
				}

				@Override
				public void onProgress(int progress, String status) {
					Log.e("qyh", "环信登录Progress=="+status);
				}
				@Override
				public void onError(int code, String message) {
					Log.e("qyh", "环信登录失败=="+message);
				}
			});
		}
		/**
		 * 极光推送设置别名
		 * @param alias
		 */
		public void setAlias(String alias) {
			//调用JPush API设置Alias
			  JPushInterface.setAlias(this,alias,new TagAliasCallback(){
			  @Override
			  public void gotResult(int code, String alias, Set<String> tags) {
			  Log.e("qyh","状态码："+ code+"别名："+alias);
			  }
			  });
					this.alias = alias;
		}
		public Boolean getHX_isLogin() {
			return HX_isLogin;
		}
		public void setHX_isLogin(Boolean hX_isLogin) {
			HX_isLogin = hX_isLogin;
		}
		public String getTransaction() {
			return transaction;
		}
		public void setTransaction(String transaction) {
			this.transaction = transaction;
		}
		public String getUid() {
			return uid;
		}
		public List<HotWords> getHots1() {
			return hots1;
		}
		public void setHots1(List<HotWords> hots1) {
			this.hots1 = hots1;
		}
		public List<HotWords> getHots2() {
			return hots2;
		}
		public void setHots2(List<HotWords> hots2) {
			this.hots2 = hots2;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public static App getmInstance() {
			return mInstance;
		}
		public static void setmInstance(App mInstance) {
			App.mInstance = mInstance;
		}
		public void handlMessageByToast(int msgType) {

		}
	    /**
	     * Same static instance as getmInstance().
	     */
	    public static App getInstence(){
	    	return mInstance;

	    }
	    
	    /**
	     * Loads hot search words and push setup through initParams. onCreate does not call it, so
	     * callers must invoke it once the application exists.
	     */
	    public void initSomeParamters(){
	    	
	    	if(initParams!=null){
	    		//初始化搜索热门关键词
	    		initParams.initSearchHotWords();
	    		initParams.initJpush();
	    	}
	    }
	    private InitAppParams initParams;
	    /**
	     * Exceptions from unregisterReceiver are printed and ignored. mNetReceiver is not cleared,
	     * so onCreate's null check would still see it.
	     */
	    public void unRegisterNetReceiver() {
	    	if (mNetReceiver != null) {
	    		try {
					unregisterReceiver(mNetReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    	}
	    }
	    

	    public WindowManager.LayoutParams getWindowManagerLayoutParams() {
	    	return mWindowManagerLayoutParams;
	    }


	    /**
	     * 初始化Imageload控件
	     *
	     * @param context
	     */
	    public void initImageLoader(Context context) {
	        ImageLoaderConfiguration config;
	        // Disk images go to the app-owned cache directory named by IMAGE_CACHE_PATH.
	        // ImageLoader must be initialised here before setImage or setImageByTag display
	        // anything.
	        File cacheditorImgDir = StorageUtils.getOwnCacheDirectory(this, App.IMAGE_CACHE_PATH);
	        // Five loader threads run at priority NORM_PRIORITY - 2, which is 3, so they yield to
	        // UI work.
	        config = new ImageLoaderConfiguration.Builder(context)
	                .memoryCacheExtraOptions(480, 800)
	                .threadPoolSize(5)
	                .threadPriority(Thread.NORM_PRIORITY - 2)
	                .denyCacheImageMultipleSizesInMemory()
	                .tasksProcessingOrder(QueueProcessingType.LIFO)
	                .memoryCache(new LRULimitedMemoryCache(2 * 1024 * 1024))
	                .discCache(new UnlimitedDiscCache(cacheditorImgDir))
	                .discCacheFileNameGenerator(new Md5FileNameGenerator())
	                .discCacheSize(50 * 1024 * 1024).memoryCacheSize(2 * 1024 * 1024)
	                .build();
	        ImageLoader.getInstance().init(config);
	    }
	    
	    /**
	     * 异步加载图片
	     * @param imageURL
	     * @param imageView
	     */
	    public static void setImage(String imageURL,ImageView imageView){
	    	 // Uses the default-image options and no listener, so failures show you_tx.
	    	 ImageLoader.getInstance().displayImage(imageURL,imageView,mMemmoryOptions,null);	
	    }
	    
	    /**
	     * 异步加载图片，加载失败且标签与地址一致时显示默认图
	     * @param url
	     * @param view
	     */
	    public static void setImageByTag(final String url ,final ImageView view){
	    	 ImageLoader.getInstance().displayImage(url, view, mNoDefaultOptions, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View v) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View v,
						FailReason failReason) {
					// In recycled list rows the view may already be bound to another URL; the
					// fallback is applied only if the view's tag still equals the URL that failed.
					if(url.equals(view.getTag())){
						((ImageView)v).setImageResource(R.drawable.you_tx);
					}
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View v,
						Bitmap loadedImage) {
					
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View v) {
					
				}
			});
	    }
	    

	    
	    
	    
		public Boolean getIsLogin() {
			return isLogin;
		}
		public void setIsLogin(Boolean isLogin) {
			this.isLogin = isLogin;
		}
		public LoginInfo getLoginInfo() {
			return loginInfo;
		}
		public void setLoginInfo(LoginInfo loginInfo) {
			this.loginInfo = loginInfo;
		}
		/**不做事的空任务
		 */
	    public class EmptyTask extends AsyncTask<String, String, String> {

	    	@Override
	    	protected void onPostExecute(String result) {
	    		super.onPostExecute(result);
	    	}

	    	@Override
	    	protected String doInBackground(String... params) {
	    		return null;
	    	}
	    }	
	
}
