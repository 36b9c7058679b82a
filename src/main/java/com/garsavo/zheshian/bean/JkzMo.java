/*
 * Serializable certificate result with public, mutable fields. Any field can be null, and the
 * dates are unparsed strings.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;

/**
 * 健康证识别或扫码的结果：id/type 为健康证类别，date 发证日期，effectiveDate 有效期至，picUrl 证件照片路径
 */
public class JkzMo implements Serializable {
    public String name;
    public String sex;
    public String cardId;
    public String id;
    public String type;
    public String number;
    public String mechanism;
    /**
     * date and effectiveDate need parsing before any expiry check.
     */
    public String date;
    public String effectiveDate;
    public String picUrl;
}
