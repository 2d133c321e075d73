/*
 * Supplies banner pages to a fragment-state pager, building one BannerFragment per BrannerInfo
 * from a list given through setList. getCount reports Integer.MAX_VALUE for two or more banners,
 * and getItem folds each virtual position back onto the list by modulo. getRealCount gives the
 * true list size to the auto-slide interface. The list must hold at least one entry before the
 * pager asks for items, since getItem divides by its size.
 */
package com.galvovex.poetry.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mitano.entity.BrannerInfo;
import com.galvovex.poetry.fragment.BannerFragment;
import com.viewpagerindicator.widget.AutoSlideViewPagerAdapterInterface;

import java.util.List;

public class BannerAdapter extends FragmentStatePagerAdapter implements AutoSlideViewPagerAdapterInterface {
    private List<BrannerInfo> list = null;

    public List<BrannerInfo> getList() {
        return list;
    }

    public void setList(List<BrannerInfo> list) {
        this.list = list;
    }

    public BannerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    FragmentManager mFragmentManager;


    @Override
    public Fragment getItem(int position) {
        // Maps a virtual position onto the list: with 3 banners, position 7 gives index 7 % 3 = 1.
        int p = position % list.size();
        BrannerInfo info = list.get(p);
        if (info != null){
            return BannerFragment.newInstance(info.getPic(), info.getUrl(), info.getId(), info.getTitle(), null);

        }
        // A null entry yields no fragment.
        return null;
    }

    @Override

    public int getCount() {
        // A single banner does not loop; otherwise the pager scrolls endlessly
        return list != null ? (list.size() == 1 ? 1 : Integer.MAX_VALUE) : 0;
    }

    @Override
    public int getRealCount() {
        return list != null ? list.size() : 0;
    }
}
