/*
 * Supplies a fixed list of pages to a ViewPager, one fragment per position in list order.
 */
package com.garsavo.zheshian.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的分页：一页一个 Fragment，顺序与列表相同。
 */
public class DistributeManageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public DistributeManageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the caller's own fragment instance; a position beyond the list throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
