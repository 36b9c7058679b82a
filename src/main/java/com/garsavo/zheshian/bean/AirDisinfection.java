package com.garsavo.zheshian.bean;

/**
 * 一种消毒对象的数量及消毒方式(智能台账设置)
 */
public class AirDisinfection {
    private String type;
    private String name;
    private String unit;
    private String number;
    private String methodId;
    private String methodName;
    private String userId;
    private String organizationId;

    public AirDisinfection(String type, String name, String unit, String number, String methodId,
                           String methodName, String userId, String organizationId) {
        this.type = type;
        this.name = name;
        this.unit = unit;
        this.number = number;
        this.methodId = methodId;
        this.methodName = methodName;
        this.userId = userId;
        this.organizationId = organizationId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMethodId() {
        return methodId;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }
}
