/*
 * Holds one food-sample record as plain data: each private field passes unchanged through its
 * getter and setter, with no checks or side effects. Times, weight, image and id are text, so
 * parsing and formatting are left to callers; mealTime and eliminate are ints that read 0 until
 * set.
 */
package com.garsavo.zheshian.bean;

public class SampleBean {

    /**
     * explain : 说明
     * sampleUserName : 取样人姓名
     * matureTime  成熟时间
     * eliminationsTime 保留时间
     * mealTimeName : 餐次名称
     * dataType : 数据类型  1.食材留样  2.餐食留样和  3.成品留样 4.包装内食品 5.原料图片
     */

    private String sampleTime;
    private String mealTimeName;
    /**
     * mealTime and mealTimeName are stored apart and nothing here keeps them in step, so setting
     * one leaves the other as it was.
     */
    private int mealTime;
    /**
     * weight is text, so a weight of 150 arrives as "150" and must be parsed before any
     * arithmetic.
     */
    private String weight;
    private String time;
    private String mealname;
    /**
     * As a primitive int, eliminate cannot tell a missing value from 0.
     */
    private int eliminate;
    private String img;
    private String explain;
    private String creatTime;
    private String sampleUserName;
    private String eliminationsTime;
    private String matureTime;
    private String id;
    /**
     * dataType is a String, so the codes in the class note compare as text: "1" matches, but the
     * number 1 does not.
     */
    private String dataType;
    /**
     * newSampleUserName and sampleUserName are independent, and each setter changes only its own
     * field.
     */
    private String newSampleUserName;
    /**
     * isSupply is text rather than boolean and stays null when not supplied, so compare it in a
     * null-safe way.
     */
    private String isSupply;  //是否补录


    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getMealTimeName() {
        return mealTimeName;
    }

    public void setMealTimeName(String mealTimeName) {
        this.mealTimeName = mealTimeName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(String sampleTime) {
        this.sampleTime = sampleTime;
    }

    public int getMealTime() {
        return mealTime;
    }

    public void setMealTime(int mealTime) {
        this.mealTime = mealTime;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMealname() {
        return mealname;
    }

    public void setMealname(String mealname) {
        this.mealname = mealname;
    }

    public int getEliminate() {
        return eliminate;
    }

    public void setEliminate(int eliminate) {
        this.eliminate = eliminate;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getSampleUserName() {
        return sampleUserName;
    }

    public void setSampleUserName(String sampleUserName) {
        this.sampleUserName = sampleUserName;
    }

    public String getEliminationsTime() {
        return eliminationsTime;
    }

    public void setEliminationsTime(String eliminationsTime) {
        this.eliminationsTime = eliminationsTime;
    }

    public String getMatureTime() {
        return matureTime;
    }

    public void setMatureTime(String matureTime) {
        this.matureTime = matureTime;
    }

    public String getNewSampleUserName() {
        return newSampleUserName;
    }

    public void setNewSampleUserName(String newSampleUserName) {
        this.newSampleUserName = newSampleUserName;
    }
    public String getIsSupply() {
        return isSupply;
    }

    public void setIsSupply(String isSupply) {
        this.isSupply = isSupply;
    }
}
