/*
 * Part of the backend stand-in (see YpServer): the operations of the doctor's patients, groups, tags, specialized books and conversations.
 *
 * The signed-in doctor is the "doctors" row of call.user(); "me" below is its id. Times are milliseconds. New rows get ids
 * above every id of their table (message-id cursors "fromid" rely on it). What an operation changes on a patient gets a new
 * "updateTime", so DoctorOps' patientList / patientChatList / friendlist deltas carry it to the app.
 * Tables shared with DoctorOps (same names and fields; see its top comment): patients, patientgroups, patientchats,
 * pdsessions, doctorfriends, schedules, sms. Fields this class adds to them:
 * - patients: "remarkname", "birthday" ("1960-01-01"), and the patient's own service prices (custom fee):
 *   "iscustomprice" (0: the doctor's standard prices apply), "txtconsult", "isfree", "privatedoctor", "onetimeprice",
 *   "weeklyprice", "monthlycost". The standard prices are the doctor's (doctors row: txtconsult, isfree, privatedoctors,
 *   onetimecost, weeklycost, monthlycost). "orderType" is the fee type the patient pays (0 free, 1 week, 2 month, 3 once, ...).
 * - doctorfriends: rows of "type":2 are doctor groups the doctor is in: {"doctorId":101,"friendid":2001,"type":2,
 *   "name":"心内会诊群","headpic":"","isaudit":1,"msgnum":0,"lastasktime":0,"lastasktip":"","updateTime":1}
 * Tables of this class:
 * - patienttags: the tag library. {"id":1,"doctorId":0,"tagname":"高血压","issystem":1} (doctorId 0: a system tag for all)
 * - feeprices: the prices a doctor may pick. {"unit":1,"price":"10","pricedesc":"10元/周"} (unit 1 week, 2 month, 3 once)
 * - casebooks: a patient's case books (the doctor's case-book photos and the specialist's medical books, one table).
 *   {"id":3001,"doctorId":101,"clientId":501,"createDate":1700000000000,"images":"/upload/1,/upload/2","remark":"",
 *    "type":0,"isComplete":0,"solution":"","name":"张三","gender":1,"phone":"13700000001","email":"","workTime":"",
 *    "exerciseTime":"","diseaseStatus":"","suggest":"","effect":"","healthTrack":0,"trackTime":"",
 *    "trackList":[{"trackRecordsTime":"2024-07-01","trackRecordsComplete":1}],"updateTime":1}
 *   (type 1: a specialist summary; isMajor in replies = the book is by the asking doctor; only its doctor edits or deletes it:
 *   canEdit 2 in the detail reply, 0 for others; trackTime is kept in milliseconds)
 * - patientmessages: the doctor's conversation with a patient (patientID 7: the Yipeng helper).
 *   {"id":4001,"doctorId":101,"patientID":501,"senderid":501,"sendertype":9,"receiveid":101,"receivetype":2,
 *    "msgtype":"text","content":"医生您好","length":0,"creationtime":1700000000000,"name":"张三","headpic":""}
 *   (sender/receiver types: 1 the helper, 2 a doctor, 9 a patient; msgtype text|image|voice|share|referral|plus, with the
 *   share fields shareTitle/shareDescription/shareLinked and the plus fields plusid/plusdate/plusaddress/plusdescription)
 * - doctormessages: between two doctors. {"id":4101,"doctorid":103,"friendid":101,"msgtype":"text","content":"王医生好",
 *   "length":0,"creationtime":1700000000000,"name":"赵医生","headpic":"","deletedBy":[]}
 *   (doctorid sends to friendid; referral messages carry clientid, clientname, clientheadpic, remark; deletedBy: the
 *   doctors who deleted it from their own view)
 * - quns: doctor groups. {"qunid":2001,"name":"心内会诊群","ownerid":101}
 * - qunmembers: {"qunid":2001,"memberid":103,"updateTime":1} ("deleted":true: left the group, sent in deletememberids)
 * - qunmessages: {"id":4201,"qunid":2001,"memberid":103,"msgtype":"text","content":"大家好","length":0,
 *   "creationtime":1700000000000,"name":"赵医生","headpic":"","deletedBy":[]}
 * - pdmembers: members of a private-doctor session (IM host). {"sessionId":9001,"memberId":501,"memberType":1,
 *   "memberName":"张三","memberHeadpic":"","memberAge":"45","memberGender":"男","memberTag":"","memberDescription":"",
 *   "isDelete":0,"joinTime":0} (memberType: 1 patient, 2 doctor (name and picture from "doctors"), 3 nurse, 4 butler, ...)
 * - pdmessages: {"msgId":4301,"sessionId":9001,"memberId":501,"memberType":1,"msgType":1,"msgContent":"您好","length":0,
 *   "createTime":1700000000000} (msgType 1 text, 2 image, 3 voice, 4 share, 5 system)
 * - pdsessions (DoctorOps) also reads "remark", "startTime", "endTime" here (the session detail).
 */
package com.zenmevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PatientOps {
    private static final int NOT_FOUND = 10, NOT_ALLOWED = 11, DONE_BEFORE = 12, WRONG = 13;
    private static final int HELPER = 7, T_HELPER = 1, T_DOCTOR = 2, T_PATIENT = 9;
    private static final String[] FEE_TYPES = {"免费", "按周收费", "按月收费", "按次收费", "加号", "陪诊", "陪诊续费", "挂号续费",
            "上门续费", "健康管家", "电话咨询"};
    private static long lastTime;

    static void register(final YpServer s) {
        registerPatients(s);
        registerService(s);
        registerBooks(s);
        registerPatientChat(s);
        registerDoctorChat(s);
        registerGroupChat(s);
        registerPdChat(s);
    }

    /** A patient's detail, remark and description, adding by phone, group, blacklist, delete; groups and tags. */
    private static void registerPatients(final YpServer s) {
        s.on("doctorclient", "clientdetail", c -> YpServer.obj("client", client(c, patient(c, c.need("clientid")))));
        s.on("doctorclient", "editclientinfo", c -> {
            JsonObject p = patient(c, c.need("clientid"));
            if (c.get("remarkname") != null) {
                p.addProperty("remarkname", c.get("remarkname").trim());
            }
            if (c.get("description") != null) {
                p.addProperty("description", c.get("description").trim());
            }
            p.addProperty("updateTime", stamp(s, "patients"));
            return null;
        });
        s.on("doctorclient", "addclient", c -> {
            String phone = c.need("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new YpServer.Fail(WRONG, "手机号格式错误");
            }
            for (JsonObject p : mine(c, "patients")) {
                if (phone.equals(s(p, "phone"))) {
                    throw new YpServer.Fail(DONE_BEFORE, "该患者已是您的患者");
                }
            }
            long group = c.getLong("groupid", 0);
            if (group > 0) {
                own(c, "patientgroups", "groupid", String.valueOf(group), "分组");
            }
            // the same person (by phone) keeps one id with every doctor
            JsonObject known = s.find("patients", "phone", phone);
            String remark = c.get("remarkname") == null ? "" : c.get("remarkname").trim();
            long id = known != null ? n(known, "patientID", 0) : newId(s, "patients", "patientID");
            JsonObject p = YpServer.obj("doctorId", myId(c), "patientID", id, "patientType", 2, "platform", 1, "orderType", 0,
                    "patientName", known != null ? s(known, "patientName") : (remark.isEmpty() ? phone : remark),
                    "phone", phone, "headpic", known != null ? s(known, "headpic") : "", "gender", known != null ? n(known, "gender", 0) : 0,
                    "groupId", group, "tag", "", "description", c.get("description") == null ? "" : c.get("description").trim(),
                    "remarkname", remark, "isAudit", 1, "isBlackList", 0, "updateTime", stamp(s, "patients"));
            if (known != null && known.has("birthday")) {
                p.add("birthday", known.get("birthday"));
            }
            s.table("patients").add(p);
            return YpServer.obj("id", id);
        });
        s.on("doctorclient", "editclientgroup", c -> {
            JsonObject p = patient(c, c.need("clientid"));
            long group = c.getLong("groupid", 0);
            if (group > 0) {
                own(c, "patientgroups", "groupid", String.valueOf(group), "分组");
            }
            p.addProperty("groupId", group);
            p.addProperty("updateTime", stamp(s, "patients"));
            return null;
        });
        s.on("doctorclient", "addblacklist", c -> {
            JsonObject p = patient(c, c.need("clientid"));
            p.addProperty("isBlackList", 1);
            p.addProperty("updateTime", stamp(s, "patients"));
            return null;
        });
        s.on("doctorclient", "deleteclient", c -> {
            JsonObject p = patient(c, c.need("clientid"));
            String id = s(p, "patientID");
            remove(s, "patients", p);
            s.table("patientchats").removeIf(r -> s(r, "patientID").equals(id) && n(r, "doctorId", 0) == myId(c));
            s.table("patientmessages").removeIf(r -> s(r, "patientID").equals(id) && n(r, "doctorId", 0) == myId(c));
            return null;
        });
        // patient groups (group 0: "my patients", every patient not in a group)
        s.on("doctorclient", "addgroup", c -> {
            String name = c.need("name");
            for (JsonObject g : mine(c, "patientgroups")) {
                if (name.equals(s(g, "groupname"))) {
                    throw new YpServer.Fail(DONE_BEFORE, "该分组已存在");
                }
            }
            long id = newId(s, "patientgroups", "groupid");
            s.table("patientgroups").add(YpServer.obj("doctorId", myId(c), "groupid", id, "groupname", name));
            return YpServer.obj("groupid", id);
        });
        s.on("doctorclient", "editgroup", c -> {
            JsonObject g = own(c, "patientgroups", "groupid", c.need("groupid"), "分组");
            String name = c.need("name");
            for (JsonObject other : mine(c, "patientgroups")) {
                if (other != g && name.equals(s(other, "groupname"))) {
                    throw new YpServer.Fail(DONE_BEFORE, "该分组已存在");
                }
            }
            List<String> ids = new ArrayList<>();
            for (String id : (c.get("clientids") == null ? "" : c.get("clientids")).split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(patient(c, id.trim()).get("patientID").getAsString());
                }
            }
            g.addProperty("groupname", name);
            long t = stamp(s, "patients");
            for (JsonObject p : mine(c, "patients")) {
                boolean in = ids.contains(s(p, "patientID")), was = s(p, "groupId").equals(s(g, "groupid"));
                if (in != was) {
                    p.addProperty("groupId", in ? n(g, "groupid", 0) : 0);
                    p.addProperty("updateTime", t);
                }
            }
            return YpServer.obj("groupid", g.get("groupid"));
        });
        s.on("doctorclient", "deletegroup", c -> {
            JsonObject g = own(c, "patientgroups", "groupid", c.need("groupid"), "分组");
            long t = stamp(s, "patients");
            for (JsonObject p : mine(c, "patients")) {
                if (s(p, "groupId").equals(s(g, "groupid"))) {
                    p.addProperty("groupId", 0);
                    p.addProperty("updateTime", t);
                }
            }
            remove(s, "patientgroups", g);
            return YpServer.obj("groupid", g.get("groupid"));
        });
        // tags: the library (system tags and the doctor's own), a patient's tags
        s.on("doctorclient", "taglist", c -> YpServer.obj("tags", YpServer.arr(tags(c))));
        s.on("doctorclient", "addtag", c -> {
            String name = c.need("tagname");
            if (name.length() > 8) {
                throw new YpServer.Fail(WRONG, "输入的标签名称太长,建议1-8位");
            }
            for (JsonObject t : tags(c)) {
                if (name.equals(s(t, "tagname"))) {
                    throw new YpServer.Fail(DONE_BEFORE, "该标签已存在");
                }
            }
            long id = newId(s, "patienttags", "id");
            s.table("patienttags").add(YpServer.obj("id", id, "doctorId", myId(c), "tagname", name, "issystem", 0));
            return YpServer.obj("id", id);
        });
        s.on("doctorclient", "addclienttag", c -> {
            JsonObject p = patient(c, c.need("clientid"));
            List<String> gone = names(c.get("deletetag"));
            for (JsonObject t : tags(c)) {
                if (gone.contains(s(t, "tagname")) && n(t, "doctorId", 0) == myId(c)) {
                    remove(s, "patienttags", t);
                }
            }
            List<String> tags = names(c.get("tag"));
            tags.removeAll(gone);
            p.addProperty("tag", String.join(",", tags));
            p.addProperty("updateTime", stamp(s, "patients"));
            return null;
        });
    }

    /** A patient's custom service and prices, the price list, reminding a patient to pay. */
    private static void registerService(final YpServer s) {
        s.on("doctorclient", "getclientservice", c -> {
            JsonObject p = patient(c, c.need("clientid")), me = c.user();
            boolean custom = n(p, "iscustomprice", 0) == 1;
            JsonObject v = YpServer.obj("iscustomprice", custom ? 1 : 0,
                    "standardmonthlycost", s(me, "monthlycost"), "standardweeklyprice", s(me, "weeklycost"),
                    "standardonetimeprice", s(me, "onetimecost"), "standardtxtconsult", n(me, "txtconsult", 0),
                    "standardprivatedoctor", n(me, "privatedoctors", 0), "standardisfree", n(me, "isfree", 0));
            v.addProperty("monthlycost", custom ? s(p, "monthlycost") : s(me, "monthlycost"));
            v.addProperty("weeklyprice", custom ? s(p, "weeklyprice") : s(me, "weeklycost"));
            v.addProperty("onetimeprice", custom ? s(p, "onetimeprice") : s(me, "onetimecost"));
            v.addProperty("txtconsult", custom ? n(p, "txtconsult", 0) : n(me, "txtconsult", 0));
            v.addProperty("privatedoctor", custom ? n(p, "privatedoctor", 0) : n(me, "privatedoctors", 0));
            v.addProperty("isfree", custom ? n(p, "isfree", 0) : n(me, "isfree", 0));
            int fee = (int) n(p, "orderType", 0);
            v.addProperty("chargetype", fee);
            v.addProperty("chargetypedesc", fee >= 0 && fee < FEE_TYPES.length ? FEE_TYPES[fee] : "收费");
            return YpServer.obj("service", v);
        });
        s.on("doctorclient", "setpricenew", c -> {
            JsonObject p = patient(c, c.need("clientid"));
            boolean free = "1".equals(c.get("isfree"));
            if ("1".equals(c.get("txtconsult")) && !free && empty(c.get("onetimeprice"))) {
                throw new YpServer.Fail(WRONG, "您还没有设置图文咨询价格");
            }
            if ("1".equals(c.get("privatedoctor")) && empty(c.get("weeklyprice")) && empty(c.get("monthprice"))) {
                throw new YpServer.Fail(WRONG, "私人医生开启后必须设置一项价格");
            }
            for (String k : new String[] {"iscustomprice", "txtconsult", "isfree", "privatedoctor"}) {
                p.addProperty(k, c.getLong(k, 0));
            }
            p.addProperty("onetimeprice", nz(c.get("onetimeprice")));
            p.addProperty("weeklyprice", nz(c.get("weeklyprice")));
            p.addProperty("monthlycost", nz(c.get("monthprice")));
            p.addProperty("updateTime", stamp(s, "patients"));
            return YpServer.obj("chargeType", free ? 0 : 99);
        });
        s.on("doctorperson", "remindpay", c -> {
            JsonObject p = patient(c, c.need("clientid"));
            if (empty(s(p, "phone"))) {
                throw new YpServer.Fail(WRONG, "该患者没有手机号");
            }
            s.table("sms").add(YpServer.obj("doctorId", myId(c), "phone", s(p, "phone"), "time", now(),
                    "content", s(c.user(), "name") + "医生为您定制了服务，请及时缴费"));
            return null;
        });
        s.on("doctorclient", "feelist", c -> {
            List<JsonObject> l = rows(s, "feeprices", "unit", c.need("unit"));
            l.sort(Comparator.comparingDouble(r -> Double.parseDouble(s(r, "price"))));
            JsonArray prices = new JsonArray();
            for (JsonObject r : l) {
                prices.add(YpServer.obj("price", s(r, "price"), "pricedesc", s(r, "pricedesc")));
            }
            return YpServer.obj("prices", prices);
        });
    }

    /** Case books (doctorclient medicalrecord*) and specialized books (specialistdoctor), one table "casebooks". */
    private static void registerBooks(final YpServer s) {
        s.on("doctorclient", "medicalrecordlist", c -> {
            JsonObject p = patient(c, c.need("clientid"));
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            for (JsonObject b : sorted(rows(s, "casebooks", "clientId", s(p, "patientID")), "createDate", true)) {
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(n(b, "createDate", 0)));
                for (String image : s(b, "images").split(",")) {
                    if (!image.isEmpty()) {
                        byDay.computeIfAbsent(day, k -> new JsonArray()).add(YpServer.obj("id", b.get("id"), "image", image,
                                "remark", s(b, "remark"), "creationtime", n(b, "createDate", 0)));
                    }
                }
            }
            JsonArray records = new JsonArray();
            byDay.forEach((day, l) -> records.add(YpServer.obj("date", day, "medicals", l)));
            return YpServer.obj("medicalrecords", records);
        });
        s.on("doctorclient", "addmedicalrecord", c -> YpServer.obj("id", newBook(c, c.need("clientid")).get("id")));
        s.on("specialistdoctor", "addMedical", c -> YpServer.obj("medicalId", newBook(c, c.need("clientid")).get("id")));
        s.on("doctorclient", "deletemedicalrecord", c -> {
            remove(s, "casebooks", myBook(c, c.need("medicalrecordid")));
            return null;
        });
        s.on("doctorclient", "editmedicalrecordremark", c -> {
            JsonObject b = myBook(c, c.need("medicalrecordid"));
            b.addProperty("remark", c.get("remark") == null ? "" : c.get("remark").trim());
            b.addProperty("updateTime", stamp(s, "casebooks"));
            return null;
        });
        s.on("specialistdoctor", "editMedicalURI", c -> {
            JsonObject b = myBook(c, c.need("medicalId"));
            String images = upload(c, "file_images");
            if (images.isEmpty()) {
                throw new YpServer.Fail(WRONG, "请选择病历图片");
            }
            b.addProperty("images", s(b, "images").isEmpty() ? images : s(b, "images") + "," + images);
            b.addProperty("updateTime", stamp(s, "casebooks"));
            return YpServer.obj("medicalId", b.get("id"));
        });
        s.on("specialistdoctor", "editMedical", c -> {
            JsonObject b = myBook(c, c.need("medicalId"));
            boolean track = "1".equals(c.get("healthTrack"));
            if (track && empty(c.get("solution"))) {
                throw new YpServer.Fail(WRONG, "请填写解决方案");
            }
            if (track && !nz(c.get("trackTime")).matches("\\d+")) {
                throw new YpServer.Fail(WRONG, "请选择追踪结束日期，或选择不追踪");
            }
            for (String k : new String[] {"diseaseStatus", "suggest", "solution", "effect"}) {
                if (c.get(k) != null) {
                    b.addProperty(k, c.get(k).trim());
                }
            }
            b.addProperty("healthTrack", track ? 1 : 0);
            b.addProperty("trackTime", track ? c.get("trackTime") : "");
            b.addProperty("updateTime", stamp(s, "casebooks"));
            return YpServer.obj("medicalId", b.get("id"));
        });
        s.on("specialistdoctor", "medicalhistorydetails", c -> {
            JsonObject b = s.find("casebooks", "id", c.need("medicalId"));
            if (b == null || !canSee(c, s(b, "clientId"))) {
                throw new YpServer.Fail(NOT_FOUND, "病历本不存在");
            }
            JsonObject r = YpServer.obj("medicalId", b.get("id"), "doctorId", n(b, "doctorId", 0),
                    "canEdit", n(b, "doctorId", 0) == myId(c) ? 2 : 0, "trackList", b.has("trackList") ? b.get("trackList") : new JsonArray());
            for (String k : new String[] {"name", "phone", "email", "workTime", "exerciseTime", "diseaseStatus", "solution", "suggest",
                    "effect", "images"}) {
                r.addProperty(k, s(b, k));
            }
            // stored as the milliseconds the app sends; the app reads it back as "yyyy-MM-dd HH:mm:ss"
            String track = s(b, "trackTime");
            r.addProperty("trackTime", track.matches("\\d+") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(track))) : track);
            r.addProperty("gender", n(b, "gender", 0));
            r.addProperty("healthTrack", n(b, "healthTrack", 0));
            return r;
        });
        s.on("specialistdoctor", "medicalhistorylist", c -> {
            String client = c.need("clientId");
            if (!canSee(c, client)) {
                throw new YpServer.Fail(NOT_FOUND, "患者不存在");
            }
            long since = c.getLong("lastupdatetime", 0), next = since;
            JsonArray medicals = new JsonArray();
            for (JsonObject b : sorted(rows(s, "casebooks", "clientId", client), "createDate", true)) {
                next = Math.max(next, n(b, "updateTime", 0));
                if (since <= 0 || n(b, "updateTime", 0) > since) {
                    medicals.add(YpServer.obj("id", b.get("id"), "createDate", n(b, "createDate", 0), "images", s(b, "images"),
                            "remark", s(b, "remark"), "solution", s(b, "solution"), "isComplete", n(b, "isComplete", 0),
                            "type", n(b, "type", 0), "isMajor", n(b, "doctorId", 0) == myId(c) ? 1 : 0));
                }
            }
            return YpServer.obj("clientId", Long.parseLong(client), "lastupdatetime", next, "medicals", medicals);
        });
        s.on("specialistdoctor", "specialistpatientlist", c -> {
            String q = c.get("clientName") == null ? "" : c.get("clientName").trim();
            Map<String, JsonObject> found = new LinkedHashMap<>();
            for (JsonObject b : sorted(all(s, "casebooks"), "updateTime", true)) {
                String client = s(b, "clientId");
                if (!canSee(c, client)) {
                    continue;
                }
                JsonObject p = find(c, client);
                String name = p != null ? s(p, "patientName") : s(b, "name");
                JsonObject f = found.get(client);
                if (f == null && name.contains(q)) {
                    f = YpServer.obj("clientId", Long.parseLong(client), "clientName", name,
                            "headpic", p != null ? s(p, "headpic") : "", "isMajor", 0);
                    found.put(client, f);
                }
                if (f != null && n(b, "doctorId", 0) == myId(c)) {
                    f.addProperty("isMajor", 1);
                }
            }
            List<JsonObject> l = new ArrayList<>(found.values());
            int from = (int) Math.max(0, (c.getLong("page", 1) - 1) * 10);
            return YpServer.obj("patientList", YpServer.arr(from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + 10))));
        });
    }

    /** The conversation with a patient or the helper (doctorclient), and one message to many patients (doctortool). */
    private static void registerPatientChat(final YpServer s) {
        s.on("doctorclient", "getnewestmessage", c -> {
            String who = chatPatient(c, c.need("clientid"));
            List<JsonObject> l = rows(s, "patientmessages", "doctorId", myId(c));
            l.removeIf(m -> !s(m, "patientID").equals(who) || n(m, "id", 0) <= c.getLong("fromid", 0));
            for (JsonObject chat : rows(s, "patientchats", "doctorId", myId(c))) {
                if (s(chat, "patientID").equals(who)) {
                    chat.addProperty("msgnum", 0);
                }
            }
            JsonObject p = find(c, who);
            return YpServer.obj("messages", views(sorted(l, "id", false), "doctorId", "patientID"),
                    "clientheadpic", p != null ? s(p, "headpic") : "");
        });
        s.on("doctorclient", "answer", c -> {
            String who = chatPatient(c, c.need("clientid"));
            return sendToPatient(c, who, message(c));
        });
        s.on("doctortool", "massmessage", c -> {
            List<String> to = new ArrayList<>();
            for (String id : c.need("users").split(",")) {
                if (!id.trim().isEmpty()) {
                    to.add(patient(c, id.trim()).get("patientID").getAsString());
                }
            }
            JsonObject m = message(c), reply = null;
            for (String who : to) {
                JsonObject r = sendToPatient(c, who, m.deepCopy());
                reply = reply == null ? r : reply;
            }
            return reply;
        });
        s.on("doctorclient", "deleteonemessage", c -> {
            if (c.get("clientid") == null && c.get("users") != null) {
                // the many-patients view is kept by the app only: each patient's copy stays in that conversation
                return null;
            }
            String who = chatPatient(c, c.need("clientid"));
            String id = c.get("id") != null ? c.get("id") : c.need("msgId");
            JsonObject m = s.find("patientmessages", "id", id);
            if (m != null && (n(m, "doctorId", 0) != myId(c) || !s(m, "patientID").equals(who))) {
                throw new YpServer.Fail(NOT_ALLOWED, "无权删除该消息");
            }
            // an id the server never stored (a message that failed to send) has nothing to delete
            if (m != null) {
                remove(s, "patientmessages", m);
            }
            return null;
        });
        s.on("doctorclient", "emptymassage", c -> {
            if (c.get("clientid") == null && c.get("users") != null) {
                return null;
            }
            String who = chatPatient(c, c.need("clientid"));
            s.table("patientmessages").removeIf(m -> n(m, "doctorId", 0) == myId(c) && s(m, "patientID").equals(who));
            return null;
        });
    }

    /** The conversation with a doctor friend (doctorfriend), referrals of patients among them. */
    private static void registerDoctorChat(final YpServer s) {
        s.on("doctorfriend", "getnewestmessage", c -> {
            String friend = friend(c, c.need("friendid"));
            List<JsonObject> l = doctorChat(c, friend);
            l.removeIf(m -> n(m, "id", 0) <= c.getLong("fromid", 0));
            for (JsonObject f : mine(c, "doctorfriends")) {
                if (s(f, "friendid").equals(friend) && n(f, "type", 1) == 1) {
                    f.addProperty("msgnum", 0);
                }
            }
            return YpServer.obj("messages", views(sorted(l, "id", false), "deletedBy"));
        });
        s.on("doctorfriend", "answer", c -> {
            String friend = friend(c, c.need("friendid"));
            JsonObject m = message(c), me = c.user();
            if ("referral".equals(s(m, "msgtype"))) {
                JsonObject p = patient(c, c.need("clientid"));
                m.addProperty("clientid", n(p, "patientID", 0));
                m.addProperty("clientname", c.get("clientname") != null ? c.get("clientname") : s(p, "patientName"));
                m.addProperty("clientheadpic", c.get("clientheadpic") != null ? c.get("clientheadpic") : s(p, "headpic"));
                m.addProperty("remark", nz(c.get("remark")));
            }
            long id = newId(s, "doctormessages", "id"), t = stamp(s, "doctorfriends");
            m.addProperty("id", id);
            m.addProperty("doctorid", myId(c));
            m.addProperty("friendid", Long.parseLong(friend));
            m.addProperty("creationtime", t);
            m.addProperty("name", s(me, "name"));
            m.addProperty("headpic", s(me, "headpic"));
            m.add("deletedBy", new JsonArray());
            s.table("doctormessages").add(m);
            String tip = tip(m);
            for (JsonObject f : rows(s, "doctorfriends", "type", 1)) {
                boolean mineRow = n(f, "doctorId", 0) == myId(c) && s(f, "friendid").equals(friend);
                boolean theirs = s(f, "doctorId").equals(friend) && n(f, "friendid", 0) == myId(c);
                if (mineRow || theirs) {
                    f.addProperty("lastasktime", t);
                    f.addProperty("lastasktip", tip);
                    f.addProperty("msgnum", theirs ? n(f, "msgnum", 0) + 1 : n(f, "msgnum", 0));
                    f.addProperty("updateTime", t);
                }
            }
            return YpServer.obj("messageID", id, "creationtime", t);
        });
        s.on("doctorfriend", "deleteonemessage", c -> {
            String friend = friend(c, c.need("friendid"));
            String id = c.get("messageid") != null ? c.get("messageid") : c.need("msgId");
            for (JsonObject m : doctorChat(c, friend)) {
                if (s(m, "id").equals(id)) {
                    hide(c, m);
                }
            }
            return null;
        });
        s.on("doctorfriend", "emptymessage", c -> {
            for (JsonObject m : doctorChat(c, friend(c, c.need("friendid")))) {
                hide(c, m);
            }
            return null;
        });
    }

    /** The conversation of a doctor group (doctorqun) and its members. */
    private static void registerGroupChat(final YpServer s) {
        s.on("doctorqun", "memberlist", c -> {
            JsonObject qun = qun(c, c.need("qunid"));
            String sinceText = c.get("doctor_group_member_list_lastupdatetime") != null
                    ? c.get("doctor_group_member_list_lastupdatetime") : c.get("lastupdatetime");
            long since = sinceText == null || sinceText.isEmpty() ? 0 : Long.parseLong(sinceText.trim()), next = since;
            JsonArray members = new JsonArray(), deleted = new JsonArray();
            for (JsonObject m : rows(s, "qunmembers", "qunid", s(qun, "qunid"))) {
                long t = n(m, "updateTime", 0);
                next = Math.max(next, t);
                if (since > 0 && t <= since) {
                    continue;
                }
                if (bool(m, "deleted")) {
                    deleted.add(n(m, "memberid", 0));
                    continue;
                }
                JsonObject d = s.find("doctors", "id", s(m, "memberid"));
                JsonObject v = YpServer.obj("qunid", n(qun, "qunid", 0), "ownerid", n(qun, "ownerid", 0), "memberid", n(m, "memberid", 0),
                        "isgroup", s(m, "memberid").equals(s(qun, "ownerid")) ? 1 : 0, "isfriend", isFriend(c, s(m, "memberid")) ? 1 : 0);
                for (String k : new String[] {"name", "headpic", "phone", "hospital", "jobtitle", "introduction", "yipenghao"}) {
                    v.addProperty(k, d == null ? "" : s(d, k));
                }
                v.addProperty("department", d == null ? "" : s(d, "deparment"));
                members.add(v);
            }
            return YpServer.obj("memberlist", members, "deletememberids", deleted, "lastupdatetime", next, "maingroupid", n(qun, "ownerid", 0));
        });
        s.on("doctorqun", "getnewestmessage", c -> {
            JsonObject qun = qun(c, c.need("qunid"));
            List<JsonObject> l = qunChat(c, qun);
            l.removeIf(m -> n(m, "id", 0) <= c.getLong("fromid", 0));
            for (JsonObject f : mine(c, "doctorfriends")) {
                if (s(f, "friendid").equals(s(qun, "qunid")) && n(f, "type", 1) == 2) {
                    f.addProperty("msgnum", 0);
                }
            }
            return YpServer.obj("messages", views(sorted(l, "id", false), "deletedBy"));
        });
        s.on("doctorqun", "answer", c -> {
            JsonObject qun = qun(c, c.need("qunid")), m = message(c), me = c.user();
            if ("referral".equals(s(m, "msgtype"))) {
                JsonObject p = patient(c, c.need("clientid"));
                m.addProperty("clientid", n(p, "patientID", 0));
                m.addProperty("clientname", c.get("clientname") != null ? c.get("clientname") : s(p, "patientName"));
                m.addProperty("clientheadpic", c.get("clientheadpic") != null ? c.get("clientheadpic") : s(p, "headpic"));
                m.addProperty("remark", nz(c.get("remark")));
            }
            long id = newId(s, "qunmessages", "id"), t = stamp(s, "doctorfriends");
            m.addProperty("id", id);
            m.addProperty("qunid", n(qun, "qunid", 0));
            m.addProperty("memberid", myId(c));
            m.addProperty("creationtime", t);
            m.addProperty("name", s(me, "name"));
            m.addProperty("headpic", s(me, "headpic"));
            m.add("deletedBy", new JsonArray());
            s.table("qunmessages").add(m);
            String tip = tip(m);
            for (JsonObject f : rows(s, "doctorfriends", "type", 2)) {
                if (s(f, "friendid").equals(s(qun, "qunid"))) {
                    f.addProperty("lastasktime", t);
                    f.addProperty("lastasktip", tip);
                    f.addProperty("msgnum", n(f, "doctorId", 0) == myId(c) ? n(f, "msgnum", 0) : n(f, "msgnum", 0) + 1);
                    f.addProperty("updateTime", t);
                }
            }
            return YpServer.obj("messageID", id, "creationtime", t);
        });
        s.on("doctorqun", "deleteonemessage", c -> {
            JsonObject qun = qun(c, c.need("qunid"));
            String id = c.get("messageid") != null ? c.get("messageid") : c.need("msgId");
            for (JsonObject m : qunChat(c, qun)) {
                if (s(m, "id").equals(id)) {
                    hide(c, m);
                }
            }
            return null;
        });
        s.on("doctorqun", "emptymessage", c -> {
            for (JsonObject m : qunChat(c, qun(c, c.need("qunid")))) {
                hide(c, m);
            }
            return null;
        });
    }

    /** Private-doctor sessions on the IM host (prvdocchat): the payload goes in "data" as a JSON string. */
    private static void registerPdChat(final YpServer s) {
        s.on("prvdocchat", "sessionInfoYipeng", c -> {
            JsonObject ses = pdSession(c, c.need("sessionId"));
            return data(YpServer.obj("name", s(ses, "name"), "remark", s(ses, "remark"), "startTime", s(ses, "startTime"),
                    "endTime", s(ses, "endTime"), "sessionType", n(ses, "sessionType", 2)));
        });
        s.on("prvdocchat", "updateSessionTopicNameYipeng", c -> {
            JsonObject ses = pdSession(c, c.need("sessionId"));
            ses.addProperty("name", c.need("remarkName"));
            ses.addProperty("updateTime", stamp(s, "pdsessions"));
            return data(YpServer.obj("name", s(ses, "name"), "remark", s(ses, "remark"), "startTime", s(ses, "startTime"),
                    "endTime", s(ses, "endTime"), "sessionType", n(ses, "sessionType", 2)));
        });
        s.on("prvdocchat", "sessionMemberListYipeng", c -> {
            JsonObject ses = pdSession(c, c.need("sessionId"));
            JsonArray list = new JsonArray();
            for (JsonObject m : rows(s, "pdmembers", "sessionId", s(ses, "sessionId"))) {
                list.add(YpServer.obj("memberId", n(m, "memberId", 0), "memberType", n(m, "memberType", 1), "memberName", memberName(s, m),
                        "memberHeadpic", memberHeadpic(s, m), "isDelete", n(m, "isDelete", 0)));
            }
            return data(YpServer.obj("memberList", list));
        });
        s.on("prvdocchat", "getSessionMemberInfoYipeng", c -> {
            JsonObject m = pdMember(c);
            return data(YpServer.obj("memberName", memberName(s, m), "memberHeadpic", memberHeadpic(s, m), "memberAge", s(m, "memberAge"),
                    "memberGender", s(m, "memberGender"), "memberTag", s(m, "memberTag"), "memberDescription", s(m, "memberDescription")));
        });
        s.on("prvdocchat", "updateSessionMemberInfoYipeng", c -> {
            JsonObject m = pdMember(c);
            if (c.get("memberTag") != null) {
                m.addProperty("memberTag", c.get("memberTag").trim());
            }
            if (c.get("memberDescription") != null) {
                m.addProperty("memberDescription", c.get("memberDescription").trim());
            }
            return data(new JsonObject());
        });
        s.on("prvdocchat", "sessionMessageListYipeng", c -> {
            JsonObject ses = pdSession(c, c.need("sessionId"));
            long since = c.getLong("updateTime", 0), next = since, joined = 0;
            for (JsonObject m : rows(s, "pdmembers", "sessionId", s(ses, "sessionId"))) {
                if (n(m, "memberType", 0) == 2 && n(m, "memberId", 0) == myId(c)) {
                    joined = n(m, "joinTime", 0);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject m : sorted(rows(s, "pdmessages", "sessionId", s(ses, "sessionId")), "msgId", false)) {
                long t = n(m, "createTime", 0);
                next = Math.max(next, t);
                if (t > since && !(c.getLong("byJoinTime", 0) == 1 && t < joined)) {
                    JsonObject v = m.deepCopy();
                    v.remove("sessionId");
                    list.add(v);
                }
            }
            ses.addProperty("unreadMessages", 0);
            return data(YpServer.obj("updateTime", next, "sessionMessageList", list));
        });
        s.on("prvdocchat", "sendSessionMessageYipeng", c -> {
            JsonObject ses = pdSession(c, c.need("sessionId"));
            if (ses.has("sessionStatus") && n(ses, "sessionStatus", 0) == 1) {
                throw new YpServer.Fail(NOT_ALLOWED, "会话已结束");
            }
            int type = (int) c.getLong("msgType", 1);
            String content;
            if (type == 2 || type == 3) {
                content = upload(c, "file_file");
                if (content.isEmpty()) {
                    throw new YpServer.Fail(WRONG, "文件上传失败");
                }
            } else {
                content = bodyText(c.need("content"));
                if (content.trim().isEmpty()) {
                    throw new YpServer.Fail(WRONG, "消息内容不能为空");
                }
            }
            long id = newId(s, "pdmessages", "msgId"), t = stamp(s, "pdsessions");
            long length = 0;
            if (type == 3) {
                JsonElement body = parse(c.get("content"));
                length = body != null && body.isJsonObject() && body.getAsJsonObject().has("length") ? body.getAsJsonObject().get("length").getAsLong() : 0;
            }
            s.table("pdmessages").add(YpServer.obj("msgId", id, "sessionId", n(ses, "sessionId", 0), "memberId", myId(c), "memberType", 2,
                    "msgType", type, "msgContent", content, "length", length, "createTime", t));
            ses.addProperty("lastContent", type == 2 ? "[图片]" : type == 3 ? "[语音]" : content);
            ses.addProperty("lastTime", t);
            ses.addProperty("updateTime", t);
            return data(YpServer.obj("msgId", id, "createTime", t));
        });
    }

    // ---- patients

    /** The signed-in doctor's patient with this id, or an error. */
    private static JsonObject patient(YpServer.Call c, String patientId) {
        return own(c, "patients", "patientID", patientId, "患者");
    }

    /** The signed-in doctor's patient with this id, or null. */
    private static JsonObject find(YpServer.Call c, String patientId) {
        for (JsonObject r : mine(c, "patients")) {
            if (s(r, "patientID").equals(patientId)) {
                return r;
            }
        }
        return null;
    }

    /** The detail of a patient as ClientMsg.Client reads it. */
    private static JsonObject client(YpServer.Call c, JsonObject p) {
        JsonObject me = c.user(), group = null;
        for (JsonObject g : mine(c, "patientgroups")) {
            if (s(g, "groupid").equals(s(p, "groupId"))) {
                group = g;
            }
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long next = 0;
        for (JsonObject sc : rows(c.server, "schedules", "doctorid", myId(c))) {
            long day = n(sc, "day", 0);
            if (s(sc, "clientid").equals(s(p, "patientID")) && day >= today.getTimeInMillis() && (next == 0 || day < next)) {
                next = day;
            }
        }
        boolean custom = n(p, "iscustomprice", 0) == 1;
        int fee = (int) n(p, "orderType", 0);
        long gender = n(p, "gender", 0);
        return YpServer.obj("clientid", n(p, "patientID", 0), "remarkname", s(p, "remarkname"), "descrption", s(p, "description"),
                "phonenum", s(p, "phone"), "tag", s(p, "tag"), "groupid", n(p, "groupId", 0), "groupname", group == null ? "" : s(group, "groupname"),
                "birthday", s(p, "birthday"), "gender", gender == 1 ? "男" : gender == 2 ? "女" : "未知",
                "scheduleday", next == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(next)),
                "iscustomprice", custom ? 1 : 0, "txtconsult", custom ? n(p, "txtconsult", 0) : n(me, "txtconsult", 0),
                "privatedoctor", custom ? n(p, "privatedoctor", 0) : n(me, "privatedoctors", 0),
                "isfree", custom ? n(p, "isfree", 0) : n(me, "isfree", 0),
                "onetimeprice", custom ? s(p, "onetimeprice") : s(me, "onetimecost"),
                "weeklyprice", custom ? s(p, "weeklyprice") : s(me, "weeklycost"),
                "monthlycost", custom ? s(p, "monthlycost") : s(me, "monthlycost"),
                "standardonetimeprice", s(me, "onetimecost"), "standardweeklyprice", s(me, "weeklycost"), "standardmonthlycost", s(me, "monthlycost"),
                "chargetype", String.valueOf(fee), "chargetypedesc", fee >= 0 && fee < FEE_TYPES.length ? FEE_TYPES[fee] : "收费");
    }

    /** The tag library the doctor sees: system tags and the doctor's own. */
    private static List<JsonObject> tags(YpServer.Call c) {
        List<JsonObject> l = all(c.server, "patienttags");
        l.removeIf(t -> n(t, "doctorId", 0) != 0 && n(t, "doctorId", 0) != myId(c));
        l.sort(Comparator.comparingLong((JsonObject t) -> -n(t, "issystem", 0)).thenComparingLong(t -> n(t, "id", 0)));
        return l;
    }

    private static List<String> names(String commaList) {
        List<String> l = new ArrayList<>();
        for (String name : (commaList == null ? "" : commaList).split(",")) {
            if (!name.trim().isEmpty() && !l.contains(name.trim())) {
                l.add(name.trim());
            }
        }
        return l;
    }

    // ---- books

    /** A new case book of the doctor's patient, with the photos the call uploaded under file_images. */
    private static JsonObject newBook(YpServer.Call c, String patientId) {
        JsonObject p = patient(c, patientId);
        String images = upload(c, "file_images");
        if (images.isEmpty()) {
            throw new YpServer.Fail(WRONG, "请选择病历图片");
        }
        long t = stamp(c.server, "casebooks");
        JsonObject b = YpServer.obj("id", newId(c.server, "casebooks", "id"), "doctorId", myId(c), "clientId", n(p, "patientID", 0),
                "createDate", t, "images", images, "remark", "", "type", 0, "isComplete", 0, "solution", "",
                "name", s(p, "remarkname").isEmpty() ? s(p, "patientName") : s(p, "remarkname"), "gender", n(p, "gender", 0),
                "phone", s(p, "phone"), "email", "", "workTime", "", "exerciseTime", "", "diseaseStatus", "", "suggest", "", "effect", "",
                "healthTrack", 0, "trackTime", "", "trackList", new JsonArray(), "updateTime", t);
        c.server.table("casebooks").add(b);
        return b;
    }

    /** A case book the signed-in doctor wrote (only its doctor changes or deletes it). */
    private static JsonObject myBook(YpServer.Call c, String id) {
        JsonObject b = c.server.find("casebooks", "id", id);
        if (b == null || !canSee(c, s(b, "clientId"))) {
            throw new YpServer.Fail(NOT_FOUND, "病历不存在");
        }
        if (n(b, "doctorId", 0) != myId(c)) {
            throw new YpServer.Fail(NOT_ALLOWED, "只能修改自己上传的病历");
        }
        return b;
    }

    /** Whether the doctor may see a patient's books: the doctor's patient, or one the doctor wrote a book for. */
    private static boolean canSee(YpServer.Call c, String clientId) {
        if (find(c, clientId) != null) {
            return true;
        }
        for (JsonObject b : rows(c.server, "casebooks", "clientId", clientId)) {
            if (n(b, "doctorId", 0) == myId(c)) {
                return true;
            }
        }
        return false;
    }

    // ---- conversations

    /** The conversation partner of a doctorclient chat: the doctor's patient, or the helper (7). */
    private static String chatPatient(YpServer.Call c, String id) {
        return String.valueOf(HELPER).equals(id) ? id : patient(c, id).get("patientID").getAsString();
    }

    /** A message as the call sends it: msgtype, text content or the uploaded file_content, length, share fields. */
    private static JsonObject message(YpServer.Call c) {
        String type = c.get("msgtype") == null ? "text" : c.get("msgtype");
        JsonObject m = YpServer.obj("msgtype", type, "length", c.getLong("length", 0));
        switch (type) {
            case "image":
            case "voice":
                String file = upload(c, "file_content");
                if (file.isEmpty()) {
                    throw new YpServer.Fail(WRONG, "文件上传失败");
                }
                m.addProperty("content", file);
                break;
            case "text":
                if (empty(c.get("content"))) {
                    throw new YpServer.Fail(WRONG, "消息内容不能为空");
                }
                m.addProperty("content", c.get("content"));
                break;
            case "share":
                m.addProperty("content", "");
                m.addProperty("shareTitle", nz(c.get("shareTitle")));
                m.addProperty("shareDescription", nz(c.get("shareDescription")));
                m.addProperty("shareLinked", nz(c.get("shareLinked")));
                break;
            case "referral":
                m.addProperty("content", "");
                break;
            default:
                throw new YpServer.Fail(WRONG, "不支持的消息类型");
        }
        return m;
    }

    /** Stores the doctor's message to a patient (or the helper) and updates that patient conversation; MsgSendEntity. */
    private static JsonObject sendToPatient(YpServer.Call c, String who, JsonObject m) {
        YpServer s = c.server;
        if ("referral".equals(s(m, "msgtype"))) {
            throw new YpServer.Fail(WRONG, "不支持的消息类型");
        }
        JsonObject me = c.user();
        long id = newId(s, "patientmessages", "id"), t = stamp(s, "patientchats");
        boolean helper = String.valueOf(HELPER).equals(who);
        m.addProperty("id", id);
        m.addProperty("doctorId", myId(c));
        m.addProperty("patientID", Long.parseLong(who));
        m.addProperty("senderid", myId(c));
        m.addProperty("sendertype", T_DOCTOR);
        m.addProperty("receiveid", Long.parseLong(who));
        m.addProperty("receivetype", helper ? T_HELPER : T_PATIENT);
        m.addProperty("creationtime", t);
        m.addProperty("name", s(me, "name"));
        m.addProperty("headpic", s(me, "headpic"));
        s.table("patientmessages").add(m);
        JsonObject p = helper ? null : find(c, who), chat = null;
        for (JsonObject r : rows(s, "patientchats", "doctorId", myId(c))) {
            if (s(r, "patientID").equals(who)) {
                chat = r;
            }
        }
        if (chat == null && p != null) {
            chat = YpServer.obj("doctorId", myId(c), "patientID", n(p, "patientID", 0), "patientType", n(p, "patientType", 1),
                    "sessionName", s(p, "patientName"), "sessionHeadpic", s(p, "headpic"), "msgnum", 0, "isValid", 1,
                    "sessionStatus", 0, "joinTime", t, "isMemberDelete", 0);
            s.table("patientchats").add(chat);
        }
        if (chat != null) {
            chat.addProperty("lastContent", tip(m));
            chat.addProperty("lastTime", t);
            chat.addProperty("updateTime", t);
        }
        return YpServer.obj("messageID", id, "creationtime", t);
    }

    /** The doctor friend (type 1, not deleted) with this id, or an error. */
    private static String friend(YpServer.Call c, String friendId) {
        for (JsonObject f : mine(c, "doctorfriends")) {
            if (s(f, "friendid").equals(friendId) && n(f, "type", 1) == 1 && !bool(f, "deleted")) {
                return friendId;
            }
        }
        throw new YpServer.Fail(NOT_FOUND, "好友不存在");
    }

    private static boolean isFriend(YpServer.Call c, String doctorId) {
        for (JsonObject f : mine(c, "doctorfriends")) {
            if (s(f, "friendid").equals(doctorId) && n(f, "type", 1) == 1 && !bool(f, "deleted") && n(f, "isaudit", 1) == 1) {
                return true;
            }
        }
        return false;
    }

    /** The messages between the doctor and a friend that the doctor has not deleted. */
    private static List<JsonObject> doctorChat(YpServer.Call c, String friend) {
        String me = String.valueOf(myId(c));
        List<JsonObject> l = all(c.server, "doctormessages");
        l.removeIf(m -> !(s(m, "doctorid").equals(me) && s(m, "friendid").equals(friend)
                || s(m, "doctorid").equals(friend) && s(m, "friendid").equals(me)) || hidden(c, m));
        return l;
    }

    /** The doctor group with this id, if the doctor is a member. */
    private static JsonObject qun(YpServer.Call c, String qunId) {
        JsonObject q = c.server.find("quns", "qunid", qunId);
        if (q != null) {
            for (JsonObject m : rows(c.server, "qunmembers", "qunid", qunId)) {
                if (n(m, "memberid", 0) == myId(c) && !bool(m, "deleted")) {
                    return q;
                }
            }
        }
        throw new YpServer.Fail(NOT_FOUND, "群不存在或您已不在群中");
    }

    private static List<JsonObject> qunChat(YpServer.Call c, JsonObject qun) {
        List<JsonObject> l = rows(c.server, "qunmessages", "qunid", s(qun, "qunid"));
        l.removeIf(m -> hidden(c, m));
        return l;
    }

    private static boolean hidden(YpServer.Call c, JsonObject m) {
        return m.has("deletedBy") && m.getAsJsonArray("deletedBy").contains(new JsonPrimitive(myId(c)));
    }

    /** Deletes a shared message from the doctor's own view. */
    private static void hide(YpServer.Call c, JsonObject m) {
        if (!m.has("deletedBy")) {
            m.add("deletedBy", new JsonArray());
        }
        if (!hidden(c, m)) {
            m.getAsJsonArray("deletedBy").add(myId(c));
        }
    }

    /** The text a conversation list shows for a message. */
    private static String tip(JsonObject m) {
        switch (s(m, "msgtype")) {
            case "image":
                return "[图片]";
            case "voice":
                return "[语音]";
            case "share":
                return "[分享]" + s(m, "shareTitle");
            case "referral":
                return "[转诊]" + s(m, "clientname");
            default:
                return s(m, "content");
        }
    }

    /** The doctor's private-doctor session with this id (table pdsessions). */
    private static JsonObject pdSession(YpServer.Call c, String sessionId) {
        return own(c, "pdsessions", "sessionId", sessionId, "会话");
    }

    /** The member clientId of the call's session. */
    private static JsonObject pdMember(YpServer.Call c) {
        JsonObject ses = pdSession(c, c.need("sessionId"));
        for (JsonObject m : rows(c.server, "pdmembers", "sessionId", s(ses, "sessionId"))) {
            if (s(m, "memberId").equals(c.need("clientId")) && n(m, "memberType", 1) == 1) {
                return m;
            }
        }
        throw new YpServer.Fail(NOT_FOUND, "成员不存在");
    }

    private static String memberName(YpServer s, JsonObject m) {
        JsonObject d = n(m, "memberType", 1) == 2 ? s.find("doctors", "id", s(m, "memberId")) : null;
        return d != null ? s(d, "name") : s(m, "memberName");
    }

    private static String memberHeadpic(YpServer s, JsonObject m) {
        JsonObject d = n(m, "memberType", 1) == 2 ? s.find("doctors", "id", s(m, "memberId")) : null;
        return d != null ? s(d, "headpic") : s(m, "memberHeadpic");
    }

    /** The text of a message body the app sends as JSON ({"text":...}), or the content itself. */
    private static String bodyText(String content) {
        JsonElement e = parse(content);
        return e != null && e.isJsonObject() && e.getAsJsonObject().has("text") ? e.getAsJsonObject().get("text").getAsString() : content;
    }

    private static JsonElement parse(String json) {
        try {
            return json == null ? null : JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An IM-host reply: the payload as a JSON string in "data". */
    private static JsonObject data(JsonObject payload) {
        return YpServer.obj("data", payload.toString());
    }

    /** Copies of the rows without the given (server-side) fields. */
    private static JsonArray views(List<JsonObject> rows, String... drop) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject v = YpServer.pub(r);
            for (String k : drop) {
                v.remove(k);
            }
            a.add(v);
        }
        return a;
    }

    // ---- small helpers

    private static int myId(YpServer.Call c) {
        return c.user().get("id").getAsInt();
    }

    private static List<JsonObject> mine(YpServer.Call c, String table) {
        return rows(c.server, table, "doctorId", myId(c));
    }

    private static JsonObject own(YpServer.Call c, String table, String field, String value, String what) {
        for (JsonObject r : mine(c, table)) {
            if (s(r, field).equals(value)) {
                return r;
            }
        }
        throw new YpServer.Fail(NOT_FOUND, what + "不存在");
    }

    private static List<JsonObject> rows(YpServer s, String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all(s, table)) {
            if (s(r, field).equals(String.valueOf(value))) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<JsonObject> all(YpServer s, String table) {
        synchronized (s.table(table)) {
            return new ArrayList<>(s.table(table));
        }
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String field, boolean newestFirst) {
        List<JsonObject> l = new ArrayList<>(rows);
        Comparator<JsonObject> by = Comparator.comparingLong(r -> n(r, field, 0));
        l.sort(newestFirst ? by.reversed() : by);
        return l;
    }

    private static void remove(YpServer s, String table, JsonObject row) {
        s.table(table).removeIf(r -> r == row);
    }

    /** The stored paths of the files uploaded under the key (comma-separated), or "" when none came. */
    private static String upload(YpServer.Call c, String key) {
        return c.files.containsKey(key) ? c.get(key) : "";
    }

    private static String s(JsonObject r, String field) {
        return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsString() : "";
    }

    private static long n(JsonObject r, String field, long dflt) {
        try {
            return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsLong() : dflt;
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static boolean bool(JsonObject r, String field) {
        return r.has(field) && !r.get(field).isJsonNull() && Arrays.asList("true", "1").contains(r.get(field).getAsString());
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String nz(String v) {
        return v == null ? "" : v.trim();
    }

    /** A new id for the table, above every id it holds. */
    private static long newId(YpServer s, String table, String field) {
        long max = 0;
        for (JsonObject r : all(s, table)) {
            max = Math.max(max, n(r, field, 0));
        }
        return Math.max(s.nextId(), max + 1);
    }

    /** The current time, strictly later than the last one given, so update cursors never tie. */
    private static synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    /**
     * A new updateTime for a row of the table: later than every updateTime the table holds (other Ops classes stamp
     * the same tables with their own clocks), so the app's "since" cursors see the change.
     */
    private static synchronized long stamp(YpServer s, String table) {
        long t = now();
        for (JsonObject r : all(s, table)) {
            t = Math.max(t, n(r, "updateTime", 0) + 1);
        }
        lastTime = t;
        return t;
    }
}
