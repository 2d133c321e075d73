/*
 * Abstract base for plain activities. onCreate runs the BaseUI hooks addActivity and initView,
 * then builds a loading dialog and placeholder views, then runs setListener and setOthers. If any
 * of these steps throws, the activity is closed. Every touch passes through dispatchTouchEvent,
 * which drops a press that lands within 500 ms of the last accepted one; that timestamp is shared
 * by all instances.
 */
package com.mitano.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitano.Interface.BaseUI;
import com.mitano.dialog.LoadingDialog;
import com.galvovex.poetry.R;
import com.galvovex.poetry.widget.EmptyView;

public abstract class BaseActivity extends Activity implements BaseUI {
    protected static final String TAG = "BaseActivity";

    private LoadingDialog mLoadingDialog;
    protected EmptyView mEmptyView;
    protected ImageView NoDataView;

    /**
     * Read only after initView has run; when false, neither placeholder view is created.
     */
    Boolean isShowEmptyView = true;//是否显示空界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            addActivity();
            // initView runs before the null checks below, so a placeholder that a subclass assigns
            // here is kept rather than replaced.
            initView();

            if (mLoadingDialog == null) {
                // The dialog does not exist while initView runs, so a showLoading call made there
                // does nothing.
                mLoadingDialog = new LoadingDialog(this);
            }

            if (mEmptyView == null && isShowEmptyView) {
                mEmptyView = new EmptyView(this);
                mEmptyView.showLoading();
            }

            if (NoDataView == null && isShowEmptyView) {
                NoDataView = new ImageView(this);
                NoDataView.setImageResource(R.drawable.iv_not_has_data);
                NoDataView.setPadding(200, 0, 200, 200);
            }

            setListener();
            setOthers();

        } catch (Exception e) {
            e.printStackTrace();
            // An exception from any hook closes the screen instead of leaving it half set up; the
            // stack trace is only printed.
            finish();
        }
    }

    /**
     * 弹出提示
     *
     * @param msg
     */
    public void toastMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示等待对话框
     */
    public void showLoading() {
        try {
            if (mLoadingDialog != null && !isFinishing() && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏等待对话框
     */
    public final void dismissLoading() {
        try {
            if (mLoadingDialog != null && !isFinishing() && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecked cast to whatever type the call site expects: a mismatched type fails with
     * ClassCastException there, and a missing id yields null.
     */
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected <T extends View> T findView(int id, View header) {
        return (T) header.findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Returning true consumes the down event, so no view sees the press start.
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Static, so one timestamp serves every instance and every caller of isFastDoubleClick; it
     * starts at 0, so the first press always passes.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: presses at 1000, 1400 and 1600 ms. 1400 is rejected (gap 400) and leaves the
        // timestamp at 1000, so 1600 is measured from 1000 (gap 600) and accepted.
        if (timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        try {
            View view = getCurrentFocus();
            // Without a focused view there is no window token to pass, so nothing happens.
            if (view != null) {
                IBinder binder = view.getWindowToken();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binder,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
