/*
 * Single-tab screen over PurchaseWarnFrg titled 进货预警. With only one tab title, BaseTabActivity
 * hides the tab bar and the fragment fills the page.
 */
package com.garsavo.zheshian.activity;

import androidx.fragment.app.Fragment;

import com.garsavo.zheshian.fragment.PurchaseWarnFrg;

/**
 * The purchase/expiry warnings (PurchaseWarnFrg).
 */
public class AdditivePurchaseActivity extends BaseTabActivity {

    @Override
    protected String title() {
        return "进货预警";
    }

    @Override
    protected String[] tabTitles() {
        return new String[]{"进货预警"};
    }

    @Override
    protected Fragment createFragment(int i) {
        // Called only with i = 0, because there is one tab title.
        return new PurchaseWarnFrg();
    }
}
