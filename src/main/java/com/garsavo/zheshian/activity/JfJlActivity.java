/*
 * A single-tab BaseTabActivity titled 积分记录 whose only page is a JfJlFrg.
 */
package com.garsavo.zheshian.activity;

import androidx.fragment.app.Fragment;

import com.garsavo.zheshian.fragment.JfJlFrg;

/**
 * The score records of third-party checks (JfJlFrg).
 */
public class JfJlActivity extends BaseTabActivity {

    @Override
    protected String title() {
        return "积分记录";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"积分记录"};
    }

    @Override
    protected Fragment createFragment(int i) {
        // There is only one tab title, so the index is ignored.
        return new JfJlFrg();
    }
}
