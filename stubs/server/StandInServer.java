package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Stand-in for the app's REST server (not the real one): a small in-memory server on the JDK's com.sun.net.httpserver,
 * written from the app's callers, so the app can run against this machine (system property zheshian.server).
 *
 * <p>Command line: {@code java -cp gson.jar:pinyin4j.jar:<classes> server.StandInServer PORT [seed.json]} (PORT 0 = a free one);
 * it prints {@code stand-in server on http://127.0.0.1:PORT}. In-process: {@code StandInServer s = StandInServer.start(0);
 * s.url(); s.port(); s.stop();}. Every start loads a fresh copy of the seed (classpath {@code /server/seed.json}).
 *
 * <p>Routing: by the path after the last "app/" segment (resource = first segment, action = last), whatever the host and
 * prefix; paths without app/ go by their last two segments. The action verb picks the operation (see {@link #opFor});
 * {@link #ROUTES} overrides the operation, the reply shape or the store per "resource/action". Records live per resource
 * (the store). Every reply is HTTP 200 with the envelope {"code":10000,"msg":..,"data":..,"total":n}; refusals use 20000.
 *
 * <p>Seed accounts: admin / 123456 (organisations 1 and 3, organizationIds), city / 123456 (organisation 4, a city one)
 * and noorg / 123456 (no organisation). The password must match; the app sends it RSA-encrypted (encrypt=1), which
 * {@link ServerKey} decrypts, as it does the phone of the forgotten-password check (its SMS code is not checked).
 */
public final class StandInServer {
    public static final int OK = 10000, REFUSED = 20000, FAILED = 50000;

    /**
     * A per-route override. op (null = by the action's verb, {@link #opFor}), optionally with an argument after ":":
     * <ul>
     * <li>list, delete, upload, history ({@link #history}); login, session, gateway, token, node, uploadBase;</li>
     * <li>"get": the record with the posted id, else the first matching one ({} when none); "get:named" adds the names
     * its ids stand for ({@link #named}); "get:refuse" refuses when none matches; "get:blank" answers "" then;</li>
     * <li>"save" / "save:K" / "save:K1,K2": stores the posted fields in the record whose fields K.. (default id) equal the
     * posted ones, or in a new one; a posted "xJson" holding a JSON array or object is also kept parsed as "x"; shape "id"
     * answers the record's id as text, shape "msg" a message, instead of the record;</li>
     * <li>"set:k=v": sets k=v and updateTime (now) on the records named by the posted id/ids and answers the first;</li>
     * <li>"count" / "count:k=v": the number of matching records (that also have k=v);</li>
     * <li>"value:F": the text of field F of the first matching record;</li>
     * <li>the ordering, exam, staff, warning-tile, bill, dish, partner, face and draft ops of {@link #domainOp}.</li>
     * </ul>
     * shape (lists): "rows,list" = {"rows":[..],"list":[..],"total":n} (the default), "bare" = [..], any other comma list
     * of keys, e.g. "items". store: the resource whose records are used (null = the path's). ignore: posted fields not
     * used as filters.
     */
    public record Route(String op, String shape, String store, Set<String> ignore) {}

    /** Overrides by "resource/action". Later work adds entries here (or via {@link #route}). */
    public static final Map<String, Route> ROUTES = new HashMap<>();
    public static final String DEFAULT_SHAPE = "rows,list";

    /** Routes whose callers name the record's id with another field (e.g. personId): that field is read as "id". */
    public static final Map<String, String> ID_KEYS = new HashMap<>();

    public static void route(String key, String op, String shape, String store, String... ignore) {
        ROUTES.put(key, new Route(op, shape, store, Set.of(ignore)));
    }

    static void idKey(String field, String... keys) {
        for (String k : keys) ID_KEYS.put(k, field);
    }

    static {
        // sign-in, gateway and the upload host (LoginActivity, MainActivity, NetWorkUtil)
        route("system/logins", "login", null, null);
        route("sysColumn/select", "session", null, null);            // switch enterprise / refresh column lists
        route("system/getUrl", "node", null, null);
        route("userLogin/loginGetUrlByNode", "gateway", null, null);
        route("login/getToken", "token", null, null);                 // zsabasedata/systemUser/login/getToken
        route("file/getUrl", "uploadBase", null, null);
        route("image/add", "face", null, "faceImage");                // zsaai/ai/person/image/add (AI face, multipart)
        route("image/get", "get:blank", null, "faceImage");           // the member's face (AddEmployeeActivity.getAiFace)
        // dictionaries: {"items":[DictionaryBean]} or a bare list of groups
        route("dictionary/getDictionaryByType", "list", "items", "dictionary");
        route("dictionary/getDictionaryByTypeAndOtherType", "list", "items", "dictionary");
        route("dictionary/getDictionary", "list", "items", "dictionary");
        route("dictionary/selectGroupList", "list", "bare", "dictionaryGroup", "id");
        // lists the callers read as a bare array
        route("department/selectListByOrganizationId", "list", "bare", null);
        route("safetyGroup/selectGroupList", "list", "bare", null);
        route("stockType/selectList", "list", "bare", null);
        route("article/selectBanners", "list", "bare", null);
        route("userOrganization/selectUserOrganizationListByOrgId", "list", "bare", null);
        route("aiFace/selectSecondNode", "list", "bare", null);
        route("warningCenter/selectWarningCenterData", "tiles", null, null);   // counted from their lists' stores
        route("light/getLightList", "list", "bare", null);
        // the organisation's own record: licences, detail, home-made food (warn), partner lookup and admin detail (partner)
        idKey("organizationId", "organization/selectOrganizationLicense", "organization/updateOrganizationLicense",
                "organization/selectBaseOrganizationDetail", "organization/selectOrganizationHomeMadeFood",
                "organization/updateOrganizationHomeMadeFood", "organization/selectEnterpriseOrganizationDetail");
        route("organization/selectOrganizationLicense", "get", null, null);
        route("organization/selectBaseOrganizationDetail", "get", null, null);
        route("organization/selectOrganizationHomeMadeFood", "get", null, null);
        route("organization/selectEnterpriseOrganizationDetail", "get", null, null);
        route("partnership/selectOrganizationDetailByLicenseno", "get", null, "organization");
        // certificates, data management, warnings, web pages and releases (area warn)
        route("assignment/submitAssignment", "save", null, null);
        route("warningCenter/getWarningInspectionPage", "list", null, "warningInspection");
        route("stock/getEarlyWarningList", "list", null, "earlyWarning");
        route("stock/getDisinfectWarnPage", "list", null, "disinfectWarn");
        route("monitor/selectMonitorUserByOrganizationId", "get", null, null);
        route("hikmessMonitor/queryMonitor5010Rtsp", "get", null, null);     // {content}
        route("taishun7906/getUrlByBranchId", "value:url", null, null);      // the url itself
        route("taishun7906/getUrlByBranchIdHls", "value:hlsUrl", null, null);
        route("foodSafety/getActivityByOrgId", "list", "bare", "activity");
        // school and canteen ledgers: cleaning, pesticide tests, additives, disinfection, distribution, exams, zsl bills
        route("daily/getDailyDetail", "list", null, "daily");                   // one day's cleaning records, {rows}
        route("daily/getDailySpaceList", "list", "bare", "dailySpace");
        route("cleanLedger/listDetail", "list", null, "cleanLedger");           // one day's ledger items, {rows}
        route("cleanLedger/listContent", "list", "bare", "cleanContent");
        route("exam/getExamImRecord", "list", null, "examRecord");
        route("additiveCount/getAdditiveByType", "list", "bare", "additiveProduct");
        route("additiveCount/getProductNameBySupplier", "list", "bare", "additiveProduct");
        route("additiveCount/getSupplierByAId", "suppliers", null, "additiveSupplier");   // the product's suppliers
        route("additiveCount/getSupplierByTypeAndOId", "list", "bare", "additiveSupplier", "organizationId", "type");
        route("additiveCount/getModelByProductName", "list", "bare", "additiveModel");
        route("additiveCount/insertAdditive", "save", null, "additive");
        route("purchaseCount/selectBanyunRequireBillInfo", "get", null, null);         // the bills of the purchase lists
        route("purchaseCount/updateUnconfirmedStatus", "set:confirmed=1", null, null);   // 浙食链 bills confirmed
        // the unit's dishes (goods): the dish chooser filters them by type and name; the additive form's product chooser
        // posts only the organisation; a new or edited dish gets its names and initial
        route("goods/insertGood", "dish", null, null);
        route("goods/updateGood", "dish", null, null);
        route("goods/getGoodsByOrgId", "list", "bare", "goods");
        // partner area: dishes, leftovers, partners (stored under the names their detail and list read), app management,
        // admin detail
        route("billLeftovers/getFoodList", "list", "bare", "goods");
        route("partnership/insertPartnership", "partner", null, null);
        route("partnership/update", "partner", null, null);
        route("vegetable/getVegetableList", "list", "bare", null);
        idKey("appColumnId", "system/addAppColumn", "system/deleteColumn");
        route("system/addAppColumn", "set:show=1", null, "appColumn");      // shown in the user's column list
        route("system/deleteColumn", "set:show=0", null, "appColumn");
        idKey("personId", "securityPersonne/selectSecurityPersonneById");
        idKey("securityId", "securityPersonne/updateSecurityPersonne");
        // devices: scenes, switches of a device, cameras, the wk nodes, an NB switch's lookup, renaming, use records
        route("StockScene/selectList", "list", "bare", null);
        route("stockItem/selectList", "list", "bare", null);
        route("stock/getMonitorBranchs", "list", "row", "monitorBranch");
        route("stock/addWifiWkNode", "save", null, "wkNode");
        route("stock/addNBWkNode", "save", null, "wkNode");
        route("xdf/insertXDF", "save", null, "stock");                // zsaiot/stock/xdf/insertXDF
        route("stock/queryLhDevice", "get", null, "lhDevice");
        route("stock/syncStock", "save", null, null);
        route("stock/getStockHistory", "history", "list", null, "startDate", "endDate");
        route("stock/selectDetails1", "history", "list", "stockItem", "startDate", "endDate");
        route("stock/selectDetails4", "history", "list", "stockItem", "startDate", "endDate");
        // misc: ordering and reservation, warnings by kind, patrols, exams, scores, grading, staff steps, self-check,
        // messages
        route("pos/selectByCode", "get", null, null);
        route("kbOrder/selectOrderList", "orderList", null, null, "startDate", "endDate", "read");
        route("kbOrder/selectOrderRead", "orderRead", null, null);
        route("kbOrder/updateOrderStatus", "orderOpt", null, null);
        route("kbOrder/selectTableByOrder", "list", "bare", "kbTable", "orderId", "num");
        route("kbOrder/choseTable", "choseTable", null, null);
        route("kbOrderConfig/getOrderTable", "list", "bare", "kbTable");
        route("kbOrderConfig/getOrderTime", "get", null, "kbOrderTime");
        route("kbOrderConfig/saveOrderTime", "save:organizationId", null, "kbOrderTime");  // one per organisation
        route("stock/getRasterWarnList", "list", null, "rasterWarn");
        route("stock/updateWarnHandle", "set:warnHandle=2", null, "rasterWarn");
        route("messageData/updateWarning", "set:postStatus=1", null, null);
        route("warningCenter/warehousDetail", "list", null, "purchaseWarn");
        route("additiveCount/updateWarehousDetail", "delete", null, "purchaseWarn");
        route("patrolSpot/selectAction", "list", null, "patrolAction");
        route("exam/getCheckTasks", "examTasks", null, "examTask", "sysUserId");
        route("exam/getCheckExams", "list", "bare", "examQuestion");
        route("exam/getExamResult", "save", null, "examResult");
        route("checkDsf/getJfjlResultList", "jfjl", null, "jfjl");
        route("check/getResultListForLhfj", "list", null, "lhfjResult");
        route("userOrganization/save", "save", "id", null);   // StepEmployeeFrg hands the new id on, Sx reads it
        route("device/list", "get", null, "aiDevice");                 // zsaai/ai/person/image/stranger/device/list
        route("duty/list", "list", "bare", null);
        route("teamGroup/select", "list", "bare", null);
        route("selfCheck/getMyResultList", "list", null, "selfCheck");
        route("feedback/getListByResultId", "list", null, null);
        route("feedback/isPass", "save", null, null);
        route("check/getResultRecord", "draft", null, "checkTable", "checkMethodId");
        route("selfCheck/saveDraft", "save", null, "checkTable");
        route("informationConfig/selectAppDetails", "set:isRead=2", null, null);
        route("informationConfig/selectUnread", "count:isRead=1", null, null);   // Integer.valueOf(data)
        // food ledgers: purchases (the goods and zsl tabs list the purchaseCount bills), the zll and intake lists,
        // sample destroying, the disinfection node flag, the smart-ledger settings, the unit's cameras (as the devices')
        route("warehous/selectWarehousCgByRegionList", "list", "list", "purchaseCount");
        route("produceData/dataPage", "bills", "list", "purchaseCount");
        route("warehousOutCg/selectRecordPageList", "list", "list", null);
        route("sjData/getSjDataByParams", "list", "list", null);
        route("enSample/update", "set:eliminate=1", null, null);
        route("wkNode/selectWkNodeStatusByOrgId", "count", null, null);
        route("ledgerSceneSet/saveSet", "save:organizationId,ledgerType", null, null);  // one per unit and ledger
        route("monitor/selectMonitorByOrganizationId", "list", "row", "monitorBranch");
        // staff: the staff list and its counters, a member with the names its ids stand for, a new login name, new
        // departments and check records (the callers toast data), the electronic health certificate, the health-code
        // scan (the scanned url names a certificate), the certificate photo read-back, the setting's person in charge
        route("kitchen/appEmployeeData", "employees", null, "userOrganization");
        route("userOrganization/selectById", "get:named", null, null);
        route("userOrganization/getLoginName", "loginName", null, null);
        route("department/insert", "save", "msg", null);
        route("department/selectListFilterByOrganizationId", "list", "bare", null);
        route("userOrganization/getEmployeeNewHealthCertificate", "get:refuse", null, "healthCertificate");
        route("healthCertificate/getHealthCertificate", "get:refuse", null, null);
        route("QRCode/scanQRCode", "get:refuse", null, null);
        route("picturedistinguish/getPictureWord", "distinguish", null, null);
        route("ledgerSceneSet/getSetInfo", "get:named", null, null);
        route("InspectionStatistics/save", "save", "msg", null);
        // the start: password changes and phone binding on the user's record, the phone check before a
        // reset, the version check, the home tab's counters and gates, the business tab's organisation, health code
        // and course-assignment flag, and the third-party check results the pushes and the publicity list open
        route("system/updatePassWord", "password", null, "user");            // UpdatePwd: userName
        route("system/updatePasswordNew", "password", null, "user");         // BindPhoneAndUpdatePwd: id, phone
        route("user/updatePassword", "password", null, "user");              // InnerModiyPwdActivity: id
        route("system/bindingCellPhone", "password", null, "user");          // BindPhoneAct: userId, phone
        route("system/forceLogout", "phoneCheck", null, "user");             // NextFindPwd: the account and its phone
        idKey("_sysuserid", "user/isPermission");
        route("user/isPermission", "value:isPermission", null, "user", "organizationId"); // "1": 健康证识别 (canDiscern)
        route("version/getLastVersion", "get", null, null, "organizationId", "versionName", "versionCode");
        route("aiwarn/noticeTips", "tips", null, "aiwarn");
        route("safetyGroup/safetyCount", "count", null, "safetyGroup", "loginName");
        route("sysOrganizationActivation/selectActivationStatusByOrgId", "value:activation", null, "organization");
        route("exam/getExamMessage", "value:examMessage", null, "organization", "sysUserId");
        route("exam/updateExamData", "value:examTask", null, "organization", "sysUserId");
        idKey("organizationId", "organization/selectOrganizationMessage", "organization/getStreetByOrgId",
                "organization/getHealthCodeByOrganization", "employeeCourse/isSuper",
                "sysOrganizationActivation/selectActivationStatusByOrgId");
        idKey("orgId", "exam/getExamMessage", "exam/updateExamData");
        route("organization/selectOrganizationMessage", "get", null, null);
        route("organization/getStreetByOrgId", "get", null, null);
        route("organization/getHealthCodeByOrganization", "get", null, null);
        route("employeeCourse/isSuper", "value:isSuper", null, "organization", "sysUserId");
        route("health/getDictionaryByType", "value:keyValue", null, "dictionary");
        route("check/publicityResult", "list", null, "checkResult");
        route("check/getResult", "get", null, "checkResult");
        route("checkDsf/getResult", "get", null, "checkResult");
        route("check/getResultForLhfj", "get", null, "checkResult");
        route("organizationReportData/list", "list", null, "organizationReport");
        route("permission/getSysPermissionsNew", "value:codes", null, null);  // the user's permission codes
    }

    /** Request fields that are never stored nor used as filters: signing, paging and permission parameters. */
    static final Set<String> IGNORED = Set.of("node", "logUserId", "appUserId", "logOrganizationId", "_userorganizationid",
            "_sysuserid", "_datetime", "_token", "_ishtml5", "page", "pageNum", "pageNo", "current", "size", "pageSize",
            "rows", "limit", "permissionCode", "permissionUserId", "permissionOrgId", "timestamp", "token");

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** A use time as the records write it: "2小时", "30分钟", "1小时30分钟". */
    private static final Pattern DURATION = Pattern.compile("(?:(\\d+)小时)?(?:(\\d+)分钟)?");
    private final Map<String, List<JsonObject>> stores = new LinkedHashMap<>();
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path uploadDir;
    private long nextId = 1000;

    private StandInServer(int port, JsonObject seed) throws IOException {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject o = r.getAsJsonObject();
                records.add(o);
                try {
                    nextId = Math.max(nextId, Long.parseLong(str(o.get("id"))) + 1);
                } catch (NumberFormatException notNumeric) { /* keep nextId */ }
            }
            stores.put(e.getKey(), records);
        }
        uploadDir = Files.createTempDirectory("standin-uploads");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with the classpath seed /server/seed.json on 127.0.0.1:port (0 = a free one). */
    public static StandInServer start(int port) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("/server/seed.json")) {
            if (in != null) return start(port, in);
        }
        Path beside = Paths.get("stubs/server/seed.json");
        if (!Files.exists(beside)) throw new IOException("seed not found: /server/seed.json on the classpath");
        return start(port, beside);
    }

    public static StandInServer start(int port, Path seed) throws IOException {
        try (InputStream in = Files.newInputStream(seed)) {
            return start(port, in);
        }
    }

    private static StandInServer start(int port, InputStream seed) throws IOException {
        try (Reader r = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
            return new StandInServer(port, JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base url, e.g. http://127.0.0.1:8123 (no trailing slash); the value for -Dzheshian.server. */
    public String url() { return "http://127.0.0.1:" + port(); }

    /** Stops listening and removes the stored uploads. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(uploadDir)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) { }
    }

    /** A copy of the records of one store (for tests). */
    public synchronized List<JsonObject> records(String store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : stores.getOrDefault(store, List.of())) out.add(o.deepCopy());
        return out;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = args.length > 1 ? start(port, Paths.get(args[1])) : start(port);
        System.out.println("stand-in server on " + s.url());
    }

    // ---------------------------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            Request req = new Request(ex);
            if (req.method.equals("GET") && serveFile(ex, req.path)) return;
            reply = answer(req);
        } catch (IOException | RuntimeException e) {
            reply = envelope(FAILED, "服务器内部错误：" + e, new JsonPrimitive(""), 0);
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Serves a stored upload (the image prefix + stored path lands here once the client is pointed at this server). */
    private boolean serveFile(HttpExchange ex, String path) throws IOException {
        int i = path.indexOf("/files/");
        if (i < 0) return false;
        Path f = uploadDir.resolve(path.substring(i + 1)).normalize();
        if (!f.startsWith(uploadDir) || !Files.isRegularFile(f)) return false;
        byte[] bytes = Files.readAllBytes(f);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
        return true;
    }

    synchronized JsonObject answer(Request req) throws IOException {
        List<String> seg = new ArrayList<>();
        for (String s : req.path.split("/")) if (!s.isEmpty()) seg.add(s);
        int app = seg.lastIndexOf("app");
        String resource, action;
        if (app >= 0 && seg.size() - app - 1 >= 2) {
            resource = seg.get(app + 1);
            action = seg.get(seg.size() - 1);
        } else if (seg.size() >= 2) {
            int r = seg.size() - 2;
            if (seg.get(r).equals("app") && r > 0) r--;
            resource = seg.get(r);
            action = seg.get(seg.size() - 1);
        } else {
            return ok("stand-in server", new JsonPrimitive(""), 0);
        }
        Route route = ROUTES.getOrDefault(resource + "/" + action, new Route(null, null, null, Set.of()));
        String op = route.op() != null ? route.op() : opFor(resource, action);
        int colon = op.indexOf(':');
        String arg = colon < 0 ? "" : op.substring(colon + 1);
        if (colon >= 0) op = op.substring(0, colon);
        String store = route.store() != null ? route.store() : resource;
        Map<String, String> p = req.fields;
        String idKey = ID_KEYS.get(resource + "/" + action);
        if (idKey != null && !req.get(idKey).isEmpty()) p.put("id", p.get(idKey));
        String[] kv = arg.split("=", 2); // set:k=v, count:k=v
        switch (op) {
            case "save": {
                JsonObject rec = save(store, req, arg.isEmpty() ? "id" : arg);
                JsonElement data = "id".equals(route.shape()) ? new JsonPrimitive(str(rec.get("id")))
                        : "msg".equals(route.shape()) ? new JsonPrimitive("保存成功") : rec;
                return ok("保存成功", data, 0);
            }
            case "set": {
                JsonObject first = null;
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                for (String key : new String[] {"id", "ids"})
                    for (String id : req.get(key).split(",")) {
                        JsonObject r = id.trim().isEmpty() ? null : find(store, "id", id.trim());
                        if (r == null) continue;
                        r.addProperty(kv[0], kv[1]);
                        r.addProperty("updateTime", now);
                        if (first == null) first = r;
                    }
                return first == null ? refuse("记录不存在") : ok("操作成功", first.deepCopy(), 0);
            }
            case "value": {
                List<JsonObject> found = filter(store, p, route.ignore());
                return ok("查询成功", new JsonPrimitive(found.isEmpty() ? "" : str(found.get(0).get(arg))), 0);
            }
            case "get": {
                List<JsonObject> found = !req.get("id").isEmpty()
                        ? filter(store, Map.of("id", req.get("id")), Set.of()) : filter(store, p, route.ignore());
                if (found.isEmpty() && arg.equals("refuse")) return refuse("暂无相关记录");
                if (found.isEmpty() && arg.equals("blank")) return ok("查询成功", new JsonPrimitive(""), 0);
                JsonObject rec = found.isEmpty() ? new JsonObject() : found.get(0).deepCopy();
                return ok("查询成功", arg.equals("named") ? named(rec) : rec, 0);
            }
            case "delete": return ok("删除成功", new JsonPrimitive(delete(store, p)), 0);
            case "count": {
                long n = filter(store, p, route.ignore()).stream().filter(r -> arg.isEmpty() || str(r.get(kv[0])).equals(kv[1])).count();
                return ok("查询成功", new JsonPrimitive(n), 0);
            }
            case "upload": return upload(req);
            case "login": return login(p);
            case "session": {
                JsonObject user = find("user", "id", req.get("userId"));
                if (user == null) user = first("user");
                if (user == null) return refuse("用户不存在");
                return ok("查询成功", loginBean(user, req.get("organizationId")), 0);
            }
            case "node": {
                if (!req.get("loginName").isEmpty() && find("user", "loginName", req.get("loginName")) == null)
                    return refuse("账号不存在");
                JsonObject d = new JsonObject();
                d.addProperty("node", "1");
                return ok("查询成功", d, 0);
            }
            case "gateway": return ok("查询成功", new JsonPrimitive("127.0.0.1:" + port() + "/pro-api/"), 0);
            case "token": {
                JsonObject u = new JsonObject();
                u.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                JsonObject any = first("user");
                u.addProperty("userId", any == null ? "" : str(any.get("id")));
                JsonObject d = new JsonObject();
                d.add("user", u);
                return ok("查询成功", d, 0);
            }
            case "uploadBase": return ok("查询成功", new JsonPrimitive(url() + "/up"), 0);
            case "history": return history(store, req, route);
            case "list": return list(store, p, route);
            default: return domainOp(op, store, req, route);
        }
    }

    /** The operation an action name asks for, by its verb (case-insensitive). */
    static String opFor(String resource, String action) {
        String a = action.toLowerCase(), r = resource.toLowerCase();
        if (a.contains("upload") || r.contains("upload")) return "upload";
        if (a.startsWith("del") || a.startsWith("remove") || a.contains("delete")) return "delete";
        if (a.contains("count")) return "count";
        if (a.startsWith("save") || a.startsWith("add") || a.startsWith("insert") || a.startsWith("update")
                || a.startsWith("edit") || a.contains("save") || a.contains("insert") || a.contains("update")) return "save";
        if (a.contains("detail") || a.contains("info") || a.contains("byid")) return "get";
        if (a.contains("list") || a.contains("page") || a.startsWith("select") || a.startsWith("query")
                || a.startsWith("find")) return "list";
        return "get";
    }

    /**
     * Stores the posted fields in the record whose fields keys (comma list) equal the posted ones (a new record when none
     * does or one is not posted); a posted "xJson" field holding a JSON array or object is also kept parsed as "x".
     */
    private JsonObject save(String store, Request req, String keys) throws IOException {
        List<JsonObject> records = stores.computeIfAbsent(store, k -> new ArrayList<>());
        String id = req.get("id");
        JsonObject rec = null;
        boolean posted = true;
        for (String k : keys.split(",")) posted &= !req.get(k.trim()).isEmpty();
        for (JsonObject r : posted ? records : List.<JsonObject>of())
            if (rec == null && Stream.of(keys.split(",")).allMatch(k -> str(r.get(k.trim())).equals(req.get(k.trim())))) rec = r;
        if (rec == null) {
            rec = new JsonObject();
            rec.add("id", id.isEmpty() ? new JsonPrimitive(nextId++) : new JsonPrimitive(id));
            records.add(rec);
        }
        for (Map.Entry<String, String> e : req.fields.entrySet()) {
            String k = e.getKey();
            if (IGNORED.contains(k) || k.equals("id")) continue;
            rec.addProperty(k, e.getValue());
            if (!k.endsWith("Json") || k.length() == 4) continue;
            try {
                JsonElement parsed = JsonParser.parseString(e.getValue());
                if (parsed.isJsonArray() || parsed.isJsonObject()) rec.add(k.substring(0, k.length() - 4), parsed);
            } catch (RuntimeException notJson) { /* kept as text only */ }
        }
        for (Request.Upload u : req.uploads) rec.addProperty(u.field(), storeFile(u));
        return rec.deepCopy();
    }

    private int delete(String store, Map<String, String> p) {
        List<String> ids = new ArrayList<>();
        for (String key : new String[] {"id", "ids", "dels"})
            for (String s : p.getOrDefault(key, "").split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
        List<JsonObject> records = stores.getOrDefault(store, new ArrayList<>());
        int before = records.size();
        records.removeIf(r -> ids.contains(str(r.get("id"))));
        return before - records.size();
    }

    private JsonObject list(String store, Map<String, String> p, Route route) {
        List<JsonObject> all = filter(store, p, route.ignore());
        int page = firstInt(p, "page", "pageNum", "pageNo", "current");
        int size = firstInt(p, "size", "pageSize", "rows", "limit");
        if (page > 0 && size <= 0) size = 10;
        List<JsonObject> shown = all;
        if (size > 0) {
            int from = Math.min(all.size(), (Math.max(page, 1) - 1) * size);
            shown = all.subList(from, Math.min(all.size(), from + size));
        }
        JsonArray arr = new JsonArray();
        for (JsonObject o : shown) arr.add(o.deepCopy());
        String shape = route.shape() != null ? route.shape() : DEFAULT_SHAPE;
        if (shape.equals("bare")) return ok("查询成功", arr, all.size());
        JsonObject data = new JsonObject();
        for (String key : shape.split(",")) data.add(key.trim(), arr.deepCopy());
        data.addProperty("total", all.size());
        return ok("查询成功", data, all.size());
    }

    /**
     * One record (the first that matches the posted fields) with its array under the shape's key (default "list") cut
     * to the entries whose startTime falls on startDate..endDate (when posted) and to the page asked for; its header
     * figures are those of the span: sumTime the entries' useTime summed, startTime and useTimeStr the latest entry's.
     */
    private JsonObject history(String store, Request req, Route route) {
        List<JsonObject> found = filter(store, req.fields, route.ignore());
        JsonObject rec = found.isEmpty() ? new JsonObject() : found.get(0).deepCopy();
        String key = route.shape() != null ? route.shape() : "list";
        String from = req.get("startDate"), to = req.get("endDate");
        List<JsonElement> kept = new ArrayList<>();
        if (rec.has(key) && rec.get(key).isJsonArray()) {
            for (JsonElement e : rec.getAsJsonArray(key)) {
                String t = str(e.getAsJsonObject().get("startTime"));
                String day = t.length() > 10 ? t.substring(0, 10) : t;
                if ((from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) kept.add(e);
            }
        }
        int minutes = 0;
        JsonObject latest = new JsonObject();
        for (JsonElement e : kept) {
            Matcher use = DURATION.matcher(str(e.getAsJsonObject().get("useTime")));
            if (use.find()) minutes += 60 * Integer.parseInt(use.group(1) == null ? "0" : use.group(1))
                    + Integer.parseInt(use.group(2) == null ? "0" : use.group(2));
            if (str(e.getAsJsonObject().get("startTime")).compareTo(str(latest.get("startTime"))) > 0) latest = e.getAsJsonObject();
        }
        rec.addProperty("sumTime", (minutes >= 60 ? minutes / 60 + "小时" : "") + (minutes % 60 > 0 || minutes == 0 ? minutes % 60 + "分钟" : ""));
        rec.addProperty("startTime", str(latest.get("startTime")));
        rec.addProperty("useTimeStr", str(latest.get("useTime")));
        int page = Math.max(1, firstInt(req.fields, "page")), size = firstInt(req.fields, "pageSize");
        if (size <= 0) size = 10;
        JsonArray shown = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(kept.size(), page * size); i++) shown.add(kept.get(i));
        rec.add(key, shown);
        return ok("查询成功", rec, kept.size());
    }

    /**
     * The records of a store that match the posted fields: a field filters only if some record of the store carries it
     * and its value is not empty; names (keys containing "name") match by substring, everything else by equal text.
     */
    private List<JsonObject> filter(String store, Map<String, String> p, Set<String> ignore) {
        List<JsonObject> records = stores.getOrDefault(store, List.of());
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject r : records) {
            for (Map.Entry<String, String> e : p.entrySet()) {
                String k = e.getKey(), v = e.getValue();
                if (v == null || v.isEmpty() || IGNORED.contains(k) || ignore.contains(k)) continue;
                if (records.stream().noneMatch(x -> x.has(k))) continue;
                String have = str(r.get(k));
                boolean match = k.toLowerCase().contains("name") ? have.contains(v) : have.equals(v);
                if (!match) continue next;
            }
            out.add(r);
        }
        return out;
    }

    private JsonObject upload(Request req) throws IOException {
        if (req.uploads.isEmpty()) return refuse("未收到文件");
        String path = null;
        for (Request.Upload u : req.uploads) {
            String stored = storeFile(u);
            if (path == null) path = stored;
        }
        return ok("上传成功", new JsonPrimitive(path), 0);
    }

    /** Writes an uploaded file under the upload dir and answers its relative path, e.g. files/ab12.png. */
    private String storeFile(Request.Upload u) throws IOException {
        String name = u.fileName();
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : "";
        String rel = "files/" + UUID.randomUUID().toString().replace("-", "") + ext;
        Path f = uploadDir.resolve(rel);
        Files.createDirectories(f.getParent());
        Files.write(f, u.bytes());
        return rel;
    }

    private JsonObject login(Map<String, String> p) {
        String name = p.getOrDefault("loginName", "");
        JsonObject user = name.isEmpty() ? null : find("user", "loginName", name);
        String pwd = p.getOrDefault("password", ""); // RSA-encrypted from the sign-in screen (encrypt=1)
        if ("1".equals(p.get("encrypt"))) pwd = ServerKey.decrypt(pwd);
        if (user == null || !str(user.get("password")).equals(pwd)) return refuse("账号或密码错误");
        if (str(user.get("initialPassword")).equals("1")) return envelope(8888, "请修改初始密码", new JsonPrimitive(str(user.get("id"))), 0);
        return ok("登录成功", loginBean(user, str(user.get("organizationId"))), 0);
    }

    /** LoginUserBean: user, organization, organizationDetail, roleOrganization, appColumnList/All, loginInfo. */
    private JsonObject loginBean(JsonObject userRecord, String orgId) {
        JsonObject user = userRecord.deepCopy();
        user.remove("password");
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject org = orgId.isEmpty() ? null : find("organization", "id", orgId);
        JsonObject bean = new JsonObject();
        bean.add("user", user);
        JsonArray mine = new JsonArray(), all = new JsonArray();
        for (JsonObject c : stores.getOrDefault("appColumn", List.of())) {
            all.add(c.deepCopy());
            if (!"0".equals(str(c.get("show")))) mine.add(c.deepCopy());
        }
        bean.add("appColumnList", mine);
        bean.add("appColumnAll", all);
        JsonObject info = new JsonObject();
        JsonArray orgs = new JsonArray();
        if (org != null) {
            bean.add("organization", org.deepCopy());
            JsonObject detail = new JsonObject();
            detail.addProperty("organizationId", str(org.get("id")));
            detail.addProperty("monitorStatus", org.has("monitorStatus") ? org.get("monitorStatus").getAsInt() : 0);
            bean.add("organizationDetail", detail);
            JsonObject role = new JsonObject();
            role.addProperty("organizationId", str(org.get("id")));
            role.addProperty("userId", str(user.get("id")));
            role.addProperty("roleName", "管理员");
            bean.add("roleOrganization", role);
            bean.addProperty("chargeAreaCode", str(org.get("chargeAreaCode")));
            for (String id : str(userRecord.has("organizationIds") ? userRecord.get("organizationIds") : org.get("id")).split(",")) {
                JsonObject member = find("organization", "id", id);
                if (member != null) orgs.add(member.deepCopy());
            }
        } else { // no enterprise: LoginActivity then says 尚未关联相关企业
            for (String k : new String[] {"organization", "organizationDetail", "roleOrganization"})
                bean.add(k, JsonNull.INSTANCE);
        }
        info.add("organizations", orgs);
        info.addProperty("ifCity", org == null ? "0" : str(org.get("ifCity")));
        bean.add("loginInfo", info);
        return bean;
    }

    // ordering, exams and staff ----------------------------------------------------------------------------------------------

    /** The ops of the ordering, exam, score, staff, warning, food, partner and self-check routes; any other op lists. */
    private JsonObject domainOp(String op, String store, Request req, Route route) throws IOException {
        Map<String, String> p = req.fields;
        switch (op) {
            case "password": { // the user named by id, userId or userName: its new password and/or phone
                String id = p.getOrDefault("id", p.getOrDefault("userId", ""));
                JsonObject user = !id.isEmpty() ? find(store, "id", id) : find(store, "loginName", p.getOrDefault("userName", ""));
                if (user == null) return refuse("用户不存在");
                for (String k : new String[] {"password", "phone"})
                    if (!p.getOrDefault(k, "").isEmpty()) user.addProperty(k, p.get(k));
                user.addProperty("initial", "0");
                user.remove("initialPassword");
                return ok("修改成功", new JsonPrimitive("1"), 0);
            }
            case "phoneCheck": { // the code is sent to the account's phone (sent RSA-encrypted); the code is not checked
                JsonObject user = find(store, "loginName", p.getOrDefault("userName", ""));
                if (user == null) return refuse("账号不存在");
                if (!str(user.get("phone")).equals(ServerKey.decrypt(p.getOrDefault("phone", "")))) return refuse("手机号与账号不匹配");
                return ok("操作成功", new JsonPrimitive("1"), 0);
            }
            case "orderList": { // the orders of a state; read=1 marks the ones shown as read
                JsonObject reply = list(store, p, route);
                if ("1".equals(p.get("read")))
                    for (JsonElement e : reply.getAsJsonObject("data").getAsJsonArray("rows"))
                        find(store, "id", str(e.getAsJsonObject().get("id"))).addProperty("read", "1");
                return reply;
            }
            case "orderRead": { // unread waiting (orderType 1) and closed (4) orders
                JsonObject d = new JsonObject();
                int wait = 0, off = 0;
                for (JsonObject r : filter(store, p, route.ignore())) {
                    if ("1".equals(str(r.get("read")))) continue;
                    if ("1".equals(str(r.get("orderType")))) wait++;
                    if ("4".equals(str(r.get("orderType")))) off++;
                }
                d.addProperty("orderWait", wait);
                d.addProperty("orderOff", off);
                return ok("查询成功", d, 0);
            }
            case "orderOpt": { // a waiting order: orderOpt 2 accepts it (ready, 2), 1 refuses it (closed, 4)
                JsonObject r = find(store, "id", p.getOrDefault("id", ""));
                JsonObject d = new JsonObject();
                boolean waiting = r != null && "1".equals(str(r.get("orderType")));
                d.addProperty("optStatus", waiting);
                d.addProperty("flowMsg", waiting ? "" : "订单状态已变更");
                if (waiting) {
                    r.addProperty("orderType", "2".equals(p.get("orderOpt")) ? "2" : "4");
                    r.addProperty("read", "0");
                }
                return ok("操作成功", d, 0);
            }
            case "choseTable": { // seats a ready order at a table
                JsonObject r = find(store, "id", p.getOrDefault("orderId", ""));
                JsonObject t = find("kbTable", "id", p.getOrDefault("tableId", ""));
                if (r == null || t == null) return refuse("订单或桌台不存在");
                r.addProperty("tableId", str(t.get("id")));
                r.addProperty("tableNumber", str(t.get("tableNumber")));
                return ok("分配成功", r.deepCopy(), 0);
            }
            case "examTasks": { // {sign, info:{rows}}: state 1 = this user handed the exam in; sign 1 = one is left
                JsonObject page = list(store, p, route).getAsJsonObject("data");
                int sign = 0;
                for (JsonElement e : page.getAsJsonArray("rows")) {
                    JsonObject t = e.getAsJsonObject();
                    boolean done = !filter("examResult", Map.of("taskId", str(t.get("taskId")), "sysUserId", p.getOrDefault("sysUserId", "")), Set.of()).isEmpty();
                    t.addProperty("state", done ? "1" : "0");
                    if (!done) sign = 1;
                }
                JsonObject info = new JsonObject();
                info.add("rows", page.getAsJsonArray("rows"));
                JsonObject d = new JsonObject();
                d.addProperty("sign", sign);
                d.add("info", info);
                return ok("查询成功", d, 0);
            }
            case "jfjl": { // {rows, bndjf, sndjf}: the scores of this year and of last year (checkTime yyyy-…)
                JsonObject d = list(store, p, route).getAsJsonObject("data");
                int year = java.time.LocalDate.now().getYear();
                double thisYear = 0, lastYear = 0;
                for (JsonObject r : filter(store, p, route.ignore())) {
                    String t = str(r.get("checkTime"));
                    double score = r.has("score") ? r.get("score").getAsDouble() : 0;
                    if (t.startsWith(year + "")) thisYear += score;
                    if (t.startsWith((year - 1) + "")) lastYear += score;
                }
                d.addProperty("bndjf", String.valueOf(thisYear));
                d.addProperty("sndjf", String.valueOf(lastYear));
                return ok("查询成功", d, 0);
            }
            case "employees": { // the staff list: members without an account, members with one (sysList), counters
                JsonArray list = new JsonArray(), sys = new JsonArray();
                int certified = 0;
                for (JsonObject r : filter(store, p, route.ignore())) {
                    (str(r.get("loginName")).isEmpty() ? list : sys).add(named(r));
                    if ("1".equals(str(r.get("healthStatus")))) certified++;
                }
                JsonObject d = new JsonObject();
                d.addProperty("totalPage", list.size() + sys.size());
                d.addProperty("needNum", list.size());
                d.addProperty("realNum", certified);
                d.add("list", list);
                d.add("sysList", sys);
                return ok("查询成功", d, 0);
            }
            case "loginName": { // a login name no user or member has yet
                String name;
                int n = 1;
                do name = "zsa" + p.getOrDefault("id", "") + (n++ > 1 ? "_" + n : "");
                while (find("user", "loginName", name) != null || find(store, "loginName", name) != null);
                return ok("查询成功", new JsonPrimitive(name), 0);
            }
            case "distinguish": { // a stored upload's photo: its fields are the first record the store knows
                String url = p.getOrDefault("url", "");
                int i = url.indexOf("files/");
                boolean stored = i >= 0 && Files.isRegularFile(uploadDir.resolve(url.substring(i)).normalize());
                JsonObject known = first(store);
                return stored && known != null ? ok("识别成功", known.deepCopy(), 0) : refuse("识别失败");
            }
            case "tiles": { // the warning centre: each tile counted from what its list reads ({@link #TILES}), level "1" at 0
                JsonArray tiles = new JsonArray();
                for (JsonObject t : stores.getOrDefault(store, List.of())) {
                    JsonObject tile = t.deepCopy();
                    for (String[] c : TILES) {
                        if (!c[0].equals(str(t.get("warningIndex")))) continue;
                        Map<String, String> q = new HashMap<>(Map.of(c[2], p.getOrDefault("organizationId", "")));
                        if (c.length > 3) q.put(c[3], c[4]);
                        int n = filter(c[1], q, Set.of()).size();
                        tile.addProperty("warningCount", n);
                        String level = str(t.get("warningLevel"));
                        tile.addProperty("warningLevel", n == 0 ? "1" : level.equals("1") ? "2" : level);
                    }
                    tiles.add(tile);
                }
                return ok("查询成功", tiles, tiles.size());
            }
            case "tips": // the ai warnings of the organisation posted as id (ZHSAMainFragment shows ZlZgDialog when any)
                return ok("查询成功", new JsonPrimitive(filter(store, Map.of("organizationId", p.getOrDefault("id", "")), Set.of()).size()), 0);
            case "bills": { // the 浙食链 bills: the filter's confirmed 0 = all, 1 = unconfirmed ("0"), 2 = confirmed ("1")
                String confirmed = p.remove("confirmed");
                if ("1".equals(confirmed) || "2".equals(confirmed)) p.put("confirmed", confirmed.equals("2") ? "1" : "0");
                return list(store, p, route);
            }
            case "suppliers": { // the suppliers (their organizationId) of the unit's additive products named criteria
                Set<String> ids = new HashSet<>();
                for (JsonObject r : filter("additiveProduct", Map.of("productName", p.getOrDefault("criteria", ""),
                        "organizationId", p.getOrDefault("organizationId", "")), Set.of())) ids.add(str(r.get("supplierId")));
                JsonArray out = new JsonArray();
                for (JsonObject r : stores.getOrDefault(store, List.of())) if (ids.contains(str(r.get("organizationId")))) out.add(r.deepCopy());
                return ok("查询成功", out, out.size());
            }
            case "dish": // a dish: its name in both name fields with its pinyin initial, the name of its meal time
            case "partner": { // a partner under the names its detail and list read, the name of its type (group)
                boolean dish = op.equals("dish");
                String[][] copies = dish ? new String[][] {{"name", "goodName"}, {"goodName", "name"}} : new String[][] {
                        {"organizationProvideName", "fullName"}, {"providePhone", "providePhoneAll"}, {"provideIdcode", "provideIdcodeAll"}};
                for (String[] c : copies) if (!p.getOrDefault(c[0], "").isEmpty()) p.put(c[1], p.get(c[0]));
                String[] n = dish ? new String[] {"mealTime", "mealTimeName", "dictionary", "keyValue"}
                        : new String[] {"type", "typeName", "dictionaryGroup", "value"};
                JsonObject named = find(n[2], "id", p.getOrDefault(n[0], ""));
                if (named != null) p.put(n[1], str(named.get(n[3])));
                if (dish && p.containsKey("name")) p.put("initialLetter", initial(p.get("name")));
                return ok("保存成功", save(store, req, "id"), 0);
            }
            case "face": { // a member's face photo (the file part): kept as compressImgUrl against the posted userOrganizationId
                if (req.uploads.isEmpty()) return refuse("未收到文件");
                JsonObject rec = find(store, "id", str(save(store, req, "userOrganizationId").get("id")));
                rec.add("compressImgUrl", rec.remove("file"));
                JsonObject reply = ok("上传成功", rec.get("compressImgUrl"), 0);
                reply.addProperty("success", true); // the AI-face upload reads "success"
                return reply;
            }
            case "draft": { // a check table: the options of the saved draft's answers isDefaultChecked 1, their others 0
                List<JsonObject> found = filter(store, p, route.ignore());
                JsonObject rec = found.isEmpty() ? new JsonObject() : found.get(0).deepCopy();
                if (!rec.has("answers") || !rec.has("template")) return ok("查询成功", rec, 0);
                Map<String, List<String>> ticked = new HashMap<>();
                for (JsonElement a : JsonParser.parseString(str(rec.get("answers"))).getAsJsonArray())
                    ticked.put(str(a.getAsJsonObject().get("id")), List.of(str(a.getAsJsonObject().get("option")).split(",")));
                for (JsonElement module : rec.getAsJsonObject("template").getAsJsonArray("moduleVoList"))
                    for (JsonElement subject : module.getAsJsonObject().getAsJsonArray("list")) {
                        List<String> on = ticked.get(str(subject.getAsJsonObject().get("id")));
                        for (JsonElement o : on == null ? new JsonArray() : subject.getAsJsonObject().getAsJsonArray("list"))
                            o.getAsJsonObject().addProperty("isDefaultChecked", on.contains(str(o.getAsJsonObject().get("id"))) ? 1 : 0);
                    }
                return ok("查询成功", rec, 0);
            }
            default:
                return list(store, p, route);
        }
    }

    /**
     * The warning centre's tiles counted from the store their list reads: warningIndex, that store, its organisation field
     * and, for a list of unhandled ones, the field and value that mark them.
     */
    private static final String[][] TILES = {{"0", "messageData", "receiveOrgId"}, {"4", "purchaseWarn", "organizationId"},
            {"7", "messageData", "receiveOrgId", "postStatus", "2"}, {"9", "schoolLedgerWarn", "organizationId"},
            {"11", "warningInspection", "organizationId"}, {"14", "disinfectWarn", "organizationId"},
            {"24", "earlyWarning", "organizationId"}, {"25", "rasterWarn", "organizationId", "warnHandle", "1"}};

    /** The first letter of a name's pinyin (of the letter itself when it is not a hanzi), "#" when none. */
    private static String initial(String name) {
        if (name.isEmpty()) return "#";
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
        char c = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** Fields holding the id of a record of another store: field, the name field added, that store, its text field. */
    private static final String[][] NAMES = {{"department", "departmentName", "department", "name"},
            {"teamGroup", "teamGroupName", "teamGroup", "name"}, {"duty", "dutyName", "duty", "name"},
            {"education", "educationName", "dictionary", "keyValue"}, {"healthType", "healthTypeName", "dictionary", "keyValue"},
            {"workPersonId", "workPersonName", "userOrganization", "name"}};

    /**
     * A copy of a record with the names its ids stand for ({@link #NAMES}) and, for a member, its full phone and id card
     * (phoneAll, icardAll) and its rooms (nodeIds) as asList [{nodeId}].
     */
    private JsonObject named(JsonObject r) {
        JsonObject e = r.deepCopy();
        for (String[] n : NAMES) {
            if (!r.has(n[0])) continue;
            JsonObject o = str(r.get(n[0])).isEmpty() ? null : find(n[2], "id", str(r.get(n[0])));
            e.addProperty(n[1], o == null ? "" : str(o.get(n[3])));
        }
        if (r.has("phone")) e.addProperty("phoneAll", str(r.get("phone")));
        if (r.has("icard")) e.addProperty("icardAll", str(r.get("icard")));
        if (!r.has("nodeIds")) return e;
        JsonArray nodes = new JsonArray();
        for (String id : str(r.get("nodeIds")).split(",")) {
            if (id.isEmpty()) continue;
            JsonObject node = new JsonObject();
            node.addProperty("nodeId", id);
            nodes.add(node);
        }
        e.add("asList", nodes);
        return e;
    }

    // ---------------------------------------------------------------------------------------------------------------

    private JsonObject find(String store, String key, String value) {
        for (JsonObject r : stores.getOrDefault(store, List.of())) if (str(r.get(key)).equals(value)) return r;
        return null;
    }

    private JsonObject first(String store) {
        List<JsonObject> l = stores.getOrDefault(store, List.of());
        return l.isEmpty() ? null : l.get(0);
    }

    private static int firstInt(Map<String, String> p, String... keys) {
        for (String k : keys) {
            try { if (p.get(k) != null) return Integer.parseInt(p.get(k).trim()); } catch (NumberFormatException ignored) { }
        }
        return 0;
    }

    /** The text of a JSON value as the app would post it ("" for null/absent, raw text for numbers). */
    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject ok(String msg, JsonElement data, int total) { return envelope(OK, msg, data, total); }

    static JsonObject refuse(String msg) { return envelope(REFUSED, msg, new JsonPrimitive(""), 0); }

    static JsonObject envelope(int code, String msg, JsonElement data, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null || data.isJsonNull() ? new JsonPrimitive("") : data);
        o.addProperty("total", total);
        return o;
    }
}
