/*
 * Drives the doctor's clinic screens against one YpServer started from doctor-data.json: service
 * prices, the call-back flow with its answer phones, the number grab, patient requests, SMS
 * reminders, follow-up visits and the authentication photo. Each test signs in through
 * Doctor.signIn and opens screens by tapping, or with open, which builds an activity from an
 * Intent carrying given extras. It then checks the toast or screen text and the rows the server
 * stored. Screens that return a result are not run through: the Intent they were started with is
 * read from Robolectric's shadow and a result is handed back with receiveResult. The
 * private-doctor test changes the doctor record read by me() and resets its fields in a finally
 * block.
 */
package com.zenmevo.yipeng.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenmevo.abase.widget.BottomPaneView;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.AnswerPhoneListActivity;
import com.zenmevo.yipeng.doctor.activitys.ClinicServiceActivity;
import com.zenmevo.yipeng.doctor.activitys.DoctorAuthActivity;
import com.zenmevo.yipeng.doctor.activitys.FollowUpTemplateDetailActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.activitys.PatientFromPhoneActivity;
import com.zenmevo.yipeng.doctor.activitys.PatientRequestConfirmActivity;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallActivity;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallDetailActivity;
import com.zenmevo.yipeng.doctor.activitys.QiangNumberActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LoginDoctorInfoActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DoctorClinicTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Shared for the class; rows that tests add or delete stay changed for the tests that
        // follow.
        server = Backend.start("/doctor-data.json");
    }

    @After
    public void signOut() {
        // Destroys the main screen opened during sign-in, so it stops observing the app's models
        // before the next test.
        Doctor.signOut();
    }

    private static JsonObject me() {
        // The signed-in doctor's record, found in the doctors table by id 101; tests read from it
        // the prices, number and authentication status the app saved.
        return server.find("doctors", "id", "101");
    }

    private static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        // The extras go on an Intent addressed to the screen, as the screen that normally starts
        // it would send them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Backend.open(Robolectric.buildActivity(screen, intent)).get();
    }

    /** The shown row of the list that holds the text. */
    private static View row(ListView list, String text) {
        // Only rows laid out on screen are searched, so a row scrolled out of the list is reported
        // as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Doctor.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + Doctor.texts(list));
    }

    private static void confirmDialog() {
        // Confirms whichever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    @Test
    public void clinicServiceSavesThePhonePrice() {
        MainActivity main = Doctor.signIn(server);
        main.findViewById(R.id.clinicImageView).performClick();
        ClinicServiceActivity clinic = Backend.next(ClinicServiceActivity.class);
        // Ticks phone consulting; saving then needs a price for it.
        clinic.findViewById(R.id.doc_myservice_call_cb).performClick();
        clinic.findViewById(R.id.rightTextView00).performClick();
        assertEquals("请选择电话咨询价格", ShadowToast.getTextOfLatestToast());

        clinic.findViewById(R.id.doc_myservice_call_setprice_rl).performClick();
        // The price row starts another screen, whose Intent is read here instead of running it.
        Intent priceScreen = shadowOf(clinic).getNextStartedActivity();
        // The price screen is asked for with unit 4.
        assertEquals(4, priceScreen.getIntExtra("unit", 0));
        // Hands back a price of 30 as the price screen's result under ACTIVITY_RESPONEMIN.
        shadowOf(clinic).receiveResult(priceScreen, ClinicServiceActivity.ACTIVITY_RESPONEMIN, new Intent().putExtra("price", "30"));
        clinic.findViewById(R.id.rightTextView00).performClick();
        Backend.waitFor("the prices to be saved", clinic::isFinishing);
        assertEquals(clinic.getString(R.string.text_susse_saved), ShadowToast.getTextOfLatestToast());
        // Saving writes the chosen price into the record and turns phone consulting on.
        assertEquals("30", me().get("phonecost").getAsString());
        assertEquals(1, me().get("phoneconsult").getAsInt());
    }

    @Test
    public void clinicServiceSavesWithAWeeklyPriceNeverSet() {
        // a private-doctor service with a monthly price; the record holds no weekly price at all
        me().addProperty("privatedoctors", 1);
        // A private-doctor service with a monthly price; weeklycost is removed from the record
        // altogether, not emptied.
        me().addProperty("monthlycost", "200");
        me().remove("weeklycost");
        try {
            MainActivity main = Doctor.signIn(server);
            main.findViewById(R.id.clinicImageView).performClick();
            ClinicServiceActivity clinic = Backend.next(ClinicServiceActivity.class);
            // Saves without touching any field; the screen must not stop on the absent weekly
            // price.
            clinic.findViewById(R.id.rightTextView00).performClick();
            Backend.waitFor("the prices to be saved", clinic::isFinishing);
            // The monthly price and the service come back unchanged.
            assertEquals("200", me().get("monthlycost").getAsString());
            assertEquals(1, me().get("privatedoctors").getAsInt());
        } finally {
            // the start data's prices back for the other tests
            me().addProperty("privatedoctors", 0);
            // Restores the empty prices, putting weeklycost back as an empty string.
            me().addProperty("monthlycost", "");
            me().addProperty("weeklycost", "");
        }
    }

    @Test
    public void phoneCallWithAnAnswerPhoneChosenFromTheList() {
        Doctor.signIn(server);
        // PatientDetailActivity starts the call screen with these extras
        Bundle patient = new Bundle();
        // The patient's id travels as chatID, and headpic is empty.
        patient.putInt("chatID", 501);
        patient.putString("headpic", "");
        patient.putString("name", "张三");
        patient.putString("phone", "13700000001");
        PhoneCallActivity call = open(PhoneCallActivity.class, patient);
        call.findViewById(R.id.activity_phone_call_wait_select_answer_phone_button).performClick();
        // The call screen starts the detail screen, which is built from that same Intent so the
        // patient's extras reach it.
        Intent toDetail = shadowOf(call).getNextStartedActivity();
        PhoneCallDetailActivity detail = Backend.open(Robolectric.buildActivity(PhoneCallDetailActivity.class, toDetail)).get();
        String shown = Doctor.texts(detail.findViewById(android.R.id.content));
        // The detail shows the patient's name and phone and the doctor's answer number from the
        // start data.
        assertTrue(shown, shown.contains("张三") && shown.contains("13700000001") && shown.contains("02088888888"));

        detail.findViewById(R.id.patient_phone_call_doctor_change_phone_textView).performClick();
        // Changing the number starts the answer phone list, also built from the Intent it was
        // started with.
        Intent toList = shadowOf(detail).getNextStartedActivity();
        AnswerPhoneListActivity numbers = Backend.open(Robolectric.buildActivity(AnswerPhoneListActivity.class, toList)).get();
        ListView list = (ListView) numbers.findViewById(R.id.activity_answer_phone_list_lsitView);
        Backend.waitFor("the answer phones", () -> Doctor.texts(list).contains("13800000001"));
        View mobile = row(list, "13800000001");
        // The position passed is the row's index among the shown children, which equals its
        // adapter position while the list shows its first row at the top.
        list.performItemClick(mobile, list.indexOfChild(mobile), 0);
        // Choosing a number sets ANSWER_NMBER_RESULT_CODE as the list's result.
        assertEquals(PhoneCallDetailActivity.ANSWER_NMBER_RESULT_CODE, shadowOf(numbers).getResultCode());
        // The list's result is handed to the detail screen, which then shows the chosen number.
        shadowOf(detail).receiveResult(toList, shadowOf(numbers).getResultCode(), shadowOf(numbers).getResultIntent());
        assertTrue(Doctor.texts(detail.findViewById(android.R.id.content)).contains("13800000001"));

        detail.findViewById(R.id.patient_phone_call_call_view).performClick();
        // The detail's result goes back to the call screen, which then counts down before calling
        // back.
        shadowOf(call).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // the countdown's seconds pass on the main looper's clock
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        // After seven seconds of main looper time have run the countdown, the request must reach
        // the server's calls table.
        Backend.waitFor("the call-back request", () -> !server.table("calls").isEmpty());
        JsonObject placed = server.table("calls").get(0);
        // The call row holds the chosen answer number as doctorphone and the patient's phone as
        // clientphone.
        assertEquals("13800000001", placed.get("doctorphone").getAsString());
        assertEquals("13700000001", placed.get("clientphone").getAsString());
    }

    @Test
    public void answerPhoneListDeletesANumber() {
        Doctor.signIn(server);
        // the call detail's "change number" opens it with no extras
        AnswerPhoneListActivity numbers = open(AnswerPhoneListActivity.class, new Bundle());
        ListView list = (ListView) numbers.findViewById(R.id.activity_answer_phone_list_lsitView);
        Backend.waitFor("the answer phones", () -> Doctor.texts(list).contains("02066666666"));
        // The title's right button turns on edit mode, which shows a delete icon on each row.
        numbers.findViewById(R.id.rightTextView00).performClick();
        Backend.waitFor("edit mode", () -> row(list, "02066666666").findViewById(R.id.listview_item_reply_edit_imageView).isShown());
        // Deleting asks first; confirmDialog accepts.
        row(list, "02066666666").findViewById(R.id.listview_item_reply_edit_imageView).performClick();
        confirmDialog();
        Backend.waitFor("the list after deleting", () -> !Doctor.texts(list).contains("02066666666"));
        // The deleted row was answer phone 703 of the start data, now gone from the server.
        assertNull(server.find("answerphones", "id", "703"));
        // The other number stays in the list.
        assertTrue(Doctor.texts(list).contains("02088888888"));
    }

    @Test
    public void grabNumberRegistersANumberAndChecksTheInput() {
        Doctor.signIn(server);
        // no screen of this version opens it; it is opened with the extras it reads
        Bundle extras = new Bundle();
        // The doctor's current number, shown on the screen.
        extras.putString(QiangNumberActivity.YIPENGCDDE_TAG, "100101");
        QiangNumberActivity grab = open(QiangNumberActivity.class, extras);
        String shown = Doctor.texts(grab.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("当前医朋号：100101") && shown.contains("已经有6887位医生"));
        EditText input = (EditText) grab.findViewById(R.id.et_number_input);

        // An empty input is refused with the take_number_null text.
        grab.findViewById(R.id.bt_q).performClick();
        assertEquals(grab.getString(R.string.take_number_null), ShadowToast.getTextOfLatestToast());
        // Five digits fail the format check with take_number_match; the six-digit inputs below
        // pass it.
        input.setText("12345");
        grab.findViewById(R.id.bt_q).performClick();
        assertEquals(grab.getString(R.string.take_number_match), ShadowToast.getTextOfLatestToast());
        input.setText("100103");
        // A number already taken is refused by the server, so the test waits for the toast that
        // follows the reply.
        grab.findViewById(R.id.bt_q).performClick();
        Backend.waitFor("the taken number to be refused", () -> "该医朋号已被抢注".equals(ShadowToast.getTextOfLatestToast()));

        input.setText("123456");
        grab.findViewById(R.id.bt_q).performClick();
        // A free number is registered, and the screen finishes.
        Backend.waitFor("the number to be registered", grab::isFinishing);
        assertEquals("抢注成功", ShadowToast.getTextOfLatestToast());
        // The record stores the number with an 8 in front: 123456 is saved as 8123456.
        assertEquals("8123456", me().get("yipenghao").getAsString());
    }

    @Test
    public void patientAskingToJoinIsAccepted() {
        Doctor.signIn(server);
        // a conversation row of a patient not yet accepted opens the request with the patient's id as "chatID"
        Bundle extras = new Bundle();
        extras.putInt("chatID", 502);
        // Opened for patient 502, whose name and phone the screen must show.
        PatientRequestConfirmActivity request = open(PatientRequestConfirmActivity.class, extras);
        String shown = Doctor.texts(request.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("李四") && shown.contains("13700000002"));
        request.findViewById(R.id.patient_request_confirm_agreeButton).performClick();
        // Agreeing must set the patient's isAudit to 1 on the server.
        Backend.waitFor("the patient to be accepted", () -> server.find("patients", "patientID", "502").get("isAudit").getAsInt() == 1);
    }

    @Test
    public void patientFromPhoneGetsAnSmsReminder() {
        Doctor.signIn(server);
        // no screen of this version opens it; it is opened with the extras it reads
        Bundle extras = new Bundle();
        extras.putInt("chatID", 501);
        extras.putInt("chatType", 1);
        PatientFromPhoneActivity patient = open(PatientFromPhoneActivity.class, extras);
        String shown = Doctor.texts(patient.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("张三(13700000001)") && shown.contains("分组：高血压"));
        // The SMS button asks first; once it is confirmed, one SMS row goes to the patient's
        // phone.
        patient.findViewById(R.id.patient_from_phone_check_review_in_sms_btn).performClick();
        confirmDialog();
        Backend.waitFor("the reminder", () -> !server.table("sms").isEmpty());
        assertEquals("13700000001", server.table("sms").get(0).get("phone").getAsString());
        // The success toast is waited for on its own, since the SMS row alone does not prove it
        // was shown.
        Backend.waitFor("the toast", () -> patient.getString(R.string.message_warning_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void followUpTemplateDetailMakesVisits() {
        Doctor.signIn(server);
        // FollowUpTemplateListActivity opens the detail with these extras in plan mode
        Bundle extras = new Bundle();
        extras.putInt("templateid", 401);
        extras.putString("templatename", "术后随访");
        extras.putInt("patientid", 501);
        extras.putInt("patienttype", 1);
        FollowUpTemplateDetailActivity detail = open(FollowUpTemplateDetailActivity.class, extras);
        ListView items = (ListView) detail.findViewById(R.id.activity_follow_up_template_detail_listView);
        // Waits for the template's items before the name in the list header is edited.
        Backend.waitFor("the template items", () -> Doctor.texts(items).contains("复查心电图"));
        assertTrue(Doctor.texts(items).contains("复查血压"));

        EditText name = (EditText) detail.findViewById(R.id.listview_headerview_follow_up_template_item_name_editText);
        // An empty name stops saving with a toast.
        name.setText("");
        detail.findViewById(R.id.rightTextView00).performClick();
        assertEquals("请输入模板详情名称", ShadowToast.getTextOfLatestToast());
        name.setText("术后随访");
        detail.findViewById(R.id.rightTextView00).performClick();
        Backend.waitFor("the visits to be saved", detail::isFinishing);
        // Each visit is titled with the name, a dash and the item: 术后随访 and 复查血压 give 术后随访-复查血压.
        JsonObject first = server.find("schedules", "title", "术后随访-复查血压");
        // Visits belong to the patient passed as patientid.
        assertEquals(501, first.get("clientid").getAsInt());
        assertNotNull(server.find("schedules", "title", "术后随访-复查心电图"));
    }

    @Test
    public void doctorAuthenticationSubmitsThePhoto() throws Exception {
        MainActivity main = Doctor.signIn(server);
        ((BottomPaneView) main.findViewById(R.id.tab_bottom)).getChildAt(4).performClick();
        // Index 4 of the bottom pane, the fifth tab, is the me tab; its view is waited for because
        // it may not exist right after the click.
        Backend.waitFor("the me tab", () -> main.findViewById(R.id.layout_me_login_doctor_update_textView) != null);
        main.findViewById(R.id.layout_me_login_doctor_update_textView).performClick();
        LoginDoctorInfoActivity info = Backend.next(LoginDoctorInfoActivity.class);
        info.findViewById(R.id.activity_login_doctor_info_auth_layout).performClick();
        DoctorAuthActivity auth = Backend.next(DoctorAuthActivity.class);
        // The start data's doctor was refused, and the screen says so.
        assertTrue(Doctor.texts(auth.findViewById(android.R.id.content)).contains("抱歉,认证未通过..."));

        auth.findViewById(R.id.activity_doctor_auth_work_card_imageView).performClick();
        // The photo choice opens as a popup window that holds a list.
        AbsListView menu = (AbsListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.absListView);
        // getView builds a fresh view for the second item, index 1, and clicks it; this works only
        // while the adapter sets the click listener on the item view itself.
        menu.getAdapter().getView(1, null, menu).performClick();
        Intent album = shadowOf(auth).getNextStartedActivity();
        // That item picks from the album.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "work-card.png");
        // A real 40 by 30 PNG is written to the cache, so the Uri handed back points to a picture
        // that can be read.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(auth).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // With a photo chosen, the submit button offers to upload it.
        assertTrue(Doctor.texts(auth.findViewById(android.R.id.content)).contains("确定上传"));
        auth.findViewById(R.id.activity_doctor_auth_submit_iButtonView).performClick();
        Backend.waitFor("the photo to be uploaded", auth::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // The server sets authstatus to 1 and stores the photo under a path starting with
        // /upload/.
        assertEquals("1", me().get("authstatus").getAsString());
        assertTrue(me().get("identifyphoto").getAsString().startsWith("/upload/"));
    }
}
