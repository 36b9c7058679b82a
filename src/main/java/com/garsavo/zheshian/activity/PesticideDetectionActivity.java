package com.garsavo.zheshian.activity;

import com.garsavo.zheshian.activity.school.School_PesticideDetectionActivity;

/**
 * 农残检测台账(首页宫格)：与学校端是同一台账、同一接口
 */
public class PesticideDetectionActivity extends School_PesticideDetectionActivity {
}
