/*
 * Shows a bottom popup with two linked wheels: the first lists FruitsAndVegetables entries and the
 * second lists the Fav items returned by getVs for the entry the first wheel points at.
 * Construction inflates choose_layout, binds its views and builds the PopupWindow. setProvince
 * supplies the data and fills both wheels, and it must come before show, defaultValue or confirm
 * use the list. Turning the first wheel calls onChanged, which rebuilds the second wheel in
 * updateCitiy. confirm passes the selected pair to the listener and closes the popup, and its
 * dismiss handler returns the activity window to full opacity.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.FruitsAndVegetables;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.FVWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.FVWheelChildAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnFVChangeListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyOnWheelChangedListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 果蔬类别/品种两级滚轮选择弹窗
 */
public class ChooseWheel implements MyOnWheelChangedListener {

    /**
     * Host activity; it supplies the inflater and the adapter context, and its window is dimmed
     * while the popup is open.
     */
    private Activity context;
    private View parentView;

    private PopupWindow popupWindow = null;
    /**
     * The activity window's attribute object; show sets its alpha to 0.6 and the dismiss handler
     * sets it back to 1.
     */
    private WindowManager.LayoutParams layoutParams = null;
    private LayoutInflater layoutInflater = null;

    @BindView(R.id.province_wheel)
    MyWheelView provinceWheel;
    @BindView(R.id.city_wheel)
    MyWheelView cityWheel;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.cancel_button)
    TextView cancelButton;


    /**
     * Data for the first wheel, assigned by setProvince; item i of provinceWheel is element i of
     * this list.
     */
    private List<FruitsAndVegetables> province = null;

    private OnFVChangeListener onAddressChangeListener = null;


    /**
     * Holds the "新增" placeholder with id "-1", shown for entries without items; confirm uses
     * element 0 as its fallback.
     */
    private List<FruitsAndVegetables.Fav> noData = new ArrayList<>();


    public ChooseWheel(Activity context) {
        this.context = context;
        init();
    }

    private void init() {
        layoutParams = context.getWindow().getAttributes();
        layoutInflater = context.getLayoutInflater();
        initView();
        initPopupWindow();
    }

    private void initView() {
        parentView = layoutInflater.inflate(R.layout.choose_layout, null);
        ButterKnife.bind(this, parentView);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        // Both wheels notify this object, but onChanged reacts only to provinceWheel, so moving
        // the second wheel triggers no refresh.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
    }

    private void initPopupWindow() {
        // Width -1 is MATCH_PARENT; height is 40% of the screen height, truncated, e.g. 1280 px
        // gives 512 px.
        popupWindow = new PopupWindow(parentView, -1, (int) (Utils.getScreenHeight(context) * 0.4));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reverses the 0.6 dimming set in show.
                layoutParams.alpha = 1;
                context.getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });
    }

    private void bindData() {
        provinceWheel.setViewAdapter(new FVWheelAdapter(context, province));
        FruitsAndVegetables fv = new FruitsAndVegetables();
        FruitsAndVegetables.Fav fav = fv.new Fav();
        fav.setId("-1");
        fav.setName("新增");
        // Each call appends one placeholder to noData.
        noData.add(fav);
        updateCitiy();
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCitiy();
        }
    }

    private void updateCitiy() {
        int currentItem = provinceWheel.getCurrentItem();
        // Precondition: province is non-null and contains this index; with an empty list, get
        // throws during bindData.
        FruitsAndVegetables fv = province.get(currentItem);
        List<FruitsAndVegetables.Fav> cities = fv.getVs();
        if (cities != null && cities.size() > 0) {
            String cityId = cities.get(0).getId();
            // Only the first element is checked, so a list already headed by the placeholder is
            // not changed. For example, items [X(id 5), Y(id 7)] become [新增, X, Y] once and stay
            // that way.
            if (!cityId.equals("-1")) {
                FruitsAndVegetables nullfv = new FruitsAndVegetables();
                FruitsAndVegetables.Fav nullFav = nullfv.new Fav();
                nullFav.setId("-1");
                nullFav.setName("新增");
                // Inserting at index 0 moves every real item down one row.
                cities.add(0,nullFav);
            }
            cityWheel.setViewAdapter(new FVWheelChildAdapter(context, cities));
            // Every move of the first wheel puts the second wheel back on its first row.
            cityWheel.setCurrentItem(0);
        } else {
            // A null or empty item list shows only the placeholder list; the current index is left
            // as it was.
            cityWheel.setViewAdapter(new FVWheelChildAdapter(context, noData));
        }
    }

    public void show(View view) {
        // Dims the activity to 60% opacity behind the popup.
        layoutParams.alpha = 0.6f;
        context.getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setProvince(List<FruitsAndVegetables> province) {
        this.province = province;
        bindData();
    }

    /**
     * Preselects by name, ignoring case: the first wheel by getName, then, if city is non-empty,
     * the second wheel by Fav name. Neither loop breaks, so the last matching name wins. An empty
     * province returns at once, and an empty city leaves the second wheel as it is.
     */
    public void defaultValue(String province, String city) {
        if (TextUtils.isEmpty(province))
            return;
        for (int i = 0; i < this.province.size(); i++) {
            FruitsAndVegetables provinceBean = this.province.get(i);
            if (provinceBean != null && provinceBean.getName().equalsIgnoreCase(province)) {
                provinceWheel.setCurrentItem(i);
                if (TextUtils.isEmpty(city)) {
                    return;
                }
                List<FruitsAndVegetables.Fav> cities = provinceBean.getVs();
                for (int j = 0; cities != null && j < cities.size(); j++) {
                    FruitsAndVegetables.Fav cityBean = cities.get(j);
                    if (cityBean != null && cityBean.getName().equalsIgnoreCase(city)) {
                        // The adapter is rebuilt from this entry's items first, so that index j
                        // refers to this list.
                        cityWheel.setViewAdapter(new FVWheelChildAdapter(context, cities));
                        cityWheel.setCurrentItem(j);
                    }
                }
            }
        }
    }

    @OnClick(R.id.confirm_button)
    public void confirm() {
        if (onAddressChangeListener != null) {
            int currentProvince = provinceWheel.getCurrentItem();
            int currentCity = cityWheel.getCurrentItem();
            FruitsAndVegetables fv = null;
            List<FruitsAndVegetables.Fav> cityList = null;
            // Guards against a null list or an out-of-range index; fv then stays null and reaches
            // the listener as null.
            if (province != null && province.size() > currentProvince) {
                fv = province.get(currentProvince);
                cityList = fv.getVs();
            }
            // Uses the placeholder when there is no item list or the index lies past its end, e.g.
            // 0 items and index 0 gives "新增".
            FruitsAndVegetables.Fav cityBean = (cityList != null && cityList.size() > currentCity) ? cityList.get(currentCity) : noData.get(0);
            onAddressChangeListener.onAddressChange(fv, cityBean);
        }
        // The popup closes even when no listener is set.
        cancel();
    }

    @OnClick(R.id.cancel_button)
    public void cancel() {
        // Dismissing fires the OnDismissListener, which restores full window opacity.
        popupWindow.dismiss();
    }

    public void setOnAddressChangeListener(OnFVChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }
}
