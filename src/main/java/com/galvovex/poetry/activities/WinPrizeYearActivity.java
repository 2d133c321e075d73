/*
 * Shows prize-winning works in a tab strip over a view pager, with one WinPrizeFragment page for
 * each PoetryType in the activity's list field. The two buttons switch the mode through is_young.
 * With "0" the screen fetches the type list for the href intent extra from MatchPlatFormAPI. With
 * "1" it swaps in a single placeholder type and hides the tabs. Any path that changes list or
 * is_young then notifies the adapter, which reads both fields each time it builds a page, so
 * rebuilt pages follow the current mode.
 */
package com.galvovex.poetry.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.galvovex.poetry.App;
import com.galvovex.poetry.R;
import com.galvovex.poetry.api.MatchPlatFormAPI;
import com.galvovex.poetry.api.entity.PoetryListInfo;
import com.galvovex.poetry.api.entity.PoetryType;
import com.galvovex.poetry.async.AsyncResult;
import com.galvovex.poetry.async.RequestListener;
import com.galvovex.poetry.fragment.WinPrizeFragment;
import com.galvovex.poetry.log.Log;
import com.galvovex.poetry.manager.UserSqlManager;
import com.galvovex.poetry.util.NetUtil;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class WinPrizeYearActivity extends BaseActivity {
    private ListView listView;
    private LinearLayout yearwinprize_layout;
    private String type_id;
    /**
     * Shared data source for the pager adapter. Null or empty gives zero pages, and each
     * replacement is followed by adapter.notifyDataSetChanged().
     */
    private List<PoetryType> list = null;
    private ViewPager viewPager = null;
    private TabPageIndicator indicator = null;
    private FragmentStatePagerAdapter adapter = null;
    private final UserSqlManager sqlManager = null;
    private Button mainMatch, subMatch;
    /**
     * Mode flag read by the request callback and by getItem: "0" for the main match view, "1" for
     * the sub match view.
     */
    private String is_young = "0";
    private String href;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sqlManager != null)
            sqlManager.Release();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_winprize);
        listView = (ListView) findViewById(R.id.listview_competingplatforms);
        // The layout holds both a list and this year layout, and only the year layout with the
        // pager is shown here.
        listView.setVisibility(View.GONE);
        yearwinprize_layout = (LinearLayout) findViewById(R.id.yearwinprize_layout);
        yearwinprize_layout.setVisibility(View.VISIBLE);
        // The same asset font is applied to both mode buttons.
        Typeface type = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/FZQKBYSJW.TTF");
        mainMatch = (Button) findViewById(R.id.mainMatch);
        subMatch = (Button) findViewById(R.id.subMatch);
        mainMatch.setTypeface(type);
        subMatch.setTypeface(type);
        adapter = new WinPrizeYearAdapter
                (getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter has to be on the pager before the indicator binds to it, because
        // TabPageIndicator.setViewPager rejects a pager that has no adapter.
        viewPager.setAdapter(adapter);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // href stays null when there is no intent or no such extra, and it is passed to the
            // request unchanged.
            href = intent.getStringExtra("href");
        }
        // The screen starts in main match mode because is_young begins as "0".
        getPoetryTypeRequest();
    }

    //幼儿赛事
    public void getSubMatchData(View view) {
        // Highlights the sub match button and dims the main one.
        subMatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.match_title_bg_right));
        subMatch.setTextColor(getResources().getColor(R.color.color_1));
        mainMatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_tm));
        mainMatch.setTextColor(Color.WHITE);
        // Set before the list swap, so the pages built after notifyDataSetChanged read "1" and get
        // the fixed race_href in getItem.
        is_young = "1";
        if (indicator != null) {
            // The tabs are hidden because this mode has only one page.
            indicator.setVisibility(View.GONE);
        }
        // A single blank PoetryType yields exactly one page, and this mode makes no network
        // request.
        list = new ArrayList<PoetryType>();
        PoetryType info = new PoetryType();
        list.add(info);
        adapter.notifyDataSetChanged();
    }

    //主赛事
    public void getMainMatchData(View v) {
        subMatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.image_tm));
        subMatch.setTextColor(Color.WHITE);
        mainMatch.setBackgroundDrawable(getResources().getDrawable(R.drawable.match_title_bg_left));
        mainMatch.setTextColor(getResources().getColor(R.color.color_1));
        if (indicator != null) {
            indicator.setVisibility(View.VISIBLE);
        }
        // Reset before the request so that the mode it captures matches and its response is
        // accepted.
        is_young = "0";
        getPoetryTypeRequest();
    }

    public void closeActivity(View v) {
        finish();
    }

    private void getPoetryTypeRequest() {
        // Without a network only a toast is shown, and list and the pages keep their current
        // content.
        if (NetUtil.checkNetWork() == NetUtil.NET_NO) {
            Toast.makeText(this, "当前没有网络连接", Toast.LENGTH_SHORT).show();
        } else {
            MatchPlatFormAPI api = new MatchPlatFormAPI();
            // Snapshot of the mode at request time. onFinish compares it to drop a response that
            // arrives after a mode switch, for example a main match list returning after the sub
            // match button was tapped.
            final String requestYoung = is_young;
            api.loadWinPrizeYearListData(this, href, is_young, new RequestListener<PoetryListInfo>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish(AsyncResult<PoetryListInfo> result) {
                    // Failed, non-refresh and stale results are ignored without any message.
                    if (result != null && result.isSuccess()
                            && result.isRefresh() && requestYoung.equals(is_young)) {
                        PoetryListInfo info = result.getObj();
                        if (info == null) {
                            Log.w("The TemplateColumnListInfo is null.");
                        } else {
                            if (list != null) {
                                list.clear();
                            }
                            // The response's list becomes the adapter's data; if getmList() gives
                            // null, getCount() falls to zero and the pager is empty.
                            list = info.getmList();
                            // The pager and tab strip are notified after every replacement, even
                            // when no type came back.
                            adapter.notifyDataSetChanged();
                            indicator.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds one WinPrizeFragment for each entry of the activity's list and passes the type and
     * the mode to it in a Bundle.
     */
    class WinPrizeYearAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

        public WinPrizeYearAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            WinPrizeFragment fragment = null;
            // Positions past the end of list produce a null fragment.
            if (list != null && list.size() > position) {
                PoetryType info = list.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("userId", null);
                if (info != null) {
                    // typeId is only put when the entry is not null.
                    bundle.putString("typeId", info.getId());
                }
                bundle.putBoolean("is_myevent", false);
                bundle.putString("is_young", is_young);
                // In sub match mode every page gets the same fixed race_href; otherwise each page
                // gets its type's own url.
                if (is_young.equals("1")) {
                    bundle.putString("race_href", "http://wap.app-host.example/sc_business/gerwtl.do?is_young=1");
                } else {
                    bundle.putString("race_href", info.getUrl());
                }
                fragment = (WinPrizeFragment) Fragment.instantiate(
                        WinPrizeYearActivity.this,
                        WinPrizeFragment.class.getName(), bundle);
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns whichever fragment the base class creates or restores for this position,
            // typed as WinPrizeFragment.
            WinPrizeFragment myFragement = (WinPrizeFragment) super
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
            // POSITION_NONE makes each notifyDataSetChanged() discard and rebuild every page
            // through getItem, so a mode switch leaves no fragment built with the old is_young or
            // typeId.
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
            // Every tab uses the same icon.
            return R.drawable.perm_group_camera;
        }

    }

}
