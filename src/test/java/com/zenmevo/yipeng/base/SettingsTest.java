package com.zenmevo.yipeng.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.base.ui.SetPrivacyActivity;
import com.zenmevo.base.ui.SettingActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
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

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/base-data.json");
    }

    private static SettingActivity doctorSettings() {
        return Base.tap(Base.doctorMe(), R.id.doc_me_set_tv, SettingActivity.class);
    }

    @Test
    public void signingOutReturnsToTheLoginScreen() {
        MainActivity main = Base.doctorMe();
        SettingActivity settings = Base.tap(main, R.id.doc_me_set_tv, SettingActivity.class);
        assertEquals(Base.DOCTOR_PHONE, Base.text(settings, R.id.activity_setting_loginPhoneTextView));

        Base.tap(settings, R.id.activity_setting_exitButtonView, LoginActivity.class);
        assertEquals("", SPModel.getInstance().getLoginToken());
        assertEquals("", SPModel.getInstance().getLoginPassword());
        assertTrue(main.isFinishing() && settings.isFinishing());
        Base.close(main, settings);
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        SettingActivity settings = doctorSettings();
        File cached = new File(settings.getCacheDir(), "picture.jpg");
        assertTrue(cached.createNewFile());

        settings.findViewById(R.id.activity_setting_clearCacheLayout).performClick();
        Dialog ask = Base.dialog();
        assertTrue(Base.texts(ask.getWindow().getDecorView()).contains("是否清除医朋缓存"));
        ask.findViewById(R.id.positiveButton).performClick();
        Backend.waitFor("the cache to be cleared", () -> !cached.exists());
        Dialog loading = Base.dialog();
        assertTrue(Base.texts(loading.getWindow().getDecorView()), Base.texts(loading.getWindow().getDecorView()).contains(settings.getString(R.string.clearingCache)));
        Backend.waitFor("the loading dialog to close", () -> !loading.isShowing());
    }

    @Test
    public void nurseAboutScreenFindsANewVersion() {
        JsonObject released = YpServer.obj("versioncode", 2, "versionname", "1.1", "content", "修复问题",
                "url", "http://example.com/yipeng-1.1.apk", "isforce", 0);
        server.table("versions").add(released);
        SettingActivity settings = Base.tap(Base.nurseMe(), R.id.fragment_yipei_me_setting_layout, SettingActivity.class);
        YiPeiAboutActivity about = Base.tap(settings, R.id.activity_setting_aboutYipengLayout, YiPeiAboutActivity.class);

        about.findViewById(R.id.yipei_about_version_update).performClick();
        Backend.waitFor("the new version", () -> Boolean.parseBoolean(SharedPreferencesUtil.getValue(about, "newVersion", false).toString()));
        assertTrue(server.calls.contains("doctorperson/getversion"));
        String shown = Base.texts(Base.dialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("新版本\n修复问题") && shown.contains("立即更新"));
        assertEquals("1.1", SharedPreferencesUtil.getValue(about, "version", "").toString());
        server.table("versions").remove(released);
    }

    @Test
    public void privacySettingIsStoredAndShownAgain() {
        SetPrivacyActivity privacy = Base.tap(doctorSettings(), R.id.activity_setting_settingPrivacyLayout, SetPrivacyActivity.class);
        CheckBox box = (CheckBox) privacy.findViewById(R.id.activity_set_privacy_privacy_checkBox);
        assertTrue("shown by default", box.isChecked());
        assertTrue(Base.text(privacy, R.id.activity_set_privacy_notice_textView).contains("患者名称"));

        box.performClick();
        assertFalse(SPModel.getInstance().isShowNoticeDetail());
        SetPrivacyActivity again = Robolectric.buildActivity(SetPrivacyActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.activity_set_privacy_privacy_checkBox)).isChecked());
    }
}
