package com.garsavo.zheshian.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garsavo.zheshian.fragment.CurrencyFragment;

/**
 * Ordering: the orders by state (CurrencyFragment type 1 waiting, 2 ready, 3 done, 4 closed); the fragments set the
 * red dots of the waiting and closed tabs.
 */
public class OrderTabActivity extends BaseTabActivity {

    @Override
    protected String title() {
        return "预订接单";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"待接单", "准备中", "已完成", "已关闭"};
    }

    @Override
    protected Fragment createFragment(int i) {
        Fragment fragment = new CurrencyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "" + (i + 1));
        fragment.setArguments(bundle);
        return fragment;
    }
}
