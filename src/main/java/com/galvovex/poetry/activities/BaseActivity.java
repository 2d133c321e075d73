/*
 * Base screen that creates a loading dialog, an EmptyView already in its loading state and a
 * padded "no data" image. It then calls the initUI and initData hooks, in that order. The hooks
 * run inside super.onCreate, so a subclass has no access to fields it sets after calling
 * super.onCreate. showLoading and dismissLoading skip the call when the activity is finishing and
 * swallow any exception.
 */
package com.galvovex.poetry.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import com.mitano.dialog.LoadingDialog;
import com.galvovex.poetry.R;
import com.galvovex.poetry.widget.EmptyView;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity {
	private LoadingDialog mLoadingDialog;

	protected EmptyView mEmptyView;

	protected ImageView NoDataView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The null checks keep existing instances if onCreate runs again on the same object.
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(this);
		}
		if (mEmptyView == null) {
			mEmptyView = new EmptyView(this);
			mEmptyView.showLoading();
		}
		if (NoDataView == null) {
			NoDataView = new ImageView(this);
			NoDataView.setImageResource(R.drawable.iv_not_has_data);
			// The padding is 200 px on the left, right and bottom, and none on top.
			NoDataView.setPadding(200, 0, 200, 200);
		}
		initUI();
		initData();

	}

	protected void initUI() {

	}

	protected void initData() {

	}
	
    /**
     * 左按钮监听
     * @param v
     */
    public void onLeftButtonClick(View v){
    	finish();
    }

	public void showLoading() {
		try {
			// Showing is skipped while finishing or when the dialog is already visible, so
			// repeated calls do not stack.
			if (null != mLoadingDialog && !isFinishing()
					&& !mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Declared final, so subclasses cannot change how the dialog is dismissed.
	 */
	public final void dismissLoading() {
		try {
			if (null != mLoadingDialog && !isFinishing()
					&& mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	  public String htmlToString(String str) {
	    Spanned ss = Html.fromHtml(str);
	    str = ss.toString();
	    // Decoded twice so escaped markup is stripped too, e.g. "&lt;b&gt;x&lt;/b&gt;" becomes
	    // "<b>x</b>" and then "x".
	    str = Html.fromHtml(str).toString();
	    // Surrounding whitespace left after decoding is removed.
	    return str.trim();
	  }
}
