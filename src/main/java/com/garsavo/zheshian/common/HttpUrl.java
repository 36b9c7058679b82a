/*
 * Holds, as static fields, the server addresses the app calls or opens: REST endpoints, H5 page
 * links for web views, file-upload hosts and bare relative paths, plus two image-compression ints
 * and a push-alias prefix. Most endpoints are a path appended to one of a few roots declared near
 * the top, chiefly BASE_URL and BASE_URL_SX, so moving a host means editing a root rather than
 * each endpoint. Nothing here sends a request: callers read a field and add their own parameters,
 * and where a link ends in an open query parameter they append the value. Twelve fields lack final
 * and can be reassigned at run time; all others are compile-time constants.
 */
package com.garsavo.zheshian.common;

/**
 * Has only static members, so it is read through the class name and needs no instance. Static
 * fields are initialized in the order they appear when the class is first initialized, and an
 * initializer may only use by simple name a field declared above it, so any new root has to be
 * placed before the fields built on it.
 */
public class HttpUrl {

    /**
     * Each of the four service roots ends in a slash, so appending a segment such as app/ needs no
     * separator of its own. Dropping that slash would fuse the root's last segment with every path
     * built from it, e.g. zsacom followed by html/ would become zsacomhtml/.
     */
    public static final String ZSA_USER_URL = "https://www.foodsafe-portal.example/zsauser/";

    /**
     * Root of INFORMATION_URL and BASE_URL, and also of AVURL, UPLOAD_FACE_FILE and
     * GET_TAILOR_URL, which add app/ themselves, so a change here moves all of them together.
     */
    public static final String ZSA_COM_URL = "https://www.foodsafe-portal.example/zsacom/";

    /**
     * Used in the fields shown only through ZSA_GOV_APP_URL further down, which adds app/ as
     * BASE_URL does for the com root; BANNER is the one endpoint built on that.
     */
    public static final String ZSA_GOV_URL = "https://www.foodsafe-portal.example/zsagov/";

    /**
     * Unlike the com and gov roots, endpoints on this root add their controller path straight
     * after it with no app/ segment: QUERYMONITOR_5010_RTSP,
     * SELECT_MONITOR_USER_BY_ORGANIZATION_ID and JKZ_CAMERA.
     */
    public static final String ZSA_OP_URL = "https://www.foodsafe-portal.example/zsaop/";

    /**
     * The query comes after the '#', so it is part of the fragment: a browser does not send it to
     * the server, and the page's own script reads it. The caller appends the id as is; appending
     * 1024 gives a link ending in baseinfo?isZsaApp=1&id=1024. A value holding '&' or '#' would
     * end the parameter early.
     */
    public static final String ZXING_GEN_URL = "https://www.foodsafe-portal.example/statusweb/yhyd/index.html#/company/baseinfo?isZsaApp=1&id=";

    /**
     * Its host path is written out in full rather than built from ZSA_COM_URL, so editing the com
     * root does not move it.
     */
    public static final String HTML_API_URL = "https://www.foodsafe-portal.example/htmlApi/app/";

    /**
     * Resolves to the com root followed by html/, a sibling of BASE_URL rather than a child, so
     * these pages and the app endpoints share only the zsacom prefix.
     */
    public static final String INFORMATION_URL = ZSA_COM_URL + "html/";

    /**
     * The main prefix: most endpoints below are this plus a controller/method path, e.g.
     * LOGIN_BEFORE is the com root, then app/, then system/getUrl. Because it and its parts are
     * compile-time constants, javac copies the joined strings into every class that reads the
     * final fields, so a changed root only takes effect in classes that are recompiled.
     */
    public static final String BASE_URL = ZSA_COM_URL + "app/";

    /**
     * Written as a full literal rather than derived from a root above, so editing ZSA_COM_URL does
     * not move it. Fields tagged _SX, SX_ or _SCHOOL mostly repeat a BASE_URL path on this root,
     * e.g. DUTY_LIST and DUTY_LIST_SX differ only in prefix; each twin is its own constant and is
     * not updated when the other changes.
     */
    public static final String BASE_URL_SX = "https://www.foodsafe-portal.example/zsacanteen/app/";

    public static final String LOGIN_BEFORE = BASE_URL + "system/getUrl";

    public static final String SYSTEM_LOGIN = BASE_URL + "system/logins";

    /**
     * Not final, so it is not a compile-time constant: every reader sees its current value at run
     * time, and any code that assigns it changes the address for all later readers in the process.
     * Its starting value, BASE_URL plus scanCode/appScanner, is set when the class is initialized.
     */
    public static String CODE_LOGIN = BASE_URL + "scanCode/appScanner";

    public static final String CAN_DISCERN = BASE_URL + "user/isPermission";

    /**
     * The three lookups by type differ in where they go: this one uses the health/ controller on
     * BASE_URL, DICTIONARY_DICTIONARY uses dictionary/ on BASE_URL, and DICTIONARY_DICTIONARY_SX
     * uses dictionary/ on BASE_URL_SX.
     */
    public static final String DICTIONARY_DICTIONARY_HEALTH = BASE_URL + "health/getDictionaryByType";

    public static final String DICTIONARY_MODIY = BASE_URL + "dictionary/getDictionary";

    public static final String DICTIONARY_DICTIONARY_SX = BASE_URL_SX + "dictionary/getDictionaryByType";

    public static final String DICTIONARY_DICTIONARY = BASE_URL + "dictionary/getDictionaryByType";

    /**
     * GZBT_DATA further down holds exactly the same string, so both names reach one endpoint; as
     * separate fields, editing one leaves the other as it was.
     */
    public static final String DICTIONARY_GET_ITEM = BASE_URL + "dictionary/getItemByParentId";

    public static final String DICTIONARY_SELECT_SAVEIMAGE = BASE_URL + "organization/saveImg";

    public static final String SYSTEM_LOGIN_UPLOAD_URL = BASE_URL + "version/getLastVersion";

    public static final String LABEL_ITEM_SELECT_LIST = BASE_URL + "labelItem/selectList";

    public static final String LABEL_ITEM_GET_UPDATE_ORGANIZATION_LABEL = BASE_URL + "labelItem/updateOrganizationLabel";

    public static final String LABEL_ITEM_GET_BY_ORGANIZATION = BASE_URL + "labelItem/getByOrganizationId";

    public final static String DUTY_LIST = BASE_URL + "duty/list";

    public final static String DUTY_LIST_SX = BASE_URL_SX + "duty/list";

    public static final String GET_YEAR_DINNER_LIST = BASE_URL + "yearDinner/getList";

    public static final String INSERT_YEAR_DINNER_LIST = BASE_URL + "yearDinner/insert";

    public static final String UPDATE_YEAR_DINNER = BASE_URL + "yearDinner/updateByPrimaryKeySelective";

    public static final String DELETE_YEAR_DINNER = BASE_URL + "yearDinner/deleteByPrimaryKey";

    public static final String GET_YEAR_DINNER_DETAIL = BASE_URL + "yearDinner/findById";

    public static final String KITCHEN_DETAIL = BASE_URL + "yearDinner/selectKitchenDetail";

    public static final String ADD_YEAR_DINNER_FEEDBACK = BASE_URL + "yearDinner/insertFeedBack";

    /**
     * Carries no scheme or host, so it cannot be requested alone and a caller must put a root in
     * front. The zsabasedata segment it starts with is the one that follows WFW_BASE_URL inside
     * GET_WFW_PUBLIC_URL. Other relative fields here start with zsabasedata, zsaledger, zsaiot or
     * zsaai and likewise need a root.
     */
    public static final String GET_PUBLIC_TOKEN = "zsabasedata/systemUser/login/getToken";

    /**
     * Equals WFW_BASE_URL followed by zsabasedata/userLogin/loginGetUrlByNode, but it cannot be
     * built from that field at this spot: WFW_BASE_URL is declared further down, and using it here
     * would be an illegal forward reference. Editing WFW_BASE_URL therefore does not move this
     * address.
     */
    public static final String GET_WFW_PUBLIC_URL = "https://cloud.foodsafe-portal.example/pro-api/zsabasedata/userLogin/loginGetUrlByNode";

    public static final String GET_INFOMATION = BASE_URL + "informationConfig/findInformationOrg";

    public static final String GET_EXAMIMRECORD = BASE_URL + "exam/getExamImRecord";

    public static final String USER_HEALTH_UPDATE_WFW = "zsabasedata/userOrganization/updateEmployeeHealthCertificate";

    public static final String MSG_SELECT_LIST = BASE_URL + "informationConfig/selectAppPage";

    public static final String MSG_SELECT_DETAIL = BASE_URL + "informationConfig/selectAppDetails";

    public static final String MSG_LIST_NUM = BASE_URL + "informationConfig/selectUnread";

    /**
     * The main-root and SX-root department fields use the same department/ paths; only the prefix
     * tells the insert, update, delete and list twins apart.
     */
    public final static String DEPARTMENT_SELECTDELISTBYUSERID = BASE_URL + "department/selectListByOrganizationId";

    public final static String DEPARTMENT_SELECTDELISTBYUSERID_SX = BASE_URL_SX + "department/selectListByOrganizationId";

    public final static String BUMENINSERT = BASE_URL + "department/insert";

    public final static String BUMENUPDATE = BASE_URL + "department/update";

    public final static String DEPARTMENT_DELETE = BASE_URL + "department/delete";

    public final static String BUMENINSERT_SCHOOL = BASE_URL_SX + "department/insert";

    public final static String BUMENUPDATE_SCHOOL = BASE_URL_SX + "department/update";

    public final static String DEPARTMENT_DELETE_SCHOOL = BASE_URL_SX + "department/delete";

    public final static String BANZUINSERT = BASE_URL + "teamGroup/insert";

    /**
     * Same string as SX_BANZUINSERT a few fields below, just as BANZUUPDATE_SCHOOL equals
     * SX_BANZUUPDATE; each pair reaches one endpoint through two names, and the two stay separate
     * constants.
     */
    public final static String BANZUINSERT_SCHOOL = BASE_URL_SX + "teamGroup/insert";

    public final static String BANZUSELECT = BASE_URL + "teamGroup/selectById";

    public final static String SX_BANZUINSERT = BASE_URL_SX + "teamGroup/insert";

    public final static String SX_BANZUUPDATE = BASE_URL_SX + "teamGroup/update";

    public final static String SX_BANZUSELECT = BASE_URL_SX + "teamGroup/selectById";

    public final static String BANZUUPDATE_SCHOOL = BASE_URL_SX + "teamGroup/update";

    public final static String BANZUUPDATE = BASE_URL + "teamGroup/update";

    public final static String GROUP_SELECTDELISTBYUSERID = BASE_URL + "teamGroup/select";

    public final static String GROUP_SELECTDELISTBYUSERID_SCHOOL = BASE_URL_SX + "teamGroup/select";

    public final static String BANZU_DELETE = BASE_URL + "teamGroup/delete";

    public final static String BANZU_DELETE_SCHOOL = BASE_URL_SX + "teamGroup/delete";

    public static final String GOODS_LIST = BASE_URL + "goods/getGoodsByOrgId";

    public static final String GOODS_LIST_INFO = BASE_URL + "goods/selectGoodsPage";

    public static final String GOODS_LIST_DELETE = BASE_URL + "goods/deleteGood";

    /**
     * The SX twin of GOODS_LIST; ADDITIVE_NAME_LIST and ADDITIVE_NAME_LIST_SCHOOL further down
     * hold these same two strings under other names.
     */
    public static final String GOODS_LIST_SX = BASE_URL_SX + "goods/getGoodsByOrgId";

    //食材投屏
    public static final String FOOD_INPUT = BASE_URL + "goods/insertGood";

    public static final String LIGHT_ADD = BASE_URL + "light/addLight";

    public static final String LIGHT_LIST = BASE_URL + "light/getLightList";

    public static final String AREA_GET = BASE_URL + "daily/getDailySpaceList";

    public static final String AREA_ADD = BASE_URL + "daily/insertSpace";

    /**
     * The school cleaning fields use the cleanLedger/ controller, while the main-root ones use
     * daily/, so the school variants are not just a prefix swap of DAILYCLEAN_LIST and the like;
     * method names differ too, e.g. getDailyList against list.
     */
    public static final String CONTENT_GET_SCHOOL = BASE_URL_SX + "cleanLedger/listContent";

    public static final String CONTENT_ADD_SCHOOL = BASE_URL_SX + "cleanLedger/addCleanContent";

    public static final String GET_SIGN_IMAGE_SCHOOL = BASE_URL_SX + "cleanLedger/getSignPic";

    public static final String DAILYCLEAN_ADD = BASE_URL + "daily/addDaily";

    public static final String DAILYCLEAN_LIST = BASE_URL + "daily/getDailyList";

    public static final String DAILYCLEAN_LIST_SCHOOL = BASE_URL_SX + "cleanLedger/list";

    public static final String DAILYCLEAN_ADD_SCHOOL = BASE_URL_SX + "cleanLedger/addCleanLedger";

    public static final String DAILYCLEAN_DETAIL = BASE_URL + "daily/getDailyDetail";

    public static final String DAILYCLEAN_DETAIL_SCHOOL = BASE_URL_SX + "cleanLedger/listDetail";

    public final static String INSPECTIONSELECTLIST = BASE_URL + "InspectionStatistics/selectInspectionList";

    public final static String INSPECTIONSELECTLIST_SCHOOL = BASE_URL_SX + "InspectionStatistics/selectInspectionList";

    public final static String INSPECTIONSELECT_SECOND_LIST = BASE_URL + "InspectionStatistics/selectInspectionDetail";

    public final static String INSPECTIONSELECT_SECOND_LIST_SCHOOL = BASE_URL_SX + "InspectionStatistics/selectInspectionDetail";

    public final static String INSPECTIONSELECT_SECOND_DELETE = BASE_URL + "InspectionStatistics/deleteById";

    public final static String INSPECTIONSELECT_SECOND_DELETE_SCHOOL = BASE_URL_SX + "InspectionStatistics/deleteById";

    public final static String INSPECTIONSELECT_SECOND_SAVE = BASE_URL + "InspectionStatistics/save";

    public final static String INSPECTIONSELECT_SECOND_SAVE_SCHOOL = BASE_URL_SX + "InspectionStatistics/save";

    /**
     * The dftionStatistics controller is also reached by GET_STEP_CHART_INFO,
     * DISINFECTION_LEDGER_ADD, DISINFECTION_LEDGER_DELETE, GET_HIGH_POWER_DEVICE_DETAIL and the
     * tableware account fields, so a rename of that controller touches all of them.
     */
    public final static String DFTION_LIST = BASE_URL + "dftionStatistics/selectDftionList";

    public final static String DFTION_LIST_SCHOOL = BASE_URL_SX + "dftionStatistics/selectDftionList";

    public final static String DFTION_DETIL = BASE_URL + "dftionStatistics/selectDftionDetail";

    public final static String DFTION_DETIL_SCHOOL = BASE_URL_SX + "dftionStatistics/selectDftionDetail";

    public static final String ADDITIVE_LIST = BASE_URL + "additiveCount/getList";

    public static final String ADDITIVE_LIST_SCHOOL = BASE_URL_SX + "additiveCount/getList";

    public static final String ADDITIVE_SUMBIT = BASE_URL + "additiveCount/insert";

    public static final String ADDITIVE_SUMBIT_SCHOOL = BASE_URL_SX + "additiveCount/insert";

    /**
     * Its school twin, ADDITIVE_PRODUCT_NAME_LIST_SCHOOL, is declared well below the other
     * additive fields, so a search for twins should not stop at the next few fields.
     */
    public static final String ADDITIVE_PRODUCT_NAME_LIST = BASE_URL + "additiveCount/getAdditiveByType";

    public static final String ADDITIVE_MANAGEMENT_SUPPLIER = BASE_URL + "additiveCount/getSupplierByTypeAndOId";

    public static final String ADDITIVE_MANAGEMENT_PRODUCT = BASE_URL + "additiveCount/getProductNameBySupplier";

    public static final String ADDITIVE_MANAGEMENT_LIST = BASE_URL + "additiveCount/getAdditiveList";

    public static final String ADDITIVE_MANAGEMENT_DETAIL = BASE_URL + "additiveCount/getAdditiveDetail";

    public static final String ADDITIVE_MANAGEMENT_STATUS = BASE_URL + "additiveCount/editAdditiveStatus";

    public static final String ADDITIVE_MANAGEMENT = BASE_URL + "additiveCount/getModelByProductName";

    public static final String ADDITIVE_MANAGEMENT_ADD = BASE_URL + "additiveCount/insertAdditive";

    public static final String ADDITIVE_MANAGEMENT_DELETE = BASE_URL + "additiveCount/deleteAdditive";

    public static final String ADDITIVE_ORGANIZATION_LIST = BASE_URL + "additiveCount/getSupplierByAId";

    public static final String ADDITIVE_ORGANIZATION_LIST_SCHOOL = BASE_URL_SX + "additiveCount/getSupplierByAId";

    /**
     * Holds the same string as GOODS_LIST above; code using either name calls
     * goods/getGoodsByOrgId on BASE_URL.
     */
    public static final String ADDITIVE_NAME_LIST = BASE_URL + "goods/getGoodsByOrgId";

    public static final String ADDITIVE_NAME_LIST_SCHOOL = BASE_URL_SX + "goods/getGoodsByOrgId";

    public static final String ADDITIVE_DETAIL = BASE_URL + "additiveCount/getDetail";

    public static final String ADDITIVE_DETAIL_SCHOOL = BASE_URL_SX + "additiveCount/getDetail";

    public static final String ADDITIVE_DELETE = BASE_URL + "additiveCount/delete";

    public static final String ADDITIVE_DELETE_SCHOOL = BASE_URL_SX + "additiveCount/delete";

    /**
     * The school twin of ADDITIVE_PRODUCT_NAME_LIST; it differs only in using BASE_URL_SX as its
     * prefix.
     */
    public static final String ADDITIVE_PRODUCT_NAME_LIST_SCHOOL = BASE_URL_SX + "additiveCount/getAdditiveByType";

    public static final String PM25_RECORD = BASE_URL + "stockPm/getStockPmList";

    public static final String PM25_STAT_LINE = BASE_URL + "stockPm/selectStatLine";

    public static final String PM25_CURRENT_DETAIL = BASE_URL + "stockPm/getLatestDetail";

    public static final String INSERT_DFTION_AIR = BASE_URL + "dftionAir/insertDftionAir";

    public static final String SELECT_DFTION_AIR_LIST = BASE_URL + "dftionAir/selectDftionAirList";

    public static final String SELECT_DFTION_AIR_LIST_BY_DAY = BASE_URL + "dftionAir/selectDftionAirListByDay";

    public static final String SELECT_STEP_LENGTH_BY_DAY = BASE_URL + "dftionAir/selectStepLengthByDay";

    public static final String GET_STEP_CHART_INFO = BASE_URL + "dftionStatistics/getStepChartInfo";

    /**
     * One of the twelve fields without final; like CODE_LOGIN it is read at run time and not
     * copied into callers at compile time.
     */
    public static String CHANGE_BIND_DATA = BASE_URL + "system/untieThePhone";

    public static final String SET_STOCK_POWER = BASE_URL + "stock/updateStockConfigPower";

    public static final String STICK_DEVICE_RATED_POWER = BASE_URL + "stock/selectByPrimaryKey";

    public static final String STICK_MORE_DEVICE_MODIY_NAME = BASE_URL + "stockItem/insertOrUpdate";

    public static final String STICK_MORE_DEVICE_LIST = BASE_URL + "stockItem/selectList";

    /**
     * Relative, unlike DEPARTMENT_SELECTDELISTBYUSERID, which has a full address; the caller
     * supplies the root before this path.
     */
    public static final String GET_DEPARTMENT_LIST = "zsabasedata/department/selectListFilterByOrganizationId";

    /**
     * Declared here, after many BASE_URL fields, and BANNER comes after it, which the
     * forward-reference rule requires; moving BANNER above this line would no longer compile.
     */
    public static final String ZSA_GOV_APP_URL = ZSA_GOV_URL + "app/";

    /**
     * Ends in a slash while the relative zsabasedata paths have none at the start, so joining them
     * gives one separator; WFW_BASE_URL plus GET_DEPARTMENT_LIST would read
     * pro-api/zsabasedata/department/selectListFilterByOrganizationId.
     */
    public static final String WFW_BASE_URL = "https://cloud.foodsafe-portal.example/pro-api/";

    public static final String BANNER = ZSA_GOV_APP_URL + "article/selectBanners";

    public static final String RTSP_URL = BASE_URL + "applyTokenController/getRtspUrl";

    /**
     * Since BASE_URL is ZSA_COM_URL plus app/, this equals BASE_URL plus
     * applyTokenController/getToken, the same controller RTSP_URL uses; a change to either root
     * moves both.
     */
    public static final String AVURL = ZSA_COM_URL + "app/applyTokenController/getToken";

    /**
     * The qucikWarning controller here is shared with SUQUCIKWARNING_MY, SUQUCIKWARNING_DETAIL,
     * SET_READ_WARN and SUQUCIKWARNING_DELETE; the path is sent exactly as spelled.
     */
    public static final String HAS_UNREAD_WARN = BASE_URL + "qucikWarning/selectState";

    /**
     * This and BIND_DATA are also plain static fields, so reassigning either changes only that
     * address; other system/ endpoints keep their values.
     */
    public static String IS_BIND_PHONE = BASE_URL + "system/phones";

    public static String BIND_DATA = BASE_URL + "system/bindingCellPhone";

    public static final String QIYE_CHANGE = BASE_URL + "sysColumn/select";

    public static final String GET_CUISINE_LIST = BASE_URL + "searchRecord/vegetableList";

    public static final String FINISH_CHECK_TASK = BASE_URL + "randomTask/finishTask";

    public static final String UPATE_PWD_NEW = BASE_URL + "system/updatePasswordNew";

    /**
     * Not final, unlike UPATE_PWD_NEW above; the two are separate system/ methods, and MODIY_PWD
     * further down uses the user/ controller for a third password path.
     */
    public static String UPATE_PWD = BASE_URL + "system/updatePassWord";

    /**
     * Part of a family of stock/selectDetailsN endpoints that differ only by a numeric suffix: 1
     * for GET_DISINFECTION_DETAIL, 4 for GET_DEVICE_ULTRAVIOLET_LAMP_DETAIL, 7 for
     * GET_BAFFLE_PLATE_DETAIL, 8 here and 20 for GET_INFRARED_GRATING_DETAIL, so the number alone
     * picks the endpoint.
     */
    public static final String GET_STERILLIZER_DETAIl = BASE_URL + "stock/selectDetails8";


    /**
     * Not an address but an int constant, inlined into callers like the final strings; nothing
     * here checks it against MINI_SIZE or limits its range.
     */
    public static final int COMPRESS_QUALITY = 75;//压缩至75质量

    public static final int MINI_SIZE = 500;//压缩后的最小尺寸

    /**
     * This and the portalH5 links below put the whole query after '#', so the user id reaches only
     * the page's script, not the server. The caller appends the id; appending 77 gives a link
     * ending in &userId=77.
     */
    public static final String ZL_ZG = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/VideoAnalysisWarn/RectificationList/RectificationList?resource=zhonshian&userId=";

    public static final String AICZ = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/VideoAnalysisWarn/VideoAnalysisWarn?resource=zheshian&isZsaApp=1&userId=";

    public static final String JKZM = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/HealthCertificate/HealthCertificate?resource=zheshian&isZsaApp=1&userId=";

    public static final String LHFJ = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/QuantitativeGrading/QuantitativeGrading?resource=zheshian&isZsaApp=1&userId=";

    public static final String FQSY = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/SealFill/SealFill?resource=zheshian&isZsaApp=1&userId=";

    /**
     * Complete as written, unlike the links around it: nothing is appended, and TBZD2 differs only
     * in its id value.
     */
    public static final String TBZD = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/VideoGuide/VideoGuide?id=1";

    public static final String TBZD2 = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/VideoGuide/VideoGuide?id=2";

    public static final String SPYC = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/VideoError/VideoError?resource=zheshian&isZsaApp=1&userId=";

    public static final String XSCN = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/PlasticLimit/PlasticLimit?resource=zheshian&isZsaApp=1&userId=";

    public static final String SACN = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/shianPromise/shianPromise?resource=zheshian&isZsaApp=1&userId=";

    public static final String FQSYCN = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/PlasLimtCommitment/PlasLimtCommitment?resource=zheshian&isZsaApp=1&userId=";

    public static final String XFCTC = "https://www.foodsafe-portal.example/statusweb/portalH5/#/pages/ReasonableQuantification/ReasonableQuantification?resource=zheshian&isZsaApp=1&userId=";

    /**
     * Opens the portal's root route, with the user id appended after userId= as for the pages
     * above.
     */
    public static final String WL_DC = "https://www.foodsafe-portal.example/statusweb/portalH5/#/?isZsaApp=1&userId=";

    //清洗消毒
    public static final String DISINFECTION_LEDGER_ADD = BASE_URL + "dftionStatistics/save";

    /**
     * dftionStatistics/save is the same method as INSPECTIONSELECT_SECOND_SAVE uses on its own
     * controller; only the controller segment tells them apart.
     */
    public static final String DISINFECTION_LEDGER_ADD_SCHOOL = BASE_URL_SX + "dftionStatistics/save";

    public static final String DISINFECTION_LEDGER_DELETE = BASE_URL + "dftionStatistics/deleteById";

    public static final String DISINFECTION_LEDGER_DELETE_SCHOOL = BASE_URL_SX + "dftionStatistics/deleteById";

    public static final String SELECT_WASTE_BILL_LIST = BASE_URL + "wasteBill/select";

    public static final String SELECT_WASTE_BILL_LIST_SCHOOL = BASE_URL_SX + "wasteBill/select";

    public static final String WASTE_ADD = BASE_URL + "wasteBill/insert";

    public static final String WASTE_ADD_SCHOOL = BASE_URL_SX + "wasteBill/insert";

    public static final String SELECT_WASTE_BILL_DETAIL = BASE_URL + "wasteBill/selectWasteDetail";

    public static final String SELECT_WASTE_BILL_DETAIL_SCHOOL = BASE_URL_SX + "wasteBill/selectWasteDetail";

    /**
     * Deletion on this controller uses the method name del rather than delete, on both roots.
     */
    public static final String WASTE_DELETE = BASE_URL + "wasteBill/del";

    public static final String WASTE_DELETE_SCHOOL = BASE_URL_SX + "wasteBill/del";

    //剩菜剩饭
    public static final String LEFTOVER_LETTUCE_LIST = BASE_URL + "billLeftovers/list";

    /**
     * Each leftover operation has a twin with _SX further down that swaps only BASE_URL for
     * BASE_URL_SX.
     */
    public static final String LEFTOVER_LETTUCE_DELETE = BASE_URL + "billLeftovers/deleteByPrimaryKey";

    public static final String LEFTOVER_LETTUCE_GET_FOOD_LIST = BASE_URL + "billLeftovers/getFoodList";

    public static final String LEFTOVER_LETTUCE_SUBMIT = BASE_URL + "billLeftovers/insertSelective";

    public static final String LEFTOVER_LETTUCE_DETAIL = BASE_URL + "billLeftovers/selectByPrimaryKey";

    public static final String LEFTOVER_LETTUCE_LIST_SX = BASE_URL_SX + "billLeftovers/list";

    public static final String LEFTOVER_LETTUCE_DELETE_SX = BASE_URL_SX + "billLeftovers/deleteByPrimaryKey";

    public static final String LEFTOVER_LETTUCE_GET_FOOD_LIST_SX = BASE_URL_SX + "billLeftovers/getFoodList";

    public static final String LEFTOVER_LETTUCE_SUBMIT_SX = BASE_URL_SX + "billLeftovers/insertSelective";

    public static final String LEFTOVER_LETTUCE_DETAIL_SX = BASE_URL_SX + "billLeftovers/selectByPrimaryKey";

    /**
     * Both XDF fields are relative and start in different services, zsaiot and zsabasedata, so a
     * caller must put a root in front of each.
     */
    public static final String INSERT_XDF = "zsaiot/stock/xdf/insertXDF";

    public static final String BIND_XDF = "zsabasedata/sysOrganization/dealXdfUser";

    /**
     * The self-check fields mix two controllers, check/ for result lists and publicity, selfCheck/
     * for statistics and saving, so related screens may call both.
     */
    public static final String GET_SELF_CHECK_LIST_GETRESULTLIST = BASE_URL + "check/getResultList";


    public static final String GET_SELF_CHECK_LIST_PUBLICITYRESULT = BASE_URL + "check/publicityResult";

    public static final String GET_SELF_CHECK_LIST_GETSTATISTICS = BASE_URL + "selfCheck/getStatistics";

    public static final String GET_SELF_CHECK_LIST_CONCLUSIONSAVE = BASE_URL + "selfCheck/newConclusionSave";

    public static final String GET_EXAMINATION_SITE_LIST = BASE_URL + "exam/selectExamImRecord";

    public static final String GET_NYCL_HISTORY = BASE_URL + "searchRecord/list";

    public static final String ADD_NYCL_HISTORY = BASE_URL + "searchRecord/add";

    public static final String DELETE_NYCL_HISTORY = BASE_URL + "searchRecord/removeAll";

    public static final String GETURL_BY_BRANCHID = BASE_URL + "taishun7906/getUrlByBranchId";

    public static final String GETURL_BY_BRANCHID_HLS = BASE_URL + "taishun7906/getUrlByBranchIdHls";

    public static final String JUDGE_USER_IS_ADMIN = BASE_URL + "employeeCourse/isSuper";

    public static final String GET_MAX_NUMBER = BASE_URL + "employeeCourse/isAssign";
    //巡更后台

    public static final String PATROL_LIST = BASE_URL_SX + "patrolSpot/select";

    /**
     * The patrolSpot endpoints exist here only on BASE_URL_SX; none has a BASE_URL twin even
     * though the names carry no _SX tag.
     */
    public static final String PATROL_ADDR_DETAIL = BASE_URL_SX + "patrolSpot/detail";

    public static final String PATORL_TASK_DETAIL = BASE_URL_SX + "patrolSpot/getCode";

    public static final String PATORL_RECORD_LIST = BASE_URL_SX + "patrolSpot/selectAction";

    public static final String PATORL_RECORD_DETAIL = BASE_URL_SX + "patrolSpot/detailAction";

    public static final String LNG_LAT_CORRECTION = BASE_URL_SX + "patrolSpot/adjust";

    public static final String CORRECTION_DETAIL = BASE_URL_SX + "patrolSpot/getCodes";

    public static final String ADD_TASK_DETAIL = BASE_URL_SX + "patrolSpot/insertAction";

    public static final String IS_NEED_CHECK_IMG = BASE_URL_SX + "patrolSpot/isCheck";

    /**
     * The third-party check fields mirror the check/ and feedback/ ones with checkDsf/ and
     * feedbackDsf/ controllers, keeping the same method names such as getResultList and save.
     */
    public static final String THIRD_CHECK_LIST = BASE_URL + "checkDsf/getResultList";

    public static final String THIRD_CHECK_PUBLICITY_DETAIL = BASE_URL + "checkDsf/getResult";

    public static final String THIRD_CHECK_PUBLICITY_FEEDBACK = BASE_URL + "feedbackDsf/getListByResultId";

    public static final String THIRD_CHECK_FEEDBACK = BASE_URL + "feedbackDsf/save";

    public static final String TEMPERATURE_HANDLE = BASE_URL + "wkNode/updateWarnHandle";

    public static final String TEMPERATURE_UPDATE_NAME = BASE_URL + "wkNode/updateName";

    public static final String REPLACE_LAMP_UPDATE = BASE_URL + "stock/updateInitial";

    public static final String PERSON_CHARGE_UPDATE = BASE_URL + "stock/syncStock";

    /**
     * Built on ZSA_OP_URL with no app/ segment, so it sits outside BASE_URL's app/ path.
     */
    public static final String QUERYMONITOR_5010_RTSP = ZSA_OP_URL + "hikmessMonitor/queryMonitor5010Rtsp";

    public static final String CHOSE_TABLE = BASE_URL + "kbOrder/choseTable";

    public static final String ORGANIZATION_RESUMPTION_WORK_LIST = BASE_URL + "kitchen/appEmployeeWork";

    public static final String ORGANIZATION_RESUMPTION_WORK_SUBMIT = BASE_URL + "kitchen/updateEmployeeWork";

    public static final String USERORGANIZATION_GET_HEALTH = BASE_URL + "kitchen/employeeDataNew";

    public static final String ORGANIZATION_EMPLOYEEDATA = BASE_URL + "kitchen/appEmployeeData";

    public static final String USER_ALL_LIST = BASE_URL + "userOrganization/selectUserOrganizationListByOrgId";

    public static final String USER_ALL_LIST_SX = BASE_URL_SX + "userOrganization/selectUserOrganizationListByOrgId";

    public static final String GET_WL_DZ_JKZ = "zsabasedata/userOrganization/getEmployeeNewHealthCertificate";

    /**
     * The hyzx pages share one base: this opens its home route, and BANNER_SHARE below ends at the
     * route root, so the caller appends a route; appending detail gives a link ending in
     * hyzx/#/detail.
     */
    public static final String INFOMATION_NEW = "https://www.foodsafe-portal.example/statusweb/h5/hyzx/#/home";

    /**
     * The appended value follows sysUserId= rather than userId=, and like the portal links it
     * stays in the fragment.
     */
    public static final String EDUCATION_TRAININFG = "https://www.foodsafe-portal.example/statusweb/comwebEduTraining/#/EducTraining?isZsaApp=1&sysUserId=";

    public static final String BANNER_SHARE = "https://www.foodsafe-portal.example/statusweb/h5/hyzx/#/";

    /**
     * Result records come in four variants: plain check/, the ForLhfj and ForSpecial methods on
     * check/, and DSF_CHECK_TABLE on checkDsf/.
     */
    public static final String CHECK_TABLE = BASE_URL + "check/getResultRecord";

    public static final String LHFJ_CHECK_TABLE = BASE_URL + "check/getResultRecordForLhfj";

    public static final String LHFJ_CHECK_LIST = BASE_URL + "check/getResultListForLhfj";

    public static final String LHFJ_CHECK_PUBLICITY_DETAIL = BASE_URL + "check/getResultForLhfj";

    public static final String DSF_CHECK_TABLE = BASE_URL + "checkDsf/getResultRecord";

    public static final String PUBLICITY_DETAIL = BASE_URL + "check/getResult";

    public static final String FEEDBACK_NEW = BASE_URL + "feedback/save";

    public static final String FEEDBACK_SPECIAL_NEW = BASE_URL + "feedbackSpecial/save";

    public static final String FEEDBACK_SPECIAL_NEW_LIST = BASE_URL + "feedbackSpecial/getListByResultId";
    //自检自查

    public static final String PUBLICITY_FEEDBACK = BASE_URL + "feedback/getListByResultId";

    public static final String CHECK_LHPJ_PUBLICITY_LIST = BASE_URL + "selfCheck/getMyResultList";

    public static final String CHECK_LHPJ_DETAIL = BASE_URL + "selfCheck/getResult";

    public static final String CHECK_LHPJ_BATCH = BASE_URL + "selfCheck/getBatch";

    public static final String CHECK_LHPJ_QUESTION_REVIEW = BASE_URL + "selfCheck/getResultReserve";

    public static final String CHECK_LHPJ_DELETE = BASE_URL + "selfCheck/deleteResult";

    public static final String SELLER_GETJUDGELIST = BASE_URL + "publicJudge/getJudgeList";

    public static final String SELLER_COUNTLEVEL = BASE_URL + "publicJudge/countJudgeLevel";

    public static final String GET_LOGIN_NAME = BASE_URL + "userOrganization/getLoginName";

    public static final String SAVE_LOGIN_NAME = BASE_URL + "userOrganization/allotAccount";

    public static final String CQ_NL_DEVICE_DEL = BASE_URL + "stock/delWkNode";

    /**
     * Uses BASE_URL_SX although the name has no _SX tag; GET_ULTRAVIOLET_RECORD_LIST below does
     * the same.
     */
    public static final String GET_TEMPERATURE_RECORD_LIST = BASE_URL_SX + "wkRecord/getTemperatureRecord";

    public static final String ADD_CQ_NL_DEVICE = BASE_URL + "stock/addWifiWkNode";

    public static final String ADD_NB_TEMPERATURE_AND_HUMIDITY_DEV = BASE_URL + "stock/addNBWkNode";

    public static final String GET_ULTRAVIOLET_STOCK_LIST = BASE_URL + "stock/getUltravioletStockList";

    public static final String GET_ULTRAVIOLET_RECORD_LIST = BASE_URL_SX + "stock/getUltravioletRecord";

    public static final String ADD_NV_GATE_MAGNETISM = BASE_URL + "stock/addNBStock";

    public static final String ASSOCIATED_GATE_SUBMIT = BASE_URL + "stock/addDoorStock";

    public static final String GET_GATE_MAGNETISM_LIST = BASE_URL + "stock/getDoorStock";

    public static final String GET_AIR_SWITCH_INFO_BY_STOCK_ID = BASE_URL + "ledgerSceneSet/getAirSwitchInfoByStockId";

    public static final String GET_SET_INFO = BASE_URL + "ledgerSceneSet/getSetInfo";

    public static final String UPDATE_SET_INFO = BASE_URL + "ledgerSceneSet/saveSet";

    public static final String ADD_CHECK_TO_DRAFT = BASE_URL + "selfCheck/saveDraft";

    /**
     * Not final and on a separate image host, so it is read at run time and does not follow
     * ZSA_COM_URL; UPLOAD_FILE_NEW is a second upload method on the same host.
     */
    public static String UPLOAD_FILE = "https://www.img-store.example/zsaImg/fastDfs/uploadFast";

    public static String UPLOAD_FILE_NEW = "https://www.img-store.example/zsaImg/fastDfs/uploadFastNew2";

    /**
     * Ends in a slash, so a stored relative path without a leading slash joins straight on: the
     * prefix plus img/a.jpg gives the host root followed by img/a.jpg.
     */
    public static String RESOURCE_PREFIX = "https://www.img-store.example/";

    public static final String DEL_RK_JL_DETAIl = "zsaledger/ledger/warehousOutCg/app/selectDetailById"; //自采食材记录-应用端根据id获取详情

    public static final String DEL_INFO = "zsaledger/ledger/warehousOutCg/deleteById"; //自采食材记录-应用端根据id删除

    public static final String GET_ZLL_LIST = "zsaledger/sjData/getSjDataByParams"; //自采食材记录

    public static final String GET_RK_JL_LIST = "zsaledger/ledger/warehousOutCg/app/selectRecordPageList"; //自采食材记录 (获取进货列表)

    public static final String GET_PEOPLE_INFO = "zsabasedata/food/peopleInfo/getPeopleInfo"; //食安检化获取人员信息

    /**
     * The bake-bill endpoints are only on BASE_URL_SX; no main-root twin is declared.
     */
    public static final String ADD_BAKE_BILL_LIST = BASE_URL_SX + "billBake/insertSelective";

    public static final String DELETE_BAKE_BILL = BASE_URL_SX + "billBake/delete";

    public static final String GET_BAKE_BILL_LIST = BASE_URL_SX + "billBake/list";

    public static final String GET_BAKE_BILL_DETAIL = BASE_URL_SX + "billBake/selectByPrimaryKey";

    public static final String PESTICIDESBILL_LIST = BASE_URL + "pesticidesBill/selectPesticidesBillList";

    public static final String PESTICIDESBILL_DETAIL = BASE_URL + "pesticidesBill/selectPesticidesBillDetail";

    public static final String PESTICIDE_ADD = BASE_URL + "pesticidesBill/insert";

    public static final String DELET_RELEASE_MY = BASE_URL + "foodSafety/deleteTopic";

    public static final String PESTICIDE_DELETE = BASE_URL + "pesticidesBill/del";

    public static final String GET_RELEASE_DETAIL = BASE_URL + "foodSafety/getTopicById";

    public static final String PETICIDE_DISHES_LIST = BASE_URL + "vegetable/getVegetableList";

    /**
     * The foodSafety topic fields sit among the pesticide fields, so one controller's endpoints
     * are not grouped; search by controller name when changing it.
     */
    public static final String ADD_RELEASE = BASE_URL + "foodSafety/insertSelective";

    public static final String GET_REPLY_DETAIL = BASE_URL + "foodSafety/getCommentList";

    public static final String GET_RELEASE_LIST = BASE_URL + "foodSafety/getTopicList";

    public static final String PETICIDE_DISHES_ADD = BASE_URL + "vegetable/addVegetable";

    public static final String SUBMIT_REPLY_COMMENT = BASE_URL + "foodSafety/insertReply";

    public static final String ADD_VIEW_COUNT = BASE_URL + "foodSafety/insertView";

    public static final String GET_ACTIVITY_DETAIL = BASE_URL + "foodSafety/getActivityByOrgId";

    public static final String GET_LIKES_LIST = BASE_URL + "foodSafety/getLikesList";

    public static final String ADD_SHARE_COUNT = BASE_URL + "foodSafety/shareTopic";

    public static final String SIMPLE_PRINT = "https://www.foodsafe-portal.example/statusweb/h5/sampleDetail/index.html#/FoodSafety?isZsaApp=1&id=";

    /**
     * The topic id is appended after topicId=, inside the fragment, so only the page script reads
     * it.
     */
    public static final String SHARE_RELEASE = "https://www.foodsafe-portal.example/statusweb/h5/foodshare/index.html#/home?isZsaApp=1&topicId=";

    public static final String IS_SHOW_SHIAN_TEAM = BASE_URL + "safetyGroup/safetyCount";

    public static final String SHIAN_TEAM_PERSON = BASE_URL + "safetyGroup/selectUserList";

    public static final String SHIAN_TEAM_PERSON_DELETE = BASE_URL + "safetyGroup/deleteUser";

    public static final String SHIAN_TEAM_UPDATE = BASE_URL + "safetyGroup/update";

    public static final String SHIAN_TEAM_DELETE = BASE_URL + "safetyGroup/delete";

    public static final String SHIAN_TEAM_LIST = BASE_URL + "safetyGroup/selectGroupList";

    public static final String SHIAN_TEAM_ADD = BASE_URL + "safetyGroup/insert";

    public static final String SHIAN_TEAM_DETAIL = BASE_URL + "safetyGroup/selectGroupDetails";

    public static final String SELECT_CONFIG_LIST = BASE_URL + "safetyGroup/selectConfigList";

    public static final String UPDATE_CONFIG_WARNING = BASE_URL + "safetyGroup/updateConfig";

    public static final String SHIAN_TEAM_ADD_NEW = BASE_URL + "safetyGroup/insertGroup";

    public static final String SHIAN_TEAM_UPDATE_NEW = BASE_URL + "safetyGroup/updateGroup";

    /**
     * Each order setting has a get and a save method on kbOrderConfig/: role, time and table,
     * three pairs in a row.
     */
    public static final String RECEIPT_SET_DETAIL = BASE_URL + "kbOrderConfig/getOrderRole";

    public static final String RECEIPT_SET_SAVE = BASE_URL + "kbOrderConfig/saveOrderRole";

    public static final String RESERVE_TIME_SET_DETAIL = BASE_URL + "kbOrderConfig/getOrderTime";

    public static final String RESERVE_TIME_SET_SAVE = BASE_URL + "kbOrderConfig/saveOrderTime";

    public static final String RESERVE_TABLE_SET_DETAIL = BASE_URL + "kbOrderConfig/getOrderTable";

    public static final String RESERVE_TABLE_SET_SAVE = BASE_URL + "kbOrderConfig/saveOrderTable";

    public static final String CHECK_LHPJ_QUESTION_LIST = BASE_URL + "educateModule/list";

    public static final String GET_MONITOR_BRANCHS = BASE_URL + "stock/getMonitorBranchs";

    public static final String GET_DEVICE_WARINING_HIS = BASE_URL + "stock/selectStockHistoryStament";

    public static final String GET_DEVICE_SCENE = BASE_URL + "StockScene/selectList";

    public static final String GET_DEVICE_OFTEN = BASE_URL + "stockType/selectList";

    public static final String CHECK_SPECIAL_DETAIL = BASE_URL + "check/getResultForSpecial";

    public static final String GET_RESULT_LIST_FOR_SPECIAL = BASE_URL + "check/getResultListForSpecial";

    public static final String GET_RESULT_RECORD_FOR_SPECIAL = BASE_URL + "check/getResultRecordForSpecial";

    /**
     * Several exam endpoints have an _MN twin on examTest/ with the same method name, e.g.
     * GET_TEST_LIST_MN, GET_SUPERVISION_EXAMINATION_LIST_MN, SUBMIT_TEST_RESULT_MN and
     * GET_RECORDBYID_MN.
     */
    public static final String GET_TEST_LIST = BASE_URL + "exam/getCheckExams";

    public static final String PX_TEST_URL = BASE_URL + "cartoonCheck/getCartoonCheck";

    public static final String GET_SUPERVISION_EXAMINATION_LIST = BASE_URL + "exam/getCheckTasks";

    public static final String GET_WK_LIST = BASE_URL + "wkNode/getAllList";

    public static final String GET_NB_TIMING_LIST = BASE_URL + "stock/queryLhDeviceTimeConfigure";

    public static final String GET_TEMPERATURE_WARNING_SET = BASE_URL + "wkNode/selectWarningTimeList";

    public static final String GET_JF_JL_RESULT_LIST = BASE_URL + "checkDsf/getJfjlResultList";

    public static final String GET_JF_JL_RESULT = BASE_URL + "checkDsf/getJfjlResult";

    public static final String GET_IS_JJ = BASE_URL + "checkDsf/getIsJj";

    public static final String ORGANIZATION_DETAIL = BASE_URL + "partnership/selectPartnershipOrganizationDetail";

    public static final String ORGANIZATION_ELSECTPEOPLE_LIST = BASE_URL + "userOrganization/selectPeopleList";

    public static final String ORGANIZATION_ELSECTPEOPLE_LIST_SCHOOL = BASE_URL_SX + "userOrganization/selectPeopleList";

    /**
     * Its path ends in New, unlike ORGANIZATION_SELECTER_PARTNERSHIP_LIST further down, so the two
     * reach different methods.
     */
    public static final String ORGANIZATION_LIST = BASE_URL + "partnership/selectPartnershipOrganizationListByOrganizationIdNew";

    public static final String ORGANIZATION_LIST_SCHOOL = BASE_URL_SX + "partnership/selectPartnershipOrganizationListByOrganizationIdNew";

    public static final String GET_ASSIGN_PEOPLE = BASE_URL + "employeeCourse/assignPeopleList";

    public static final String UPDATE_COURSE_ASSIGN = BASE_URL + "employeeCourse/updateEmployeeUserAssign";

    public static final String COURSE_TYPE_LIST = BASE_URL + "employeeCourse/chooseCertList";

    public static final String COURSE_ASSIGN_LIST = BASE_URL + "employeeCourse/assignCertList";

    public static final String COURSE_ASSIGN_PERSON = BASE_URL + "employeeCourse/insertUserAssign";

    public static final String COURSE_ASSIGN_DETAIL = BASE_URL + "employeeCourse/assignInfo";

    public static final String ADD_COURSE_ASSIGN = BASE_URL + "employeeCourse/addEmployeeUserAssign";

    public static final String GET_RECORDBYID_MN = BASE_URL + "examTest/getRecordById";

    public static final String GET_RECORDBYID = BASE_URL + "exam/getRecordById";

    public static final String ORGANIZATION_UPDATE_LICENSE = BASE_URL + "organization/updateOrganizationLicense";

    public static final String ORGANIZATION_UPDATE_GETIMGBYTYPE = BASE_URL + "organization/getImgByType";

    public static final String ORGANIZATION_UPDATEORGANIZATION_SAFETY = BASE_URL + "organization/updateOrganizationSafety";

    public static final String ORGANIZATION_SELECTREGIONBYID = BASE_URL + "region/selectRegionById";

    public static final String ORGANIZATION_UPDATEORGANIZATION_HOME_MADEFOOD = BASE_URL + "organization/updateOrganizationHomeMadeFood";

    public static final String ORGANIZATION_UPDATEORGANIZATION_HOME_SELECT_HOME_FOOD = BASE_URL + "organization/selectOrganizationHomeMadeFood";

    public static final String ORGANIZATION_UPDATEORGANIZATION_DETAIL = BASE_URL + "organization/updateOrganizationDetail";

    public static final String ORGANIZATION_SELECTORGNIZATION_SAFETY = BASE_URL + "organization/selectOrganizationSafety";

    public static final String ORGANIZATION_SELECTORGNIZATION_LICENSE = BASE_URL + "organization/selectOrganizationLicense";

    public static final String ORGANIZATION_SELECT_ORGANIZATION_MESSAGE = BASE_URL + "organization/selectOrganizationMessage";

    /**
     * Same string as ORGANIZATION_SELECT_ORGANIZATION_MESSAGE just above; both names call
     * organization/selectOrganizationMessage.
     */
    public static final String ORGANIZATION_SELECTORGNIZATION_EDITOR_NESSAGE = BASE_URL + "organization/selectOrganizationMessage";

    public static final String GET_RASTER_WARN_LIST = BASE_URL + "stock/getRasterWarnList";

    public static final String ORGANIZATION_INSERT_PARTNERSHIP_DETAIL = BASE_URL + "partnership/insertPartnershipOranizationDetail";

    public static final String ORGANIZATION_INSERT_PARTNERSHIP_SELECT_ISRELATIONSHIP = BASE_URL + "partnership/selectIsRelationship";

    public static final String ORGANIZATION_INSERT_PARTNERSHIP_SELECT_BYLICENSENO = BASE_URL + "partnership/selectOrganizationDetailByLicenseno";

    public static final String ORGANIZATION_INSERT_PARTNERSHIP = BASE_URL + "partnership/insertPartnership";

    public static final String SAMPLING_RATIO = BASE_URL + "warningCenter/getWarningInspectionPage";

    /**
     * Same string as ORGANIZATION_DETAIL, so both names reach one endpoint.
     */
    public static final String ORGANIZATION_SELECTER_PARTNERSHIP_DETAIL = BASE_URL + "partnership/selectPartnershipOrganizationDetail";

    public static final String ORGANIZATION_SELECTER_PARTNERSHIP_LIST = BASE_URL + "partnership/selectPartnershipOrganizationListByOrganizationId";

    public static final String ORGANIZATION_SELECT_BASE_ORGANIZATION_MESSAGE = BASE_URL + "organization/selectBaseOrganizationDetail";

    public static final String USER_ORGANIZATION_SAVE = BASE_URL + "userOrganization/save";

    public static final String SHIAN_MONTH_REPORT = BASE_URL + "organizationReportData/list";

    /**
     * Here the query comes before any '#', so the appended id is sent to the server with the page
     * request, unlike the fragment links.
     */
    public static final String SHIAN_REPORT_H5 = "https://www.foodsafe-portal.example/statusweb/h5/report/index.html?isZsaApp=1&id=";

    public static final String SUQUCIKWARNING_CONFIG_LIST = BASE_URL + "warningConfigure/select";

    public static final String SUQUCIKWARNING_MY = BASE_URL + "qucikWarning/selectListByOrganizationId";

    public static final String SUQUCIKWARNING_DETAIL = BASE_URL + "qucikWarning/selectById";

    public static final String SUQUCIKWARNING_SUBMIT = BASE_URL + "warningFeedback/save";

    public static final String SET_READ_WARN = BASE_URL + "qucikWarning/updateMessageStatus";

    public static final String SUQUCIKWARNING_DELETE = BASE_URL + "qucikWarning/delete";

    /**
     * The add method carries a V2 suffix while DELETE_XM_DEVICE and SELECT_XM_DEVICE_LIST do not;
     * the path is sent as written.
     */
    public static final String ADD_XM_DEVICE = BASE_URL + "xmDevice/addDeviceV2";

    public static final String DELETE_XM_DEVICE = BASE_URL + "xmDevice/deleteDevice";

    public final static String SHOP_INFO = BASE_URL + "kbShop/shopInfo";

    public static final String SUSAMPLE_RECORDBYID = BASE_URL_SX + "enSample/recordById";

    public static final String SUSAMPLE_SELECT_SX = BASE_URL_SX + "enSample/select";

    public static final String SAMPLE_UPDATE_SX = BASE_URL_SX + "enSample/update";

    public static final String SAMPLE_ADD_SX = BASE_URL_SX + "enSample/insert";

    public static final String SAMPLE_DELETE_SX = BASE_URL_SX + "enSample/delete";

    public static final String SUSAMPLE_SELECT = BASE_URL + "enSample/select";

    public static final String SAMPLE_UPDATE = BASE_URL + "enSample/update";

    public static final String SAMPLE_ADD = BASE_URL + "enSample/insert";

    public static final String SAMPLE_DELETE = BASE_URL + "enSample/delete";

    /**
     * Relative zsaledger path; the produceData fields below share its third/produceData prefix and
     * need the same root.
     */
    public static final String GET_ZSL_PURCHASE_LIST = "zsaledger/third/produceData/dataPage";

    public static final String GET_CC_BY_DICTIONARY_NEW = "zsabasedata/dictionary/getDictionaryByTypeAndOtherType"

            ;
    public static final String GET_CG_LIST = "zsaledger/warehous/selectWarehousCgByRegionList";

    public static final String GET_ZG_TIP = "zsaai/aiwarn/noticeTips";

    public static final String GET_ZSL_FARM_INFO = "zsaledger/third/produceData/farmInfo";

    public static final String UPDATE_FARM_REFUND = "zsaledger/third/produceData/farmRefund";

    public static final String GET_ZSL_PREPACK_INFO = "zsaledger/third/produceData/prepackInfo";

    public static final String UPDATE_PREPACK_CONFIRMED = "zsaledger/third/produceData/prepackConfirmed";

    public static final String SELECT_MONITOR_BY_ORG_ID = BASE_URL + "monitor/selectMonitorByOrganizationId";

    public static final String SELECT_MONITOR_USER_BY_ORGANIZATION_ID = ZSA_OP_URL + "monitor/selectMonitorUserByOrganizationId";

    public static final String WARN_SUMMAR = BASE_URL + "warningCenter/selectWarningCenterData";

    public static final String GET_PERSON_LIST = BASE_URL + "userOrganization/getPersonList";

    public static final String PURCHASE_LIST = BASE_URL + "purchaseCount/getPurchaseOrganizationLst";

    public static final String PURCHASE_LIST_SCHOOL = BASE_URL_SX + "purchaseCount/getPurchaseOrganizationLst";

    public static final String PURCHASE_DELETE = BASE_URL + "purchaseCount/delete";

    public static final String PURCHASE_DETAIL = BASE_URL + "purchaseCount/getDetail";

    public static final String PURCHASE_SUPPLERS = BASE_URL + "warehousDetail/selectSupplier";

    public static final String PURCHASE_DELETE_SCHOOL = BASE_URL_SX + "purchaseCount/delete";

    public static final String PURCHASE_INSERT = BASE_URL + "purchaseCount/insert";

    public static final String PURCHASE_INSERT_SCHOOL = BASE_URL_SX + "purchaseCount/insert";

    public static final String TEMPERATURE_WARNING_SET_SUBMIY = BASE_URL + "wkNode/insertWarningTime";

    public static final String PURCHASE_DETAIL_LIST = BASE_URL + "warehousDetail/selectSelective";

    public static final String PURCHASE_DETAIL_SCHOOL = BASE_URL_SX + "purchaseCount/getDetail";

    /**
     * Each unconfirmed-bill call has an _SX twin on BASE_URL_SX; GET_ZSL_ENTER and GET_ZSL_DETAIL
     * have none.
     */
    public static final String GET_WQR_RESULT = BASE_URL + "purchaseCount/selectUnconfirmedRequireBill";

    public static final String GET_WQR_RESULT_SX = BASE_URL_SX + "purchaseCount/selectUnconfirmedRequireBill";

    public static final String GET_ZSL_ENTER = BASE_URL + "purchaseCount/updateUnconfirmedStatus";

    public static final String GET_ZSL_DETAIL = BASE_URL + "purchaseCount/selectBanyunRequireBillInfo";

    public static final String GET_HAND_DISINFECTION_WARNING_LIST = BASE_URL + "stock/getDisinfectWarnPage";

    public static final String HAND_DISINFECTION_WARNING_HANNLDE = BASE_URL + "stock/updateWarnHandle";

    public static final String GET_TEMPERATURE_LIST = BASE_URL + "wkNode/getTemperatureWarnPage";

    public static final String GET_BAFFLE_PLATE_DETAIL = BASE_URL + "stock/selectDetails7";

    public static final String GET_INFRARED_GRATING_DETAIL = BASE_URL + "stock/selectDetails20";

    public static final String GET_DEVICE_ULTRAVIOLET_LAMP_DETAIL = BASE_URL + "stock/selectDetails4";

    public static final String GET_DISINFECTION_SET = "zsaiot/wkNode/selectWkNodeStatusByOrgId";

    public static final String GET_DISINFECTION_DETAIL = BASE_URL + "stock/selectDetails1";

    public static final String GET_TEST_LIST_MN = BASE_URL + "examTest/getCheckExams";

    public static final String GET_SUPERVISION_EXAMINATION_LIST_MN = BASE_URL + "examTest/getCheckTasks";

    public static final String SUBMIT_TEST_RESULT = BASE_URL + "exam/getExamResult";

    public static final String SUBMIT_TEST_RESULT_MN = BASE_URL + "examTest/getExamResult";

    public static final String IF_HAS_NEW_TASK = BASE_URL + "exam/getExamMessage";

    public static final String UPDATEWARNREADBYID = BASE_URL + "morningInspectionWarn/updateWarnReadById";

    /**
     * Both payment endpoints share the pay/ controller on BASE_URL and differ only in the method
     * segment.
     */
    public static final String ALIPAY = BASE_URL + "pay/alipay";

    public static final String WX_PAY = BASE_URL + "pay/wxpay";

    public static final String DEVICE_REGISTER = BASE_URL + "pos/deviceRegister";

    public static final String SELECT_BY_CODER = BASE_URL + "pos/selectByCode";

    public static final String SELECT_ORDER_INFO = BASE_URL + "kbOrder/selectOrderInfo";

    public static final String SELECT_ORDER_LIST = BASE_URL + "kbOrder/selectOrderList";

    public static final String SELECT_ORDER_READ = BASE_URL + "kbOrder/selectOrderRead";

    public static final String IS_SUPER = BASE_URL + "kbShop/isSuper";

    public static final String SELECT_TABLE_BY_ORDER = BASE_URL + "kbOrder/selectTableByOrder";

    public static final String UPDATE_ORDER_STATUS = BASE_URL + "kbOrder/updateOrderStatus";

    public static final String GET_HIGH_POWER_DEVICE_TEMP_DATA = BASE_URL + "wkNode/selectMinuteStatLine";

    public static final String GET_HEALTH_CERTIFICATE = BASE_URL + "healthCertificate/getHealthCertificate";

    public static final String GET_HEALTH_CERTIFICATE_SCHOOL = BASE_URL_SX + "healthCertificate/getHealthCertificate";

    /**
     * Not final, so an assignment anywhere changes the address every later reader gets.
     */
    public static String CHECK_ACCOUT = BASE_URL + "system/forceLogout";

    public static final String GET_HIGH_POWER_DEVICE_LIST = BASE_URL + "stock/getCqListByUser";

    public static final String GET_HIGH_POWER_DEVICE_DETAIL = BASE_URL + "dftionStatistics/wkDetailList";

    public static final String GET_STREET_BY_ORG_ID = BASE_URL + "organization/getStreetByOrgId";

    public static final String GET_QIYE_WARN_LIST = BASE_URL + "assignment/selectAssignment";

    public static final String GET_TASK_DETAIL = BASE_URL + "assignment/selectAssignmentById";

    public static final String SUBMIT_FEEDBACK = BASE_URL + "assignment/submitAssignment";

    public static final String DMPX_LIST_URL = BASE_URL + "cartoon/list";

    public static final String SUBMIT_TEST_ANSWERURL = BASE_URL + "cartoonExam/save";

    public static final String DMGKTTIMEURL = BASE_URL + "cartoonExamHistory/getTotalTime";

    public static final String AV_DAIL_URL = BASE_URL + "cartoon/selectCartoonDetail";

    public static final String PLAY_RECORDER = BASE_URL + "cartoonViewHistory/insert";

    public static final String JKZ_CAMERA = ZSA_OP_URL + "picturedistinguish/getPictureWord";

    public static final String GET_AI_DEVICE = "zsaai/ai/person/image/stranger/device/list";

    public static final String ADMIN_LIST = BASE_URL + "securityPersonne/selectSecurityPersonneList";

    public static final String ADMIN_DETAIL = BASE_URL + "securityPersonne/selectSecurityPersonneById";

    public static final String ADMIN_EDIT = BASE_URL + "securityPersonne/updateSecurityPersonne";

    public static final String ADMIN_DELETE = BASE_URL + "securityPersonne/deleteSecurityPersonne";

    public static final String ADD_ADMIN = BASE_URL + "securityPersonne/insertSecurityPersonne";

    /**
     * Not final, like CHECK_ACCOUT; its starting value is BASE_URL plus system/initialization.
     */
    public static String INITIALIZATION = BASE_URL + "system/initialization";

    public static final String GET_APP_PHONE = BASE_URL + "userOrganization/getAppInfo";

    public static final String SYSTEM_ADDCOLUM = BASE_URL + "system/addAppColumn";

    public static final String SYSTEM_DELETECOLUM = BASE_URL + "system/deleteColumn";

    /**
     * Equal to BASE_URL plus filesUp/aiUpload, since BASE_URL is ZSA_COM_URL plus app/;
     * GET_TAILOR_URL below is built the same way on aiFace/, the controller SUBMIT_TAILOR_URL
     * uses.
     */
    public static final String UPLOAD_FACE_FILE = ZSA_COM_URL + "app/filesUp/aiUpload";

    /**
     * Relative zsaai path, separate from the aiFace endpoints on the com root; ADD_AI_FACE and
     * GET_AI_FACE differ only in their last segment.
     */
    public static final String ADD_AI_FACE = "zsaai/ai/person/image/add";

    public static final String GET_AI_FACE = "zsaai/ai/person/image/get";

    public static final String GET_TAILOR_URL = ZSA_COM_URL + "app/aiFace/aiFaceImageInfo";

    public static final String BATCH_WARN_COMPLETE = BASE_URL + "messageData/updateWarningBatch";

    public static final String WARN_NUM = BASE_URL + "messageData/selectWarnItemsCount";

    public static final String WARN_TYPE_LIST = BASE_URL + "messageData/selectNewWarningList";

    public static final String WARN_ADDITIVE2 = BASE_URL + "warningCenter/additiveMatureDetail2";

    public static final String WARN_BAFFLE = BASE_URL + "stock/getEarlyWarningList";

    public static final String SET_BAFFLE_PLATE_WARNING = BASE_URL + "stock/insertWarningTime";

    public static final String GET_BAFFLE_PLATE_WARNING_TIMES = BASE_URL + "stock/selectWarningTimeList";

    /**
     * Same string as WARN_TEMPERATURE_LIST below; both call wkNode/list.
     */
    public static final String WARN_TEMPERATURE = BASE_URL + "wkNode/list";

    public static final String SET_NB_TIMING = BASE_URL + "stock/updateTimeConfigure";

    public static final String SET_NB_SWITCH_STATUS = BASE_URL + "stock/operationSwitch";

    public static final String GET_NB_ITEM_DEVICE = BASE_URL + "stock/queryLhDevice";

    public static final String WARN_TEMPERATURE_LIST = BASE_URL + "wkNode/list";

    public static final String USABLE_SPECIAL_ROOM = BASE_URL + "aiFace/selectSecondNode";

    public static final String TEMPERATURE_DETAIL_LINE_SELECT = BASE_URL + "wkNode/selectStatLine";

    public static final String TEMPERATURE_DETAIL_LIST = BASE_URL + "wkNode/wkDetailList";

    public static final String BIND_TO_TASK = BASE_URL + "exam/updateExamData";

    public static final String CHECK_LHPJ_SUBMIT_ANSWER = BASE_URL + "educateModule/publicitySave";

    public static final String CITY_CODE = "";

    public static final String COM_INFO_WARNING = "https://www.foodsafe-portal.example/statusweb/h5/com-info-warning/index.html#/";

    public static final String CUISINE_DETAIL = BASE_URL + "goods/getDetail";

    public static final String CUISINE_UPDATE = BASE_URL + "goods/updateGood";

    public static final String DICTIONARY_SELECT_GROUO_LIST = BASE_URL + "dictionary/selectGroupList";

    public static final String DICTIONARY_SELECT_GROUP_BY_TYPE = BASE_URL + "dictionary/selectGroupByType";

    public static final String DISTRIBUTE_MANAGE_DETAIL = BASE_URL + "warehous/selectorderDetail";

    public static final String DISTRIBUTE_MANAGE_DETAIL_SCHOOL = BASE_URL_SX + "warehous/selectorderDetail";

    public static final String DISTRIBUTE_MANAGE_LIST = BASE_URL + "warehous/selectorderType";

    public static final String DISTRIBUTE_MANAGE_LIST_SCHOOL = BASE_URL_SX + "warehous/selectorderType";

    public static final String DISTRIBUTE_MANAGE_OPERATION = BASE_URL + "warehous/updateStatus";

    public static final String DISTRIBUTE_MANAGE_OPERATION_SCHOOL = BASE_URL_SX + "warehous/updateStatus";

    /**
     * Complete as written; WD_YJ further down uses the same iot page base and query and differs
     * only in its route.
     */
    public static final String DSB_YJ = "https://www.foodsafe-portal.example/statusweb/h5/iot/#/mouseBaffleWarning?isZsaApp=1&plaform=iot";

    /**
     * Not final, so it is read at run time rather than copied into callers.
     */
    public static String DoIT = BASE_URL + "feedback/isPass";

    public static final String GETSYSPERMISSIONSNEW = BASE_URL + "permission/getSysPermissionsNew";

    public static final String GET_BILL_WARNING_COUNT = BASE_URL_SX + "schoolLedgerWarn/getAllBillCount";

    public static final String GET_BILL_WARNING_LIST = BASE_URL_SX + "schoolLedgerWarn/getWarnBillList";

    public static final String GET_HEALTH_CODE_BY_ORGANIZATION = BASE_URL + "organization/getHealthCodeByOrganization";

    public static final String GET_TABLE_WARE_ACCOUNT = BASE_URL + "dftionStatistics/cjDetailList";

    public static final String GET_TABLE_WARE_ACCOUNT_DETAIL = BASE_URL + "dftionStatistics/infoDetailList";

    /**
     * Its path, pro-asian-api, is not under WFW_BASE_URL's pro-api although both share a host, so
     * changing WFW_BASE_URL does not move it.
     */
    public static final String GET_UPLOAD_IMG_URL = "https://cloud.foodsafe-portal.example/pro-asian-api/file-upload/file/getUrl";

    public static final String GZBT_DATA = BASE_URL + "dictionary/getItemByParentId";

    /**
     * The orgId parameter is in the real query, before any '#', so it is sent to the server;
     * PREFIX_SHIPIN below also takes its id in the real query.
     */
    public static final String HEALTH_CODE_URL = "https://www.foodsafe-portal.example/statusweb/h5/healthCode/jumpbox.html?isZsaApp=1&orgId=";

    public static final String IS_SAFETY_USER = BASE_URL + "exam/isSafetyUser";

    public static final String JDJC_SET_CHECK_CLOSE = BASE_URL + "selfCheck/checkClose";

    public static final String KITCHEN_ORG_INFO = BASE_URL + "organization/selectEnterpriseOrganizationDetail";

    public static final String LOGOFF_ACCOUNT = BASE_URL + "system/insertLogoutMessage";

    public static final String MODIY_PWD = BASE_URL + "user/updatePassword";

    public static final String PART_UPDATE = BASE_URL + "partnership/update";

    public static final String PREFIX_SHIPIN = "https://www.foodsafe-portal.example/statusweb/h5/comWebappnew/index.html?isZsaApp=1&organizationId=";

    public static final String PRIVACY_PROTOCOL = "https://www.foodsafe-portal.example/statusweb/h5/zsaAgreement/privacy.html";

    public static final String PRIVACY_PROTOCOL_USER = "https://www.foodsafe-portal.example/statusweb/h5/zsaAgreement/index.html";

    /**
     * A prefix for push aliases; the caller appends an identifier, so appending 42 gives zsa-42.
     */
    public static final String PUSH_ALIAS = "zsa-";

    public static final String SCAN_QRCODE = BASE_URL + "QRCode/scanQRCode";

    public static final String SELECT_FILE_DETAIL = BASE_URL + "warehous/selectFile";

    public static final String SELECT_QY_ZT = "zsabasedata/sysOrganizationActivation/selectActivationStatusByOrgId";

    public static final String SELECT_TEAM_GROUP_WARN_DETAIL = BASE_URL + "morningInspectionWarn/getPeopleWarnDetailByWarnId";

    public static final String SELECT_TEAM_GROUP_WARN_LIST = BASE_URL + "morningInspectionWarn/selectTeamGroupWarnList";

    public static final String SELECT_XM_DEVICE_LIST = BASE_URL + "xmDevice/getDeviceList";

    public static final String STOCK_HISTORY = BASE_URL + "stock/getStockHistory";

    public static final String STOCK_INSERT = BASE_URL + "stock/insertStock";

    public static final String STOCK_LIST_DELETE = BASE_URL + "stock/delete";

    public static final String STOCK_LIST_MODIY = BASE_URL + "stock/updateStockType";

    public static final String STOCK_LIST_NEW = BASE_URL + "stock/getListByUser";

    /**
     * Same string as PERSON_CHARGE_UPDATE; both call stock/syncStock.
     */
    public static final String STOCK_MODIY_NAME = BASE_URL + "stock/syncStock";

    /**
     * Equal to DICTIONARY_DICTIONARY. Equal compile-time constant strings are interned, so these
     * two fields even compare equal with ==, but each is still edited on its own.
     */
    public static final String STOCK_TYPE = BASE_URL + "dictionary/getDictionaryByType";

    public static final String SUBMIT_TAILOR_URL = BASE_URL + "aiFace/addAiFace";

    public static final String SYNTHETICAL_BILL = BASE_URL + "syntheticalBill/insertTrain";

    public static final String SYNTHETICAL_DELETEBYID = BASE_URL + "syntheticalBill/deleteById";

    public static final String SYNTHETICAL_DELETEBYID_SCHOOL = BASE_URL_SX + "syntheticalBill/deleteById";

    public static final String SYNTHETICAL_INSERT = BASE_URL + "syntheticalBill/insert";

    public static final String SYNTHETICAL_INSERT_SCHOOL = BASE_URL_SX + "syntheticalBill/insert";

    public static final String SYNTHETICAL_LIST = BASE_URL + "syntheticalBill/selectSyntheticalList";

    public static final String SYNTHETICAL_LIST_SCHOOL = BASE_URL_SX + "syntheticalBill/selectSyntheticalList";

    public static final String SYNTHETICAL_SETAIL = BASE_URL + "syntheticalBill/selectSyntheticalDetail";

    public static final String SYNTHETICAL_SETAIL_SCHOOL = BASE_URL_SX + "syntheticalBill/selectSyntheticalDetail";

    public static final String UPDATEWAREHOUSDETAIL = BASE_URL + "additiveCount/updateWarehousDetail";

    public static final String UPDATE_PS_CHECK = BASE_URL + "warehous/updateCheck";

    public static final String USER_ORGANIZATION_DELETE = BASE_URL + "userOrganization/deleteById";

    public static final String USER_ORGANIZATION_SELECTBYID = BASE_URL + "userOrganization/selectById";

    public static final String USER_ORGANIZATION_UPDATE = BASE_URL + "userOrganization/updateByUserIdAndOrgId2";

    public static final String USER_SELECTBYID = BASE_URL + "user/selectById";

    public static final String USER_UPDATEUSER = BASE_URL + "user/updateUser";

    /**
     * Not final; its starting value is BASE_URL plus selfCheck/updateExplain.
     */
    public static String UpExpalin_LHPJ = BASE_URL + "selfCheck/updateExplain";

    public static final String WAREHOUSDETAIL = BASE_URL + "warningCenter/warehousDetail";

    public static final String WARN_COMPLETE = BASE_URL + "messageData/updateWarning";

    public static final String WD_YJ = "https://www.foodsafe-portal.example/statusweb/h5/iot/#/temperatureWarning?isZsaApp=1&plaform=iot";

    /**
     * The organization id is appended after receiveOrgId=, inside the fragment, so only the page
     * script reads it.
     */
    public static final String WEB_VIDEO_URL = "https://www.foodsafe-portal.example/statusweb/zlb/index.html#/aiNav?isZsaApp=1&receiveOrgId=";


}
