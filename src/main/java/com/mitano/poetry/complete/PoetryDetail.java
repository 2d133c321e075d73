/*
 * Shows one work with its header and a paged list of comments, and lets the user like, collect,
 * share, follow, comment and reply. getBundle sends request index 1, which returns the work
 * together with one page of comments. Every reply comes back through onGetting, which picks a
 * parser by request index and then hides the loading view. The parsers update the header, the
 * shared zuopin object and the data list. The fields page, data, pid and count carry state between
 * the click handlers, the refresh callbacks and those parsers.
 */
package com.mitano.poetry.complete;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.CommentAdapter;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.CommentInfo1;
import com.mitano.entity.Zuopin;
import com.mitano.poetry.space.OthersSpace;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.LoginActivity;
import com.galvovex.poetry.widget.TitleView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.CircleImageView;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.ShareAbout;
import com.dalrevex.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典名篇的详情
 * 
 * 
 */
public class PoetryDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
		View.OnClickListener, InternetCallBack, AdapterView.OnItemClickListener {
	/**
	 * Set to Mode.BOTH in initView: pulling down reloads from page 1, pulling up asks for the next
	 * page.
	 */
	private PullToRefreshListView poemlist;

	/**
	 * Built in setListener with no list; getDate later hands it the whole accumulated data list.
	 */
	CommentAdapter adapter = null;
	/**
	 * Accumulates comments across pages. It is cleared before a pull-down reload, after a posted
	 * comment and when handler gets a message, so the next page-1 reply replaces the list rather
	 * than adding to it.
	 */
	List<CommentInfo1> data = null;
	private View headView = null;
	private EditText ed_pinglun;
	private Button bt_pinglun;
	private TitleView title;
	private LinearLayout linearLayout1;
	/**
	 * Set by getBundle when the work's aid equals the current user id; its value is passed to the
	 * adapter when setListener constructs it.
	 */
	private Boolean isOneSelf = false;
	private String aid = null;// ID(诗词，杂文)
	/**
	 * Next page to request. getBundle sends the current value and then increments it, so the first
	 * call sends 1 and leaves 2.
	 */
	private int page = 1;
	/**
	 * Replaced by each successful JsonPoem parse; the like and collect parsers then adjust its
	 * counters in place.
	 */
	Zuopin zuopin = new Zuopin();
	/**
	 * Id of the comment being replied to, sent as pid with a new comment; "0" means a top-level
	 * comment. It returns to "0" when the keyboard closes and after a successful post.
	 */
	private String pid = "0";

	/**
	 * Raw nickname of the reply target, before any phone-number masking.
	 */
	private String hint;
	/**
	 * True only until the first getBundle call, so only the first load sends new_view=1 and later
	 * page loads do not count as views.
	 */
	private Boolean isAddNum = true;
	TextView textView_title, tv_dianpin_num, tv_view_num, tv_author,
			tv_pinlun_num, tv_count;
	CheckBox tv_souchang_num, tv_zan_num;
	CircleImageView ci;
	/**
	 * Static handle to the live instance; onDestroy clears it only if it still points at this
	 * instance.
	 */
	public static PoetryDetail activity;
	/**
	 * Tap counter shared by the comment, collect, like and follow handlers. While logged out, the
	 * first tap only shows a toast; when the count reaches 2 the login screen opens and the
	 * counter resets.
	 */
	int count = 0;

	@Override
	public void initView() {
		// Android needs requestWindowFeature before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去掉标题栏
		setContentView(R.layout.activity_poery_detail);
		poemlist = (PullToRefreshListView) findView(R.id.pullToRefreshListView1);
		ed_pinglun = (EditText) findView(R.id.ed_pinglun);
		bt_pinglun = (Button) findView(R.id.bt_pinglun);
		title = (TitleView) findView(R.id.titleView);
		linearLayout1 = (LinearLayout) findView(R.id.linearLayout1);
		poemlist.setMode(PullToRefreshBase.Mode.BOTH);
		headView = getLayoutInflater().inflate(
				R.layout.poemtry_header_comment, null);
		initHead();
		// headView becomes a list header, so the work's title, counters and content scroll above
		// the comments.
		poemlist.getRefreshableView().addHeaderView(headView);
		activity = this;
	}

	@Override
	protected void onDestroy() {
		// The check keeps an instance that already replaced the static field from being cleared.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	/**
	 * Requires an aid extra on the intent. Builds request index 1 for the work plus one page of
	 * comments; the reply goes to JsonPoem through onGetting.
	 */
	public void getBundle() {
		aid = getIntent().getStringExtra("aid");
		if (aid.equals(App.getInstence().getUid())) {
			isOneSelf = true;
		} else {
			isOneSelf = false;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("aid", aid);

		if (isAddNum) {
			params.addBodyParameter("new_view", "1");
		} else {
			params.addBodyParameter("new_view", "0");
		}
		isAddNum = false;

		params.addBodyParameter("uid", App.getInstence().getUid());
		params.addBodyParameter("page", page + "");

		// page advances when the request is sent, so the next call asks for the following page
		// whatever this reply turns out to be.
		page++;
		InternetInterface
				.request(
						"http://203.0.113.10/index.php?m=Home&c=Api&a=get_zuopin",
						params, 1, this);
	}

	/**
	 * 头部
	 */
	private void initHead() {
		// Loads the font from assets; it is applied to the title and the two comment labels.
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		textView_title = (TextView) findView(R.id.textView_title, headView);
		TextView tv_dianpin_info = (TextView) findView(R.id.tv_dianpin_info,
				headView);
		tv_dianpin_num = (TextView) findView(R.id.tv_dianpin_num, headView);
		ci = (CircleImageView) findView(R.id.circleImageView1, headView);
		tv_souchang_num = (CheckBox) findView(R.id.textView_like1_num, headView);
		// These CheckBoxes route clicks to onClick. Android has already toggled the checked state
		// when onClick runs.
		tv_souchang_num.setOnClickListener(this);
		tv_zan_num = (CheckBox) findView(R.id.textView_like2_num, headView);
		tv_zan_num.setOnClickListener(this);
		tv_author = (TextView) findView(R.id.tv_comment_author, headView);
		tv_pinlun_num = (TextView) findView(R.id.textView_comment_num, headView);
		tv_view_num = (TextView) findView(R.id.textView_look_num, headView);
		tv_count = (TextView) findView(R.id.textView_content, headView);

		// 字体
		tv_dianpin_info.setTypeface(type);
		textView_title.setTypeface(type);
		tv_dianpin_num.setTypeface(type);

		ci.setOnClickListener(this);
		findView(R.id.details, headView).setOnClickListener(this);
	}

	@Override
	public void setListener() {
		// handler is given to the adapter; any message it sends makes this screen reload comments
		// from page 1.
		adapter = new CommentAdapter(null, this, isOneSelf, handler);
		poemlist.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		data = new ArrayList<CommentInfo1>();

		// 列表
		poemlist.setOnRefreshListener(this);

		bt_pinglun.setOnClickListener(this);
		poemlist.setOnItemClickListener(this);

		/**
		 * 输入法
		 */
		linearLayout1.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Root view height minus this layout's height. A gap over 100 pixels
						// counts as an open keyboard; for example 1920 - 1200 = 720 counts as
						// open. When it closes, pid and the hint reset, which drops any reply
						// target.
						int heightDiff = linearLayout1.getRootView().getHeight()
								- linearLayout1.getHeight();
						Log.v("BaseActivity",
								"detailMainRL.getRootView().getHeight() = "
										+ linearLayout1.getRootView().getHeight());
						Log.v("BaseActivity", "detailMainRL.getHeight() = "
								+ linearLayout1.getHeight());
						if (heightDiff > 100) {
							// 说明键盘是弹出状态
							Log.v("BaseActivity", "键盘弹出状态");
						} else {
							// 键盘收起状态
							Log.v("BaseActivity", "键盘收起状态");
							pid = "0";
							ed_pinglun.setHint("我也来说两句");
						}
					}
				});
		/**
		 * 输入法结束
		 */
	}

	@Override
	public void setOthers() {
		// The title extra is optional; without it the TitleView keeps its layout text. The first
		// fetch then starts.
		String title_string = getIntent().getStringExtra("title");
		if (title_string != null) {
			title.setTitle(title_string);
		}
		getBundle();

	}

	@Override
	public void addActivity() {
	}

	/**
	 * Called after a parsed reply. It ends the refresh animation, appends this page's comments to
	 * data and gives the adapter the full list. After a clear, page 1 replaces the list; later
	 * pages extend it.
	 */
	private void getDate() {

		// 准备的数据
		List<CommentInfo1> list = new ArrayList<CommentInfo1>();
		list = zuopin.getList();

		poemlist.onRefreshComplete();

		data.addAll(list);
		adapter.setListForAdapter(data);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 下拉刷新
		page = 1;
		// Clearing before the request makes the page-1 reply replace the list instead of being
		// appended to old rows.
		data.clear();

		getBundle();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 上拉加载

		getBundle();
	}

	/**
	 * 左边title
	 * 
	 * @param v
	 */
	public void onLeftButtonClick(View v) {
		// Hides the keyboard before finishing so it does not stay open over the previous screen.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed_pinglun.getWindowToken(), 0);
		finish();
	}

	/**
	 * 右边
	 * 
	 * @param v
	 */
	public void onRightButtonClick(View v) {
		showPopUp(v);
	}

	/**
	 * 弹出框
	 * 
	 * @param v
	 */
	private void showPopUp(View v) {
		// Popup with share and follow actions, shown under the right title button.
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_drop, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Focusable and outside-touchable with a background drawable, so a touch outside the popup
		// dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// 增加弹出框的内容

		TextView share = (TextView) view.findViewById(R.id.share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popupWindow.dismiss();

				// Shares the work's title with a prefix, a link built from its aid, and the title
				// plus full content as text.
				ShareAbout.showShare(
						PoetryDetail.this,
						"邂逅一首好诗--" + zuopin.getTitle(),
						"http://203.0.113.10/Index/poetry/pid/"
								+ zuopin.getAid(),

				zuopin.getTitle() + "\n" + zuopin.getContent());
			}
		});

		TextView guanzhu = (TextView) view.findViewById(R.id.guanzhu);
		guanzhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Uses the same count as the other buttons, so taps on different buttons add up
				// toward the second-tap login jump.
				count++;
				if (!App.getInstence().getIsLogin()) {
					toastMsg("请先登录");
					if (count == 2) {
						popupWindow.dismiss();
						startActivity(new Intent(PoetryDetail.this,
								LoginActivity.class));
						// Going to login closes both this screen and the PoemToFriends instance
						// held in its static field.
						PoemToFriends.activity.finish();
						finish();
						count = 0;
					}
					return;
				}
				popupWindow.dismiss();
				showLoading();

				RequestParams params = new RequestParams();
				params.addBodyParameter("uid", App.getInstence().getUid());
				params.addBodyParameter("touid", zuopin.getUid());

				// Follow request index 7; jsonguanzhu only shows the server's info text.
				InternetInterface
						.request(
								"http://203.0.113.10/index.php?m=Home&c=Api&a=guanzhu_set",
								params, 7, PoetryDetail.this);
			}
		});

		popupWindow.showAsDropDown(v);
	}

	@Override
	public void onGetting(String result, int index) {
		Log.e("qyh", result);
		// The request indexes are: 1 work and comments, 2 like, 3 unlike, 4 collect, 5 uncollect,
		// 6 comment, 7 follow.
		switch (index) {
		case 1:
			JsonPoem(result);
			break;
		case 2:
			JsonZan(result);
			break;
		case 3:
			JsonZanCancel(result);
			break;
		case 4:
			jsoncollection(result);
			break;
		case 5:
			jsoncollectioncancel(result);
			break;
		case 6:
			jsonpinlun(result);
			break;

		case 7:
			jsonguanzhu(result);
			break;

		default:
			break;
		}

		// Runs after every reply, including unknown indexes, so the loading view never stays up.
		dismissLoading();

	}

	/**
	 * 关注的json解析
	 */
	private void jsonguanzhu(String result) {
		dismissLoading();
		try {
			String status = JsonPraise.optCode(result, "status");
			String info = JsonPraise.optCode(result, "info");
			toastMsg(info);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 评论json
	 */
	private void jsonpinlun(String result) {
		// On status "1" it clears the input, drops the reply target and reloads from page 1, so
		// the new comment shows up in the list.
		try {

			String status = JsonPraise.optCode(result, "status");
			String info = JsonPraise.optCode(result, "info");
			toastMsg(info);

			if (status.equals("1")) {
				page = 1;
				data.clear();
				ed_pinglun.setText("");
				ed_pinglun.setHint("我也来说两句");
				pid = "0";
				getBundle();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 取消收藏的json
	 */
	private void jsoncollectioncancel(String result) {
		try {

			// On success the collect count goes down by one, for example "12" becomes 11. On
			// failure the box is checked again, which undoes the toggle made by the click. A count
			// that is not numeric throws, the exception is printed, and the UI is left unchanged.
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				int i = Integer.parseInt(zuopin.getShoucang_num()) - 1;
				tv_souchang_num.setText(i + "");
				zuopin.setShoucang_num(i + "");
			} else {
				tv_souchang_num.setChecked(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 收藏的json
	 */
	private void jsoncollection(String result) {
		try {

			// Mirror of jsoncollectioncancel: on success the count goes up by one; on failure the
			// box is unchecked again.
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				int i = Integer.parseInt(zuopin.getShoucang_num()) + 1;
				zuopin.setShoucang_num(i + "");
				tv_souchang_num.setText(i + "");
			} else {
				tv_souchang_num.setChecked(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 取消点赞的json
	 * 
	 * @param result
	 */
	private void JsonZanCancel(String result) {
		try {

			// Unlike reply: on success the zan count goes down by one in both zuopin and the
			// CheckBox; on failure the box is checked again.
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				int i = Integer.parseInt(zuopin.getZan_num()) - 1;
				zuopin.setZan_num(i + "");
				tv_zan_num.setText(i + "");
			} else {
				tv_zan_num.setChecked(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 点赞的json
	 * 
	 * @param result
	 */
	private void JsonZan(String result) {
		try {

			// Like reply: on success the count goes up by one; on failure the box is unchecked
			// again, which undoes the click.
			String status = JsonPraise.optCode(result, "status");
			if (status.equals("1")) {
				int i = Integer.parseInt(zuopin.getZan_num()) + 1;
				tv_zan_num.setText(i + "");
				zuopin.setZan_num(i + "");
			} else {
				tv_zan_num.setChecked(false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取json
	 * 
	 * @param result
	 */
	private void JsonPoem(String result) {
		// The refresh animation is stopped before parsing, so it ends even when the reply cannot
		// be parsed.
		poemlist.onRefreshComplete();
		try {
			zuopin = JsonPraise.optObjData(result, Zuopin.class,
					"info");
			// A null aid means no usable work came back; the header and the list are then left as
			// they were.
			if (zuopin.getAid() != null) {
				setData();
				getDate();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 赋值
	 * 
	 */
	private void setData() {
		// Fills the header from zuopin. The like and collect boxes are only ever set to checked
		// here, never unchecked.
		textView_title.setText(zuopin.getTitle().trim());
		tv_dianpin_num.setText("(" + zuopin.getPinglun_num() + ")");
		tv_souchang_num.setText(zuopin.getShoucang_num());
		tv_zan_num.setText(zuopin.getZan_num());
		if (zuopin.getIs_zan().equals("1")) {
			tv_zan_num.setChecked(true);
		}

		if (zuopin.getIs_shoucang().equals("1")) {
			tv_souchang_num.setChecked(true);
		}

		tv_pinlun_num.setText(zuopin.getPinglun_num());
		tv_view_num.setText(zuopin.getView_num());
		tv_count.setText(zuopin.getContent().trim());

		App.getInstence().setImage(zuopin.getUser().getFace(), ci);

		String author = zuopin.getUser().getNickname().trim();
		// A nickname that is a mobile number is masked. For an 11-character number, characters 0–2
		// and 7–10 stay and characters 3–6 become ****.
		if (Utils.isMobileNO(author)) {
			author = author.substring(0, 3) + "****"
					+ author.substring(7, 11);
		}
		tv_author.setText(author);
	}

	/**
	 * 各个控件的监听的处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// The comment button first hides the keyboard, then checks login and empty input, then
		// posts with the current pid as request index 6.
		case R.id.bt_pinglun:
			// 评论


			//隐藏输入法
			InputMethodManager imm1= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
			imm1.hideSoftInputFromWindow(ed_pinglun.getWindowToken(), 0); 
			
			count++;

			if (App.getInstence().getUid() == null) {
				toastMsg("请先登录");
				if (count == 2) {
					startActivity(new Intent(this, LoginActivity.class));
					PoemToFriends.activity.finish();
					finish();
					count = 0;
				}
				return;
			}

			if (TextUtils.isEmpty(Utils.getText(ed_pinglun))) {
				toastMsg("评论内容不能为空");
				return;
			}
			showLoading();

			RequestParams params = new RequestParams();
			params.addBodyParameter("aid", zuopin.getAid());
			params.addBodyParameter("type", "1");
			params.addBodyParameter("uid", App.getInstence().getUid());
			params.addBodyParameter("pid", pid);
			

			Log.e("qyh", "pid===" + pid);
			params.addBodyParameter("content", ed_pinglun.getText().toString());

			InternetInterface
					.request(
							"http://203.0.113.10/index.php?m=Home&c=Api&a=replay",
							params, 6, this);

			break;

		// Opens the author's personal space, passing the author's uid.
		case R.id.circleImageView1:
			// 头像
			Intent intent = new Intent();
			intent.setClass(this, OthersSpace.class);
			intent.putExtra("uid", zuopin.getUser().getUid());
			startActivity(intent);
			break;

		// Because the box has already toggled, checked means collect (index 4) and unchecked means
		// uncollect (index 5). Without login, the box is set back to its state before the tap.
		case R.id.textView_like1_num:
			// 收藏
			if (tv_souchang_num.isChecked()) {
				count++;

				if (App.getInstence().getUid() == null) {
					toastMsg("请先登录");
					tv_souchang_num.setChecked(false);
					if (count == 2) {
						startActivity(new Intent(this, LoginActivity.class));
						PoemToFriends.activity.finish();
						finish();
						count = 0;
					}
					return;
				}
				showLoading();

				params = new RequestParams();
				params.addBodyParameter("type", "1");
				params.addBodyParameter("uid", App.getInstence().getUid());
				params.addBodyParameter("aid", zuopin.getAid());

				InternetInterface
						.request(
								"http://203.0.113.10/index.php?m=Home&c=Api&a=shoucang_set",
								params, 4, this);
			} else {
				// The uncollect path does not increment count, so it never jumps to the login
				// screen.
				if (App.getInstence().getUid() == null) {
					toastMsg("请先登录");
					tv_souchang_num.setChecked(true);
					return;
				}
				showLoading();

				params = new RequestParams();
				params.addBodyParameter("type", "1");
				params.addBodyParameter("uid", App.getInstence().getUid());
				params.addBodyParameter("aid", zuopin.getAid());

				InternetInterface
						.request(
								"http://203.0.113.10/index.php?m=Home&c=Api&a=shoucang_unset",
								params, 5, this);
			}
			break;

		// Same toggle rule as collect, but the work id is sent as bid; like is index 2 and unlike
		// is index 3.
		case R.id.textView_like2_num:
			// 点赞
			if (tv_zan_num.isChecked()) {
				count++;
				if (App.getInstence().getUid() == null) {
					toastMsg("请先登录");
					tv_zan_num.setChecked(false);
					if (count == 2) {
						startActivity(new Intent(this, LoginActivity.class));
						PoemToFriends.activity.finish();
						finish();
						count = 0;
					}
					return;
				}
				showLoading();

				params = new RequestParams();
				params.addBodyParameter("type", "1");
				params.addBodyParameter("uid", App.getInstence().getUid());
				params.addBodyParameter("bid", zuopin.getAid());

				InternetInterface.request(
						"http://203.0.113.10/index.php?m=Home&c=Api&a=zan",
						params, 2, this);

			} else {
				if (App.getInstence().getUid() == null) {
					toastMsg("请先登录");
					tv_zan_num.setChecked(true);
					return;
				}
				showLoading();

				params = new RequestParams();
				params.addBodyParameter("type", "1");
				params.addBodyParameter("uid", App.getInstence().getUid());
				params.addBodyParameter("bid", zuopin.getAid());

				InternetInterface
						.request(
								"http://203.0.113.10/index.php?m=Home&c=Api&a=qx_zan",
								params, 3, this);

			}
			break;

		// Opens the work's web page in ShiCiDetailsActivity, using a link built from its aid.
		case R.id.details:
			// 详情
			Intent details = new Intent(this, ShiCiDetailsActivity.class);
			details.putExtra("url", "http://203.0.113.10/Index/poetry/pid/"
					+ zuopin.getAid());
			startActivity(details);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The first two list positions are not comments (one of them is headView), so position 2
		// maps to data index 0. Any position outside the comments is ignored.
		if (position - 2 < 0 || position - 2 >= data.size()) {
			return;
		}
		// Picks the tapped comment as the reply target, puts a masked "reply to" hint on the
		// input, then focuses it and opens the keyboard.
		pid = data.get(position - 2).getId();
		this.hint = data.get(position - 2).getNickname();

		String hint = data.get(position - 2).getNickname();

		if (Utils.isMobileNO(hint)) {
			hint = hint.substring(0, 3) + "****" + hint.substring(7, 11);
		}

		ed_pinglun.setHint("回复" + hint);
		ed_pinglun.setFocusableInTouchMode(true);
		ed_pinglun.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) ed_pinglun
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		inputManager.showSoftInput(ed_pinglun, 0);

	}

	/**
	 * Any message reloads the comments from page 1; the message content is not read.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			page = 1;
			data.clear();
			getBundle();
		}

	};

}
