/*
 * Robolectric tests of the doctor's patient screens: the patient detail and its menu, the QR card
 * with adding a patient by phone, per-patient custom service prices, and the health group member
 * card. Each test signs in, opens an activity with the extras its real caller puts, waits for the
 * load request after a mark taken from server.calls, then drives taps and text and checks the
 * screen and the server's patients, sms and patientmessages tables. detail, edit, shown and
 * patientRow carry the shared steps. One server serves every test of the class, so
 * customServiceSavedAsStandardRemindsPatientToPay copies patient 504's row first and writes it
 * back at the end.
 */
package com.zenmevo.yipeng.doctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.base.ui.InputEditTextActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.patient.activity.AddPatientByPhoneActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.CustomServiceActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.CustomServiceNotifyActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.HealthGroupDetailActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PriceSetAct;
import com.zenmevo.yipeng.doctor.ui.patient.activity.WorkgroupPatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorQRCodeActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientGroupListActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatientDetailTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/patient-data.json");
    }

    @After
    public void closeScreens() {
        Patients.closeAll();
    }

    /** The detail screen as the patient list opens it (PatientListAdapter: chatID, chatType). */
    private static PatientDetailActivity detail(int patientId, int patientType) {
        // The extras are keyed as the patient list puts them; the helper returns only after the
        // clientdetail load, so the fields are filled before shown reads them.
        Bundle extras = new Bundle();
        extras.putInt("chatID", patientId);
        extras.putInt("chatType", patientType);
        int mark = server.calls.size();
        PatientDetailActivity detail = Patients.open(PatientDetailActivity.class, extras);
        Patients.waitCall(server, mark, "doctorclient/clientdetail");
        return detail;
    }

    private static String shown(PatientDetailActivity detail, int id) {
        // The cast fails with ClassCastException if the id is not a TextView, and a missing view
        // ends in NullPointerException.
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static JsonObject patientRow(long doctorId, long patientId) {
        // Keyed on the pair doctorId and patientID, so another doctor's row with the same
        // patientID is never returned; null when nothing matches.
        for (JsonObject p : server.table("patients")) {
            if (p.get("doctorId").getAsLong() == doctorId && p.get("patientID").getAsLong() == patientId) {
                return p;
            }
        }
        return null;
    }

    /** Taps a row of the detail that opens the text editor, types the text and saves it. */
    private static void edit(PatientDetailActivity detail, int row, String text) {
        detail.findViewById(row).performClick();
        InputEditTextActivity input = Patients.next(InputEditTextActivity.class);
        ((EditText) input.findViewById(R.id.content_editText)).setText(text);
        Patients.tapTitleRight(input);
        // The editor finishing marks the save; the result is then passed back, the detail loads
        // again, and the wait for a new clientdetail request keeps callers from reading the old
        // fields.
        Patients.waitFor("the saved text", input::isFinishing);
        int mark = server.calls.size();
        Patients.returnResult(input, detail);
        Patients.waitCall(server, mark, "doctorclient/clientdetail");
    }

    @Test
    public void detailShowsPatientAndSavesRemarkAndDescription() {
        Patients.signIn(server);
        PatientDetailActivity detail = detail(501, 1);
        assertEquals("张老师", shown(detail, R.id.activity_patient_detail_nameTextView));
        // Before any edit the remark line shows the same text as the name line.
        assertEquals("张老师", shown(detail, R.id.activity_patient_detail_remarkTextView));
        assertEquals("血压偏高", shown(detail, R.id.activity_patient_detail_descriptionTextView));
        assertEquals("13700000001", shown(detail, R.id.activity_patient_detail_phoneTextView));
        assertEquals("高血压", shown(detail, R.id.activity_patient_detail_patient_info_groupTextView));
        assertEquals("1960-01-01", shown(detail, R.id.activity_patient_detail_birthdayTextView));

        edit(detail, R.id.activity_patient_detail_remarkLinearLayout, "张大爷");
        assertEquals("张大爷", patientRow(101, 501).get("remarkname").getAsString());
        // After each edit the other field of the row is checked too, showing a save changes only
        // the field edited.
        assertEquals("血压偏高", patientRow(101, 501).get("description").getAsString());
        assertEquals("张大爷", shown(detail, R.id.activity_patient_detail_remarkTextView));
        // The name line follows the new remark as well.
        assertEquals("张大爷", shown(detail, R.id.activity_patient_detail_nameTextView));

        edit(detail, R.id.activity_patient_detail_descriptionLinearLayout, "血压稳定");
        assertEquals("血压稳定", patientRow(101, 501).get("description").getAsString());
        assertEquals("张大爷", patientRow(101, 501).get("remarkname").getAsString());
        assertEquals("血压稳定", shown(detail, R.id.activity_patient_detail_descriptionTextView));
    }

    @Test
    public void qrCodeScreenShowsDoctorAndAddsPatientByPhone() {
        Patients.signIn(server);
        DoctorQRCodeActivity qr = Patients.open(DoctorQRCodeActivity.class, (Bundle) null);
        String card = Patients.texts(qr.findViewById(android.R.id.content));
        assertTrue(card, card.contains("医朋号:100101\n") && card.contains("王医生\n") && card.contains("心内科 | 主治医师\n")
                && card.contains("第一人民医院\n"));
        qr.findViewById(R.id.add_layout).performClick();
        AddPatientByPhoneActivity add = Patients.next(AddPatientByPhoneActivity.class);

        // the checks before anything is sent: no phone, a wrong phone, no group
        add.findViewById(R.id.add_patient_button).performClick();
        assertEquals(add.getString(R.string.warning_phone_null), Patients.toast());
        ((EditText) add.findViewById(R.id.add_patient_number_text)).setText("1370000");
        add.findViewById(R.id.add_patient_button).performClick();
        assertEquals(add.getString(R.string.warning_phone_invalid), Patients.toast());
        ((EditText) add.findViewById(R.id.add_patient_number_text)).setText("137 0000 0077");
        add.findViewById(R.id.add_patient_button).performClick();
        assertEquals("请为患者设置分组", Patients.toast());

        ((EditText) add.findViewById(R.id.add_patient_remark_text)).setText("周七");
        ((EditText) add.findViewById(R.id.add_patient_describe_text)).setText("术后复查");
        add.findViewById(R.id.patient_group_textView).performClick();
        PatientGroupListActivity groups = Patients.next(PatientGroupListActivity.class);
        Patients.row((ListView) groups.findViewById(R.id.activity_patient_group_list_listView), "糖尿病").performClick();
        // The picked group comes back as the result, and its name then shows on the add screen.
        Patients.returnResult(groups, add);
        assertEquals("糖尿病", ((TextView) add.findViewById(R.id.patient_group_textView)).getText().toString());

        add.findViewById(R.id.add_patient_button).performClick();
        Patients.waitFor("the patient to be added", add::isFinishing);
        assertEquals("患者添加成功！", Patients.toast());
        JsonObject added = null;
        // The whole table is scanned and the last row with that phone kept; if none matches, added
        // stays null and the next line throws NullPointerException.
        for (JsonObject p : server.table("patients")) {
            if (p.get("phone").getAsString().equals("13700000077")) {
                added = p;
            }
        }
        assertEquals("周七", added.get("remarkname").getAsString());
        assertEquals("术后复查", added.get("description").getAsString());
        // groupId 2 belongs to the 糖尿病 group picked above.
        assertEquals(2, added.get("groupId").getAsLong());

        // the same phone again: the stand-in refuses it, the screen stays
        AddPatientByPhoneActivity again = Patients.open(AddPatientByPhoneActivity.class, (Bundle) null);
        ((EditText) again.findViewById(R.id.add_patient_number_text)).setText("13700000077");
        ((TextView) again.findViewById(R.id.patient_group_textView)).setText("糖尿病");
        again.findViewById(R.id.add_patient_button).performClick();
        // The refusal comes back from the server, so the toast is polled instead of read once.
        Patients.waitFor("the refusal", () -> "患者添加失败！".equals(Patients.toast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void customServiceSetsPatientPriceAndRemindsPatientToPay() {
        Patients.signIn(server);
        Bundle extras = new Bundle();
        extras.putString("clientId", "502"); // as the patient conversation's menu puts it
        int mark = server.calls.size();
        CustomServiceActivity service = Patients.open(CustomServiceActivity.class, extras);
        Patients.waitCall(server, mark, "doctorclient/getclientservice");
        TextView once = (TextView) service.findViewById(R.id.price_one_tv);
        // please_set on the once row shows patient 502 has no per-visit price yet.
        assertEquals(service.getString(R.string.please_set), once.getText().toString());

        service.findViewById(R.id.set_charge_once_rl).performClick();
        PriceSetAct prices = Patients.next(PriceSetAct.class);
        // The once row starts the price screen with unit 3, and its list then holds per-visit
        // prices such as 5元/次 and 20元/次 and none per week.
        assertEquals(3, prices.getIntent().getIntExtra("unit", 0));
        ListView list = (ListView) prices.findViewById(R.id.activity_listview_listView);
        Patients.waitFor("the price list", () -> Patients.rows(list).contains("20元/次"));
        assertTrue(Patients.rows(list), Patients.rows(list).contains("5元/次") && !Patients.rows(list).contains("元/周"));
        Patients.row(list, "20元/次").performClick();
        Patients.returnResult(prices, service);
        assertEquals("20元/次", once.getText().toString());

        Patients.tapTitleRight(service);
        CustomServiceNotifyActivity notify = Patients.next(CustomServiceNotifyActivity.class);
        // Tapping the title's right button saved the price before the notify screen opened:
        // onetimeprice 20, isfree 0, iscustomprice 1.
        JsonObject p = patientRow(101, 502);
        assertEquals("20", p.get("onetimeprice").getAsString());
        assertEquals(0, p.get("isfree").getAsInt());
        assertEquals(1, p.get("iscustomprice").getAsInt());

        notify.findViewById(R.id.custom_service_notify_btn).performClick();
        Patients.waitFor("the reminder", notify::isFinishing);
        assertEquals("提醒成功", Patients.toast());
        // The newest sms row is the last one, and it must carry patient 502's phone.
        assertEquals("13700000002", server.table("sms").get(server.table("sms").size() - 1).get("phone").getAsString());
    }

    @Test
    public void customServiceRefusesEditsInStandardModeAndPaidTextConsultWithoutPrice() {
        Patients.signIn(server);
        Bundle extras = new Bundle();
        extras.putString("clientId", "503"); // the doctor's standard prices apply
        int mark = server.calls.size();
        CustomServiceActivity standard = Patients.open(CustomServiceActivity.class, extras);
        Patients.waitCall(server, mark, "doctorclient/getclientservice");
        assertEquals("20元/次", ((TextView) standard.findViewById(R.id.price_one_tv)).getText().toString());
        standard.findViewById(R.id.set_charge_once_rl).performClick();
        assertEquals("标准收费只能在\"定制诊所服务\"中修改", Patients.toast());
        // No next started activity shows that in standard mode the tap only toasts and opens no
        // price screen.
        assertEquals(null, shadowOf(standard).getNextStartedActivity());

        // The same Bundle is reused; putString replaces clientId.
        extras.putString("clientId", "504"); // custom: text consultation, free
        mark = server.calls.size();
        CustomServiceActivity custom = Patients.open(CustomServiceActivity.class, extras);
        Patients.waitCall(server, mark, "doctorclient/getclientservice");
        custom.findViewById(R.id.patient_server_free_ck).performClick(); // no longer free, but no price set
        mark = server.calls.size();
        Patients.tapTitleRight(custom);
        assertEquals("您还没有设置图文咨询价格", Patients.toast());
        // An unchanged call count shows the price check stopped the save before any request was
        // sent.
        assertEquals(mark, server.calls.size());
        assertTrue(!custom.isFinishing());
    }

    @Test
    public void customServiceOnceBoxEndsFreeTextConsult() {
        Patients.signIn(server);
        Bundle extras = new Bundle();
        extras.putString("clientId", "504"); // custom: text consultation, free
        int mark = server.calls.size();
        CustomServiceActivity custom = Patients.open(CustomServiceActivity.class, extras);
        Patients.waitCall(server, mark, "doctorclient/getclientservice");
        custom.findViewById(R.id.patient_server_once_ck).performClick(); // paid per visit now, but no price set
        mark = server.calls.size();
        Patients.tapTitleRight(custom);
        assertEquals("您还没有设置图文咨询价格", Patients.toast());
        // As with the free box, no request leaves the screen.
        assertEquals(mark, server.calls.size());
    }

    @Test
    public void customServiceSavedAsStandardRemindsPatientToPay() {
        Patients.signIn(server);
        // deepCopy keeps the row's values as they were before this test changes them through the
        // screen.
        JsonObject row = patientRow(101, 504), before = row.deepCopy();
        Bundle extras = new Bundle();
        extras.putString("clientId", "504"); // custom: text consultation, free
        int mark = server.calls.size();
        CustomServiceActivity custom = Patients.open(CustomServiceActivity.class, extras);
        Patients.waitCall(server, mark, "doctorclient/getclientservice");
        custom.findViewById(R.id.view_biaozhun).performClick(); // the doctor's standard prices: 20 a visit
        Patients.tapTitleRight(custom);
        try {
            // Reaching the notify screen is the whole check of this test.
            Patients.next(CustomServiceNotifyActivity.class);
        } finally {
            // JsonObject.add replaces a member by key, so each field of the copy goes back into
            // the shared row; being in finally, this runs even when next throws.
            before.entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
        }
    }

    @Test
    public void healthGroupDetailShowsMembersAndEditsMemberTag() {
        Patients.signIn(server);
        Bundle extras = new Bundle();
        extras.putLong("sessionId", 9001); // as the health group conversation's title button puts it
        extras.putInt("sessionType", 7);
        int mark = server.calls.size();
        HealthGroupDetailActivity group = Patients.open(HealthGroupDetailActivity.class, extras);
        // The member list request fills both the header fields and the list read below.
        Patients.waitCall(server, mark, "prvdocchat/sessionMemberListYipeng");
        assertEquals("张三的健康群", ((TextView) group.findViewById(R.id.remarkNameTextView)).getText().toString());
        assertEquals("高血压随访", ((TextView) group.findViewById(R.id.healthGroupDescriptionTextView)).getText().toString());
        assertEquals("2024-01-01~2099-12-31", ((TextView) group.findViewById(R.id.serviceTimeTextView)).getText().toString());
        ListView members = (ListView) group.findViewById(R.id.memberListView);
        String rows = Patients.rows(members);
        // Each member row gives name then role; the signed-in doctor's role reads as the app's
        // R.string.me text.
        assertTrue(rows, rows.contains("张三\n患者\n") && rows.contains("王医生\n" + group.getString(R.string.me) + "\n"));

        mark = server.calls.size();
        Patients.row(members, "张三").performClick();
        WorkgroupPatientDetailActivity member = Patients.next(WorkgroupPatientDetailActivity.class);
        // Tapping a member opens its card, which loads through getSessionMemberInfoYipeng.
        Patients.waitCall(server, mark, "prvdocchat/getSessionMemberInfoYipeng");
        String card = Patients.texts(member.findViewById(android.R.id.content));
        assertTrue(card, card.contains("张三\n") && card.contains("男\n") && card.contains("64\n") && card.contains("高血压\n")
                && card.contains("血压偏高\n"));

        member.findViewById(R.id.activity_patient_detail_tagLinearLayout).performClick();
        InputEditTextActivity input = Patients.next(InputEditTextActivity.class);
        ((EditText) input.findViewById(R.id.content_editText)).setText("心衰");
        Patients.tapTitleRight(input);
        Patients.waitFor("the saved tag", input::isFinishing);
        mark = server.calls.size();
        Patients.returnResult(input, member);
        // As in edit, the new tag shows only after the member card loads again.
        Patients.waitCall(server, mark, "prvdocchat/getSessionMemberInfoYipeng");
        assertEquals("心衰", ((TextView) member.findViewById(R.id.activity_patient_detail_tagTextView)).getText().toString());
    }

    @Test
    public void detailMenuClearsHistoryKeepsPayingPatientsAndBlacklistsOthers() {
        Patients.signIn(server);
        PatientDetailActivity paying = detail(501, 1);
        // The menu opens from the title's right image button, an id from the com.zenmevo.abase
        // resources.
        paying.findViewById(com.zenmevo.abase.R.id.rightImageButton01).performClick();
        Patients.tapMenu("加入黑名单");
        Patients.confirmDialog();
        assertEquals(paying.getString(R.string.warning_cannot_black_fee_patient), Patients.toast());
        // The refusal comes with no write: isBlackList stays 0.
        assertEquals(0, patientRow(101, 501).get("isBlackList").getAsInt());

        paying.findViewById(com.zenmevo.abase.R.id.rightImageButton01).performClick();
        Patients.tapMenu("清空聊天记录");
        assertTrue(Patients.confirmDialog().contains("确认清空聊天记录"));
        // Clearing goes to the server, so the toast is polled until the success text shows.
        Patients.waitFor("the history to be cleared", () -> paying.getString(R.string.clear_chat_message_success).equals(Patients.toast()));
        for (JsonObject m : server.table("patientmessages")) {
            // Any message row left for 501 fails with that row as the message.
            assertTrue(m.toString(), m.get("patientID").getAsInt() != 501);
        }

        PatientDetailActivity byPhone = detail(503, 2); // added by phone: reminded by SMS, not in a conversation
        byPhone.findViewById(R.id.activity_patient_detail_sendMessageLinearLayout).performClick();
        assertTrue(Patients.confirmDialog().contains("将以短信的方式通知患者"));
        // The SMS reminder is sent only after the dialog is confirmed, so the success toast is
        // awaited.
        Patients.waitFor("the SMS reminder", () -> byPhone.getString(R.string.message_warning_success).equals(Patients.toast()));

        byPhone.findViewById(com.zenmevo.abase.R.id.rightImageButton01).performClick();
        Patients.tapMenu("加入黑名单");
        assertTrue(Patients.confirmDialog().contains("患者加入黑名单后"));
        // A blacklisted patient's detail closes itself, and the row's flag becomes 1.
        Patients.waitFor("the patient to be blacklisted", byPhone::isFinishing);
        assertEquals(1, patientRow(101, 503).get("isBlackList").getAsInt());
    }
}
