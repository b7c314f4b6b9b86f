/*
 * Feeds a ViewPager from a caller-supplied list of tab fragments. The page at position n is the
 * nth fragment, and the page count is the list's size.
 */
package com.jalrodex.gufengzhuang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalrodex.gufengzhuang.fragviews.MainBaseFragment;

import java.util.List;

/**
 * MainActivity's pager adapter: one page per tab fragment, in list order.
 */
public class MainFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private List<MainBaseFragment> fragments;

    public MainFragmentViewPagerAdapter(FragmentManager fm, List<MainBaseFragment> fragments) {
        super(fm);
        // The list is stored as given, not copied, so the caller must not reorder or shrink it
        // while the pager shows it.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
