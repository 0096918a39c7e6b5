/*
 * Drives the doctor app's patient tab under Robolectric against one YpServer, which is loaded from
 * patient-data.json once for the whole class. Each test signs in afresh through
 * Patients.patientTab and then reads screens by rendering adapter rows into newline-separated
 * text. The tests cover the grouped patient list, the paying-patients list, the conversation list
 * with its health-group screen, and both search screens. They also check which screen a tap starts
 * and with what extras. Every screen a test opened is destroyed after it.
 */
package com.zenmevo.yipeng.doctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientSessionListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SearchActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatientListTest {
    /**
     * Started once for the class, so every test sends its requests to the same server instance.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/patient-data.json");
    }

    @After
    public void closeScreens() {
        // Needed after each test because Patients keeps each controller it builds in a static list
        // that only closeAll empties and destroys.
        Patients.closeAll();
    }

    @Test
    public void patientTabListsPatientsByGroupAndOpensDetail() {
        // Returns only once the server has received the session-list request made after the tab
        // tap.
        MainActivity main = Patients.patientTab(server);
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.patientListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Holds each group header followed by its children, in adapter order, one visible TextView
        // text per line.
        StringBuilder shown = new StringBuilder();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Headers and children are built straight from the adapter with no convertView, so the
            // text does not depend on which groups the view has expanded.
            shown.append(Patients.texts(adapter.getGroupView(g, true, null, list)));
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                shown.append(Patients.texts(adapter.getChildView(g, c, false, null, list)));
            }
        }
        // group 0 ("my patients") first, holding the patients in no group
        assertTrue(shown.toString(), shown.toString().startsWith("我的患者\n[1]\n李四\n"));
        // A patient's row lines follow the header's lines directly, so this ties the patient, the
        // fee label and the note text to that one group.
        assertTrue(shown.toString(), shown.toString().contains("高血压\n[1]\n张三\n按月收费\n血压偏高\n"));
        // Both parts are checked with contains only, because the order of the two members in that
        // group is not asserted.
        assertTrue(shown.toString(), shown.toString().contains("糖尿病\n[2]\n") && shown.toString().contains("王五\n"));

        // Stays 0 when no header starts with that name, and then the click below would land on the
        // first group's first child.
        int zhang = 0;
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (Patients.texts(adapter.getGroupView(g, true, null, list)).startsWith("高血压")) {
                zhang = g;
            }
        }
        // The child view's own click is performed, not the list's item click, so the view the
        // adapter built must handle the tap itself.
        adapter.getChildView(zhang, 0, false, null, list).performClick();
        PatientDetailActivity detail = Patients.next(PatientDetailActivity.class);
        // The detail screen gets the patient's chat ID as an int extra; 0 is the default read when
        // the extra is absent.
        assertEquals(501, detail.getIntent().getIntExtra("chatID", 0));
    }

    @Test
    public void feePatientsRowListsOnlyPayingPatients() {
        MainActivity main = Patients.patientTab(server);
        main.findViewById(R.id.feePatientRelativeLayout).performClick();
        PatientListActivity fee = Patients.next(PatientListActivity.class);
        assertEquals(fee.getString(R.string.title_fee_patient), Patients.title(fee));
        // Patients.rows renders every adapter row at 1080 px width, so rows that would lie off
        // screen are counted as well.
        String rows = Patients.rows((ListView) fee.findViewById(R.id.listview_with_search_listView));
        assertTrue(rows, rows.contains("张三"));
        assertFalse(rows, rows.contains("李四") || rows.contains("王五"));
    }

    @Test
    public void sessionTabListsConversationsAndHealthGroups() {
        MainActivity main = Patients.patientTab(server);
        String sessions = Patients.rows((ListView) main.findViewById(R.id.sessionListView));
        // The trailing newline makes the name match a whole line only; the health group's name
        // also begins with the patient's name but is followed by more text.
        assertTrue(sessions, sessions.contains("张三\n") && sessions.contains("医生您好"));

        main.findViewById(R.id.privateDoctorRelativeLayout).performClick();
        PatientSessionListActivity groups = Patients.next(PatientSessionListActivity.class);
        assertEquals(groups.getString(R.string.title_patient_chat_list_for_private_doctor), Patients.title(groups));
        // The group list arrives after the screen opens, so the rows are polled until the group
        // name appears instead of being asserted at once.
        Patients.waitFor("the health groups", () -> Patients.rows((ListView) groups.findViewById(R.id.listview_with_search_listView)).contains("张三的健康群"));
    }

    @Test
    public void searchFindsPatientsByName() {
        MainActivity main = Patients.patientTab(server);
        // The search row is a descendant of the patient list view, so it is looked up through that
        // view rather than through the activity.
        main.findViewById(R.id.patientListView).findViewById(R.id.searchRelativeLayout).performClick();
        SearchActivity search = Patients.next(SearchActivity.class);
        ListView results = (ListView) search.findViewById(R.id.searchListView);
        ((EditText) search.findViewById(R.id.search_edit_text_editText)).setText("王");
        // Rows are read right after setText with no wait, so the filtering is expected to happen
        // synchronously.
        String rows = Patients.rows(results);
        assertTrue(rows, rows.contains("王五"));
        assertFalse(rows, rows.contains("张三"));
        ((EditText) search.findViewById(R.id.search_edit_text_editText)).setText("赵");
        // A name that matches nobody must leave the adapter empty and make failView visible.
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(android.view.View.VISIBLE, search.findViewById(R.id.failView).getVisibility());

        // the conversation tab's search finds conversations
        main.findViewById(R.id.sessionListView).findViewById(R.id.searchRelativeLayout).performClick();
        SearchActivity sessions = Patients.next(SearchActivity.class);
        // One SearchActivity class serves both searches, and this heading shows that it searches
        // the conversation list.
        assertEquals(sessions.getString(R.string.patient_session_list), ((android.widget.TextView) sessions.findViewById(R.id.textView)).getText().toString());
        ((EditText) sessions.findViewById(R.id.search_edit_text_editText)).setText("张");
        String found = Patients.rows((ListView) sessions.findViewById(R.id.searchListView));
        assertTrue(found, found.contains("张三\n") && found.contains("医生您好"));
    }
}
