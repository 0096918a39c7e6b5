/*
 * Part of the backend stand-in (see YpServer): the operations of the doctor's own profile, money, lectures and colleagues.
 *
 * The signed-in doctor is the "doctors" row of call.user(); "me" below is its id. Helpers are ToolOps'. Already elsewhere:
 * the text field edits (editname, editinterest, ...), joblist/educationlist, editpasswd, incomedetail, getinvitedoctor
 * (BaseOps); owneLectureList, delLecture, friendlist, searchcolleaguecount/searchclassmatecount, chooseyipenghao,
 * getversion (DoctorOps); doctorfriend/emptymessage, doctorqun memberlist/emptymessage and the chats (PatientOps).
 * Tables reused (same names and fields as their owners document):
 * - doctors: written here gender (1 male, 2 female), birthday (ms as text), headpic, bankName, bankCardNumber,
 *   bankAddress, payeeName, alipayName, alipayCardNumber (as LoginDoctorDB names them). Read: password, bigdepname.
 * - works, educations (BaseOps): added, edited and deleted here; only one work may be the current job (iscurrentjob 1).
 * - incomes, withdrawals (BaseOps): the balance is every income minus the withdrawals that did not fail
 *   ("提现失败"); a withdrawal is added as {"id":1901,"doctorId":101,"money":"50.00","date":"2024-07-03 10:00",
 *   "status":"提现中","ordernum":"TX1901","accountType":"2","accountName":"王医生","accountNumber":"6222...",
 *   "bankName":"中国银行"}.
 * - lectures (DoctorOps): {"id":1101,"doctorId":101,"title":"高血压讲座","file_path":"/upload/1.mp3",
 *   "createDate":1700000000000,"release_status":1} (file_path keeps an extension: the app cuts it off).
 * - patients (DoctorOps): isBlackList is cleared here; a referred patient accepted here is copied into the doctor's.
 * - doctorfriends (DoctorOps): type 1 rows are friends: isaudit 1 friends, isaudit 0 a request the row's doctor has
 *   received from friendid (the asker has no row until it is accepted); "deleted":true rows reach the app in
 *   deletelist. Type 2 rows are the groups a doctor is in (friendid = qunid), as PatientOps.
 * - quns {"qunid":2001,"name":"心内会诊群","ownerid":101}, qunmembers {"qunid":2001,"memberid":103,"updateTime":1}
 *   ("deleted":true: left), doctormessages (read: a referral {"doctorid":103,"friendid":101,"msgtype":"referral",
 *   "clientid":501,"clientname":"张三","clientheadpic":"","remark":""} is what auditreferral accepts) (PatientOps).
 * - sms (DoctorOps): the patients told of a new blog when the doctor asks to ({"doctorId","phone","content","time"}).
 * Tables of this class:
 * - banks: the banks a card may be opened at. {"showorder":1,"bankname":"中国银行"}
 * - gifts: {"id":1801,"doctorId":101,"gifttype":"锦旗","date":"2024-07-01","status":"已收到"}
 * - blogs (written only): {"id":2201,"doctorId":101,"content":"今日门诊","images":"/upload/1,/upload/2",
 *   "redmineclient":1,"creationtime":1719800000000}
 */
package com.zenmevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.zenmevo.stub.server.ToolOps.*;

class MeOps {
    private static final int WRONG_PASSWORD = 4;
    private static final String FAILED = "提现失败";

    static void register(final YpServer s) {
        registerProfile(s);
        registerMoney(s);
        registerColleagues(s);
        registerGroups(s);
    }

    /** Own profile, jobs, schooling, lectures, blog, black list. */
    private static void registerProfile(final YpServer s) {
        s.on("doctorperson", "editgender", c -> {
            String gender = c.need("gender");
            if (!gender.equals("1") && !gender.equals("2")) {
                throw new YpServer.Fail(WRONG, "性别错误");
            }
            c.user().addProperty("gender", Integer.parseInt(gender));
            return null;
        });
        s.on("doctorperson", "editbirthday", c -> {
            long t = c.getLong("birthdaytime", -1);
            if (c.get("birthdaytime") == null || t > System.currentTimeMillis()) {
                throw new YpServer.Fail(WRONG, "请选择正确的生日");
            }
            c.user().addProperty("birthday", String.valueOf(t));
            return null;
        });
        s.on("doctorperson", "headpic", c -> {
            if (!c.files.containsKey("file_headpic")) {
                throw new YpServer.Fail(WRONG, "请上传头像");
            }
            c.user().addProperty("headpic", c.get("file_headpic"));
            return YpServer.obj("headpic", c.get("file_headpic"));
        });
        // jobs (works) and schooling (educations); the lists are BaseOps'
        s.on("doctorperson", "addjob", c -> {
            JsonObject w = YpServer.obj("id", newId(s, "works", "id"), "doctorId", myId(c));
            fillJob(c, w);
            s.table("works").add(w);
            return YpServer.obj("id", w.get("id"));
        });
        s.on("doctorperson", "editjob", c -> {
            fillJob(c, own(c, "works", "id", c.need("id"), "工作经历"));
            return null;
        });
        s.on("doctorperson", "deletejob", c -> {
            remove(s, "works", own(c, "works", "id", c.need("id"), "工作经历"));
            return null;
        });
        s.on("doctorperson", "addeducation", c -> {
            JsonObject e = YpServer.obj("id", newId(s, "educations", "id"), "doctorId", myId(c), "creationtime", now());
            fillEducation(c, e);
            s.table("educations").add(e);
            return YpServer.obj("id", e.get("id"));
        });
        s.on("doctorperson", "editeducation", c -> {
            fillEducation(c, own(c, "educations", "id", c.need("id"), "教育经历"));
            return null;
        });
        s.on("doctorperson", "deleteeducation", c -> {
            remove(s, "educations", own(c, "educations", "id", c.need("id"), "教育经历"));
            return null;
        });
        // lectures (list and delete are DoctorOps')
        s.on("doctorperson", "doctorLectureAdd", c -> {
            String title = c.need("title");
            if (!c.files.containsKey("file_content")) {
                throw new YpServer.Fail(WRONG, "请上传讲座录音");
            }
            String path = c.get("file_content") + ".mp3";
            // the recording is served at the address handed out for it, and beside it as .amr, the name the app plays
            s.files.put(path, s.files.get(c.get("file_content")));
            s.files.put(c.get("file_content") + ".amr", s.files.get(c.get("file_content")));
            s.table("lectures").add(YpServer.obj("id", newId(s, "lectures", "id"), "doctorId", myId(c), "title", title, "file_path", path,
                    "createDate", now(), "release_status", c.getLong("releaseStatus", 0) == 1 ? 1 : 0));
            return YpServer.obj("url", path);
        });
        s.on("doctorperson", "releaseLecture", c -> {
            JsonObject l = own(c, "lectures", "id", c.need("id"), "讲座");
            long status = c.getLong("releaseStatus", n(l, "release_status", 0));
            if (status != 0 && status != 1) {
                throw new YpServer.Fail(WRONG, "发布状态错误");
            }
            if (c.get("title") != null) {
                l.addProperty("title", c.need("title"));
            }
            l.addProperty("release_status", status);
            return null;
        });
        s.on("doctorperson", "newblog", c -> {
            String content = c.get("content") == null ? "" : c.get("content").trim();
            String images = c.files.containsKey("file_images") ? c.get("file_images") : "";
            if (content.isEmpty() && images.isEmpty()) {
                throw new YpServer.Fail(WRONG, "请输入日志内容");
            }
            boolean notify = "1".equals(c.get("redmineclient"));
            s.table("blogs").add(YpServer.obj("id", newId(s, "blogs", "id"), "doctorId", myId(c), "content", content, "images", images,
                    "redmineclient", notify ? 1 : 0, "creationtime", now()));
            if (notify) {
                for (JsonObject p : mine(c, "patients")) {
                    if (n(p, "isAudit", 1) == 1 && n(p, "isBlackList", 0) == 0 && !empty(s(p, "phone"))) {
                        s.table("sms").add(YpServer.obj("doctorId", myId(c), "phone", s(p, "phone"), "time", now(),
                                "content", s(c.user(), "name") + "医生发布了新日志"));
                    }
                }
            }
            return null;
        });
        // black list (adding is PatientOps' addblacklist)
        s.on("doctorclient", "blacklist", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : mine(c, "patients")) {
                if (n(p, "isBlackList", 0) == 1) {
                    list.add(YpServer.obj("clientid", n(p, "patientID", 0), "name", s(p, "patientName"), "headpic", s(p, "headpic")));
                }
            }
            return YpServer.obj("blacklist", list);
        });
        s.on("doctorclient", "removeblacklist", c -> {
            JsonObject p = own(c, "patients", "patientID", c.need("clientid"), "患者");
            if (n(p, "isBlackList", 0) != 1) {
                throw new YpServer.Fail(NOT_FOUND, "该患者不在黑名单中");
            }
            p.addProperty("isBlackList", 0);
            p.addProperty("updateTime", stamp(s, "patients"));
            return null;
        });
    }

    /** Balance and withdrawals, bank and Alipay accounts, gifts. */
    private static void registerMoney(final YpServer s) {
        s.on("doctorperson", "myincomenew", c -> {
            double total = 0, drawn = 0;
            for (JsonObject i : mine(c, "incomes")) {
                total += dbl(s(i, "payMoney"));
            }
            List<JsonObject> ws = mine(c, "withdrawals");
            ws.sort(Comparator.comparing((JsonObject w) -> s(w, "date")).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject w : ws) {
                drawn += "提现成功".equals(s(w, "status")) ? dbl(s(w, "money")) : 0;
                list.add(YpServer.obj("withdrawalAmount", s(w, "money"), "withdrawalDatetime", s(w, "date"),
                        "withdrawalStatus", s(w, "status"), "ordernum", s(w, "ordernum")));
            }
            return YpServer.obj("totalAmount", money(total), "balance", money(balance(c)), "withdrawalSuccess", money(drawn),
                    "withdrawalList", list);
        });
        s.on("doctorperson", "withdraw", c -> {
            JsonObject me = c.user();
            if (!c.need("password").equals(s(me, "password"))) {
                throw new YpServer.Fail(WRONG_PASSWORD, "密码错误");
            }
            double amount;
            try {
                amount = Double.parseDouble(c.need("WithdrawalAmount"));
            } catch (NumberFormatException e) {
                throw new YpServer.Fail(WRONG, "请输入正确的金额");
            }
            if (amount < 10) {
                throw new YpServer.Fail(WRONG, "提现金额至少为10元");
            }
            if (amount > balance(c) + 0.001) {
                throw new YpServer.Fail(WRONG, "提现金额不能大于可提现余额");
            }
            boolean alipay = "1".equals(c.get("accountType"));
            String number = c.need("accountNumber");
            if (!number.equals(s(me, alipay ? "alipayCardNumber" : "bankCardNumber"))) {
                throw new YpServer.Fail(WRONG, "请先绑定提现账户");
            }
            long id = newId(s, "withdrawals", "id");
            s.table("withdrawals").add(YpServer.obj("id", id, "doctorId", myId(c), "money", money(amount), "date", fmt(now(), "yyyy-MM-dd HH:mm"),
                    "status", "提现中", "ordernum", "TX" + id, "accountType", alipay ? "1" : "2", "accountName", c.need("accountName"),
                    "accountNumber", number, "bankName", alipay ? "" : s(me, "bankName")));
            return null;
        });
        s.on("doctorperson", "verifypassword", c -> YpServer.obj("isverify", c.need("password").equals(s(c.user(), "password")) ? 1 : 0));
        s.on("doctorperson", "updatebankinfo", c -> {
            String card = c.need("cardno");
            if (!card.matches("\\d{16,19}")) {
                throw new YpServer.Fail(WRONG, "请输入有效的银行卡号");
            }
            String bank = c.need("bankname");
            if (!s.table("banks").isEmpty() && first(all(s, "banks"), "bankname", bank) == null) {
                throw new YpServer.Fail(WRONG, "请选择开户行");
            }
            JsonObject me = c.user();
            me.addProperty("bankCardNumber", card);
            me.addProperty("payeeName", c.need("username"));
            me.addProperty("bankName", bank);
            me.addProperty("bankAddress", c.need("bankAddress"));
            return null;
        });
        s.on("doctorperson", "updatealipayinfo", c -> {
            String account = c.need("alipayCardNumber");
            if (!account.matches("1\\d{10}") && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new YpServer.Fail(WRONG, "请输入正确的支付宝账号");
            }
            c.user().addProperty("alipayCardNumber", account);
            c.user().addProperty("alipayName", c.need("alipayName"));
            return null;
        });
        s.on("doctorperson", "deletebank", c -> {
            for (String k : new String[] {"bankName", "bankCardNumber", "bankAddress", "payeeName"}) {
                c.user().addProperty(k, "");
            }
            return null;
        });
        s.on("doctorperson", "deletealipay", c -> {
            c.user().addProperty("alipayName", "");
            c.user().addProperty("alipayCardNumber", "");
            return null;
        });
        s.on("doctorperson", "banklist", c -> {
            List<JsonObject> l = all(s, "banks");
            l.sort(Comparator.comparingLong(b -> n(b, "showorder", 0)));
            JsonArray banks = new JsonArray();
            for (JsonObject b : l) {
                banks.add(pick(b, "showorder", "bankname"));
            }
            return YpServer.obj("banklist", banks);
        });
        s.on("doctorperson", "mygift", c -> {
            List<JsonObject> l = mine(c, "gifts");
            l.sort(Comparator.comparing((JsonObject g) -> s(g, "date")).reversed());
            JsonArray gifts = new JsonArray();
            for (JsonObject g : l) {
                gifts.add(pick(g, "gifttype", "date", "status"));
            }
            return YpServer.obj("giftList", gifts);
        });
    }

    /** Finding doctors, friends and their requests, referrals. */
    private static void registerColleagues(final YpServer s) {
        s.on("doctorfriend", "search", c -> {
            String key = c.need("name");
            return doctorList(c, d -> s(d, "name").contains(key) || s(d, "yipenghao").equals(key));
        });
        s.on("doctorfriend", "searchcolleague", c -> {
            Set<String> hospitals = new LinkedHashSet<>();
            hospitals.add(s(c.user(), "hospital"));
            for (JsonObject w : mine(c, "works")) {
                hospitals.add(s(w, "hospital"));
            }
            hospitals.remove("");
            return doctorList(c, d -> hospitals.contains(s(d, "hospital"))
                    || rows(s, "works", "doctorId", s(d, "id")).stream().anyMatch(w -> hospitals.contains(s(w, "hospital"))));
        });
        s.on("doctorfriend", "searchclassmate", c -> {
            List<JsonObject> myEdu = mine(c, "educations");
            return doctorList(c, d -> rows(s, "educations", "doctorId", s(d, "id")).stream().anyMatch(e -> myEdu.stream()
                    .anyMatch(m -> !empty(s(m, "school")) && s(m, "school").equals(s(e, "school"))
                            && cal(n(m, "entrytime", 0)).get(java.util.Calendar.YEAR) == cal(n(e, "entrytime", 0)).get(java.util.Calendar.YEAR))));
        });
        s.on("doctorfriend", "addressbook", c -> {
            Set<String> phones = new LinkedHashSet<>();
            for (String p : c.need("phones").split(",")) {
                phones.add(phone(p));
            }
            return doctorList(c, d -> phones.contains(phone(s(d, "phone"))));
        });
        s.on("doctorfriend", "getfriendinfo", c -> YpServer.obj("friendinfo", doctorView(c, doctor(c, c.need("friendid")))));
        s.on("doctorfriend", "addfriend", c -> {
            JsonObject d = doctor(c, c.need("friendid"));
            String friend = s(d, "id"), me = String.valueOf(myId(c));
            if (friend.equals(me)) {
                throw new YpServer.Fail(WRONG, "不能添加自己为好友");
            }
            JsonObject mineRow = friendRow(s, me, friend), theirs = friendRow(s, friend, me);
            if (mineRow != null && n(mineRow, "isaudit", 1) == 1) {
                throw new YpServer.Fail(DONE_BEFORE, "对方已是您的好友");
            }
            long t = stamp(s, "doctorfriends");
            if (mineRow != null) {
                // the other doctor asked first: adding back accepts
                befriend(s, me, friend, t);
                befriend(s, friend, me, t);
            } else {
                JsonObject r = theirs != null ? theirs : newFriendRow(s, friend, me);
                r.addProperty("isaudit", 0);
                r.addProperty("lastasktime", t);
                r.addProperty("lastasktip", s(c.user(), "name") + "请求添加您为好友");
                r.addProperty("updateTime", t);
            }
            return null;
        });
        s.on("doctorfriend", "auditrq", c -> {
            String friend = c.need("friendid"), me = String.valueOf(myId(c));
            JsonObject r = friendRow(s, me, friend);
            if (r == null || n(r, "isaudit", 1) != 0) {
                throw new YpServer.Fail(NOT_FOUND, "好友请求不存在");
            }
            long t = stamp(s, "doctorfriends");
            if ("1".equals(c.need("audit"))) {
                befriend(s, me, friend, t);
                befriend(s, friend, me, t);
            } else {
                r.addProperty("deleted", true);
                r.addProperty("updateTime", t);
            }
            return null;
        });
        s.on("doctorfriend", "deletefriend", c -> {
            String friend = c.need("friendid"), me = String.valueOf(myId(c));
            JsonObject r = friendRow(s, me, friend), theirs = friendRow(s, friend, me);
            if (r == null || n(r, "isaudit", 1) != 1) {
                throw new YpServer.Fail(NOT_FOUND, "好友不存在");
            }
            long t = stamp(s, "doctorfriends");
            for (JsonObject f : new JsonObject[] {r, theirs}) {
                if (f != null) {
                    f.addProperty("deleted", true);
                    f.addProperty("updateTime", t);
                }
            }
            return null;
        });
        s.on("doctorfriend", "auditreferral", c -> {
            String friend = c.need("friendid"), client = c.need("clientid");
            JsonObject referral = null;
            for (JsonObject m : rows(s, "doctormessages", "doctorid", friend)) {
                if (n(m, "friendid", 0) == myId(c) && "referral".equals(s(m, "msgtype")) && s(m, "clientid").equals(client)) {
                    referral = m;
                }
            }
            if (referral == null) {
                throw new YpServer.Fail(NOT_FOUND, "转诊记录不存在");
            }
            if (!"1".equals(c.need("audit"))) {
                return null;
            }
            JsonObject mineP = first(mine(c, "patients"), "patientID", client);
            if (mineP != null && n(mineP, "isAudit", 1) == 1) {
                throw new YpServer.Fail(DONE_BEFORE, "该患者已是您的患者");
            }
            if (mineP == null) {
                JsonObject src = first(rows(s, "patients", "doctorId", friend), "patientID", client);
                mineP = YpServer.obj("doctorId", myId(c), "patientID", Long.parseLong(client), "patientType", src == null ? 1 : n(src, "patientType", 1),
                        "platform", src == null ? 1 : n(src, "platform", 1), "orderType", 0,
                        "patientName", src == null ? s(referral, "clientname") : s(src, "patientName"), "phone", src == null ? "" : s(src, "phone"),
                        "headpic", src == null ? s(referral, "clientheadpic") : s(src, "headpic"), "gender", src == null ? 0 : n(src, "gender", 0),
                        "groupId", 0, "tag", "", "description", c.get("remark") == null ? s(referral, "remark") : c.get("remark"),
                        "isBlackList", 0);
                s.table("patients").add(mineP);
            }
            mineP.addProperty("isAudit", 1);
            mineP.addProperty("updateTime", stamp(s, "patients"));
            return null;
        });
    }

    /** Doctor groups (doctorqun): create, add and remove members, rename, leave, dismiss. */
    private static void registerGroups(final YpServer s) {
        s.on("doctorqun", "addqun", c -> {
            String name = c.need("name");
            List<String> members = memberIds(c, true);
            if (members.isEmpty()) {
                throw new YpServer.Fail(WRONG, "请选择群成员");
            }
            long qunid = newId(s, "quns", "qunid");
            s.table("quns").add(YpServer.obj("qunid", qunid, "name", name, "ownerid", myId(c)));
            members.add(0, String.valueOf(myId(c)));
            for (String m : members) {
                join(s, qunid, name, m);
            }
            return YpServer.obj("id", qunid);
        });
        s.on("doctorqun", "joinqun", c -> {
            JsonObject qun = qun(c, false);
            for (String m : memberIds(c, true)) {
                JsonObject row = member(s, s(qun, "qunid"), m);
                if (row == null || deleted(row)) {
                    join(s, n(qun, "qunid", 0), s(qun, "name"), m);
                }
            }
            return null;
        });
        s.on("doctorqun", "removefromqun", c -> {
            JsonObject qun = qun(c, true);
            for (String m : memberIds(c, false)) {
                if (m.equals(s(qun, "ownerid"))) {
                    throw new YpServer.Fail(NOT_ALLOWED, "不能移除群主");
                }
                JsonObject row = member(s, s(qun, "qunid"), m);
                if (row == null || deleted(row)) {
                    throw new YpServer.Fail(NOT_FOUND, "该医生不在群中");
                }
                leave(s, qun, m);
            }
            return null;
        });
        s.on("doctorqun", "modifyname", c -> {
            JsonObject qun = qun(c, true);
            String name = c.need("name");
            qun.addProperty("name", name);
            long t = stamp(s, "doctorfriends");
            for (JsonObject f : rows(s, "doctorfriends", "friendid", s(qun, "qunid"))) {
                if (n(f, "type", 1) == 2) {
                    f.addProperty("name", name);
                    f.addProperty("updateTime", t);
                }
            }
            return null;
        });
        s.on("doctorqun", "exitqun", c -> {
            JsonObject qun = qun(c, false);
            if (n(qun, "ownerid", 0) == myId(c)) {
                throw new YpServer.Fail(NOT_ALLOWED, "群主不能退出群，请解散该群");
            }
            leave(s, qun, String.valueOf(myId(c)));
            return null;
        });
        s.on("doctorqun", "dismissqun", c -> {
            JsonObject qun = qun(c, true);
            for (JsonObject m : rows(s, "qunmembers", "qunid", s(qun, "qunid"))) {
                if (!deleted(m)) {
                    leave(s, qun, s(m, "memberid"));
                }
            }
            remove(s, "quns", qun);
            return null;
        });
    }

    // ---- profile

    private static void fillJob(YpServer.Call c, JsonObject w) {
        long entry = c.getLong("entrytime", 0), leave = c.getLong("leavetime", 0);
        boolean current = "1".equals(c.need("iscurrentjob"));
        if (entry <= 0) {
            throw new YpServer.Fail(WRONG, "入职时间不能为空");
        }
        if (!current && leave <= entry) {
            throw new YpServer.Fail(WRONG, "离职日期不能早于入职日期");
        }
        if (current) {
            for (JsonObject other : mine(c, "works")) {
                if (other != w && n(other, "iscurrentjob", 0) == 1) {
                    throw new YpServer.Fail(DONE_BEFORE, "已设置了当前工作");
                }
            }
        }
        w.addProperty("hospital", c.need("hospital"));
        w.addProperty("department", c.need("department"));
        w.addProperty("jobtitle", c.need("jobtitle"));
        w.addProperty("entrytime", String.valueOf(entry));
        w.addProperty("leavetime", String.valueOf(current ? 0 : leave));
        w.addProperty("iscurrentjob", current ? 1 : 0);
    }

    private static void fillEducation(YpServer.Call c, JsonObject e) {
        long entry = c.getLong("entrytime", 0), graduate = c.getLong("graduatetime", 0);
        if (entry <= 0 || graduate <= 0) {
            throw new YpServer.Fail(WRONG, "入学和毕业时间不能为空");
        }
        if (dayStart(graduate) < dayStart(entry)) {
            throw new YpServer.Fail(WRONG, "毕业年份不能早于入学年份");
        }
        e.addProperty("school", c.need("school"));
        e.addProperty("profession", c.need("profession"));
        e.addProperty("entrytime", entry);
        e.addProperty("graduatetime", graduate);
    }

    // ---- money

    /** What the doctor may still withdraw: every income minus the withdrawals that did not fail. */
    private static double balance(YpServer.Call c) {
        double b = 0;
        for (JsonObject i : mine(c, "incomes")) {
            b += dbl(s(i, "payMoney"));
        }
        for (JsonObject w : mine(c, "withdrawals")) {
            b -= FAILED.equals(s(w, "status")) ? 0 : dbl(s(w, "money"));
        }
        return b;
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    // ---- colleagues

    private interface DoctorFilter {
        boolean accept(JsonObject doctor);
    }

    /** One page ("page" from 1, "count" a page, 50 by default) of the other doctors the filter accepts, as "doctorlist". */
    private static JsonObject doctorList(YpServer.Call c, DoctorFilter filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : all(c.server, "doctors")) {
            if (n(d, "id", 0) != myId(c) && filter.accept(d)) {
                found.add(d);
            }
        }
        int count = (int) Math.max(1, c.getLong("count", 50)), from = (int) Math.max(0, (c.getLong("page", 1) - 1) * count);
        JsonArray list = new JsonArray();
        for (JsonObject d : found.subList(Math.min(from, found.size()), Math.min(found.size(), from + count))) {
            list.add(doctorView(c, d));
        }
        return YpServer.obj("doctorlist", list);
    }

    /** A doctor as the app's OtherDoctorBean reads it; status 3 friends, 2 a friend request waits, 1 neither. */
    private static JsonObject doctorView(YpServer.Call c, JsonObject d) {
        String me = String.valueOf(myId(c)), other = s(d, "id");
        JsonObject mineRow = friendRow(c.server, me, other), theirs = friendRow(c.server, other, me);
        int status = mineRow != null && n(mineRow, "isaudit", 1) == 1 ? 3 : mineRow != null || (theirs != null && n(theirs, "isaudit", 1) == 0) ? 2 : 1;
        JsonObject v = YpServer.obj("id", other, "department", s(d, "deparment"), "bigdepname", bigDepartment(c.server, d), "status", status);
        for (String k : new String[] {"name", "phone", "headpic", "hospital", "introduction", "jobtitle", "yipenghao"}) {
            v.addProperty(k, s(d, k));
        }
        return v;
    }

    /** The doctor's first-level department: its own field, else the parent of its department in "departments". */
    private static String bigDepartment(YpServer s, JsonObject d) {
        if (!empty(s(d, "bigdepname"))) {
            return s(d, "bigdepname");
        }
        JsonObject dep = first(all(s, "departments"), "departmentName", s(d, "deparment"));
        JsonObject parent = dep == null || n(dep, "parentId", 0) == 0 ? null : first(all(s, "departments"), "departmentId", s(dep, "parentId"));
        return parent != null ? s(parent, "departmentName") : s(d, "deparment");
    }

    private static JsonObject doctor(YpServer.Call c, String id) {
        JsonObject d = c.server.find("doctors", "id", id);
        if (d == null) {
            throw new YpServer.Fail(NOT_FOUND, "医生不存在");
        }
        return d;
    }

    private static String phone(String p) {
        String digits = p.replaceAll("\\D", "");
        return digits.startsWith("86") && digits.length() == 13 ? digits.substring(2) : digits;
    }

    /** The owner's live (not deleted) doctor-friend row of the other doctor, or null. */
    private static JsonObject friendRow(YpServer s, String owner, String other) {
        for (JsonObject f : rows(s, "doctorfriends", "doctorId", owner)) {
            if (s(f, "friendid").equals(other) && n(f, "type", 1) == 1 && !deleted(f)) {
                return f;
            }
        }
        return null;
    }

    /** The owner's row of the other doctor, a deleted one brought back (rows are reused, so a sync never gets both), or a new one. */
    private static JsonObject newFriendRow(YpServer s, String owner, String other) {
        for (JsonObject f : rows(s, "doctorfriends", "doctorId", owner)) {
            if (s(f, "friendid").equals(other) && n(f, "type", 1) == 1) {
                f.remove("deleted");
                return f;
            }
        }
        JsonObject r = YpServer.obj("doctorId", Long.parseLong(owner), "friendid", Long.parseLong(other), "type", 1, "isaudit", 0, "msgnum", 0,
                "lastasktime", 0, "lastasktip", "", "updateTime", 0);
        s.table("doctorfriends").add(r);
        return r;
    }

    /** Makes the owner's row of the other doctor an accepted friend. */
    private static void befriend(YpServer s, String owner, String other, long t) {
        JsonObject r = friendRow(s, owner, other);
        r = r != null ? r : newFriendRow(s, owner, other);
        r.addProperty("isaudit", 1);
        r.addProperty("updateTime", t);
    }

    // ---- groups

    /** The group the call names (qunid) that the signed-in doctor is in (and owns, when asked), or an error. */
    private static JsonObject qun(YpServer.Call c, boolean owner) {
        JsonObject q = c.server.find("quns", "qunid", c.need("qunid"));
        JsonObject m = q == null ? null : member(c.server, s(q, "qunid"), String.valueOf(myId(c)));
        if (m == null || deleted(m)) {
            throw new YpServer.Fail(NOT_FOUND, "群不存在或您已不在群中");
        }
        if (owner && n(q, "ownerid", 0) != myId(c)) {
            throw new YpServer.Fail(NOT_ALLOWED, "只有群主可以这样做");
        }
        return q;
    }

    private static JsonObject member(YpServer s, String qunid, String memberId) {
        return first(rows(s, "qunmembers", "qunid", qunid), "memberid", memberId);
    }

    /** The doctor ids of "memberids" (comma-separated); to add, each must be a friend of the signed-in doctor. */
    private static List<String> memberIds(YpServer.Call c, boolean friendsOnly) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(c.need("memberids").split(","))) {
            String m = id.trim();
            if (m.isEmpty() || ids.contains(m) || m.equals(String.valueOf(myId(c)))) {
                continue;
            }
            doctor(c, m);
            JsonObject f = friendRow(c.server, String.valueOf(myId(c)), m);
            if (friendsOnly && (f == null || n(f, "isaudit", 1) != 1)) {
                throw new YpServer.Fail(NOT_ALLOWED, "只能邀请好友入群");
            }
            ids.add(m);
        }
        return ids;
    }

    /** Puts the doctor in the group: member row and the group row of the doctor's friend list. */
    private static void join(YpServer s, long qunid, String name, String memberId) {
        JsonObject m = member(s, String.valueOf(qunid), memberId);
        if (m == null) {
            m = YpServer.obj("qunid", qunid, "memberid", Long.parseLong(memberId));
            s.table("qunmembers").add(m);
        }
        m.remove("deleted");
        m.addProperty("updateTime", stamp(s, "qunmembers"));
        JsonObject f = null;
        for (JsonObject r : rows(s, "doctorfriends", "doctorId", memberId)) {
            if (n(r, "type", 1) == 2 && n(r, "friendid", 0) == qunid) {
                f = r;
            }
        }
        if (f == null) {
            f = YpServer.obj("doctorId", Long.parseLong(memberId), "friendid", qunid, "type", 2, "headpic", "", "msgnum", 0, "lastasktip", "");
            s.table("doctorfriends").add(f);
        }
        f.remove("deleted");
        long t = stamp(s, "doctorfriends");
        f.addProperty("name", name);
        f.addProperty("isaudit", 1);
        f.addProperty("lastasktime", t);
        f.addProperty("updateTime", t);
    }

    /** Takes the doctor out of the group: the member row and the group row of the doctor's friend list are marked deleted. */
    private static void leave(YpServer s, JsonObject qun, String memberId) {
        JsonObject m = member(s, s(qun, "qunid"), memberId);
        if (m != null) {
            m.addProperty("deleted", true);
            m.addProperty("updateTime", stamp(s, "qunmembers"));
        }
        for (JsonObject r : rows(s, "doctorfriends", "doctorId", memberId)) {
            if (n(r, "type", 1) == 2 && s(r, "friendid").equals(s(qun, "qunid"))) {
                r.addProperty("deleted", true);
                r.addProperty("updateTime", stamp(s, "doctorfriends"));
            }
        }
    }
}
