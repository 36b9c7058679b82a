/*
 * Configures the shared daily-cleaning form for the school service: its title, picker hint,
 * content-list and save endpoints, and how the chosen content and date go into the save request.
 */
package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.AddDailyClaeanLinessActivity;
import com.garsavo.zheshian.bean.DictionaryBean;
import com.garsavo.zheshian.common.HttpUrl;

import java.util.Map;

/**
 * 添加清洗消毒台账：清洗内容(cleanLedger/listContent)和日期，保存(cleanLedger/addCleanLedger)后以结果码1返回
 */
public class School_AddDailyClaeanLinessActivity extends AddDailyClaeanLinessActivity {

    @Override
    protected String titleText() {
        return "添加台账";
    }

    @Override
    protected String pickHint() {
        return "请选择清洗内容";
    }

    @Override
    protected String listUrl() {
        return HttpUrl.CONTENT_GET_SCHOOL;
    }

    @Override
    protected String addUrl() {
        return HttpUrl.DAILYCLEAN_ADD_SCHOOL;
    }

    @Override
    protected void putChoice(Map<String, String> map, DictionaryBean content, String date) {
        // The chosen dictionary entry is sent twice, as contentId from its id and as contentName
        // from its keyValue, next to the cleanDate string.
        map.put("contentId", content.getId());
        map.put("contentName", content.getKeyValue());
        map.put("cleanDate", date);
    }
}
