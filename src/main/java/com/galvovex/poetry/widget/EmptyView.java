/*
 * Shows a placeholder over a page while its data loads or when there is none to show. It has a
 * loading state (progress bar plus message) and an empty or error state (image plus message). The
 * show methods only toggle and fill the three child views, so they can be called in any order and
 * repeatedly. In the empty or error state the image takes clicks and passes its Integer tag, EMPTY
 * or ERROR, to the registered reload listener. After releaseResource the show methods do nothing.
 */
package com.galvovex.poetry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.utils.Utils;

/**
 * 界面上页面加载数据时是个标记控件，可以是加载，
 * 可以是无网络，也可以是数据为空或者加载数据出错时，表明没有数据
 */
public class EmptyView extends FrameLayout implements View.OnClickListener {

	private ImageView mImgError;
	private TextView mTvContent;
	private ProgressBar mPbBar;
	private OnReloadDataListener mReloadListener;
	/**
	 * -1 means no custom image; once set, both no-argument and message forms of showEmpty prefer
	 * it, but only while the network is connected.
	 */
	private int imageRescoure = -1;

	public EmptyView(Context context) {
		super(context);
		init();
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The layout is inflated with a null parent and then added, so the frame supplies its layout
	 * params. Image and text start hidden; the progress bar keeps whatever visibility the layout
	 * file gives it.
	 */
	private void init() {
		/**
		 * 删除所有子控件
		 */
		removeAllViews();
		/**
		 * 根据布局加载控件
		 */
		View mRoot = LayoutInflater.from(getContext()).inflate(
				R.layout.data_loading_view, null);
		mImgError = (ImageView) mRoot.findViewById(R.id.img_error);
		mImgError.setVisibility(View.GONE);
		mTvContent = (TextView) mRoot.findViewById(R.id.tv_content);
		mTvContent.setVisibility(View.GONE);
		mPbBar = (ProgressBar) mRoot.findViewById(R.id.pb);

		addView(mRoot);
	}

	// 显示加载界面
	public void showLoading() {
		showLoading(getResources().getString(R.string.empty_view_data_loading));
	}

	// 设置加载消息 ，保存加载文本
	public void showLoading(CharSequence mMsg) {
		if (mPbBar != null) {
			mPbBar.setVisibility(View.VISIBLE);
		}

		if (mImgError != null) {
			mImgError.setVisibility(View.GONE);
		}

		if (mTvContent != null) {
			mTvContent.setVisibility(View.VISIBLE);
			mTvContent.setText(mMsg);
		}
	}

	public void setReloadListener(OnReloadDataListener mReloadDataListener) {
		if (mReloadListener != null) {
			mReloadListener = null;
		}
		// Any earlier listener is simply replaced; passing null leaves image clicks with no
		// effect.
		mReloadListener = mReloadDataListener;
	}

	// 显示网络出错信息
	public void showError() {
		showEmpty(R.drawable.warning,
				getResources().getString(R.string.empty_view_data_error));
		// This must run after showEmpty, which always tags the image as EMPTY; overwriting the tag
		// here makes a later click report ERROR instead.
		if (mImgError != null) {
			mImgError.setTag(Integer
					.valueOf(Constant.EMPTYVIEW_TYPE_ERROR));
		}
	}

	// 显示数据为空的信息
	public void showEmpty() {

		// With a custom image set and a connection, the custom image is paired with the error
		// string rather than the empty-data string.
		if (imageRescoure != -1 && Utils.isNetworkConnected(getContext())) {
			showEmpty(imageRescoure, getResources().getString(
					R.string.empty_view_data_error));

		} else {

			showEmpty(R.drawable.iv_not_has_data,
					getResources().getString(R.string.empty_view_data_empty));
		}
	}

	// 显示指定的提示信息
	public void showEmpty(CharSequence mMsg) {

		// In this branch the caller's message is dropped and the error string is shown instead.
		if (imageRescoure != -1 && Utils.isNetworkConnected(getContext())) {
			showEmpty(imageRescoure, getResources().getString(
					R.string.empty_view_data_error));

		} else {

			showEmpty(R.drawable.warning, mMsg);
		}
	}

	// 显示指定的图片和提示信息
	public void showEmpty(int mEmptyDrawableResId, CharSequence mMsg) {
		if (mPbBar != null) {
			mPbBar.setVisibility(View.GONE);
		}

		if (mImgError != null) {
			mImgError.setVisibility(View.VISIBLE);
			mImgError.setImageResource(mEmptyDrawableResId);
			// The image becomes the click target only in this state; showLoading hides it, so it
			// cannot be tapped while loading.
			mImgError.setOnClickListener(this);
			mImgError.setTag(Integer
					.valueOf(Constant.EMPTYVIEW_TYPE_EMPTY));
		}

		if (mTvContent != null) {
			mTvContent.setVisibility(View.VISIBLE);
			mTvContent.setText(mMsg);
		}
	}

	// 释放资源
	public void releaseResource() {
		// Every show method checks its views for null, and onClick compares against the now-null
		// image field, so the view stays inert afterwards.
		mReloadListener = null;
		mImgError = null;
		mTvContent = null;
		mPbBar = null;
	}

	// 重写onClick方法
	@Override
	public void onClick(View v) {
		// The instanceof check guards the unboxing cast, so a click on an untagged image is
		// ignored.
		if (v == mImgError && mReloadListener != null
				&& v.getTag() instanceof Integer) {
			mReloadListener.onReload((Integer) v.getTag());
		}
	}

	// 设置重新加载数据
	public interface OnReloadDataListener {
		void onReload(int type);
	}

	public int getImageRescoure() {
		return imageRescoure;
	}

	public void setImageRescoure(int imageRescoure) {
		this.imageRescoure = imageRescoure;
	}

}
