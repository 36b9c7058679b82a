/*
 * Holds one food-sample detail record as plain data: the sample fields plus a record image, a
 * record status and an auditor name. Every field is private and passes unchanged through a getter
 * and setter with no validation. String fields start null and int fields start 0 until something
 * assigns them.
 */
package com.garsavo.zheshian.bean;

public class SampleDetailBean {

    /**
     * mealname : 菜品名称
     * explain : 备注说明
     * mealTimeName : 餐次名称
     * dataType : 数据类型  1.食材留样  2.餐食留样和  3.成品留样
     */

    private String sampleTime;
    private String mealTimeName;
    /**
     * mealTime reads 0 when the source omitted it, so 0 doubles as the unset value.
     */
    private int mealTime;
    private String weight;
    private String time;
    /**
     * mealname and explain are free text with no length or content check here.
     */
    private String mealname;
    private int eliminate;
    private String img;
    private String explain;
    private String creatTime;
    private String eliminationsTime;
    private String matureTime;
    private String sampleUserName;
    private String newSampleUserName;
    /**
     * recordImg is separate from img, and setting one never changes the other.
     */
    private String recordImg;
    /**
     * recordStatus is a primitive int, so a fresh instance reports 0, the same as an explicit 0.
     */
    private int recordStatus;
    /**
     * The class note lists three dataType codes held as text, so checks must compare strings such
     * as "2".
     */
    private String dataType;
    /**
     * isSupply stays null when not provided, so test for null before comparing it.
     */
    private String isSupply;  //是否补录

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getRecordImg() {
        return recordImg;
    }

    public void setRecordImg(String recordImg) {
        this.recordImg = recordImg;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    /**
     * auditorName is declared among the methods, but in Java that position has no effect on access
     * or on its default of null.
     */
    private String auditorName;

    public String getAuditorName() {
        return auditorName;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public String getMealTimeName() {
        return mealTimeName;
    }

    public void setMealTimeName(String mealTimeName) {
        this.mealTimeName = mealTimeName;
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

    public String getSampleUserName() {
        return sampleUserName;
    }

    public void setSampleUserName(String sampleUserName) {
        this.sampleUserName = sampleUserName;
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
