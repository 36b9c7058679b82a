/*
 * Waste-ledger form on the shared food form. The intent extra "type" (default 0) chooses both the
 * title and the parameter name that carries the quantity: 1 gives 废油 and "wasteOilNumber", any
 * other value gives 泔水 and "swillNumber". Only the quantity is required. Receiver and handler may
 * be empty, and handleDate is always today as "yyyy-MM-dd".
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.ToastUtil;

import java.util.Map;

/**
 * 新增废弃物台账：extra "type" 0 为泔水，1 为废油
 */
public class AddWasteActivity extends FoodFormActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.ac_food_add_waste;
    }

    @Override
    protected String formTitle() {
        return getIntent().getIntExtra("type", 0) == 1 ? "废油台账" : "泔水台账";
    }

    @Override
    protected String formUrl() {
        return HttpUrl.WASTE_ADD;
    }

    @Override
    protected Map<String, String> readForm() {
        if (text(R.id.et_number).isEmpty()) {
            ToastUtil.showToast(nowActivity, "请输入数量");
            return null;
        }
        Map<String, String> map = params();
        // Reads "type" with the same default as formTitle, so the title and the sent field name
        // always agree.
        map.put(getIntent().getIntExtra("type", 0) == 1 ? "wasteOilNumber" : "swillNumber", text(R.id.et_number));
        map.put("receiver", text(R.id.et_receiver));
        map.put("handlerName", text(R.id.et_handler_name));
        map.put("handleDate", now("yyyy-MM-dd"));
        return map;
    }
}
