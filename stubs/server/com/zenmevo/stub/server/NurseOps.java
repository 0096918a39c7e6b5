/*
 * Part of the backend stand-in (see YpServer): the operations of the nurse side: orders, renewals, service plans, profile, authentications and money.
 *
 * The signed-in nurse is a row of table "nurses" (AccountOps). Reply fields are named as the app's beans read them.
 * Tables (start data may fill them; what the app adds or edits is stored in them):
 *  nurses: account rows (birthday as yyyy-MM-dd: the app shows it as it comes); besides the LoginNurseDB fields this class keeps bankName/bankCardNumber/bankAddress/payeeName/
 *    alipayName/alipayCardNumber, evaluationCount, inviterId (the nurse who invited this one), showMsg (when set the order
 *    center shows it instead of orders), regCityId/regHospIds/regDepIds/regIdCard/regIdCardPic (registration auth),
 *    escortAuth and diagnosisAuth (objects: the escort and accompanying auth forms as submitted).
 *  nurseorders: accompanying orders. nurseId 0/absent = open in the order center; serviceTrackStatus 3 distributed, 5 taken,
 *    6 at hospital, 9 service started, 10 service ended, 7 complete, 8 cancelled, 11 refunded. e.g.
 *    {"id":301,"orderNo":"PZ2024070100001","packageName":"门诊陪诊","packagePrice":"300.00","packageImg":"","hospitalName":"第一人民医院",
 *     "hospitalAddress":"人民路1号","departmentName":"心内科","visitDoctor":"王医生","serviceDate":"2024-07-01 09:00",
 *     "serviceTime":1719795600000,"createDate":"2024-06-28 10:00","income":"200.00","remarkMessage":"请提前到","serviceContent":"<p>全程陪诊</p>",
 *     "isRegister":1,"isNeedRenew":1,"isNeedServicePlan":1,"isNeedServiceSummary":1,"serviceTrackStatus":3,"nurseId":0,
 *     "member":{"name":"张三","gender":"男","birthday":"1960-01-01","phone":"13700000003","idCard":"110101196001010011",
 *               "socialCard":"S001","addressAbove":"北京市","description":"胸闷"}}
 *    (kept by the server: tracks [{trackStatusStr, serviceTrackDate}], serviceTrackDate, serviceTrackTime)
 *  renewtypes: {"renewType":1,"renewName":"陪诊延时","renewPrice":"50.00","renewUnit":"小时"}
 *  renewals: {"id":401,"recordId":301,"nurseId":201,"renewType":1,"renewName":"陪诊延时","renewNumber":"2小时","renewPrice":"100.00",
 *             "renewTime":"2024-07-01 12:00","payStatus":0,"payTime":""}   (payStatus 0 unpaid, 1 paid, 2 refunded, 3 cancelled)
 *  medicalrecords: {"medicalId":501,"recordId":301,"nurseId":201,"imagesPath":"/upload/1","remark":"","date":"2024-07-01"}
 *  serviceplans / servicesummaries: one row per order, {"recordId":301, ...the ServicePlanBean / ServiceSummaryInfo fields}
 *  banners: {"imagePath":"/upload/b1.png","title":"陪诊","describe":"http://example/page"}
 *  sysmessages: {"msgId":601,"nurseId":201,"content":"您的认证已通过","creationTime":"2024-07-01 08:00","read":false}
 *  helpermessages (nurse helper chat, helper id 7): {"id":701,"nurseId":201,"senderid":7,"sendertype":1,"receiveid":201,
 *             "receivetype":2,"msgtype":"text","content":"欢迎","length":0,"creationtime":1719795600000,"read":false}
 *  provinces: {"provinceId":1,"provinceName":"北京","showorder":1}   cities: {"areaId":11,"areaName":"北京市","provinceId":1,"showorder":1}
 *  hospitals: {"hospitalId":21,"hospitalName":"第一人民医院","areaId":11}   (hospID/hospName/cityID are read as well)
 *  nursedepartments: {"depID":31,"depName":"内科"}      nursejobtitles: {"jobtitleId":1,"jobtitleName":"护师"}
 *  incomes: {"id":801,"nurseId":201,"orderType":"2","recordId":301,"ordernum":"PZ2024070100001","costType":"陪诊服务",
 *            "payMoney":"200.00","payTime":"2024-07-02 10:00","serviceDate":"2024-07-01 09:00","drawingsStatus":"未提现"}
 *            (orderType "1" income record, "2" order; only "未提现" rows can be withdrawn)
 *  withdrawals: {"id":901,"nurseId":201,"money":"100.00","date":"2024-06-01 10:00","status":"提现成功","ordernum":"PZ..."}
 *  stored only: clientmessages (148), feedbacks (322).
 * provincelist/citylist are doctorperson operations shared with the doctor side; they live here.
 */
package com.zenmevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers, through YpServer.on, one handler per operation name, and each handler returns a reply
 * object or null, or throws YpServer.Fail with a code and message. Most handlers read the
 * signed-in account from the call, then find their target row through order, myOrder, renewal or
 * medical; myOrder, renewal and medical throw Fail 10 when the row is missing or belongs to
 * another nurse. Lists are built from copies that rows takes under the table's lock, then sorted
 * and cut to one page by page. The serviceTrackStatus of an order is set only in track, which also
 * appends a history entry and stamps the time that the order lists sort by, and taking an order
 * checks and sets nurseId while holding that order row's lock.
 */
class NurseOps {
    private static final int HELPER = 7;
    private static final String[] PLAN = {"sourceofNo", "chOffSiteVisitDoctor", "chKnowHospitalInspectText", "chCommunicationExpert",
            "chGoodsReady", "chSpecificRequire", "chOther", "chKnowHospital", "chCommunicationCustomer", "chMaybeRisk", "chDataTransfer",
            "chDataTransferOtherText", "chScheduling", "chKnowCustomer", "chKnowExpert", "chRiskMeasure"};
    private static final String[] SUMMARY_TEXT = {"sourceofNo", "department", "doctorName", "jobtitle", "diseaseDiagnosis", "cost",
            "checkContent", "checkResult", "checkCost", "dataTransfer", "medicalReasons", "conditionShare", "medication",
            "diagnosticAdvice", "description", "costDrug"};
    private static final String[] SUMMARY_NUM = {"isSomeServices", "referralDate", "departmentId", "isAheadTakeData", "serviceHasFollowUp"};
    private static final String[] SUMMARY_FILES = {"examinationReport", "medicalRecord", "other"};
    private static final String UNDRAWN = "未提现";

    static void register(final YpServer s) {
        // ---- order center and my orders
        s.on("accompanying", "orderlist", c -> {
            JsonObject me = c.user();
            List<JsonObject> open = new ArrayList<JsonObject>();
            for (JsonObject o : rows(s, "nurseorders")) {
                if (l(o, "nurseId") == 0 && !Arrays.asList(7L, 8L, 11L).contains(l(o, "serviceTrackStatus"))) {
                    open.add(o);
                }
            }
            open.sort(Comparator.comparingLong((JsonObject o) -> l(o, "id")).reversed());
            JsonArray records = new JsonArray();
            for (JsonObject o : page(open, c)) {
                records.add(orderView(o, me));
            }
            return YpServer.obj("records", records, "banners", YpServer.arr(rows(s, "banners")),
                    "sysMsgNum", unreadSys(s, me), "serviceTrackTime", System.currentTimeMillis(),
                    "isShow", str(me, "showMsg").isEmpty() ? 0 : 1, "showMsg", str(me, "showMsg"));
        });
        s.on("accompanying", "orderdetail", c -> YpServer.obj("record", orderView(order(c), c.user())));
        s.on("accompanying", "orderconfirm", c -> {
            JsonObject me = c.user();
            JsonObject o = order(c);
            synchronized (o) {
                if (l(o, "nurseId") != 0 || Arrays.asList(7L, 8L, 11L).contains(l(o, "serviceTrackStatus"))) {
                    throw new YpServer.Fail(5012, "很遗憾！当前订单已被抢走了。");
                }
                o.addProperty("nurseId", id(me));
                o.addProperty("grabbed", 1);
                track(o, 5);
            }
            return null;
        });
        s.on("nurseperson", "grabbedOrderList", c -> {
            JsonObject me = c.user();
            List<JsonObject> taken = new ArrayList<JsonObject>();
            for (JsonObject o : rows(s, "nurseorders")) {
                if (l(o, "nurseId") != 0) {
                    taken.add(o);
                }
            }
            taken.sort(Comparator.comparingLong((JsonObject o) -> l(o, "serviceTrackTime")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject o : taken) {
                JsonObject v = orderView(o, me);
                // DistributeOrderDB reads the service time as text, the form serviceDate has
                v.addProperty("serviceTime", str(o, "serviceDate"));
                list.add(v);
            }
            return YpServer.obj("grabbedOrderList", list);
        });
        s.on("accompanying", "accompanyingrecord", c -> {
            JsonObject me = c.user();
            long type = c.getLong("type", 1);
            long since = c.getLong("serviceTrackTime", 0);
            List<JsonObject> mine = new ArrayList<JsonObject>();
            for (JsonObject o : rows(s, "nurseorders")) {
                long st = l(o, "serviceTrackStatus");
                boolean ofType = type == 2 ? st == 7 : type == 3 ? st == 8 : st != 7 && st != 8;
                if (l(o, "nurseId") == id(me) && ofType && (since <= 0 || l(o, "serviceTrackTime") > since)) {
                    mine.add(o);
                }
            }
            mine.sort(Comparator.comparingLong((JsonObject o) -> l(o, "serviceTrackTime")).reversed());
            JsonArray records = new JsonArray();
            for (JsonObject o : page(mine, c)) {
                records.add(orderView(o, me));
            }
            return YpServer.obj("records", records);
        });
        s.on("accompanying", "accompanyingdetail", c -> {
            JsonObject me = c.user();
            JsonObject o = myOrder(c);
            int payNot = 0, payYes = 0;
            for (JsonObject r : renewals(s, o)) {
                payNot += l(r, "payStatus") == 0 ? 1 : 0;
                payYes += l(r, "payStatus") == 1 ? 1 : 0;
            }
            return YpServer.obj("record", orderView(o, me), "tracks", o.has("tracks") ? o.get("tracks") : new JsonArray(),
                    "member", o.has("member") ? o.get("member") : new JsonObject(),
                    "renew", YpServer.obj("payNot", "未付费" + payNot + "笔", "payYes", "已付费" + payYes + "笔"));
        });
        s.on("accompanying", "arrivehospital", c -> {
            int status = (int) c.getLong("status", 6);
            if (status != 6 && status != 9 && status != 10) {
                throw new YpServer.Fail(1, "参数格式错误 status");
            }
            JsonObject o = myOrder(c);
            if (Arrays.asList(7L, 8L, 11L).contains(l(o, "serviceTrackStatus"))) {
                throw new YpServer.Fail(11, "订单已结束");
            }
            track(o, status);
            return null;
        });
        s.on("accompanying", "remindclientmsg", c -> {
            JsonObject o = myOrder(c);
            s.table("clientmessages").add(YpServer.obj("id", s.nextId(), "recordId", l(o, "id"), "nurseId", id(c.user()),
                    "content", c.need("content"), "time", now()));
            return null;
        });

        // ---- renewals
        s.on("accompanying", "getrenewinfo", c -> {
            JsonObject o = myOrder(c);
            long unpaid = 0;
            for (JsonObject r : renewals(s, o)) {
                if (l(r, "payStatus") == 0) {
                    unpaid = l(r, "id");
                }
            }
            return YpServer.obj("isPayNot", unpaid > 0 ? 1 : 0, "payNotRenewId", unpaid, "renewConfig", YpServer.arr(rows(s, "renewtypes")));
        });
        s.on("accompanying", "peizhenrenew", c -> {
            JsonObject o = myOrder(c);
            for (JsonObject r : renewals(s, o)) {
                if (l(r, "payStatus") == 0) {
                    throw new YpServer.Fail(12, "当前存在未支付的续费记录，不能续费");
                }
            }
            JsonObject type = null;
            for (JsonObject t : rows(s, "renewtypes")) {
                if (str(t, "renewType").equals(c.need("serviceType"))) {
                    type = t;
                }
            }
            long number = c.getLong("number", 0);
            if (type == null || number <= 0) {
                throw new YpServer.Fail(1, "续费类型或数量错误");
            }
            JsonObject r = YpServer.obj("id", s.nextId(), "recordId", l(o, "id"), "nurseId", id(c.user()), "renewType", l(type, "renewType"),
                    "renewName", str(type, "renewName"), "renewNumber", number + str(type, "renewUnit"),
                    "renewPrice", money(dbl(str(type, "renewPrice")) * number), "renewTime", now(), "payStatus", 0, "payTime", "");
            s.table("renewals").add(r);
            return YpServer.obj("id", r.get("id"));
        });
        s.on("accompanying", "renewlist", c -> {
            JsonObject o = myOrder(c);
            List<JsonObject> list = renewals(s, o);
            list.sort(Comparator.comparingLong((JsonObject r) -> l(r, "id")).reversed());
            JsonArray renews = new JsonArray();
            for (JsonObject r : list) {
                renews.add(renewView(r, o));
            }
            return YpServer.obj("renews", renews);
        });
        s.on("accompanying", "renewdetail", c -> {
            JsonObject r = renewal(c);
            return YpServer.obj("renew", renewView(r, s.find("nurseorders", "id", str(r, "recordId"))));
        });
        s.on("accompanying", "remindrenewpay", c -> {
            JsonObject r = renewal(c);
            if (l(r, "payStatus") != 0) {
                throw new YpServer.Fail(13, "该续费已不是未付费状态");
            }
            r.addProperty("remindCount", l(r, "remindCount") + 1);
            r.addProperty("remindTime", now());
            return null;
        });
        s.on("accompanying", "renewcancel", c -> {
            JsonObject r = renewal(c);
            if (l(r, "payStatus") != 0) {
                throw new YpServer.Fail(13, "该续费已不是未付费状态");
            }
            r.addProperty("payStatus", 3);
            return null;
        });

        // ---- service plan and summary (one row an order)
        s.on("accompanying", "getNewServicePlan", c -> {
            JsonObject row = perOrder(s, "serviceplans", myOrder(c), false);
            JsonObject plan = new JsonObject();
            for (String k : PLAN) {
                plan.addProperty(k, row == null ? "" : str(row, k));
            }
            return YpServer.obj("servicePlan", plan);
        });
        s.on("accompanying", "saveNewServicePlan", c -> {
            JsonObject row = perOrder(s, "serviceplans", myOrder(c), true);
            for (String k : PLAN) {
                if (c.get(k) != null) {
                    row.addProperty(k, c.get(k));
                }
            }
            return null;
        });
        s.on("accompanying", "getservicesummary", c -> {
            JsonObject row = perOrder(s, "servicesummaries", myOrder(c), false);
            JsonObject sum = row == null ? new JsonObject() : row.deepCopy();
            for (String k : SUMMARY_NUM) {
                if (!sum.has(k)) {
                    sum.addProperty(k, -1);
                }
            }
            return YpServer.obj("serviceSummary", sum);
        });
        s.on("accompanying", "saveservicesummary", c -> {
            JsonObject row = perOrder(s, "servicesummaries", myOrder(c), true);
            for (String k : SUMMARY_TEXT) {
                if (c.get(k) != null) {
                    row.addProperty(k, c.get(k));
                }
            }
            for (String k : SUMMARY_NUM) {
                if (c.get(k) != null) {
                    row.addProperty(k, c.getLong(k, -1));
                }
            }
            for (String k : SUMMARY_FILES) {
                if (c.files.containsKey("file_" + k)) {
                    row.addProperty(k, c.get("file_" + k));
                }
            }
            return null;
        });

        // ---- case books of an order
        s.on("accompanying", "medicalrecordlist", c -> {
            JsonObject o = myOrder(c);
            Map<String, JsonArray> byDate = new LinkedHashMap<String, JsonArray>();
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject m : rows(s, "medicalrecords")) {
                if (l(m, "recordId") == l(o, "id")) {
                    list.add(m);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject m) -> l(m, "medicalId")).reversed());
            for (JsonObject m : list) {
                byDate.computeIfAbsent(str(m, "date"), d -> new JsonArray())
                        .add(YpServer.obj("medicalId", l(m, "medicalId"), "imagesPath", str(m, "imagesPath"), "remark", str(m, "remark")));
            }
            JsonArray records = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byDate.entrySet()) {
                records.add(YpServer.obj("date", e.getKey(), "medicals", e.getValue()));
            }
            return YpServer.obj("medicalrecords", records);
        });
        s.on("accompanying", "addmedicalrecord", c -> {
            JsonObject o = myOrder(c);
            long mid = s.nextId();
            s.table("medicalrecords").add(YpServer.obj("medicalId", mid, "recordId", l(o, "id"), "nurseId", id(c.user()),
                    "imagesPath", c.need("file_images"), "remark", "", "date", now().substring(0, 10)));
            return YpServer.obj("medicalId", mid);
        });
        s.on("accompanying", "editmedicalrecordremark", c -> {
            medical(c).addProperty("remark", c.get("remark") == null ? "" : c.get("remark"));
            return null;
        });
        s.on("accompanying", "deletemedicalrecord", c -> {
            s.table("medicalrecords").remove(medical(c));
            return null;
        });

        // ---- profile
        s.on("nurseperson", "getbubblingnum", c -> {
            JsonObject me = c.user();
            double total = 0;
            for (JsonObject i : mine(s, "incomes", me)) {
                total += dbl(str(i, "payMoney"));
            }
            long helperUnread = 0;
            for (JsonObject m : mine(s, "helpermessages", me)) {
                helperUnread += l(m, "senderid") == HELPER && !bool(m, "read") ? 1 : 0;
            }
            return YpServer.obj("totalIncome", money(total), "evaluationCount", l(me, "evaluationCount"),
                    "unreadNum", unreadSys(s, me), "ypUnreadNum", helperUnread);
        });
        s.on("nurseperson", "perfectinfo", c -> {
            JsonObject me = c.user();
            setIf(me, "name", c.get("name"));
            if (c.get("gender") != null) {
                me.addProperty("gender", c.getLong("gender", 0));
            }
            setIf(me, "birthday", day(c.get("birthdaytime")));
            setIf(me, "interest", c.get("interest"));
            setIf(me, "introduction", c.get("intro"));
            return null;
        });
        s.on("nurseperson", "headpic", c -> {
            c.user().addProperty("headpic", c.need("file_headpic"));
            return YpServer.obj("headpic", c.get("file_headpic"));
        });
        field(s, "editname", "name", "name");
        s.on("nurseperson", "editbirthday", c -> {
            c.user().addProperty("birthday", day(c.need("birthdaytime")));
            return null;
        });
        field(s, "editjobtitle", "jobtitle", "jobtitle");
        field(s, "editintroduction", "intro", "introduction");
        field(s, "editinterest", "interest", "interest");
        s.on("nurseperson", "editgender", c -> {
            c.user().addProperty("gender", Long.parseLong(c.need("gender")));
            return null;
        });
        s.on("nurseperson", "edithospital", c -> {
            JsonObject me = c.user();
            me.addProperty("hospital", c.need("hospital"));
            setIf(me, "workcity", c.get("areaName"));
            return null;
        });
        s.on("nurseperson", "editdepartment", c -> {
            c.user().addProperty("deparment", c.get("department") != null ? c.get("department") : c.need("twoDepartmentName"));
            return null;
        });
        s.on("nurseperson", "jobtitlelist", c -> YpServer.obj("jobtitles", YpServer.arr(rows(s, "nursejobtitles"))));
        s.on("nurseperson", "editpasswd", c -> {
            JsonObject me = c.user();
            if (!c.need("oldpasswd").equals(str(me, "password"))) {
                throw new YpServer.Fail(4, "原密码错误");
            }
            me.addProperty("password", c.need("newpasswd"));
            return null;
        });
        s.on("nurseperson", "feekback", c -> {
            s.table("feedbacks").add(YpServer.obj("id", s.nextId(), "nurseId", id(c.user()), "content", c.need("content"), "time", now()));
            return null;
        });
        s.on("nurseperson", "invitelist", c -> {
            JsonObject me = c.user();
            JsonArray list = new JsonArray();
            int yes = 0;
            for (JsonObject n : rows(s, "nurses")) {
                if (l(n, "inviterId") == id(me)) {
                    int auth = (int) l(n, "authstatus");
                    yes += auth == 3 ? 1 : 0;
                    list.add(YpServer.obj("name", str(n, "name"), "phone", str(n, "phone"), "headPic", str(n, "headpic"), "authStatus", auth));
                }
            }
            return YpServer.obj("list", list, "authTotal", list.size(), "authTotalYes", yes, "authTotalNo", list.size() - yes);
        });

        // ---- places (provincelist/citylist are doctorperson operations shared with the doctor side)
        s.on("doctorperson", "provincelist", c -> YpServer.obj("provinces", YpServer.arr(rows(s, "provinces"))));
        s.on("doctorperson", "citylist", c -> {
            JsonArray areas = new JsonArray();
            for (JsonObject a : rows(s, "cities")) {
                if (str(a, "provinceId").equals(c.need("provinceid"))) {
                    areas.add(YpServer.pub(a));
                }
            }
            return YpServer.obj("areas", areas);
        });

        // ---- registration auth: registered hospitals and departments
        s.on("nurseperson", "registerhosplist", c -> {
            JsonObject me = c.user();
            List<String> chosen = ids(str(me, "regHospIds"));
            JsonArray hospList = new JsonArray(), hospedList = new JsonArray();
            for (JsonObject h : rows(s, "hospitals")) {
                if (c.get("cityID") == null || c.get("cityID").isEmpty() || str(h, "areaId", "cityID").equals(c.get("cityID"))) {
                    JsonObject v = YpServer.obj("hospID", l(h, "hospitalId", "hospID"), "hospName", str(h, "hospitalName", "hospName"));
                    (chosen.contains(str(h, "hospitalId", "hospID")) ? hospedList : hospList).add(v);
                }
            }
            return YpServer.obj("hospList", hospList, "hospedList", hospedList);
        });
        s.on("nurseperson", "setregisterhosplist", c -> {
            JsonObject me = c.user();
            me.addProperty("regHospIds", c.need("hospIDs"));
            setIf(me, "regCityId", c.get("cityID"));
            return null;
        });
        s.on("nurseperson", "registerdeplist", c -> {
            List<String> chosen = ids(str(c.user(), "regDepIds"));
            JsonArray depList = new JsonArray(), depedList = new JsonArray();
            for (JsonObject d : rows(s, "nursedepartments")) {
                (chosen.contains(str(d, "depID")) ? depedList : depList).add(YpServer.obj("depID", l(d, "depID"), "depName", str(d, "depName")));
            }
            return YpServer.obj("depList", depList, "depedList", depedList);
        });
        s.on("nurseperson", "setregisterdeplist", c -> {
            c.user().addProperty("regDepIds", c.need("depIDS"));
            return null;
        });
        s.on("nurseperson", "registerauthinfo", c -> {
            JsonObject me = c.user();
            me.addProperty("regIdCard", c.need("membersIdCard"));
            me.addProperty("regCityId", c.need("cityId"));
            me.addProperty("regHospIds", c.need("hospitalIds"));
            me.addProperty("regDepIds", c.need("departmentIds"));
            me.addProperty("regIdCardPic", c.need("file_identifyphoto"));
            me.addProperty("identitycard", c.get("membersIdCard"));
            me.addProperty("registerAuthStatus", "1");
            return null;
        });
        s.on("nurseperson", "nurseregisterinfo", c -> {
            JsonObject me = c.user();
            JsonArray hospList = new JsonArray(), depList = new JsonArray();
            for (String h : ids(str(me, "regHospIds"))) {
                JsonObject row = s.find("hospitals", "hospitalId", h);
                row = row != null ? row : s.find("hospitals", "hospID", h);
                hospList.add(YpServer.obj("hospID", h, "hospName", row == null ? "" : str(row, "hospitalName", "hospName")));
            }
            for (String d : ids(str(me, "regDepIds"))) {
                JsonObject row = s.find("nursedepartments", "depID", d);
                depList.add(YpServer.obj("depID", d, "depName", row == null ? "" : str(row, "depName")));
            }
            JsonObject city = s.find("cities", "areaId", str(me, "regCityId"));
            return YpServer.obj("cityID", str(me, "regCityId"), "cityName", city == null ? "" : str(city, "areaName"),
                    "IDCard", str(me, "regIdCard"), "memberIdCardPic", str(me, "regIdCardPic"),
                    "authStatus", str(me, "registerAuthStatus", "0"), "hospList", hospList, "depList", depList);
        });

        // ---- escort (chaperonage) and accompanying auth
        s.on("nurseperson", "nurseChaperonageInfo", c -> {
            JsonObject me = c.user();
            JsonObject info = me.has("escortAuth") ? me.getAsJsonObject("escortAuth").deepCopy()
                    : YpServer.obj("cityId", "", "cityName", "", "membersIdCard", "", "identifyphoto", "", "healthPicture", "");
            info.addProperty("authStatus", str(me, "chaperonageAuthStatus", "0"));
            return YpServer.obj("dataInfo", info);
        });
        s.on("nurseperson", "submitChaperonageInfo", c -> {
            JsonObject me = c.user();
            me.add("escortAuth", YpServer.obj("cityId", c.need("cityId"), "cityName", str(c.params, "cityName"),
                    "membersIdCard", c.need("membersIdCard"), "identifyphoto", c.need("file_identifyphoto"),
                    "healthPicture", c.need("file_healthPicture")));
            me.addProperty("identitycard", c.get("membersIdCard"));
            me.addProperty("chaperonageAuthStatus", "1");
            return null;
        });
        s.on("nurseperson", "nurseauthinfo", c -> {
            JsonObject me = c.user();
            return YpServer.obj("info", me.has("diagnosisAuth") ? me.get("diagnosisAuth")
                    : YpServer.obj("membersIdCard", str(me, "identitycard"), "nurseNumber", str(me, "nursenumber"),
                    "hospital", str(me, "hospital"), "department", str(me, "deparment"), "jobTitle", str(me, "jobtitle")));
        });
        s.on("nurseperson", "peizhenauthinfo", c -> {
            JsonObject me = c.user();
            JsonObject info = new JsonObject();
            for (String k : new String[]{"areaId", "areaName", "hospitalId", "hospital", "oneDepartmentId", "twoDepartmentId",
                    "department", "jobTitle", "membersIdCard", "nurseNumber"}) {
                info.addProperty(k, c.need(k));
            }
            info.addProperty("identifyphoto", c.need("file_identifyphoto"));
            me.add("diagnosisAuth", info);
            me.addProperty("authstatus", "1");
            me.addProperty("authphoto", c.get("file_identifyphoto"));
            me.addProperty("identitycard", c.get("membersIdCard"));
            me.addProperty("nursenumber", c.get("nurseNumber"));
            me.addProperty("hospital", c.get("hospital"));
            me.addProperty("deparment", c.get("department"));
            me.addProperty("jobtitle", c.get("jobTitle"));
            me.addProperty("workcity", c.get("areaName"));
            return null;
        });

        // ---- bank and alipay accounts
        s.on("nurseperson", "bankAndAlipayInfo", c -> {
            JsonObject me = c.user();
            JsonObject r = new JsonObject();
            for (String k : new String[]{"bankName", "bankAddress", "bankCardNumber", "payeeName", "alipayName", "alipayCardNumber"}) {
                r.addProperty(k, str(me, k));
            }
            return r;
        });
        // the bank screen reads isverify: 1 the password is right, 0 wrong (it asks again)
        s.on("nurseperson", "verifypassword", c -> YpServer.obj("isverify", c.need("password").equals(str(c.user(), "password")) ? 1 : 0));
        s.on("nurseperson", "updatebankinfo", c -> {
            JsonObject me = c.user();
            for (String k : new String[]{"bankCardNumber", "payeeName", "bankName"}) {
                me.addProperty(k, c.need(k));
            }
            me.addProperty("bankAddress", str(c.params, "bankAddress"));
            return null;
        });
        s.on("nurseperson", "updatealipayinfo", c -> {
            JsonObject me = c.user();
            me.addProperty("alipayCardNumber", c.need("alipayCardNumber"));
            me.addProperty("alipayName", c.need("alipayName"));
            return null;
        });
        s.on("nurseperson", "deletebank", c -> {
            for (String k : new String[]{"bankName", "bankAddress", "bankCardNumber", "payeeName"}) {
                c.user().remove(k);
            }
            return null;
        });
        s.on("nurseperson", "deletealipay", c -> {
            c.user().remove("alipayName");
            c.user().remove("alipayCardNumber");
            return null;
        });

        // ---- income and withdrawals
        s.on("nurseperson", "myincomenew", c -> {
            JsonObject me = c.user();
            double total = 0, balance = 0, drawn = 0;
            for (JsonObject i : mine(s, "incomes", me)) {
                total += dbl(str(i, "payMoney"));
                balance += UNDRAWN.equals(str(i, "drawingsStatus")) ? dbl(str(i, "payMoney")) : 0;
            }
            JsonArray list = new JsonArray();
            for (JsonObject w : newestFirst(mine(s, "withdrawals", me), "date")) {
                drawn += "提现成功".equals(str(w, "status")) ? dbl(str(w, "money")) : 0;
                list.add(YpServer.obj("withdrawalDatetime", str(w, "date"), "withdrawalAmount", str(w, "money"),
                        "withdrawalStatus", str(w, "status"), "ordernum", str(w, "ordernum")));
            }
            return YpServer.obj("totalAmount", money(total), "balance", money(balance), "withdrawalSuccess", money(drawn), "withdrawalList", list);
        });
        s.on("nurseperson", "myIncomeList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject i : page(newestFirst(mine(s, "incomes", c.user()), "payTime"), c)) {
                list.add(incomeView(i));
            }
            return YpServer.obj("myIncomeList", list);
        });
        s.on("nurseperson", "canDrawingsOrderList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject i : newestFirst(mine(s, "incomes", c.user()), "payTime")) {
                if (UNDRAWN.equals(str(i, "drawingsStatus"))) {
                    list.add(incomeView(i));
                }
            }
            return YpServer.obj("canDrawingsOrderList", list);
        });
        s.on("nurseperson", "myDrawingsList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject w : page(newestFirst(mine(s, "withdrawals", c.user()), "date"), c)) {
                list.add(YpServer.obj("date", str(w, "date"), "money", str(w, "money")));
            }
            return YpServer.obj("myDrawingsList", list);
        });
        s.on("nurseperson", "incomedetail", c -> {
            JsonObject me = c.user();
            List<JsonObject> flow = new ArrayList<JsonObject>();
            for (JsonObject i : mine(s, "incomes", me)) {
                flow.add(YpServer.obj("id", "2".equals(str(i, "orderType")) ? l(i, "recordId", "id") : 0, "orderNum", str(i, "ordernum"),
                        "serviceTime", str(i, "serviceDate"), "income", "+" + str(i, "payMoney"), "incomeType", str(i, "costType"),
                        "payTime", str(i, "payTime")));
            }
            for (JsonObject w : mine(s, "withdrawals", me)) {
                flow.add(YpServer.obj("id", 0, "orderNum", str(w, "ordernum"), "serviceTime", "", "income", "-" + str(w, "money"),
                        "incomeType", "提现", "payTime", str(w, "date")));
            }
            JsonArray pays = new JsonArray();
            for (JsonObject p : page(newestFirst(flow, "payTime"), c)) {
                pays.add(p);
            }
            return YpServer.obj("pays", pays);
        });
        s.on("nurseperson", "drawings", c -> {
            JsonObject me = checkPassword(c);
            List<String> incomeIds = ids(c.get("incomeIds")), orderIds = ids(c.get("orderIds"));
            List<JsonObject> picked = new ArrayList<JsonObject>();
            double sum = 0;
            StringBuilder nums = new StringBuilder();
            for (JsonObject i : mine(s, "incomes", me)) {
                List<String> want = "2".equals(str(i, "orderType")) ? orderIds : incomeIds;
                if (want.contains(str(i, "id")) && UNDRAWN.equals(str(i, "drawingsStatus"))) {
                    picked.add(i);
                    sum += dbl(str(i, "payMoney"));
                    nums.append(nums.length() == 0 ? "" : ",").append(str(i, "ordernum"));
                }
            }
            if (picked.isEmpty()) {
                throw new YpServer.Fail(14, "没有可提现的订单");
            }
            for (JsonObject i : picked) {
                i.addProperty("drawingsStatus", "提现中");
            }
            s.table("withdrawals").add(YpServer.obj("id", s.nextId(), "nurseId", id(me), "money", money(sum), "date", now(),
                    "status", "提现中", "ordernum", nums.toString(), "accountType", str(c.params, "accountType"),
                    "accountName", str(c.params, "accountName"), "accountNumber", str(c.params, "accountNumber"),
                    "bankName", str(c.params, "bankName")));
            return null;
        });

        // ---- system messages
        s.on("nurseperson", "getsysmessage", c -> {
            JsonObject me = c.user();
            long from = c.getLong("fromId", 0);
            JsonArray messages = new JsonArray();
            for (JsonObject m : newestFirst(mine(s, "sysmessages", me), "creationTime")) {
                if (l(m, "msgId") > from) {
                    m.addProperty("read", true);
                    messages.add(YpServer.obj("msgId", l(m, "msgId"), "content", str(m, "content"), "creationTime", str(m, "creationTime")));
                }
            }
            return YpServer.obj("messages", messages);
        });
        s.on("nurseperson", "deleteonemessage", c -> {
            for (JsonObject m : mine(s, "sysmessages", c.user())) {
                if (str(m, "msgId").equals(c.need("messageId"))) {
                    s.table("sysmessages").remove(m);
                    return null;
                }
            }
            throw new YpServer.Fail(10, "消息不存在");
        });
        s.on("nurseperson", "deleteallmessage", c -> {
            s.table("sysmessages").removeAll(mine(s, "sysmessages", c.user()));
            return null;
        });

        // ---- nurse helper chat ("小益助手", helper id 7); replies are plain beans, no data string
        s.on("nursechat", "getnewestmessage", c -> {
            JsonObject me = c.user();
            long from = c.getLong("fromid", 0);
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (JsonObject m : mine(s, "helpermessages", me)) {
                if (l(m, "id") > from) {
                    list.add(m);
                }
            }
            list.sort(Comparator.comparingLong((JsonObject m) -> l(m, "id")));
            JsonArray messages = new JsonArray();
            for (JsonObject m : list) {
                JsonObject v = YpServer.pub(m);
                v.remove("read");
                v.remove("nurseId");
                v.addProperty("msgtype", str(m, "msgtype").isEmpty() ? "text" : str(m, "msgtype"));
                messages.add(v);
            }
            return YpServer.obj("messages", messages);
        });
        s.on("nursechat", "answer", c -> {
            JsonObject me = c.user();
            String type = c.get("msgtype") == null ? "text" : c.get("msgtype");
            String content = c.files.containsKey("file_content") ? c.get("file_content") : str(c.params, "content");
            if (content.isEmpty() && !"share".equals(type) && !"referral".equals(type)) {
                throw new YpServer.Fail(1, "缺少参数 content");
            }
            JsonObject m = YpServer.obj("id", s.nextId(), "nurseId", id(me), "senderid", id(me), "sendertype", 2, "receiveid", HELPER,
                    "receivetype", 1, "msgtype", type, "content", content, "length", c.getLong("length", 0),
                    "creationtime", System.currentTimeMillis(), "name", str(me, "name"), "read", true);
            for (String k : new String[]{"shareTitle", "shareDescription", "shareLinked", "clientheadpic", "clientname", "remark"}) {
                setIf(m, k, c.get(k));
            }
            s.table("helpermessages").add(m);
            return YpServer.obj("messageID", m.get("id"), "creationtime", m.get("creationtime"));
        });
        s.on("nursechat", "deleteonemessage", c -> {
            for (JsonObject m : mine(s, "helpermessages", c.user())) {
                if (str(m, "id").equals(c.get("id") != null ? c.get("id") : c.need("msgId"))) {
                    s.table("helpermessages").remove(m);
                    return null;
                }
            }
            throw new YpServer.Fail(10, "消息不存在");
        });
        s.on("nursechat", "emptymessage", c -> {
            s.table("helpermessages").removeAll(mine(s, "helpermessages", c.user()));
            return null;
        });
        s.on("nursechat", "clearunreadnum", c -> {
            for (JsonObject m : mine(s, "helpermessages", c.user())) {
                m.addProperty("read", true);
            }
            return null;
        });
    }

    // ---- helpers

    /** A profile field edit: the parameter's value is stored under the account field. */
    private static void field(YpServer s, String operation, String param, String accountField) {
        s.on("nurseperson", operation, c -> {
            c.user().addProperty(accountField, c.need(param));
            return null;
        });
    }

    private static JsonObject checkPassword(YpServer.Call c) {
        JsonObject me = c.user();
        if (!c.need("password").equals(str(me, "password"))) {
            throw new YpServer.Fail(4, "密码错误");
        }
        return me;
    }

    /** The order the request names (recordid or recordId), or an error. */
    private static JsonObject order(YpServer.Call c) {
        String id = c.get("recordid") != null && !c.get("recordid").isEmpty() ? c.get("recordid") : c.need("recordId");
        JsonObject o = c.server.find("nurseorders", "id", id);
        if (o == null) {
            throw new YpServer.Fail(10, "订单不存在");
        }
        return o;
    }

    /** The named order, which must be the signed-in nurse's. */
    private static JsonObject myOrder(YpServer.Call c) {
        JsonObject o = order(c);
        if (l(o, "nurseId") != id(c.user())) {
            throw new YpServer.Fail(10, "订单不存在");
        }
        return o;
    }

    private static JsonObject renewal(YpServer.Call c) {
        JsonObject r = c.server.find("renewals", "id", c.need("renewId"));
        JsonObject o = r == null ? null : c.server.find("nurseorders", "id", str(r, "recordId"));
        if (o == null || l(o, "nurseId") != id(c.user())) {
            throw new YpServer.Fail(10, "续费记录不存在");
        }
        return r;
    }

    private static JsonObject medical(YpServer.Call c) {
        JsonObject m = c.server.find("medicalrecords", "medicalId", c.need("medicalId"));
        if (m == null || l(m, "nurseId") != id(c.user())) {
            throw new YpServer.Fail(10, "病历不存在");
        }
        return m;
    }

    private static List<JsonObject> renewals(YpServer s, JsonObject order) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject r : rows(s, "renewals")) {
            if (l(r, "recordId") == l(order, "id")) {
                list.add(r);
            }
        }
        return list;
    }

    /** The row of the table that belongs to the order, created when asked for. */
    private static JsonObject perOrder(YpServer s, String table, JsonObject order, boolean create) {
        synchronized (s.table(table)) {
            JsonObject row = s.find(table, "recordId", str(order, "id"));
            if (row == null && create) {
                row = YpServer.obj("id", s.nextId(), "recordId", l(order, "id"));
                s.table(table).add(row);
            }
            return row;
        }
    }

    private static final String[] STATUS = {"", "已提交", "已审核", "已派单", "已转单", "已接单", "已到达医院", "已完成", "已取消",
            "服务开始", "服务结束", "已退款"};

    private static String statusText(long st) {
        return st >= 0 && st < STATUS.length ? STATUS[(int) st] : "";
    }

    /** Sets the order's service status, with a track entry and the change time. */
    private static void track(JsonObject o, int status) {
        long t = System.currentTimeMillis();
        o.addProperty("serviceTrackStatus", status);
        o.addProperty("serviceTrackDate", fmt(t));
        o.addProperty("serviceTrackTime", t);
        if (!o.has("tracks")) {
            o.add("tracks", new JsonArray());
        }
        o.getAsJsonArray("tracks").add(YpServer.obj("trackStatusStr", statusText(status), "serviceTrackDate", fmt(t)));
    }

    /** One order as ReceiveOrderDB, YipeiOrderDB, YipeiOrderDetailDB and DistributeOrderDB read it. */
    private static JsonObject orderView(JsonObject o, JsonObject me) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"packageName", "packagePrice", "packageImg", "hospitalName", "hospitalAddress", "departmentName",
                "visitDoctor", "serviceDate", "createDate", "income", "remarkMessage", "serviceContent", "serviceTrackDate"}) {
            v.addProperty(k, str(o, k));
        }
        for (String k : new String[]{"id", "serviceTime", "serviceTrackStatus", "serviceTrackTime", "isRegister", "isNeedRenew",
                "isNeedServicePlan", "isNeedServiceSummary", "nurseId"}) {
            v.addProperty(k, l(o, k));
        }
        v.addProperty("orderNo", str(o, "orderNo"));
        v.addProperty("ordernum", str(o, "orderNo"));
        v.addProperty("trackStatusStr", statusText(l(o, "serviceTrackStatus")));
        v.addProperty("membersName", o.has("member") ? str(o.getAsJsonObject("member"), "name") : "");
        v.addProperty("isOwn", l(o, "nurseId") == id(me) ? 1 : 0);
        return v;
    }

    private static JsonObject renewView(JsonObject r, JsonObject o) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"renewName", "renewNumber", "renewPrice", "renewTime", "payTime"}) {
            v.addProperty(k, str(r, k));
        }
        v.addProperty("id", l(r, "id"));
        v.addProperty("renewType", l(r, "renewType"));
        v.addProperty("payStatus", l(r, "payStatus"));
        JsonObject m = o != null && o.has("member") ? o.getAsJsonObject("member") : new JsonObject();
        v.addProperty("orderNum", o == null ? "" : str(o, "orderNo"));
        v.addProperty("packageName", o == null ? "" : str(o, "packageName"));
        v.addProperty("memName", str(m, "name"));
        v.addProperty("memPhone", str(m, "phone"));
        v.addProperty("memIdCard", str(m, "idCard"));
        v.addProperty("memSocialCard", str(m, "socialCard"));
        v.addProperty("memAddressAbove", str(m, "addressAbove"));
        v.addProperty("description", str(m, "description"));
        return v;
    }

    private static JsonObject incomeView(JsonObject i) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "orderType", "costType", "drawingsStatus", "ordernum", "payMoney", "payTime", "serviceDate"}) {
            v.addProperty(k, str(i, k));
        }
        return v;
    }

    private static long unreadSys(YpServer s, JsonObject me) {
        long n = 0;
        for (JsonObject m : mine(s, "sysmessages", me)) {
            n += bool(m, "read") ? 0 : 1;
        }
        return n;
    }

    /** A copy of the table's rows (safe to iterate while others change the table). */
    private static List<JsonObject> rows(YpServer s, String table) {
        List<JsonObject> t = s.table(table);
        synchronized (t) {
            return new ArrayList<JsonObject>(t);
        }
    }

    /** The rows of the table whose nurseId is the nurse's. */
    private static List<JsonObject> mine(YpServer s, String table, JsonObject me) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject r : rows(s, table)) {
            if (l(r, "nurseId") == id(me)) {
                list.add(r);
            }
        }
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list, String timeField) {
        list.sort(Comparator.comparing((JsonObject r) -> str(r, timeField)).reversed());
        return list;
    }

    /** The page the call asks for ("page" from 1, "count" rows, 10 when not sent). */
    private static List<JsonObject> page(List<JsonObject> list, YpServer.Call c) {
        int page = (int) Math.max(1, c.getLong("page", 1));
        int count = (int) Math.max(1, c.getLong("count", 10));
        int from = Math.min(list.size(), (page - 1) * count);
        return list.subList(from, Math.min(list.size(), from + count));
    }

    private static List<String> ids(String csv) {
        List<String> list = new ArrayList<String>();
        if (csv != null) {
            for (String p : csv.split(",")) {
                if (!p.trim().isEmpty()) {
                    list.add(p.trim());
                }
            }
        }
        return list;
    }

    private static int id(JsonObject account) {
        return (int) l(account, "id");
    }

    /** The first of the fields the row has, as text ("" when none). */
    private static String str(JsonObject o, String... fields) {
        for (String f : fields) {
            JsonElement e = o.get(f);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return "";
    }

    private static String str(Map<String, String> params, String name) {
        return params.get(name) == null ? "" : params.get(name);
    }

    /** The first of the fields the row has, as a number (0 when none or not a number). */
    private static long l(JsonObject o, String... fields) {
        try {
            String v = str(o, fields);
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean bool(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }

    private static double dbl(String v) {
        try {
            return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void setIf(JsonObject o, String field, String value) {
        if (value != null && !value.isEmpty()) {
            o.addProperty(field, value);
        }
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    /** A birthday the app sends (milliseconds) as the login reply carries it (yyyy-MM-dd, shown as it is). */
    private static String day(String millis) {
        return millis == null || !millis.matches("-?\\d+") ? millis : new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(millis)));
    }

    private static String now() {
        return fmt(System.currentTimeMillis());
    }
}
