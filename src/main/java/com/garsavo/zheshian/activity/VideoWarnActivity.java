/*
 * Two tabs of video warnings: index 0 shows the unhandled list and any other index the handled
 * list. Both fragments get the same empty "type" argument, so only the fragment class differs
 * between the tabs.
 */
package com.garsavo.zheshian.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garsavo.zheshian.fragment.VideoWarnHandledFrg;
import com.garsavo.zheshian.fragment.VideoWarnUnhandleFrg;

/**
 * The video/AI warnings, unhandled and handled (every kind: the lists get an empty linkDataModel).
 */
public class VideoWarnActivity extends BaseTabActivity {

    @Override
    protected String title() {
        return "视频预警";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"未处理", "已处理"};
    }

    @Override
    protected Fragment createFragment(int i) {
        Fragment fragment = i == 0 ? new VideoWarnUnhandleFrg() : new VideoWarnHandledFrg();
        Bundle bundle = new Bundle();
        bundle.putString("type", "");
        fragment.setArguments(bundle);
        return fragment;
    }
}
