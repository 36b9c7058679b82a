/*
 * Shows a bottom popup with two linked wheels for picking a dish. The constructor fills the left
 * wheel once from a dictionary request. The right wheel is reloaded from a second request each
 * time the left wheel stops scrolling. Both requests write to the shared lists province and right,
 * which confirm reads by the wheels' current indices before passing the pair to the registered
 * OnDishesChangeListener. Showing the popup dims the activity window, dismissing it restores full
 * opacity, and the dishesRequest counter makes sure only the newest right-wheel load is shown.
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.DishesListBean;
import com.garsavo.zheshian.bean.NewDishesListBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.DDishesAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.adapter.DishesAdapter;
import com.garsavo.zheshian.widgets.addresswheel_master.utils.Utils;
import com.garsavo.zheshian.widgets.addresswheel_master.view.listener.OnDishesChangeListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyOnWheelScrollListener;
import com.garsavo.zheshian.widgets.addresswheel_master.view.wheelview.MyWheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DishesWhell implements MyOnWheelScrollListener {

    @BindView(R.id.cancel_button)
    TextView cancelButton;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.province_wheel)
    MyWheelView provinceWheel;
    @BindView(R.id.city_wheel)
    MyWheelView cityWheel;

    private Activity context = null;
    private View parentView = null;
    private PopupWindow popupWindow = null;
    private WindowManager.LayoutParams layoutParams = null;
    private LayoutInflater layoutInflater = null;
    /**
     * Left-wheel entries in server order; index i matches left-wheel item i, which confirm and
     * updateCitiy rely on.
     */
    private List<DishesListBean.DishesBean> province = new ArrayList<>();
    DishesListBean.DishesBean addressBean1;
    NewDishesListBean addressBean;
    /**
     * Right-wheel entries; after each applied load, index 0 is the added entry with id "-1" and
     * the server items follow from index 1.
     */
    private List<NewDishesListBean> right = new ArrayList<>();
    private List<NewDishesListBean> noData = new ArrayList<>();
    /**
     * Sequence number of the latest getDishes call; a response is applied only if its captured
     * number still equals this value.
     */
    private int dishesRequest = 0;

    private OnDishesChangeListener onAddressChangeListener = null;

    /**
     * The popup is built before any data arrives, so the wheels start empty and are filled
     * asynchronously by the request bindData starts.
     */
    public DishesWhell(Activity context, String regionId) {
        this.context = context;
        init();
        bindData(regionId);
    }

    private void bindData(String regionId) {
        getDictionary("cplx", regionId);
    }

    /**
     * Order matters: layoutParams and layoutInflater must be set before initView inflates the
     * layout, and initView must run before initPopupWindow wraps parentView.
     */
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

        // Registering this object on both wheels is what makes onScrollingFinished fire; only the
        // left wheel's events lead to a reload.
        provinceWheel.addScrollingListener(this);
        cityWheel.addScrollingListener(this);
    }

    private void initPopupWindow() {
        // The popup spans the full width and 40% of Utils.getScreenHeight, e.g. 768 for a height
        // of 1920.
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
                // Restores the opacity lowered in show, whichever way the popup was closed.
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
        // Dims the host window to 60% opacity while the popup is up; the dismiss listener sets it
        // back to 1.0.
        layoutParams.alpha = 0.6f;
        context.getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.confirm_button)
    public void confirm() {
        // Without a listener nothing is reported, but the popup is still closed below.
        if (onAddressChangeListener != null) {
            int currentProvinceItem = provinceWheel.getCurrentItem();
            int currentCityItem = cityWheel.getCurrentItem();

            DishesListBean.DishesBean model_province = null;
            NewDishesListBean model_city = null;

            if (province != null) {
                // The size checks keep an index past the list end from being read; before the
                // right-wheel reply arrives right is empty, so model_city stays null and the
                // listener receives null.
                if (province.size() > currentProvinceItem) {
                    model_province = province.get(currentProvinceItem);
                }
            }

            if (right != null) {
                if (right.size() > currentCityItem) {
                    model_city = right.get(currentCityItem);
                }
            }
            onAddressChangeListener.OnDishesChange(model_province, model_city);
        }
        // Closing through cancel also triggers the dismiss listener that restores opacity.
        cancel();
    }

    @OnClick(R.id.cancel_button)
    public void cancel() {
        popupWindow.dismiss();
    }

    /**
     * 地址变化监听器
     *
     * @param onAddressChangeListener
     */
    public void setOnDishesChangeListener(OnDishesChangeListener onAddressChangeListener) {
        this.onAddressChangeListener = onAddressChangeListener;
    }

    /**
     * This loads the left wheel: the dictionary of the given type. On success, the dishes of the
     * first entry are requested.
     */
    private void getDictionary(final String type, String regionId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        NetWorkUtil.loadDataPost(context, "https://food-service.example/app/dictionary/getDictionaryByType", params, new MyStringCallback(context, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                try {
                    // The response is a JSON object whose items field holds the array parsed into
                    // DishesBean; any parse error is caught and printed, leaving the left wheel
                    // empty.
                    JSONObject json = new JSONObject(response);
                    String itemsStr = json.getString("items");

                    Gson gson = new Gson();
                    List<DishesListBean.DishesBean> itemsList = gson.fromJson(itemsStr, new TypeToken<List<DishesListBean.DishesBean>>() {
                    }.getType());
                    // Entries are appended to province, which the new adapter wraps; the first
                    // entry's dishes are then loaded so both wheels show data before any scroll.
                    province.addAll(itemsList);
                    provinceWheel.setViewAdapter(new DDishesAdapter(context, province));
                    if (province != null && province.size() > 0) {
                        getDishes(province.get(0).getId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {

            }
        }));

    }

    /**
     * This loads the dishes for one left-wheel id, sent as "type". Each success replaces right
     * entirely; when requests overlap, only the response to the latest request is applied.
     */
    private void getDishes(final String regionId) {
        // Capturing the incremented counter ties this callback to its request; e.g. calls numbered
        // 2 and then 3 in quick order mean a late reply to 2 finds dishesRequest equal to 3 and is
        // dropped.
        final int request = ++dishesRequest;
        Map<String, String> params = new HashMap<>();
        params.put("type", regionId);
        NetWorkUtil.loadDataPost(context, "https://food-service.example/app/vegetable/getVegetableList", params, new MyStringCallback(context, new DealCallBacks() {
            @Override
            public void onSuccess(String response, int total, String msg, int error) {
                Gson gson = new Gson();
                // This response body is parsed directly as a JSON array, not read from an items
                // field.
                List<NewDishesListBean> itemsList = gson.fromJson(response, new TypeToken<List<NewDishesListBean>>() {
                }.getType());
                if (request != dishesRequest) {
                    return;
                }
                // right is cleared and refilled rather than replaced, because confirm reads this
                // same list object.
                right.clear();
                // A null parse result still leaves the list holding the added entry alone.
                if (itemsList != null) {
                    right.addAll(itemsList);
                }
                // leading "add new" entry
                addressBean = new NewDishesListBean();
                addressBean.setId("-1");
                addressBean.setName("新增");
                right.add(0, addressBean);
                // Selection is reset to index 0, the added entry, so the right wheel does not keep
                // a position beyond a shorter new list.
                cityWheel.setCurrentItem(0);
                cityWheel.setViewAdapter(new DishesAdapter(context, right));
            }

            @Override
            public void onFailure(String response, int total, String msg, int error) {

            }
        }));
    }

    /**
     * Updates the city wheel
     */
    private void updateCitiy() {
        // Loads dishes for whichever left item the wheel settled on; the index comes from the
        // wheel, so province must already hold that position.
        int pCurrent = provinceWheel.getCurrentItem();
        getDishes(province.get(pCurrent).getId());

    }

    @Override
    public void onScrollingStarted(MyWheelView wheel) {
    }

    @Override
    public void onScrollingFinished(MyWheelView wheel) {
        // Only the left wheel drives a reload; settling the right wheel changes nothing until
        // confirm.
        if (wheel == provinceWheel) {
            updateCitiy();
        }
    }

}
