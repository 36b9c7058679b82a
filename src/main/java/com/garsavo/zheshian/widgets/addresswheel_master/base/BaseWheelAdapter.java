package com.garsavo.zheshian.widgets.addresswheel_master.base;

import android.content.Context;

import java.util.List;

/**
 * 滚轮的适配器基类：子类只需给出每一行显示的文字
 *
 * The list is kept by reference, not copied, so rows added to it later show up the next time the
 * wheel lays out its rows. A null list counts as empty.
 */
public abstract class BaseWheelAdapter<T> {

    protected Context context;
    protected List<T> list;

    public BaseWheelAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 行数
     */
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 第index行的数据；越界或没有数据时为null
     */
    public T getItemData(int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * The text the wheel shows for row index, for callers outside this package (the wheel), since
     * getItemText is protected. An index outside the list gives null.
     */
    public CharSequence getItemLabel(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return getItemText(index);
    }

    /**
     * 第index行显示的文字
     */
    protected abstract CharSequence getItemText(int index);
}
