/*
 * Fills BaseTabActivity's hooks for the infrared-grating warnings: a title and two tabs, 未处理 and
 * 已处理, each backed by its own fragment class.
 */
package com.garsavo.zheshian.activity;

import androidx.fragment.app.Fragment;

import com.garsavo.zheshian.fragment.InfraredWarningProcessedFrg;
import com.garsavo.zheshian.fragment.InfraredWarningUnprocessedFrg;

/**
 * The infrared-grating warnings, unhandled and handled.
 */
public class InfraredGratingWarningActivity extends BaseTabActivity {

    @Override
    protected String title() {
        return "红外光栅预警";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"未处理", "已处理"};
    }

    @Override
    protected Fragment createFragment(int i) {
        // Index 0 gets the unprocessed fragment and every other index gets the processed one, so
        // the order must stay in step with tabTitles.
        return i == 0 ? new InfraredWarningUnprocessedFrg() : new InfraredWarningProcessedFrg();
    }
}
