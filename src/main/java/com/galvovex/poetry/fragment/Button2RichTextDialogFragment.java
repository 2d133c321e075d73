/*
 * A two-button dialog with two text areas, a message and a separate content text, plus an optional
 * title. The setters only store values in fields, which onViewCreated applies, so they must be
 * called before the dialog is shown. With a title, the title is made visible, the message is
 * left-aligned and the scroll view is given new wrap-content params placing it below the title. A
 * click runs the matching button's listener, if set, and then dismisses the dialog.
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

public class Button2RichTextDialogFragment extends BaseDialogFragment implements View.OnClickListener{
	private TextView mTvMsg;
	private TextView mTvContent;
	private ScrollView contentSrollView;
	private Button mBtOk;
	private Button mBtCancel;
	private TextView titleTv;
	private String msg;
	private String mContent;
	private String mTitleText;
	private String mOkText;
	private String mCancelText;

	private View.OnClickListener mOkClickListner;
	private View.OnClickListener mCancelListener;

	/**
	 * The message goes into the dialog_msg view, and this text also decides the alignment change
	 * when a title exists.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_rich_text_msg_2_button, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	
		super.onViewCreated(view, savedInstanceState);

        mTvMsg = (TextView) view.findViewById(R.id.dialog_msg);
		// The content text goes into its own view; a null content is passed to setText and shows
		// as empty.
		mTvContent = (TextView) view.findViewById(R.id.dialog_content);
		titleTv = (TextView) view.findViewById(R.id.dialog_title);
		contentSrollView = (ScrollView) view.findViewById(R.id.dialog_msg_scrollview);
		if (mTvMsg != null) {
			mTvMsg.setText(msg);
		}
		if(mTvContent!=null){
			mTvContent.setText(mContent);
		}
		mBtOk = (Button) view.findViewById(R.id.dialog_button_ok);
		if (mBtOk != null && !TextUtils.isEmpty(mOkText)) {
			mBtOk.setText(mOkText);
		}
		mBtOk.setOnClickListener(this);
		mBtCancel = (Button) view.findViewById(R.id.dialog_button_cancel);
		mBtCancel.setOnClickListener(this);
		if (mBtCancel != null && !TextUtils.isEmpty(mCancelText)) {
			mBtCancel.setText(mCancelText);
		}
		// 标题不为空时显示标题，内容放到标题下方
		if (titleTv != null && !TextUtils.isEmpty(mTitleText)) {
			titleTv.setText(mTitleText);
			titleTv.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentSrollView.getLayoutParams();
			// These fresh params drop any size or alignment the layout gave the scroll view,
			// keeping only the rule that places it below the title.
			RelativeLayout.LayoutParams scrolllayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			scrolllayout.addRule(RelativeLayout.BELOW, R.id.dialog_title);
			// 如果标题不为空，则让内容左对齐；
			mTvMsg.setGravity(Gravity.LEFT);
			contentSrollView.setLayoutParams(scrolllayout);
		}
	
	}
	
	/**
	 * Read only in onViewCreated, so content set after the dialog is shown is not displayed.
	 */
	public void setContent(String content) {
		this.mContent = content;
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

	public void setTitle(String title) {
		mTitleText = title;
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
		// The dialog is dismissed after the listener returns, whichever button was pressed and
		// whether or not a listener is set.
		dismiss();
	}

}
