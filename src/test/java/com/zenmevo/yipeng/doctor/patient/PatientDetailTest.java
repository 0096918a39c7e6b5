package com.zenmevo.yipeng.doctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.base.ui.InputEditTextActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.patient.activity.AddPatientByPhoneActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorQRCodeActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientGroupListActivity;
import com.zenmevo.yipeng.testing.Backend;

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

    /** The detail screen as the patient list opens it (PatientListAdapter: chatID, chatType). */
    private static PatientDetailActivity detail(int patientId, int patientType) {
        Bundle extras = new Bundle();
        extras.putInt("chatID", patientId);
        extras.putInt("chatType", patientType);
        int mark = server.calls.size();
        PatientDetailActivity detail = Patients.open(PatientDetailActivity.class, extras);
        Patients.waitCall(server, mark, "doctorclient/clientdetail");
        return detail;
    }

    private static String shown(PatientDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static JsonObject patientRow(long doctorId, long patientId) {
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
        InputEditTextActivity input = Backend.next(InputEditTextActivity.class);
        ((EditText) input.findViewById(R.id.content_editText)).setText(text);
        Patients.tapTitleRight(input);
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
        assertEquals("张老师", shown(detail, R.id.activity_patient_detail_remarkTextView));
        assertEquals("血压偏高", shown(detail, R.id.activity_patient_detail_descriptionTextView));
        assertEquals("13700000001", shown(detail, R.id.activity_patient_detail_phoneTextView));
        assertEquals("高血压", shown(detail, R.id.activity_patient_detail_patient_info_groupTextView));
        assertEquals("1960-01-01", shown(detail, R.id.activity_patient_detail_birthdayTextView));

        edit(detail, R.id.activity_patient_detail_remarkLinearLayout, "张大爷");
        assertEquals("张大爷", patientRow(101, 501).get("remarkname").getAsString());
        assertEquals("血压偏高", patientRow(101, 501).get("description").getAsString());
        assertEquals("张大爷", shown(detail, R.id.activity_patient_detail_remarkTextView));
        assertEquals("张大爷", shown(detail, R.id.activity_patient_detail_nameTextView));

        edit(detail, R.id.activity_patient_detail_descriptionLinearLayout, "血压稳定");
        assertEquals("血压稳定", patientRow(101, 501).get("description").getAsString());
        assertEquals("张大爷", patientRow(101, 501).get("remarkname").getAsString());
        assertEquals("血压稳定", shown(detail, R.id.activity_patient_detail_descriptionTextView));
    }

    @Test
    public void qrCodeScreenShowsDoctorAndAddsPatientByPhone() {
        Patients.signIn(server);
        DoctorQRCodeActivity qr = Patients.open(DoctorQRCodeActivity.class, null);
        String card = Patients.texts(qr.findViewById(android.R.id.content));
        assertTrue(card, card.contains("医朋号:100101\n") && card.contains("王医生\n") && card.contains("心内科 | 主治医师\n")
                && card.contains("第一人民医院\n"));
        qr.findViewById(R.id.add_layout).performClick();
        AddPatientByPhoneActivity add = Backend.next(AddPatientByPhoneActivity.class);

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
        PatientGroupListActivity groups = Backend.next(PatientGroupListActivity.class);
        Patients.row((ListView) groups.findViewById(R.id.activity_patient_group_list_listView), "糖尿病").performClick();
        Patients.returnResult(groups, add);
        assertEquals("糖尿病", ((TextView) add.findViewById(R.id.patient_group_textView)).getText().toString());

        add.findViewById(R.id.add_patient_button).performClick();
        Patients.waitFor("the patient to be added", add::isFinishing);
        assertEquals("患者添加成功！", Patients.toast());
        JsonObject added = null;
        for (JsonObject p : server.table("patients")) {
            if (p.get("phone").getAsString().equals("13700000077")) {
                added = p;
            }
        }
        assertEquals("周七", added.get("remarkname").getAsString());
        assertEquals("术后复查", added.get("description").getAsString());
        assertEquals(2, added.get("groupId").getAsLong());

        // the same phone again: the stand-in refuses it, the screen stays
        AddPatientByPhoneActivity again = Patients.open(AddPatientByPhoneActivity.class, null);
        ((EditText) again.findViewById(R.id.add_patient_number_text)).setText("13700000077");
        ((TextView) again.findViewById(R.id.patient_group_textView)).setText("糖尿病");
        again.findViewById(R.id.add_patient_button).performClick();
        Patients.waitFor("the refusal", () -> "患者添加失败！".equals(Patients.toast()));
        assertTrue(!again.isFinishing());
    }
}
