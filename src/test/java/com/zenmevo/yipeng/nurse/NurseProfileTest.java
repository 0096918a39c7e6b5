/*
 * Robolectric tests for the nurse's "me" tab and the screens it leads to: profile, invitations,
 * system messages, helper chat, settings with feedback and about, and password change. Each test
 * signs in through Nurse, reaches a screen mostly through fromMe, acts on views by id, and checks
 * the resulting toast, dialog or list text and then the records of the shared stub server. Some
 * tests sign in with other credentials so that their changes land on a nurse no other test reads.
 * Fixture values that a test alters are restored in a finally block, because the server is started
 * once for the whole class.
 */
package com.zenmevo.yipeng.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.InfoEditActivity;
import com.zenmevo.base.ui.SettingActivity;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.nurse.activitys.YiPeiModifiPwdActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiAboutActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiFanKuiActivity;
import com.zenmevo.yipeng.nurse.me.activity.YpSystemMsgActivity;
import com.zenmevo.yipeng.nurse.ui.LoginNurseInfoActivity;
import com.zenmevo.yipeng.nurse.ui.YipeiInviteActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Every test shares one stub server loaded from the nurse fixture, so changes made to it carry
 * over into later tests.
 */
@RunWith(RobolectricTestRunner.class)
public class NurseProfileTest {
    /**
     * Tests read and change its tables and also its call log, server.calls.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/nurse-data.json");
    }

    @After
    public void settle() {
        Backend.settle();
    }

    /** Taps the item of the "me" tab and opens the screen it starts. */
    private static <T extends Activity> T fromMe(YiPeiMainActivity main, int item, Class<T> screen) {
        // The "me" tab is index 2; the item's views exist only after switching to it.
        Nurse.tab(main, 2);
        main.findViewById(item).performClick();
        return Nurse.next(main, screen);
    }

    /**
     * Reads a TextView's current text as a string, for assertions.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ownProfileInterestIsEditedAndSaved() {
        // Signs in as nurse 203 (the record checked below), so editing the interest leaves the
        // default nurse's profile untouched.
        YiPeiMainActivity main = Nurse.signIn("13900000004", "nurse789");
        LoginNurseInfoActivity info = fromMe(main, R.id.fragment_yipei_me_info_layout, LoginNurseInfoActivity.class);
        assertEquals("钱护士", text(info, R.id.nurse_name_editText));
        assertEquals("1992-05-20", text(info, R.id.nurse_birthday_textView));
        // The accompanying authentication is shown with the same unauthenticated label that an
        // empty status gets in the next test.
        assertEquals(info.getString(R.string.auth_status_unauth), text(info, R.id.activity_nurse_login_info_accompanying_auth_textView));

        info.findViewById(R.id.nurse_interest_layout).performClick();
        InfoEditActivity edit = Nurse.next(info, InfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.content_editText)).setText("老年陪护");
        // The right text view of the edit screen saves, and the edit screen finishes once the
        // value is accepted.
        edit.findViewById(R.id.rightTextView00).performClick();
        Backend.waitFor("the interest to be saved", edit::isFinishing);
        // The edited interest only reaches the profile screen through this step back from the edit
        // screen, which the wait below relies on.
        Nurse.back(edit, info);
        Backend.waitFor("the interest on the profile", () -> "老年陪护".equals(text(info, R.id.nurse_interest_textView)));

        // The whole profile is saved afterwards, which is when the server record changes.
        info.findViewById(R.id.save_iButtonView).performClick();
        Backend.waitFor("the profile to be saved", () -> info.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("老年陪护", server.find("nurses", "id", "203").get("interest").getAsString());
        // The birthday was not edited and must come back unchanged, showing the save sends the
        // fields it did not touch as they were.
        assertEquals("1992-05-20", server.find("nurses", "id", "203").get("birthday").getAsString());
    }

    @Test
    public void aProfileWithAnEmptyEscortStatusShowsItAsNotApplied() {
        JsonObject nurse = server.find("nurses", "id", "204");
        // An empty string instead of a status code; the finally block puts back "0" so other tests
        // see the fixture value.
        nurse.addProperty("chaperonageAuthStatus", "");
        try {
            // The test relies on this sign-in being nurse 204, the record changed above.
            YiPeiMainActivity main = Nurse.signIn("13900000005", "nurse000");
            LoginNurseInfoActivity info = fromMe(main, R.id.fragment_yipei_me_info_layout, LoginNurseInfoActivity.class);
            assertEquals(info.getString(R.string.auth_status_unauth), text(info, R.id.activity_nurse_login_info_escort_auth_textView));
        } finally {
            nurse.addProperty("chaperonageAuthStatus", "0");
        }
    }

    @Test
    public void anIncompleteProfileIsNeitherSavedNorSentForAuthentication() {
        YiPeiMainActivity main = Nurse.signIn("13900000005", "nurse000");
        // Snapshot of the call count taken after sign-in, so only calls made by the profile screen
        // are checked at the end.
        int calls = server.calls.size();
        LoginNurseInfoActivity info = fromMe(main, R.id.fragment_yipei_me_info_layout, LoginNurseInfoActivity.class);
        // This sign-in's profile is incomplete, so saving shows a warning that all info must be
        // filled in.
        info.findViewById(R.id.save_iButtonView).performClick();
        assertEquals(info.getString(R.string.warning_save_yipei_all_info), ShadowToast.getTextOfLatestToast());
        // Starting the accompanying authentication is refused with its own warning.
        info.findViewById(R.id.activity_nurse_login_info_accompanying_auth_layout).performClick();
        assertEquals(info.getString(R.string.warning_accompanying_auth), ShadowToast.getTextOfLatestToast());
        // No screen was started by either tap.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The profile-completing endpoint was never called after the snapshot.
        assertEquals(false, server.calls.subList(calls, server.calls.size()).contains("nurseperson/perfectinfo"));
    }

    @Test
    public void inviteListsTheInvitedNurses() {
        YiPeiMainActivity main = Nurse.signIn();
        YipeiInviteActivity invite = fromMe(main, R.id.fragment_yipei_me_invite_layout, YipeiInviteActivity.class);
        ListView list = (ListView) invite.findViewById(R.id.activity_listview_listView);
        // The list fills after a server reply, so the wait is on one invited name before all rows
        // are read.
        Backend.waitFor("the invited nurses", () -> Nurse.rows(list).contains("钱护士"));
        String rows = Nurse.rows(list);
        assertTrue(rows, rows.contains("赵护士") && rows.contains("李护士"));
        // The summary rows count two invited nurses, one authenticated and one not.
        assertTrue(rows, rows.contains("已成功邀请了 2 位护士") && rows.contains("认证： 1 人") && rows.contains("未认证： 1 人"));
    }

    @Test
    public void systemMessagesAreListedAndDeleted() {
        YiPeiMainActivity main = Nurse.signIn();
        YpSystemMsgActivity messages = fromMe(main, R.id.fragment_yipei_me_system_msg_layout, YpSystemMsgActivity.class);
        ListView list = (ListView) messages.findViewById(R.id.yp_system_msg_listView);
        // The fixture holds two system messages for the default nurse, with the newest at row 0.
        Backend.waitFor("the messages", () -> list.getAdapter().getCount() == 2);
        assertEquals("2024-06-28 10:05|有新的订单可以抢|", Nurse.row(list, 0));

        // Tapping a message asks whether to delete it, and the deletion goes through only after
        // confirming.
        list.getAdapter().getView(0, null, list).performClick();
        assertEquals("是否确定删除本条消息", Nurse.dialogText());
        Nurse.confirm();
        Backend.waitFor("the message to be deleted", () -> list.getAdapter().getCount() == 1);
        assertEquals("2024-06-20 08:00|您的陪诊认证已通过|", Nurse.row(list, 0));
        // The deleted row was message 602, which is no longer found on the server.
        assertEquals(null, server.find("sysmessages", "msgId", "602"));
    }

    @Test
    public void aTextIsSentToTheHelper() {
        YiPeiMainActivity main = Nurse.signIn();
        SessionActivity helper = fromMe(main, R.id.fragment_yipei_me_helper_layout, SessionActivity.class);
        ListView list = (ListView) helper.findViewById(R.id.chat_listview);
        ((EditText) helper.findViewById(R.id.contentEditText)).setText("怎样查看收入");
        helper.findViewById(R.id.sendButton).performClick();
        // Waits first for the server to hold the message, then for the chat list to show it.
        Backend.waitFor("the message to be sent", () -> server.find("helpermessages", "content", "怎样查看收入") != null);
        Backend.waitFor("the message in the conversation", () -> Nurse.rows(list).contains("怎样查看收入"));
    }

    @Test
    public void feedbackIsSentFromTheSettings() {
        YiPeiMainActivity main = Nurse.signIn();
        SettingActivity settings = fromMe(main, R.id.fragment_yipei_me_setting_layout, SettingActivity.class);
        settings.findViewById(R.id.activity_setting_feedbackLayout).performClick();
        YiPeiFanKuiActivity feedback = Nurse.next(settings, YiPeiFanKuiActivity.class);

        // Sending with no text gives a toast that the feedback must not be empty, before any
        // server call.
        feedback.findViewById(R.id.yipei_fankui_btn).performClick();
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.layout_notice_patient_content_editText)).setText("希望增加夜间订单");
        // The feedback has 8 characters, so the counter reads 8/200.
        assertEquals("8/200", text(feedback, R.id.layout_notice_patient_count_textView));
        feedback.findViewById(R.id.yipei_fankui_btn).performClick();
        Backend.waitFor("the feedback to be sent", feedback::isFinishing);
        assertEquals("提交成功，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        // Stored under the default nurse's id, 201.
        assertEquals("希望增加夜间订单", server.find("feedbacks", "nurseId", "201").get("content").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheAboutPage() {
        YiPeiMainActivity main = Nurse.signIn();
        SettingActivity settings = fromMe(main, R.id.fragment_yipei_me_setting_layout, SettingActivity.class);
        settings.findViewById(R.id.activity_setting_aboutYipengLayout).performClick();
        YiPeiAboutActivity about = Nurse.next(settings, YiPeiAboutActivity.class);
        // Only the prefix is checked, since the text ends with the app's version.
        assertTrue(text(about, R.id.yipei_version).startsWith("医朋(伙伴版)V"));
        // The version description says the app is already the newest version.
        assertEquals("已是最新版本", text(about, R.id.yipei_about_version_desc));

        about.findViewById(R.id.yipei_about_yipeng).performClick();
        // The about page is checked through the intent the shadow application recorded; the web
        // view activity itself is not built.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YpWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("关于我们", page.getStringExtra("title"));
    }

    @Test
    public void passwordIsChangedOnlyWithTheRightOldPassword() {
        // Signs in as nurse 202, whose password this test changes; no other test in this class
        // reads that record.
        Nurse.signIn("13900000003", "nurse456");
        // Built directly with Robolectric instead of through the "me" tab.
        YiPeiModifiPwdActivity change = Robolectric.buildActivity(YiPeiModifiPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YiPeiModifiPwdActivity.class)).setup().get();
        EditText old = (EditText) change.findViewById(R.id.modifi_old_pwd);
        EditText fresh = (EditText) change.findViewById(R.id.modifi_new_pwd);
        EditText again = (EditText) change.findViewById(R.id.modifi_new_comfir_pwd);

        old.setText("nurse456");
        fresh.setText("newpass1");
        // First case: the two new passwords differ, so the check is local and the toast is
        // asserted without waiting.
        again.setText("newpass2");
        change.findViewById(R.id.modifi_comfir).performClick();
        assertEquals(change.getString(R.string.warning_password_not_same), ShadowToast.getTextOfLatestToast());

        // Second case: the new passwords match but the old one is wrong, so the server refuses and
        // the stored password stays as it was.
        old.setText("wrongpw");
        again.setText("newpass1");
        change.findViewById(R.id.modifi_comfir).performClick();
        Backend.waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("nurse456", server.find("nurses", "id", "202").get("password").getAsString());

        // Third case: the confirm field still holds the matching value from the second case, so
        // only the old password needs correcting.
        old.setText("nurse456");
        change.findViewById(R.id.modifi_comfir).performClick();
        Backend.waitFor("the password to be changed", change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass1", server.find("nurses", "id", "202").get("password").getAsString());
    }
}
