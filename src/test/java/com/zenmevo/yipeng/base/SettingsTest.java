/*
 * Covers the settings screens reached from the doctor's and the nurse's me tabs, against one
 * YpServer started from base-data.json for the class. Sign-out is checked through the stored login
 * token and password, and cache clearing through a file placed in the cache folder. The nurse
 * version check is checked through a release added to the versions table and the values written to
 * shared preferences. Both version tests take their release out again in a finally block so the
 * start data stays as it was. The privacy test drives JpushBroadcastReceiver directly to read the
 * notice text each setting produces.
 */
package com.zenmevo.yipeng.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.base.ui.SetPrivacyActivity;
import com.zenmevo.base.ui.SettingActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.JpushBroadcastReceiver;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.model.SPModel;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiAboutActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Shared by every test of the class, so rows a test adds must be removed again.
        server = Backend.start("/base-data.json");
    }

    private static SettingActivity doctorSettings() {
        return Base.tap(Base.doctorMe(), R.id.doc_me_set_tv, SettingActivity.class);
    }

    @Test
    public void signingOutReturnsToTheLoginScreen() {
        MainActivity main = Base.doctorMe();
        SettingActivity settings = Base.tap(main, R.id.doc_me_set_tv, SettingActivity.class);
        // The settings screen shows the phone of the signed-in account.
        assertEquals(Base.DOCTOR_PHONE, Base.text(settings, R.id.activity_setting_loginPhoneTextView));

        Base.tap(settings, R.id.activity_setting_exitButtonView, LoginActivity.class);
        // Sign-out empties the saved token and password to empty strings.
        assertEquals("", SPModel.getInstance().getLoginToken());
        assertEquals("", SPModel.getInstance().getLoginPassword());
        // Both screens must be finishing, so no signed-in screen stays on the back stack.
        assertTrue(main.isFinishing() && settings.isFinishing());
        // Ends both screens' lifecycles before the next test.
        Base.close(main, settings);
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        SettingActivity settings = doctorSettings();
        File cached = new File(settings.getCacheDir(), "picture.jpg");
        // createNewFile returns true only when the file did not exist yet, so the wait below
        // proves this very file was removed by the clearing.
        assertTrue(cached.createNewFile());

        settings.findViewById(R.id.activity_setting_clearCacheLayout).performClick();
        Dialog ask = Base.dialog();
        assertTrue(Base.texts(ask.getWindow().getDecorView()).contains("是否清除医朋缓存"));
        // Confirming starts the clearing; the question text was checked first.
        ask.findViewById(R.id.positiveButton).performClick();
        Backend.waitFor("the cache to be cleared", () -> !cached.exists());
        // The latest dialog after the confirm is the loading one, which shows the clearing text
        // until it closes on its own.
        Dialog loading = Base.dialog();
        String shown = Base.texts(loading.getWindow().getDecorView());
        assertTrue(shown, shown.contains(settings.getString(R.string.clearingCache)));
        Backend.waitFor("the loading dialog to close", () -> !loading.isShowing());
    }

    @Test
    public void nurseAboutScreenFindsANewVersion() {
        // version 1.0 (the app's own) is in the start data; now 1.1 is released
        JsonObject released = YpServer.obj("versioncode", 2, "versionname", "1.1", "content", "修复问题",
                "url", "http://example.com/yipeng-1.1.apk", "isforce", 0);
        // versioncode 2 is higher than the start data's release, so the check must report an
        // update.
        server.table("versions").add(released);
        try {
            SettingActivity settings = Base.tap(Base.nurseMe(), R.id.fragment_yipei_me_setting_layout, SettingActivity.class);
            YiPeiAboutActivity about = Base.tap(settings, R.id.activity_setting_aboutYipengLayout, YiPeiAboutActivity.class);

            about.findViewById(R.id.yipei_about_version_update).performClick();
            // getValue returns an Object; toString and parseBoolean read it whether it was stored
            // as a Boolean or as text.
            Backend.waitFor("the new version", () -> Boolean.parseBoolean(SharedPreferencesUtil.getValue(about, "newVersion", false).toString()));
            String shown = Base.texts(Base.dialog().getWindow().getDecorView());
            // The dialog shows the release content on the line under its heading, and the update
            // button.
            assertTrue(shown, shown.contains("新版本\n修复问题") && shown.contains("立即更新"));
            assertEquals("1.1", SharedPreferencesUtil.getValue(about, "version", "").toString());
        } finally {
            // Removed even when an assertion fails, so later tests see only the start data's
            // release.
            server.table("versions").remove(released);
        }
    }

    @Test
    public void nurseUpdateThatCannotBeDownloadedSaysSo() throws Exception {
        // the new version's file lies on a host that cannot be reached
        int closedPort;
        // Port 0 makes the system pick a free port; the socket is closed at the end of the try, so
        // nothing listens there when the download connects.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        JsonObject released = YpServer.obj("versioncode", 2, "versionname", "1.1", "content", "修复问题",
                "url", "http://127.0.0.1:" + closedPort + "/yipeng-1.1.apk", "isforce", 0);
        server.table("versions").add(released);
        try {
            SettingActivity settings = Base.tap(Base.nurseMe(), R.id.fragment_yipei_me_setting_layout, SettingActivity.class);
            YiPeiAboutActivity about = Base.tap(settings, R.id.activity_setting_aboutYipengLayout, YiPeiAboutActivity.class);
            about.findViewById(R.id.yipei_about_version_update).performClick();
            Backend.waitFor("the new version", () -> Boolean.parseBoolean(SharedPreferencesUtil.getValue(about, "newVersion", false).toString()));

            // Accepting the update starts the download, which then cannot connect.
            Base.dialog().findViewById(R.id.positiveButton).performClick();
            Dialog progress = Base.dialog();
            // The progress dialog must close on its own after the failed download.
            Backend.waitFor("the download progress to close", () -> !progress.isShowing());
            // The failure ends with the same toast text as a cancelled download.
            assertEquals("取消下载", ShadowToast.getTextOfLatestToast());
        } finally {
            server.table("versions").remove(released);
        }
    }

    /** A patient's message pushed while the app is in the background; returns the text of the notification it posts. */
    private static String pushedMessageNotice() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Earlier notices are cleared so that the count of one below is this push's notice alone.
        notifications.cancelAll();
        // The push arrives as the MESSAGE_RECEIVED action carrying the message JSON, with the
        // sender's name and text that the notice may show, plus an empty JSON object as the extra.
        new JpushBroadcastReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"pushtype\":1,\"senderid\":501,\"sendertype\":1,\"name\":\"张三\","
                        + "\"content\":\"医生您好\",\"msgtype\":\"text\"}")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}"));
        Backend.waitFor("the push to be handled", () -> true);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        // Exactly one notice: a second would mean the push was shown twice.
        assertEquals(1, shown.size());
        return shadowOf(shown.get(0)).getContentText().toString();
    }

    @Test
    public void privacySettingDecidesWhatMessageNoticesShow() {
        SettingActivity settings = doctorSettings();
        SetPrivacyActivity privacy = Base.tap(settings, R.id.activity_setting_settingPrivacyLayout, SetPrivacyActivity.class);
        CheckBox box = (CheckBox) privacy.findViewById(R.id.activity_set_privacy_privacy_checkBox);
        // Names are shown by default, and the screen's notice text says so.
        assertTrue("shown by default", box.isChecked());
        assertTrue(Base.text(privacy, R.id.activity_set_privacy_notice_textView).contains("患者名称"));
        Base.close(privacy);
        // With the default setting the notice reads sender name, a colon, then the message text.
        assertEquals("张三:医生您好", pushedMessageNotice());

        // Reopened from settings; one click on the box unchecks it.
        privacy = Base.tap(settings, R.id.activity_setting_settingPrivacyLayout, SetPrivacyActivity.class);
        ((CheckBox) privacy.findViewById(R.id.activity_set_privacy_privacy_checkBox)).performClick();
        Base.close(privacy);
        // With names hidden the notice is a fixed new-message line, without the name or the text.
        assertEquals("你有一条新消息", pushedMessageNotice());
        // A freshly built screen reads the stored setting, so an unchecked box here proves the
        // change was saved, not only shown.
        SetPrivacyActivity again = Backend.open(Robolectric.buildActivity(SetPrivacyActivity.class)).get();
        assertFalse(((CheckBox) again.findViewById(R.id.activity_set_privacy_privacy_checkBox)).isChecked());
    }
}
