/*
 * Serializable device-type entry.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;

/**
 * 设备类型 (stockType/selectList): type 1 wifi, 2 zigbee, 3 sim, 4 zigbee gateway, 5 NB card, 6 temperature/humidity; keyValue is the kind.
 */
public class DeviceTypeBean implements Serializable {
    /**
     * The type codes are held as a String, so matching against them means comparing text such as
     * "4".equals(getType()), not ints.
     */
    private String type;
    private String keyName;
    private String keyValue;
    /**
     * isWg and isUsed have only setters in this class. A value read from elsewhere must go through
     * serialization or reflection.
     */
    private String isWg;
    private String isUsed;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    public void setIsWg(String isWg) {
        this.isWg = isWg;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
    }
}
