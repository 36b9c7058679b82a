package com.garsavo.zheshian.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.garsavo.zheshian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tabs over fragments (ac_misc_tabs): a title, one tab a fragment, each tab with a red dot. All
 * fragments are added at once; a tap shows its fragment and hides the others (so onHiddenChanged tells a fragment
 * it is shown again).
 */
public abstract class BaseTabActivity extends BaseActivity {

    protected final List<Fragment> fragments = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    protected int current;

    /** The screen's title. */
    protected abstract String title();

    /** The tab words, one a fragment. */
    protected abstract String[] tabTitles();

    /** The fragment of tab i. */
    protected abstract Fragment createFragment(int i);

    @Override
    protected int setContentViewId() {
        return R.layout.ac_misc_tabs;
    }

    @Override
    public void initView() {
        tvTitle.setText(title());
        LinearLayout bar = findViewById(R.id.ll_tabs);
        String[] titles = tabTitles();
        bar.setVisibility(titles.length > 1 ? View.VISIBLE : View.GONE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < titles.length; i++) {
            View tab = LayoutInflater.from(this).inflate(R.layout.item_misc_tab, bar, false);
            ((TextView) tab.findViewById(R.id.tv_tab)).setText(titles[i]);
            final int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            bar.addView(tab);
            tabs.add(tab);
            String tag = "tab" + i;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment == null) {
                fragment = createFragment(i);
                ft.add(R.id.fl_content, fragment, tag);
            }
            fragments.add(fragment);
            if (i > 0) {
                ft.hide(fragment);
            } else {
                ft.show(fragment);
            }
        }
        ft.commitNow();
        markTabs();
    }

    @Override
    public void initData() {
    }

    @Override
    public void setOnListener() {
    }

    /** Shows tab i's fragment; a tap on the tab already shown does nothing. */
    public void selectTab(int i) {
        if (i == current) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(fragments.get(current)).show(fragments.get(i)).commitNow();
        current = i;
        markTabs();
        onTabSelected(i);
    }

    /** Called after tab i was shown by a tap. */
    protected void onTabSelected(int i) {
    }

    /** Shows or hides the red dot of tab index. */
    public void showOrHideRedDot(boolean show, int index) {
        if (index >= 0 && index < tabs.size()) {
            tabs.get(index).findViewById(R.id.v_dot).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether tab index shows its red dot. */
    public boolean isRedDotShown(int index) {
        return tabs.get(index).findViewById(R.id.v_dot).getVisibility() == View.VISIBLE;
    }

    private void markTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            ((TextView) tabs.get(i).findViewById(R.id.tv_tab)).setTextColor(getResources().getColor(i == current ? R.color.misc_tab_on : R.color.misc_tab_off));
        }
    }
}
