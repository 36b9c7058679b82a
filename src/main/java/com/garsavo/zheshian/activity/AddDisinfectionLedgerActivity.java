/*
 * Form for a tableware disinfection ledger entry. These overrides give the shared form base its
 * layout, title and URL. readForm builds the request from the base's params() map plus the two
 * inputs, stamped with today's date.
 */
package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.ToastUtil;

import java.util.Map;

/**
 * 新增餐具消毒台账：消毒对象及方式，日期为今天
 */
public class AddDisinfectionLedgerActivity extends FoodFormActivity {

    @Override
    protected int setContentViewId() {
        return R.layout.ac_food_add_disinfection;
    }

    @Override
    protected String formTitle() {
        return getString(R.string.cleaning_and_disinfection);
    }

    @Override
    protected String formUrl() {
        return HttpUrl.DISINFECTION_LEDGER_ADD;
    }

    @Override
    protected Map<String, String> readForm() {
        // Only the disinfection object is required; when it is blank, null is returned after the
        // toast and the method may be empty.
        if (text(R.id.et_disinfection).isEmpty()) {
            ToastUtil.showToast(nowActivity, "请输入消毒对象");
            return null;
        }
        Map<String, String> map = params();
        map.put("disinfection", text(R.id.et_disinfection));
        map.put("method", text(R.id.et_method));
        map.put("dateTime", now("yyyy-MM-dd"));
        return map;
    }
}
