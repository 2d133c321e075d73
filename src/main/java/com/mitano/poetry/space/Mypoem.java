/*
 * Fills a pull-to-refresh list with sample works built locally, without any network request.
 * onCreateView runs init, setlistener and getDate in that order. The list view must exist before
 * the adapter is attached, and the adapter and data list must exist before getDate fills them. A
 * pull in either direction only starts FinishRefresh, which waits briefly and then stops the
 * refresh indicator, leaving the items unchanged.
 */
package com.mitano.poetry.space;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mitano.basic.BaseFragment;
import com.mitano.entity.User;
import com.mitano.entity.Zuopin;
import com.mitano.poetry.complete.PoetryDetail;
import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.DaYouAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class Mypoem extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    private PullToRefreshListView poemlist;
    private View layoutView;
    DaYouAdapter adapter = null;
    List<Zuopin> data=null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.fragment_new, null);
        init();
        setlistener();
        getDate();
        return layoutView;
    }

    private void setlistener() {
        // The adapter starts with no list; getDate supplies one through setList.
        adapter = new DaYouAdapter(getActivity(), null);
        poemlist.setAdapter(adapter);
        data= new ArrayList<Zuopin>();
        poemlist.setOnRefreshListener(this);
        poemlist.setOnItemClickListener(this);
    }

    private void init() {
        poemlist = (PullToRefreshListView) findView(R.id.poemlist, layoutView);
        poemlist.setMode(PullToRefreshBase.Mode.BOTH);

    }

    private void getDate() {
        Zuopin dayou = new Zuopin();
        // The loop sets every field on the one Zuopin created before it and adds that object on
        // each pass, so data ends with ten entries that all refer to it.
        for (int i = 0; i < 10; i++) {
            dayou.setAid("1");
            dayou.setTitle("五绝暮春");
            dayou.setContent("落花风力费，防碎怎堪追。\n" +
                        "曾几盈香处，而今剩子规。\n" +
                        "落花风力费，防碎怎堪追。\n" +
                        "曾几盈香处，而今剩子规。\n" +
                        "落花风力费，防碎怎堪追。\n" +
                        "曾几盈香处，而今剩子规。\n" +
                        "落花风力费，防碎怎堪追。\n" +
                        "曾几盈香处，而今剩子规。\n" +
                        "落花风力费，防碎怎堪追。\n" +
                        "曾几盈香处，而今剩子规。\n" +
                        "落花风力费，防碎怎堪追。\n" +
                        "曾几盈香处，而今剩子规。\n" +
                        "落花风力费，防碎怎堪追。\n" +
                        "曾几盈香处，而今剩子规。\n" +
                        "落花风力费，防碎怎堪追。\n" +
                        "曾几盈香处，而今剩子规。\n" +
                        "落花风力费，防碎怎堪追。\n" +
                        "曾几盈香处，而今剩子规。");
            dayou.setShoucang_num("123");
            User user = new User();
            user.setFace("");
            user.setNickname("小七");
            user.setUid("11");
            dayou.setUser(user);
            dayou.setGuanzhu_num("12");
            dayou.setPinglun_num("30");
            dayou.setView_num("40");
            data.add(dayou);
        }
        adapter.setList(data);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        new FinishRefresh().execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        new FinishRefresh().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen opens with no extras, whichever row was tapped.
        startActivity(new Intent(getActivity(), PoetryDetail.class));
    }

    /**
     * AsyncTask runs doInBackground off the main thread and onPostExecute back on it, so the list
     * view is touched only on the main thread.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // 模拟短暂延迟
            try {
                // Sleeping for one second keeps the refresh indicator visible before it is
                // dismissed.
                Thread.sleep(1000);
            } catch (InterruptedException e) { }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            poemlist.onRefreshComplete();
        }
    }


}
