/*
 * A one-button message dialog: callers set the message and, optionally, the button text and
 * listener before showing it. onViewCreated copies those values into the inflated layout. A click
 * on the button runs the listener, if one was given, and then dismisses the dialog.
 */
package com.galvovex.poetry.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvovex.poetry.R;

public class Button1DialogFragment extends BaseDialogFragment implements View.OnClickListener {
	private TextView mTvMsg;
	private Button mBtOk;
	private String msg;

	private String mOkText;

	private View.OnClickListener mOkListener;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_msg_1_button, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	
		super.onViewCreated(view, savedInstanceState);

		mTvMsg = (TextView) view.findViewById(R.id.dialog_msg);
		if (mTvMsg != null) {
			mTvMsg.setText(msg);
		}
	
		mBtOk = (Button) view.findViewById(R.id.dialog_button_ok);
		mBtOk.setOnClickListener(this);

		// Null or empty text keeps the layout's default label.
		if (mBtOk != null && !TextUtils.isEmpty(mOkText)) {
			mBtOk.setText(mOkText);
		}
	
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * 修改ok button 文字
	 */
	public void setOkButtonStyle(String  mButtonText,View.OnClickListener mListener) {
		
		// These values are only stored and are applied when the view is created, so they must be
		// set before the dialog is shown.
		this.mOkText=mButtonText;
		this.mOkListener=mListener;
	}
	@Override
	public void onClick(View v) {
		if (v == mBtOk) {
			//OK
			if (mOkListener != null) {
				mOkListener.onClick(v);
			}
		} 
		// The button closes the dialog whether or not a listener is set.
		dismiss();
	}


}
