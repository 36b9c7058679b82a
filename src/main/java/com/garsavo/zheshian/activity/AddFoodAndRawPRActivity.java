/*
 * Form for a purchase registration. These overrides give the shared form base its layout, title
 * and URL. readForm adds goods, supplier, quantity and unit to the base's params() map, along with
 * today's date.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.ToastUtil;

import java.util.Map;

/**
 * 新增采购登记(商品设置)：商品、供应商、数量、单位、采购日期
 */
public class AddFoodAndRawPRActivity extends FoodFormActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.ac_food_add_purchase;
    }

    @Override
    protected String formTitle() {
        return getString(R.string.food_add_purchase);
    }

    @Override
    protected String formUrl() {
        return HttpUrl.PURCHASE_INSERT;
    }

    @Override
    protected Map<String, String> readForm() {
        // Only the goods name is required; when it is blank, null is returned after the toast.
        if (text(R.id.et_goods_name).isEmpty()) {
            ToastUtil.showToast(nowActivity, "请输入商品名称");
            return null;
        }
        Map<String, String> map = params();
        map.put("goodsName", text(R.id.et_goods_name));
        map.put("supplier", text(R.id.et_supplier));
        map.put("num", text(R.id.et_num));
        map.put("unit", text(R.id.et_unit));
        map.put("purchaseDate", now("yyyy-MM-dd"));
        // These three flags are sent as fixed values with every entry and are never read from the
        // form.
        map.put("type", "1");
        map.put("isPurchase", "1");
        map.put("confirmed", "0");
        return map;
    }
}
