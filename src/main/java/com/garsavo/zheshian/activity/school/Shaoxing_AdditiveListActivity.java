/*
 * Connects additive-use rows to SchoolLedgerListActivity by supplying AdditiveListAdapter, the
 * title, the add form, the endpoint and the parsing type.
 */
package com.garsavo.zheshian.activity.school;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.adapter.AdditiveListAdapter;
import com.garsavo.zheshian.bean.AdditiveListBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 添加剂使用台账：分页列出additiveCount/getList的记录；添加打开Shaoxing_AddAdditiveActivity，其结果码1重新加载
 */
public class Shaoxing_AdditiveListActivity extends SchoolLedgerListActivity<AdditiveListBean> {

    @Override
    protected RecyclerView.Adapter<?> newAdapter(List<AdditiveListBean> list) {
        return new AdditiveListAdapter(nowActivity, list);
    }

    @Override
    protected String titleText() {
        return "添加剂使用";
    }

    @Override
    protected Class<?> addForm() {
        return Shaoxing_AddAdditiveActivity.class;
    }

    @Override
    protected String organizationKey() {
        // This endpoint takes the organization id under yydId, unlike the disinfection list's
        // organizationId.
        return "yydId";
    }

    @Override
    protected String listUrl() {
        return HttpUrl.ADDITIVE_LIST_SCHOOL;
    }

    @Override
    protected Type rowsType() {
        // The TypeToken keeps the element type, so Gson builds AdditiveListBean objects rather
        // than maps.
        return new TypeToken<List<AdditiveListBean>>() {
        }.getType();
    }
}
