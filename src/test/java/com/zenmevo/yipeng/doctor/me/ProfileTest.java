/*
 * Robolectric tests of the doctor's profile screens reached from the "me" tab: personal details
 * and gender, interests, authentication, head photo, QR code screens, work and education entries,
 * password change, version check and the black list. Like the income tests, they share one static
 * stub server seeded from /me-data.json, so a test that changes a row the others rely on (the
 * password, a version's address) puts it back afterwards. GraphicsMode NATIVE decodes images for
 * real, which lets waitPicture compare pixel colors of loaded pictures. Most steps record the size
 * of server.calls before a tap and then name the endpoint that tap must reach, and they read the
 * server rows afterwards to check what was stored.
 */
package com.zenmevo.yipeng.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.zenmevo.base.ui.InfoEditActivity;
import com.zenmevo.base.ui.ListActivity;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.AboutActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.BlackListActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.DoctorAuthSuccessActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.ModifiPwdActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.EducationInfoActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LoginDoctorInfoActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.WorkInfoActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.YiPengHaoActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorQRCodeActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * Shared by every test in the class; rows changed by one test stay changed for the next.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/me-data.json");
    }

    @After
    public void closeScreens() {
        Me.closeAll();
    }

    /**
     * The profile screen as the edit link on the "me" tab opens it.
     */
    private LoginDoctorInfoActivity profile() {
        MainActivity main = Me.tab(server, "me");
        return Me.tapOpen(main.findViewById(R.id.layout_me_login_doctor_update_textView), LoginDoctorInfoActivity.class);
    }

    @Test
    public void meTabAndProfileShowTheDoctorAndSaveGender() {
        // An authstatus of "2" shows as 认证失败, and a gender of 1 shows as 男.
        Me.row(server, "doctors", "id", 101).addProperty("authstatus", "2");
        Me.row(server, "doctors", "id", 101).addProperty("gender", 1);
        MainActivity main = Me.tab(server, "me");
        assertEquals("王医生", Me.text(main, R.id.layout_me_login_doctor_name_textView));
        assertEquals("100101", Me.text(main, R.id.layout_me_login_doctor_yipenghao_TextView));

        LoginDoctorInfoActivity info = Me.tapOpen(main.findViewById(R.id.layout_me_login_doctor_update_textView), LoginDoctorInfoActivity.class);
        assertEquals("王医生", Me.text(info, R.id.activity_login_doctor_info_name_textView));
        assertEquals("第一人民医院", Me.text(info, R.id.activity_login_doctor_info_hospital_textView));
        assertEquals("心内科", Me.text(info, R.id.activity_login_doctor_info_department_textView));
        assertEquals("主治医师", Me.text(info, R.id.activity_login_doctor_info_job_title_textView));
        assertEquals("男", Me.text(info, R.id.activity_login_doctor_info_doctor_gender_textView));
        assertEquals("认证失败", Me.text(info, R.id.activity_login_doctor_info_auth_textView));

        info.findViewById(R.id.activity_login_doctor_info_gender_layout).performClick();
        int mark = server.calls.size();
        Me.tapMenu("女");
        Me.waitCall(server, mark, "doctorperson/editgender");
        // Choosing 女 stores gender 2 on the server before the screen shows the new text.
        assertEquals(2, Me.row(server, "doctors", "id", 101).get("gender").getAsInt());
        Me.waitFor("the new gender", () -> Me.text(info, R.id.activity_login_doctor_info_doctor_gender_textView).equals("女"));
    }

    @Test
    public void aMultiLineInterestKeepsItsLineBreaks() {
        LoginDoctorInfoActivity info = profile();
        InfoEditActivity edit = Me.tapOpen(info.findViewById(R.id.activity_login_doctor_info_interest_layout), InfoEditActivity.class);
        ((EditText) edit.findViewById(R.id.content_editText)).setText("爬山\n读书");
        int mark = server.calls.size();
        Me.tapTitleRight(edit);
        Me.waitCall(server, mark, "doctorperson/editinterest");
        assertEquals("爬山\n读书", Me.row(server, "doctors", "id", 101).get("interest").getAsString());
    }

    @Test
    public void authenticatedDoctorSeesAuthCardAndCannotEditName() {
        // An authstatus of "3" shows as 已认证 and makes the name read-only.
        Me.row(server, "doctors", "id", 101).addProperty("authstatus", "3");
        Me.row(server, "doctors", "id", 101).addProperty("authphoto", "/upload/card101.png");
        LoginDoctorInfoActivity info = profile();
        assertEquals("已认证", Me.text(info, R.id.activity_login_doctor_info_auth_textView));
        info.findViewById(R.id.activity_login_doctor_info_name_layout).performClick();
        assertEquals(info.getString(R.string.warning_edit_name_with_authed), Me.toast());
        // A refused name edit shows a warning toast and starts no screen at all.
        assertNull(shadowOf(info).getNextStartedActivity());

        DoctorAuthSuccessActivity card = Me.tapOpen(info.findViewById(R.id.activity_login_doctor_info_auth_layout), DoctorAuthSuccessActivity.class);
        assertEquals("认证", Me.title(card));
    }

    /**
     * Waits until the image view shows a picture (the app's image loader, Picasso, hands it over after a short delay on
     * its own looper: the clock runs meanwhile) with the colors at the points, given as {x, y, color} with x and y
     * fractions of the picture's width and height. Pictures are decoded for real (GraphicsMode NATIVE).
     */
    private static void waitPicture(String what, ImageView view, double[]... points) {
        // Every poll advances the main looper by 100 ms, so the image loader's delayed handover
        // can happen while the test waits.
        Me.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Until the loader delivers a bitmap, the view holds something else, such as a
            // placeholder, and the check keeps waiting.
            if (!(view.getDrawable() instanceof BitmapDrawable)) {
                return false;
            }
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            for (double[] p : points) {
                // The points are fractions, so they find the same spot whatever size the loader
                // scales the picture to; x is p[0] times the width, y is p[1] times the height,
                // and the color is p[2].
                int c = shown.getPixel((int) (p[0] * shown.getWidth()), (int) (p[1] * shown.getHeight())), want = (int) p[2];
                // the loader scales the picture smoothly: near enough
                if (Math.abs(Color.red(c) - Color.red(want)) + Math.abs(Color.green(c) - Color.green(want)) + Math.abs(Color.blue(c) - Color.blue(want)) > 48) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void qrCodeScreenShowsTheDoctorsCode() {
        MainActivity main = Me.tab(server, "me");
        DoctorQRCodeActivity code = Me.tapOpen(main.findViewById(R.id.layout_me_top_four), DoctorQRCodeActivity.class);
        assertEquals("医朋号:100101", Me.text(code, R.id.add_patient_yipenghao));
        // the served code (/upload/qrcode.png, 21 x 21): its top left mark, a black square in a white ring
        ImageView qr = (ImageView) code.findViewById(R.id.add_patient_qrcode_iv);
        // In a 21 x 21 code the top left finder mark covers modules 0 to 6. Point 3.5/21 is the
        // middle of its black center, and 1.5/21 falls on the white ring around it.
        waitPicture("the code", qr, new double[] {3.5 / 21, 3.5 / 21, Color.BLACK}, new double[] {1.5 / 21, 3.5 / 21, Color.WHITE});
    }

    @Test
    public void aNewHeadPhotoIsUploadedAndShownOnTheProfile() throws IOException {
        LoginDoctorInfoActivity info = profile();
        info.findViewById(R.id.activity_login_doctor_info_head_imageView).performClick();
        // The click on the head photo shows a popup menu, and its list is looked up inside the
        // latest popup window.
        AdapterView<?> menu = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.zenmevo.abase.R.id.absListView);
        Me.row(menu, info.getString(R.string.album)).performClick();
        Intent album = shadowOf(info).getNextStartedActivity();
        // Choosing the album sends a pick intent, which the test answers itself.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(info.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A plain 100 x 100 blue PNG is written to the cache directory so the later check only
            // needs the center pixel's color.
            Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.BLUE);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picked file goes back to the profile as the album result, which then starts the crop
        // screen.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the system's crop screen: the copy it is given is square already
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        int mark = server.calls.size();
        // The crop answers with an empty intent. The test waits for the upload caused by this
        // answer and not by an earlier step.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());
        Me.waitCall(server, mark, "doctorperson/headpic");

        // The server stores the upload under /upload/ followed by digits only.
        assertTrue(Me.row(server, "doctors", "id", 101).get("headpic").getAsString().matches("/upload/\\d+"));

        // signed in again, the profile loads the photo from the address the stand-in handed out
        ImageView head = (ImageView) profile().findViewById(R.id.activity_login_doctor_info_head_imageView);
        // Opening the profile again loads the stored photo; its center must be blue.
        waitPicture("the uploaded photo", head, new double[] {0.5, 0.5, Color.BLUE});
    }

    @Test
    public void yiPengHaoScreenSharesTheCardByTextMessage() {
        LoginDoctorInfoActivity info = profile();
        assertEquals("100101", Me.text(info, R.id.activity_login_doctor_info_yipenghao_textView));
        YiPengHaoActivity code = Me.tapOpen(info.findViewById(R.id.activity_login_doctor_info_yipenghao_layout), YiPengHaoActivity.class);
        assertEquals("我的医朋号", Me.title(code));

        // share the contact card by text message
        Me.tapTitleRight(code);
        // The share menu is also a popup window, found the same way as the photo menu.
        AdapterView<?> channels = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.zenmevo.abase.R.id.absListView);
        Me.row(channels, "短信").performClick();
        // The text message intent is started through the application rather than the screen, so it
        // is read from the application's shadow.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String body = sms.getStringExtra("sms_body");
        // The message greets with the doctor's name and ends with the share link for doctor 101
        // and usertype 2.
        assertTrue(body, body.startsWith("您好,我是 王医生 医生,") && body.endsWith("doctorshare.jsp?doctorid=101&usertype=2"));
    }

    @Test
    public void workListEditsTheJobTitle() {
        MainActivity main = Me.tab(server, "me");
        ListActivity works = Me.tapOpen(main.findViewById(R.id.layout_me_work_list_layout), ListActivity.class);
        ListView list = (ListView) works.findViewById(R.id.activity_listview_with_refresh_listView);
        // The list loads asynchronously, so the test waits for the seeded hospital before tapping
        // it.
        Me.waitFor("the work list", () -> Me.rows(list).contains("第一人民医院"));
        Me.tapRow(list, "第一人民医院");
        WorkInfoActivity work = Backend.next(WorkInfoActivity.class);
        assertEquals("编辑工作经历", Me.title(work));
        assertEquals("心内科", Me.text(work, R.id.department_textView));

        ListInfoActivity titles = Me.tapOpen(work.findViewById(R.id.status_relativeLayout), ListInfoActivity.class);
        ListView titleList = (ListView) titles.findViewById(R.id.activity_listview_listView);
        Me.waitFor("the job titles", () -> Me.rows(titleList).contains("副主任医师"));
        Me.tapRow(titleList, "副主任医师");
        // The chosen title comes back as the result of the list screen and fills the work screen.
        Me.returnResult(titles, work);
        assertEquals("副主任医师", Me.text(work, R.id.job_title_textView));

        int mark = server.calls.size();
        // Saving stores the new title in work row 1601, and then the screen closes.
        work.findViewById(R.id.add_work_button_layout).performClick();
        Me.waitCall(server, mark, "doctorperson/editjob");
        assertEquals("副主任医师", Me.row(server, "works", "id", 1601).get("jobtitle").getAsString());
        Me.waitFor("the screen to close", work::isFinishing);
    }

    @Test
    public void educationListOpensAnEntryAndDeletesIt() {
        MainActivity main = Me.tab(server, "me");
        ListActivity studies = Me.tapOpen(main.findViewById(R.id.layout_me_study_list_layout), ListActivity.class);
        ListView list = (ListView) studies.findViewById(R.id.activity_listview_with_refresh_listView);
        Me.waitFor("the education list", () -> Me.rows(list).contains("医科大学"));
        Me.tapRow(list, "医科大学");
        EducationInfoActivity study = Backend.next(EducationInfoActivity.class);
        assertEquals("临床医学", Me.text(study, R.id.specialty_textView));
        // The classmate count arrives after the screen opens, so the test waits for it.
        Me.waitFor("the classmate count", () -> Me.text(study, R.id.same_grade_friend_count_textView).equals("1"));

        // The delete button in the title bar asks first; the confirmation sends the delete request
        // and removes education row 1701.
        study.findViewById(com.zenmevo.abase.R.id.rightImageButton01).performClick();
        int mark = server.calls.size();
        Me.confirm(null);
        Me.waitCall(server, mark, "doctorperson/deleteeducation");
        assertNull(Me.row(server, "educations", "id", 1701));
        Me.waitFor("the screen to close", study::isFinishing);
    }

    /** The back key on an entry screen: the screen stays until the "give up the input?" question is answered yes. */
    private static void backAsksFirst(Activity entry) {
        // Both halves of the key press are sent, as a real back press delivers them.
        entry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        entry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Until the question is answered, the entry screen must not close.
        assertTrue("the screen waits for the answer", !entry.isFinishing());
        assertTrue(Me.dialogText(), Me.dialogText().contains("是否放弃当前输入内容？"));
        Me.confirm(null);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void backOnAnEducationEntryAsksFirst() {
        ListActivity studies = Me.tapOpen(Me.tab(server, "me").findViewById(R.id.layout_me_study_list_layout), ListActivity.class);
        ListView list = (ListView) studies.findViewById(R.id.activity_listview_with_refresh_listView);
        Me.waitFor("the education list", () -> Me.rows(list).contains("医科大学"));
        Me.tapRow(list, "医科大学");
        backAsksFirst(Backend.next(EducationInfoActivity.class));
    }

    @Test
    public void backOnAWorkEntryAsksFirst() {
        ListActivity works = Me.tapOpen(Me.tab(server, "me").findViewById(R.id.layout_me_work_list_layout), ListActivity.class);
        ListView list = (ListView) works.findViewById(R.id.activity_listview_with_refresh_listView);
        Me.waitFor("the work list", () -> Me.rows(list).contains("第一人民医院"));
        Me.tapRow(list, "第一人民医院");
        backAsksFirst(Backend.next(WorkInfoActivity.class));
    }

    @Test
    public void changePasswordChecksTheFieldsAndTheOldPassword() {
        // Signs in and opens the password screen directly, not through the "me" tab.
        Me.signIn(server);
        ModifiPwdActivity pwd = Me.open(ModifiPwdActivity.class, null);
        assertEquals("修改密码", Me.title(pwd));
        View done = pwd.findViewById(R.id.modifi_comfir);
        // With every field empty, the first check fails on the old password.
        done.performClick();
        assertEquals("请输入原密码", Me.toast());
        Me.type(pwd, R.id.modifi_old_pwd, "doctor123");
        // "abc12" has five characters and is refused as too short; after that, two different new
        // passwords are refused as not matching.
        Me.type(pwd, R.id.modifi_new_pwd, "abc12");
        done.performClick();
        assertEquals(pwd.getString(R.string.warning_password_too_short), Me.toast());
        Me.type(pwd, R.id.modifi_new_pwd, "newpass1");
        Me.type(pwd, R.id.modifi_new_comfir_pwd, "newpass2");
        done.performClick();
        assertEquals(pwd.getString(R.string.warning_password_not_same), Me.toast());
        // None of these refusals may reach the server: no editpasswd request has been made yet.
        assertEquals(0, server.calls.stream().filter("doctorperson/editpasswd"::equals).count());

        // With a well-formed form but a wrong old password, the server refuses and the screen
        // stays open.
        Me.type(pwd, R.id.modifi_old_pwd, "wrong123");
        Me.type(pwd, R.id.modifi_new_comfir_pwd, "newpass1");
        int mark = server.calls.size();
        done.performClick();
        Me.waitCall(server, mark, "doctorperson/editpasswd");
        Me.waitToast("原密码错误");
        assertTrue(!pwd.isFinishing());

        Me.type(pwd, R.id.modifi_old_pwd, "doctor123");
        done.performClick();
        Me.waitFor("the password to be changed", pwd::isFinishing);
        assertEquals("密码修改成功", Me.toast());
        // The server stores the new password as given.
        assertEquals("newpass1", Me.row(server, "doctors", "id", 101).get("password").getAsString());
        // The old password is written back so later tests can still sign in with it.
        Me.row(server, "doctors", "id", 101).addProperty("password", Me.PASSWORD);
    }

    @Test
    public void aboutShowsTheVersionAndOffersTheNewOne() {
        MainActivity main = Me.tab(server, "me");
        // The main screen checks the version as it starts and offers the update in a dialog.
        Me.waitFor("the start to offer the new version", () -> ShadowDialog.getLatestDialog() != null && Me.dialogText().contains("新版本"));
        AboutActivity about = Me.tapOpen(main.findViewById(R.id.layout_me_about_layout), AboutActivity.class);
        assertEquals("医朋(医生版)V1.0", Me.text(about, R.id.version));
        // the main screen asked for the version at start: the newer one is already named, with its mark
        assertEquals("V1.1", Me.text(about, R.id.about_new_version_text));
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_new_version_iv).getVisibility());
        int mark = server.calls.size();
        about.findViewById(R.id.about_version_update).performClick();
        Me.waitCall(server, mark, "doctorperson/getversion");
        Me.waitFor("the new version offered", () -> Me.dialogText().contains("新版本\n修复讲座录音问题"));
    }

    @Test
    public void updateWhoseAddressHasNoFileEndingIsDownloaded() {
        // the new version's file lies at an address whose last part has no '.', on a host that has some
        JsonObject released = Me.row(server, "versions", "versioncode", 2);
        String url = released.get("url").getAsString();
        // The address points to this server's /download/yipeng, whose last part has no '.' while
        // the host name does.
        released.addProperty("url", server.root() + "/download/yipeng");
        try {
            Me.tab(server, "me");
            Me.waitFor("the start to offer the new version", () -> ShadowDialog.getLatestDialog() != null && Me.dialogText().contains("新版本"));
            // Accepting the offer starts the download, and its progress dialog becomes the latest
            // dialog.
            ShadowDialog.getLatestDialog().findViewById(com.zenmevo.abase.R.id.positiveButton).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            Me.waitFor("the download progress to close", () -> !progress.isShowing());
            // The download must finish and show 下载完成 rather than fail on the address.
            assertTrue(ShadowToast.showedToast("下载完成"));
        } finally {
            released.addProperty("url", url);
        }
    }

    @Test
    public void blackListShowsBlockedPatientAndRemovesHim() {
        // Patient 501 is put on the black list; 李四 is not, so only 张三 must appear.
        Me.row(server, "patients", "patientID", 501).addProperty("isBlackList", 1);
        MainActivity main = Me.tab(server, "me");
        BlackListActivity black = Me.tapOpen(main.findViewById(R.id.layout_me_hei_layout), BlackListActivity.class);
        ListView list = (ListView) black.findViewById(R.id.black_list_listView);
        Me.waitFor("the black list", () -> Me.rows(list).contains("张三"));
        assertTrue(!Me.rows(list).contains("李四"));

        int mark = server.calls.size();
        // The remove button of 张三's row clears the flag on the server, and the emptied list then
        // shows its empty view.
        Me.row(list, "张三").findViewById(R.id.black_item_removeButton).performClick();
        Me.waitCall(server, mark, "doctorclient/removeblacklist");
        assertEquals(0, Me.row(server, "patients", "patientID", 501).get("isBlackList").getAsInt());
        Me.waitFor("the emptied list", () -> black.findViewById(R.id.black_list_nullLinearLayout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void yiPengHaoScreenShowsTheDoctorsCode() {
        LoginDoctorInfoActivity info = profile();
        YiPengHaoActivity code = Me.tapOpen(info.findViewById(R.id.activity_login_doctor_info_yipenghao_layout), YiPengHaoActivity.class);
        // the served code (/upload/qrcode.png, 21 x 21): its top left mark, a black square in a white ring
        ImageView qr = (ImageView) code.findViewById(R.id.activity_yipenghao_imagView);
        // Checks the same finder mark as the QR code screen, this time on the image of the
        // yipenghao screen.
        waitPicture("the code", qr, new double[] {3.5 / 21, 3.5 / 21, Color.BLACK}, new double[] {1.5 / 21, 3.5 / 21, Color.WHITE});
    }
}
