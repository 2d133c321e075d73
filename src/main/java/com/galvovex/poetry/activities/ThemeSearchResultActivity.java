/*
 * Shows the poems that match a search started from ThemeSearchActivity. initData reads the intent
 * extras. When "from" equals THEME_SHEAER it searches by the ThemeSubInfo name; otherwise it
 * searches by the "type" and "keyword" extras. Either way it sets the title and posts one request
 * under code 1. onGetting passes that reply to JsonInfo, which fills the adapter or switches to
 * NoDataView, and tapping a row opens PoetryDetailInfoActivity for that poem's id.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitano.Interface.InternetCallBack;
import com.mitano.entity.ThemePoemBean;
import com.mitano.entity.ThemeSubInfo;
import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.ThemeSearchResultAdapter;
import com.galvovex.poetry.widget.EmptyView;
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

public class ThemeSearchResultActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,
        EmptyView.OnReloadDataListener, InternetCallBack {
    ThemeSearchResultAdapter adapter;
    PullToRefreshListView mPullToRefreshListView;
    List<ThemePoemBean> list;
    private TitleView titleView = null;
    private String mTitle = null;
    private int curPage = 1;
    /**
     * Marker that ThemeSearchActivity puts in the "from" extra for sub-item clicks; initData
     * compares against it to choose the theme request.
     */
    public static String THEME_SHEAER = "theme";
    public static String THEME_KEY_WORD = "key_word";
    private String comeFrom;
    private String keyword;
    private String typeId;
    private String type;
    private String keyWord;
    private String themetype;

    // 全部的列表
    private final ArrayList<ThemePoemBean> totalList = new ArrayList<ThemePoemBean>();

    // item的点击事件监听器
    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions are shifted by one because the pull-to-refresh list places a header row
            // before the adapter's items, so position 1 is adapter item 0.
            ThemePoemBean item = adapter.getItem(position - 1);
            Intent intent = new Intent();
            intent.setClass(ThemeSearchResultActivity.this, PoetryDetailInfoActivity.class);
            intent.putExtra("id", adapter.getItem(position - 1).getId());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_themesearch_result);
        titleView = (TitleView) findViewById(R.id.titleView);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_themesearchresult);
        mPullToRefreshListView.setOnItemClickListener(mItemClickListener);
        mPullToRefreshListView.setOnRefreshListener(this);
        list = new ArrayList<ThemePoemBean>();
        adapter = new ThemeSearchResultAdapter(ThemeSearchResultActivity.this, null);
        mPullToRefreshListView.getRefreshableView().setAdapter(adapter);
        mPullToRefreshListView.setEmptyView(mEmptyView);// 加载不到的时候
        // Pulling is disabled in both directions, so the results come only from the single request
        // made in initData.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ThemeSubInfo info = (ThemeSubInfo) bundle.getSerializable("themesubinfo");
            comeFrom = bundle.getString("from");
            if (THEME_SHEAER.equals(comeFrom)) {
                keyWord = info.getName();
                themetype = bundle.getString("type");;
                if (info != null) {
                    mTitle = info.getName();
                    if (!TextUtils.isEmpty(mTitle)) {
                        titleView.setTitle(mTitle);
                    }
                }
                Log.e("qyh", "type===" + themetype+"   title"+mTitle);
                loadThemeResultSearch(themetype, mTitle);
            } else {
                // Reached for any other "from" value, including none. ThemeSearchActivity's search
                // button and hot words land here with, for example, type "all" and the typed
                // keyword.
                type = bundle.getString("type");
                keyword = bundle.getString("keyword");
                titleView.setTitle(keyword);
                queryKeyWordResultSearch(type, keyword);
            }
        }
    }

    /**
     * Posts the search type and keyword under request code 1.
     */
    private void queryKeyWordResultSearch(String type, String keyword) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("keyword", keyword);
        InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=search_list", params, 1,
                ThemeSearchResultActivity.this);
    }

    /**
     * Posts the theme type and name under the same request code 1 as keyword searches, so
     * onGetting parses both kinds of reply the same way.
     */
    private void loadThemeResultSearch(String type, String name) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        params.addBodyParameter("name", name);
        InternetInterface.request("http://203.0.113.10/index.php?m=Home&c=Api&a=get_fenlei_shici_list", params, 1,
                ThemeSearchResultActivity.this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onReload(int type) {

    }

    @Override
    public void onGetting(String str, int requestCode) {
        Log.e("qyh","result=="+str);
        switch (requestCode) {
            case 1:
                JsonInfo(str);
                break;
            default:
                break;
        }
    }

    /**
     * Parses the "list" array into ThemePoemBean items. When the result is null or parsing throws,
     * mEmptyView is hidden and NoDataView becomes the list's empty view, and the adapter still
     * receives the null list.
     */
    private void JsonInfo(String str) {
        try {
            list = (List<ThemePoemBean>) JsonPraise.optListData(
                    str.toString(),
                    new TypeToken<List<ThemePoemBean>>() {
                    }.getType(), "list");
            if(list==null){
                mEmptyView.setVisibility(View.GONE);
                mPullToRefreshListView.setEmptyView(NoDataView);
            }
            adapter.setList(list);
        } catch (JSONException er) {
            er.printStackTrace();
            mEmptyView.setVisibility(View.GONE);
            mPullToRefreshListView.setEmptyView(NoDataView);
            adapter.setList(null);
        }
    }

}
