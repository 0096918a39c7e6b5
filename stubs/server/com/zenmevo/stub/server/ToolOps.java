/*
 * Part of the backend stand-in (see YpServer): the operations of the doctor's schedule, extra numbers, clinic times, orders, templates and prices.
 *
 * The signed-in doctor is the "doctors" row of call.user(); "me" below is its id. Times are milliseconds in the
 * server's time zone (the app runs in the same JVM). Half days: slot 2*d is the morning and 2*d+1 the afternoon of
 * day d (0 Monday .. 6 Sunday), as in the clinic time "ct" string. Shared helpers of ToolOps and MeOps live here.
 * Reused from DoctorOps (schedulelist, clinictime, templatedetail, freecall and the quick replies are DoctorOps'):
 * - schedules: as DoctorOps; "day" is the day's midnight and "time" "HH:mm". scheduletype 1: an extra number (plus)
 *   for a patient (clientid one of the doctor's patients), 2: an ordinary schedule (clientid 0: no patient).
 *   {"scheduleid":301,"doctorid":101,"title":"加号","day":1719763200000,"time":"08:00","remark":"","clientid":501,
 *    "clientname":"张三","scheduletype":1,"redmineme":0,"redmineclient":1,"redminetimetype":1,"creationtime":1719700000000}
 * - clinictimes: as DoctorOps, plus "isValid" (0: the doctor switched the clinic times off; absent: on).
 * - templates: as DoctorOps ({"id":401,"doctorId":101,"name":"术后随访","vtis":[{"id":1,"visitinfo":"复查","range":1,
 *   "unit":2}]}); doctorId 0 rows are for every doctor: listed and readable, not editable.
 * - orders: {"orderNum":"DH2024070100001","doctorId":101,"orderType":10,"orderTypeDesc":"电话咨询 ￥30","state":1,
 *   "status":"进行中","extraTip":"待通话","isRead":0,"serviceTime":"2024-07-01 09:00","payTime":"2024-06-30 20:00",
 *   "cost":"30.00","content":"咨询血压用药","clientid":501,"clientName":"张三","clientHeadPic":"","clientPhone":"13700000001"}
 *   (state 1 going, 2 finished, 3 cancelled; absent: 1. orderType 10: a phone consultation, which the doctor ends.
 *   The client fields are read from the patient row "clientid" names when there is one.)
 * - doctors: the plus settings are fields of the account: plossign (1: the plus service is on, as DoctorOps'
 *   getPlusStatus reads), plusprice ("20.00"), plustemplate (14 strings, the numbers offered per half day).
 * - sms: written as DoctorOps ({"doctorId","phone","content","time"}) when the doctor reminds a paying patient.
 * Table of this class:
 * - payplus: extra numbers patients booked and paid. {"id":2101,"doctorId":101,"clientid":501,"clientname":"张三",
 *   "headpic":"","clientphone":"13700000001","price":"20.00","plusdate":"2024-07-01","timelogo":"上午",
 *   "status":"已付费","description":"头痛三天","signtime":"","isconfirmtime":0}
 *   (status 已付费 | 完成 | 取消; the doctor fixes the visit period (signtime) once: isconfirmtime 1)
 */
package com.zenmevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class ToolOps {
    static final int NOT_FOUND = 10, NOT_ALLOWED = 11, DONE_BEFORE = 12, WRONG = 13;
    private static final String[] AM_PERIODS = {"08:00-09:00", "09:00-10:00", "10:00-11:00"};
    private static final String[] PM_PERIODS = {"14:00-15:00", "15:00-16:00", "16:00-17:00", "17:00-18:00"};
    private static long lastTime;

    static void register(final YpServer s) {
        // ---- schedules (the list is DoctorOps' schedulelist)
        s.on("doctorschedule", "addclientschedule", c -> {
            JsonObject row = YpServer.obj("scheduleid", newId(s, "schedules", "scheduleid"), "doctorid", myId(c), "creationtime", now());
            fillSchedule(c, row);
            s.table("schedules").add(row);
            return YpServer.obj("scheduleid", row.get("scheduleid"));
        });
        s.on("doctorschedule", "editclientschedule", c -> {
            fillSchedule(c, schedule(c, c.need("scheduleid")));
            return null;
        });
        s.on("doctorschedule", "batchdeleteschedule", c -> {
            List<JsonObject> gone = new ArrayList<>();
            for (String id : c.need("scheduleids").split(",")) {
                if (!id.trim().isEmpty()) {
                    gone.add(schedule(c, id.trim()));
                }
            }
            s.table("schedules").removeIf(r -> gone.stream().anyMatch(g -> g == r));
            return null;
        });

        // ---- extra numbers (plus)
        s.on("doctorclient", "getplusnumbyday", c -> {
            long t = c.getLong("datetime", 0);
            if (t <= 0) {
                throw new YpServer.Fail(WRONG, "请选择加号时间");
            }
            JsonObject me = c.user();
            int slot = slot(t);
            boolean open = clinicOpen(c, slot);
            return YpServer.obj("plustotal", open ? Math.max(0, quota(me, slot)) : 0, "plusnum", booked(c, t),
                    "date", fmt(t, "yyyy-MM-dd"), "timetype", slot % 2 == 0 ? "上午" : "下午",
                    "isPlus", n(me, "plossign", 0) == 1 ? 1 : 0, "isOutpatient", open ? 1 : 0);
        });
        s.on("doctorplus", "getmyplus", c -> {
            JsonObject me = c.user();
            long today = dayStart(System.currentTimeMillis());
            long upcoming = rows(s, "schedules", "doctorid", myId(c)).stream()
                    .filter(r -> n(r, "scheduletype", 0) == 1 && n(r, "day", 0) >= today).count();
            JsonObject[] week = new JsonObject[7];
            JsonArray myplus = new JsonArray();
            for (int i = 0; i < 7; i++) {
                Calendar cal = cal(today);
                cal.add(Calendar.DAY_OF_MONTH, i);
                long day = cal.getTimeInMillis();
                int d = weekIndex(day);
                String[] half = new String[2];
                for (int h = 0; h < 2; h++) {
                    Calendar hour = cal(day);
                    hour.set(Calendar.HOUR_OF_DAY, h == 0 ? 8 : 14);
                    long at = hour.getTimeInMillis();
                    half[h] = clinicOpen(c, 2 * d + h) ? booked(c, at) + "/" + Math.max(0, quota(me, 2 * d + h)) : "停诊";
                }
                // listed Sunday first: the app shows item 0 in the last (Sunday) column
                week[cal.get(Calendar.DAY_OF_WEEK) - 1] = YpServer.obj("weekday", fmt(day, "MM-dd"), "plusam", half[0], "pluspm", half[1]);
            }
            for (JsonObject day : week) {
                myplus.add(day);
            }
            return YpServer.obj("plusprice", empty(s(me, "plusprice")) ? "0" : s(me, "plusprice"), "plustotal", upcoming,
                    "payplustotal", mine(c, "payplus").size(), "isprovateplus", n(me, "plossign", 0) == 1 ? 1 : 0,
                    "myplus", myplus);
        });
        s.on("doctorplus", "getplustemplate", c -> {
            JsonObject me = c.user();
            JsonArray tempalte = new JsonArray();
            for (int i = 0; i < 14; i++) {
                tempalte.add(String.valueOf(clinicOpen(c, i) ? Math.max(0, quota(me, i)) : -1));
            }
            return YpServer.obj("plustemplate", YpServer.obj("isprovateplus", n(me, "plossign", 0) == 1 ? 1 : 0,
                    "price", s(me, "plusprice"), "tempalte", tempalte));
        });
        s.on("doctorplus", "setplustemplate", c -> {
            JsonObject me = c.user();
            boolean on = "1".equals(c.need("isprovideplus"));
            if (on) {
                String price = c.need("price");
                try {
                    if (Double.parseDouble(price) <= 0) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException e) {
                    throw new YpServer.Fail(WRONG, "请设置你的加号价格");
                }
                me.addProperty("plusprice", price);
                if (c.get("template") != null) {
                    me.add("plustemplate", parseTemplate(c.get("template")));
                }
            }
            me.addProperty("plossign", on ? 1 : 0);
            return null;
        });
        s.on("doctorplus", "getpaypluslist", c -> {
            List<JsonObject> l = mine(c, "payplus");
            l.sort(Comparator.comparing((JsonObject r) -> s(r, "plusdate")).reversed().thenComparing(r -> s(r, "timelogo").equals("下午")));
            JsonArray list = new JsonArray();
            for (JsonObject p : l) {
                list.add(pick(p, "id", "isconfirmtime", "headpic", "plusdate", "timelogo", "status", "clientname"));
            }
            return YpServer.obj("pluslist", list);
        });
        s.on("doctorplus", "getpayplus", c -> {
            JsonObject p = own(c, "payplus", "id", c.need("plusid"), "加号");
            JsonObject v = pick(p, "clientname", "headpic", "clientphone", "price", "plusdate", "timelogo", "status", "description",
                    "signtime", "isconfirmtime");
            JsonArray periods = new JsonArray();
            for (String period : periods(p)) {
                long count = mine(c, "payplus").stream().filter(o -> s(o, "plusdate").equals(s(p, "plusdate"))
                        && s(o, "timelogo").equals(s(p, "timelogo")) && s(o, "signtime").equals(period)).count();
                periods.add(YpServer.obj("period", period, "periodcount", count));
            }
            v.add("periods", periods);
            return YpServer.obj("payplus", v);
        });
        s.on("doctorplus", "notifyclient", c -> {
            JsonObject p = own(c, "payplus", "id", c.need("plusid"), "加号");
            if (!"已付费".equals(s(p, "status"))) {
                throw new YpServer.Fail(WRONG, "该加号无需提醒患者");
            }
            if (n(p, "isconfirmtime", 0) == 1) {
                throw new YpServer.Fail(DONE_BEFORE, "已提醒过患者");
            }
            String period = c.get("period");
            if (period == null || !Arrays.asList(periods(p)).contains(period)) {
                throw new YpServer.Fail(WRONG, "请选择就诊时段");
            }
            p.addProperty("signtime", period);
            p.addProperty("isconfirmtime", 1);
            s.table("sms").add(YpServer.obj("doctorId", myId(c), "phone", s(p, "clientphone"), "time", now(),
                    "content", s(c.user(), "name") + "医生提醒您：加号就诊时间为" + s(p, "plusdate") + " " + period));
            return null;
        });

        // ---- clinic times (the week is DoctorOps' clinictime)
        s.on("doctortool", "setClinictimeIsValid", c -> {
            String valid = c.need("isValid");
            if (!valid.equals("0") && !valid.equals("1")) {
                throw new YpServer.Fail(WRONG, "状态错误");
            }
            clinic(c, true).addProperty("isValid", Integer.parseInt(valid));
            return null;
        });
        s.on("doctortool", "setoutpatient", c -> {
            int day = (int) c.getLong("weekday", 0) - 1;
            if (day < 0 || day > 6) {
                throw new YpServer.Fail(WRONG, "星期错误");
            }
            boolean open = "1".equals(c.need("isset"));
            String hospital = c.get("hosname") == null ? "" : c.get("hosname").trim();
            if (open && hospital.isEmpty()) {
                throw new YpServer.Fail(WRONG, "医院不能为空");
            }
            JsonObject ct = clinic(c, true);
            String[] half = s(ct, "ct").split(","), night = s(ct, "ctnight").split(",");
            JsonObject ext = open ? YpServer.obj("patienttype", c.need("type"), "hospital", hospital, "pay", c.get("pay") == null ? "" : c.get("pay"))
                    : YpServer.obj("patienttype", "", "hospital", "", "pay", "");
            for (String t : c.need("timeck").split(",")) {
                switch (t.trim()) {
                    case "1":
                    case "2":
                        int i = 2 * day + Integer.parseInt(t.trim()) - 1;
                        half[i] = open ? "1" : "0";
                        ct.getAsJsonArray("ctext").set(i, ext.deepCopy());
                        break;
                    case "3":
                        night[day] = open ? "1" : "0";
                        ct.getAsJsonArray("ctext7").set(day, ext.deepCopy());
                        break;
                    default:
                        throw new YpServer.Fail(WRONG, "请选择要更改的时间段");
                }
            }
            ct.addProperty("ct", String.join(",", half));
            ct.addProperty("ctnight", String.join(",", night));
            return null;
        });

        // ---- orders
        s.on("doctorperson", "orderListByService", c -> {
            long type = c.getLong("type", 1);
            List<JsonObject> l = mine(c, "orders");
            l.removeIf(o -> n(o, "state", 1) != type);
            l.sort(Comparator.comparing((JsonObject o) -> s(o, "serviceTime")).reversed());
            JsonArray orders = new JsonArray();
            for (JsonObject o : l) {
                JsonObject v = pick(o, "orderNum", "orderType", "orderTypeDesc", "serviceTime", "status", "extraTip");
                v.addProperty("isRead", n(o, "isRead", 0));
                orders.add(v);
            }
            return YpServer.obj("orders", orders);
        });
        s.on("doctorperson", "orderdetail", c -> {
            JsonObject o = own(c, "orders", "orderNum", c.need("orderNum"), "订单");
            o.addProperty("isRead", 1);
            JsonObject v = pick(o, "clientName", "clientHeadPic", "clientPhone", "orderNum", "orderTypeDesc", "status", "cost",
                    "serviceTime", "payTime", "content");
            JsonObject p = n(o, "clientid", 0) == 0 ? null : first(rows(s, "patients", "doctorId", myId(c)), "patientID", s(o, "clientid"));
            if (p != null) {
                v.addProperty("clientName", s(p, "patientName"));
                v.addProperty("clientHeadPic", s(p, "headpic"));
                v.addProperty("clientPhone", s(p, "phone"));
            }
            return YpServer.obj("order", v);
        });
        s.on("doctorperson", "overphoneconsult", c -> {
            JsonObject o = own(c, "orders", "orderNum", c.need("orderNum"), "订单");
            if (n(o, "orderType", 0) != 10 || n(o, "state", 1) != 1) {
                throw new YpServer.Fail(WRONG, "该订单不是进行中的电话咨询");
            }
            o.addProperty("state", 2);
            o.addProperty("status", "已完成");
            o.addProperty("extraTip", "");
            return null;
        });

        // ---- follow-up templates (their items are DoctorOps' templatedetail)
        s.on("doctortool", "templatelist", c -> {
            List<JsonObject> l = new ArrayList<>(rows(s, "templates", "doctorId", 0));
            l.addAll(mine(c, "templates"));
            l.sort(Comparator.comparingLong(r -> n(r, "id", 0)));
            JsonArray vts = new JsonArray();
            for (JsonObject t : l) {
                vts.add(pick(t, "id", "name", "doctorId"));
            }
            return YpServer.obj("vts", vts);
        });
        s.on("doctortool", "addtemplate", c -> {
            long id = newId(s, "templates", "id");
            s.table("templates").add(YpServer.obj("id", id, "doctorId", myId(c), "name", c.need("templatename"), "vtis", items(c)));
            return YpServer.obj("id", id);
        });
        s.on("doctortool", "edittemplate", c -> {
            JsonObject t = template(c);
            t.addProperty("name", c.need("templatename"));
            t.add("vtis", items(c));
            return null;
        });
        s.on("doctortool", "deletetemplate", c -> {
            remove(s, "templates", template(c));
            return null;
        });
    }

    // ---- schedules and plus

    /** The signed-in doctor's schedule with this id, or an error. */
    private static JsonObject schedule(YpServer.Call c, String id) {
        JsonObject r = first(rows(c.server, "schedules", "doctorid", myId(c)), "scheduleid", id);
        if (r == null) {
            throw new YpServer.Fail(NOT_FOUND, "日程不存在");
        }
        return r;
    }

    /** Writes the schedule fields of an add or edit call into the row. */
    private static void fillSchedule(YpServer.Call c, JsonObject row) {
        String title = c.need("title");
        long at = c.getLong("scheduletime", 0), type = c.getLong("scheduletype", 2), client = c.getLong("clientid", 0);
        if (at <= 0) {
            throw new YpServer.Fail(WRONG, "请选择日程时间");
        }
        String name = c.get("clientname") == null ? "" : c.get("clientname");
        if (client > 0) {
            JsonObject p = first(rows(c.server, "patients", "doctorId", myId(c)), "patientID", String.valueOf(client));
            if (p == null) {
                throw new YpServer.Fail(NOT_FOUND, "患者不存在");
            }
            name = empty(name) ? s(p, "patientName") : name;
        } else if (type == 1) {
            throw new YpServer.Fail(WRONG, "请选择加号的患者");
        }
        row.addProperty("title", title);
        row.addProperty("day", dayStart(at));
        row.addProperty("time", fmt(at, "HH:mm"));
        row.addProperty("remark", c.get("remark") == null ? "" : c.get("remark"));
        row.addProperty("clientid", client);
        row.addProperty("clientname", name);
        row.addProperty("scheduletype", type);
        row.addProperty("redmineme", c.getLong("redmineme", 0));
        row.addProperty("redmineclient", c.getLong("redmineclient", 0));
        row.addProperty("redminetimetype", c.getLong("redminetimetype", 0));
    }

    /** The extra numbers taken in the half day of the time: the doctor's plus schedules and the patients' paid ones. */
    private static long booked(YpServer.Call c, long at) {
        long day = dayStart(at);
        int slot = slot(at);
        long own = rows(c.server, "schedules", "doctorid", myId(c)).stream().filter(r -> n(r, "scheduletype", 0) == 1
                && n(r, "day", 0) == day && (minutes(s(r, "time")) < 12 * 60 ? 0 : 1) == slot % 2).count();
        String date = fmt(at, "yyyy-MM-dd"), half = slot % 2 == 0 ? "上午" : "下午";
        long paid = mine(c, "payplus").stream().filter(p -> s(p, "plusdate").equals(date) && s(p, "timelogo").equals(half)
                && !"取消".equals(s(p, "status"))).count();
        return own + paid;
    }

    /** The numbers the doctor offers in the half-day slot (plus template; 0 when unset). */
    private static int quota(JsonObject me, int slot) {
        if (me.has("plustemplate") && me.get("plustemplate").isJsonArray() && me.getAsJsonArray("plustemplate").size() > slot) {
            try {
                return Integer.parseInt(me.getAsJsonArray("plustemplate").get(slot).getAsString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** The template the app sends: List.toString of 14 numbers, "[1, 0, -1, ...]". */
    private static JsonArray parseTemplate(String text) {
        String[] parts = text.replace("[", "").replace("]", "").split(",");
        if (parts.length != 14) {
            throw new YpServer.Fail(WRONG, "加号模板错误");
        }
        JsonArray a = new JsonArray();
        for (String p : parts) {
            try {
                a.add(String.valueOf(Integer.parseInt(p.trim())));
            } catch (NumberFormatException e) {
                throw new YpServer.Fail(WRONG, "加号模板错误");
            }
        }
        return a;
    }

    private static String[] periods(JsonObject plus) {
        return "下午".equals(s(plus, "timelogo")) ? PM_PERIODS : AM_PERIODS;
    }

    /** The doctor's clinic time row (created closed when asked to), or null. */
    private static JsonObject clinic(YpServer.Call c, boolean create) {
        List<JsonObject> l = mine(c, "clinictimes");
        if (!l.isEmpty() || !create) {
            return l.isEmpty() ? null : l.get(0);
        }
        JsonArray ctext = new JsonArray(), ctext7 = new JsonArray();
        for (int i = 0; i < 14; i++) {
            ctext.add(YpServer.obj("patienttype", "", "hospital", "", "pay", ""));
            if (i < 7) {
                ctext7.add(YpServer.obj("patienttype", "", "hospital", "", "pay", ""));
            }
        }
        JsonObject row = YpServer.obj("doctorId", myId(c), "ct", "0,0,0,0,0,0,0,0,0,0,0,0,0,0", "ctnight", "0,0,0,0,0,0,0",
                "ctext", ctext, "ctext7", ctext7);
        c.server.table("clinictimes").add(row);
        return row;
    }

    /** Whether the doctor sees patients in the half-day slot (clinic times switched on and the slot set). */
    private static boolean clinicOpen(YpServer.Call c, int slot) {
        JsonObject ct = clinic(c, false);
        if (ct == null || n(ct, "isValid", 1) == 0) {
            return false;
        }
        String[] half = s(ct, "ct").split(",");
        return half.length > slot && "1".equals(half[slot].trim());
    }

    /** The half-day slot of a time: 2 * (0 Monday .. 6 Sunday), + 1 from noon. */
    private static int slot(long at) {
        return 2 * weekIndex(at) + (cal(at).get(Calendar.HOUR_OF_DAY) < 12 ? 0 : 1);
    }

    private static int weekIndex(long at) {
        return (cal(at).get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static long minutes(String hhmm) {
        String[] p = hhmm.split(":");
        try {
            return p.length == 2 ? Long.parseLong(p[0].trim()) * 60 + Long.parseLong(p[1].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- templates

    /** The signed-in doctor's own template (templateid); every doctor's ones (doctorId 0) can't be changed. */
    private static JsonObject template(YpServer.Call c) {
        JsonObject t = c.server.find("templates", "id", c.need("templateid"));
        if (t == null || (n(t, "doctorId", 0) != 0 && n(t, "doctorId", 0) != myId(c))) {
            throw new YpServer.Fail(NOT_FOUND, "模板不存在");
        }
        if (n(t, "doctorId", 0) != myId(c)) {
            throw new YpServer.Fail(NOT_ALLOWED, "系统模板不能修改");
        }
        return t;
    }

    /** The template items the app sends (JSON array of TemplateItemDB), numbered anew; items without text are left out. */
    private static JsonArray items(YpServer.Call c) {
        JsonArray out = new JsonArray();
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(c.get("items") == null ? "[]" : c.get("items"));
        } catch (RuntimeException e) {
            throw new YpServer.Fail(WRONG, "随访项格式错误");
        }
        if (!parsed.isJsonArray()) {
            throw new YpServer.Fail(WRONG, "随访项格式错误");
        }
        for (JsonElement e : parsed.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (!empty(s(item, "visitinfo"))) {
                out.add(YpServer.obj("id", out.size() + 1, "visitinfo", s(item, "visitinfo").trim(), "range", n(item, "range", 1),
                        "unit", n(item, "unit", 1)));
            }
        }
        return out;
    }

    // ---- helpers shared with MeOps

    static int myId(YpServer.Call c) {
        return c.user().get("id").getAsInt();
    }

    /** The signed-in doctor's rows of a table (field doctorId). */
    static List<JsonObject> mine(YpServer.Call c, String table) {
        return rows(c.server, table, "doctorId", myId(c));
    }

    /** The signed-in doctor's row whose field has the value, or an error naming what is missing. */
    static JsonObject own(YpServer.Call c, String table, String field, String value, String what) {
        JsonObject r = first(mine(c, table), field, value);
        if (r == null) {
            throw new YpServer.Fail(NOT_FOUND, what + "不存在");
        }
        return r;
    }

    static JsonObject first(List<JsonObject> rows, String field, String value) {
        for (JsonObject r : rows) {
            if (s(r, field).equals(value)) {
                return r;
            }
        }
        return null;
    }

    /** The rows whose field equals the value (compared as text), in table order. */
    static List<JsonObject> rows(YpServer s, String table, String field, Object value) {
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

    static List<JsonObject> all(YpServer s, String table) {
        synchronized (s.table(table)) {
            return new ArrayList<>(s.table(table));
        }
    }

    static void remove(YpServer s, String table, JsonObject row) {
        s.table(table).removeIf(r -> r == row);
    }

    /** A copy of the named fields of the row (those it has). */
    static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                o.add(f, row.get(f));
            }
        }
        return o;
    }

    static String s(JsonObject r, String field) {
        return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsString() : "";
    }

    static long n(JsonObject r, String field, long dflt) {
        try {
            return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsLong() : dflt;
        } catch (NumberFormatException | UnsupportedOperationException | IllegalStateException e) {
            return dflt;
        }
    }

    /** Whether the row is marked "deleted":true. */
    static boolean deleted(JsonObject r) {
        return r.has("deleted") && !r.get("deleted").isJsonNull() && r.get("deleted").getAsBoolean();
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static Calendar cal(long at) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(at);
        return cal;
    }

    static long dayStart(long at) {
        Calendar cal = cal(at);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    static String fmt(long at, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(at));
    }

    /** A new id for the table: above every id it holds, so newer rows sort after older ones. */
    static long newId(YpServer s, String table, String field) {
        long max = 0;
        for (JsonObject r : all(s, table)) {
            max = Math.max(max, n(r, field, 0));
        }
        return Math.max(s.nextId(), max + 1);
    }

    /** The current time, strictly later than the last one given. */
    static synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    /** A change time later than every updateTime of the table, so "since" deltas (friendlist, memberlist) carry the change. */
    static synchronized long stamp(YpServer s, String table) {
        long t = now();
        for (JsonObject r : all(s, table)) {
            t = Math.max(t, n(r, "updateTime", 0) + 1);
        }
        lastTime = t;
        return t;
    }
}
