/*
 * Lists a user's works page by page in a pull-to-refresh list and opens a work's detail on tap.
 * getDate posts the user id, a type of 1 and the current page. The response comes back through
 * onGetting with request type 1 to jsonPoem, which appends the parsed items to list and rebinds
 * the adapter. Pulling down resets paging and clears the list, while pulling up asks for the next
 * page. getDate uses titleView and the adapter from setListener, so setListener must run before
 * setOthers.
 */
package com.mitano.poetry.space;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.adapter.WorksAdapter;
import com.mitano.basic.BaseActivity;
import com.mitano.entity.Zuopin;
import com.mitano.poetry.complete.PoetryDetail;
import com.mitano.poetry.complete.WorksSearch;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.widget.TitleView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyWorks extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, InternetCallBack {
    private PullToRefreshListView poemlist;
    WorksAdapter adapter = null;
    /**
     * Next page to request; getDate sends this value and then advances it.
     */
    private int page = 1;
    List<Zuopin> list = null;
    TitleView titleView;
    private String uid;
    private String name;

    @Override
    public void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myworks);
        poemlist = (PullToRefreshListView) findView(R.id.poemlist);
        poemlist.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public void setListener() {
        adapter = new WorksAdapter(null, this);
        poemlist.setEmptyView(mEmptyView);
        poemlist.setAdapter(adapter);
        // This is the single backing list: every response is appended here, and the whole list is
        // handed back to the adapter.
        list = new ArrayList<Zuopin>();
        poemlist.setOnRefreshListener(this);
        poemlist.setOnItemClickListener(this);
        titleView = (TitleView) findView(R.id.titleView);
    }

    @Override
    public void setOthers() {
        uid = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        getDate();
    }

    @Override
    public void addActivity() {

    }

    private void getDate() {
        RequestParams params = new RequestParams();
        // With an id extra, the works belong to that user and the title names them; without one,
        // the logged-in user's id from App is sent.
        if (uid != null) {
            params.addBodyParameter("uid", uid);
            titleView.setTitle(name + "的作品");

        } else {
            params.addBodyParameter("uid", App.getInstence().getUid());

        }
        params.addBodyParameter("type", "1");
        params.addBodyParameter("page", page + "");
        // The page advances as soon as the request is sent, not when it succeeds: the first call
        // sends page 1 and leaves page at 2, so a pull-up then sends 2.
        page++;
        InternetInterface.request("http://203.0.113.1/index.php?m=Home&c=Api&a=get_mylist", params, 1, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        // Clearing and rebinding before the request empties the screen at once, and the reset to
        // page 1 makes the reply start a fresh list.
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
        // 下拉刷新的头部占第一个位置
        Intent intent = new Intent();
        intent.setClass(this, PoetryDetail.class);
        // Row position 1 maps to list index 0.
        intent.putExtra("title",list.get(position-1).getTitle());
        intent.putExtra("aid",list.get(position-1).getAid());
        startActivity(intent);
    }

    public void onLeftButtonClick(View v) {
        finish();
    }

    public void onRightButtonClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this, WorksSearch.class);
        startActivity(intent);
    }

    @Override
    public void onGetting(String result, int type) {
        switch (type) {
            case 1:
                jsonPoem(result);
                break;

        }
    }

    private void jsonPoem(String result) {
        try {
            List<Zuopin> newList = (List<Zuopin>) JsonPraise.optListData(result.toString(), new TypeToken<List<Zuopin>>() {
            }.getType(), "list");
            poemlist.onRefreshComplete();
            // A null parse result means the page held no items. With nothing loaded yet, the empty
            // view is swapped for NoDataView and a no-data message is shown; otherwise a
            // no-more-data message is shown.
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
            dismissLoading();
        } catch (JSONException e) {
            e.printStackTrace();
            poemlist.onRefreshComplete();
            if (list.size() == 0) {
                mEmptyView.setVisibility(View.GONE);
                poemlist.setEmptyView(NoDataView);
            }
            adapter.setListForAdapter(list);
            dismissLoading();
            toastMsg("数据加载失败");
        }
    }
}
