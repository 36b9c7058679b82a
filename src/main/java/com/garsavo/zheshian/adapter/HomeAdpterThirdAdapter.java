/*
 * Reuses HomeAppGridAdapter unchanged for another home grid, warning dot included;
 * SetOnMyItemClick adds nothing to OnIconClick, so it stays a single-method lambda target.
 */
package com.garsavo.zheshian.adapter;

import android.app.Activity;

import com.garsavo.zheshian.bean.AppColumn;

import java.util.List;

/**
 * 首页第三组应用格：图标和名称（有预警时名称后标红点），点击按图标回调
 */
public class HomeAdpterThirdAdapter extends HomeAppGridAdapter {

    public HomeAdpterThirdAdapter(Activity activity, List<AppColumn> list, SetOnMyItemClick onMyItemClick) {
        super(activity, list, onMyItemClick);
    }

    public interface SetOnMyItemClick extends OnIconClick {
    }
}
