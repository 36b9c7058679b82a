/*
 * Shows one cold-chain food record, handed over by the caller, as a read-only detail screen.
 * initView inflates the layout through data binding and sets the title, and initData takes the
 * serialized ZllBean from the intent and copies its fields into the bound text views. loadDate
 * writes through mBinding, so initView must have run before initData. The back button in the
 * included title bar closes the screen.
 */
package com.garsavo.zheshian.activity;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.ZllBean;
import com.garsavo.zheshian.databinding.ActivityZllDetailBinding;

/**
 * 冷链详情
 */
public class ZllDetailActivity extends BaseActivity{

    private ZllBean bean;

    private ActivityZllDetailBinding mBinding;

    @Override
    public void initView() {

        mBinding = DataBindingUtil.setContentView(ZllDetailActivity.this,R.layout.activity_zll_detail);

        mBinding.includeLayout.tvTitle.setText("浙冷链食材信息");
    }

    @Override
    public void initData() {

        // The launching intent must carry a ZllBean under the key "bean"; every field shown by
        // loadDate is read from this object.
        bean = (ZllBean) getIntent().getSerializableExtra("bean");

        loadDate();
    }

    /**
     * Copies each bean field straight into its text view with no formatting, so values such as
     * weight and quantity appear exactly as the bean holds them.
     */
    private void loadDate(){
        mBinding.tvFoodName.setText(bean.productName);//农产品名称
        mBinding.tvFoodType.setText(bean.productType);//农产品种类
        mBinding.tvSupplier.setText(bean.saleName);//销售方
        mBinding.tvCode.setText(bean.saleUniformCode);//统一社会信用代码
        mBinding.tvRkSj.setText(bean.stockTime);//入库时间
        mBinding.tvZl.setText(bean.weight);//重量
        mBinding.tvSl.setText(bean.num);//数量
        mBinding.tvJyJyZh.setText(bean.inspectionCertificateNo);//检疫检验证号
        mBinding.tvGj.setText(bean.exportCounty);//国家
        mBinding.tvRjKa.setText(bean.entryPort);//入境口岸
        mBinding.tvRjRq.setText(bean.entryTime);//入境日期
        mBinding.tvFhr.setText(bean.shipper);//发货人
    }


    @Override
    public void setOnListener() {
        mBinding.includeLayout.ibBack.setOnClickListener(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_zll_detail;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; a click from any other view id falls through the switch
        // and does nothing.
        switch (v.getId()){
            case R.id.ib_back:
                finish();//返回
                break;
        }
    }
}
