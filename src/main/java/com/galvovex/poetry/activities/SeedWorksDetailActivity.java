/*
 * Shows one seed work fetched from the server by its id, lets a logged-in user vote for it, copies
 * its text on long press, and can lead the user from a contact picker to an SMS about the work.
 * initData reads the intent extras to set the title, prize badge and vote bar, and relies on the
 * views bound in initUI. loadZhongZiContentData then fills the views and keeps the first result in
 * contentInfo, which the SMS step in onActivityResult reads later. onResume shows the
 * contact-picking dialog when the static isShowSmsDialog flag is set, and its button starts the
 * contact picker with request code 1. vote_num is static too, so its count outlives this instance.
 */
package com.galvovex.poetry.activities;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.PoetryContentInfo;
import com.galvovex.poetry.api.entity.ShiCiContentListInfo;
import com.galvovex.poetry.api.entity.VoteResponse;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.entity.ShareInfoBean;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.CopyUtils;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.widget.PoemTextView;
import com.galvovex.poetry.widget.TitleView;

import java.sql.SQLException;
import java.util.List;

/**
 * 种子作品详情页
 */
public class SeedWorksDetailActivity extends BaseActivity {
	private TextView textView_Title = null;
	private PoemTextView textView_Content = null;
	private TextView textView_Time = null;
	private TextView textView_Author = null;
	/**
	 * One listener instance is shared by the title and content views, so a long press on either
	 * copies both.
	 */
	MyOnLongClickListener longClickListener;

	TitleView titleView;
	/**
	 * Compared case-insensitively with "vote" only to choose the page title; the vote bar is
	 * driven by type_id instead.
	 */
	private String vote;

	private LinearLayout voteBtn_layout;
	private TextView voteNum_textView;
	private LinearLayout layout_one;
	private ImageView imageview_win_one;
	private TextView textview_year_one;
	private TextView toupiao_textView;

	private String wId;
	private String type_id;
	private PoetryContentInfo contentInfo;
	private ShareInfoBean myShareInfoBean;
	/**
	 * Set from outside this class, cleared in onCreate, and consumed by the next onResume, so each
	 * setting shows the dialog once.
	 */
	public static boolean isShowSmsDialog = false;
	/**
	 * Holds the cleaned phone number of the picked contact; with several phone rows it ends as the
	 * last one.
	 */
	String number = "";
	private Dialog choosePeopleDialog;
	private Dialog sendMessageDialog;
	private LayoutInflater inflater;
	LinearLayout contentLinearLayout;
	Button okBt;
	private String voteNumStr = null;
	/**
	 * Seeded from the "vote_num" extra and raised by one on each successful vote; because it is
	 * static, a missing extra leaves the previous page's count in place.
	 */
	public static int vote_num = 0; // 投票数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clearing the flag here means only a value set after this instance was created can open
		// the dialog.
		isShowSmsDialog = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both dialogs are dismissed and dropped so no window stays attached to a destroyed
		// activity.
		if (choosePeopleDialog != null) {
			choosePeopleDialog.dismiss();
		}
		choosePeopleDialog = null;
		if (sendMessageDialog != null) {
			sendMessageDialog.dismiss();
		}
		sendMessageDialog = null;

	}

	@Override
	protected void initUI() {
		super.initUI();
		setContentView(R.layout.activity_zhongzizuopinxiangqing);
		// The asset font is applied to the prize label and the vote label here; the work title
		// gets the same font once content arrives.
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(),
				"fonts/FZQKBYSJW.TTF");
		longClickListener = new MyOnLongClickListener();
		layout_one = (LinearLayout) findViewById(R.id.layout_one);
		imageview_win_one = (ImageView) findViewById(R.id.imageview_win_one);
		textview_year_one = (TextView) findViewById(R.id.textview_year_one);
		textview_year_one.setTypeface(type);

		toupiao_textView = (TextView) findViewById(R.id.toupiao_textView);
		titleView = (TitleView) findViewById(R.id.titleView);
		toupiao_textView.setTypeface(type);
		voteBtn_layout = (LinearLayout) findViewById(R.id.voteBtn_layout);
		voteNum_textView = (TextView) findViewById(R.id.piaoshu_textView);
		textView_Title = (TextView) findViewById(R.id.textView_content_title);
		textView_Title.setOnLongClickListener(longClickListener);
		textView_Time = (TextView) findViewById(R.id.textView_time);
		textView_Content = (PoemTextView) findViewById(R.id.textView_content);
		textView_Content.setOnLongClickListener(longClickListener);
		LinearLayout scLayout = (LinearLayout) findViewById(R.id.scLayout);
		textView_Content.setMyScrollView(scLayout);
		textView_Author = (TextView) findViewById(R.id.textView_author);
	}

	public void onRightButtonClick(View v) {
	}

	@Override
	protected void initData() {
		super.initData();
		Intent intent = getIntent();
		type_id = intent.getStringExtra("type_id");
		vote = intent.getStringExtra("vote");
		if ("vote".equalsIgnoreCase(vote)) {
			titleView.setTitle("作品投票");
		}
		int year = intent.getIntExtra("year", 0);
		int month = intent.getIntExtra("month", 0);
		// Missing extras default to 0, so the prize row shows only when the caller passes year or
		// month as 1.
		if (year == 1 || month == 1) {
			titleView.setTitle("获奖作品");
			layout_one.setVisibility(View.VISIBLE);
			// The three prize names map to the honghong, lanlan and lvlv badges; any other
			// non-empty value keeps the current badge but is still shown as text.
			if (intent.getStringExtra("prizeLevel") != null
					&& !"".equals(intent.getStringExtra("prizeLevel"))) {
				String prize = intent.getStringExtra("prizeLevel");
				if ("一等奖".equals(prize)) {
					imageview_win_one.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.honghong));
				} else if ("二等奖".equals(prize)) {
					imageview_win_one.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.lanlan));
				} else if ("三等奖".equals(prize)) {
					imageview_win_one.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.lvlv));
				}
				textview_year_one.setText("" + intent.getStringExtra("prizeLevel"));
			}
			// Handled after prizeLevel, so when both extras are present lastPrizeType wins for
			// both the text and the badge.
			if (intent.getStringExtra("lastPrizeType") != null
					&& !"".equals(intent.getStringExtra("lastPrizeType"))) {
				textview_year_one.setText("" + intent.getStringExtra("lastPrizeType"));
				String lastPrize = intent.getStringExtra("lastPrizeType");
				if ("一等奖".equals(lastPrize)) {
					imageview_win_one.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.honghong));
				} else if ("二等奖".equals(lastPrize)) {
					imageview_win_one.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.lanlan));
				} else if ("三等奖".equals(lastPrize)) {
					imageview_win_one.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.lvlv));
				}
			}
		} else {
			layout_one.setVisibility(View.GONE);
		}

		// Case-sensitive, unlike the check on vote above; any other or missing type_id hides the
		// vote bar.
		if ("vote".equals(type_id)) {
			voteBtn_layout.setVisibility(View.VISIBLE);
		} else {
			voteBtn_layout.setVisibility(View.GONE);
		}

		wId = intent.getStringExtra("wid");
		voteNumStr = intent.getStringExtra("vote_num");
		// Null, empty and literal "null" are skipped; "12" becomes vote_num 12 and shows "(12)",
		// while other non-numeric text makes parseInt throw NumberFormatException.
		if (voteNumStr != null && (!"".equals(voteNumStr))
				&& (!"null".equalsIgnoreCase(voteNumStr))) {
			vote_num = Integer.parseInt(voteNumStr);
			voteNum_textView.setText("(" + vote_num + ")");
		}

		loadZhongZiContentData(wId);
	}

	public void loadZhongZiContentData(String wId) {
		// With no network only a toast appears and the content views stay empty.
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(SeedWorksDetailActivity.this, "当前没有网络连接",
					Toast.LENGTH_SHORT).show();
		} else {
			ShiciAPI api = new ShiciAPI();
			api.getPoetryContent(SeedWorksDetailActivity.this, wId,
					new LoadDataBaseRequest<ShiCiContentListInfo>(
							SeedWorksDetailActivity.this, true, "") {

						@Override
						public void onFinish(
								AsyncResult<ShiCiContentListInfo> result) {
							super.onFinish(result);
							// Failed or non-refresh results are dropped without touching the
							// views.
							if (result == null || !result.isSuccess()
									|| !result.isRefresh()) {
								return;
							}
							ShiCiContentListInfo info = result.getObj();
							if (info == null) {
								Log.w("The TemplateColumnListInfo is null.");
								return;
							}
							List<PoetryContentInfo> list = info.getmList();
							// An empty list leaves the page blank; only the first item of a
							// non-empty list is used.
							if (list == null || list.size() < 1) {
							} else {
								contentInfo = list.get(0);
								if (contentInfo != null) {
									textView_Title.setText(contentInfo
											.getName());
									Typeface type = Typeface
											.createFromAsset(
													App.mInstance.getAssets(),
													"fonts/FZQKBYSJW.TTF");
									textView_Title.setTypeface(type);
									// The upload time line is filled only for a real value, not
									// null, empty or the text "null".
									if (contentInfo.getSubmitTime() != null
											&& (!"".equals(contentInfo
													.getSubmitTime()))
											&& !"null"
													.equalsIgnoreCase(contentInfo
															.getSubmitTime())) {
										textView_Time.setText("上传时间:" + contentInfo.getSubmitTime());
									}
									textView_Content
											.setContent(
													contentInfo.getContent(),
													getResources()
															.getDimensionPixelSize(
																	R.dimen.popupWindow_pading));
									// 作者手机号中间四位打码显示
									String showTel = contentInfo.getUserMobile();
									StringBuffer newShowTel = new StringBuffer();
									// Masks characters 3 to 6: "12345678901" becomes
									// "123****8901"; a null value or one of 7 characters or fewer
									// leaves the buffer empty, which hides the author line.
									if (showTel != null && showTel.length() > 7) {
										newShowTel.append(showTel.substring(0,3));
										newShowTel.append("****");
										newShowTel.append(showTel.subSequence(7, showTel.length()));
									}
									if (TextUtils.isEmpty(newShowTel)) {
										textView_Author.setVisibility(View.GONE);
									}else{
										textView_Author
												.setText("作者:" + newShowTel);
									}
									// The share data records the work id, share type "1", the work
									// name and the seed flag.
									myShareInfoBean = new ShareInfoBean();
									myShareInfoBean.setPoetryId(wId);
									myShareInfoBean.setShareType("1");
									myShareInfoBean.setWorkName(contentInfo.getName());
									myShareInfoBean.setIsSeeds(true);
								}
							}
						}
					});
		}

	}

	class MyOnLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			// Each part contributes its text plus a newline, so a title "A" and content "B" copy
			// as "A\nB\n".
			String str = checkStr(textView_Title)
					+ checkStr(textView_Content);
			CopyUtils.getInstance().copyRight(str);
			Toast.makeText(SeedWorksDetailActivity.this, "已将内容复制到剪切板",
					Toast.LENGTH_SHORT).show();
			// Returning false leaves the long press unconsumed.
			return false;
		}

	}

	/**
	 * Returns the view's text followed by a newline, or an empty string for a null view, empty
	 * text or the literal "null".
	 */
	public String checkStr(TextView tv) {
		String content = "";
		if (tv != null && tv.getText() != null
				&& tv.getText().toString() != null
				&& !"null".equalsIgnoreCase(tv.getText().toString())
				&& !"".equals(tv.getText().toString())) {
			content = tv.getText().toString() + "\n";
			return content;
		}
		return content;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isShowSmsDialog) {
			// The flag is cleared before the dialog is built, so a later resume does not show it
			// again unless the flag is set anew.
			isShowSmsDialog = false;
			choosePeopleDialog = new Dialog(SeedWorksDetailActivity.this,
					R.style.SMSDialog);
			inflater = (LayoutInflater) SeedWorksDetailActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentLinearLayout = (LinearLayout) inflater.inflate(
					R.layout.smsdialog, null);
			okBt = (Button) contentLinearLayout
					.findViewById(R.id.dialog_button_ok);
			okBt.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (choosePeopleDialog != null
							&& choosePeopleDialog.isShowing()
							&& !SeedWorksDetailActivity.this.isFinishing()) {
						choosePeopleDialog.dismiss();
					}
					// Asks the system for a single contact; the choice comes back to
					// onActivityResult.
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
					startActivityForResult(intent, 1);

				}
			});

			choosePeopleDialog.setContentView(contentLinearLayout);
			choosePeopleDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are not checked, so any returned intent carrying a data Uri
		// goes through this path.
		ContentResolver reContentResolverol = this.getContentResolver();
		if (null != data) {
			Uri contactData = data.getData();
			if (null != contactData) {
				// managedQuery ties the cursor's life to this activity, which is why only the
				// phone cursor is closed below.
				Cursor cursor = managedQuery(contactData, null, null, null,
						null);
				cursor.moveToFirst();
				android.util.Log.v("test", "contactData-------------->" + contactData);
				android.util.Log.v("test",
						"cursor.getCount()-------------->" + cursor.getCount());
				if (cursor.getCount() > 0) {
					// The contact's _ID is what links its rows in the phone table.
					String contactId = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					// 使用ContentResolver查找联系人的电话号码
					Cursor phone = reContentResolverol.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { contactId }, null);
					if (phone != null && phone.getCount() > 0) {
						// Every phone row overwrites number; spaces and dashes are removed, so
						// "12-345 678" becomes "12345678".
						while (phone.moveToNext()) {
							String strPhoneNumber = phone
									.getString(phone
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
							number = strPhoneNumber;
							if (number != null && !"".equals(number)
									&& !"null".equalsIgnoreCase(number)) {
								number = number.replace(" ", "").replace("-",
										"");
							}
						}
						android.util.Log.v("test", "numberss------------->" + number);

						// The second dialog reuses the SMS layout; its text formats the number,
						// the work's name and id, and the number again, so contentInfo must
						// already have been loaded.
						sendMessageDialog = new Dialog(
								SeedWorksDetailActivity.this, R.style.SMSDialog);
						inflater = (LayoutInflater) SeedWorksDetailActivity.this
								.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						contentLinearLayout = (LinearLayout) inflater.inflate(
								R.layout.smsdialog, null);
						Button sendMessageokBt = (Button) contentLinearLayout
								.findViewById(R.id.dialog_button_ok);
						sendMessageokBt.setText(getResources().getString(
								R.string.dialog_ok));
						TextView contentTextView = (TextView) contentLinearLayout
								.findViewById(R.id.dialog_content);
						contentTextView.setText(getResources().getString(
								R.string.sms_content_send, number,
								contentInfo.getName(), contentInfo.getId(),
								number));
						sendMessageokBt
								.setOnClickListener(new android.view.View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (sendMessageDialog != null
												&& sendMessageDialog
														.isShowing()
												&& !SeedWorksDetailActivity.this
														.isFinishing()) {
											sendMessageDialog.dismiss();
										}
										// Opens the messaging app with a fixed address and a body
										// of "ZF+", the work id, "+" and the picked number.
										Intent mIntent = new Intent(
												Intent.ACTION_VIEW);
										mIntent.putExtra("address",
												"1069000000");
										mIntent.putExtra("sms_body",
												"ZF+"  + contentInfo.getId() + "+" + number);
										mIntent.setType("vnd.android-dir/mms-sms");
										startActivity(mIntent);
									}
								});

						sendMessageDialog.setContentView(contentLinearLayout);
						sendMessageDialog.show();
					}
					// The phone cursor is closed whether or not it returned any rows.
					if (phone != null) {
						phone.close();
					}

				}
			}
		}
	}

	/**
	 * Requires a network connection, a logged-in user and an open voting stage before sending a
	 * vote for wId.
	 */
	public void voteBtnClick(View view) {
		if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
			Toast.makeText(SeedWorksDetailActivity.this, "当前没有网络连接",
					Toast.LENGTH_SHORT).show();
		} else {
			UserSqlManager userSqlManager = new UserSqlManager(this);
			User user = null, defaultUser = null;
			try {
				user = userSqlManager.getCurrentUser();
				defaultUser = userSqlManager.getDefaultUser();
			} catch (SQLException e) {
				// A database error leaves both users null, which sends the user to the login
				// screen.
				e.printStackTrace();
			}
			// A missing current or default user, or a current user whose id matches the default
			// user's, is treated as not logged in.
			if (user == null || defaultUser == null
					|| defaultUser.getId() == user.getId()) {
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
			} else {
				// While CompetingPlatformsActivity.voteStatues equals 1 the page reports that
				// voting has closed and sends no request.
				if (CompetingPlatformsActivity.voteStatues == 1) {
					Toast.makeText(this, "投票阶段已截止", Toast.LENGTH_SHORT).show();
				} else {
					MatchPlatFormAPI api = new MatchPlatFormAPI();
					api.sendVote(this, this.wId, user.getUserid(),
							new RequestListener<VoteResponse>() {
								@Override
								public void onStart() {

								}

								@Override
								public void onFinish(
										AsyncResult<VoteResponse> result) {
									if (result == null || !result.isSuccess()
											|| !result.isRefresh()) {
										return;
									}
									VoteResponse resp = result.getObj();
									// Only a successful vote raises the shared count; for example
									// 12 becomes 13.
									if (resp.isSuccess()) {
										Toast.makeText(
												SeedWorksDetailActivity.this,
												"+1", Toast.LENGTH_SHORT)
												.show();
										vote_num++;
									} else {
										// Code 1002 reports that the vote limit was exceeded, 1003
										// that votes come too often, and any other code a general
										// failure.
										if ("1002".equals(resp.getResp_code())) {
											Toast.makeText(
													SeedWorksDetailActivity.this,
													"超出投票次数限制",
													Toast.LENGTH_SHORT).show();
										} else if ("1003"
												.equals(resp.getResp_code())) {
											Toast.makeText(
													SeedWorksDetailActivity.this,
													"投票频繁,请稍后再投",
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													SeedWorksDetailActivity.this,
													"投票失败", Toast.LENGTH_SHORT)
													.show();
										}
									}
									// Every response that passes the first check rewrites the
									// count, so failures show the unchanged value.
									voteNum_textView.setText("(" + vote_num
											+ ")");
								}
							});
				}
			}

		}
	}
}
