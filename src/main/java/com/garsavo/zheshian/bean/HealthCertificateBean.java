/*
 * Holds one certificate record twice over: once as flat string fields on the outer bean, and once
 * inside a nested EhealthCertificate that repeats most of them and adds a few more. Values move in
 * and out only through getters and setters. Nothing copies fields between the outer bean and the
 * nested object, so a caller that sets healthNum on one sees null on the other until it sets both.
 * Every value, including dates, ages and flags, is a String that this class never parses, compares
 * or validates.
 */
package com.garsavo.zheshian.bean;

public class HealthCertificateBean {

    private String id;
    private String name;
    /**
     * healthFrom, healthNum and the two type fields are independent. healthTypeName is not looked
     * up from healthType, so a caller changing the type code must update the name too.
     */
    private String healthFrom;
    private String healthNum;
    private String healthTypeName;
    private String healthType;
    private String organizationId;
    private String userOrganizationId;
    private String idcard;
    /**
     * Begin and expiry dates are plain strings with no ordering check, so an expiry earlier than
     * the begin date is stored as given.
     */
    private String healthBeginDate;
    private String healthExpireDate;
    /**
     * sex and sexStr are separate fields; setSex does not fill sexStr, so a display string must be
     * set explicitly alongside the raw value.
     */
    private String sex;
    private String age;
    private String standard;
    private String validityTime;
    /**
     * healthBeOverdue is stored, not computed, so it does not change when healthExpireDate or
     * validityTime is set and can disagree with them.
     */
    private String healthBeOverdue;
    /**
     * healthCertificateSource and resource are two distinct fields with no link between them;
     * setting one leaves the other untouched.
     */
    private String healthCertificateSource;
    private String resource;
    private String sexStr;
    private String healthTime;
    /**
     * The image fields (healthStampImg, photo, healthQrImg, healthImg) hold strings only; nothing
     * here fetches or checks them.
     */
    private String healthStampImg;
    private String photo;
    private String healthQrImg;
    private String healthImg;
    /**
     * Null until setEhealthCertificate is called; the setter keeps the caller's reference, so
     * later edits made through that object are visible via getEhealthCertificate.
     */
    private EhealthCertificate ehealthCertificate;

    public String getHealthImg() {
        return healthImg;
    }

    public void setHealthImg(String healthImg) {
        this.healthImg = healthImg;
    }

    public EhealthCertificate getEhealthCertificate() {
        return ehealthCertificate;
    }

    public void setEhealthCertificate(EhealthCertificate ehealthCertificate) {
        this.ehealthCertificate = ehealthCertificate;
    }

    public String getHealthCertificateSource() {
        return healthCertificateSource;
    }

    public void setHealthCertificateSource(String healthCertificateSource) {
        this.healthCertificateSource = healthCertificateSource;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getHealthTime() {
        return healthTime;
    }

    public void setHealthTime(String healthTime) {
        this.healthTime = healthTime;
    }

    public String getHealthStampImg() {
        return healthStampImg;
    }

    public void setHealthStampImg(String healthStampImg) {
        this.healthStampImg = healthStampImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHealthFrom() {
        return healthFrom;
    }

    public void setHealthFrom(String healthFrom) {
        this.healthFrom = healthFrom;
    }

    public String getHealthNum() {
        return healthNum;
    }

    public void setHealthNum(String healthNum) {
        this.healthNum = healthNum;
    }

    /**
     * Returns the stored name exactly as set; with healthType set to a code and no name set, it
     * returns null rather than a looked-up label.
     */
    public String getHealthTypeName() {
        return healthTypeName;
    }

    public String getHealthType() {
        return healthType;
    }

    public void setHealthType(String healthType) {
        this.healthType = healthType;
    }

    public void setHealthTypeName(String healthTypeName) {
        this.healthTypeName = healthTypeName;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getUserOrganizationId() {
        return userOrganizationId;
    }

    public void setUserOrganizationId(String userOrganizationId) {
        this.userOrganizationId = userOrganizationId;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getHealthBeginDate() {
        return healthBeginDate;
    }

    public void setHealthBeginDate(String healthBeginDate) {
        this.healthBeginDate = healthBeginDate;
    }

    public String getHealthExpireDate() {
        return healthExpireDate;
    }

    public void setHealthExpireDate(String healthExpireDate) {
        this.healthExpireDate = healthExpireDate;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(String validityTime) {
        this.validityTime = validityTime;
    }

    public String getHealthBeOverdue() {
        return healthBeOverdue;
    }

    public void setHealthBeOverdue(String healthBeOverdue) {
        this.healthBeOverdue = healthBeOverdue;
    }

    public String getSexStr() {
        return sexStr;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getHealthQrImg() {
        return healthQrImg;
    }

    public void setHealthQrImg(String healthQrImg) {
        this.healthQrImg = healthQrImg;
    }

    /**
     * A non-static inner class, so an instance must be created as outer.new EhealthCertificate()
     * and holds a reference to that outer bean. The outer getter returns whichever instance was
     * last set, not one built from the outer fields.
     */
    public class EhealthCertificate {

        /**
         * healthTypeId and healthTypeNameNew exist only here, beside the repeated healthTypeName.
         * None of the three is derived from the others, so code reading a type name must choose
         * which one it relies on.
         */
        private String healthTypeId;
        private String healthTypeNameNew;
        /**
         * These fields shadow the outer bean's same-named ones: inside this class, id, name and
         * the rest refer to the inner copies, and reaching the outer values would need
         * HealthCertificateBean.this.
         */
        private String id;
        private String name;
        private String healthFrom;
        private String healthNum;
        private String healthTypeName;
        private String organizationId;
        private String userOrganizationId;
        /**
         * idcard and icardAll are separate strings, and neither setter fills the other.
         */
        private String idcard;
        private String icardAll;
        private String healthBeginDate;
        private String healthExpireDate;
        private String sex;
        private String age;
        private String standard;
        private String validityTime;
        /**
         * Three overdue-related strings sit here: healthBeOverdue, nowHealthBeOverdue and
         * healthExpireDateTreatedHealthBeOverdue. Each is set independently and none is
         * recalculated from healthExpireDate, so for an expiry already past, each still reads
         * whatever was last stored, or null.
         */
        private String healthBeOverdue;
        private String photo;
        private String healthQrImg;
        /**
         * The stamp, photo and QR values repeat the outer image fields without being linked to
         * them, so the outer healthStampImg and this one can differ.
         */
        private String healthStampImg;
        private String resource;
        private String sexStr;
        private String healthTime;
        /**
         * healthStampOrg has no counterpart on the outer bean, so a record filled only through
         * outer setters leaves it null.
         */
        private String healthStampOrg;
        private String nowHealthBeOverdue;
        private String healthExpireDateTreatedHealthBeOverdue;

        /**
         * Accessors here only read and write their own field, and none checks for null or empty
         * strings, so an unset value reads back as null.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setHealthFrom(String healthFrom) {
            this.healthFrom = healthFrom;
        }

        public String getHealthFrom() {
            return healthFrom;
        }

        public void setHealthNum(String healthNum) {
            this.healthNum = healthNum;
        }

        public String getHealthNum() {
            return healthNum;
        }

        public void setHealthTypeName(String healthTypeName) {
            this.healthTypeName = healthTypeName;
        }

        public String getHealthTypeName() {
            return healthTypeName;
        }

        public String getHealthTypeId() {
            return healthTypeId;
        }

        public void setHealthTypeId(String healthTypeId) {
            this.healthTypeId = healthTypeId;
        }

        public String getHealthTypeNameNew() {
            return healthTypeNameNew;
        }

        public void setHealthTypeNameNew(String healthTypeNameNew) {
            this.healthTypeNameNew = healthTypeNameNew;
        }

        public String getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
        }

        public String getUserOrganizationId() {
            return userOrganizationId;
        }

        public void setUserOrganizationId(String userOrganizationId) {
            this.userOrganizationId = userOrganizationId;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getIcardAll() {
            return icardAll;
        }

        public void setIcardAll(String icardAll) {
            this.icardAll = icardAll;
        }

        public String getHealthBeginDate() {
            return healthBeginDate;
        }

        public void setHealthBeginDate(String healthBeginDate) {
            this.healthBeginDate = healthBeginDate;
        }

        public String getHealthExpireDate() {
            return healthExpireDate;
        }

        public void setHealthExpireDate(String healthExpireDate) {
            this.healthExpireDate = healthExpireDate;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getValidityTime() {
            return validityTime;
        }

        public void setValidityTime(String validityTime) {
            this.validityTime = validityTime;
        }

        public String getHealthBeOverdue() {
            return healthBeOverdue;
        }

        public void setHealthBeOverdue(String healthBeOverdue) {
            this.healthBeOverdue = healthBeOverdue;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getHealthQrImg() {
            return healthQrImg;
        }

        public void setHealthQrImg(String healthQrImg) {
            this.healthQrImg = healthQrImg;
        }

        public String getHealthStampImg() {
            return healthStampImg;
        }

        public void setHealthStampImg(String healthStampImg) {
            this.healthStampImg = healthStampImg;
        }

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public String getSexStr() {
            return sexStr;
        }

        public void setSexStr(String sexStr) {
            this.sexStr = sexStr;
        }

        public String getHealthTime() {
            return healthTime;
        }

        public void setHealthTime(String healthTime) {
            this.healthTime = healthTime;
        }

        public String getHealthStampOrg() {
            return healthStampOrg;
        }

        public void setHealthStampOrg(String healthStampOrg) {
            this.healthStampOrg = healthStampOrg;
        }

        public String getNowHealthBeOverdue() {
            return nowHealthBeOverdue;
        }

        public void setNowHealthBeOverdue(String nowHealthBeOverdue) {
            this.nowHealthBeOverdue = nowHealthBeOverdue;
        }

        public void setHealthExpireDateTreatedHealthBeOverdue(String healthExpireDateTreatedHealthBeOverdue) {
            this.healthExpireDateTreatedHealthBeOverdue = healthExpireDateTreatedHealthBeOverdue;
        }

        public String getHealthExpireDateTreatedHealthBeOverdue() {
            return healthExpireDateTreatedHealthBeOverdue;
        }
    }
}
