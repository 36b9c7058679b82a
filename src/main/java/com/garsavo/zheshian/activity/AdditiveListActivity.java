package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.activity.school.Shaoxing_AdditiveListActivity;

/**
 * 添加剂使用台账(首页宫格)：与学校端是同一台账
 */
public class AdditiveListActivity extends Shaoxing_AdditiveListActivity {
}
