package com.garsavo.zheshian.activity;

/**
 * 泛光灯详情: the disinfection cabinet's screen (state, switch, use records) for a floodlight switch.
 */
public class FloodlightDetailActivity extends DisinfectionCabinetDetailActivity {
}
