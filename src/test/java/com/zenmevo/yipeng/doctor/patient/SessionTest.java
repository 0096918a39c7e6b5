/*
 * Tests SessionActivity for each kind of partner it can be opened with: a patient, a colleague, a
 * doctor group, a health group, the helper reached from the About screen, several patients at
 * once, and sessions the app's lists do not hold. A test signs in through Patients and opens a
 * conversation in one of two ways: by tapping the row that leads to it, or by setting
 * SessionModel's current session id and type and then building the screen. It then waits for the
 * server to log the first message request. After sending or tapping, it checks either the last
 * record of a server table or the screen the app started. Waits match only calls made after a mark
 * taken from server.calls, so earlier requests cannot satisfy them.
 */
package com.zenmevo.yipeng.doctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorListForPatientReferralActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientSessionListActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.ReferralPatientActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.AboutActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientFriendListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientSelectForScheduleActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleEditActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The conversations (SessionActivity and its fragment for each kind of partner) and their "more" panels. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /**
     * One server for all tests of the class, so table lookups take the last row rather than
     * assuming a table holds only this test's records.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = com.zenmevo.yipeng.testing.Backend.start("/patient-data.json");
    }

    @After
    public void closeScreens() {
        Patients.closeAll();
    }

    /** The conversation screen the app started, once the stand-in has answered its first message request. */
    private static SessionActivity conversation(int mark, String messagesCall) {
        // The caller must take the mark before the tap that starts the conversation; a message
        // request logged before the mark is never seen, and the wait fails.
        SessionActivity chat = Patients.next(SessionActivity.class);
        Patients.waitCall(server, mark, messagesCall);
        return chat;
    }

    private static String messages(SessionActivity chat) {
        // The chat's message rows as text, built through the adapter in the same way as any other
        // list.
        return Patients.rows((ListView) chat.findViewById(R.id.chat_listview));
    }

    /** Types the text into the input bar and presses send; waits until the stand-in has it. */
    private static void send(SessionActivity chat, String text, String sendCall) {
        ((EditText) chat.findViewById(com.zenmevo.abase.R.id.contentEditText)).setText(text);
        // The mark is taken just before the tap, so only a request caused by this send ends the
        // wait.
        int mark = server.calls.size();
        chat.findViewById(com.zenmevo.abase.R.id.sendButton).performClick();
        Patients.waitCall(server, mark, sendCall);
    }

    /** Opens the input bar's "more" panel and taps the item with this label. */
    private static void more(SessionActivity chat, String label) {
        // The function button is tapped only while the panel is hidden, so a panel already left
        // open by an earlier call is used as it is.
        if (chat.findViewById(com.zenmevo.abase.R.id.functionLinearLayout).getVisibility() != View.VISIBLE) {
            chat.findViewById(com.zenmevo.abase.R.id.functionImageButton).performClick();
            Patients.waitFor("the more panel", () -> true);
        }
        // Searches every AdapterView under the panel in layout order and stops at the first item
        // whose text matches.
        for (AdapterView<?> grid : adapterViews(chat.findViewById(com.zenmevo.abase.R.id.functionLinearLayout))) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View item = Patients.rowView(grid, i);
                // The whole text must equal the label plus one newline, so a label that is only
                // part of a longer item's text does not match; the tap goes to the item's image
                // button, not to the row.
                if (Patients.texts(item).equals(label + "\n")) {
                    item.findViewById(com.zenmevo.abase.R.id.chat_more_item_imageButton).performClick();
                    Patients.waitFor("the item's action", () -> true);
                    return;
                }
            }
        }
        // Reached only when no grid holds an item with exactly this label.
        throw new AssertionError("no item " + label + " in the more panel");
    }

    private static List<AdapterView<?>> adapterViews(View v) {
        List<AdapterView<?>> out = new ArrayList<>();
        // An AdapterView is added without searching inside it; any other view group is searched
        // depth first.
        if (v instanceof AdapterView) {
            out.add((AdapterView<?>) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(adapterViews(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The screen the app started next (class name), without opening it. */
    private static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when nothing was started, and the action when the intent names no component
        // (ACTION_PICK for the album). Otherwise it returns the class's simple name: the regex
        // drops everything up to the last dot, so a.b.ReplyActivity becomes ReplyActivity. Each
        // call removes that intent from Robolectric's started list.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static JsonObject last(String table) {
        // Throws IndexOutOfBoundsException on an empty table, since size minus one is then -1.
        List<JsonObject> rows = server.table(table);
        return rows.get(rows.size() - 1);
    }

    @Test
    public void patientConversationListsMessagesAndSendsTextAndPhoto() throws Exception {
        MainActivity main = Patients.patientTab(server);
        int mark = server.calls.size();
        // The trailing newline picks the conversation row whose name is a whole line, not a row
        // where the name only starts a longer text.
        Patients.row((ListView) main.findViewById(R.id.sessionListView), "张三\n").performClick();
        SessionActivity chat = conversation(mark, "doctorclient/getnewestmessage");
        assertEquals("张三", Patients.title(chat));
        assertTrue(messages(chat), messages(chat).contains("医生您好"));

        send(chat, "请按时服药", "doctorclient/answer");
        JsonObject sent = last("patientmessages");
        assertEquals("请按时服药", sent.get("content").getAsString());
        // 501 is the same patient ID the patient list passes as chatID, so the text went to the
        // tapped conversation.
        assertEquals(501, sent.get("patientID").getAsInt());
        assertTrue(messages(chat), messages(chat).contains("请按时服药"));

        // a photo from the album
        more(chat, "从相册选择");
        // The picker intent is taken from the started list but never opened; the test answers it
        // itself below.
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "xray.png");
        // Writes a real 40 by 30 PNG into the app's cache dir so the chat has an image file to
        // read and upload.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Marked before the result is delivered, because the result itself triggers the image
        // send.
        int mark2 = server.calls.size();
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Patients.waitCall(server, mark2, "doctorclient/answer");
        JsonObject image = last("patientmessages");
        assertEquals("image", image.get("msgtype").getAsString());
        // The content must be a server upload path ending in digits only, such as /upload/17.
        assertTrue(image.toString(), image.get("content").getAsString().matches("/upload/\\d+"));
    }

    @Test
    public void patientConversationSendsAVoiceHeldOnTheRecordButtonsLeftPart() {
        MainActivity main = Patients.patientTab(server);
        int mark = server.calls.size();
        Patients.row((ListView) main.findViewById(R.id.sessionListView), "张三\n").performClick();
        SessionActivity chat = conversation(mark, "doctorclient/getnewestmessage");
        // Switches the input bar to voice mode, which shows the record button.
        chat.findViewById(com.zenmevo.abase.R.id.voiceImageButton).performClick();
        View record = chat.findViewById(com.zenmevo.abase.R.id.recordButton);
        // The button has no width until it is laid out; touch coordinates below depend on its
        // size.
        Patients.waitFor("the record button", () -> record.getWidth() > 0);
        // Runs the app's clock ahead so posts delayed by the mode switch have finished before the
        // touch starts.
        Patients.idleFor(1000);
        // held near its left end, which lies right of the voice button
        float x = 10, y = record.getHeight() / 2f;
        // Both events share this down time, so the app sees one gesture from press to release.
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The press is held for 2000 ms of the app's clock before release.
        Patients.idleFor(2000);
        // Marked after the hold and before the release, so only the request sent on release
        // counts.
        mark = server.calls.size();
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Patients.waitCall(server, mark, "doctorclient/answer");
        JsonObject voice = last("patientmessages");
        assertEquals("voice", voice.get("msgtype").getAsString());
        assertEquals(501, voice.get("patientID").getAsInt());
    }

    @Test
    public void patientConversationMorePanelAndMenuOpenTheirScreens() {
        MainActivity main = Patients.patientTab(server);
        int mark = server.calls.size();
        Patients.row((ListView) main.findViewById(R.id.sessionListView), "张三\n").performClick();
        SessionActivity chat = conversation(mark, "doctorclient/getnewestmessage");
        // Each more call is followed by started, which removes one started intent, so each
        // assertion sees only what that item started.
        more(chat, "快捷回复");
        assertEquals("ReplyActivity", started());
        more(chat, "从相册选择");
        // The album item starts an implicit intent, so started returns its action, not a class
        // name.
        assertEquals(Intent.ACTION_PICK, started());
        more(chat, "日程");
        assertEquals("ScheduleActivity", started());
        more(chat, "随访计划");
        assertEquals("FollowUpTemplateListActivity", started());
        more(chat, "转诊");
        assertEquals("DoctorListForPatientReferralActivity", started());

        // Opens the title bar's right-hand text or button, whichever is visible; tapMenu then taps
        // a row of the latest popup.
        Patients.tapTitleRight(chat); // the menu of the conversation
        Patients.tapMenu(chat.getString(R.string.case_book));
        assertEquals("SpecializedBookListActivity", started()); // the doctor is a specialist
        Patients.tapTitleRight(chat);
        Patients.tapMenu(chat.getString(R.string.patient_detail));
        assertEquals("PatientDetailActivity", started());
        Patients.tapTitleRight(chat);
        Patients.tapMenu(chat.getString(R.string.customized_service));
        assertEquals("CustomServiceActivity", started());
    }

    @Test
    public void patientIsReferredToAColleagueFromTheConversation() {
        MainActivity main = Patients.patientTab(server);
        int mark = server.calls.size();
        Patients.row((ListView) main.findViewById(R.id.sessionListView), "张三\n").performClick();
        SessionActivity chat = conversation(mark, "doctorclient/getnewestmessage");
        more(chat, "转诊");
        DoctorListForPatientReferralActivity doctors = Patients.next(DoctorListForPatientReferralActivity.class);
        ListView list = (ListView) doctors.findViewById(R.id.activity_listview_with_letter_listView);
        Patients.waitFor("the colleagues", () -> Patients.rows(list).contains("赵医生"));
        // The tap goes to the row's inner view with this ID, not to the row itself.
        Patients.row(list, "赵医生").findViewById(R.id.id_mass_msg_item).performClick();
        // The dialog's text must name the chosen colleague, and its positive button is pressed.
        assertTrue(Patients.confirmDialog().contains("是否将患者介绍给赵医生?"));
        mark = server.calls.size();
        // The chat, not the doctor list, sends the referral once the list's result reaches it, so
        // the mark comes just before.
        Patients.returnResult(doctors, chat);
        Patients.waitCall(server, mark, "doctorfriend/answer");
        // The success toast may follow the request, so it is polled for until it shows.
        Patients.waitFor("the referral to be sent", () -> chat.getString(R.string.chat_referral_success).equals(Patients.toast()));
        JsonObject referral = last("doctormessages");
        assertEquals("referral", referral.get("msgtype").getAsString());
        // The referral goes from the signed-in doctor 101 to colleague 103 about patient 501, and
        // its remark joins the patient's name and sex.
        assertEquals(101, referral.get("doctorid").getAsInt());
        assertEquals(103, referral.get("friendid").getAsInt());
        assertEquals(501, referral.get("clientid").getAsInt());
        assertEquals("张三, 男", referral.get("remark").getAsString());
    }

    /** The doctor tab of the main screen, and its conversation list. */
    private static ListView doctorTab(MainActivity main) {
        // The tab is found by its tag inside the bottom tab bar.
        main.findViewById(R.id.tab_bottom).findViewWithTag("doctor").performClick();
        // The fragment and its view may appear after the tap, so both are polled for before the
        // list is read.
        Patients.waitFor("the doctor tab", () -> main.getSupportFragmentManager().findFragmentByTag("doctor") != null
                && main.getSupportFragmentManager().findFragmentByTag("doctor").getView() != null);
        ListView list = (ListView) main.getSupportFragmentManager().findFragmentByTag("doctor").getView().findViewById(R.id.listView);
        // The colleague rows load after the view exists, so the list is polled until the expected
        // name shows.
        Patients.waitFor("the colleagues", () -> Patients.rows(list).contains("赵医生"));
        return list;
    }

    /** Taps the patient of a patient list by group (the list's child click, as a tap on the row). */
    private static void tapChild(ExpandableListView list, String text) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View child = adapter.getChildView(g, c, false, null, list);
                if (Patients.texts(child).contains(text)) {
                    // Maps group g, child c to the flat position the view uses for item clicks, so
                    // performItemClick reaches the list's child-click handling as a real tap
                    // would.
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    list.performItemClick(child, flat, adapter.getChildId(g, c));
                    return;
                }
            }
        }
        // Reached only when no child of any group shows the text.
        throw new AssertionError("no patient " + text);
    }

    @Test
    public void doctorConversationSendsTextAndRefersAPatientFromTheFriendList() {
        ListView doctors = doctorTab(Patients.signIn(server));
        int mark = server.calls.size();
        Patients.row(doctors, "赵医生").performClick();
        SessionActivity chat = conversation(mark, "doctorfriend/getnewestmessage");
        assertTrue(messages(chat), messages(chat).contains("王医生好"));
        send(chat, "明天会诊", "doctorfriend/answer");
        JsonObject sent = last("doctormessages");
        assertEquals("明天会诊", sent.get("content").getAsString());
        // 103 is the same colleague the referral test sends to, so the text reached the tapped
        // conversation.
        assertEquals(103, sent.get("friendid").getAsInt());

        more(chat, "转诊");
        PatientFriendListActivity patients = Patients.next(PatientFriendListActivity.class);
        ExpandableListView list = (ExpandableListView) patients.findViewById(R.id.activity_listview_expandable_listView);
        // Gathers the children of every group, without the headers, so the check covers every
        // patient the picker offers.
        String shown = "";
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                shown += Patients.texts(list.getExpandableListAdapter().getChildView(g, c, false, null, list));
            }
        }
        assertTrue(shown, shown.contains("张三") && shown.contains("李四"));
        assertTrue(shown, !shown.contains("王五")); // added by phone: no conversation to refer from
        tapChild(list, "李四");
        ReferralPatientActivity referral = Patients.next(ReferralPatientActivity.class);
        // The form starts with the patient's name and sex followed by a trailing comma and space,
        // ready for the doctor to add a note.
        assertEquals("李四, 女, ", ((EditText) referral.findViewById(R.id.activity_referral_patient_info_content_textView)).getText().toString());
        ((EditText) referral.findViewById(R.id.activity_referral_patient_info_content_textView)).setText("李四, 女, 请会诊");
        referral.findViewById(R.id.activity_referral_patient_info_send_linearLayout).performClick();
        // Results are passed back in the order the screens were stacked: first the form to the
        // patient list, then the patient list to the chat.
        Patients.returnResult(referral, patients);
        // The mark sits between the two hand-backs because only the chat's result triggers the
        // send.
        mark = server.calls.size();
        Patients.returnResult(patients, chat);
        Patients.waitCall(server, mark, "doctorfriend/answer");
        JsonObject sentReferral = last("doctormessages");
        assertEquals("referral", sentReferral.get("msgtype").getAsString());
        // 502 is the patient tapped above, and the remark is the text as edited, not the prefilled
        // one.
        assertEquals(502, sentReferral.get("clientid").getAsInt());
        assertEquals("李四, 女, 请会诊", sentReferral.get("remark").getAsString());
    }

    @Test
    public void doctorGroupConversationListsMessagesAndSendsText() {
        ListView doctors = doctorTab(Patients.signIn(server));
        int mark = server.calls.size();
        Patients.row(doctors, "心内会诊群").performClick();
        SessionActivity chat = conversation(mark, "doctorqun/getnewestmessage");
        assertTrue(messages(chat), messages(chat).contains("大家好"));
        send(chat, "周五病例讨论", "doctorqun/answer");
        JsonObject sent = last("qunmessages");
        assertEquals("周五病例讨论", sent.get("content").getAsString());
        // The message is stored against group 2001, the group whose row was tapped.
        assertEquals(2001, sent.get("qunid").getAsInt());
        assertTrue(messages(chat), messages(chat).contains("周五病例讨论"));
    }

    @Test
    public void conversationsWithAGroupOrPatientNotInTheListsCloseCleanly() {
        Patients.signIn(server);
        // as a message notification opens a conversation whose group or patient the lists do not hold
        int[][] sessions = {{31, 30}, {599, 9}};
        for (int[] session : sessions) {
            // SessionModel holds the id as a string, so the number is joined to an empty string.
            SessionModel.getInstance().setCurrentSessionId("" + session[0]);
            SessionModel.getInstance().setCurrentSessionType(session[1]);
            org.robolectric.android.controller.ActivityController<SessionActivity> chat = com.zenmevo.yipeng.testing.Backend
                    .open(org.robolectric.Robolectric.buildActivity(SessionActivity.class, new Intent()));
            // The screen must finish itself during setup when its session is unknown to the loaded
            // lists.
            assertTrue(chat.get().isFinishing());
            // Torn down at once, since closeAll does not know this controller.
            chat.pause().stop().destroy();
        }
    }

    @Test
    public void helperConversationFromTheAboutScreen() {
        Patients.signIn(server);
        // AboutActivity needs no extras, so a null Bundle is passed and no extras are put on the
        // intent.
        AboutActivity about = Patients.open(AboutActivity.class, (Bundle) null);
        int mark = server.calls.size();
        // Tapping this entry must open the helper conversation, which loads through the same
        // patient-message call.
        about.findViewById(R.id.about_idea).performClick();
        SessionActivity chat = conversation(mark, "doctorclient/getnewestmessage");
        assertTrue(messages(chat), messages(chat).contains("欢迎使用医朋"));
        more(chat, "快捷回复");
        assertEquals("ReplyActivity", started());
        send(chat, "建议增加随访提醒", "doctorclient/answer");
        JsonObject sent = last("patientmessages");
        assertEquals("建议增加随访提醒", sent.get("content").getAsString());
        // The helper conversation writes to the patient message table under ID 7, not under any
        // listed patient.
        assertEquals(7, sent.get("patientID").getAsInt());
    }

    @Test
    public void manyPatientsConversationSendsOneTextToEach() {
        Patients.signIn(server);
        // as the patient picker of the mass message tool hands the chosen patients to the conversation
        SessionModel.getInstance().setCurrentSessionId("501,502");
        SessionModel.getInstance().setCurrentSessionType(4);
        // An empty Bundle gives an intent with no extras; the screen takes its partners from
        // SessionModel.
        SessionActivity chat = Patients.open(SessionActivity.class, new Bundle());
        String head = messages(chat);
        // The chat's first lines give the count of recipients and their names joined by 、.
        assertTrue(head, head.startsWith("消息分别发送给2位患者\n张三、李四\n"));
        send(chat, "明日停诊", "doctortool/massmessage");
        // Counts every stored copy of this text per patient, so a missing or a doubled send fails
        // one of the checks below.
        int toZhang = 0, toLi = 0;
        for (JsonObject m : server.table("patientmessages")) {
            if ("明日停诊".equals(m.get("content").getAsString())) {
                toZhang += m.get("patientID").getAsInt() == 501 ? 1 : 0;
                toLi += m.get("patientID").getAsInt() == 502 ? 1 : 0;
            }
        }
        assertEquals(1, toZhang);
        assertEquals(1, toLi);
        // The sent text shows in the chat after the request, so the rows are polled for it.
        Patients.waitFor("the message to show", () -> messages(chat).contains("明日停诊"));
    }

    @Test
    public void healthGroupConversationListsMessagesAndSendsText() {
        Patients.signIn(server);
        Bundle extras = new Bundle();
        extras.putInt("patientPlatform", 3); // the patient tab's private doctor row
        // Opened directly with the extra the patient tab's row passes, instead of through the main
        // screen.
        PatientSessionListActivity groups = Patients.open(PatientSessionListActivity.class, extras);
        ListView list = (ListView) groups.findViewById(R.id.listview_with_search_listView);
        Patients.waitFor("the health groups", () -> Patients.rows(list).contains("张三的健康群"));
        int mark = server.calls.size();
        Patients.row(list, "张三的健康群").performClick();
        // Health groups load their messages through a different call from patient and doctor
        // chats.
        SessionActivity chat = conversation(mark, "prvdocchat/sessionMessageListYipeng");
        assertEquals("张三的健康群", Patients.title(chat));
        assertTrue(messages(chat), messages(chat).contains("您好"));
        send(chat, "今天血压多少？", "prvdocchat/sendSessionMessageYipeng");
        JsonObject sent = last("pdmessages");
        assertEquals("今天血压多少？", sent.get("msgContent").getAsString());
        // memberId is the signed-in doctor 101, the sender in the group.
        assertEquals(101, sent.get("memberId").getAsInt());
        // This second title-bar button must start the group's detail screen, checked without
        // opening it.
        chat.findViewById(com.zenmevo.abase.R.id.rightImageButton01).performClick();
        assertEquals("HealthGroupDetailActivity", started());
    }

    @Test
    public void schedulePicksAPatient() {
        Patients.signIn(server);
        // No extras means a new schedule, not an edit of an existing one.
        ScheduleEditActivity schedule = Patients.open(ScheduleEditActivity.class, (Bundle) null); // a new schedule
        schedule.findViewById(R.id.schedule_edit_patientRelativeLayout).performClick();
        PatientSelectForScheduleActivity select = Patients.next(PatientSelectForScheduleActivity.class);
        ListView list = (ListView) select.findViewById(R.id.selete_patient_listview);
        String rows = Patients.rows(list);
        assertTrue(rows, rows.contains("张三") && rows.contains("王五"));
        // Clicks every row whose text contains the name, passing its index as both position and
        // id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Patients.texts(Patients.rowView(list, i)).contains("王五")) {
                list.performItemClick(Patients.rowView(list, i), i, i);
            }
        }
        // The picker sets its result as soon as a row is clicked, with the patient's ID as a long
        // extra.
        assertEquals(503L, shadowOf(select).getResultIntent().getLongExtra("clientid", 0));
        // The result must be handed back by hand, because Robolectric does not deliver it to the
        // schedule screen.
        Patients.returnResult(select, schedule);
        // The schedule screen shows the chosen patient's name once it takes the result.
        assertEquals("王五", ((android.widget.TextView) schedule.findViewById(R.id.schedule_edit_patientTextView)).getText().toString());
    }
}
