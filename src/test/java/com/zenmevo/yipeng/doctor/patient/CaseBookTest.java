/*
 * Robolectric tests of the case-book photo screens, run against one backend loaded from
 * /patient-data.json when the class starts. A test signs a doctor in, opens PatientDetailActivity
 * with chatID and chatType extras, taps the case-book row and then a photo, and checks both the
 * screens and the server's casebooks table. caseBook and photo carry that navigation for the first
 * two tests, and book reads a row back by id. The server is static and no test here resets it, so
 * rows one test saves or deletes are still there for the others; Patients.closeAll after each test
 * leaves no screen open.
 */
package com.zenmevo.yipeng.doctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorCaseBookInfoActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorCaseBookListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecializedBookListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecializedCastBookInfoActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A patient's case-book photos: doctor 103 is no specialist (case book), doctor 101 is (specialized book). */
@RunWith(RobolectricTestRunner.class)
public class CaseBookTest {
    /**
     * Its tables are read directly to see what a screen saved, and the size of its calls list
     * marks the point after which an expected request is awaited.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/patient-data.json");
    }

    @After
    public void closeScreens() {
        Patients.closeAll();
    }

    /** Doctor 103 opens Sun Liu's detail and taps the case-book row. */
    private static DoctorCaseBookListActivity caseBook() {
        Patients.signIn(server, "13800000003");
        Bundle extras = new Bundle();
        // chatID 601 with chatType 1 selects the patient whose book is titled 孙六的病历本 in the first
        // test.
        extras.putInt("chatID", 601);
        extras.putInt("chatType", 1);
        PatientDetailActivity detail = Patients.open(PatientDetailActivity.class, extras);
        // Taken before the click, so the wait below looks only at requests made from here on and
        // can't be satisfied by an earlier list request.
        int mark = server.calls.size();
        detail.findViewById(R.id.activity_patient_detail_translateLinearLayout).performClick();
        DoctorCaseBookListActivity list = Patients.next(DoctorCaseBookListActivity.class);
        // The list is handed back only after its load request, so callers can read its rows at
        // once.
        Patients.waitCall(server, mark, "doctorclient/medicalrecordlist");
        return list;
    }

    private static ListView list(DoctorCaseBookListActivity books) {
        return (ListView) books.findViewById(R.id.actvity_patient_case_book_listView);
    }

    /** Taps the first photo of the day that shows the remark. */
    private static DoctorCaseBookInfoActivity photo(DoctorCaseBookListActivity books, String remark) {
        // Each row of the list holds a grid with that day's photos; the first child of the grid is
        // the one tapped.
        ViewGroup grid = (ViewGroup) Patients.row(list(books), remark).findViewById(R.id.listview_case_book_list_item_gridView);
        grid.getChildAt(0).findViewById(R.id.listview_patient_case_book_item_imageView).performClick();
        return Patients.next(DoctorCaseBookInfoActivity.class);
    }

    private static JsonObject book(long id) {
        // Linear scan by id; null means no row has it, which the delete test uses to show the row
        // is gone from the table, not just hidden.
        for (JsonObject b : server.table("casebooks")) {
            if (b.get("id").getAsLong() == id) {
                return b;
            }
        }
        return null;
    }

    @Test
    public void caseBookListsPhotosByDayAndSavesAPhotosRemark() {
        DoctorCaseBookListActivity books = caseBook();
        assertEquals("孙六的病历本", Patients.title(books));
        String rows = Patients.rows(list(books));
        // by day, newest first: two photos of one book, then an older book
        assertTrue(rows, rows.matches("\\d{4}-\\d\\d-\\d\\d\n心电图\n心电图\n(\\d{4}-\\d\\d-\\d\\d\n胸片\n)?"));

        DoctorCaseBookInfoActivity info = photo(books, "心电图");
        EditText remark = (EditText) info.findViewById(R.id.activity_case_book_info_remak_textView);
        assertEquals("心电图", remark.getText().toString());
        remark.setText("心电图正常");
        info.findViewById(R.id.activity_case_book_info_save_iButtonView).performClick();
        // The info screen finishing is the sign the save is done; the toast and the table are read
        // only after it.
        Patients.waitFor("the remark to be saved", info::isFinishing);
        assertEquals("添加成功", Patients.toast());
        assertEquals("心电图正常", book(3004).get("remark").getAsString());
    }

    @Test
    public void deletingACaseBookTakesItOffTheList() {
        DoctorCaseBookListActivity books = caseBook();
        DoctorCaseBookInfoActivity info = photo(books, "胸片");
        Patients.tapTitleRight(info);
        assertTrue(Patients.confirmDialog().contains("确定删除"));
        Patients.waitFor("the book to be deleted", info::isFinishing);
        assertEquals("删除成功", Patients.toast());
        assertEquals(null, book(3005));
        int mark = server.calls.size();
        // Returning the result makes the list load again, and the wait for a new medicalrecordlist
        // request makes sure the rows read below are the reloaded ones.
        Patients.returnResult(info, books);
        Patients.waitCall(server, mark, "doctorclient/medicalrecordlist");
        assertFalse(Patients.rows(list(books)), Patients.rows(list(books)).contains("胸片"));
    }

    @Test
    public void specialistEditsTheRemarkOfAPhotoInTheSpecializedBook() {
        // signIn without a phone gives the doctor who sees the specialized book, so the same
        // detail row opens SpecializedBookListActivity and a different list request.
        Patients.signIn(server);
        Bundle extras = new Bundle();
        extras.putInt("chatID", 501);
        extras.putInt("chatType", 1);
        PatientDetailActivity detail = Patients.open(PatientDetailActivity.class, extras);
        int mark = server.calls.size();
        detail.findViewById(R.id.activity_patient_detail_translateLinearLayout).performClick();
        SpecializedBookListActivity books = Patients.next(SpecializedBookListActivity.class);
        Patients.waitCall(server, mark, "specialistdoctor/medicalhistorylist");
        View row = Patients.row((ListView) books.findViewById(R.id.specialized_book_lv), "血常规");
        ViewGroup grid = (ViewGroup) row.findViewById(R.id.specialized_book_hs_mgv);
        grid.getChildAt(0).findViewById(R.id.speciazied_book_item_hsv_iv).performClick();
        SpecializedCastBookInfoActivity info = Patients.next(SpecializedCastBookInfoActivity.class);
        EditText remark = (EditText) info.findViewById(R.id.activity_case_book_info_remak_textView);
        assertEquals("血常规", remark.getText().toString());
        remark.setText("血常规复查");
        info.findViewById(R.id.activity_case_book_info_save_iButtonView).performClick();
        Patients.waitFor("the remark to be saved", info::isFinishing);
        // The specialized screen's save lands in the same casebooks table, on row 3001.
        assertEquals("血常规复查", book(3001).get("remark").getAsString());
    }
}
