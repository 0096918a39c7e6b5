/*
 * Drives the doctor app's schedule screens under Robolectric against a local backend loaded once
 * for the class from tool-data.json, checking both what the screens show and what the backend's
 * schedules table holds. Each test signs in through openSchedule. It then moves from the list or
 * calendar page into the detail, add, edit or plus screens using Tool's helpers, and finally reads
 * view texts alongside backend rows. Tests that insert schedules add them to the table before
 * openSchedule, so the list loaded at sign-in already contains them. The backend object is shared
 * by every test of the class.
 */
package com.zenmevo.yipeng.doctor.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientSelectForScheduleActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PatientPlusActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleDetailActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleEditActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Set once in startBackend before any test runs; tests read and change its tables directly to
     * arrange data and to check what the app saved.
     */
    private static YpServer server;

    @After
    public void closeScreens() {
        // Without this, screens from one test would stay registered on the app's models and react
        // to the next test's data.
        Tool.closeScreens();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        // The fixture holds the doctor signed in as id 101, that doctor's schedules and patients,
        // and a schedule of another doctor.
        server = Backend.start("/tool-data.json");
    }

    /** Signs in and opens the schedule screen from the home tab, once its list is filled. */
    private static ScheduleActivity openSchedule() {
        MainActivity main = Tool.signIn(server);
        main.findViewById(R.id.scheduleImageView).performClick();
        ScheduleActivity schedule = Tool.next(ScheduleActivity.class);
        ExpandableListView list = (ExpandableListView) schedule.findViewById(R.id.schedule_list_listView);
        // The adapter only fills after the schedule list reply is handled, so reading rows earlier
        // would see zero groups; this wait also requires the fixture to hold at least one upcoming
        // schedule.
        Backend.waitFor("the schedules", () -> list.getExpandableListAdapter().getGroupCount() > 0);
        return schedule;
    }

    /** Taps the row of the schedule list (list view) that shows the title. */
    private static void tapListRow(ExpandableListView list, String title) {
        // Each child view is built fresh from the adapter with a null convertView, so rows that
        // are scrolled off or inside collapsed groups are still searched.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                android.view.View row = adapter.getChildView(g, c, false, null, list);
                // Texts lists one TextView per line, so a title followed by a newline matches a
                // text ending in it. A two-line title such as "加号\n王五" matches a type line
                // followed by a patient line.
                if (Tool.texts(row).contains(title + "\n")) {
                    row.performClick();
                    return;
                }
            }
        }
        // The failure message carries every row's text, so a missing or renamed row can be seen
        // directly.
        throw new AssertionError("no row " + title + " in " + Tool.rows(list));
    }

    @Test
    public void listShowsUpcomingSchedulesAndOpensDetail() {
        ScheduleActivity schedule = openSchedule();
        ExpandableListView list = (ExpandableListView) schedule.findViewById(R.id.schedule_list_listView);
        String rows = Tool.rows(list);
        // Each row reads time, type and patient on consecutive lines, and both fixture schedules
        // must be present.
        assertTrue(rows, rows.contains("08:00\n加号\n李四\n") && rows.contains("09:00\n复诊\n张三\n"));
        // The schedule belonging to another doctor must be filtered out of this doctor's list.
        assertFalse("another doctor's schedule", rows.contains("查房"));

        tapListRow(list, "复诊");
        ScheduleDetailActivity detail = Tool.next(ScheduleDetailActivity.class);
        // The detail screen receives the schedule id as a long extra named "id"; 301 is the id the
        // fixture gives the tapped row.
        assertEquals(301, detail.getIntent().getLongExtra("id", 0));
        assertEquals(detail.getString(R.string.schedule_detail), Tool.title(detail));
        String shown = Tool.texts(detail);
        // The detail shows the type, patient, remark, the reminder label and its kind, and the
        // time.
        assertTrue(shown, shown.contains("复诊\n") && shown.contains("张三\n") && shown.contains("带化验单\n")
                && shown.contains("提醒我\n") && shown.contains("准时提醒\n") && shown.contains("09:00"));
    }

    @Test
    public void calendarShowsTheSchedulesOfTheTappedDay() {
        ScheduleActivity schedule = openSchedule();
        // True selects the right-hand switch button, which is the calendar page.
        Tool.tapTitleSwitch(schedule, true);
        // The calendar grid does not exist until that page is built, so findViewById returns null
        // until then.
        Backend.waitFor("the calendar", () -> schedule.findViewById(R.id.schedule_grid_gridView) != null);
        TextView month = (TextView) schedule.findViewById(R.id.schedule_grid_dateTextView);
        // Steps forward one month per click from the current month until the header reads
        // 2030年01月. The 120-step cap stops the loop if that month is never reached, and the
        // assertion below then reports the header actually shown.
        for (int i = 0; i < 120 && !month.getText().toString().equals("2030年01月"); i++) {
            schedule.findViewById(R.id.schedule_grid_nextMonthImageButton).performClick();
            Backend.waitFor("the next month", () -> true);
        }
        assertEquals("2030年01月", month.getText().toString());

        GridView grid = (GridView) schedule.findViewById(R.id.schedule_grid_gridView);
        // The first seven cells are weekday labels ending with 日 at position 6, so day cells begin
        // at position 7.
        assertEquals("日", Tool.texts(grid.getAdapter().getView(6, null, grid)).trim());
        int first = 7;
        // Skips the leading cells of the first week until the cell reading "1", so first is the
        // position of the 1st of the month.
        while (!Tool.texts(grid.getAdapter().getView(first, null, grid)).trim().equals("1")) {
            first++;
        }
        // Day cells run consecutively, so first + 6 is the 7th of the month.
        android.view.View seventh = grid.getAdapter().getView(first + 6, null, grid);
        assertEquals("7", Tool.texts(seventh).trim());
        // The dot marks a day that has schedules.
        assertEquals("the day's dot", android.view.View.VISIBLE, seventh.findViewById(R.id.schedule_grid_item_imageView).getVisibility());
        seventh.performClick();
        // Tapping a day fills the list below the grid with that day's schedules.
        String rows = Tool.rows((ListView) schedule.findViewById(R.id.schedule_grid_listView));
        assertTrue(rows, rows.contains("08:00\n加号\n李四\n") && rows.contains("09:00\n复诊\n张三\n"));

        // The 8th has no schedules, so the day list becomes empty.
        grid.getAdapter().getView(first + 7, null, grid).performClick();
        assertEquals("", Tool.rows((ListView) schedule.findViewById(R.id.schedule_grid_listView)));
    }

    @Test
    public void scheduleAddedForAPatientIsListedAndEdited() {
        ScheduleActivity schedule = openSchedule();
        schedule.findViewById(R.id.schedule_list_leftButtonView).performClick();
        ScheduleEditActivity add = Tool.next(ScheduleEditActivity.class);
        assertEquals(add.getString(R.string.add_schedule), Tool.title(add));
        // Saving with an empty title is refused with a toast and no request.
        add.findViewById(R.id.schedule_edit_buttonView).performClick();
        assertEquals(add.getString(R.string.schedule_title_empty_warning), Tool.toast());

        ((EditText) add.findViewById(R.id.schedule_edit_titleEditText)).setText("手术");
        add.findViewById(R.id.schedule_edit_patientRelativeLayout).performClick();
        // The patient picker is taken from the add screen's own shadow, without waiting, and
        // opened with the same intent and extras.
        Intent toSelect = shadowOf(add).getNextStartedActivity();
        PatientSelectForScheduleActivity select = Tool.start(PatientSelectForScheduleActivity.class, toSelect);
        ListView patients = (ListView) select.findViewById(R.id.selete_patient_listview);
        // Picks row 0 if the list starts with the wanted patient and row 1 otherwise, so this only
        // works while that patient is in the first two rows.
        int zhang = Tool.rows(patients).startsWith("张三") ? 0 : 1;
        patients.performItemClick(patients.getAdapter().getView(zhang, null, patients), zhang, zhang);
        // Delivers the picker's result code and intent to the add screen, as the platform does
        // when the picker finishes.
        Tool.returnResult(select, add);
        assertEquals("张三", ((TextView) add.findViewById(R.id.schedule_edit_patientTextView)).getText().toString());
        ((EditText) add.findViewById(R.id.schedule_edit_remarkEditText)).setText("术前谈话");
        add.findViewById(R.id.schedule_edit_buttonView).performClick();
        // A finishing add screen marks a successful save.
        Backend.waitFor("the schedule to be saved", add::isFinishing);
        JsonObject row = server.find("schedules", "title", "手术");
        // Clientid is the id of the patient chosen in the picker; the time was never picked, and
        // 08:00 is what gets stored.
        assertEquals(501, row.get("clientid").getAsInt());
        assertEquals("08:00", row.get("time").getAsString());
        assertEquals("术前谈话", row.get("remark").getAsString());

        ExpandableListView list = (ExpandableListView) schedule.findViewById(R.id.schedule_list_listView);
        // The list reloads asynchronously after the add screen closes, so the test polls for the
        // new row.
        Backend.waitFor("the new schedule in the list", () -> Tool.rows(list).contains("08:00\n手术\n张三\n"));
        tapListRow(list, "手术");
        ScheduleDetailActivity detail = Tool.next(ScheduleDetailActivity.class);
        assertTrue(Tool.texts(detail).contains("术前谈话\n"));
        // On the detail screen, the title bar's right text opens the editor for this schedule.
        Tool.tapTitleRight(detail);
        ScheduleEditActivity edit = Tool.next(ScheduleEditActivity.class);
        assertEquals(edit.getString(R.string.edit_schedule), Tool.title(edit));
        EditText title = (EditText) edit.findViewById(R.id.schedule_edit_titleEditText);
        assertEquals("手术", title.getText().toString());
        title.setText("会诊");
        Tool.tapTitleRight(edit);
        Backend.waitFor("the change to be saved", edit::isFinishing);
        // Reads the object found before the edit, so this relies on the backend updating that row
        // in place rather than replacing it.
        assertEquals("会诊", row.get("title").getAsString());
        Backend.waitFor("the detail to show the change", () -> Tool.texts(detail).contains("会诊\n"));
        // Both the open detail screen and the list refresh after the edit without being reopened.
        Backend.waitFor("the list to show the change", () -> Tool.rows(list).contains("08:00\n会诊\n张三\n"));
    }

    @Test
    public void checkedSchedulesAreDeleted() {
        // A type 2 schedule with no patient (clientid 0). It is added before openSchedule so the
        // initial list contains it.
        server.table("schedules").add(YpServer.obj("scheduleid", 350, "doctorid", 101, "title", "开会", "day", 1894147200000L,
                "time", "15:00", "remark", "", "clientid", 0, "clientname", "无", "scheduletype", 2, "redmineme", 0,
                "redmineclient", 0, "redminetimetype", 0, "creationtime", 1790000000003L));
        ScheduleActivity schedule = openSchedule();
        ExpandableListView list = (ExpandableListView) schedule.findViewById(R.id.schedule_list_listView);
        // The first tap enters delete mode; the second, with nothing checked, only warns.
        schedule.findViewById(R.id.schedule_list_rightButtonView).performClick();
        schedule.findViewById(R.id.schedule_list_rightButtonView).performClick();
        assertEquals("请选择准备删除的信息", Tool.toast());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                android.view.View row = adapter.getChildView(g, c, false, null, list);
                if (Tool.texts(row).contains("开会\n")) {
                    // Ticks the check box of every row whose texts include this title.
                    row.findViewById(R.id.schedule_item_checkBox).performClick();
                }
            }
        }
        // While rows are checked, the button shows the number of checked rows.
        assertTrue(Tool.texts(schedule.findViewById(R.id.schedule_list_rightButtonView)).contains("删除(1)"));
        schedule.findViewById(R.id.schedule_list_rightButtonView).performClick();
        // The confirmation dialog repeats that count.
        assertTrue(Tool.dialogText(), Tool.dialogText().contains("是否确定删除这1条数据"));
        Tool.dialogButton("确定");
        Backend.waitFor("the schedule to be deleted", () -> server.find("schedules", "scheduleid", "350") == null);
        // After the delete, the list reloads without the removed row, other schedules remain, and
        // the button's label returns to 删除日程.
        Backend.waitFor("the list without it", () -> !Tool.rows(list).contains("开会"));
        assertTrue(Tool.rows(list).contains("复诊"));
        assertTrue(Tool.texts(schedule.findViewById(R.id.schedule_list_rightButtonView)).contains("删除日程"));
    }

    @Test
    public void aDeleteTheServerRefusesLeavesDeleteMode() {
        JsonObject gone = YpServer.obj("scheduleid", 352, "doctorid", 101, "title", "例会", "day", 1894233600000L,
                "time", "16:00", "remark", "", "clientid", 0, "clientname", "无", "scheduletype", 2, "redmineme", 0,
                "redmineclient", 0, "redminetimetype", 0, "creationtime", 1790000000011L);
        server.table("schedules").add(gone);
        ScheduleActivity schedule = openSchedule();
        // Removed after the list loaded, so the row is still shown on screen but the delete
        // request names a schedule the backend no longer has.
        server.table("schedules").remove(gone); // deleted elsewhere meanwhile
        ExpandableListView list = (ExpandableListView) schedule.findViewById(R.id.schedule_list_listView);
        schedule.findViewById(R.id.schedule_list_rightButtonView).performClick();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                android.view.View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
                if (Tool.texts(row).contains("例会\n")) {
                    row.findViewById(R.id.schedule_item_checkBox).performClick();
                }
            }
        }
        schedule.findViewById(R.id.schedule_list_rightButtonView).performClick();
        // The mark is taken after the dialog opens, so only the batch delete sent by confirming is
        // awaited.
        int mark = server.calls.size();
        Tool.dialogButton("确定");
        Tool.waitCalls(server, mark, "doctorschedule/batchdeleteschedule");
        // Even when the request fails, the screen leaves delete mode and the button reads 删除日程
        // again.
        assertTrue(Tool.texts(schedule.findViewById(R.id.schedule_list_rightButtonView)).contains("删除日程"));
    }

    @Test
    public void plusOfAPatientNoLongerListedOpensItsEditor() {
        // A type 1 plus whose clientid 599 belongs to no listed patient.
        server.table("schedules").add(YpServer.obj("scheduleid", 3902, "doctorid", 101, "title", "加号", "day", 1894233600000L,
                "time", "08:00", "remark", "", "clientid", 599, "clientname", "王五", "scheduletype", 1, "redmineme", 0,
                "redmineclient", 0, "redminetimetype", 0, "creationtime", 1790000000012L));
        ScheduleActivity schedule = openSchedule();
        tapListRow((ExpandableListView) schedule.findViewById(R.id.schedule_list_listView), "加号\n王五");
        ScheduleDetailActivity detail = Tool.next(ScheduleDetailActivity.class);
        Tool.tapTitleRight(detail);
        // Read from the detail screen's shadow without waiting, because this intent is checked but
        // the screen is never opened.
        Intent toEdit = shadowOf(detail).getNextStartedActivity();
        assertEquals(PatientPlusActivity.class.getName(), toEdit.getComponent().getClassName());
        // The plus editor receives the patient id as an int extra named "chatID".
        assertEquals(599, toEdit.getIntExtra("chatID", 0));
    }

    @Test
    public void plusEditShowsItsReminderAndStaysOneInAFullHalfDay() {
        // 张三's plus on the coming Monday morning, reminding him on time, takes the one number offered then
        Calendar monday = Calendar.getInstance();
        // Steps a day at a time to the coming Monday, which is today if today is Monday.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Sets midnight local time; set() leaves the milliseconds unchanged, so below they are cut
        // off with / 1000 * 1000.
        monday.set(monday.get(Calendar.YEAR), monday.get(Calendar.MONTH), monday.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Redmineclient 1 and redminetimetype 1 give the patient an on-time reminder, which the
        // editor must show as 准时提醒.
        server.table("schedules").add(YpServer.obj("scheduleid", 3901, "doctorid", 101, "title", "加号",
                "day", monday.getTimeInMillis() / 1000 * 1000, "time", "08:00", "remark", "", "clientid", 501, "clientname", "张三",
                "scheduletype", 1, "redmineme", 0, "redmineclient", 1, "redminetimetype", 1, "creationtime", 1790000000009L));
        // Setting the first plustemplate entry to "1" makes that half day offer one number, and
        // this plus already takes it.
        server.find("doctors", "id", "101").getAsJsonArray("plustemplate").set(0, new JsonPrimitive("1"));
        ScheduleActivity schedule = openSchedule();
        tapListRow((ExpandableListView) schedule.findViewById(R.id.schedule_list_listView), "加号\n张三");
        ScheduleDetailActivity detail = Tool.next(ScheduleDetailActivity.class);
        Tool.tapTitleRight(detail);
        PatientPlusActivity edit = Tool.next(PatientPlusActivity.class);
        // The editor shows used/offered numbers once its request returns; 1/1 means the half day
        // is full.
        Backend.waitFor("the numbers of the half day", () -> "1/1".equals(((TextView) edit.findViewById(R.id.txt_num_addhao)).getText().toString()));
        assertEquals("准时提醒", ((TextView) edit.findViewById(R.id.add_code_time_textview)).getText().toString());

        Tool.tapTitleRight(edit);
        // Saving warns that the half day's pluses are full. Confirming still saves, because the
        // plus being edited is the one that holds the number.
        assertTrue(Tool.dialogText(), Tool.dialogText().contains("此时间段的加号已排满"));
        Tool.dialogButton("确定");
        Backend.waitFor("the change to be saved", edit::isFinishing);
        assertEquals("修改成功", Tool.toast());
        // The stored reminder type is still 1 after the edit.
        assertEquals(1, server.find("schedules", "scheduleid", "3901").get("redminetimetype").getAsInt());
    }

    @Test
    public void aScheduleWithoutRemindersSaysNoOneIsReminded() {
        // Every reminder field is 0 in this schedule.
        server.table("schedules").add(YpServer.obj("scheduleid", 354, "doctorid", 101, "title", "晨会", "day", 1894320000000L,
                "time", "07:00", "remark", "", "clientid", 0, "clientname", "无", "scheduletype", 2, "redmineme", 0,
                "redmineclient", 0, "redminetimetype", 0, "creationtime", 1790000000013L));
        ScheduleActivity schedule = openSchedule();
        tapListRow((ExpandableListView) schedule.findViewById(R.id.schedule_list_listView), "晨会");
        ScheduleDetailActivity detail = Tool.next(ScheduleDetailActivity.class);
        assertEquals("提醒", ((TextView) detail.findViewById(R.id.schedule_detail_remindTitleTextView)).getText().toString());
        // With no reminders, the detail shows the label 提醒 with 无 as its kind.
        assertEquals("无", ((TextView) detail.findViewById(R.id.schedule_detail_remindTypeTextView)).getText().toString());
    }
}
