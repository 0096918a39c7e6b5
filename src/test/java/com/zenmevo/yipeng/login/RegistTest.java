/*
 * Robolectric tests of registration for both roles, against a test server started once from the
 * sign-in fixture. registForm picks a role on the login screen, opens registration and fills the
 * phone, image code and password. askCode asks for an SMS code and reads it from the server's
 * sentCodes map, and submit enters a code and taps register. A doctor is then taken through guide
 * pages where pickFirst fills hospital, department and title from ListInfoActivity pick lists. A
 * nurse goes straight to the nurse main screen. The tests check the records the server creates,
 * signing in with the new account, and refusal of a wrong code, a taken phone and a short
 * password.
 */
package com.zenmevo.yipeng.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.login.RegistActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {
    /**
     * Shared by every test in the class, so accounts one test registers stay on the server for
     * later tests.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/signin-data.json");
    }

    @After
    public void settle() {
        // Lets the request chain of any main screen a test opened finish before the next test
        // starts.
        Login.settle();
    }


    /** Login screen, the role chosen, then 立即注册; the form filled with phone, image code and password twice. */
    private static RegistActivity registForm(boolean nurse, String phone, String password) {
        LoginActivity login = Login.screen();
        ((RadioButton) login.findViewById(nurse ? R.id.login_nurse_radioButton : R.id.login_doctor_radioButton)).performClick();
        login.findViewById(R.id.login_regist_btn).performClick();
        RegistActivity regist = Backend.next(RegistActivity.class);
        Login.type(regist, R.id.regist_phone_editText, phone);
        Login.type(regist, R.id.imageCodeEditText, "ab12");
        Login.type(regist, R.id.regist_pwd_editText, password);
        Login.type(regist, R.id.regist_pwd_affirm_editText, password);
        return regist;
    }

    /** 获取验证码, then the SMS code the stand-in sent to the phone. */
    private static String askCode(RegistActivity regist, String phone) {
        regist.findViewById(R.id.regist_code_textView).performClick();
        // Waits for the code field to become visible instead of polling the server; the code is
        // read once the field appears.
        Backend.waitFor("the SMS code field", () -> regist.findViewById(R.id.register_code_LinearLayout).getVisibility() == View.VISIBLE);
        return server.sentCodes.get(phone);
    }

    private static void submit(RegistActivity regist, String code) {
        Login.type(regist, R.id.regist_code_editText, code);
        regist.findViewById(R.id.regist_bottun).performClick();
    }



    /** Opens the pick list the caller started, picks the first row on each level and hands the choice back. */
    private static void pickFirst(Activity caller) {
        // Takes the next queued activity start, which must be the pick list that the caller's
        // click requested.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ListInfoActivity.class.getName(), started.getComponent().getClassName());
        ListInfoActivity list = Backend.open(Robolectric.buildActivity(ListInfoActivity.class, started)).get();
        ListView rows = (ListView) list.findViewById(R.id.activity_listview_listView);
        Backend.waitFor("the pick list", () -> rows.getAdapter().getCount() > 0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        // If the list is still open after its first row is tapped, that row started a deeper list.
        // It is handled the same way, and its result is delivered back to this list.
        if (!list.isFinishing()) {
            pickFirst(list);
        }
        // Robolectric does not route a finished activity's result back by itself, so the list's
        // result code and intent are handed to the caller's onActivityResult here.
        shadowOf(caller).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void newDoctorRegistersCompletesInfoAndSignsIn() {
        RegistActivity regist = registForm(false, "13700000011", "newdoc1");
        submit(regist, askCode(regist, "13700000011"));
        ViewPager guide = (ViewPager) regist.findViewById(R.id.regist_guide_viewPager);
        // After a successful registration the doctor form shows guide pages; their pager becoming
        // visible is the signal that the account exists.
        Backend.waitFor("the guide pages", () -> guide.getVisibility() == View.VISIBLE);
        JsonObject account = server.find("doctors", "phone", "13700000011");
        // The displayed code is the yipenghao the server assigned to the new account.
        assertEquals("我的医朋号:" + account.get("yipenghao").getAsString(), text(regist, R.id.regist_yipengCode_text));

        // Page 2 of the guide holds the name field and the hospital, department and title rows
        // that are filled below.
        guide.setCurrentItem(2);
        // The condition is already true, so this call only does whatever Backend.waitFor does
        // before it checks.
        Backend.waitFor("the last guide page", () -> true);
        Login.type(regist, R.id.regist_name_text, "赵医生");
        regist.findViewById(R.id.regist_hospital_layout).performClick();
        pickFirst(regist);
        regist.findViewById(R.id.regist_office_layout).performClick();
        pickFirst(regist);
        regist.findViewById(R.id.regist_post_layout).performClick();
        pickFirst(regist);
        assertEquals("第一人民医院", text(regist, R.id.regist_hospital_text));
        assertEquals("心内科", text(regist, R.id.regist_office_text));
        // Each value is the first row of its pick list in the fixture.
        assertEquals("主任医师", text(regist, R.id.regist_post_text));
        regist.findViewById(R.id.regist_finish_btn).performClick();
        Backend.next(MainActivity.class);
        // The server's doctor record now holds the name and the department entered on the guide.
        assertEquals("赵医生", account.get("name").getAsString());
        assertEquals("心内科", account.get("deparment").getAsString());

        // The registered phone and password must also work from a fresh login screen.
        Backend.signIn(Login.screen(), false, "13700000011", "newdoc1");
        Backend.next(MainActivity.class);
    }

    @Test
    public void newNurseRegistersAndSignsIn() {
        RegistActivity regist = registForm(true, "13700000022", "newnurse1");
        submit(regist, askCode(regist, "13700000022"));
        Backend.next(YiPeiMainActivity.class);
        // Only one main screen must be started after a nurse registers: the queue of started
        // activities is empty after Backend.next.
        assertNull("one main screen is started", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull(server.find("nurses", "phone", "13700000022"));

        Backend.signIn(Login.screen(), true, "13700000022", "newnurse1");
        Backend.next(YiPeiMainActivity.class);
    }

    @Test
    public void wrongCodeTakenPhoneAndShortPasswordAreRefused() {
        RegistActivity regist = registForm(false, "13700000033", "newdoc3");
        String code = askCode(regist, "13700000033");
        // Picks a five-digit code that cannot equal the one sent, so it must be rejected.
        submit(regist, code.equals("11111") ? "22222" : "11111");
        Login.toast("验证码错误");
        // A rejected code must not create the account.
        assertNull(server.find("doctors", "phone", "13700000033"));

        // This phone already belongs to a doctor in the fixture, so asking for a code is refused
        // and the code field stays hidden.
        regist = registForm(false, "13800000001", "newdoc4");
        regist.findViewById(R.id.regist_code_textView).performClick();
        Login.toast("该手机号已注册");
        assertEquals(View.GONE, regist.findViewById(R.id.register_code_LinearLayout).getVisibility());

        // A five-character password is refused as soon as a code is requested, so no SMS is sent
        // to that phone.
        regist = registForm(true, "13700000055", "12345");
        regist.findViewById(R.id.regist_code_textView).performClick();
        Login.toast(regist.getString(R.string.warning_password_too_short));
        assertNull(server.sentCodes.get("13700000055"));
    }
}
