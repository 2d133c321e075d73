/*
 * Default RequestListener that manages a loading dialog and reports network errors for one
 * request. onStart shows a cancellable ProgressDialog only when loading display is enabled and the
 * context is an Activity that is not finishing. onFinish dismisses the dialog and shows a toast
 * chosen by the ConnectionException message type. It also compares a cached "local" result with a
 * later "net-local" result. When their page info matches, it clears isRefresh so callers can keep
 * the current list. The same instance must receive both results for that comparison to happen.
 */
package com.galvovex.poetry.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.api.entity.PageResultInfo;
import com.galvovex.poetry.net.ConnectionException;

public class LoadDataBaseRequest<T> implements RequestListener<T> {
    public Context mContext;
    /**
     * 是否显示等待框
     */
    boolean isShowLoading = true;
    /**
     * 等待框强制关闭
     */
    public boolean isForceDismiss = false;

    public ProgressDialog dialog;
    public String showLoadingInfo;

    public String flag;
    
    /**
     * Remembers the last successful "local" result so the following "net-local" result on this
     * instance can be compared with it.
     */
    AsyncResult<T> localresult;
    /**
     * Set only when the context is an Activity; while null, no dialog and no toast are ever shown.
     */
    Activity act = null;

    public LoadDataBaseRequest(Context context, String flag) {
        super();
        mContext = context;
        this.flag = flag;
        init();
    }

    public LoadDataBaseRequest(Context context, String showLoadingInfo, String flag) {
        super();
        mContext = context;
        this.showLoadingInfo = showLoadingInfo;
        // A null text turns the dialog off, while an empty string keeps it on and later falls back
        // to the default loading text.
        if (showLoadingInfo == null) {
            this.isShowLoading = false;
        } else {
            this.isShowLoading = true;
        }
        this.flag = flag;
        init();
    }

    public LoadDataBaseRequest(Context context, boolean isShowLoading, String flag) {
        super();
        mContext = context;
        this.isShowLoading = isShowLoading;
        this.flag = flag;
        init();
    }

    public void init() {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof Activity) {
            act = (Activity)mContext;
        }
    }

    @Override
    public void onStart() {
        if (isShowLoading && act != null && !act.isFinishing()) {
            // Dismisses any dialog still open from an earlier start, so repeated starts do not
            // stack dialogs.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            String loadInfo = showLoadingInfo;
            if (TextUtils.isEmpty(loadInfo)) {
                loadInfo = "数据加载中...";
            }
            // onFinish sets this flag and no shown code resets it, so once the instance has
            // finished with the dialog enabled, later onStart calls show no dialog.
            if (!isForceDismiss) {
                // An embedded child activity shows the dialog through its parent activity instead
                // of itself.
                if (act.isChild()) {
                    dialog = ProgressDialog.show(act.getParent(), "", loadInfo, true, true);
                } else {
                    dialog = ProgressDialog.show(mContext, "", loadInfo, true, true);
                }
                // The dialog is cancellable (last argument true), so the back key dismisses it and
                // runs the onCancelDialog hook; touches outside the dialog are ignored, as the
                // following line sets.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        onCancelDialog();
                    }
                });
                dialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    public void onFinish(AsyncResult<T> result) {
        // Same guard as onStart, so the dialog is only touched while the Activity is still alive.
        if (isShowLoading && act != null && !act.isFinishing()) {

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            isForceDismiss = true;
        }
        // 请求错误时
        if (result != null && result.getE() != null) {
            if (result.getE() instanceof ConnectionException) {
                int errolevel = ((ConnectionException)result.getE()).getMsgType();
                // Type 2 shows the network-unavailable text, 4 the unknown-host text, 5 the
                // timeout text, and any other value the generic network text.
                switch (errolevel) {
                    // 网络不可用 提示信息
                    case 2:

                        if (act != null) {
                            Toast.makeText(act, act.getString(com.galvovex.poetry.R.string.net_unavaiable),
                                           Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // 未知的服务器地址 提示信息
                    case 4:
                        if (act != null) {
                            Toast.makeText(act, act.getString(com.galvovex.poetry.R.string.net_unknowhost),
                                           Toast.LENGTH_SHORT).show();
                        }
                        break;

                    // 网络超时 提示信息
                    case 5:
                        if (act != null) {
                            Toast.makeText(act, act.getString(com.galvovex.poetry.R.string.net_timeout),
                                           Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        if (act != null) {
                            Toast.makeText(act, act.getString(com.galvovex.poetry.R.string.net_other),
                                           Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

            }
        }
        // 本地数据和网络数据是否一致
        if (result != null && result.isSuccess && result.localflag != null && result.localflag.equals("local")) {
            localresult = result;
        } else if (result != null && result.isSuccess && result.localflag != null && result.localflag.equals("net-local")) {
            if (result != null && localresult != null && localresult.getObj() instanceof PageResultInfo && result.getObj() instanceof PageResultInfo) {
                PageResultInfo localinfo = (PageResultInfo)localresult.getObj();
                PageResultInfo netinfo = (PageResultInfo)result.getObj();
                if (!TextUtils.isEmpty(localinfo.getLastmodify()) && !TextUtils.isEmpty(netinfo.getLastmodify())) {
                    // 如果有缓存信息，对比缓存信息是否与线上一致，如果一致，不需要覆盖列表
                    if (!"0".equals(localinfo.getLastmodify())) {
                        if (localinfo.equals(netinfo)) {
                            result.setRefresh(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hook run after the user cancels the loading dialog; the default does nothing.
     */
    public void onCancelDialog() {
    }

}
