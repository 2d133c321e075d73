/*
 * Abstract base for support-library activities that host fragments. onCreate runs addActivity and
 * initView, creates the loading dialog, then runs setListener and setOthers, and finishes the
 * activity if any step throws. Unlike BaseActivity, it builds no placeholder views and does not
 * filter fast touches.
 */
package com.mitano.basic;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mitano.Interface.BaseUI;
import com.mitano.dialog.LoadingDialog;

public abstract class BaseFragmentActivity extends FragmentActivity implements BaseUI {
    /**
     * Same tag text as BaseActivity, so log lines from both bases cannot be told apart by tag.
     */
    protected static final String TAG = "BaseActivity";

    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            addActivity();
            initView();

            // Created only after initView, so a showLoading call from initView finds a null dialog
            // and does nothing.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }

            setListener();
            setOthers();

        } catch (Exception e) {
            e.printStackTrace();
            // A failing hook closes the screen; the trace is only printed.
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
    protected final void dismissLoading() {
        try {
            // Not dismissed once the activity is finishing. Being final, subclasses cannot
            // override this method.
            if (mLoadingDialog != null && !isFinishing() && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        try {
            View view = getCurrentFocus();
            // Without a focused view there is no window token, so nothing is done; HIDE_NOT_ALWAYS
            // leaves open a keyboard that was shown with SHOW_FORCED.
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
