/*
 * Presents a bottom popup with cascading province, city, district and street wheels over a tree of
 * AddressBean nodes, where each node's getList() holds its children. The constructor inflates the
 * layout, binds the views, builds the popup and then binds data; setProvince swaps in a new tree
 * and binds again. When the province, city or district wheel stops scrolling, the level below it
 * is rebuilt from the current indices. A level whose child list is null or empty is passed to
 * getDictionary with a level name and the parent's id. confirm walks the tree by the four current
 * indices and reports the result to the listener.
 */
package com.garsavo.zheshian.widgets.addresswheel_master.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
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
import com.garsavo.zheshian.bean.AddressBean;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.AreaWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.CityWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.ProvinceWheelAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnAddressChangeListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyOnWheelScrollListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddressWheel implements MyOnWheelScrollListener {

    private Activity context;

    private PopupWindow popupWindow = null;

    /**
     * The same attributes object is changed by show to dim the activity window and by the dismiss
     * listener to undo the dimming, and it is written back to the window each time.
     */
    private WindowManager.LayoutParams layoutParams = null;

    private LayoutInflater layoutInflater = null;

    private View parentView;

    /**
     * These four wheel fields and two button fields are filled by ChooseAddressWheel_ViewBinding
     * when ButterKnife.bind runs in initView, and they stay null before that.
     */
    @BindView(R.id.cancel_button)
    TextView cancelButton;

    @BindView(R.id.confirm_button)
    TextView confirmButton;

    @BindView(R.id.province_wheel)
    MyWheelView provinceWheel;

    @BindView(R.id.city_wheel)
    MyWheelView cityWheel;

    @BindView(R.id.district_wheel)
    MyWheelView districtWheel;

    /**
     * The street wheel gets no visible-item count and no scrolling listener, so finishing a scroll
     * on it rebuilds nothing.
     */
    @BindView(R.id.street_wheel)
    MyWheelView streetWheel;

    //省
    private List<AddressBean> province = new ArrayList<>();

    /**
     * Stays null until setOnAddressChangeListener is called; in that state confirm skips reporting
     * but still dismisses the popup.
     */
    private OnAddressChangeListener onAddressChangeListener = null;
    //空数据
    private List<AddressBean> noData = new ArrayList<>();

    //初始化控件
    public ChooseAddressWheel(Activity context) {
        this.context = context;
        // init must run first because bindData uses the wheels it binds. With province still the
        // empty field list at this point, bindData goes on to getDictionary("province", "").
        init();
        bindData();
    }

    private void init() {
        // Keeps the activity window's attributes so that show and the dismiss listener can change
        // their alpha.
        layoutParams = context.getWindow().getAttributes();
        layoutInflater = context.getLayoutInflater();
        initView();
        initPopupWindow();
    }

    private void initView() {
        parentView = layoutInflater.inflate(R.layout.choose_city_layout, null);
        // Fills the @BindView fields from parentView and wires the two @OnClick handlers; without
        // it, the setVisibleItems calls below would run on null fields.
        ButterKnife.bind(this, parentView);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        districtWheel.setVisibleItems(7);
        provinceWheel.addScrollingListener(this);
        cityWheel.addScrollingListener(this);
        districtWheel.addScrollingListener(this);
    }

    private void initPopupWindow() {
        // The popup spans the full width and 40% of the screen height; for a screen 2000 pixels
        // tall the cast gives 800.
        int height = (int) (Utils.getScreenHeight(context) * 0.4);
        popupWindow = new PopupWindow(parentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the full opacity that show lowered to 0.6; without this, the activity
                // would stay dimmed after any dismissal, whether it came from cancel, confirm or
                // the system.
                layoutParams.alpha = 1f;
                context.getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });
    }

    private void bindData() {
        // A province list given by setProvince is shown at once; otherwise it is requested.
        if (province != null && !province.isEmpty()) {
            // Wraps the caller's list directly, then fills the city wheel for whatever province
            // index the wheel currently holds.
            provinceWheel.setViewAdapter(new ProvinceWheelAdapter(context, province));
            updateCitiy();
            return;
        }
        getDictionary("province", "");
    }

    /**
     * 更新市区
     */
    private void updateCitiy() {
        // Both the index and province.get(k) assume that province is non-empty and that the
        // wheel's index lies within it.
        int k = provinceWheel.getCurrentItem();
        List<AddressBean> city = province.get(k).getList();
        if (city != null && city.size() > 0) {
            cityWheel.setViewAdapter(new CityWheelAdapter(context, city));
            // The city wheel is reset to its first entry, so the district level is built for city
            // 0. For example, cities [A, B] where A.getList() is null lead to
            // getDictionary("district", A's id).
            cityWheel.setCurrentItem(0);
            if (city.get(0).getList() == null) {
                getDictionary("district", city.get(0).getId());
            } else {
                updateDistrict();
            }
        } else {
            // A province whose city list is null or empty is passed on with its own id under the
            // type "city".
            getDictionary("city", province.get(k).getId());
        }
    }

    /**
     * 更新县或区的名字
     */
    private void updateDistrict() {
        // Reads the city index against the selected province's list, which may not be loaded yet
        // while the city wheel still shows another province's cities.
        int k = provinceWheel.getCurrentItem();
        List<AddressBean> addressBeen = province.get(k).getList();
        int j = cityWheel.getCurrentItem();
        // When the selected province's list is null, or the city index is past its end, the
        // district and street wheels are left as they were.
        if (addressBeen == null || j >= addressBeen.size()) {
            return;
        }
        List<AddressBean> district = addressBeen.get(j).getList();
        if (district != null && district.size() > 0) {
            districtWheel.setViewAdapter(new AreaWheelAdapter(context, district));
            // As with cities, the district wheel restarts at index 0. A null child list on that
            // first district leads to a "street" lookup with its id, while an empty one goes on to
            // upDateStreets.
            districtWheel.setCurrentItem(0);
            if(district.get(0).getList()==null){
                getDictionary("street", district.get(0).getId());
            }else{
                upDateStreets();
            }
        } else {
            getDictionary("district", addressBeen.get(j).getId());
        }
    }

    /**
     * 更新街道名字
     */
    private void upDateStreets() {
        int k = provinceWheel.getCurrentItem();
        List<AddressBean> addressBeen = province.get(k).getList();
        int l = cityWheel.getCurrentItem();
        // The indices k, l and j are read from the three wheels in turn, so this must run only
        // after the city and district wheels hold lists that match the selected province.
        List<AddressBean> list = addressBeen.get(l).getList();
        if (list != null && list.size() > 0) {
            int j = districtWheel.getCurrentItem();
            List<AddressBean> street = list.get(j).getList();
            if (street != null && street.size() > 0) {
                streetWheel.setViewAdapter(new AreaWheelAdapter(context, street));
                streetWheel.setCurrentItem(0);
            } else {
                getDictionary("street", list.get(j).getId());
            }
        } else {
            // A city without districts blanks both lower wheels with the shared empty list.
            districtWheel.setViewAdapter(new AreaWheelAdapter(context, noData));
            streetWheel.setViewAdapter(new AreaWheelAdapter(context, noData));
        }
    }

    public void show(View v) {
        // Dims the activity behind the popup to 60% opacity; the dismiss listener sets it back to
        // 1.
        layoutParams.alpha = 0.6f;
        context.getWindow().setAttributes(layoutParams);
        // Anchored to the bottom of the window that holds v, with no offset; the anim_push_bottom
        // style animates it in.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    public void setProvince(List<AddressBean> province) {
        // The caller's list object itself is kept, so changes the caller later makes to it show up
        // in later wheel updates.
        this.province = province;
        bindData();
    }


    /**
     * 通过传入默认值来自动判断选择所在省市县
     *
     * @param p 省
     * @param c 市
     * @param a 区/县
     * @param s 街道
     */
    public void defaultValue(String p, String c, String a, String s) {
        if (TextUtils.isEmpty(p)) {
            return;
        }
        // Names are matched case-insensitively, level by level. No loop stops at a match, so when
        // names are duplicated the last match is the one left selected.
        for (int i = 0; i < province.size(); i++) {
            AddressBean provinceNode = province.get(i);
            if (provinceNode != null && provinceNode.getName().equalsIgnoreCase(p)) {
                // Selecting the province only moves its wheel. The city wheel is refilled either
                // by updateCitiy or by a city match, so a city name that is given but not found
                // leaves the city wheel on its previous adapter.
                provinceWheel.setCurrentItem(i);

                // Cities not loaded yet (a null list) are requested as with no city name.
                if (TextUtils.isEmpty(c) || provinceNode.getList() == null) {
                    updateCitiy();
                    return;
                }
                // An empty city list simply selects no city.
                List<AddressBean> cityList = provinceNode.getList();
                for (int j = 0; j < cityList.size(); j++) {
                    AddressBean cityNode = cityList.get(j);
                    if (cityNode != null && cityNode.getName().equalsIgnoreCase(c)) {
                        // The city wheel gets the matched province's list before j is selected,
                        // because it may still show another province's cities.
                        cityWheel.setViewAdapter(new CityWheelAdapter(context, cityList));
                        cityWheel.setCurrentItem(j);

                        // Without a district name, the district and street wheels keep their
                        // previous contents.
                        if (TextUtils.isEmpty(a)) {
                            return;
                        }

                        List<AddressBean> areaList = cityNode.getList();
                        // A matched city whose districts are not loaded blanks both lower wheels
                        // instead of looking them up.
                        if (areaList == null) {
                            districtWheel.setViewAdapter(new AreaWheelAdapter(context, noData));
                            streetWheel.setViewAdapter(new AreaWheelAdapter(context, noData));
                            return;
                        }
                        for (int k = 0; k < areaList.size(); k++) {
                            AddressBean areaNode = areaList.get(k);
                            if (areaNode != null && areaNode.getName().equalsIgnoreCase(a)) {
                                districtWheel.setViewAdapter(new AreaWheelAdapter(context, areaList));
                                districtWheel.setCurrentItem(k);

                                List<AddressBean> streetList = areaNode.getList();
                                if (streetList == null) {
                                    streetWheel.setViewAdapter(new AreaWheelAdapter(context, noData));
                                    return;
                                }
                                // A null street name never matches, since equalsIgnoreCase(null)
                                // returns false, and an unmatched name leaves the street wheel as
                                // it was.
                                for (int m = 0; m < streetList.size(); m++) {
                                    AddressBean streetNode = streetList.get(m);
                                    if (streetNode != null && streetNode.getName().equalsIgnoreCase(s)) {
                                        streetWheel.setViewAdapter(new AreaWheelAdapter(context, streetList));
                                        streetWheel.setCurrentItem(m);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 确定监听
     */
    @OnClick(R.id.confirm_button)
    public void confirm() {
        if (onAddressChangeListener != null) {
            int provinceIndex = provinceWheel.getCurrentItem();
            int cityIndex = cityWheel.getCurrentItem();
            int areaIndex = districtWheel.getCurrentItem();
            int streetIndex = streetWheel.getCurrentItem();
            AddressBean provinceBean = null;
            AddressBean cityBean = null;
            AddressBean areaBean = null;
            AddressBean streetBean = null;
            List<AddressBean> addressBeans = null;
            String provinceName = "";
            String cityName = "";
            String areaName = "";
            String streetName = "";
            // Each level is looked up only if the level above resolved and the current index is in
            // range. Once a level fails, addressBeans becomes null, so every deeper name stays ""
            // and every deeper bean stays null.
            if (province != null && province.size() > provinceIndex) {
                provinceBean = province.get(provinceIndex);
                addressBeans = provinceBean.getList();
                provinceName = provinceBean.getName();
            }
            // For example, a province with 3 cities and the city wheel at index 5 gives empty
            // city, area and street names, and only the province is reported.
            if (addressBeans != null && addressBeans.size() > cityIndex) {
                cityBean = addressBeans.get(cityIndex);
                addressBeans = cityBean.getList();
                cityName = cityBean.getName();
            } else {
                addressBeans = null;
            }
            if (addressBeans != null && addressBeans.size() > areaIndex) {
                areaBean = addressBeans.get(areaIndex);
                areaName = areaBean.getName();
                addressBeans = areaBean.getList();
            } else {
                addressBeans = null;
            }
            if (addressBeans != null && addressBeans.size() > streetIndex) {
                streetBean = addressBeans.get(streetIndex);
                streetName = streetBean.getName();
            }

            //监听多种状态，供各个需求方使用
            onAddressChangeListener.onAddressChange(provinceName, cityName, areaName, streetName);
            // Both overloads fire, the string one first, so a listener may act on either form.
            onAddressChangeListener.onAddressChange(provinceBean, cityBean, areaBean, streetBean);
        }
        // Runs whether or not a listener is set, so confirming always closes the popup.
        cancel();
    }

    /**
     * 取消按钮
     */
    @OnClick(R.id.cancel_button)
    public void cancel() {
        // Dismissal fires the listener set in initPopupWindow, which restores the window's alpha.
        popupWindow.dismiss();
    }

    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }

    @Override
    public void onScrollingStarted(MyWheelView wheel) {


    }

    @Override
    public void onScrollingFinished(MyWheelView wheel) {
        // Wheels are told apart by identity, and only these three register this listener in
        // initView.
        if (wheel == provinceWheel) {
            updateCitiy();
        } else if (wheel == cityWheel) {
            updateDistrict();
        } else if (wheel == districtWheel) {
            upDateStreets();
        }

    }

    /**
     * Callers pass a level name ("province", "city", "district" or "street") and the parent node's
     * id, or an empty id for provinces.
     */
    private void getDictionary(final String type, String pid) {



    }
}
