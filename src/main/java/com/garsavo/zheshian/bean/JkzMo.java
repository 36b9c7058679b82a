package com.garsavo.zheshian.bean;

import java.io.Serializable;

/** A recognised health certificate. */
public class JkzMo implements Serializable {
    public String id;
    public String name;
    public String sex;
    public String cardId;
    public String type;
    public String number;
    public String date;
    public String effectiveDate;
    public String mechanism;
    public String picUrl;
}
