/*
 * Connects SchoolLedgerListActivity to disinfection ledger rows; the adapter, title resource, add
 * form, endpoint and row type all plug into the shared paging code.
 */
package com.garsavo.zheshian.activity.school;

import androidx.recyclerview.widget.RecyclerView;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.adapter.SxDisinfectionLedgerAdapter;
import com.garsavo.zheshian.bean.DisinfectionLedgerListBean;
import com.garsavo.zheshian.common.HttpUrl;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 消毒台账：分页列出dftionStatistics/selectDftionList的记录；添加打开Shaoxing_AddDisinfectionLedgerActivity，其结果码1重新加载
 */
public class ShaoXing_DisinfectionLedgerActivity extends SchoolLedgerListActivity<DisinfectionLedgerListBean> {

    @Override
    protected RecyclerView.Adapter<?> newAdapter(List<DisinfectionLedgerListBean> list) {
        return new SxDisinfectionLedgerAdapter(nowActivity, list);
    }

    @Override
    protected String titleText() {
        return getString(R.string.cleaning_and_disinfection);
    }

    @Override
    protected Class<?> addForm() {
        return Shaoxing_AddDisinfectionLedgerActivity.class;
    }

    @Override
    protected String organizationKey() {
        // The organization id goes out as organizationId, while the additive list sends the same
        // stored value as yydId.
        return "organizationId";
    }

    @Override
    protected String listUrl() {
        return HttpUrl.DFTION_LIST_SCHOOL;
    }

    @Override
    protected Type rowsType() {
        // Gson needs the full generic type to build DisinfectionLedgerListBean elements; with a
        // raw List it would produce maps instead.
        return new TypeToken<List<DisinfectionLedgerListBean>>() {
        }.getType();
    }
}
