/*
 * Lists the user's saved items for collection type 1, one page at a time, in a pull-to-refresh
 * list backed by DaYouAdapter. Each request sends uid, sc_type and the current page and then
 * advances page. Parsed pages are appended to list, which is passed to the adapter through
 * setList. Pull-down reloads from page 1, pull-up loads the next page, and tapping a row opens
 * PoetryDetail with that entry's aid.
 */
package com.mitano.poetry.space.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.basic.BaseFragment;
import com.mitano.entity.Zuopin;
import com.mitano.poetry.complete.PoetryDetail;
import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.DaYouAdapter;
import com.galvovex.poetry.log.Log;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.dalrevex.InternetInterface;
import com.dalrevex.JsonPraise;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Collection_works extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, InternetCallBack, AdapterView.OnItemClickListener {
    private View layoutView;
    private PullToRefreshListView poemlist;
     DaYouAdapter adapter = null;
    /**
     * The next page number to send; getDate increments it right after use, so the first load sends
     * 1 and the next pull-up sends 2.
     */
    private int page = 1;
    List<Zuopin> list = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_new, null);
        init();
        // init must run before setlistener, because setlistener uses the poemlist field that init
        // assigns.
        setlistener();
        getDate();
        return layoutView;
    }

    private void setlistener() {
        // The adapter starts with no list; rows appear only once jsonPoem passes list in.
        adapter = new DaYouAdapter(getActivity(), null);
        poemlist.setEmptyView(mEmptyView);
        poemlist.setAdapter(adapter);
        list = new ArrayList<Zuopin>();
        poemlist.setOnRefreshListener(this);
        poemlist.setOnItemClickListener(this);
    }

    private void init() {
        poemlist = (PullToRefreshListView) findView(R.id.poemlist, layoutView);
        poemlist.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void getDate() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", App.getInstence().getUid());
        params.addBodyParameter("sc_type", "1");
        params.addBodyParameter("page", page+"");
        page++;
        InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_myshoucang_list", params,
                1, this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting page and clearing list, then pushing the empty list to the adapter, makes the
        // reload show only page 1 results.
        page = 1;
        list.clear();
        adapter.setList(list);
        getDate();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        getDate();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), PoetryDetail.class);
        intent.putExtra("title", "我的作品");
        // Row positions are offset by one against list, e.g. arg2 = 1 reads list.get(0), so one
        // leading row ahead of the data is assumed.
        intent.putExtra("aid",list.get(arg2-1).getAid());
        intent.putExtra("isoneself", true);
        startActivity(intent);
    }

    @Override
    public void onGetting(String result, int what) {
        Log.e("qyh", result);
        switch (what) {
            case 1:
                jsonPoem(result);
                break;

            default:
                break;
        }

    }


    private void jsonPoem(String result) {
        try {
            List<Zuopin> list1 = new ArrayList<Zuopin>();
            list1 = (List<Zuopin>) JsonPraise.optListData(result.toString(),
                    new TypeToken<List<Zuopin>>() {
                    }.getType(), "list");
            poemlist.onRefreshComplete();
            // A null page stands for no data: with nothing loaded yet, NoDataView becomes the
            // empty view; otherwise the user is told there is nothing more and the list is kept.
            if (list1 == null) {
                if (list.size() == 0) {
                    mEmptyView.setVisibility(View.GONE);
                    poemlist.setEmptyView(NoDataView);
                } else {
                    toastMsg("没有更多数据了");
                }
            }
            if (list1 != null) {
                list.addAll(list1);
            }
            // Passes the same list object each time, so later clears and appends change the
            // adapter's data.
            adapter.setList(list);
        } catch (JSONException e) {
            e.printStackTrace();
            poemlist.onRefreshComplete();
            // Unlike a null page, a parse error leaves list untouched and only shows a
            // load-failure message.
            toastMsg("数据加载失败");
        }
    }
}
