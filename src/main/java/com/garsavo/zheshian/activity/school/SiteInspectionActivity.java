/*
 * Two-tab screen titled 智能巡查; tab 0, 全部记录, gets PatrolAllFragment and tab 1, 我的记录, gets
 * PatrolMyFragment.
 */
package com.garsavo.zheshian.activity.school;

import androidx.fragment.app.Fragment;

import com.garsavo.zheshian.activity.BaseTabActivity;
import com.garsavo.zheshian.fragment.PatrolAllFragment;
import com.garsavo.zheshian.fragment.PatrolMyFragment;

/**
 * 智能巡查: the patrol records, all and mine.
 */
public class SiteInspectionActivity extends BaseTabActivity {

    @Override
    protected String title() {
        return "智能巡查";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"全部记录", "我的记录"};
    }

    @Override
    protected Fragment createFragment(int i) {
        // Every index other than 0 gets PatrolMyFragment, so a third tab title would also get it.
        return i == 0 ? new PatrolAllFragment() : new PatrolMyFragment();
    }
}
