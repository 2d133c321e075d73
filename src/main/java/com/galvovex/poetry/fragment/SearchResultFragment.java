/*
 * Shows search results as a paged list and picks its display mode from the arguments bundle.
 * onCreate copies the query fields out of the bundle. Each loadMore call sends one page request
 * through MatchPlatFormAPI, with this fragment as listener. initAdapter builds the adapter on the
 * first result and appends later pages to it. The isEvent flag chooses the empty image, the
 * adapter class and whether rows react to taps. A tapped item is kept in info so that onResume can
 * copy a vote count back into it after the detail screen closes.
 */
package com.galvovex.poetry.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.SeedWorksDetailActivity;
import com.galvovex.poetry.adapters.MyWorkInfoAdapter;
import com.galvovex.poetry.adapters.SeedsInfoAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.MyProductInfo;
import com.galvovex.poetry.api.entity.MyProductListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.ToastUtil;

import java.util.List;

public class SearchResultFragment extends BaseHttpRefreshLoadMoreListFragment<MyProductInfo, MyProductListInfo> {
    public String type_id;

    /**
     * Sent as the string "10" with every page request.
     */
    private final int pageSize = 10;
    private String typeId;
    MyProductInfo info;

    private String userId;
    private boolean isEvent = true;
    private String href;
    private String vote;
    private String key_word;
    private String type;

    private String typeid;
    private String search_scop;
    String tempYoung;
    /**
     * Stays 0 unless the "is_young" argument holds a number.
     */
    private int is_young;

    public static SearchResultFragment newInstance(String userId, String typeId) {
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.typeId = typeId;
        fragment.userId = userId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getArguments().getString("typeId");
        userId = getArguments().getString("userId");
        isEvent = getArguments().getBoolean("is_myevent");
        href = getArguments().getString("race_href");
        type_id = getArguments().getString("type_id");
        System.out.println("type_id : " + type_id + "   typeId:" + typeId);
        vote = getArguments().getString("vote");
        key_word = getArguments().getString("key_word");
        type = getArguments().getString("type");
        typeid = getArguments().getString("typeid");
        search_scop = getArguments().getString("search_scop");
        tempYoung = getArguments().getString("is_young");
        // Skips a null, empty or literal "null" argument, so "1" gives 1 and "null" leaves 0; any
        // other non-numeric text makes parseInt throw NumberFormatException.
        if (tempYoung != null && !"".equals(tempYoung) && !"null".equalsIgnoreCase(tempYoung)) {
            is_young = Integer.parseInt(tempYoung);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isEvent) {
            getmEmptyView().setImageRescoure(R.drawable.iv_empty_match_info);
        } else {
            getmEmptyView().setImageRescoure(R.drawable.iv_empty_no_point_peom);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Only the non-event list opens a detail screen; in event mode, taps do nothing here.
        if (!isEvent) {
            // Kept in a field so onResume can write the vote count from the detail screen back
            // into this same row.
            info = (MyProductInfo) ((Adapter) arg0.getAdapter()).getItem(position);
            Intent intent = new Intent(getActivity(), SeedWorksDetailActivity.class);
            intent.putExtra("wid", info.getId());
            intent.putExtra("type_id", type_id);
            intent.putExtra("vote_num", info.getVote_count());
            intent.putExtra("vote", vote);
            startActivity(intent);
        }
    }

    public void showToastTip(int total) {

    }

    public void loadMyEventData(int mCurrentPage) {
        // With no connection, only a toast is shown and no request is sent.
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            //search_scop 搜索范围
            MatchPlatFormAPI matchPlatFormAPI = new MatchPlatFormAPI();
            // Page size and page number travel as strings, so page 2 sends "10" and "2".
            matchPlatFormAPI.loadSearchData(getActivity(),key_word, type,typeid,is_young,search_scop, pageSize + "", mCurrentPage + "", this);
        }
    }

    @Override
    public void loadMore(int mCurrentPage) {
        loadMyEventData(mCurrentPage);
    }

    @Override
    public void initAdapter(AsyncResult<MyProductListInfo> mAsyncResult) {
        MyProductListInfo data = mAsyncResult.getObj();
        if (data == null) {
            Log.w("The TemplateColumnListInfo is null.");
        } else {
            List<MyProductInfo> datas = data.getmList();
            if (getAdapter() == null) {
                ListView listView = getContentListView();
                if (getActivity() != null && listView != null) {
                    listView.setDivider(getActivity().getResources().getDrawable(R.drawable.newline));
                }
                // Event-mode rows get a fully transparent selector (colour 0) and the list is made
                // non-clickable, so taps give no highlight.
                if (isEvent) {
                    listView.setSelector(new ColorDrawable(0));
                    listView.setClickable(false);
                    setAdapter(new MyWorkInfoAdapter(getActivity(), datas));
                } else {
                    setAdapter(new SeedsInfoAdapter(getActivity(), datas,search_scop));
                }
            } else {
                // A null list is skipped only on this append path; on the first result it goes
                // straight into the adapter constructor.
                if (datas != null)
                    getAdapter().addData(datas, false);
            }
        }
    }

    @Override
    public int getTotalSererCount(AsyncResult<MyProductListInfo> mAsyncResultData) {
        MyProductListInfo data = mAsyncResultData.getObj();
        int totalCount = 0;
        if (data != null) {
            if (data.getCount() == 0 && isEvent && getAdapter() == null && getActivity() != null) {
                ToastUtil.ToastShort(getActivity(), getActivity().getResources().getString(R.string.my_event_no_info));
            }
            totalCount = data.getCount();
        } else {
            if (isEvent && getAdapter() == null && getActivity() != null) {
                ToastUtil.ToastShort(getActivity(), getActivity().getResources().getString(R.string.my_event_no_info));
            }
        }
        return totalCount;
    }

    @Override
    public void onResume() {
        super.onResume();
        // info is set only by a tap, so this runs only after a detail screen was opened. The
        // adapter already exists by then, because the item came from it.
        if (info != null) {
            // Reads the static vote_num of the detail activity as a string, then invalidates the
            // list so the row redraws with the new count.
            info.setVote_count(SeedWorksDetailActivity.vote_num + "");
            getAdapter().notifyDataSetInvalidated();
        }

    }
}
