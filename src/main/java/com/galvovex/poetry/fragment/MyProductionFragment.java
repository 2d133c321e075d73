/*
 * Lists the signed-in user's productions page by page through MatchPlatFormAPI, using the user id
 * that onCreate reads from UserSqlManager. loadMore shows a dialog and sends the request with this
 * fragment as the callback. initAdapter builds a MyProductionAdapter on the first result and
 * appends later pages, while getTotalSererCount passes the server count back. A comment count
 * returned from a screen started with request code 1003 is pushed into the matching row, and
 * onDestroy releases the SQL manager and closes the dialog.
 */
package com.galvovex.poetry.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.MyProductionAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.DaYouInfo;
import com.galvovex.poetry.api.entity.DaYouListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;

import java.sql.SQLException;
import java.util.List;

public class MyProductionFragment extends BaseHttpRefreshLoadMoreListFragment<DaYouInfo, DaYouListInfo> {

    private UserSqlManager sqlManager = null;
    private String mUserId = null;

    public MyProductionFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1003 and RESULT_OK are handled, and an empty poetry id is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            String poetryId = data.getStringExtra(Constant.INTENT_POETRY_ID);
            // The size falls back to 0 when the extra is absent.
            int size = data.getIntExtra(Constant.INTENT_SIZE, 0);
            if (!TextUtils.isEmpty(poetryId)) {
                updateCommentSize(poetryId, size);
            }
        }
    }

    public void updateCommentSize(String poetryId, int size) {
        // instanceof is also false while no adapter exists, so nothing happens before the first
        // page arrives.
        if (getAdapter() instanceof MyProductionAdapter) {
            ((MyProductionAdapter) getAdapter()).updateCommentSize(poetryId, size);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The user id is read before super.onCreate runs. On SQLException, mUserId stays null and
        // null is sent with each request.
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
    public void loadMore(int cur_page) {
        // The dialog is closed at once when offline, and onDestroy closes it again.
        showDialog();
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
            onCancelDialog();
        } else {
            MatchPlatFormAPI api = new MatchPlatFormAPI();
            api.getMacthUserProduction(getActivity(), cur_page, mUserId, this);
        }
    }

    @Override
    public void initAdapter(AsyncResult<DaYouListInfo> result) {
        DaYouListInfo listInfo = result.getObj();

        if (listInfo == null) {
            Log.w("The TemplateColumnListInfo is null.");
            return;
        } else {
            List<DaYouInfo> list = listInfo.getmList();
            // The first result creates the adapter with a transparent divider, and later pages are
            // appended to it.
            if (getAdapter() == null) {
                ListView lv = getContentListView();
                if (getActivity() != null && lv != null) {
                    lv.setDivider(getActivity().getResources().getDrawable(R.drawable.bg_tran));
                }
                setAdapter(new MyProductionAdapter(getActivity(), list));
            } else {// 已有适配器时，将上拉获取的下一页数据追加进去
                getAdapter().addData(list, false);
            }
        }
    }

    @Override
    public int getTotalSererCount(AsyncResult<DaYouListInfo> result) {
        DaYouListInfo listInfo = result.getObj();
        int serverCount = 0;
        if (listInfo != null) {
            // A null body yields a count of 0.
            serverCount = listInfo.getCount();
        }
        return serverCount;
    }

    @Override
    public void onDestroy() {
        // The manager is nulled after Release so that a second onDestroy does not release it
        // twice.
        if (sqlManager != null) {
            sqlManager.Release();
            sqlManager = null;
        }

        onCancelDialog();
        super.onDestroy();
    }
}
