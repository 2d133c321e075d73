/*
 * Checks whether a newer client version exists while a cancelable progress dialog is on screen.
 * The first onResume sends one request, and isDataLoading stops a second one. A null result or a
 * ConnectionException dismisses the dialog and shows a toast. Otherwise renderView packs the
 * update details into the host activity's intent and reports through UpdateInterface, if the host
 * implements it. onDestroy cancels pending requests for the activity and closes the dialog.
 */
package com.galvovex.poetry.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import com.galvovex.poetry.ConfigManager;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.UpdateAPI;
import com.galvovex.poetry.api.entity.UpdateInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.async.core.FounderAsyncClient;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.net.ConnectionException;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.ToastUtil;

/**
 * 检测版本更新。
 *
 */
public class UpdateCheckDialogFragment extends DialogFragment {
    private static String TAG_VC = "updapte";

    /**
     * Implemented by the host activity to receive the result.
     */
    public interface UpdateInterface {

        /**
         * 回调方法。
         *
         * @param isNeedUpate 是否需要升级。true：需要，false：不需要。
         */
        public void onNeedUpadte(boolean isNeedUpate);
    }

    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reset each time the dialog is built, so the next onResume sends a fresh request.
        isDataLoading = false;
        dialog = ProgressDialog.show(getActivity(), "", "数据加载中...", true, true);
        // Back-cancel is the only way to cancel, since outside touches are disabled below; it
        // closes both the progress dialog and this fragment.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Keeps later onResume calls from sending a second request while this fragment lives.
     */
    boolean isDataLoading = false;

    @Override
    public void onResume() {
        super.onResume();
        if (!isDataLoading) {
            isDataLoading = true;
            requestUpdateInfo();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending client requests tied to this activity, so no callback fires after
        // destruction.
        FounderAsyncClient.cancel(getActivity(), true);
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }

    /**
     * Dismisses first and then notifies; a host that doesn't implement UpdateInterface never hears
     * the result.
     */
    private void onHttpResult(boolean isNeedUpadte) {
        dismiss();
        if (getActivity() instanceof UpdateInterface) {
            ((UpdateInterface) getActivity()).onNeedUpadte(isNeedUpadte);
        }
    }

    private void onNetError() {
        dismiss();
        ToastUtil.ToastShort(getActivity(), R.string.no_net);
    }

    private void requestUpdateInfo() {
        ConfigManager mConfigureManager = new ConfigManager(getActivity());
        // 获取客户端名字。
        String clientVersion = mConfigureManager.getClientName();
        // With no connection, a toast is shown and the progress dialog stays open until the user
        // cancels it.
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            UpdateAPI mUpdateApi = new UpdateAPI();
            mUpdateApi.checkUpdate(getActivity(), clientVersion, new RequestListener<UpdateInfo>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(AsyncResult<UpdateInfo> mResult) {
                    // A missing result and a connection failure are both handled as a network
                    // error.
                    if (mResult == null || mResult.getE() instanceof ConnectionException) {
                        // 网络错误。
                        onNetError();
                    } else {
                        // An unsuccessful result reports false, but renderView still runs
                        // afterwards with whatever object the result holds.
                        if (!mResult.isSuccess()) {
                            // 服务器返回错误。
                            onHttpResult(false);
                        }
                        renderView(mResult.getObj());
                    }
                }
            });
        }
    }

    /**
     * Does nothing for null data, so no callback is made from here.
     */
    private void renderView(UpdateInfo data) {
        if (data != null) {
            String versionTitle = data.getTitle();
            Log.d("versionTitle =" + versionTitle);
            String mUpgradeUrl = data.getDownloadUrl();
            int mUpgradeType = data.getUpdateType();
            // Puts the tip string in front of the server text, then turns every "{$crlf$}" marker
            // into a newline; "a{$crlf$}b" becomes two lines.
            String info = getActivity().getString(R.string.z_force_update_tip) + data.getInfo();
            info = info.replace("{$crlf$}", "\n");
            Log.d(TAG_VC, "----- upgrade type = " + mUpgradeType + " info = " + info);
            Intent mIntent = new Intent();
            mIntent.putExtra("updatetype", mUpgradeType);
            mIntent.putExtra("updatetitle", versionTitle);
            mIntent.putExtra("updateurl", mUpgradeUrl);
            mIntent.putExtra("updateinfo", info);
            // Replaces the activity's intent, so the host reads "updatetype", "updatetitle",
            // "updateurl" and "updateinfo" from getIntent() once notified.
            getActivity().setIntent(mIntent);
            onHttpResult(true);
        }
    }
}
