package com.garsavo.zheshian.adapter;

import android.app.Activity;

import com.garsavo.zheshian.bean.AppColumn;

import java.util.List;

/**
 * 首页下方应用格：图标和名称，点击按图标回调
 */
public class HomeNoe2Adapter extends HomeAppGridAdapter {

    public HomeNoe2Adapter(Activity activity, List<AppColumn> list, SetOnMyItemClick onMyItemClick) {
        super(activity, list, onMyItemClick);
    }

    public interface SetOnMyItemClick extends OnIconClick {
    }
}
