/*
 * Shows prize lists in a tab strip over a view pager, with one YueduFragment page for each type.
 * onCreate first turns the static listData into the type list, then sets up the title, pager and
 * indicator. The title comes from the title intent extra, and the first visible tab comes from the
 * last four characters of the url extra. Each page reads the activity's list and the type's url
 * when the adapter creates it.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvovex.poetry.R;
import com.galvovex.poetry.adapters.YueduPrizeListAdapter;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.api.entity.WinPrizeResponse;
import com.galvovex.poetry.api.entity.WinPrizeTypeSubInfo;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.entity.User;
import com.galvovex.poetry.fragment.YueduFragment;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.galvovex.poetry.widget.TitleView;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class YueduPrizeListActivity extends BaseActivity {
    private String type_id;
    private TitleView title;
    private String url = null;
    private List<PoetryType> list;
    private YueduPrizeListAdapter mAdapter = null;
    /**
     * Input for initList, filled from outside before the activity is created. It must not be null
     * when onCreate runs, and each entry becomes one tab, so an empty list gives no pages.
     */
    public static List<WinPrizeTypeSubInfo> listData;
    private ViewPager viewPager;
    private TabPageIndicator indicator;
    private FragmentStatePagerAdapter adapter;
    /**
     * Fixed at "0", so getItem always takes the branch that uses the entry's own url as race_href.
     */
    private final String is_young = "0";
    private String href;
    private final UserSqlManager sqlManager = null;

    public YueduPrizeListActivity() {
        viewPager = null;
        indicator = null;
        adapter = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initList();
        initUI();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sqlManager != null)
            sqlManager.Release();
    }

    private void initList() {
        list = new ArrayList<PoetryType>();
        // Maps each sub info to a PoetryType: the id stays the id, the title becomes the tab name
        // and the href becomes the page url.
        for (WinPrizeTypeSubInfo info : listData) {
            PoetryType type = new PoetryType();
            type.setId(info.getId());
            type.setName(info.getTitle());
            type.setUrl(info.getHref());
            type.setId(info.getId());
            list.add(type);
        }
        adapter.notifyDataSetChanged();
        indicator.notifyDataSetChanged();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_winprizelist2);
        Intent intent = getIntent();
        // getStringExtra gives null when the extra is absent, and in that case the start tab stays
        // at the first page.
        url = intent.getStringExtra("url");
        title = (TitleView) findViewById(R.id.titleView);
        String titleName = intent.getStringExtra("title");
        // A missing title extra is joined as the text "null" in front of the fixed suffix.
        title.setTitle(titleName + "获奖作品");
        // The adapter must be set on the pager before the indicator binds to it.
        adapter = new WinPrizeMonthAdapter
                (getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        if (url != null && !url.equals(null)) {
            // the last four characters of the url pick the initial tab
            String flag = url.substring(url.length() - 4, url.length());
            // For example, a url ending in "1003" selects index 2, the third tab, and any other
            // ending leaves the pager on index 0. The url needs at least four characters, or
            // substring throws.
            if (flag.equals("1001")) {
                viewPager.setCurrentItem(0);
            } else if (flag.equals("1002")) {
                viewPager.setCurrentItem(1);
            } else if (flag.equals("1003")) {
                viewPager.setCurrentItem(2);
            } else if (flag.equals("1004")) {
                viewPager.setCurrentItem(3);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }


    private void loadData() {
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            MatchPlatFormAPI api = new MatchPlatFormAPI();
            UserSqlManager userSqlManager = new UserSqlManager(this);
            User curUser = null;
            try {
                curUser = userSqlManager.getCurrentUser();
                userSqlManager.getDefaultUser();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            String user_id = null;
            if (curUser != null)
                user_id = curUser.getUserid();
            api.loadWinPrizeSubDataListNew(this, url, user_id, new RequestListener<WinPrizeResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(AsyncResult<WinPrizeResponse> result) {
                    WinPrizeResponse resp = result.getObj();
                    if (resp != null && resp.getList() != null)
                        mAdapter = new YueduPrizeListAdapter(YueduPrizeListActivity.this,
                                resp.getList());
                }
            });
        }
    }

    /**
     * Builds one YueduFragment for each entry of the activity's list and passes the type id and
     * url in a Bundle.
     */
    class WinPrizeMonthAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
        int position;

        public WinPrizeMonthAdapter(FragmentManager fm) {
            super(fm);
        }

        public WinPrizeMonthAdapter(FragmentManager fm, int position) {
            super(fm);
            this.position = position;
        }

        @Override
        public Fragment getItem(int position) {
            YueduFragment fragment = null;
            // Positions beyond the end of list produce a null fragment.
            if (list != null && list.size() > position) {
                PoetryType info = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("userId", null);
                if (info != null) {
                    bundle.putString("typeId", info.getId());
                }
                bundle.putBoolean("is_myevent", false);
                // Here is_young is passed to the fragment as the int 0.
                bundle.putInt("is_young", 0);
                if (is_young.equals("1")) {
                    bundle.putString("race_href", "http://wap.app-host.example/sc_business/gerwtl.do?is_young=1");
                } else {
                    bundle.putString("race_href", info.getUrl());
                }
                // Because is_young is "0", race_href and KeyUrl carry the same url.
                bundle.putString("KeyUrl", info.getUrl());
                fragment = (YueduFragment) Fragment.instantiate(
                        YueduPrizeListActivity.this,
                        YueduFragment.class.getName(), bundle);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the fragment the base class creates or restores for this position, typed as
            // YueduFragment.
            YueduFragment myFragement = (YueduFragment) super
                    .instantiateItem(container, position);

            return myFragement;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title stays empty when list is null or the entry is null.
            String title = "";
            if (list != null) {
                PoetryType info = list.get(position);
                if (info != null) {
                    title = info.getName();
                }
            }
            return title;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged() discard and recreate every page
            // through getItem.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (list != null) {
                count = list.size();
            }
            return count;
        }

        @Override
        public int getIconResId(int index) {
            // All tabs share one icon.
            return R.drawable.perm_group_camera;
        }

    }
}
