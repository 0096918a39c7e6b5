/*
 * Robolectric tests of the forgot-password flow from the login screen, against a test server
 * started once from the sign-in fixture. resetScreen opens the reset activity on its first
 * fragment and types the phone and image code. askCode requests an SMS code and reads it from the
 * server's sentCodes map. resetPassword then submits the code, waits for the ForgetPwdFragment03
 * step and confirms the new password twice, after which the app returns to the login screen with a
 * success toast. The tests check that only the new password signs in, that the login screen opens
 * on the right role, which inputs are refused, and that the screen survives recreation on the last
 * step.
 */
package com.zenmevo.yipeng.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.ForgetPwdActivity;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.login.fragment.ForgetPwdFragment01;
import com.zenmevo.yipeng.app.login.fragment.ForgetPwdFragment03;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    /**
     * One server for the whole class. Password changes made by one test stay in its data for later
     * tests.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/signin-data.json");
    }

    @After
    public void settle() {
        // After every test, waits until requests started by a main screen have finished, so they
        // cannot end inside the next test.
        Login.settle();
    }

    /** 忘记密码 on the login screen: the reset screen, on its first step, with phone and image code typed in. */
    private static ForgetPwdActivity resetScreen(String phone) {
        Login.screen().findViewById(R.id.login_forget_pwd_text).performClick();
        ForgetPwdActivity reset = Backend.next(ForgetPwdActivity.class);
        // The reset screen must open on its first step; the later checks rely on moving from
        // ForgetPwdFragment01 to ForgetPwdFragment03.
        assertTrue(step(reset) instanceof ForgetPwdFragment01);
        Login.type(reset, R.id.phoneEditText, phone);
        Login.type(reset, R.id.imageCodeEditText, "ab12");
        return reset;
    }

    /** 获取验证码: the SMS code the stand-in sent. */
    private static String askCode(ForgetPwdActivity reset, String phone) {
        reset.findViewById(R.id.captcha_textView_button).performClick();
        // The server records each code it sends under the phone number, so the wait ends once the
        // request has reached the server.
        Backend.waitFor("the SMS code", () -> server.sentCodes.containsKey(phone));
        return server.sentCodes.get(phone);
    }

    private static Fragment step(ForgetPwdActivity reset) {
        // The current step is whichever fragment sits in the activity's content container, which
        // getContendId identifies.
        return reset.getSupportFragmentManager().findFragmentById(reset.getContendId());
    }

    /** Step one with the code, step two with the new password twice; returns the login screen the app opens. */
    private static LoginActivity resetPassword(String phone, String newPassword) {
        ForgetPwdActivity reset = resetScreen(phone);
        Login.type(reset, R.id.captcha_editText, askCode(reset, phone));
        reset.findViewById(R.id.button_view).performClick();
        // Submitting a correct code swaps the fragment after a server reply, so this waits for the
        // swap instead of checking right away.
        Backend.waitFor("the new password step", () -> step(reset) instanceof ForgetPwdFragment03);
        Login.type(reset, R.id.fg03_pwd_edit, newPassword);
        Login.type(reset, R.id.fg03_pwd_affirm_edit, newPassword);
        reset.findViewById(R.id.fg03_affirm_btn).performClick();
        LoginActivity login = Backend.next(LoginActivity.class);
        // The success toast must already be showing when the login screen has started.
        assertEquals(reset.getString(R.string.modify_success), ShadowToast.getTextOfLatestToast());
        return login;
    }

    @Test
    public void doctorResetsPasswordThenOnlyTheNewOneSignsIn() {
        LoginActivity login = resetPassword("13800000001", "doctor456");
        // The login screen that opens after the reset is set to the role of the account that was
        // reset.
        assertTrue(((RadioButton) login.findViewById(R.id.login_doctor_radioButton)).isChecked());
        // The old password is tried first and must fail; the new one must then open the doctor
        // main screen.
        Backend.signIn(login, false, "13800000001", "doctor123");
        Login.toast("手机号或密码错误");
        Backend.signIn(login, false, "13800000001", "doctor456");
        Backend.next(MainActivity.class);
    }

    @Test
    public void nurseResetsPasswordAndTheLoginScreenOpensOnTheNurseRole() {
        LoginActivity login = resetPassword("13900000002", "nurse456");
        assertTrue(((RadioButton) login.findViewById(R.id.login_nurse_radioButton)).isChecked());
        Backend.signIn(login, true, "13900000002", "nurse123");
        Login.toast("手机号或密码错误");
        Backend.signIn(login, true, "13900000002", "nurse456");
        Backend.next(YiPeiMainActivity.class);
    }

    @Test
    public void unknownPhoneWrongCodeAndBadNewPasswordAreRefused() {
        ForgetPwdActivity reset = resetScreen("13700000099");
        reset.findViewById(R.id.captcha_textView_button).performClick();
        Login.toast("该手机号未注册");
        // An unknown phone gets a refusal toast, and no code is recorded for it.
        assertNull(server.sentCodes.get("13700000099"));

        reset = resetScreen("13800000009");
        String code = askCode(reset, "13800000009");
        // A three-digit code draws a different message from a full-length wrong code, so both
        // checks are covered.
        Login.type(reset, R.id.captcha_editText, "123");
        reset.findViewById(R.id.button_view).performClick();
        Login.toast("验证码输入有误，请重新输入");
        // Picks one of two five-digit codes that cannot equal the real one, so the server is
        // certain to reject it.
        Login.type(reset, R.id.captcha_editText, code.equals("11111") ? "22222" : "11111");
        reset.findViewById(R.id.button_view).performClick();
        Login.toast("验证码错误");
        // After both rejections the screen is still on the first step.
        assertTrue(step(reset) instanceof ForgetPwdFragment01);

        Login.type(reset, R.id.captcha_editText, code);
        reset.findViewById(R.id.button_view).performClick();
        // reset was reassigned above, so the lambda needs a copy that is effectively final.
        ForgetPwdActivity last = reset;
        Backend.waitFor("the new password step", () -> step(last) instanceof ForgetPwdFragment03);
        Login.type(reset, R.id.fg03_pwd_edit, "trial99");
        Login.type(reset, R.id.fg03_pwd_affirm_edit, "trial98");
        reset.findViewById(R.id.fg03_affirm_btn).performClick();
        // Differing passwords are refused first; a five-character password is then refused as too
        // short.
        Login.toast(reset.getString(R.string.warning_password_not_same));
        Login.type(reset, R.id.fg03_pwd_edit, "12345");
        Login.type(reset, R.id.fg03_pwd_affirm_edit, "12345");
        reset.findViewById(R.id.fg03_affirm_btn).performClick();
        Login.toast(reset.getString(R.string.warning_password_too_short));
        // Because every attempt was refused, this account's stored password keeps its fixture
        // value.
        assertEquals("trial", server.find("doctors", "phone", "13800000009").get("password").getAsString());
        // No further activity start is queued, so the refusals never left the reset screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theResetScreenCanBeRecreatedOnTheNewPasswordStep() {
        // Opens the reset screen directly, without going through the login screen, so that the
        // controller can recreate it later.
        ActivityController<ForgetPwdActivity> screen = Backend.open(Robolectric.buildActivity(ForgetPwdActivity.class));
        ForgetPwdActivity reset = screen.get();
        Login.type(reset, R.id.phoneEditText, "13800000003");
        Login.type(reset, R.id.imageCodeEditText, "ab12");
        Login.type(reset, R.id.captcha_editText, askCode(reset, "13800000003"));
        reset.findViewById(R.id.button_view).performClick();
        Backend.waitFor("the new password step", () -> step(reset) instanceof ForgetPwdFragment03);
        // Recreating the screen on the new-password step must restore a fragment and must not
        // close the activity.
        screen.recreate();
        assertTrue(step(screen.get()) != null && !screen.get().isFinishing());
    }
}
