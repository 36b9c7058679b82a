/*
 * Holds one waste-handling record as eleven String fields. Each field has its own getter and
 * setter, which store and return the value unchanged with no checks, conversion or defaults. A
 * field that is never set reads back as null, and numbers and dates are kept as text.
 */
package com.garsavo.zheshian.bean;

public class WasteListBean {

    private String isSupply;//是否需要提供处理设备
    private String handleDate;//处理时间
    private String id;
    private String creatTime;
    private String handlerName;
    private String receiver;//废弃物接收者
    private String swillNumber;//泔水
    private String wasteOilNumber;//废油脂
    /**
     * Kept apart from handleDate. The two fields have independent accessors, and nothing in the
     * class copies one into the other.
     */
    private String handlerDate;
    /**
     * Independent of handlerName. Setting one never changes the other, so a caller that needs both
     * must set both.
     */
    private String newHandlerName;
    private String otherWaste;//其他固废

    public String getOtherWaste() {
        return otherWaste;
    }

    public void setOtherWaste(String otherWaste) {
        this.otherWaste = otherWaste;
    }

    public String getIsSupply() {
        return isSupply;
    }

    public void setIsSupply(String isSupply) {
        this.isSupply = isSupply;
    }

    public String getHandleDate() {
        return handleDate;
    }

    public void setHandleDate(String handleDate) {
        this.handleDate = handleDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getSwillNumber() {
        return swillNumber;
    }

    public void setSwillNumber(String swillNumber) {
        this.swillNumber = swillNumber;
    }

    public String getWasteOilNumber() {
        return wasteOilNumber;
    }

    public void setWasteOilNumber(String wasteOilNumber) {
        this.wasteOilNumber = wasteOilNumber;
    }

    public String getHandlerDate() {
        return handlerDate;
    }

    public void setHandlerDate(String handlerDate) {
        this.handlerDate = handlerDate;
    }

    public String getNewHandlerName() {
        return newHandlerName;
    }

    public void setNewHandlerName(String newHandlerName) {
        this.newHandlerName = newHandlerName;
    }
}
