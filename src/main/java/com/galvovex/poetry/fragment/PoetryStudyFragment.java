/*
 * Plain ListFragment that fetches one page of up to 20 news column items from the url argument and
 * shows them with ShiCiZiXiuKeAdapter. A tap opens QuestionAnswerActivity with the item's href as
 * data. The request is sent from onCreateView, so each time the view is created a new request goes
 * out. The result's onFinish then installs a fresh adapter, and there is no paging beyond page 1.
 */
package com.galvovex.poetry.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.activities.QuestionAnswerActivity;
import com.galvovex.poetry.adapters.ShiCiZiXiuKeAdapter;
import com.galvovex.poetry.api.ShiciAPI;
import com.galvovex.poetry.api.entity.NewsColumnInfo;
import com.galvovex.poetry.api.entity.NewsColumnListInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.LoadDataBaseRequest;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.util.NetUtil;

import java.util.List;

public class PoetryStudyFragment extends ListFragment {

    /**
     * Set by newInstance and read again from the arguments in onCreate; it stays null when there
     * are no arguments.
     */
    private String mUrl = null;
    private int pageSize = 20;

    public PoetryStudyFragment() {
    }

    public static PoetryStudyFragment newInstance(String mUrl) {
        PoetryStudyFragment fragment = new PoetryStudyFragment();
        fragment.mUrl = mUrl;
        Bundle args = new Bundle();
        args.putString("url", mUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // As a ListFragment with a custom view, the inflated layout must contain a ListView with
        // the id android.R.id.list.
        View v = inflater.inflate(R.layout.fagment_shicizixiuke, container, false);

        // The request starts before the view is returned, and the list adapter is set later from
        // the onFinish callback.
        loadTemplateColumn(mUrl);
        return v;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The adapter is null until the first successful result arrives, so earlier taps are
        // ignored.
        ShiCiZiXiuKeAdapter adapter = (ShiCiZiXiuKeAdapter) getListAdapter();
        if (adapter != null) {
            NewsColumnInfo itemNews = adapter.getItem(position);
            Intent intent = new Intent(getActivity(), QuestionAnswerActivity.class);
            intent.setData(Uri.parse(itemNews.getHref()));
            startActivity(intent);
        }
    }

    /**
     * 加载专栏分类
     */
    private void loadTemplateColumn(String url) {
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(getActivity(), "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            ShiciAPI api = new ShiciAPI();
            // Requests page 1 with a page size of pageSize.
            api.getNewsColumns(getActivity(), url, pageSize, 1, null, new LoadDataBaseRequest<NewsColumnListInfo>(getActivity(), true, "") {
                @Override
                public void onFinish(AsyncResult<NewsColumnListInfo> result) {
                    super.onFinish(result);

                    // Only successful refresh results are used. A null body or an empty list is
                    // logged and leaves the current list as it was.
                    if (result != null && result.isSuccess()) {
                        if (result.isRefresh()) {
                            NewsColumnListInfo listInfo = result.getObj();
                            if (listInfo == null) {
                                Log.w("The TemplateColumnListInfo is null.");
                                return;
                            }
                            List<NewsColumnInfo> list = listInfo.getmList();
                            if (list == null || list.size() <= 0) {
                                Log.e("The size of the list is not valid.");
                                return;
                            } else {
                                // Each new list gets an adapter of its own, replacing any adapter already set.
                                ShiCiZiXiuKeAdapter adapter = new ShiCiZiXiuKeAdapter(getActivity(), list);
                                setListAdapter(adapter);
                                if(list != null)adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }
}
