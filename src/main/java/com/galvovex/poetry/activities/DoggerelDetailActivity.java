/*
 * Shows one posted item (title, content, masked author phone and comment count) above its comment
 * list, and lets a logged-in user post a comment or message the author. initUI inflates and
 * measures a header view from the intent extras. initData then reads the current user and builds a
 * DoggerelDetailCommentFragment around that header. Because initData calls setCommentNums, which
 * writes to header views, initHeaderView must already have run. The fragment reports back through
 * the HttpPoetryDetailInterface setters, and setCommentNums turns a changed count into the
 * activity result for the caller. postComment validates the text, sends it through ShiciAPI and,
 * on success, reruns initData so the fragment is rebuilt.
 */
package com.galvovex.poetry.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.App;
import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.PageResultInfo;
import com.galvovex.poetry.api.entity.WoDeDaYouShiInfo;
import com.galvovex.poetry.api.entity.pushnews.PushNewsInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.entity.ShareInfoBean;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.fragment.DoggerelDetailCommentFragment;
import com.galvovex.poetry.fragment.HttpPoetryDetailInterface;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.CopyUtils;
import com.galvovex.poetry.utils.ToastUtil;
import com.galvovex.poetry.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;

public  class DoggerelDetailActivity extends BaseActivity implements HttpPoetryDetailInterface{
	public static final int  MYPEOM_DETAIL = 992;
    private LinearLayout commentLinear;
	private TextView textView_Title = null;
	private TextView textView_Content = null;
	private TextView textView_Comment_Num = null;
	private TextView textView_comment_hint = null;
	private TextView textView_Detail_Comment_Num = null;
	private TextView textView_Author = null;

	MyOnLongClickListener myOnLongClickListener;
	
	/**
	 * Static, so a value set through setFrameLayoutHeight is seen by every instance and outlives
	 * this activity.
	 */
	private static int FrameLayoutHeight = 2910;
	public static boolean isShowSmsDialog = false;
	
	private String commentRequestUrl;
	private UserSqlManager userSqlManager = null;

	public ProgressDialog dialog;
	public DoggerelDetailCommentFragment detailCommentFragment = null;
	
	private String mPoetyId;
	private String mPhoneNum;
	private WoDeDaYouShiInfo info;
	private String mAuthor;
	
	private String mPoetyTitle;
	private String mPoetyContent;
	private String mPoetyCommentNum;
	
	private String myShareUrl;
	private String shareTitle;
	private String shareContent;
	private ShareInfoBean myShareInfoBean;
	private final FrameLayout commentfl = null;
	
	private final String TAG_FRAGMENT_COMMENT = "commentfragment";
	/**
	 * Set only after a request-1001 result reloads the fragment; it makes setCommentNums report
	 * any change in count, not just an increase.
	 */
	private boolean needPostBackCommentSize = false;
	/**
	 * Count passed in under INTENT_SIZE, 0 if absent; outside the reload case a result is set only
	 * when the new count exceeds it.
	 */
	private int mLastPoetryCommentSize = 0;
	
	private View headerView;
	private int mHeaderHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a still-showing progress dialog from outliving the activity's
		// window.
		this.destoryDialog();
	}

	/**
	 * Sends a logged-in user to PushNewsListActivity with a PushNewsInfo addressed from their
	 * mobile to the author, plus the item id; otherwise opens LoginActivity. Any exception is
	 * swallowed, so a failure does nothing visible.
	 */
	public void fasongxiaoxi(View view) {
		try {
			UserSqlManager userSqlManager = new UserSqlManager(this);
			User curUser = userSqlManager.getCurrentUser();
			User defUser = userSqlManager.getDefaultUser();
			// A current user whose id equals the default user's is handled the same as having no
			// user.
			if (curUser == null || defUser == null || defUser.getId() == curUser.getId()) {// 未登录
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			
			PushNewsInfo pushNewsInfo = new PushNewsInfo();
			pushNewsInfo.setMsgto(mAuthor);
			pushNewsInfo.setMsgfrom(curUser.getMobilenumber());
			Intent intent = new Intent();
			intent.putExtra("data", pushNewsInfo);
			intent.putExtra("mPoetyId", mPoetyId);
			intent.setClass(this, PushNewsListActivity.class);
			startActivity(intent);
		} catch (Exception e) {
		}

	}

	@Override
	protected void initUI() {
		super.initUI();
		// Reset on every UI build, so only a later request-1001 result turns on change reporting.
		needPostBackCommentSize = false;
		setContentView(R.layout.activity_dayoushixiangqing);
		ImageButton imageButton=(ImageButton)findViewById(R.id.btn_comment);
		
		WindowManager wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
		int width=wm.getDefaultDisplay().getWidth();
		int height=wm.getDefaultDisplay().getHeight();

		// Must precede initData: setCommentNums and the fragment both use the views and header
		// built here.
		initHeaderView();

		ImageView button_left = (ImageView) findViewById(R.id.button_left);

		button_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initHeaderView(){
		// Inflated with no parent, so it has no layout params and measureView falls back to
		// MATCH_PARENT by WRAP_CONTENT.
		headerView = getLayoutInflater().inflate(R.layout.item_listview_dayouxiangqingcontent, null);
		myOnLongClickListener = new MyOnLongClickListener();
		textView_Title = (TextView) headerView.findViewById(R.id.textview_title);
		textView_Content = (TextView) headerView.findViewById(R.id.textview_content);
		textView_Comment_Num = (TextView) headerView.findViewById(R.id.textView_comment_num);
		textView_comment_hint = (TextView) headerView.findViewById(R.id.textView_comment_hint);
		textView_Detail_Comment_Num = (TextView) headerView.findViewById(R.id.textView_detail_comment_num);
		textView_Author = (TextView) headerView.findViewById(R.id.edAuthorPhone);
		// Looked up in the activity layout, not in the header.
		commentLinear = (LinearLayout) findViewById(R.id.comment_content_linear);
		textView_Title.setOnLongClickListener(myOnLongClickListener);
		textView_Content.setOnLongClickListener(myOnLongClickListener);
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		textView_Title.setTypeface(type);
		textView_comment_hint.setTypeface(type);

		Intent intent = getIntent();
		textView_Title.setText(intent.getStringExtra("POETRY_TETIL"));
		textView_Content.setText(intent.getStringExtra("POETRY_CONTENT"));
		textView_Comment_Num.setText(intent.getStringExtra("POETRY_COMMENT_NUM"));
		// The count is first shown here as "(5)" and the total as "5"; setCommentNums swaps these
		// formats to " (5) " and "5".
		textView_Detail_Comment_Num.setText("("+intent.getStringExtra("POETRY_COMMENT_NUM")+")");
		textView_Author.setText(Utils.getAsteriskUserMobile(intent.getStringExtra("AUTHOR")));
		
		// Measuring before the header is attached is what makes getMeasuredHeight return a real
		// value on the next line.
		measureView(headerView);
		mHeaderHeight = headerView.getMeasuredHeight();
	}
	
	
	/**
	 * Loads the current user and item fields from the intent and attaches the comment fragment. It
	 * runs again after each successful post.
	 */
	@Override
	protected void initData() {
		super.initData();
		try {
			userSqlManager = new UserSqlManager(this);
			User curUser = this.userSqlManager.getCurrentUser();
			// Returning here leaves mPoetyId unset, so no fragment is attached.
			if (null == curUser) {
				ToastUtil.ToastShort(DoggerelDetailActivity.this, getString(R.string.phone_nubmer_unlogin));
				return;
			}
			Intent intent = getIntent();
			mPoetyId = intent.getStringExtra(Constant.INTENT_ID);
			// Stores the commenter's own mobile in the intent; postComment later reads it back
			// from the same intent as the phone to post with.
			intent.putExtra(Constant.INTENT_PHONE, curUser.getMobilenumber());
			mPhoneNum = intent.getStringExtra(Constant.INTENT_PHONE);
			mLastPoetryCommentSize = intent.getIntExtra(Constant.INTENT_SIZE, 0);
			info = (WoDeDaYouShiInfo)intent.getSerializableExtra("info");
			mPoetyTitle = intent.getStringExtra("POETRY_TETIL");
			mPoetyContent = intent.getStringExtra("POETRY_CONTENT");
			mPoetyCommentNum = intent.getStringExtra("POETRY_COMMENT_NUM");
			mAuthor = intent.getStringExtra("AUTHOR");
			intent.putExtra("POETRY_TETIL", mPoetyTitle);
			intent.putExtra("POETRY_CONTENT", mPoetyContent);
			intent.putExtra("POETRY_COMMENT_NUM", mPoetyCommentNum);
			intent.putExtra("AUTHOR", mAuthor);
			setCommentNums(mPoetyCommentNum);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(mPoetyId)) {
			Bundle mBundle = new Bundle();
			mBundle.putString(Constant.INTENT_POETRY_ID, mPoetyId);
			mBundle.putString(Constant.INTENT_PHONE, mPhoneNum);
			mBundle.putString("POETRY_TETIL", mPoetyTitle);
			mBundle.putString("POETRY_CONTENT", mPoetyContent);
			mBundle.putString("POETRY_COMMENT_NUM", mPoetyCommentNum);
			mBundle.putString("AUTHOR", mAuthor);
			detailCommentFragment = (DoggerelDetailCommentFragment) Fragment.instantiate(this, DoggerelDetailCommentFragment.class.getName(), mBundle);
			detailCommentFragment.setLoadDataAfterViewCreated(true);
			detailCommentFragment.setHeaderView(headerView);
			// The tag lets onActivityResult find the fragment again. commitAllowingStateLoss lets
			// the commit go through even when initData reruns from a network callback after state
			// was saved. Replace swaps out any previous fragment, so a rerun reloads the list.
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_comment, detailCommentFragment, TAG_FRAGMENT_COMMENT).commitAllowingStateLoss();
		}
	}
	
	/**
	 * Height is EXACTLY only for a positive fixed height. WRAP_CONTENT and MATCH_PARENT are both
	 * negative, so they measure unbounded. Width comes from getChildMeasureSpec against a zero
	 * parent spec.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
				0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public static int getFrameLayoutHeight() {
		return FrameLayoutHeight;
	}

	public static void setFrameLayoutHeight(int frameLayoutHeight) {
		FrameLayoutHeight = frameLayoutHeight;
	}

	/**
	 * 
	 * @Description: 评论事件处理
	 * @param view
	 * 
	 */
	public void commentOnClick(View view) {
		// Only the btn_comment view triggers anything.
		if (view.getId() == R.id.btn_comment) {
			UserSqlManager userSqlManager = new UserSqlManager(this);
			try {
				User curUser = userSqlManager.getCurrentUser();
				User defUser = userSqlManager.getDefaultUser();
				if (curUser == null || defUser == null || defUser.getId() == curUser.getId()) {// 未登录
					Intent intent = new Intent();
					intent.setClass(this, LoginActivity.class);
					startActivity(intent);
					return;
				}
				// postComment only starts the request, so the keyboard is hidden before any reply
				// arrives.
				postComment();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				View view2 = getCurrentFocus();
				if (imm != null && view2 != null) {
					imm.hideSoftInputFromWindow(view2.getWindowToken(), 0);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks run in order: empty, longer than 140, forbidden character. Only text passing all
	 * three is sent.
	 */
	public void postComment() {
		EditText teComment = (EditText) findViewById(R.id.editText_commentdetail);
		String details = "";

		if (null != teComment.getText() && null != teComment.getText().toString()) {
			// Each & becomes "%26" before validation. For example, "a&b" becomes "a%26b", which
			// contains '%' and is then rejected by the special-character check.
			details = allWhite(teComment.getText().toString().replaceAll("&", "%26"));
		}

		// allWhite turns an all-space string into "", and trim covers other surrounding
		// whitespace, so blank input stops here.
		if (TextUtils.isEmpty(details.trim())) {
			ToastUtil.ToastShort(this, "请检查输入内容，评论不能为空");
		} else if (details.length() > 140) {
			ToastUtil.ToastShort(this, "评论字数过长，请控制在140字以内");
		} else if (myContains(details, "$!@#%&*￥")) {
			ToastUtil.ToastShort(this, "评论中包含特殊字符$@#%&*￥，请检查");
		} else {
			ShiciAPI api = new ShiciAPI();
			Intent intent = getIntent();
			// The phone is the current user's mobile placed in the intent by initData; it is null
			// if initData returned early.
			String poty_id = intent.getStringExtra(Constant.INTENT_ID);
			String phoneNum = intent.getStringExtra(Constant.INTENT_PHONE);
			// The trimmed text is URL-encoded as UTF-8, so "a b" is sent as "a+b".
			String tempDetails = all2utf(details.trim());
			
			api.postPoetryComment(this, poty_id, phoneNum, tempDetails, new RequestListener<PageResultInfo>() {

				@Override
				public void onStart() {
					// Removing any existing dialog first keeps at most one on screen.
					destoryDialog();
					showDialog();
				}

				@Override
				public void onFinish(AsyncResult<PageResultInfo> result) {
					destoryDialog();
					if (result != null && result.isSuccess()) {
						PageResultInfo info = result.getObj();
						if (info != null && info.isSuccess()) {
							ToastUtil.ToastShort(DoggerelDetailActivity.this, getString(R.string.commit_doggerel_success));
							// Rerunning initData rebuilds the fragment, which refreshes the list
							// and the count.
							initData();
						} else {
							ToastUtil.ToastShort(DoggerelDetailActivity.this, getString(R.string.commit_doggerel_failed));
						}
					} else {
						ToastUtil.ToastShort(DoggerelDetailActivity.this, getString(R.string.commit_doggerel_failed));
					}
				}
			});
			// The input is cleared as soon as the request is issued, whatever its outcome.
			teComment.setText("");
		}

	}

	/**
	 * Returns "" if the encoding is unsupported, which cannot happen for UTF-8 on a standard JVM.
	 */
	private String all2utf(String s) {
		String str = "";
		try {
			str = URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	private String all2gbk(String s) {
		String str = "";
		try {
			str = URLEncoder.encode(s, "gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Tests each character of $msg as a one-character substring and returns true on the first
	 * match.
	 */
	private boolean myContains(String details, String $msg) {
		char[] c = $msg.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (details.contains(c[i] + "")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only ASCII spaces are considered. A string made only of spaces becomes "", and any other
	 * string is returned unchanged.
	 */
	protected String allWhite(String s) {
		if (s.indexOf(" ") != -1) {
			if ("".equals(s.replaceAll(" ", ""))) {
				return s.replaceAll(" ", "");
			} else {
				return s;
			}

		}
		return s;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1001 with RESULT_OK turns on count reporting and calls onReload(1) on the
		// tagged fragment.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			Fragment mTargetFragment = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_COMMENT);
			if(mTargetFragment instanceof DoggerelDetailCommentFragment){
				needPostBackCommentSize = true;
				((DoggerelDetailCommentFragment)mTargetFragment).onReload(1);
			}
		}
	}
	
	private void showDialog() {
		String msg = "数据加载中...";
		// Indeterminate and cancelable, so Back can close it.
		dialog = ProgressDialog.show(this, "", msg, true, true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling only clears the field; the request keeps running and onFinish still
				// fires.
				destoryDialog();
			}
		});
		// Touches outside the dialog do not cancel it; only Back does.
		dialog.setCanceledOnTouchOutside(false);
	}


	/**
	 * 评论列表起始加载的时候调用用该方法来设置评论条数
	***/
	@Override
	public void setCommentNums(String mNowNumberStr) {
		String mLastNumberStr = textView_Comment_Num.getText().toString();
		textView_Comment_Num.setText(" (" + mNowNumberStr + ") ");
		textView_Detail_Comment_Num.setText(mNowNumberStr);
		
		if (needPostBackCommentSize && !(" (" + mNowNumberStr + ") ").equals(mLastNumberStr)) {
			try {
				int mNowSize = Integer.parseInt(mNowNumberStr);
				Intent intent = new Intent();
				intent.putExtra(Constant.INTENT_SIZE, mNowSize);
				intent.putExtra(Constant.INTENT_POETRY_ID, mPoetyId);
				setResult(RESULT_OK, intent);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		} else {
			try {
				int mNowSize = Integer.parseInt(mNowNumberStr);
				if(mNowSize > mLastPoetryCommentSize){
					Intent intent = new Intent();
					intent.putExtra(Constant.INTENT_SIZE, mNowSize);
					intent.putExtra(Constant.INTENT_POETRY_ID, mPoetyId);
					setResult(RESULT_OK, intent);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 评论列表起始加载的时候调用用该方法来设置诗词标题
	 ***/
	@Override
	public void setPoetryTitle(String title) {
		textView_Title.setText(title);
		// Kept with the displayed title so it matches what the fragment reported.
		shareTitle = title;
	}

	/**
	 * 评论列表起始加载的时候调用用该方法来设置诗词内容
	 ***/
	@Override
	public void setPoetryContent(String content) {
		textView_Content.setText(content);
		shareContent = content;
	}

	/**
	 * 评论列表起始加载的时候调用用该方法来设置诗词分享链接
	 ***/
	@Override
	public void setPoetryShareUrl(String shareUrl) {
		// Only stored here; the fragment supplies it through the interface.
		myShareUrl = shareUrl;
	}

	private void destoryDialog() {
		// Nulling the field makes repeated calls from onStart, onFinish, onCancel and onDestroy
		// harmless.
		if (dialog != null)// 已创建
		{
			dialog.dismiss();
			dialog = null;
		}
	}

	class MyOnLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// Joins title then content, each with a trailing newline; empty or "null" text is left
			// out.
			String str = checkStr(textView_Title) + checkStr(textView_Content);
			CopyUtils.getInstance().copyRight(str);
			Toast.makeText(DoggerelDetailActivity.this, "已将内容复制到剪切板上", Toast.LENGTH_SHORT).show();
			// Returning false leaves the long click unconsumed, so other long-click handling on
			// the view still runs.
			return false;
		}

	}

	public String checkStr(TextView view) {
		// Text equal to "null" in any case is treated like empty text.
		if (view != null && view.getText() != null && view.getText().toString() != null) {
			if (!"null".equalsIgnoreCase(view.getText().toString()) && !"".equals(view.getText().toString()))
				return view.getText().toString() + "\n";
		}
		return "";
	}
}
