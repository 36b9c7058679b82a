/*
 * Carries one self-inspection detail: venue and responsible-person data, counts and text of failed
 * items, scores, signer list, and closing and review flags. Many fields are public and also have a
 * getter and setter, so code may read or write them either way with the same effect. The class and
 * its nested CheckSignMo implement Serializable, so an instance can go through Java serialization
 * only if every object it references can be serialized too. Counts and scores are held as text, so
 * callers parse them before doing any arithmetic.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自查自评详情
 */
public class SelfCheckDetailMo implements Serializable {
    /**
     * 自查id
     */
    public String id;
    /**
     * 食用单位
     */
    public String yydName;
    /**
     * 负责人电话
     */
    public String fzrtel;
    /**
     * 负责人
     */
    public String fzr;
    /**
     * 营业许可证号
     */
    public String permitnumber;
    /**
     * 地址
     */
    public String dizhi;
    /**
     * 关联人
     */
    public String relname;
    /**
     * 自查人
     */
    public String userName;
    /**
     * 自查结论
     */
    public String conclusion;
    /**
     * 月计划到时限时间
     */
    public String programmeDay;
    /**
     * 不合格总条目数
     */
    public String countNum;
    /**
     * 不合格内容
     */
    public String importantcon;
    /**
     * 重要不合格内容
     */
    public String commonlycon;
    /**
     * 不合格条目数
     */
    public String importantNum;
    /**
     * 重要不合格条目数
     */
    public String important;
    /**
     * 不合格条目数
     */
    public String commonlyNum;
    /**
     * 重要不合格条目数
     */
    public String commonly;
    /**
     * 条目数（实质性缺陷数）
     */
    public String bugImportantNum;
    /**
     * 条目数（实质性缺陷数）
     */
    public String bugCommonlyNum;
    /**
     * 合理缺陷数
     */
    public String reasonableNum;
    /**
     * 合理缺陷内容
     */
    public String reasonable;
    /**
     * 自查时间
     */
    public String createTime;
    /**
     * 备注
     */
    public String explain;
    /**
     * 自查人职务
     */
    public String job;
    /**
     * 自查批次
     *  【必填】
     */
    public String batch;
    /**
     * 自查得分
     */
    public String score;
    /**
     * 整改得分
     */
    public String bjfScore;
    /**
     * publicity has no accessors and is read and written directly as a public field.
     */
    public String publicity;
    /**
     * total is text, so a count of 12 is held as "12" and must be parsed before arithmetic.
     */
    public String total;
    /**
     * 是否已对问题进行确认【必填】
     * 1 是 ，0 否
     */
    public int check;
    /**
     * 图片
     */
    public String image;
    /**
     * 模板名称
     */
    public String modelName;
    /**
     * newUserName is independent of userName, and setting either leaves the other untouched.
     */
    public String newUserName;
    /**
     * 昨日验证餐食
     */
    public String peopleEatingNumber;

    public String getIsShowCheckRecord() {
        return isShowCheckRecord;
    }

    public void setIsShowCheckRecord(String isShowCheckRecord) {
        this.isShowCheckRecord = isShowCheckRecord;
    }

    /**
     * isShowCheckRecord is public and also has the accessor pair above, and both paths act on the
     * same field.
     */
    public String isShowCheckRecord;

    /**
     * isShowResolveFlag is an int, so an instance built without it reads 0, which by the note
     * beside it means no review.
     */
    private int isShowResolveFlag; //是否需要复查   0不需   1需要
    /**
     * resolveDate is kept as text, and no date parsing or format check is done here.
     */
    private String resolveDate;
    private String resolveUser;

    /**
     * checkCount is a primitive int, so a missing value and 0 look the same to callers.
     */
    private int checkCount; //是否需要提前点评  0不需   1需要

    /**
     * templateType is a String, so the 0 and 1 in its note are compared as "0" and "1", and it may
     * also be null.
     */
    private String templateType;//0 普通模板        1 食安模板

    /**
     * resultHandl has no accessors and is used only as a public field.
     */
    public String resultHandl;

    /**
     * This list stays null until assigned, so check for null before iterating over it.
     */
    public List<SpecialListMo> problemResultContentSpecialVoList;


    public int getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(int checkCount) {
        this.checkCount = checkCount;
    }

    public String getResolveDate() {
        return resolveDate;
    }

    public void setResolveDate(String resolveDate) {
        this.resolveDate = resolveDate;
    }

    public String getResolveUser() {
        return resolveUser;
    }

    public void setResolveUser(String resolveUser) {
        this.resolveUser = resolveUser;
    }

    public int getIsShowResolveFlag() {
        return isShowResolveFlag;
    }

    public void setIsShowResolveFlag(int isShowResolveFlag) {
        this.isShowResolveFlag = isShowResolveFlag;
    }

    /**
     * resultResolve is a boxed Integer, so null (not supplied) stays distinct from 0 and 1.
     * Unboxing a null into an int throws NullPointerException.
     */
    private Integer resultResolve;  //需要处理  0     未处理  1

    public Integer getResultResolve() {
        return resultResolve;
    }

    public void setResultResolve(Integer resultResolve) {
        this.resultResolve = resultResolve;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    /**
     * getId sits apart from setId further down, and both act on the public id field.
     */
    public String getId() {
        return id;
    }

    /**
     * The signer list is null until assigned and is public, so changes made to it through any
     * reference change this instance's state.
     */
    public List<CheckSignMo> userOrganizationList;

    public String getPrincipalSignatureImg() {
        return principalSignatureImg;
    }

    public void setPrincipalSignatureImg(String principalSignatureImg) {
        this.principalSignatureImg = principalSignatureImg;
    }

    /**
     * principalSignatureImg is public and can also be reached through its getter and setter above.
     */
    public String principalSignatureImg;

    /**
     * 自查过期食品批次
     */
    public String expiredFoodBatch;
    /**
     * 自查过期食品重量
     */
    public String expiredFoodWeight;
    /**
     * 缺少健康证明人数
     */
    public String healthCertificatesLack;
    /**
     * 隐患情形描述
     */
    public String monitorBranchNumber;
    /**
     * 自查错误食品批次
     */
    public String checkFoodBatch;

    /**
     * 模板名称
     */
    public String templateName;

    /**
     * 是否关闭
     * 0：关闭，1：没有关闭
     */
    public int isClosedFlag;


    public void setId(String id) {
        this.id = id;
    }

    public String getYydName() {
        return yydName;
    }

    public void setYydName(String yydName) {
        this.yydName = yydName;
    }

    public String getFzrtel() {
        return fzrtel;
    }

    public void setFzrtel(String fzrtel) {
        this.fzrtel = fzrtel;
    }

    public String getFzr() {
        return fzr;
    }

    public void setFzr(String fzr) {
        this.fzr = fzr;
    }

    public String getPermitnumber() {
        return permitnumber;
    }

    public void setPermitnumber(String permitnumber) {
        this.permitnumber = permitnumber;
    }

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getRelname() {
        return relname;
    }

    public void setRelname(String relname) {
        this.relname = relname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getProgrammeDay() {
        return programmeDay;
    }

    public void setProgrammeDay(String programmeDay) {
        this.programmeDay = programmeDay;
    }

    public String getCountNum() {
        return countNum;
    }

    public void setCountNum(String countNum) {
        this.countNum = countNum;
    }

    public String getImportantcon() {
        return importantcon;
    }

    public void setImportantcon(String importantcon) {
        this.importantcon = importantcon;
    }

    public String getCommonlycon() {
        return commonlycon;
    }

    public void setCommonlycon(String commonlycon) {
        this.commonlycon = commonlycon;
    }

    public String getImportantNum() {
        return importantNum;
    }

    public void setImportantNum(String importantNum) {
        this.importantNum = importantNum;
    }

    public String getImportant() {
        return important;
    }

    public void setImportant(String important) {
        this.important = important;
    }

    public String getCommonlyNum() {
        return commonlyNum;
    }

    public void setCommonlyNum(String commonlyNum) {
        this.commonlyNum = commonlyNum;
    }

    public String getCommonly() {
        return commonly;
    }

    public void setCommonly(String commonly) {
        this.commonly = commonly;
    }

    public String getBugImportantNum() {
        return bugImportantNum;
    }

    public void setBugImportantNum(String bugImportantNum) {
        this.bugImportantNum = bugImportantNum;
    }

    public String getBugCommonlyNum() {
        return bugCommonlyNum;
    }

    public void setBugCommonlyNum(String bugCommonlyNum) {
        this.bugCommonlyNum = bugCommonlyNum;
    }

    public String getReasonableNum() {
        return reasonableNum;
    }

    public void setReasonableNum(String reasonableNum) {
        this.reasonableNum = reasonableNum;
    }

    public String getReasonable() {
        return reasonable;
    }

    public void setReasonable(String reasonable) {
        this.reasonable = reasonable;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    /**
     * check is an int flag where 1 means confirmed, and a new instance holds 0 until the setter or
     * a deserializer writes it.
     */
    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getNewUserName() {
        return newUserName;
    }

    public void setNewUserName(String newUserName) {
        this.newUserName = newUserName;
    }

    /**
     * templateName is separate from modelName, and each accessor touches only its own field.
     */
    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Holds one signer: two ids as primitive longs that read 0 when unset, a name, and a signature
     * image reference. It is static, so it can be created without an outer SelfCheckDetailMo, and
     * Serializable, so a list of it can be serialized along with the outer object.
     */
    public static class CheckSignMo implements Serializable {
        /**
         * 自查id
         */
        private long id;
        /**
         * 用户id
         */
        private long sysUserId;
        /**
         * 用户名字
         */
        private String name;
        /**
         * 签名图片
         */
        private String signatureImg;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getSysUserId() {
            return sysUserId;
        }

        public void setSysUserId(long sysUserId) {
            this.sysUserId = sysUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSignatureImg() {
            return signatureImg;
        }

        public void setSignatureImg(String signatureImg) {
            this.signatureImg = signatureImg;
        }
    }
}
