package com.garsavo.zheshian.activity;

/**
 * 健康码：与店铺二维码相同（imgs、fullName、leave、licenseNo）
 */
public class HealthCodeGenerateActivity extends ZxingGenerateActivity {
}
