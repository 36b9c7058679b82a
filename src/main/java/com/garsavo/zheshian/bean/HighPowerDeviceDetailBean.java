/*
 * Holds one device detail entry as five independent strings, set and read through plain getters
 * and setters.
 */
package com.garsavo.zheshian.bean;

public class HighPowerDeviceDetailBean {

    private String deviceId;
    private String creatTime;
    /**
     * diffTime is stored as given rather than computed from creatTime, so changing creatTime
     * leaves diffTime unchanged.
     */
    private String diffTime;
    private String img;
    private String stockName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getDiffTime() {
        return diffTime;
    }

    public void setDiffTime(String diffTime) {
        this.diffTime = diffTime;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
}
