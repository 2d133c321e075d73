/*
 * Lists a user's product entries page by page in one of two modes chosen by the "is_myevent"
 * argument. In event mode, rows use MyWorkInfoAdapter and cannot be clicked. Otherwise, rows use
 * SeedsInfoAdapter and a tap opens SeedWorksDetailActivity. Arguments are read in onCreate, the
 * base class calls loadMore with a page number, and loadMyEventData sends the request with this
 * fragment as the callback. Results come back through getTotalSererCount and initAdapter, and the
 * tapped item kept in info lets onResume write the detail screen's vote count back into its row.
 */
package com.galvovex.poetry.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.SeedWorksDetailActivity;
import com.galvovex.poetry.adapters.MyWorkInfoAdapter;
import com.galvovex.poetry.adapters.SeedsInfoAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.MyProductInfo;
import com.galvovex.poetry.api.entity.MyProductListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.utils.ToastUtil;

import java.util.List;

public class MyEventFragment extends BaseHttpRefreshLoadMoreListFragment<MyProductInfo, MyProductListInfo> {

    /**
     * newInstance writes this default true into the arguments; a bundle built elsewhere without
     * the "is_myevent" key reads back as false in onCreate.
     */
    private boolean isEvent = true;
    private final int pageSize = 10;
    private String typeId;
    private String userId;
    private String href;
    public int is_young;
    public String type_id;
    private String vote;
    public MyEventFragment() {
    }

    /**
     * The fields are set directly and also copied into the arguments, and onCreate overwrites them
     * from the bundle, so the bundle is what survives recreation. race_href, is_young, type_id and
     * vote are not written here, so they read back as null or 0 unless the caller adds them.
     */
    public static MyEventFragment newInstance(String userId , String typeId) {
        MyEventFragment mFragment = new MyEventFragment();
        mFragment.typeId = typeId;
        mFragment.userId = userId;
        Bundle args = new Bundle();
        args.putString("typeId", typeId);
        args.putString("userId", userId);
        args.putBoolean("is_myevent", mFragment.isEvent);
        mFragment.setArguments(args);

        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeId = getArguments().getString("typeId");
        userId = getArguments().getString("userId");
        isEvent = getArguments().getBoolean("is_myevent");
        href = getArguments().getString("race_href");
        // getInt returns 0 when the "is_young" key is absent, and that 0 is then sent with every
        // request.
        is_young = getArguments().getInt("is_young");
        type_id = getArguments().getString("type_id");
        System.out.println("type_id : "+ type_id + "   typeId:" + typeId);
        vote = getArguments().getString("vote");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isEvent) {
            // The empty-state image depends on the mode, so it is chosen after the base view
            // exists.
            getmEmptyView().setImageRescoure(R.drawable.iv_empty_match_info);
        } else {
            getmEmptyView().setImageRescoure(R.drawable.iv_empty_no_point_peom);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Taps do nothing in event mode, which matches the list being made non-clickable in
        // initAdapter.
        if (isEvent == false) {
            // The tapped item is remembered so that onResume can copy the updated vote count into
            // it after the detail screen closes.
            info = (MyProductInfo) arg0.getAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), SeedWorksDetailActivity.class);
            intent.putExtra("wid", info.getId());
            intent.putExtra("type_id", type_id);
            intent.putExtra("vote_num",info.getVote_count());
            intent.putExtra("vote",vote);
            startActivity(intent);
        }
    }
    public void loadMyEventData(int cur_page) {
        // When offline, only a toast is shown and no request is sent, so no result callback
        // arrives for this page.
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            ShiciAPI api = new ShiciAPI();
                // Page size (10) and page number travel as strings, for example "10" and "2"; this
                // fragment receives the AsyncResult.
                api.getMyProduct(getActivity(), typeId, userId, href, pageSize + "", cur_page + "", this, is_young);

        }
    }

    @Override
    public void loadMore(int cur_page) {
        loadMyEventData(cur_page);
    }

    public void showToastTip(int totalCount) {
    }

    @Override
    public void initAdapter(AsyncResult<MyProductListInfo> result) {
        MyProductListInfo myMatchListInfo = result.getObj();

        if (myMatchListInfo == null) {
            Log.w("The TemplateColumnListInfo is null.");
            return;
        } else {
            List<MyProductInfo> list = myMatchListInfo.getmList();
            // The first result creates the adapter from its list. Later results append their list,
            // and a null list on a later page is skipped.
            if (getAdapter() == null) {
                ListView lv = getContentListView();
                if (getActivity() != null && lv != null) {
                    lv.setDivider(getActivity().getResources().getDrawable(R.drawable.newline));
                }
                // In event mode, a transparent ColorDrawable removes the press highlight and
                // clicks are turned off.
                if (isEvent) {
                    lv.setSelector(new ColorDrawable(0));
                    lv.setClickable(false);
                    setAdapter(new MyWorkInfoAdapter(getActivity(), list));
                } else {
                    setAdapter(new SeedsInfoAdapter(getActivity(), list,type_id));
                }

            } else if (list != null) {
                getAdapter().addData(list, false);
            }
        }
    }

    @Override
    public int getTotalSererCount(AsyncResult<MyProductListInfo> result) {
        MyProductListInfo myMatchListInfo = result.getObj();
        int serverCount = 0;
        if (myMatchListInfo != null) {
            // The "no info" toast appears only on the first load (no adapter yet) in event mode
            // when the server count is 0.
            if (myMatchListInfo.getCount() == 0 && isEvent && getAdapter() == null) {
                if (getActivity() != null) {
                    ToastUtil.ToastShort(getActivity(),
                            getActivity().getResources().getString(R.string.my_event_no_info));
                }
            }
            // The server's total count is returned to the base class whether or not the toast was
            // shown.
            serverCount = myMatchListInfo.getCount();
        } else {
            // A null body on the first load in event mode also shows the toast, and the count
            // stays 0.
            if (isEvent && getAdapter() == null) {
                if (getActivity() != null) {
                    ToastUtil.ToastShort(getActivity(),
                            getActivity().getResources().getString(R.string.my_event_no_info));
                }
            }
        }
        return serverCount;
    }
    MyProductInfo info;
    @Override
    public void onResume() {
        super.onResume();
        // info is set only by a tap in non-event mode, so this runs only after a detail screen was
        // opened. The static SeedWorksDetailActivity.vote_num is stored as text, so 7 becomes "7".
        if (info != null) {
            info.setVote_count(""+SeedWorksDetailActivity.vote_num);

            getAdapter().notifyDataSetInvalidated();
        }
    }
}
