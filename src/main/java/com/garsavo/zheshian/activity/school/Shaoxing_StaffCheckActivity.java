package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.StaffCheckActivity;

/**
 * 绍兴版晨检台账：与晨检台账相同
 */
public class Shaoxing_StaffCheckActivity extends StaffCheckActivity {
}
