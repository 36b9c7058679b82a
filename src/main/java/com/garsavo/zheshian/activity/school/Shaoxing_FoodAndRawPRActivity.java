package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.FoodAndRawPRActivity;

/**
 * 绍兴版采购台账：与采购台账相同
 */
public class Shaoxing_FoodAndRawPRActivity extends FoodAndRawPRActivity {
}
