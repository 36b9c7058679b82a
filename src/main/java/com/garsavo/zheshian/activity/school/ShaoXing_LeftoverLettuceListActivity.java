package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.LeftoverLettuceListActivity;

/**
 * 绍兴版剩菜剩饭：与剩菜剩饭台账相同
 */
public class ShaoXing_LeftoverLettuceListActivity extends LeftoverLettuceListActivity {
}
