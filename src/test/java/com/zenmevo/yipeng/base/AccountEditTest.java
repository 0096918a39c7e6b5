/*
 * Drives the account screens against a stub server loaded from base-data.json, under Robolectric.
 * Each test signs in through Base, walks from the main screen's me tab into settings or the
 * profile, types into fields and taps buttons. It then checks the latest toast, whether the screen
 * finished, and the record the server stored. The static server and its tables are shared by every
 * test of the class, so tests that edit doctor 101 put the old value back before they end.
 * Backend.waitFor waits for replies that arrive later, while server.calls and server.sentCodes
 * show which requests reached the server and which SMS codes it sent.
 */
package com.zenmevo.yipeng.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.ui.ChangeBindPhoneActivity;
import com.zenmevo.base.ui.InfoEditActivity;
import com.zenmevo.base.ui.InputEditTextActivity;
import com.zenmevo.base.ui.ModifyPasswordActivity;
import com.zenmevo.base.ui.SettingActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LoginDoctorInfoActivity;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountEditTest {
    /**
     * One stub backend for the whole class, started once; its tables keep every change between
     * tests.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Loads the fixture holding the accounts Base signs in with, before any test runs.
        server = Backend.start("/base-data.json");
    }

    private static SettingActivity settings(Activity main) {
        // The nurse main screen and the doctor main screen keep the settings row under different
        // ids, so the id is chosen by the activity's type; any other activity gets the doctor id.
        int row = main instanceof YiPeiMainActivity ? R.id.fragment_yipei_me_setting_layout : R.id.doc_me_set_tv;
        return Base.tap(main, row, SettingActivity.class);
    }

    /**
     * Fills old, new and repeated password, then presses confirm; each call overwrites what the
     * previous call typed, so one screen can be tried several times in a row.
     */
    private static void password(ModifyPasswordActivity screen, String old, String fresh, String again) {
        Base.type(screen, R.id.activity_modify_password_oldPasswordTextView, old);
        Base.type(screen, R.id.activity_modify_password_newPasswordTextView, fresh);
        Base.type(screen, R.id.activity_modify_password_confirmNewPasswordTextView, again);
        screen.findViewById(R.id.activity_modify_password_sureButtonView).performClick();
    }

    private static String password(String phone) {
        // Reads the password of the doctors row with this phone straight from the server's table,
        // to see what a change stored.
        return server.find("doctors", "phone", phone).get("password").getAsString();
    }

    @Test
    public void changingThePasswordLetsTheNewOneSignIn() {
        // Signing in as doctor 105 leaves doctor 101's password, which the other tests sign in
        // with, untouched.
        MainActivity main = (MainActivity) Base.signIn(false, "13800000005", "doctor105");
        Base.meTab(main);
        ModifyPasswordActivity screen = Base.tap(settings(main), R.id.activity_setting_modifyPasswordLayout, ModifyPasswordActivity.class);

        password(screen, "doctor105", "newpass5", "newpass5");
        // The screen finishes itself once the change is accepted, so isFinishing marks the end of
        // the request.
        Backend.waitFor("the password change", screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass5", password("13800000005"));
        // Signing in with the new password reaches the main screen only because the server now
        // checks against the stored new value.
        Base.signIn(false, "13800000005", "newpass5");
    }

    @Test
    public void passwordRulesAndAWrongOldPassword() {
        ModifyPasswordActivity screen = Base.tap(settings(Base.doctorMe()), R.id.activity_setting_modifyPasswordLayout, ModifyPasswordActivity.class);
        // An empty old password is refused on the screen with a toast.
        password(screen, "", "newpass1", "newpass1");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        // Five characters are too short for a new password, so the too-short warning string is
        // shown.
        password(screen, "doctor123", "12345", "12345");
        assertEquals(screen.getString(R.string.warning_password_too_short), ShadowToast.getTextOfLatestToast());
        password(screen, "doctor123", "newpass1", "newpass2");
        assertEquals(screen.getString(R.string.warning_password_not_same), ShadowToast.getTextOfLatestToast());
        // Marks the current length of the server's call log so that only requests made by the next
        // try are counted.
        int before = server.calls.size();
        password(screen, "wrong123", "newpass1", "newpass1");
        Backend.waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one edit-password call after the mark means the wrong old password did reach the
        // server and was refused there, not on the screen.
        assertEquals("only the last try reaches the server", 1, server.calls.subList(before, server.calls.size()).stream()
                .filter("doctorperson/editpasswd"::equals).count());
        assertFalse(screen.isFinishing());
        // After the refusal the screen stays open and doctor 101 keeps the fixture password.
        assertEquals(Base.DOCTOR_PASSWORD, password(Base.DOCTOR_PHONE));
    }

    /** Asks for an SMS code on the page of the screen (image code typed first) and returns the code the server sent. */
    private static String smsCode(ChangeBindPhoneActivity screen, boolean newPage, String phone) {
        // Drops any code left from an earlier request for this phone, so the wait below ends only
        // on a code sent by this tap.
        server.sentCodes.remove(phone);
        // Four characters pass the screen's image-code check, which refuses three (see the refusal
        // test); the field and button ids are chosen by page.
        Base.type(screen, newPage ? R.id.newImageCodeEditText : R.id.oldImageCodeEditText, "ab12");
        screen.findViewById(newPage ? R.id.new_captcha_textView_button : R.id.old_captcha_textView_button).performClick();
        // The SMS code is read from the server's sentCodes map and typed, as a user would after
        // reading the message.
        Backend.waitFor("the SMS code", () -> server.sentCodes.containsKey(phone));
        return server.sentCodes.get(phone);
    }

    @Test
    public void changingTheBoundPhoneSignsInWithTheNewOne() {
        YiPeiMainActivity main = Base.nurseMe();
        SettingActivity settings = settings(main);
        ChangeBindPhoneActivity screen = Base.tap(settings, R.id.activity_setting_changePhoneLayout, ChangeBindPhoneActivity.class);
        assertEquals(Base.NURSE_PHONE, Base.text(screen, R.id.old_phone_textView));

        // The old phone is verified first; its code must be accepted before the new-phone page
        // appears.
        Base.type(screen, R.id.old_captcha_editText, smsCode(screen, false, Base.NURSE_PHONE));
        screen.findViewById(R.id.oldPhoneButtonView).performClick();
        View newPage = screen.findViewById(R.id.new_phone_relativeLayout);
        // The new-phone page becomes visible only after the old phone's code is accepted, so its
        // visibility is what the test waits on.
        Backend.waitFor("the new phone page", () -> newPage.getVisibility() == View.VISIBLE);

        Base.type(screen, R.id.new_phone_editText, "13900000088");
        Base.type(screen, R.id.new_captcha_editText, smsCode(screen, true, "13900000088"));
        screen.findViewById(R.id.newPhoneButtonView).performClick();
        // A successful change ends the session: the login screen starts, and nurse 201's stored
        // phone is the new number.
        Backend.next(LoginActivity.class);
        assertEquals("修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000088", server.find("nurses", "id", "201").get("phone").getAsString());
        // The screens of the old session are paused, stopped and destroyed before signing in
        // again, as the system would do.
        Base.close(main, settings, screen);
        Base.signIn(true, "13900000088", Base.NURSE_PASSWORD);
    }

    @Test
    public void phoneChangeRefusesAShortImageCodeAWrongCodeAndATakenPhone() {
        ChangeBindPhoneActivity screen = Base.tap(settings(Base.doctorMe()), R.id.activity_setting_changePhoneLayout, ChangeBindPhoneActivity.class);
        Base.type(screen, R.id.oldImageCodeEditText, "ab1");
        screen.findViewById(R.id.old_captcha_textView_button).performClick();
        assertEquals(screen.getString(R.string.warning_image_code_error), ShadowToast.getTextOfLatestToast());
        // The condition holds at once, so this call only gives waitFor its turn before the call
        // log is checked for a code request.
        Backend.waitFor("requests on their way", () -> true);
        assertFalse("no code is asked for", server.calls.contains("doctorperson/getchangephonecode"));

        String code = smsCode(screen, false, Base.DOCTOR_PHONE);
        // Types a code sure to differ from the one sent: if the server sent 11111 the test types
        // 22222, otherwise 11111.
        Base.type(screen, R.id.old_captcha_editText, code.equals("11111") ? "22222" : "11111");
        screen.findViewById(R.id.oldPhoneButtonView).performClick();
        Backend.waitFor("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.new_phone_relativeLayout).getVisibility());

        // A fresh code is requested for the retry; smsCode clears the previous one first.
        Base.type(screen, R.id.old_captcha_editText, smsCode(screen, false, Base.DOCTOR_PHONE));
        screen.findViewById(R.id.oldPhoneButtonView).performClick();
        View newPage = screen.findViewById(R.id.new_phone_relativeLayout);
        Backend.waitFor("the new phone page", () -> newPage.getVisibility() == View.VISIBLE);
        // 13800000003 is doctor 103's phone, so asking a code for it is refused with the
        // already-registered message and no code is sent.
        Base.type(screen, R.id.new_phone_editText, "13800000003");
        Base.type(screen, R.id.newImageCodeEditText, "ab12");
        screen.findViewById(R.id.new_captcha_textView_button).performClick();
        Backend.waitFor("the refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.sentCodes.containsKey("13800000003"));
        // Doctor 101 keeps the fixture phone after all three refusals.
        assertEquals(Base.DOCTOR_PHONE, server.find("doctors", "id", "101").get("phone").getAsString());
    }

    @Test
    public void editingTheNameOfTheProfile() {
        LoginDoctorInfoActivity profile = Base.tap(Base.doctorMe(), R.id.layout_me_login_doctor_update_textView, LoginDoctorInfoActivity.class);
        InfoEditActivity edit = Base.tap(profile, R.id.activity_login_doctor_info_name_layout, InfoEditActivity.class);
        assertEquals("王医生", Base.text(edit, R.id.content_editText));

        // An empty name is refused on the screen, with the name-hint string as the toast.
        Base.type(edit, R.id.content_editText, "");
        edit.findViewById(R.id.rightTextView00).performClick();
        assertEquals(edit.getString(R.string.name_hint), ShadowToast.getTextOfLatestToast());
        // Leading space and trailing newline are typed on purpose; the stored name has neither, so
        // the value is trimmed before saving.
        Base.type(edit, R.id.content_editText, " 王大夫\n");
        edit.findViewById(R.id.rightTextView00).performClick();
        Backend.waitFor("the name to be saved", edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王大夫", server.find("doctors", "id", "101").get("name").getAsString());
        // back on the profile, which redraws when it comes to the front again
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(profile);
        instrumentation.callActivityOnResume(profile);
        assertEquals("王大夫", Base.text(profile, R.id.activity_login_doctor_info_name_textView));
        // Puts doctor 101's name back for the other tests sharing the server.
        server.find("doctors", "id", "101").addProperty("name", "王医生");
    }

    @Test
    public void theBackKeyOnTheEditScreenAsksBeforeLeaving() {
        LoginDoctorInfoActivity profile = Base.tap(Base.doctorMe(), R.id.layout_me_login_doctor_update_textView, LoginDoctorInfoActivity.class);
        InfoEditActivity edit = Base.tap(profile, R.id.activity_login_doctor_info_name_layout, InfoEditActivity.class);
        // Sends the back key as a down and an up event, the pair a key press produces.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse("the screen waits for the answer", edit.isFinishing());
        assertEquals("是否确定退出当前界面？", ((TextView) Base.dialog().findViewById(R.id.msgTextView)).getText().toString());
        // Confirming with the dialog's positive button finishes the edit screen.
        Base.dialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editingAPatientsRemark() {
        // Signs in first; the remark screen is then built directly from the intent below instead
        // of by tapping through a patient.
        Base.doctorMe();
        // the extras PatientDetailActivity puts for its remark row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputEditTextActivity.class)
                .putExtra("titleResID", R.string.remark_name).putExtra("hintResID", R.string.remark_name_hint)
                .putExtra("key", "remarkname").putExtra("value", "张老师").putExtra("requestKey", RequestKey.DOCTOR_EDIT_PATIENT_BEIZHU_CODE)
                .putExtra("remarkname", "张老师").putExtra("description", "血压偏高").putExtra("clientid", "501")
                .putExtra("chatID", "501").putExtra("chatType", "1").putExtra("canBeEmpty", true);
        InputEditTextActivity edit = Backend.open(Robolectric.buildActivity(InputEditTextActivity.class, intent)).get();
        // The field starts with the value extra.
        assertEquals("张老师", Base.text(edit, R.id.content_editText));

        Base.type(edit, R.id.content_editText, "张大爷");
        edit.findViewById(R.id.rightTextView00).performClick();
        Backend.waitFor("the remark to be saved", edit::isFinishing);
        // The screen finishes with RESULT_OK for the caller that started it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("张大爷", server.find("patients", "patientID", "501").get("remarkname").getAsString());
        // The description extra travels with the remark and is stored unchanged.
        assertEquals("血压偏高", server.find("patients", "patientID", "501").get("description").getAsString());
    }
}
