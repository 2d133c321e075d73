/*
 * Shows a paged list of news column items fetched from the href given to newInstance, and opens
 * each tapped item in WebViewActivity. Only href is stored in the arguments and read back in
 * onCreate; typeId, userId and newsHistoryHref live only on the instance. loadMore calls
 * loadMyEventData, which calls ShiciAPI.getNewsColumns with this fragment as the callback.
 * initAdapter creates a ShiCiZiXiuKeAdapter on the first result and appends later pages.
 * getTotalSererCount returns the server total and shows a "no data" toast when the first load is
 * empty.
 */
package com.galvovex.poetry.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.WebViewActivity;
import com.galvovex.poetry.adapters.ShiCiZiXiuKeAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.api.entity.NewsColumnListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.ToastUtil;

import java.util.List;

public class NewsHistoryFragment extends BaseHttpRefreshLoadMoreListFragment<NewsColumnInfo, NewsColumnListInfo> {

    /**
     * Nothing in this class changes the flag, so it stays true and the empty-data toasts depend
     * only on the adapter and the activity.
     */
    private boolean isEvent = true;
    private final int pageSize = 10;
    private String typeId;
    private String userId;
    private String href;
    private int is_young;
    private String type_id;
    private String newsHistoryHref;
    public NewsHistoryFragment(){
    }

    /**
     * Only href goes into the bundle, so it is the only value onCreate restores when the system
     * recreates the fragment.
     */
    public static NewsHistoryFragment newInstance(String userId , String typeId, String newsHistoryHref) {
        NewsHistoryFragment mFragment = new NewsHistoryFragment();
        mFragment.typeId = typeId;
        mFragment.userId = userId;
        mFragment.newsHistoryHref = newsHistoryHref;
        Bundle args = new Bundle();
        args.putString("href", newsHistoryHref);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        href = getArguments().getString("href");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getmEmptyView().setImageRescoure(R.drawable.iv_not_has_data);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // The item's href becomes the intent data. The fixed extras flag "1", "jdt" and launchtype
        // 2 are sent together with the item's id and subtitle.
        info = (NewsColumnInfo) arg0.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.setData(Uri.parse(info.getHref()));
        intent.putExtra("flag", "1");
        intent.putExtra("jdt", "jdt");
        intent.putExtra("launchtype", 2);
        intent.putExtra(Constant.INTENT_ID, info.getId());
        intent.putExtra(Constant.INTENT_SUBTITLE, info.getSubtitle());
        startActivity(intent);

    }
    public void loadMyEventData(int cur_page) {
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            ShiciAPI api = new ShiciAPI();
            // Requests pages of 10 and passes null as the category id, where
            // PoetryStudyHallFragment passes its cid.
            api.getNewsColumns(getActivity(), href, pageSize, cur_page, null, this);
        }
    }

    @Override
    public void loadMore(int cur_page) {
        loadMyEventData(cur_page);
    }

    public void showToastTip(int totalCount) {
    }

    @Override
    public void initAdapter(AsyncResult<NewsColumnListInfo> result) {
        NewsColumnListInfo myMatchListInfo = result.getObj();

        if (myMatchListInfo == null) {
            Log.w("The TemplateColumnListInfo is null.");
            return;
        } else {
            List<NewsColumnInfo> list = myMatchListInfo.getmList();
            // The first result creates the adapter with a newline divider, and later non-null
            // pages are appended.
            if (getAdapter() == null) {
                ListView lv = getContentListView();
                if (getActivity() != null && lv != null) {
                    lv.setDivider(getActivity().getResources().getDrawable(R.drawable.newline));
                }
                setAdapter(new ShiCiZiXiuKeAdapter(getActivity(), list));

            } else if (list != null) {
                getAdapter().addData(list, false);
            }
        }
    }

    @Override
    public int getTotalSererCount(AsyncResult<NewsColumnListInfo> result) {
        NewsColumnListInfo myMatchListInfo = result.getObj();
        int serverCount = 0;
        if (myMatchListInfo != null) {
            // The "no data" toast appears only when the first page reports a total of 0 and no
            // adapter exists yet.
            if (myMatchListInfo.getTotalNumber() == 0 && isEvent && getAdapter() == null) {
                if (getActivity() != null) {
                    ToastUtil.ToastShort(getActivity(),
                            "暂无数据");
                }
            }
            serverCount = myMatchListInfo.getTotalNumber();
        }else {
            // A null body on the first load also shows the toast, and 0 is returned.
            if (isEvent && getAdapter() == null && getActivity() != null) {
                ToastUtil.ToastShort(getActivity(),
                        "暂无数据");
            }
        }

        return serverCount;
    }

    NewsColumnInfo info;
}
