package com.garsavo.zheshian.activity.school;

import com.garsavo.zheshian.activity.WasteListActivity;

/**
 * 绍兴版废弃物台账：与废弃物台账相同
 */
public class Shaoxing_WasteListActivity extends WasteListActivity {
}
