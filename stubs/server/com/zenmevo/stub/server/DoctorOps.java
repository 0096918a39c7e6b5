/*
 * Part of the backend stand-in (see YpServer): the operations of the doctor's main screen and its tabs (home lists, patient list, clinic service, calls, club, quick replies, authentication).
 *
 * The signed-in doctor is the account row of table "doctors" (call.user()); "me" below is its id. Times are
 * milliseconds. Lists that the app asks for "since updateTime" return the rows whose "updateTime" is later
 * (every row for 0) and the newest updateTime as the next cursor; what this class changes gets a new updateTime.
 * New rows get ids above every id of their table, so "fromid"/id cursors and newest-first lists keep creation order.
 * Tables it reads (start data) and writes; field names are those of the beans the app parses:
 * - doctors: the accounts (AccountOps). Read here: id, name, headpic, phone, hospital, deparment, jobtitle,
 *   introduction, yipenghao, plossign (1: the plus service is on). Written: busystatus, yipenghao, cybersquat,
 *   authstatus ("1" in review), authphoto, identifyphoto, the service prices (phoneconsult, phonecost, txtconsult,
 *   isfree, privatedoctors, monthlycost, weeklycost, onetimecost).
 * - patients: a doctor's patients. {"doctorId":101,"patientID":501,"patientType":1,"platform":1,"orderType":0,
 *   "patientName":"张三","phone":"13700000001","headpic":"","gender":1,"groupId":1,"tag":"","description":"",
 *   "isAudit":1,"isBlackList":0,"updateTime":1} (isAudit 0: asks to join, 1: accepted, 2: ignored)
 * - patientgroups: {"doctorId":101,"groupid":1,"groupname":"高血压"} (count = the doctor's patients in it)
 * - patientchats: the patient conversations. {"doctorId":101,"patientID":501,"patientType":1,"sessionName":"张三",
 *   "sessionHeadpic":"","msgnum":1,"lastTime":1700000000000,"lastContent":"医生您好","isValid":1,"sessionStatus":0,
 *   "joinTime":1690000000000,"isMemberDelete":0,"updateTime":1}
 * - pdsessions: private-doctor sessions (IM host). {"doctorId":101,"sessionId":9001,"sessionType":2,"name":"私人医生",
 *   "sessionHeadpic":"","lastContent":"您好","lastTime":1700000000000,"unreadMessages":1,"isValid":1,
 *   "sessionStatus":0,"memberUpdateTime":0,"isMemberDelete":0,"updateTime":1}
 * - doctorfriends: {"doctorId":101,"friendid":103,"type":1,"isaudit":1,"msgnum":0,"lastasktime":0,"lastasktip":"",
 *   "updateTime":1} (type 1 a doctor, whose details come from "doctors"; "deleted":true sends it in deletelist)
 * - schedules: {"scheduleid":301,"doctorid":101,"title":"复诊","day":1700000000000,"time":"09:00","remark":"",
 *   "clientid":501,"clientname":"张三","scheduletype":2,"redmineme":1,"redmineclient":0,"redminetimetype":0,
 *   "creationtime":1690000000000}
 * - clinictimes: {"doctorId":101,"ct":"1,0,0,0,0,0,0,0,0,0,0,0,0,0","ctnight":"0,0,0,0,0,0,0",
 *   "ctext":[{"patienttype":"1","hospital":"第一人民医院","pay":"10"}, ... 14],"ctext7":[... 7]} (none: all closed)
 * - templates: follow-up templates. {"id":401,"doctorId":101,"name":"术后随访","vtis":[{"id":1,"visitinfo":"复查",
 *   "range":1,"unit":2}]} (doctorId 0: for every doctor)
 * - fastreplys: {"id":601,"doctorId":101,"content":"请按时服药"}
 * - answerphones: {"id":701,"doctorId":101,"phonenum":"02088888888"}
 * - news: {"id":801,"title":"医改新闻","image":"","summary":"摘要","content":"正文","type":1,"isvalid":1,
 *   "creationtime":"1700000000000"} (newest first, 10 a page, updateTime = the last item's creationtime)
 * - banners: {"id":901,"name":"活动","image":"","summary":"","url":"http://example.com","isValid":1}
 * - versions: {"versioncode":2,"versionname":"1.1","content":"修复问题","url":"http://example.com/a.apk","isforce":0}
 * - lectures: {"id":1101,"doctorId":101,"title":"高血压讲座","file_path":"/upload/1.mp3","createDate":1700000000000,
 *   "release_status":1}
 * - monitoringdata: a patient's posture device records. {"id":1201,"clientId":501,"createDate":1700000000000,
 *   "lowheadTime":30,"lowhead30Time":10,"riseheadTime":5,"flatviewTime":60,"lowheadCount":3,"lowhead30Count":1,
 *   "riseheadCount":2,"flatviewCount":4,"battery":80,"deviceMac":"00:11:22:33:44:55"}
 * - clubtopics: {"clubId":"1301","title":"健康话题","content":"内容","images":"","voicPath":"","voiceLength":"0",
 *   "date":"1700000000000","doctorId":"101","doctorName":"王医生","doctorHeadpic":"","clickAssist":0,"commentNum":0}
 * - clubcomments: {"id":1401,"clubId":"1301","evaluationContent":"好","name":"王医生","headpic":"","commentType":1,
 *   "commentName":"","commentHeadpic":"","createDate":"1700000000000","userType":2,"doctorId":101}
 *   (commentType 2: a reply to commentName); clublikes: {"clubId":"1301","doctorId":101}
 * - evaluations {"doctorId":101,...} and orders {"doctorId":101,"isRead":0,...}: only counted here.
 * - educations: {"doctorId":103,"school":"医科大学","entrytime":1262304000000} (only counted here).
 * - Written only: calls (call-back requests {"id","doctorId","type","doctorphone","clientphone","creationtime"}),
 *   sms (reminders sent to patients {"doctorId","phone","content","time"}).
 */
package com.zenmevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class DoctorOps {
    private static final int NOT_FOUND = 10, NOT_ALLOWED = 11, DONE_BEFORE = 12, WRONG = 13, TOPIC_DELETED = 5015;
    private static long lastTime;

    static void register(final YpServer s) {
        // home: news, banners, busy switch, version
        s.on("doctorperson", "newsAndDailyPaper", c -> {
            long before = c.getLong("updateTime", 0);
            List<JsonObject> news = sorted(s.table("news"), "creationtime", true);
            news.removeIf(r -> before > 0 && n(r, "creationtime", 0) >= before);
            news = news.subList(0, Math.min(10, news.size()));
            long next = news.isEmpty() ? before : n(news.get(news.size() - 1), "creationtime", 0);
            return YpServer.obj("newsAndDailyPaper", YpServer.arr(news), "updateTime", next);
        });
        s.on("doctorperson", "doctorActivity", c -> YpServer.obj("doctorActivity", YpServer.arr(all(s, "banners"))));
        s.on("doctorperson", "switchbusy", c -> {
            String busy = c.need("busystatus");
            if (!busy.equals("0") && !busy.equals("1")) {
                throw new YpServer.Fail(WRONG, "状态错误");
            }
            c.user().addProperty("busystatus", busy);
            return null;
        });
        s.on("doctorperson", "getversion", c -> {
            List<JsonObject> v = sorted(s.table("versions"), "versioncode", true);
            if (v.isEmpty()) {
                throw new YpServer.Fail(NOT_FOUND, "暂无版本信息");
            }
            return YpServer.obj("verison", YpServer.pub(v.get(0)));
        });
        // lectures and the posture device records of a patient
        s.on("doctorperson", "owneLectureList", c -> {
            List<JsonObject> l = mine(c, "lectures");
            l.removeIf(r -> n(r, "release_status", 0) != c.getLong("releaseStatus", 0));
            return paged(c, sorted(l, "createDate", true), "lectures");
        });
        s.on("doctorperson", "delLecture", c -> {
            remove(s, "lectures", own(c, "lectures", "id", c.need("id"), "讲座"));
            return null;
        });
        s.on("clientmonitoringdata", "getClientMonitoringdata", c -> {
            patient(c, c.need("clientId"));
            return paged(c, sorted(rows(s, "monitoringdata", "clientId", c.need("clientId")), "createDate", true), "monitoringdata");
        });
        // main screen: patients, groups, conversations, doctor friends, schedules, clinic time, counts
        s.on("doctorclient", "patientList", c -> changes(mine(c, "patients"), c.getLong("updateTime", 0), "patientList", "updateTime"));
        s.on("doctorclient", "allgroupinfo", c -> {
            JsonArray groups = new JsonArray();
            // group 0 ("my patients", the app names it): every patient not in a group of the doctor
            long ungrouped = mine(c, "patients").stream().filter(p -> mine(c, "patientgroups").stream()
                    .noneMatch(g -> s(g, "groupid").equals(s(p, "groupId")))).count();
            groups.add(YpServer.obj("groupid", 0, "groupname", "我的患者", "count", ungrouped));
            for (JsonObject g : mine(c, "patientgroups")) {
                long count = mine(c, "patients").stream().filter(p -> s(p, "groupId").equals(s(g, "groupid"))).count();
                groups.add(YpServer.obj("groupid", g.get("groupid"), "groupname", g.get("groupname"), "count", count));
            }
            return YpServer.obj("allgroupinfo", groups);
        });
        s.on("doctorclient", "patientChatList", c -> {
            JsonObject r = changes(mine(c, "patientchats"), c.getLong("updateTime", 0), "patientChatList", "updateTime");
            List<JsonObject> pd = sorted(mine(c, "pdsessions"), "lastTime", true);
            int unread = 0;
            for (JsonObject p : pd) {
                unread += n(p, "unreadMessages", 0);
            }
            r.addProperty("isPrivateDoctorFile", pd.isEmpty() ? 0 : 1);
            r.addProperty("privateDoctorFileMsgNum", unread);
            r.addProperty("lastSessionContent", pd.isEmpty() ? "" : s(pd.get(0), "lastContent"));
            r.addProperty("lastSessionTime", pd.isEmpty() ? 0 : n(pd.get(0), "lastTime", 0));
            return r;
        });
        s.on("doctorclient", "deletePatientChatList", c -> {
            remove(s, "patientchats", own(c, "patientchats", "patientID", c.need("patientID"), "会话"));
            return null;
        });
        s.on("prvdocchat", "getSessionListYipeng", c -> {
            List<JsonObject> l = mine(c, "pdsessions");
            l.removeIf(r -> c.get("sessionType") != null && n(r, "sessionType", 0) != c.getLong("sessionType", 0));
            return YpServer.obj("data", changes(l, c.getLong("updateTime", 0), "sessionList", "updateTime").toString());
        });
        s.on("doctorfriend", "friendlist", c -> {
            long since = c.getLong("lastupdatetime", 0);
            JsonArray friends = new JsonArray(), deleted = new JsonArray();
            long next = since;
            for (JsonObject r : mine(c, "doctorfriends")) {
                long t = n(r, "updateTime", 0);
                next = Math.max(next, t);
                if (since > 0 && t <= since) {
                    continue;
                }
                if (r.has("deleted") && r.get("deleted").getAsBoolean()) {
                    deleted.add(YpServer.obj("type", n(r, "type", 1), "friendid", n(r, "friendid", 0)));
                    continue;
                }
                JsonObject f = new JsonObject(), d = s.find("doctors", "id", s(r, "friendid"));
                if (d != null && n(r, "type", 1) == 1) {
                    for (String k : new String[] {"name", "headpic", "phone", "hospital", "jobtitle", "introduction", "yipenghao"}) {
                        f.addProperty(k, s(d, k));
                    }
                    f.addProperty("department", s(d, "deparment"));
                }
                copy(r, f, "doctorId", "updateTime", "deleted");
                friends.add(f);
            }
            return YpServer.obj("friendlist", friends, "deletelist", deleted, "lastupdatetime", next);
        });
        s.on("doctorschedule", "schedulelist", c -> {
            List<JsonObject> l = rows(s, "schedules", "doctorid", myId(c));
            l.removeIf(r -> n(r, "scheduleid", 0) <= c.getLong("fromid", 0));
            return YpServer.obj("schedulelist", YpServer.arr(l));
        });
        s.on("doctortool", "clinictime", c -> {
            List<JsonObject> l = mine(c, "clinictimes");
            JsonObject t = l.isEmpty() ? closedWeek() : l.get(0).deepCopy();
            t.remove("doctorId");
            return YpServer.obj("scheduledetail", t);
        });
        s.on("doctorclient", "getclientnum", c -> {
            long clients = mine(c, "patients").stream().filter(p -> n(p, "isAudit", 1) == 1).count();
            long orders = mine(c, "orders").stream().filter(o -> n(o, "isRead", 0) == 0).count();
            return YpServer.obj("clientnum", clients, "evaluationnum", mine(c, "evaluations").size(), "ordernum", orders);
        });
        s.on("doctorplus", "getPlusStatus", c -> YpServer.obj("flag", n(c.user(), "plossign", 0) == 1));
        // patients asking to join, reminders, call-back calls
        s.on("doctorperson", "auditbr", c -> {
            JsonObject p = patient(c, c.need("clientid"));
            p.addProperty("isAudit", "1".equals(c.need("audit")) ? 1 : 2);
            p.addProperty("updateTime", now());
            return null;
        });
        s.on("doctorclient", "notifyvisitagain", c -> {
            JsonObject me = c.user();
            s.table("sms").add(YpServer.obj("doctorId", myId(c), "phone", c.need("phone"), "time", now(),
                    "content", s(me, "name") + "医生提醒您按时复诊"));
            return null;
        });
        s.on("doctorclient", "freecall", c -> {
            long id = newId(s, "calls", "id");
            s.table("calls").add(YpServer.obj("id", id, "doctorId", myId(c), "type", c.need("type"),
                    "doctorphone", c.need("doctorphone"), "clientphone", c.need("clientphone"), "creationtime", now()));
            return YpServer.obj("id", id);
        });
        // clinic service prices
        s.on("doctorschedule", "editmyservicenew", c -> {
            if ("1".equals(c.get("phoneconsult")) && empty(c.get("phonecost"))) {
                throw new YpServer.Fail(WRONG, "请选择电话咨询价格");
            }
            if ("1".equals(c.get("privatedoctor")) && empty(c.get("monthlycost")) && empty(c.get("weeklycost"))) {
                throw new YpServer.Fail(WRONG, "私人医生开启后必须设置一项价格");
            }
            JsonObject me = c.user();
            for (String k : new String[] {"phoneconsult", "txtconsult", "isfree", "privatedoctor"}) {
                me.addProperty(k.equals("privatedoctor") ? "privatedoctors" : k, c.getLong(k, 0));
            }
            for (String k : new String[] {"phonecost", "monthlycost", "weeklycost", "onetimecost"}) {
                me.addProperty(k, c.get(k) == null ? "" : c.get(k));
            }
            return null;
        });
        // answer phones
        s.on("doctorperson", "answerphonelist", c -> YpServer.obj("answerphonelist", YpServer.arr(mine(c, "answerphones"))));
        s.on("doctorperson", "addanswerphone", c -> {
            long id = newId(s, "answerphones", "id");
            s.table("answerphones").add(YpServer.obj("id", id, "doctorId", myId(c), "phonenum", c.need("phonenum")));
            return YpServer.obj("id", id);
        });
        s.on("doctorperson", "editanswerphone", c -> {
            own(c, "answerphones", "id", c.need("id"), "号码").addProperty("phonenum", c.need("phonenum"));
            return null;
        });
        s.on("doctorperson", "deleteanswerphone", c -> {
            remove(s, "answerphones", own(c, "answerphones", "id", c.need("id"), "号码"));
            return null;
        });
        // quick replies
        s.on("doctorclient", "fastreplaylist", c -> {
            List<JsonObject> l = mine(c, "fastreplys");
            l.removeIf(r -> n(r, "id", 0) <= c.getLong("fromid", 0));
            return YpServer.obj("fastreplys", YpServer.arr(sorted(l, "id", false)));
        });
        s.on("doctorclient", "addfastreplay", c -> {
            long id = newId(s, "fastreplys", "id");
            s.table("fastreplys").add(YpServer.obj("id", id, "doctorId", myId(c), "content", c.need("content")));
            return YpServer.obj("id", id);
        });
        s.on("doctorclient", "editfastreplay", c -> {
            own(c, "fastreplys", "id", c.need("fastreplayid"), "快捷回复").addProperty("content", c.need("content"));
            return null;
        });
        s.on("doctorclient", "deletefastreplay", c -> {
            remove(s, "fastreplys", own(c, "fastreplys", "id", c.need("fastreplayid"), "快捷回复"));
            return null;
        });
        // follow-up: a template's items, and the visits made from them (schedules)
        s.on("doctortool", "templatedetail", c -> {
            JsonObject t = s.find("templates", "id", c.need("templateid"));
            if (t == null || !(s(t, "doctorId").equals(String.valueOf(myId(c))) || n(t, "doctorId", 0) == 0)) {
                throw new YpServer.Fail(NOT_FOUND, "模板不存在");
            }
            return YpServer.obj("vtis", t.has("vtis") ? t.get("vtis") : new JsonArray());
        });
        s.on("doctorclient", "newvisitschedule", c -> {
            patient(c, c.need("clientid"));
            for (JsonElement e : JsonParser.parseString(c.need("items")).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                s.table("schedules").add(YpServer.obj("scheduleid", newId(s, "schedules", "scheduleid"), "doctorid", myId(c), "title", s(item, "title"),
                        "day", day(s(item, "day")), "time", "", "remark", "", "clientid", c.getLong("clientid", 0),
                        "clientname", c.get("clientname"), "scheduletype", 2, "redmineme", c.getLong("redmineme", 0),
                        "redmineclient", c.getLong("redmineclient", 0), "redminetimetype", c.getLong("redminetype", 0),
                        "creationtime", now()));
            }
            return null;
        });
        // authentication, Yipeng number, colleague and classmate counts
        s.on("doctorperson", "uploadidentifyphoto", c -> {
            if (!c.files.containsKey("file_identifyphoto")) {
                throw new YpServer.Fail(WRONG, "请上传工作证照片");
            }
            String photo = c.get("file_identifyphoto");
            JsonObject me = c.user();
            me.addProperty("authstatus", "1");
            me.addProperty("authphoto", photo);
            me.addProperty("identifyphoto", photo);
            return YpServer.obj("identifyphoto", photo);
        });
        s.on("doctorperson", "chooseyipenghao", c -> {
            String number = c.need("yipenghao");
            JsonObject other = s.find("doctors", "yipenghao", number);
            if (other != null && other != c.user()) {
                throw new YpServer.Fail(DONE_BEFORE, "该医朋号已被抢注");
            }
            c.user().addProperty("yipenghao", number);
            c.user().addProperty("cybersquat", "1");
            return null;
        });
        s.on("doctorperson", "abandonchoose", c -> {
            c.user().addProperty("cybersquat", "2");
            return null;
        });
        s.on("doctorperson", "searchcolleaguecount", c -> {
            String hospital = c.get("hospital") != null ? c.get("hospital") : s(c.user(), "hospital");
            return YpServer.obj("colleaguenum", rows(s, "doctors", "hospital", hospital).stream().filter(d -> d != c.user()).count());
        });
        s.on("doctorperson", "searchclassmatecount", c -> {
            int year = year(c.getLong("entrytime", 0));
            List<String> all = new ArrayList<>(), sameYear = new ArrayList<>();
            for (JsonObject e : rows(s, "educations", "school", c.need("school"))) {
                String who = s(e, "doctorId");
                if (!who.equals(String.valueOf(myId(c))) && !all.contains(who)) {
                    all.add(who);
                }
                if (!who.equals(String.valueOf(myId(c))) && year(n(e, "entrytime", 0)) == year && !sameYear.contains(who)) {
                    sameYear.add(who);
                }
            }
            return YpServer.obj("studentnum", all.size(), "withthenum", sameYear.size());
        });
        registerClub(s);
    }

    /** The health club: topics, comments and replies, likes. */
    private static void registerClub(final YpServer s) {
        s.on("specialistdoctor", "clubList", c -> {
            List<JsonObject> l = sorted(s.table("clubtopics"), "clubId", true);
            l.removeIf(r -> c.getLong("page", 1) > 1 && n(r, "clubId", 0) >= c.getLong("clubId", 0));
            return YpServer.obj("clubList", YpServer.arr(l.subList(0, Math.min(10, l.size()))));
        });
        s.on("specialistdoctor", "clubContentDetail", c -> YpServer.pub(topic(c)));
        s.on("specialistdoctor", "createHealthClub", c -> {
            String title = c.need("title");
            String images = upload(c, "file_images"), voice = upload(c, "file_voice");
            if (empty(c.get("content")) && images.isEmpty() && voice.isEmpty()) {
                throw new YpServer.Fail(WRONG, "内容、图片、语音、至少上传一个");
            }
            JsonObject me = c.user();
            s.table("clubtopics").add(YpServer.obj("clubId", String.valueOf(newId(s, "clubtopics", "clubId")), "title", title,
                    "content", c.get("content") == null ? "" : c.get("content"), "images", images, "voicPath", voice,
                    "voiceLength", voice.isEmpty() ? "0" : c.get("voiceLength"), "date", String.valueOf(now()),
                    "doctorId", String.valueOf(myId(c)), "doctorName", s(me, "name"), "doctorHeadpic", s(me, "headpic"),
                    "clickAssist", 0, "commentNum", 0));
            return null;
        });
        s.on("specialistdoctor", "bloggerDeletClub", c -> {
            JsonObject t = topic(c);
            if (!s(t, "doctorId").equals(String.valueOf(myId(c)))) {
                throw new YpServer.Fail(NOT_ALLOWED, "只能删除自己的话题");
            }
            remove(s, "clubtopics", t);
            s.table("clubcomments").removeIf(r -> s(r, "clubId").equals(s(t, "clubId")));
            s.table("clublikes").removeIf(r -> s(r, "clubId").equals(s(t, "clubId")));
            return null;
        });
        s.on("specialistdoctor", "clubClickAssist", c -> {
            JsonObject t = topic(c);
            for (JsonObject like : rows(s, "clublikes", "clubId", s(t, "clubId"))) {
                if (s(like, "doctorId").equals(String.valueOf(myId(c)))) {
                    throw new YpServer.Fail(DONE_BEFORE, "您已经赞过了");
                }
            }
            s.table("clublikes").add(YpServer.obj("clubId", s(t, "clubId"), "doctorId", myId(c)));
            t.addProperty("clickAssist", n(t, "clickAssist", 0) + 1);
            return null;
        });
        s.on("specialistdoctor", "clubComment", c -> comment(c, null));
        s.on("specialistdoctor", "clubReply", c -> {
            JsonObject to = s.find("clubcomments", "id", c.need("commentId"));
            if (to == null) {
                throw new YpServer.Fail(NOT_FOUND, "评论不存在");
            }
            return comment(c, to);
        });
        s.on("specialistdoctor", "clubCommentList", c -> {
            JsonObject t = topic(c);
            List<JsonObject> l = sorted(rows(s, "clubcomments", "clubId", s(t, "clubId")), "id", true);
            l.removeIf(r -> c.getLong("page", 1) > 1 && n(r, "id", 0) >= c.getLong("commentId", 0));
            return YpServer.obj("commentList", YpServer.arr(l.subList(0, Math.min(10, l.size()))));
        });
        s.on("specialistdoctor", "doctorDeletComment", c -> {
            JsonObject m = s.find("clubcomments", "id", c.need("commentId"));
            JsonObject t = m == null ? null : s.find("clubtopics", "clubId", s(m, "clubId"));
            if (m == null) {
                throw new YpServer.Fail(NOT_FOUND, "评论不存在");
            }
            String me = String.valueOf(myId(c));
            if (!s(m, "doctorId").equals(me) && (t == null || !s(t, "doctorId").equals(me))) {
                throw new YpServer.Fail(NOT_ALLOWED, "您无法删除该评论");
            }
            remove(s, "clubcomments", m);
            if (t != null) {
                t.addProperty("commentNum", Math.max(0, n(t, "commentNum", 0) - 1));
            }
            return null;
        });
    }

    /** A comment on the call's topic, or (to != null) a reply to that comment. */
    private static JsonObject comment(YpServer.Call c, JsonObject to) {
        JsonObject t = topic(c), me = c.user();
        c.server.table("clubcomments").add(YpServer.obj("id", newId(c.server, "clubcomments", "id"), "clubId", s(t, "clubId"),
                "evaluationContent", c.need("comment"), "name", s(me, "name"), "headpic", s(me, "headpic"),
                "commentType", to == null ? 1 : 2, "commentName", to == null ? "" : s(to, "name"),
                "commentHeadpic", to == null ? "" : s(to, "headpic"), "createDate", String.valueOf(now()),
                "userType", 2, "doctorId", myId(c), "voicePath", "", "images", ""));
        t.addProperty("commentNum", n(t, "commentNum", 0) + 1);
        return null;
    }

    /** The topic the call names (clubId); a deleted or unknown one is error 5015, which the app shows as deleted. */
    private static JsonObject topic(YpServer.Call c) {
        JsonObject t = c.server.find("clubtopics", "clubId", c.need("clubId"));
        if (t == null) {
            throw new YpServer.Fail(TOPIC_DELETED, "该话题已被删除");
        }
        return t;
    }

    /** The signed-in doctor's patient with this id (table patients), or an error. */
    private static JsonObject patient(YpServer.Call c, String patientId) {
        return own(c, "patients", "patientID", patientId, "患者");
    }

    private static int myId(YpServer.Call c) {
        return c.user().get("id").getAsInt();
    }

    /** The signed-in doctor's rows of a table (field doctorId). */
    private static List<JsonObject> mine(YpServer.Call c, String table) {
        return rows(c.server, table, "doctorId", myId(c));
    }

    /** The signed-in doctor's row whose field has the value, or an error naming what is missing. */
    private static JsonObject own(YpServer.Call c, String table, String field, String value, String what) {
        for (JsonObject r : mine(c, table)) {
            if (s(r, field).equals(value)) {
                return r;
            }
        }
        throw new YpServer.Fail(NOT_FOUND, what + "不存在");
    }

    /** A copy of the rows whose field equals the value (compared as text), in table order. */
    private static List<JsonObject> rows(YpServer s, String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (s.table(table)) {
            for (JsonObject r : s.table(table)) {
                if (s(r, field).equals(String.valueOf(value))) {
                    out.add(r);
                }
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

    /** One page ("page" from 1, "count" a page) of the rows under the given name, and hasMore. */
    private static JsonObject paged(YpServer.Call c, List<JsonObject> rows, String name) {
        int count = (int) Math.max(1, c.getLong("count", 10));
        int from = (int) Math.max(0, (c.getLong("page", 1) - 1) * count);
        List<JsonObject> page = from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + count));
        return YpServer.obj(name, YpServer.arr(page), "hasMore", rows.size() > from + count);
    }

    /** The rows changed after the client's time (every row for 0) under listName, and the newest change time. */
    private static JsonObject changes(List<JsonObject> rows, long since, String listName, String timeName) {
        JsonArray list = new JsonArray();
        long next = since;
        for (JsonObject r : rows) {
            long t = n(r, "updateTime", 0);
            next = Math.max(next, t);
            if (since <= 0 || t > since) {
                JsonObject o = YpServer.pub(r);
                o.remove("doctorId");
                o.remove("updateTime");
                list.add(o);
            }
        }
        return YpServer.obj(listName, list, timeName, next);
    }

    /** A week with no clinic hours: 14 half days, 7 evenings. */
    private static JsonObject closedWeek() {
        JsonArray ctext = new JsonArray(), ctext7 = new JsonArray();
        StringBuilder ct = new StringBuilder(), ctnight = new StringBuilder();
        for (int i = 0; i < 14; i++) {
            ct.append(i == 0 ? "0" : ",0");
            ctext.add(YpServer.obj("patienttype", "", "hospital", "", "pay", ""));
            if (i < 7) {
                ctnight.append(i == 0 ? "0" : ",0");
                ctext7.add(YpServer.obj("patienttype", "", "hospital", "", "pay", ""));
            }
        }
        return YpServer.obj("ct", ct.toString(), "ctnight", ctnight.toString(), "ctext", ctext, "ctext7", ctext7);
    }

    /** The stored path of an uploaded file part, or "" when the app sent no file under that key. */
    private static String upload(YpServer.Call c, String key) {
        return c.files.containsKey(key) ? c.get(key) : "";
    }

    private static void copy(JsonObject from, JsonObject to, String... skip) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!java.util.Arrays.asList(skip).contains(e.getKey())) {
                to.add(e.getKey(), e.getValue());
            }
        }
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

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static long day(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(yyyyMMdd).getTime();
        } catch (ParseException e) {
            throw new YpServer.Fail(WRONG, "日期格式错误 " + yyyyMMdd);
        }
    }

    private static int year(long ms) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(ms);
        return cal.get(Calendar.YEAR);
    }

    /** A new id for the table: above every id it holds, so newer rows sort after older ones (lists and "fromid" cursors rely on it). */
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
}
