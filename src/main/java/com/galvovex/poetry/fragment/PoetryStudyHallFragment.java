/*
 * Loads a paged list of news column items for the cid category from url, and starts the first load
 * only once the fragment is visible. onActivityCreated calls setUserVisibleHint(true), which loads
 * page curPage only if the fragment is visible, has not loaded yet and list is still null; the
 * base class then calls loadMore for later pages. initAdapter stores each page in list, creates a
 * ShiCiZiXiuKeAdapter on the first result and otherwise appends. Taps open QuestionAnswerActivity
 * only when the network check passes.
 */
package com.galvovex.poetry.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.QuestionAnswerActivity;
import com.galvovex.poetry.adapters.ShiCiZiXiuKeAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.api.entity.NewsColumnListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.Common;

import java.util.List;

public class PoetryStudyHallFragment extends BaseHttpRefreshLoadMoreListFragment<NewsColumnInfo, NewsColumnListInfo> {

    private final int pageSize = 20;
    private String url;
    private String cId;
    /**
     * The last page number requested; it starts at 1 and is updated by loadMore.
     */
    private int curPage = 1;
    /**
     * Holds only the most recent page, not all rows. Once it is non-null, setUserVisibleHint skips
     * loading and onResume refreshes the adapter.
     */
    List<NewsColumnInfo> list;
    public PoetryStudyHallFragment() {
    }

    /**
     * Makes the lazy first load fire once even if setUserVisibleHint(true) arrives repeatedly.
     */
    private boolean mHasLoadedOnce = false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
            // If the fragment is not yet visible at this point, nothing loads here, and a later
            // setUserVisibleHint(true) from the host starts the load.
            setUserVisibleHint(true);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // All four conditions must hold. For example, a second visible call after mHasLoadedOnce
        // became true does nothing.
        if(isVisible() && isVisibleToUser && !mHasLoadedOnce && list == null){
            mHasLoadedOnce = true;
            loadMore(curPage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        cId = bundle.getString("cid");
        url = bundle.getString("url");
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("onResume"+getArguments().getString("cid"));
        // The adapter exists only after data has loaded, so the refresh on return from
        // QuestionAnswerActivity is guarded by list.
        if(list != null)getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Uses Common.checkNetWorkState here, while loading uses NetUtil.
        if (Common.checkNetWorkState(getActivity().getApplicationContext())) {
            NewsColumnInfo itemNews = (NewsColumnInfo) arg0.getAdapter().getItem(arg2);
            Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
            intent.setData(Uri.parse(itemNews.getHref()));
            intent.putExtra("poetryTitle", itemNews.getTitle());
            startActivity(intent);
        }else {
            Toast.makeText(getActivity(), getActivity().getText(R.string.no_network_hint), Toast.LENGTH_LONG).show();
        }

    }
    public void loadPoetryStudyData(int cur_page) {
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            ShiciAPI api = new ShiciAPI();
            // Sends cId as the category together with a page size of 20.
            api.getNewsColumns(getActivity(), url, pageSize, cur_page, cId, this);
        }
    }

    @Override
    public void loadMore(int cur_page) {
        curPage = cur_page;
        loadPoetryStudyData(curPage);
    }

    @Override
    public void initAdapter(AsyncResult<NewsColumnListInfo> result) {
        NewsColumnListInfo listInfo = result.getObj();
        if (listInfo == null) {
            Log.w("The TemplateColumnListInfo is null.");
            return;
        } else {
            list = listInfo.getmList();
            if (getAdapter() == null) {
                setAdapter(new ShiCiZiXiuKeAdapter(getActivity(), list));
            } else {
                if(list != null){
                    // Passes true as addData's second argument, where the other fragments pass
                    // false.
                    getAdapter().addData(list, true);
                    getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Removes later entries whose id equals an earlier one. j runs from the end down, so a removal
     * never shifts an index still to be visited. For example, ids [5,3,5,5] with i=0 remove index
     * 3 and then index 2, leaving [5,3].
     */
    public void removeDuplicate(List list) {
        if(list !=null && list.size() > 0){
            for (int i = 0; i < list.size() - 1; i++) {
                for (int j = list.size() - 1; j > i; j--) {
                    if (((NewsColumnInfo)list.get(j)).getId() == ((NewsColumnInfo)list.get(i)).getId()) {
                        list.remove(j);
                    }
                }
            }
        }

    }

    @Override
    public int getTotalSererCount(AsyncResult<NewsColumnListInfo> result) {
        NewsColumnListInfo listInfo = result.getObj();
        int serverCount = 0;
        if (listInfo != null) {
            // The server's total number is returned, or 0 for a null body.
            serverCount = listInfo.getTotalNumber();
        }
        return serverCount;
    }
}
