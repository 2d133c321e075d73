/*
 * A two-button message dialog with an optional title. The setters store the message, title, button
 * texts and listeners, and onViewCreated applies them. When a title is present, onViewCreated
 * shows it, left-aligns the message and gives the scroll view new wrap-content layout params
 * placed below the title. A click runs the matching button's listener, if one is set, and then
 * dismisses the dialog.
 */
package com.galvovex.poetry.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvovex.poetry.R;

public class Button2DialogFragment extends BaseDialogFragment implements View.OnClickListener {
	private TextView mTvMsg;
	private ScrollView contentSrollView;
	private Button mBtOk;
	private Button mBtCancel;

	private TextView titleTv;
	private String msg;
	private String mTitleText;
	private String mOkText;
	private String mCancelText;

	private View.OnClickListener mOkClickListner;
	private View.OnClickListener mCancelListener;

	/**
	 * Read only in onViewCreated, so a message set after the dialog is shown is not displayed.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return  inflater.inflate(R.layout.dialog_msg_2_button, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvMsg=(TextView)view.findViewById(R.id.dialog_msg);
        titleTv = (TextView) view.findViewById(R.id.dialog_title);
        contentSrollView=(ScrollView)view.findViewById(R.id.dialog_msg_scrollview);
		if (mTvMsg != null) {
			mTvMsg.setText(msg);
		}
		mBtOk=(Button)view.findViewById(R.id.dialog_button_ok);
		if (mBtOk != null && !TextUtils.isEmpty(mOkText)) {
			mBtOk.setText(mOkText);
		}
		mBtOk.setOnClickListener(this);
		mBtCancel=(Button)view.findViewById(R.id.dialog_button_cancel);
		mBtCancel.setOnClickListener(this);
		if (mBtCancel != null && !TextUtils.isEmpty(mCancelText)) {
			mBtCancel.setText(mCancelText);
		}
		// Without a title, the scroll view keeps the params from its layout and the message keeps
		// its gravity.
		if (titleTv != null && !TextUtils.isEmpty(mTitleText)) {
			titleTv.setText(mTitleText);
			titleTv.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentSrollView.getLayoutParams();
			// The new params replace whatever the layout gave the scroll view; the only rule they
			// keep is placing it below the title.
			RelativeLayout.LayoutParams scrolllayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			scrolllayout.addRule(RelativeLayout.BELOW, R.id.dialog_title);
			// 如果标题不为空，则让内容左对齐；
			mTvMsg.setGravity(Gravity.LEFT);
			contentSrollView.setLayoutParams(scrolllayout);
		}
	
	}
	/** 修改ok button的文字样式 */
	public void setOkButtonStyle(String mButtonText, View.OnClickListener mListener) {
		
		this.mOkText=mButtonText;
		this.mOkClickListner=mListener;
	}
	
	/** 修改cancel button的文字样式 */
	public void setCancelButtonStyle(String mButtonText, View.OnClickListener mListener) {
		this.mCancelText=mButtonText;
		this.mCancelListener=mListener;
	}

	@Override
	public void onClick(View v) {
		
		if (v == mBtCancel) {
			// cancel
			if (mCancelListener != null) {
				mCancelListener.onClick(v);
			}
		} else if (v == mBtOk) {
			//OK
			if (mOkClickListner != null) {
				mOkClickListner.onClick(v);
			}
		} 
		// The dialog is dismissed after the listener returns, so a listener runs while the dialog
		// is still showing.
		dismiss();
	}

	public void setTitle(String title) {
		this.mTitleText = title;
	}

}
