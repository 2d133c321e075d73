/*
 * A two-button dialog with an optional title, content text and a check box. The setters store text
 * and listeners in fields, and onViewCreated applies them to the layout, so they must be called
 * before the view is created. On a click, the check box state is written into the clicked button's
 * tag under the dialog_cb id before that button's listener runs. The dialog is dismissed after any
 * click.
 */
package com.galvovex.poetry.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.poetry.R;

public class Button2CheckBox1DialogFragment extends BaseDialogFragment implements View.OnClickListener{
	private TextView mTvContent;
	private LinearLayout contentSrollView;
	private Button mBtOk;
	private Button mBtCancel;
	private CheckBox mCheckBox;
	private TextView titleTv;
	private String mContent;
	private String mTitleText;
	private String mOkText;
	private String mCancelText;
	private String mCbText;
	private boolean mCbDefaultChecked;
	private View.OnClickListener mOkClickListner;
	private View.OnClickListener mCancelListener;
	private CompoundButton.OnCheckedChangeListener mCbCheckListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_msg_2_button_1_checkbox, container, false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

		mTvContent = (TextView) view.findViewById(R.id.dialog_content);
		titleTv = (TextView) view.findViewById(R.id.dialog_title);

		// The title view is made visible only when a title is set; otherwise it keeps its
		// visibility from the layout.
		if (titleTv != null && !TextUtils.isEmpty(mTitleText)) {
			titleTv.setText(mTitleText);
			titleTv.setVisibility(View.VISIBLE);
		}
		contentSrollView = (LinearLayout) view.findViewById(R.id.dialog_msg_scrollview);
		if(mTvContent!=null){
			mTvContent.setText(mContent);
		}
		mBtOk=(Button)view.findViewById(R.id.dialog_button_ok);
		if (mBtOk != null && !TextUtils.isEmpty(mOkText)) {
			mBtOk.setText(mOkText);
		}
		mBtOk.setOnClickListener(this);

		mCheckBox=(CheckBox)view.findViewById(R.id.dialog_cb);
		if (mCheckBox != null && !TextUtils.isEmpty(mCbText)) {
			mCheckBox.setText(mCbText);
		}
		// The default state is applied only when a listener was given, and it is set before the
		// listener is attached, so the default does not trigger that listener.
		if (mCheckBox != null && mCbCheckListener != null) {
			mCheckBox.setChecked(mCbDefaultChecked);
			mCheckBox.setOnCheckedChangeListener(mCbCheckListener);
		}
		mBtCancel=(Button)view.findViewById(R.id.dialog_button_cancel);
		mBtCancel.setOnClickListener(this);
		if (mBtCancel != null && !TextUtils.isEmpty(mCancelText)) {
			mBtCancel.setText(mCancelText);
		}
	}
	
	public void setContent(String content) {
		this.mContent = content;
	}
	/** 修改ok button的文字样式 */
	public void setOkButtonStyle(String mButtonText, View.OnClickListener mListener) {
		this.mOkText = mButtonText;
		this.mOkClickListner = mListener;
	}

	/** 修改cancel button的文字样式 */
	public void setCancelButtonStyle(String mButtonText, View.OnClickListener mListener) {
		this.mCancelText = mButtonText;
		this.mCancelListener = mListener;
	}

	/** 修改checkbox 的文字样式 */
	public void setCheckBoxStyle(String mButtonText, CompoundButton.OnCheckedChangeListener mListener, boolean defaultChecked) {
		// defaultChecked is used only together with a non-null listener, as onViewCreated shows.
		mCbText = mButtonText;
		mCbCheckListener = mListener;
		this.mCbDefaultChecked = defaultChecked;
	}

	public void setTitle(String title) {
		mTitleText = title;
	}

	@Override
	public void onClick(View v) {

		if (v == mBtCancel) {
			// cancel
			if (mCancelListener != null) {
				// Listeners read the state back with getTag(R.id.dialog_cb) as a Boolean, for
				// example true when the box is ticked.
				v.setTag(R.id.dialog_cb, mCheckBox.isChecked());
				mCancelListener.onClick(v);
			}
		} else if (v == mBtOk) {
			//OK
			if (mOkClickListner != null) {
				v.setTag(R.id.dialog_cb, mCheckBox.isChecked());
				mOkClickListner.onClick(v);
			}
		} 
		// The dialog is dismissed after the listener returns, whichever button was pressed and
		// whether or not a listener is set.
		dismiss();
	}

}
