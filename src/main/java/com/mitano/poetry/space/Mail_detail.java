/*
 * Shows one message named by the "mid" extra and lets the user delete it. setListener fetches the
 * message under request id 1, and the parsed MailInfo fills the title, a formatted time, and the
 * content passed through htmlToString. The right button opens a confirmation dialog whose positive
 * choice posts a delete under request id 2; a status of "1" shows a toast and closes the screen.
 */
package com.mitano.poetry.space;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.MailInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

public class Mail_detail extends BaseActivity implements InternetCallBack{

	private String mid;
	private TextView title,time,count;
	/**
	 * Starts empty and is replaced by the parsed reply in case 1 before setDate reads it.
	 */
	MailInfo mailinfo=new MailInfo();

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mail_detail);
		
		title=(TextView) findView(R.id.title);
		time=(TextView) findView(R.id.time);
		count=(TextView) findView(R.id.count);
	}

	@Override
	public void setListener() {
		
		mid = getIntent().getStringExtra("mid");
		
		// Without a mid no request is sent, and the views keep their layout text.
		if (mid != null) {
			RequestParams params = new RequestParams();
			params.addBodyParameter("uid", App.getInstence().getUid());
			params.addBodyParameter("mid", mid);

			InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_mail_view", params, 1, Mail_detail.this);

		}
	}

	@Override
	public void setOthers() {
		

	}

	@Override
	public void addActivity() {
	}
	
	/** 左侧按钮点击效果 **/
	public void onLeftButtonClick(View v) {
		finish();
	}

	private void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定删除该条信息？");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				// The mid is read from the intent again; if it is null the delete is skipped, but
				// the dialog still closes.
				mid = getIntent().getStringExtra("mid");
				
				if (mid != null) {
					showLoading();
					RequestParams params = new RequestParams();
					params.addBodyParameter("uid", App.getInstence().getUid());
					params.addBodyParameter("mid", mid);

					InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=mail_del", params, 2, Mail_detail.this);
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog lg = builder.create();
		lg.show();
	}
	public void onRightButtonClick(View v) {
		dialog();
	}

	@Override
	public void onGetting(String result, int i) {
		switch (i) {
		case 1:// 获取信息
			try {

				mailinfo=JsonPraise.optObjData(result,MailInfo.class, "info");
				
				
				setDate();
				
			} catch (Exception e) {
				// A failed parse or display is only printed, leaving the views as they were.
				e.printStackTrace();
			}
			break;
		case 2:// 删除信息
			try {
				// Only status "1" closes the screen; any other status leaves the message shown.
				if (JsonPraise.optCode(result, "status").equals("1")) {
					toastMsg("删除成功");
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	private void setDate() {
		title.setText(mailinfo.getTitle());
		time.setText(JsonPraise.TimeStamp2Date(mailinfo.getCtime()));
		count.setText(JsonPraise.htmlToString(mailinfo.getContent()));
	}
}
