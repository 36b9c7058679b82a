package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.activity.school.Shaoxing_NewDistributeActivity;

/**
 * 配送台账(首页宫格)：与学校端是同一台账
 */
public class NewDistributeActivity extends Shaoxing_NewDistributeActivity {
}
