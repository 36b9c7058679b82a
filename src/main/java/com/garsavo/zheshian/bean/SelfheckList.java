/*
 * Holds one row of a self-inspection list as fields read and written through getters and setters
 * with no validation. The flags are Strings, so status codes such as 0, 1 and -1 are compared as
 * text. isPass and isPassFeedback start at "-1", while every other field starts null.
 */
package com.garsavo.zheshian.bean;

public class SelfheckList {

    /**
     * isOpen  0    关闭   1   不关闭
     * <p>
     * isPass  0 通过  1不通过   -1未检查
     * <p>
     * isClosedFlag  0 关闭  1 不关闭  -1 未检查
     * <p>
     *  isQualifiedName 菜品合格与否 0  不合格   1 合格
     * <p>
     *   checkCount  0 不需要 隐患复查  1  需要隐患复查
     */

    private String id;
    private String dateTime;
    private String userName;
    private String duty;
    private String batch;
    private String typeName;
    private String conclusion;
    private String isOpen;

    /**
     * The "-1" default means a row never given a pass result reads as not yet checked instead of
     * null.
     */
    private String isPass = "-1";
    /**
     * isClosedFlag is public and also has accessors, and both act on the same field, which stays
     * null rather than "-1" when unset.
     */
    public String isClosedFlag;

    /**
     * isQualifiedName and isQualified are separate fields, and setting one leaves the other
     * unchanged.
     */
    private String isQualifiedName ;  //菜品结论
    private String isQualified;
    public String job;
    /**
     * checkCount is text here, unlike the int in the detail class, so "1", not the number 1, marks
     * a needed review.
     */
    private String checkCount;
    private String isShowCheckRecord;  //是否显示自查记录  1是  0否

    /**
     * 模板id 需要传递
     */
    private String organizationId;

    public String getResultHandl() {
        return resultHandl;
    }

    public void setResultHandl(String resultHandl) {
        this.resultHandl = resultHandl;
    }

    /**
     * resultHandl is declared after its accessors, which Java allows, and it starts null.
     */
    private String resultHandl;

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getIsQualifiedName() {
        return isQualifiedName;
    }

    public void setIsQualifiedName(String isQualifiedName) {
        this.isQualifiedName = isQualifiedName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDuty() {
        return duty;
    }

    private String Type;
    /**
     * isPassFeedback also defaults to "-1", matching isPass, so both read as unchecked until set.
     */
    private String isPassFeedback = "-1";

    public String getIsPassFeedback() {
        return isPassFeedback;
    }

    public void setIsPassFeedback(String isPassFeedback) {
        this.isPassFeedback = isPassFeedback;
    }


    /**
     * setDuty is separated from getDuty by other members but pairs with it on the duty field.
     */
    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getIsClosedFlag() {
        return isClosedFlag;
    }

    public void setIsClosedFlag(String isClosedFlag) {
        this.isClosedFlag = isClosedFlag;
    }

    public String getIsQualified() {
        return isQualified;
    }

    public void setIsQualified(String isQualified) {
        this.isQualified = isQualified;
    }

    public String getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(String checkCount) {
        this.checkCount = checkCount;
    }

    public String getIsShowCheckRecord() {
        return isShowCheckRecord;
    }

    public void setIsShowCheckRecord(String isShowCheckRecord) {
        this.isShowCheckRecord = isShowCheckRecord;
    }
}
