/*
 * Runs a five-page swipe guide. initUI attaches SplashPageAdapter to the pager and binds the
 * circle indicator to it with snapping off. Pages 0 to 3 are UserGuideGeneralFragment instances
 * that receive their page number under Constant.INTENT_ID, and page 4 is
 * UserGuidePermissionsFragment. The static activity field exposes the live instance while it
 * exists.
 */
package com.galvovex.poetry.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.galvovex.poetry.Constant;
import com.galvovex.poetry.R;
import com.galvovex.poetry.fragment.UserGuideGeneralFragment;
import com.galvovex.poetry.fragment.UserGuidePermissionsFragment;
import com.viewpagerindicator.CustomFillCirclePageIndicator;
import com.viewpagerindicator.widget.PageScrollViewPager;

public class UserGuideActivity extends BaseActivity implements View.OnClickListener {

    private PageScrollViewPager mViewPager;
    private CustomFillCirclePageIndicator mIndicator;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static UserGuideActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }

    @Override
    protected void initUI() {
        super.initUI();
        setContentView(R.layout.activity_splash2);
        mViewPager = (PageScrollViewPager) findViewById(R.id.pager);
        mIndicator = (CustomFillCirclePageIndicator) findViewById(R.id.indicator);
        mViewPager.setAdapter(new SplashPageAdapter(getSupportFragmentManager()));
        mIndicator.setViewPager(mViewPager);
        mIndicator.setSnap(false);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    public void setButtonAlpha(int alpha) {
    }

    @Override
    public void onClick(View view) {
    }

    private class SplashPageAdapter extends FragmentStatePagerAdapter {

        public SplashPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int postion) {
            Fragment mFragment;
            // 最后一页为权限说明页
            if (postion == 4) {
                mFragment = new UserGuidePermissionsFragment(UserGuideActivity.this);
            } else {
                mFragment = new UserGuideGeneralFragment(UserGuideActivity.this);
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.INTENT_ID, postion);
                mFragment.setArguments(bundle);
            }
            if (mFragment != null) {
                mViewPager.setObjectForPosition(mFragment, postion);
            }
            return mFragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with the position-4 check in getItem.
            return 5;
        }

    }

}
