/*
 * Shows a bottom popup with a single wheel for choosing one item of a generic list and reports the
 * chosen item to an OnChangeListener. The caller supplies the wheel adapter and the listener at
 * construction. bindData then attaches the adapter and records the list that confirm indexes by
 * the wheel's current position. The adapter and the list are held separately, so they must keep
 * items in the same order for the reported item to match what the wheel shows. Showing dims the
 * activity window to 60%, and dismissing restores it.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.widgets.addresswheel_master.base.BaseWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnChangeListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyOnWheelChangedListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

import java.util.List;

public class MyChoseView<T> implements MyOnWheelChangedListener {

    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.wheel)
    MyWheelView wheel;

    private Activity context = null;
    private OnChangeListener onChangeListener = null;
    private View parentView = null;
    private PopupWindow popupWindow = null;
    private WindowManager.LayoutParams layoutParams = null;
    private LayoutInflater layoutInflater = null;
    /**
     * Stays null until bindData; while null, confirm reports nothing and only closes the popup.
     */
    private List<T> listData = null;

    /**
     * Supplied by the caller but set on the wheel only in bindData, not in the constructor.
     */
    private BaseWheelAdapter wheelAdapter;

    public BaseWheelAdapter getWheelAdapter() {
        return wheelAdapter;
    }

    public MyChoseView(Activity context, BaseWheelAdapter wheelAdapter, OnChangeListener listener) {
        this.context = context;
        this.wheelAdapter = wheelAdapter;
        this.onChangeListener = listener;
        init();
    }


    /**
     * layoutParams and layoutInflater must be set before initView inflates, and parentView must
     * exist before initPopupWindow wraps it.
     */
    private void init() {
        layoutParams = context.getWindow().getAttributes();
        layoutInflater = context.getLayoutInflater();
        initView();
        initPopupWindow();
    }

    private void initView() {
        parentView = layoutInflater.inflate(R.layout.view_my_chose, null);
        ButterKnife.bind(this, parentView);
        wheel.setVisibleItems(7);
        // This registration makes onChanged run on wheel changes; onChanged ignores them, so the
        // selection is read only at confirm.
        wheel.addChangingListener(this);
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(parentView, ViewGroup.LayoutParams
                .MATCH_PARENT, (int) (Utils.getScreenHeight(context) * 0.4));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the opacity lowered in show, however the popup closes.
                layoutParams.alpha = 1.0f;
                context.getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 显示
     *
     * @param parent Activity的根视图，至于popupWindow在屏幕什么位置无所谓
     *               但是不放在根视图上就会跑到别的地方去
     */
    public void show(View parent) {
        layoutParams.alpha = 0.6f;
        context.getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
    }

    /**
     * Must run before show for the wheel to display items; calling it again swaps in a new list
     * but sets the same adapter.
     */
    public void bindData(List<T> listData) {
        this.listData = listData;
        wheel.setViewAdapter(wheelAdapter);
    }

    @OnClick({R.id.cancel_button, R.id.confirm_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:
                popupWindow.dismiss();
                break;
            case R.id.confirm_button:
                if (onChangeListener != null) {
                    int currentProvinceItem = wheel.getCurrentItem();
                    // The bound check keeps the index inside the list: with 3 items, positions 0
                    // to 2 pass since 2 >= 2, while position 3 is skipped and the popup just
                    // closes.
                    if (listData != null && listData.size() - 1 >= currentProvinceItem) {
                        onChangeListener.onChange(listData.get(currentProvinceItem));
                    }
                }
                popupWindow.dismiss();
                break;
        }
    }
}
