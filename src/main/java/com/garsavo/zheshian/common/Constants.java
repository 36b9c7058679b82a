/*
 * Holds the app's permission codes as 68 public string constants and nothing else; the class has
 * no methods and needs no instance. Each is a static final field set from a literal, so it is a
 * compile-time constant that Java copies into every class that uses it. A changed value takes
 * effect in those classes only after they are recompiled.
 */
package com.garsavo.zheshian.common;

/**
 * 权限码
 *
 * Each code is sent as the permissionCode request parameter and looked up by
 * CommonUtils.checkAuthority in the permission list the server returns. A code's value is its own
 * name, so the server's list must name the codes exactly so.
 */
public class Constants {

    /**
     * Codes are kept in code-point order of their text: upper case before the underscore, and the
     * underscore before lower case. That is why every appcom_ code comes after appcomYeardinner.
     */
    public static final String appcomAdditiveBill_delete = "appcomAdditiveBill_delete";
    public static final String appcomBake = "appcomBake";
    public static final String appcomCleanDisinfect = "appcomCleanDisinfect";
    /**
     * A _select or _delete suffix makes a separate code from the bare name. appcomCleanDisinfect,
     * appcomCleanDisinfect_delete and appcomCleanDisinfect_select are three different strings.
     */
    public static final String appcomCleanDisinfect_delete = "appcomCleanDisinfect_delete";
    public static final String appcomCleanDisinfect_select = "appcomCleanDisinfect_select";
    /**
     * appcomClean_select and appcomCleanDisinfect_select are unrelated values. A shared start of
     * name gives them nothing in common here.
     */
    public static final String appcomClean_delete = "appcomClean_delete";
    public static final String appcomClean_select = "appcomClean_select";
    /**
     * appcomDailyRecord, appcomBake and a few others have no suffix and stand as whole codes.
     */
    public static final String appcomDailyRecord = "appcomDailyRecord";
    public static final String appcomDftion_delete = "appcomDftion_delete";
    public static final String appcomDftion_select = "appcomDftion_select";
    public static final String appcomDistribution_select = "appcomDistribution_select";
    public static final String appcomEnterpriseCertificate_delete = "appcomEnterpriseCertificate_delete";
    public static final String appcomEnterpriseCertificate_select = "appcomEnterpriseCertificate_select";
    public static final String appcomEnterpriseInformation_select = "appcomEnterpriseInformation_select";
    public static final String appcomEnterpriseView_select = "appcomEnterpriseView_select";
    public static final String appcomFoodSafety_select = "appcomFoodSafety_select";
    public static final String appcomGoods_delete = "appcomGoods_delete";
    public static final String appcomGoods_select = "appcomGoods_select";
    public static final String appcomHomemadeFood_select = "appcomHomemadeFood_select";
    public static final String appcomInspection_delete = "appcomInspection_delete";
    public static final String appcomInspection_select = "appcomInspection_select";
    public static final String appcomIntelligent_delete = "appcomIntelligent_delete";
    public static final String appcomIntelligent_select = "appcomIntelligent_select";
    public static final String appcomPartnership_select = "appcomPartnership_select";
    public static final String appcomPatrolSelect = "appcomPatrolSelect";
    public static final String appcomPatrolSpot = "appcomPatrolSpot";
    public static final String appcomPeopleManager_delete = "appcomPeopleManager_delete";
    public static final String appcomPeopleManager_select = "appcomPeopleManager_select";
    public static final String appcomPesticides_delete = "appcomPesticides_delete";
    public static final String appcomPesticides_select = "appcomPesticides_select";
    public static final String appcomPurchase_delete = "appcomPurchase_delete";
    public static final String appcomSample_delete = "appcomSample_delete";
    public static final String appcomSample_select = "appcomSample_select";
    public static final String appcomSecurity_delete = "appcomSecurity_delete";
    public static final String appcomSecurity_select = "appcomSecurity_select";
    public static final String appcomWaste_delete = "appcomWaste_delete";
    public static final String appcomWaste_select = "appcomWaste_select";
    public static final String appcomYeardinner = "appcomYeardinner";
    public static final String appcomYeardinner_delete = "appcomYeardinner_delete";
    public static final String appcomYeardinner_select = "appcomYeardinner_select";
    /**
     * From here on the codes use an appcom_ prefix with an underscore. appcom_clean and
     * appcomClean_select differ in text, so they are not interchangeable.
     */
    public static final String appcom_InspectionSta = "appcom_InspectionSta";
    public static final String appcom_additive = "appcom_additive";
    public static final String appcom_additiveSuper = "appcom_additiveSuper";
    public static final String appcom_cartoon = "appcom_cartoon";
    public static final String appcom_clean = "appcom_clean";
    public static final String appcom_dftionStatist = "appcom_dftionStatist";
    public static final String appcom_employee = "appcom_employee";
    public static final String appcom_humiture = "appcom_humiture";
    public static final String appcom_leftovers = "appcom_leftovers";
    public static final String appcom_organization = "appcom_organization";
    public static final String appcom_partnership = "appcom_partnership";
    public static final String appcom_pesticidesBil = "appcom_pesticidesBil";
    public static final String appcom_pj = "appcom_pj";
    public static final String appcom_purchase = "appcom_purchase";
    public static final String appcom_qrcode = "appcom_qrcode";
    public static final String appcom_sample = "appcom_sample";
    public static final String appcom_socket = "appcom_socket";
    public static final String appcom_statEnterpris = "appcom_statEnterpris";
    public static final String appcom_supplyBil = "appcom_supplyBil";
    public static final String appcom_surveillan = "appcom_surveillan";
    public static final String appcom_syntheticalSt = "appcom_syntheticalSt";
    public static final String appcom_user = "appcom_user";
    public static final String appcom_variety = "appcom_variety";
    public static final String appcom_video = "appcom_video";
    /**
     * appcom_wanring and appcom_warn are two distinct codes; replacing one with the other changes
     * which permission is checked.
     */
    public static final String appcom_wanring = "appcom_wanring";
    public static final String appcom_warn = "appcom_warn";
    public static final String appcom_wasteBill = "appcom_wasteBill";
    /**
     * A new constant goes where its text sorts in this order, with a value equal to the text the
     * server's list uses.
     */
    public static final String appcom_ydjd = "appcom_ydjd";
}
