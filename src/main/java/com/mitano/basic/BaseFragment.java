/*
 * Abstract base for support-library fragments. onCreate builds a loading dialog and, unless
 * isShowEmptyView is false, an EmptyView already in its loading state plus a no-data image, all
 * bound to the host activity. Subclasses call showLoading and dismissLoading around their work.
 */
package com.mitano.basic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mitano.dialog.LoadingDialog;
import com.galvovex.poetry.R;
import com.galvovex.poetry.widget.EmptyView;

public abstract class BaseFragment extends Fragment {
    protected static final String TAG = "BaseFragment";
    protected boolean isCurrentViewShow;
    private LoadingDialog loading = null;
    protected ImageView NoDataView;
    protected EmptyView mEmptyView;

    Boolean isShowEmptyView = true;//是否显示空界面

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (loading == null) {
            // The fragment is attached by the time onCreate runs, so getActivity() supplies the
            // host context here.
            loading = new LoadingDialog(getActivity());
        }

        if (mEmptyView == null && isShowEmptyView) {
            mEmptyView = new EmptyView(getActivity());
            mEmptyView.showLoading();
        }

        if (NoDataView == null && isShowEmptyView) {
            NoDataView = new ImageView(getActivity());
            NoDataView.setImageResource(R.drawable.iv_not_has_data);
            NoDataView.setPadding(200, 0, 200, 200);
        }
    }


    protected void showLoading() {
        try {
            // Not shown while the fragment is being removed; dismissLoading has no such check, so
            // it still closes the dialog during removal.
            if (loading != null && !isRemoving() && !loading.isShowing()) {
                loading.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecked cast; convertView must be non-null, and a missing id yields null.
     */
    protected <T extends View> T findView(int id, View convertView) {
        return (T) convertView.findViewById(id);
    }

    /**
     * 弹出提示
     *
     * @param msg
     */
    public void toastMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void dismissLoading() {
        try {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
