/*
 * Wraps a single QuantizationRateFragment in the tab screen. There is one tab, titled like the
 * screen, and createFragment ignores its index.
 */
package com.garsavo.zheshian.activity;

import androidx.fragment.app.Fragment;

import com.garsavo.zheshian.fragment.QuantizationRateFragment;

/**
 * The quantified grading check results (QuantizationRateFragment).
 */
public class QuantizationRateActivity extends BaseTabActivity {

    @Override
    protected String title() {
        return "量化分级";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"量化分级"};
    }

    @Override
    protected Fragment createFragment(int i) {
        return new QuantizationRateFragment();
    }
}
