/*
 * Lets the user type feedback and posts it with their uid to the server, whose reply comes back
 * through onGetting under request id 1. Only a status of "1" shows a success toast and closes the
 * screen; any other status leaves it open with the text kept.
 */
package com.mitano.poetry.space;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BaseActivity;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;
import com.dalrevex.Utils;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener,
		InternetCallBack {

	private ImageView back;
	private EditText ed_fankui_info;
	private Button bt_submit;
	private TextView titleView;

	@Override
	public void initView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		back = (ImageView) findView(R.id.back);
		ed_fankui_info = (EditText) findView(R.id.ed_fankui_info);
		titleView=(TextView) findView(R.id.titleView);
		// One font from the app assets is applied to both the title and the input field.
		Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
		titleView.setTypeface(type);
		bt_submit=(Button) findView(R.id.bt_submit);
		ed_fankui_info.setTypeface(type);
	}

	@Override
	public void setListener() {
		back.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	@Override
	public void setOthers() {
	}

	@Override
	public void addActivity() {
	}

	@Override
	public void onGetting(String result, int i) {
		switch (i) {
		case 1://提交反馈
			try {
				if (JsonPraise.optCode(result, "status").equals("1")) {
					toastMsg("反馈成功");
					finish();
				}
			} catch (Exception e) {
				// A reply that cannot be read is only printed, leaving the screen open.
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.bt_submit:
			// Empty input stops here with a toast, so no request is sent and no loading indicator
			// is shown.
			if(TextUtils.isEmpty(Utils.getText(ed_fankui_info))){
				toastMsg("反馈内容不能为空");
				return;
			}
			showLoading();
			RequestParams params=new RequestParams();
			params.addBodyParameter("uid", App.getInstence().getUid());
			params.addBodyParameter("content", ed_fankui_info.getText().toString());
			
			// Request id 1 ties this call to case 1 in onGetting.
			InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=member_jy", params, 1, FeedBackActivity.this);
            break;
		default:
			break;
		}
	}

}
