/*
 * Read-only wrapper around the iotData list, which is null rather than empty when unset. IotData
 * is static, so it needs no outer instance.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

/**
 * NB多路开关设备信息 (stock/queryLhDevice): one iotData entry per switch.
 */
public class NBMoreSwitchDeviceInfoBean {
    private List<IotData> iotData;

    public List<IotData> getIotData() {
        return iotData;
    }

    public static class IotData {
        private String itemId;

        public String getItemId() {
            return itemId;
        }
    }
}
