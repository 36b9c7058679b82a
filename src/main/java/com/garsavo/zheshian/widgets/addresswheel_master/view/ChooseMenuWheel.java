/*
 * Shows a bottom popup with two linked wheels: the first lists MenuBean entries and the second
 * lists the Good items of whichever entry the first wheel points at. The constructor inflates
 * choose_layout, binds its views and builds the PopupWindow. setProvince then supplies the data
 * and fills both wheels, and it must run before show, defaultValue or confirm can use the list.
 * Turning the first wheel calls onChanged, which rebuilds the second wheel through updateCitiy.
 * confirm reads both current indexes, hands the chosen pair to the listener and closes the popup,
 * and the dismiss handler then restores the activity window's full opacity.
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
import com.garsavo.zheshian.bean.MenuBean;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.MenuTypeWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.MenuWheelChildAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnMeunChangeListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyOnWheelChangedListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单类别/菜品两级滚轮选择弹窗
 */
public class ChooseMenuWheel implements MyOnWheelChangedListener {

    /**
     * Host activity; it supplies the inflater and the adapter context, and its window is dimmed on
     * show and restored on dismiss.
     */
    private Activity context;
    private View parentView;

    private PopupWindow popupWindow = null;
    /**
     * The activity window's attribute object, kept so that show can set alpha 0.6 and the dismiss
     * handler can set it back to 1 on the same object.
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
     * Data for the first wheel, set by setProvince; index i of this list is item i of
     * provinceWheel.
     */
    private List<MenuBean> province = null;

    private OnMeunChangeListener onAddressChangeListener = null;


    /**
     * Holds the "新增" placeholder with id "-1". It is shown when the selected entry has no goods,
     * and confirm returns element 0 when the second wheel's index has no matching good.
     */
    private List<MenuBean.Good> noData = new ArrayList<>();


    public ChooseMenuWheel(Activity context) {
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
        // Both wheels report changes here, but onChanged acts only on provinceWheel, so scrolling
        // the second wheel changes nothing else.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
    }

    private void initPopupWindow() {
        // Width -1 is MATCH_PARENT; height is 40% of the screen height, truncated, e.g. a 1920 px
        // screen gives 768 px.
        popupWindow = new PopupWindow(parentView, -1, (int) (Utils.getScreenHeight(context) * 0.4));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming applied in show.
                layoutParams.alpha = 1;
                context.getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });
    }

    private void bindData() {
        provinceWheel.setViewAdapter(new MenuTypeWheelAdapter(context, province));
        // Cleared before the add, so repeated setProvince calls still leave one placeholder.
        noData.clear();
        MenuBean bean = new MenuBean();
        MenuBean.Good good = bean.new Good();
        good.setId("-1");
        good.setName("新增");
        noData.add(good);
        updateCitiy();
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCitiy();
        }
    }

    private void updateCitiy() {
        // Precondition: province is non-null and holds this index, otherwise get throws; an empty
        // list therefore fails in bindData.
        int currentItem = provinceWheel.getCurrentItem();
        MenuBean provinceBean = province.get(currentItem);
        List<MenuBean.Good> cities = provinceBean.getGood();
        if (cities != null && cities.size() > 0) {
            String cityId = cities.get(0).getId();
            // Only index 0 is checked, so a list that already starts with the placeholder is left
            // as is. For example, goods [A(id 1), B(id 2)] become [新增, A, B] on the first call and
            // keep that size on later calls.
            if (!cityId.equals("-1")) {
                MenuBean nullbean= new MenuBean();
                MenuBean.Good nullGood = nullbean.new Good();
                nullGood.setId("-1");
                nullGood.setName("新增");
                // Inserting at index 0 shifts each real good down by one position on the second
                // wheel.
                cities.add(0,nullGood);
            }
            cityWheel.setViewAdapter(new MenuWheelChildAdapter(context, cities));
            // Each move of the first wheel resets the second wheel to its first row.
            cityWheel.setCurrentItem(0);
        } else {
            // For a null or empty goods list the wheel shows only the placeholder; the current
            // index is not reset on this path.
            cityWheel.setViewAdapter(new MenuWheelChildAdapter(context, noData));
        }
    }

    public void show(View view) {
        // Dims the activity to 60% opacity behind the popup until the dismiss listener restores
        // it.
        layoutParams.alpha = 0.6f;
        context.getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setProvince(List<MenuBean> province) {
        this.province = province;
        bindData();
    }

    /**
     * Preselects by name, ignoring case: the first wheel by getTypeName, then, if city is
     * non-empty, the second wheel by Good name. The loops never break, so when several names
     * match, the last match wins. An empty province does nothing, and an empty city leaves the
     * second wheel unchanged.
     */
    public void defaultValue(String province, String city) {
        if (TextUtils.isEmpty(province))
            return;
        for (int i = 0; i < this.province.size(); i++) {
            MenuBean provinceBean = this.province.get(i);
            if (provinceBean != null && provinceBean.getTypeName().equalsIgnoreCase(province)) {
                provinceWheel.setCurrentItem(i);
                if (TextUtils.isEmpty(city)) {
                    return;
                }
                List<MenuBean.Good> cities = provinceBean.getGood();
                for (int j = 0; cities != null && j < cities.size(); j++) {
                    MenuBean.Good cityBean = cities.get(j);
                    if (cityBean != null && cityBean.getName().equalsIgnoreCase(city)) {
                        // The adapter is rebuilt from this entry's goods before selecting j, so
                        // that j indexes this list.
                        cityWheel.setViewAdapter(new MenuWheelChildAdapter(context, cities));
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
            MenuBean provinceBean = null;
            List<MenuBean.Good> cityList = null;
            // Guards against a null list or an index past its end; provinceBean then stays null
            // and is passed on as null.
            if (province != null && province.size() > currentProvince) {
                provinceBean = province.get(currentProvince);
                cityList = provinceBean.getGood();
            }
            // Falls back to the placeholder when there is no goods list or the index is beyond it,
            // e.g. 0 goods with index 0 gives "新增".
            MenuBean.Good cityBean = (cityList != null && cityList.size() > currentCity) ? cityList.get(currentCity) : noData.get(0);
            onAddressChangeListener.onMeunChangeListener(provinceBean, cityBean);
        }
        // The popup is dismissed whether or not a listener is set.
        cancel();
    }

    @OnClick(R.id.cancel_button)
    public void cancel() {
        // Dismissing fires the OnDismissListener, which restores the window alpha.
        popupWindow.dismiss();
    }

    public void setOnAddressChangeListener(OnMeunChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }
}
