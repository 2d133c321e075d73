/*
 * Shows the logged-in user's messages in a paged pull-to-refresh list. getDate posts the uid from
 * App with the current page and then advances page. The reply reaches jsonPoem through onGetting
 * with request type 1, and jsonPoem appends the parsed items to list and rebinds the adapter.
 * Pull-down resets to page 1 and clears the list before asking again, while pull-up asks for the
 * next page.
 */
package com.mitano.poetry.space;

import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.NewsAdapter;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.NewsInfo;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NewsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, InternetCallBack {
    private PullToRefreshListView poemlist;
    NewsAdapter adapter = null;
    List<NewsInfo> list = null;
    private int page = 1;

    @Override
    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.space_news);
        poemlist = (PullToRefreshListView) findView(R.id.poemlist);
        poemlist.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void setListener() {
        adapter = new NewsAdapter(null, this);
        poemlist.setAdapter(adapter);
        list = new ArrayList<NewsInfo>();
        // mEmptyView shows while nothing is loaded; jsonPoem may swap it for NoDataView.
        poemlist.setEmptyView(mEmptyView);
        poemlist.setOnRefreshListener(this);
        poemlist.setOnItemClickListener(this);
    }

    @Override
    public void setOthers() {
        getDate();
    }

    @Override
    public void addActivity() {

    }

    private void getDate() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", App.getInstence().getUid());
        params.addBodyParameter("page", page + "");
        // The page advances when the request is sent: after the first call page is 2, so the next
        // pull-up fetches page 2.
        page++;
        InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=get_msg_list", params, 1, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        // The list is emptied and rebound before the request so that stale messages vanish at
        // once.
        list.clear();
        adapter.setListForAdapter(list);
        getDate();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getDate();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onGetting(String result, int type) {
        switch (type) {
            case 1:
                jsonPoem(result);
                break;

        }
    }

    public void onLeftButtonClick(View v) {
        finish();
    }

    private void jsonPoem(String result) {
        try {
            List<NewsInfo> newList = (List<NewsInfo>) JsonPraise.optListData(result.toString(), new TypeToken<List<NewsInfo>>() {
            }.getType(), "list");
            poemlist.onRefreshComplete();
            // A null result on an empty list switches to NoDataView with a no-data message; on a
            // non-empty list it only reports that there is no more data.
            if (newList == null) {
                if (list.size() == 0) {
                    mEmptyView.setVisibility(View.GONE);
                    poemlist.setEmptyView(NoDataView);
                    toastMsg("暂无数据");
                } else {
                    toastMsg("没有更多数据了");
                }
            } else {
                list.addAll(newList);
            }
            adapter.setListForAdapter(list);
        } catch (JSONException e) {
            e.printStackTrace();
            poemlist.onRefreshComplete();
            adapter.setListForAdapter(list);
        }
    }
}
