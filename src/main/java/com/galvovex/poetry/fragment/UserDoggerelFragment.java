/*
 * Lists the current user's doggerel works page by page. onCreate reads the user id from the local
 * user database. Each loadMore call shows a dialog and requests one page through ShiciAPI, with
 * this fragment as listener. initAdapter creates the adapter on the first result and appends after
 * that. A tapped row opens the detail screen for a result. A successful return passes the poetry
 * id and size on to updateCommentSize. onDestroy releases the database manager and dismisses the
 * dialog.
 */
package com.galvovex.poetry.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.DoggerelDetailActivity;
import com.galvovex.poetry.adapters.DoggerelInfoAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.DaYouInfo;
import com.galvovex.poetry.api.entity.DaYouListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;

import java.sql.SQLException;
import java.util.List;

public class UserDoggerelFragment extends BaseHttpRefreshLoadMoreListFragment<DaYouInfo, DaYouListInfo> {

    public UserDoggerelFragment() {
        super();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        DaYouInfo item = (DaYouInfo) ((Adapter) arg0.getAdapter()).getItem(arg2);
        if (item != null) {
            Intent intent = new Intent(getActivity(), DoggerelDetailActivity.class);
            intent.putExtra(Constant.INTENT_ID, item.getId());
            intent.putExtra("AUTHOR", item.getmUserMobile());
            // Request code 1003 is matched again in onActivityResult.
            startActivityForResult(intent, 1003);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned intent is read only when both the result code and the request code match.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            String poetryId = data.getStringExtra(Constant.INTENT_POETRY_ID);
            // Defaults to 0 when the detail screen sends no size.
            int size = data.getIntExtra(Constant.INTENT_SIZE, 0);
            // A null or empty id skips the update.
            if (!TextUtils.isEmpty(poetryId)) {
                updateCommentSize(poetryId, size);
            }
        }
    }

    public void updateCommentSize(String poetryId, int size) {
    }

    private UserSqlManager sqlManager = null;
    private String mUserId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The user id is read before super.onCreate runs. If getCurrentUser throws SQLException,
        // mUserId stays null and is sent as-is with each page request.
        sqlManager = new UserSqlManager(getActivity());
        try {
            User curuser = sqlManager.getCurrentUser();
            mUserId = curuser.getUserid();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getmEmptyView().setImageRescoure(R.drawable.iv_empty_no_peom);
    }

    @Override
    public void loadMore(int mCurrentPage) {
        // Shows a dialog before every page request, the first included.
        showDialog();
        ShiciAPI mShiciAPI = new ShiciAPI();
        mShiciAPI.getUserDoggerelList(getActivity(), mCurrentPage, mUserId, this);
    }

    @Override
    public void initAdapter(AsyncResult<DaYouListInfo> mAsyncResult) {
        DaYouListInfo data = mAsyncResult.getObj();
        if (data == null) {
            Log.w("The TemplateColumnListInfo is null.");
        } else {
            List<DaYouInfo> datas = data.getmList();
            // The first result sets a transparent divider and creates the adapter; later results
            // are appended.
            if (getAdapter() == null) {
                ListView listView = getContentListView();
                if (getActivity() != null && listView != null) {
                    listView.setDivider(getActivity().getResources().getDrawable(R.drawable.bg_tran));
                }
                setAdapter(new DoggerelInfoAdapter(getActivity(), datas));
            } else {
                getAdapter().addData(datas, false);
            }

        }
    }

    @Override
    public int getTotalSererCount(AsyncResult<DaYouListInfo> mAsyncResultData) {
        DaYouListInfo data = mAsyncResultData.getObj();
        // Reports 0 when the result carries no object.
        return data == null ? 0 : data.getCount();
    }

    @Override
    public void onDestroy() {
        // Releases the database manager once and clears the reference.
        if (sqlManager != null) {
            sqlManager.Release();
            sqlManager = null;
        }
        super.onDestroy();
        // The dialog is dismissed after super.onDestroy and then cleared.
        destoryDialog();
    }

    private void destoryDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


}
