package com.garsavo.zheshian.bean;

/**
 * 企业健康码状态：0 绿 1 黄 2 红 3 未评
 */
public class QrCodeTypeBean {
    private int healthCodeStatus;

    public int getHealthCodeStatus() {
        return healthCodeStatus;
    }
}
