/*
 * Shows a two-tab screen of warning lists, with a MagicIndicator tab strip kept in step with a
 * ViewPager of two list fragments. initView builds the tab strip from CHANNELS. initData creates
 * the fragments and the pager adapter in the same order, so tab index 0 is the QiyeWarningListFrg
 * page and index 1 is the RapidWarningListFrg page. When started with push extras of type "107"
 * and a non-empty id, it switches to page 1, reports the message as read to the server and opens
 * RapidWarningDetailActivity. Returning from that detail screen refreshes the rapid list.
 */
package com.garsavo.zheshian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.DistributeManageAdapter;
import com.garsavo.zheshian.fragment.QiyeWarningListFrg;
import com.garsavo.zheshian.fragment.RapidWarningListFrg;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyWarningActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private DistributeManageAdapter mAdapter;
    private List<Fragment> mFragments;
    private RapidWarningListFrg rapidWarningListFrg;
    private QiyeWarningListFrg qiyeWarningListFrg;
    /**
     * Tab titles in page order; they must match the order of the fragments added in initData,
     * because a tab click selects the page with the same index.
     */
    private final static String[] CHANNELS = new String[]{"企业预警", "快速示警"};

    /**
     * Fixed-size list over CHANNELS that the navigator adapter reads for its count and titles.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    @Override
    public void initView() {
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.rapid_warning_list));
        initMagicIndicator();
    }

    @Override
    public void initData() {
        // Fragments are added in the same order as the titles: the enterprise list at index 0 and
        // the rapid list at index 1, which isFromPush relies on when it selects page 1.
        mFragments = new ArrayList<>();
        qiyeWarningListFrg = new QiyeWarningListFrg();
        mFragments.add(qiyeWarningListFrg);
        rapidWarningListFrg = new RapidWarningListFrg();
        mFragments.add(rapidWarningListFrg);
        mAdapter = new DistributeManageAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        // Runs after the adapter is attached so that setCurrentItem(1) has a page to move to.
        isFromPush();
    }

    @Override
    public void setOnListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the push check when the already running activity is launched again.
        isFromPush();
    }

    /**
     * Acts only when the intent carries isFromPush=true; for any other type, or a missing or empty
     * id, nothing happens. Example: type "107" with id "42" selects the second tab, posts a read
     * update for "42", then starts the detail screen with extra qkId "42" under request code 1.
     */
    private void isFromPush() {
        boolean isFromPush = getIntent().getBooleanExtra("isFromPush", false);
        if (isFromPush) {
            String type = getIntent().getStringExtra("type");
            String id = getIntent().getStringExtra("id");
            if ("107".equals(type) && !TextUtils.isEmpty(id)) {//跳转到快速示警详情
                mViewPager.setCurrentItem(1);
                updateRead(id);
                startActivityForResult(new Intent(this, RapidWarningDetailActivity.class).putExtra("qkId", id), 1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to start the detail screen, so its return reloads the
        // rapid list whatever the result code was.
        if (requestCode == 1) {
            rapidWarningListFrg.refresh();
        }
    }

    /**
     * Posts the message id and the current user id; the user id is the stored int "id", so a
     * missing value is sent as "-1". Both callbacks are empty, so the user sees no outcome.
     */
    private void updateRead(String qkId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", qkId);
        map.put("updateUser", SharedPrefUtils.getInt(this, "id", -1) + "");
        NetWorkUtil.loadDataPost(this, "https://www.service-host.example/api/app/qucikWarning/updateMessageStatus", map, new MyStringCallback(this, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String error, int statusCode) {

            }

            @Override
            public void onFailure(String errorMsg, int code, String error, int statusCode) {

            }
        }));
    }

    /**
     * 设置指示器
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#A4A4A4"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FC7A5A"));
                simplePagerTitleView.setTextSize(15);
                // Each title moves the pager to its own index; swiping the pager moves the
                // highlight back through the binding at the end of this method.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode sizes the underline to the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#FC7A5A"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Feeds pager scroll and selection events to the indicator so the two stay in step.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.ac_inspect_publicity;
    }

}
