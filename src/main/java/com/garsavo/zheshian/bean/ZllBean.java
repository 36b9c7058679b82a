/*
 * Holds one record as public String fields, with weight and time values also kept as text. It
 * implements Serializable, so instances can be written with Java serialization. It declares no
 * serialVersionUID, so the JVM derives one from the class shape, and adding or removing a field
 * changes it.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;

/**
 * zll实体类，进口外出肉即对接浙里来接口的实体
 */
public class ZllBean implements Serializable {

    public String num;
    public String inspectionCertificateNo;
    public String entryPort;
    public String entryTime;
    public String firstStopName;
    public String buyName;
    public String buyUniformCode;
    public String buyArea;
    public String buyContact;
    public String buyContactTel;
    public String saleName;
    public String saleUniformCode;
    public String saleArea;
    public String saleContact;
    public String saleContactTel;
    public String shipper;
    public String coldStorageUniformCode;
    public String productName;
    public String codeNum;
    public String stockTime;
    public String productType;
    public String coldStorageName;
    public String exportCounty;
    public String inStatusName;
    public String weight;

}
