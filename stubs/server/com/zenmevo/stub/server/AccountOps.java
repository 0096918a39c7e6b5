/*
 * Part of the backend stand-in (see YpServer): accounts of doctors (table "doctors") and nurses (table
 * "nurses"): sign in, trial sign in, SMS codes, registration, completing the profile, password reset.
 */
package com.zenmevo.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

class AccountOps {
    private static final Random RANDOM = new Random();

    static void register(final YpServer s) {
        s.on("doctorperson", "newLogin", c -> login(c, "doctors"));
        s.on("nurseperson", "login", c -> login(c, "nurses"));
        s.on("doctorperson", "experiencelogin", c -> {
            // The trial account is the doctor row whose experience field is "1". With no such row,
            // the call fails with code 3.
            JsonObject trial = s.find("doctors", "experience", "1");
            if (trial == null) {
                throw new YpServer.Fail(3, "体验账号暂不可用");
            }
            c.signIn(trial);
            return reply(trial, "doctors");
        });
        // SMS codes: one code a phone, kept until it is used
        s.on("doctorperson", "getregistcode", c -> sendCode(c, false));
        s.on("doctorperson", "passwdcode", c -> sendCode(c, true));
        // The code is only checked and is not removed here, so resetpasswd can check the same code
        // again afterwards.
        s.on("doctorperson", "verifypasswdcode", c -> {
            checkCode(c, c.need("phonenum"), false);
            return null;
        });
        s.on("doctorperson", "resetpasswd", c -> {
            String phone = c.need("phonenum");
            checkCode(c, phone, true);
            // The phone is looked up in doctors first and then in nurses. If neither has it,
            // account() fails with code 5 before the password is set.
            JsonObject account = account(s, phone);
            account.addProperty("password", c.need("newpasswd"));
            // the account's role as the app names it (3001 doctor, 3002 nurse): the login screen opens on it
            return YpServer.obj("role", s.find("nurses", "phone", phone) == account ? 3002 : 3001);
        });
        s.on("doctorperson", "regist", c -> regist(c, "doctors"));
        s.on("nurseperson", "regist", c -> regist(c, "nurses"));
        s.on("doctorperson", "completeinfo", c -> completeInfo(c, "doctors"));
        s.on("nurseperson", "completeinfo", c -> completeInfo(c, "nurses"));
    }

    private static JsonObject account(YpServer s, String phone) {
        JsonObject a = s.find("doctors", "phone", phone);
        if (a == null) {
            a = s.find("nurses", "phone", phone);
        }
        if (a == null) {
            throw new YpServer.Fail(5, "该手机号未注册");
        }
        return a;
    }

    private static JsonObject login(YpServer.Call c, String table) {
        String phone = c.need("phone");
        String password = c.need("password");
        JsonObject account = c.server.find(table, "phone", phone);
        // An unknown phone and a wrong password both give the same failure, code 4. The password
        // must match the stored text exactly.
        if (account == null || !password.equals(account.get("password").getAsString())) {
            throw new YpServer.Fail(4, "手机号或密码错误");
        }
        c.signIn(account);
        return reply(account, table);
    }

    /**
     * Doctors get doctorinfo and an empty activitys array, while nurses get nurseinfo and nurseid.
     * authstatus falls back to the number 0 when the account has none.
     */
    private static JsonObject reply(JsonObject account, String table) {
        JsonObject r = new JsonObject();
        if ("doctors".equals(table)) {
            r.add("doctorinfo", YpServer.pub(account));
            r.add("activitys", new JsonArray());
        } else {
            r.add("nurseinfo", YpServer.pub(account));
            r.add("nurseid", account.get("id"));
        }
        r.add("authstatus", account.has("authstatus") ? account.get("authstatus") : new com.google.gson.JsonPrimitive(0));
        r.addProperty("cybersquattingnum", 0);
        return r;
    }

    /**
     * registered=true requires the phone to be in either table, and false requires it to be in
     * neither, so it fails with code 5 or 6 otherwise.
     */
    private static JsonObject sendCode(YpServer.Call c, boolean registered) {
        String phone = c.need("phonenum");
        boolean exists = c.server.find("doctors", "phone", phone) != null || c.server.find("nurses", "phone", phone) != null;
        if (registered && !exists) {
            throw new YpServer.Fail(5, "该手机号未注册");
        }
        if (!registered && exists) {
            throw new YpServer.Fail(6, "该手机号已注册");
        }
        // The code is zero-padded to five digits, so 42 becomes "00042". A second request for the
        // same phone replaces the first code.
        c.server.sentCodes.put(phone, String.format("%05d", RANDOM.nextInt(100000)));
        return null;
    }

    /**
     * A missing code or a mismatch fails with code 7. Only when use is true is the code removed,
     * so it can't be used twice.
     */
    private static void checkCode(YpServer.Call c, String phone, boolean use) {
        String code = c.server.sentCodes.get(phone);
        if (code == null || !code.equals(c.need("code"))) {
            throw new YpServer.Fail(7, "验证码错误");
        }
        if (use) {
            c.server.sentCodes.remove(phone);
        }
    }

    private static JsonObject regist(YpServer.Call c, String table) {
        String phone = c.need("phonenum");
        String password = c.need("passwd");
        checkCode(c, phone, true);
        // Both tables are checked, so one phone can hold only one account across doctors and
        // nurses.
        if (c.server.find("doctors", "phone", phone) != null || c.server.find("nurses", "phone", phone) != null) {
            throw new YpServer.Fail(6, "该手机号已注册");
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", (int) c.server.nextId());
        account.addProperty("phone", phone);
        account.addProperty("password", password);
        account.addProperty("authstatus", "0");
        if ("nurses".equals(table)) {
            account.addProperty("registerAuthStatus", "0");
            account.addProperty("chaperonageAuthStatus", "0");
            // no photo, no authentication papers yet (the rest comes with completeinfo)
            for (String none : new String[] {"headpic", "authphoto", "identitycard", "nursenumber"}) {
                account.addProperty(none, "");
            }
        }
        if ("doctors".equals(table)) {
            // a new doctor offers no paid service yet
            account.addProperty("userType", 2);
            for (String none : new String[] {"txtconsult", "phoneconsult", "privatedoctors", "isfree"}) {
                account.addProperty(none, 0);
            }
            for (String price : new String[] {"monthlycost", "weeklycost", "onetimecost", "phonecost"}) {
                account.addProperty(price, "0");
            }
            account.addProperty("answerphone", "");
            account.addProperty("headpic", "");
            account.addProperty("authphoto", "");
            // the QR code image (class-path /upload, served by YpServer) and the ordinary case book
            account.addProperty("tdcode", "/upload/qrcode.png");
            account.addProperty("isSpecialist", 0);
            // the number the guide page shows ("我的医朋号"), given at registration
            account.addProperty("yipenghao", String.valueOf(100000 + account.get("id").getAsInt()));
        }
        c.server.table(table).add(account);
        c.signIn(account);
        return reply(account, table);
    }

    private static JsonObject completeInfo(YpServer.Call c, String table) {
        JsonObject account = c.user();
        // Every request parameter except service, operation, password and id is written over the
        // signed-in account's field of the same name. This keeps a profile update from changing
        // the id or the password.
        for (String key : c.params.keySet()) {
            if (!key.equals("service") && !key.equals("operation") && !key.equals("password") && !key.equals("id")) {
                account.addProperty(key, c.params.get(key));
            }
        }
        if ("doctors".equals(table) && c.get("doctorname") != null) {
            account.addProperty("name", c.get("doctorname"));
        }
        if (c.get("department") != null) {
            // The department is also stored under the key deparment, the spelling the record uses.
            account.addProperty("deparment", c.get("department"));
        }
        return reply(account, table);
    }
}
