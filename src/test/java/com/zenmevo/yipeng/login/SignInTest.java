/*
 * Robolectric tests of signing in for both roles, against a test server started once from the
 * sign-in fixture. Each test signs in through Backend.signIn on a login screen and checks the main
 * screen that opens, the logged-in model and the user type stored in AppModel. The calls helper
 * counts requests to one path in the server's call log, so tests can show which attempts reached
 * the server. Later tests cover the launcher signing in again with stored credentials, a stored
 * password that the server no longer accepts, and trial login, which opens the doctor screens
 * whatever role is selected.
 */
package com.zenmevo.yipeng.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.RadioButton;

import com.zenmevo.base.constant.Key;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.login.SplashActivity;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * One server for all tests; the accounts and passwords in its data carry over between tests.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/signin-data.json");
    }

    @After
    public void settle() {
        // Ends the main screen's chain of list requests inside the test that opened it, before
        // another role signs in.
        Login.settle();
    }

    private static long calls(String call) {
        // The call log is locked while it is counted; the count is the number of entries equal to
        // the given path.
        synchronized (server.calls) {
            return server.calls.stream().filter(call::equals).count();
        }
    }

    @Test
    public void doctorSignsInToTheDoctorMainScreen() {
        Backend.signIn(Login.screen(), false, "13800000001", "doctor123");
        MainActivity main = Backend.next(MainActivity.class);
        assertNotNull(main.findViewById(R.id.tab_bottom));
        // The doctor model holds the profile the server returned for this account.
        assertEquals("王医生", LoginDoctorModel.getInstance().get("name"));
        assertTrue(AppModel.getInstance().isDoctor());
    }

    @Test
    public void nurseSignsInToTheNurseMainScreenAndTheRoleIsKept() {
        Backend.signIn(Login.screen(), true, "13900000002", "nurse123");
       
        Backend.next(YiPeiMainActivity.class);
        assertEquals("李护士", LoginNurseModel.getInstance().get("name"));
        assertEquals(Key.Value.USER_TYPE_NURSE, AppModel.getInstance().getUserType());
        // the next login screen opens on the nurse role, with the account filled in
        LoginActivity again = Login.screen();
        assertTrue(((RadioButton) again.findViewById(R.id.login_nurse_radioButton)).isChecked());
        assertEquals("13900000002", ((EditText) again.findViewById(R.id.login_phone_edit)).getText().toString());
    }

    @Test
    public void wrongPasswordOrMissingFieldShowsMessageAndStaysOnLogin() {
        LoginActivity login = Login.screen();
        long before = calls("doctorperson/newLogin");
        Backend.signIn(login, false, "13800000001", "wrong-password");
        Backend.waitFor("the error toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password costs exactly one login request.
        assertEquals(before + 1, calls("doctorperson/newLogin"));

        Backend.signIn(login, false, "", "doctor123");
        // These toasts are checked without waiting, because empty and too-short fields are refused
        // before any request is made.
        assertEquals(login.getString(R.string.warning_phone_null), ShadowToast.getTextOfLatestToast());
        Backend.signIn(login, false, "13800000001", "");
        assertEquals(login.getString(R.string.warning_password_null), ShadowToast.getTextOfLatestToast());
        Backend.signIn(login, false, "13800000001", "12345");
        assertEquals(login.getString(R.string.warning_password_too_short), ShadowToast.getTextOfLatestToast());
        // The count is unchanged from after the wrong-password attempt, which shows the three
        // invalid attempts never reached the server.
        assertEquals("the empty and short fields are not sent", before + 1, calls("doctorperson/newLogin"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void launcherSignsInWithStoredCredentials() {
        Backend.signIn(Login.screen(), true, "13900000002", "nurse123");
        Backend.next(YiPeiMainActivity.class);
        // Counted after the manual sign-in, so the difference below is the launcher's own login
        // request.
        long before = calls("nurseperson/login");

        Robolectric.buildActivity(SplashActivity.class).setup();
        Backend.next(YiPeiMainActivity.class);
        // The launcher signs in again exactly once with the stored phone and password.
        assertEquals(before + 1, calls("nurseperson/login"));
    }

    @Test
    public void launcherWithOutdatedPasswordShowsMessageAndOpensLogin() {
        Backend.signIn(Login.screen(), false, "13800000003", "doctor333");
        Backend.next(MainActivity.class);
        // The main screen's requests must finish before the password is changed, so that they run
        // under the old password.
        Login.settle();
        // the password was changed elsewhere since this phone signed in
        server.find("doctors", "phone", "13800000003").addProperty("password", "changed333");

        Robolectric.buildActivity(SplashActivity.class).setup();
        // With the stored password rejected, the launcher opens the login screen and shows the
        // server's error message.
        Backend.next(LoginActivity.class);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trialLoginOpensTheDoctorMainScreenAsTheTrialDoctor() {
        LoginActivity login = Login.screen();
        ((RadioButton) login.findViewById(R.id.login_nurse_radioButton)).performClick();
        login.findViewById(R.id.login_experience_btn).performClick();
        MainActivity main = Backend.next(MainActivity.class);
        assertTrue(AppModel.getInstance().isDoctor());
        // The doctor model is marked as a trial session, and the trial hint toast was shown on the
        // main screen.
        assertTrue(LoginDoctorModel.getInstance().isExperience());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.experience_hint)));
        assertEquals("体验医生", LoginDoctorModel.getInstance().get("name"));
    }
}
