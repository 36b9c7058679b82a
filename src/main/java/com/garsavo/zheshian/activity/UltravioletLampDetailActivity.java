package com.garsavo.zheshian.activity;

/**
 * 紫外线灯详情: the disinfection cabinet's screen on the ultraviolet lamp's detail endpoint.
 */
public class UltravioletLampDetailActivity extends DisinfectionCabinetDetailActivity {

    @Override
    protected String detailUrl() {
        return "https://backend.example/zsacom/app/stock/selectDetails4";
    }
}
