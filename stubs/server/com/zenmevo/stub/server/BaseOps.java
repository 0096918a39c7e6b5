/*
 * Part of the backend stand-in (see YpServer): the operations of the shared base screens (password and phone changes, profile fields, pick lists, income, invite).
 *
 * Settings (sign out, clear the cache, privacy) are local to the app; the version check is DoctorOps' getversion.
 * The lists of the pick screens (ListInfoActivity) need no sign-in: registration opens them before the profile is
 * complete, and nurses use the doctorperson ones too. The pick screens read the LAST row of a hospital list and of a
 * second-level department list as "other, type it in", so those two lists end with an "其他" row (id 0).
 * The image code of the change-phone screen (imgcode) is required but not checked: the image URL is no operation here.
 * Tables it reads (start data) and writes; field names are those of the beans the app parses:
 * - doctors / nurses: the accounts (AccountOps). Written here: password, phone, and the doctor's profile fields
 *   name, email, introduction, interest, description, hospital, deparment, jobtitle. Read: inviterId (the doctor who
 *   invited this one), authstatus (3: authenticated), headpic, hospital, deparment, bigdepname, jobtitle, ...
 * - provinces, cities, hospitals: as NurseOps. {"hospitalId":51,"hospitalName":"第一人民医院","areaId":11,"showorder":1}
 * - departments: the doctor departments, two levels. {"departmentId":1,"departmentName":"内科","parentId":0},
 *   {"departmentId":11,"departmentName":"心内科","parentId":1}
 * - specialties: {"id":1,"key":"心血管","specialtyname":"高血压","issubclass":0} (listed grouped by key, in table order)
 * - schools: {"id":1,"schoolname":"北京大学医学部","provinceId":1}
 * - doctorjobtitles: {"jobtitleId":1,"jobtitleName":"主任医师"}   (the nurse titles are NurseOps' nursejobtitles)
 * - works: a doctor's jobs. {"id":1601,"doctorId":101,"hospital":"第一人民医院","department":"心内科","jobtitle":"主治医师",
 *   "entrytime":"1262304000000","leavetime":"0","iscurrentjob":1}
 * - educations: a doctor's schooling (DoctorOps counts them). {"id":1701,"doctorId":101,"school":"北京大学医学部",
 *   "profession":"临床医学","entrytime":1104537600000,"graduatetime":1262304000000,"creationtime":1262304000000}
 * - incomes / withdrawals: as NurseOps, a doctor's rows carry doctorId instead of nurseId.
 *   {"id":851,"doctorId":101,"orderId":901,"ordernum":"DH2024070100001","costType":"电话咨询","payMoney":"50.00",
 *    "payTime":"2024-07-02 10:00","serviceDate":"2024-07-01 09:00"}
 *   {"id":951,"doctorId":101,"money":"30.00","date":"2024-07-03 10:00","status":"提现成功","ordernum":""}
 * - doctorfriends (DoctorOps): read for an invited doctor's status (3 friends, 2 asked, 1 neither).
 * - phonechecks: old phones proved by SMS code before a change. {"account":"doctors","accountId":101,"phone":"13800000001"}
 * The doctor's case books (doctorclient medicalrecord*) and the doctor's helper conversation (doctorclient
 * getnewestmessage/answer/deleteonemessage/emptymassage with clientid 7) are PatientOps' operations.
 */
package com.zenmevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class BaseOps {
    private static final int WRONG_PASSWORD = 4, TAKEN = 6, WRONG_CODE = 7, NOT_PROVED = 8, NOT_FOUND = 10;
    private static final Random RANDOM = new Random();

    static void register(final YpServer s) {
        // ---- password and bound phone (the nurse's editpasswd is NurseOps')
        s.on("doctorperson", "editpasswd", c -> {
            JsonObject me = c.user();
            if (!c.need("oldpasswd").equals(str(me, "password"))) {
                throw new YpServer.Fail(WRONG_PASSWORD, "原密码错误");
            }
            me.addProperty("password", c.need("newpasswd"));
            return null;
        });
        s.on("doctorperson", "getchangephonecode", BaseOps::changePhoneCode);
        s.on("nurseperson", "getchangephonecode", BaseOps::changePhoneCode);
        s.on("doctorperson", "verifychangephonecode", c -> {
            JsonObject me = c.user();
            String phone = c.need("phonenum");
            if (!phone.equals(str(me, "phone"))) {
                throw new YpServer.Fail(NOT_FOUND, "不是当前绑定的手机号");
            }
            useCode(c, phone);
            s.table("phonechecks").removeIf(r -> isCheckOf(s, r, me));
            s.table("phonechecks").add(YpServer.obj("account", table(s, me), "accountId", lng(me, "id"), "phone", phone));
            return null;
        });
        s.on("doctorperson", "changephone", BaseOps::changePhone);
        s.on("nurseperson", "changephone", BaseOps::changePhone);

        // ---- the doctor's profile fields (InfoEditActivity, ListInfoActivity; the nurse's are NurseOps')
        field(s, "editname", "name", "name");
        field(s, "editemail", "email", "email");
        field(s, "editintroduction", "intro", "introduction");
        field(s, "editinterest", "interest", "interest");
        field(s, "editdescription", "description", "description");
        field(s, "edithospital", "hospital", "hospital");
        field(s, "editdepartment", "department", "deparment");
        field(s, "editjobtitle", "jobtitle", "jobtitle");

        // ---- pick lists (provincelist and citylist are NurseOps')
        s.on("doctorperson", "hospitallist", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : rows(s, "hospitals")) {
                String city = c.get("cityid");
                if (city == null || city.isEmpty() || str(h, "areaId", "cityID").equals(city)) {
                    list.add(YpServer.obj("hospitalId", lng(h, "hospitalId", "hospID"), "hospitalName", str(h, "hospitalName", "hospName"),
                            "showorder", lng(h, "showorder")));
                }
            }
            list.add(YpServer.obj("hospitalId", 0, "hospitalName", "其他", "showorder", 0));
            return YpServer.obj("hospitals", list);
        });
        s.on("doctorperson", "bigdepartmentlist", c -> YpServer.obj("departments", departments(s, "0", false)));
        s.on("doctorperson", "smalldepartmentlist", c -> YpServer.obj("departments", departments(s, c.need("departmentid"), true)));
        s.on("doctorperson", "specialtylist", c -> {
            Map<String, JsonArray> groups = new LinkedHashMap<String, JsonArray>();
            for (JsonObject r : rows(s, "specialties")) {
                groups.computeIfAbsent(str(r, "key"), k -> new JsonArray())
                        .add(YpServer.obj("id", lng(r, "id"), "specialtyname", str(r, "specialtyname"), "issubclass", lng(r, "issubclass")));
            }
            JsonArray specialty = new JsonArray();
            for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
                specialty.add(YpServer.obj("key", g.getKey(), "list", g.getValue()));
            }
            return YpServer.obj("specialty", specialty);
        });
        s.on("doctorperson", "schoollist", c -> {
            JsonArray schools = new JsonArray();
            for (JsonObject r : rows(s, "schools")) {
                String province = c.get("provinceid");
                if (province == null || province.isEmpty() || str(r, "provinceId").equals(province)) {
                    schools.add(YpServer.obj("id", lng(r, "id"), "schoolname", str(r, "schoolname")));
                }
            }
            return YpServer.obj("schools", schools);
        });
        s.on("doctorperson", "jobtitlelist", c -> {
            JsonArray jobtitles = new JsonArray();
            for (JsonObject r : rows(s, "doctorjobtitles")) {
                jobtitles.add(YpServer.obj("jobtitleId", lng(r, "jobtitleId"), "jobtitleName", str(r, "jobtitleName")));
            }
            return YpServer.obj("jobtitles", jobtitles);
        });

        // ---- the doctor's jobs and schooling (ListActivity)
        s.on("doctorperson", "joblist", c -> YpServer.obj("joblist", view(mine(s, "works", c.user()))));
        s.on("doctorperson", "educationlist", c -> YpServer.obj("educationlist", view(mine(s, "educations", c.user()))));

        // ---- the doctor's income flow (IncomeListActivity; the nurse's incomedetail is NurseOps'): 10 a page, newest first
        s.on("doctorperson", "incomedetail", c -> {
            JsonObject me = c.user();
            List<JsonObject> flow = new ArrayList<JsonObject>();
            for (JsonObject i : mine(s, "incomes", me)) {
                flow.add(YpServer.obj("id", lng(i, "orderId", "id"), "orderNum", str(i, "ordernum"), "serviceTime", str(i, "serviceDate"),
                        "income", "+" + str(i, "payMoney"), "incomeType", str(i, "costType"), "payTime", str(i, "payTime")));
            }
            for (JsonObject w : mine(s, "withdrawals", me)) {
                flow.add(YpServer.obj("id", 0, "orderNum", str(w, "ordernum"), "serviceTime", "", "income", "-" + str(w, "money"),
                        "incomeType", "提现", "payTime", str(w, "date")));
            }
            flow.sort(Comparator.comparing((JsonObject r) -> str(r, "payTime")).reversed());
            int page = (int) Math.max(1, c.getLong("page", 1)), from = Math.min(flow.size(), (page - 1) * 10);
            JsonArray pays = new JsonArray();
            for (JsonObject p : flow.subList(from, Math.min(flow.size(), from + 10))) {
                pays.add(p);
            }
            return YpServer.obj("pays", pays);
        });

        // ---- the doctors the signed-in doctor invited (DoctorInviteActivity)
        s.on("doctorfriend", "getinvitedoctor", c -> {
            JsonObject me = c.user();
            JsonArray doctors = new JsonArray();
            int authed = 0;
            for (JsonObject d : rows(s, "doctors")) {
                if (d.has("inviterId") && lng(d, "inviterId") == lng(me, "id")) {
                    long auth = lng(d, "authstatus");
                    authed += auth == 3 ? 1 : 0;
                    doctors.add(YpServer.obj("id", lng(d, "id"), "name", str(d, "name"), "phone", str(d, "phone"), "headpic", str(d, "headpic"),
                            "hospital", str(d, "hospital"), "department", str(d, "deparment"), "bigdepname", str(d, "bigdepname"),
                            "introduction", str(d, "introduction"), "jobtitle", str(d, "jobtitle"), "yipenghao", str(d, "yipenghao"),
                            "status", friendStatus(s, me, d), "authstatus", auth));
                }
            }
            return YpServer.obj("doctors", doctors, "doctorcount", doctors.size(), "authTotalYes", authed,
                    "authTotalNo", doctors.size() - authed);
        });
    }

    // ---- phone change

    /** Sends a code to the phone: the account's own (first step) or a new one no account holds (second step). */
    private static JsonObject changePhoneCode(YpServer.Call c) {
        JsonObject me = c.user();
        String phone = c.need("phonenum");
        c.need("imgcode");
        if (!phone.equals(str(me, "phone")) && holder(c.server, phone) != null) {
            throw new YpServer.Fail(TAKEN, "该手机号已注册");
        }
        c.server.sentCodes.put(phone, String.format("%05d", RANDOM.nextInt(100000)));
        return null;
    }

    /** Binds the new phone once the old one was proved (verifychangephonecode) and the new one's code is right. */
    private static JsonObject changePhone(YpServer.Call c) {
        YpServer s = c.server;
        JsonObject me = c.user();
        String phone = c.need("phonenum");
        JsonObject check = null;
        for (JsonObject r : rows(s, "phonechecks")) {
            if (isCheckOf(s, r, me) && str(r, "phone").equals(str(me, "phone"))) {
                check = r;
            }
        }
        if (check == null) {
            throw new YpServer.Fail(NOT_PROVED, "请先验证原手机号");
        }
        if (phone.equals(str(me, "phone")) || holder(s, phone) != null) {
            throw new YpServer.Fail(TAKEN, "该手机号已注册");
        }
        useCode(c, phone);
        me.addProperty("phone", phone);
        s.table("phonechecks").removeIf(r -> isCheckOf(s, r, me));
        return null;
    }

    private static void useCode(YpServer.Call c, String phone) {
        String code = c.server.sentCodes.get(phone);
        if (code == null || !code.equals(c.need("code"))) {
            throw new YpServer.Fail(WRONG_CODE, "验证码错误");
        }
        c.server.sentCodes.remove(phone);
    }

    /** The doctor or nurse account bound to the phone, or null. */
    private static JsonObject holder(YpServer s, String phone) {
        JsonObject a = s.find("doctors", "phone", phone);
        return a != null ? a : s.find("nurses", "phone", phone);
    }

    private static String table(YpServer s, JsonObject account) {
        return rows(s, "doctors").stream().anyMatch(r -> r == account) ? "doctors" : "nurses";
    }

    private static boolean isCheckOf(YpServer s, JsonObject check, JsonObject account) {
        return str(check, "account").equals(table(s, account)) && lng(check, "accountId") == lng(account, "id");
    }

    // ---- helpers

    /** A doctor profile edit: the parameter's value is stored under the account field. */
    private static void field(YpServer s, String operation, String param, String accountField) {
        s.on("doctorperson", operation, c -> {
            c.user().addProperty(accountField, c.need(param));
            return null;
        });
    }

    /** The departments under the parent ("0": the first level); a second level ends with the "other" row. */
    private static JsonArray departments(YpServer s, String parent, boolean other) {
        JsonArray list = new JsonArray();
        for (JsonObject d : rows(s, "departments")) {
            if (String.valueOf(lng(d, "parentId")).equals(parent)) {
                list.add(YpServer.obj("departmentId", lng(d, "departmentId"), "departmentName", str(d, "departmentName")));
            }
        }
        if (other) {
            list.add(YpServer.obj("departmentId", 0, "departmentName", "其他"));
        }
        return list;
    }

    /** 3: friends, 2: a friend request between them waits, 1: neither (doctorfriends of the inviter). */
    private static int friendStatus(YpServer s, JsonObject me, JsonObject doctor) {
        for (JsonObject f : mine(s, "doctorfriends", me)) {
            if (lng(f, "friendid") == lng(doctor, "id") && lng(f, "type") <= 1
                    && !(f.has("deleted") && f.get("deleted").getAsBoolean())) {
                return lng(f, "isaudit") == 1 ? 3 : 2;
            }
        }
        return 1;
    }

    /** Public copies of the rows without the owner field. */
    private static JsonArray view(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject v = YpServer.pub(r);
            v.remove("doctorId");
            a.add(v);
        }
        return a;
    }

    private static List<JsonObject> rows(YpServer s, String table) {
        List<JsonObject> t = s.table(table);
        synchronized (t) {
            return new ArrayList<JsonObject>(t);
        }
    }

    /** The rows of the table whose doctorId is the signed-in doctor's id (nurse rows carry nurseId instead). */
    private static List<JsonObject> mine(YpServer s, String table, JsonObject me) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject r : rows(s, table)) {
            if (r.has("doctorId") && lng(r, "doctorId") == lng(me, "id")) {
                list.add(r);
            }
        }
        return list;
    }

    /** The first field of the row that is set, as text ("" when none). */
    private static String str(JsonObject r, String... fields) {
        for (String f : fields) {
            if (r.has(f) && !r.get(f).isJsonNull()) {
                return r.get(f).getAsString();
            }
        }
        return "";
    }

    /** The first field of the row that is set, as a number (0 when none or not a number). */
    private static long lng(JsonObject r, String... fields) {
        for (String f : fields) {
            if (r.has(f) && !r.get(f).isJsonNull()) {
                JsonElement e = r.get(f);
                try {
                    return e.getAsLong();
                } catch (NumberFormatException ex) {
                    return 0;
                }
            }
        }
        return 0;
    }
}
