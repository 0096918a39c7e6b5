/*
 * Robolectric tests of patient groups and tags for the signed-in doctor 101, against one backend
 * loaded from /patient-data.json. The group editor is PatientGroupListActivity opened with
 * PATIENT_GROUP_TAG_EDIT; tests add a group, rename one and move patients into it, try to untick a
 * patient from 我的患者, and delete a group from the main screen's menu. The tag tests add a tag to
 * the library, give it to a patient and check that spaces are dropped from a new tag's name.
 * Checks read the screens and the server's patientgroups, patients and patienttags tables through
 * row; the server is shared by all tests and not reset between them.
 */
package com.zenmevo.yipeng.doctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenmevo.base.constant.Key;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientGroupAddActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientGroupListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientGroupUpdateActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientTagManageActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.TagAddActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatientGroupTagTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/patient-data.json");
    }

    @After
    public void closeScreens() {
        Patients.closeAll();
    }

    /** The group list as the patient tab's "edit groups" menu item opens it (tag 2), once it has loaded. */
    private static PatientGroupListActivity groupEditor() {
        Bundle extras = new Bundle();
        extras.putInt("tag", Key.Value.PATIENT_GROUP_TAG_EDIT);
        int mark = server.calls.size();
        PatientGroupListActivity groups = Patients.open(PatientGroupListActivity.class, extras);
        // The editor is returned only after the group list request, so its rows are complete when
        // read.
        Patients.waitCall(server, mark, "doctorclient/allgroupinfo");
        return groups;
    }

    private static ListView list(PatientGroupListActivity groups) {
        return (ListView) groups.findViewById(R.id.activity_patient_group_list_listView);
    }

    private static JsonObject row(String table, String field, String value) {
        for (JsonObject r : server.table(table)) {
            // The field is compared as text, so numeric columns match by their string, e.g.
            // groupid "1" or patientID "502"; only rows of doctor 101 count, and null means none.
            if (r.get(field).getAsString().equals(value) && r.get("doctorId").getAsInt() == 101) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void groupListAddsGroup() {
        Patients.signIn(server);
        PatientGroupListActivity groups = groupEditor();
        assertEquals(groups.getString(R.string.group_edit), Patients.title(groups));
        String before = Patients.rows(list(groups));
        // The 我的患者 group comes first, its count in brackets.
        assertTrue(before, before.startsWith("我的患者["));

        groups.findViewById(R.id.activity_patient_group_list_addLinearLayout).performClick();
        PatientGroupAddActivity add = Patients.next(PatientGroupAddActivity.class);
        ((EditText) add.findViewById(R.id.patient_group_update_name_editText)).setText("  ");
        add.findViewById(R.id.patient_group_add_save_button).performClick();
        // A name of spaces only is refused like an empty one.
        assertEquals("组名不能为空", Patients.toast());
        ((EditText) add.findViewById(R.id.patient_group_update_name_editText)).setText("复诊组");
        add.findViewById(R.id.patient_group_add_save_button).performClick();
        Patients.waitFor("the group to be added", add::isFinishing);
        assertTrue(row("patientgroups", "groupname", "复诊组") != null);

        groups = groupEditor(); // the list as it shows again
        // Reopening shows the new group as the last line, holding 0 patients, after the rows seen
        // before.
        assertEquals(before + "复诊组[0]\n", Patients.rows(list(groups)));

        // a name in use: the stand-in refuses it and the screen stays open
        groups.findViewById(R.id.activity_patient_group_list_addLinearLayout).performClick();
        add = Patients.next(PatientGroupAddActivity.class);
        ((EditText) add.findViewById(R.id.patient_group_update_name_editText)).setText("复诊组");
        add.findViewById(R.id.patient_group_add_save_button).performClick();
        Patients.waitFor("the refusal of a name in use", () -> "该分组已存在".equals(Patients.toast()));
        // The refused add leaves the screen open for another name.
        assertFalse(add.isFinishing());
    }

    @Test
    public void groupUpdateRenamesGroupAndMovesPatientsIntoIt() {
        Patients.signIn(server);
        PatientGroupListActivity groups = groupEditor();
        // The bracket narrows the match to a group row's name[count] text.
        Patients.row(list(groups), "高血压[").performClick();
        PatientGroupUpdateActivity update = Patients.next(PatientGroupUpdateActivity.class);
        EditText name = (EditText) update.findViewById(R.id.activity_patient_group_update_nameEditText);
        assertEquals("高血压", name.getText().toString());
        assertEquals("已选择1位患者", ((android.widget.TextView) update.findViewById(R.id.activity_patient_group_update_selectedCountTextView)).getText().toString());

        ExpandableListView list = (ExpandableListView) update.findViewById(R.id.activity_patient_group_update_listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Every group and child is searched, since 李四 may sit under any group; the count line
        // below checks that the tick took effect.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (Patients.texts(adapter.getChildView(g, c, false, null, list)).contains("李四")) {
                    adapter.getChildView(g, c, false, null, list).findViewById(R.id.listview_item_patient_checkBox).performClick();
                }
            }
        }
        assertEquals("已选择2位患者", ((android.widget.TextView) update.findViewById(R.id.activity_patient_group_update_selectedCountTextView)).getText().toString());

        name.setText("");
        update.findViewById(R.id.activity_patient_group_update_SureButtonView).performClick();
        assertEquals("组名不能为空", Patients.toast());

        name.setText("高血压组");
        update.findViewById(R.id.activity_patient_group_update_SureButtonView).performClick();
        Patients.waitFor("the group to be saved", update::isFinishing);
        // The rename keeps groupid 1, and 502, ticked above, now points to it.
        assertEquals("高血压组", row("patientgroups", "groupid", "1").get("groupname").getAsString());
        assertEquals(1, row("patients", "patientID", "502").get("groupId").getAsInt());
        // 501, the one patient selected before, stays in the group.
        assertEquals(1, row("patients", "patientID", "501").get("groupId").getAsInt());
    }

    @Test
    public void myPatientsCannotBeUntickedFromTheirOwnGroup() {
        Patients.signIn(server);
        Patients.row(list(groupEditor()), "我的患者[").performClick();
        PatientGroupUpdateActivity update = Patients.next(PatientGroupUpdateActivity.class);
        android.widget.TextView count = (android.widget.TextView) update.findViewById(R.id.activity_patient_group_update_selectedCountTextView);
        String before = count.getText().toString();
        ExpandableListView list = (ExpandableListView) update.findViewById(R.id.activity_patient_group_update_listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // Only a group whose header reads 我的患者 and that has a child will do.
            if (Patients.texts(adapter.getGroupView(g, true, null, list)).contains("我的患者") && adapter.getChildrenCount(g) > 0) {
                list.expandGroup(g);
                // The child is expanded into view, and its flat position is worked out from group
                // g, child 0, so the list's click handler gets the same position as a real tap.
                int at = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 0));
                list.performItemClick(adapter.getChildView(g, 0, false, null, list), at, 0); // taps the patient's row
                // The count line must not change: the tap can't untick a patient from 我的患者.
                assertEquals(before, count.getText().toString());
                return;
            }
        }
        // Reached only if no 我的患者 group has a patient.
        throw new AssertionError("no patient under 我的患者");
    }

    @Test
    public void groupEditorDeletesGroupAndItsPatientsGoToMyPatients() {
        // Starting from the main screen lets the patient tab behind the editor be checked after
        // the delete.
        MainActivity main = Patients.patientTab(server);
        Patients.tapTitleRight(main);
        Patients.tapMenu(main.getString(R.string.group_edit));
        PatientGroupListActivity groups = Patients.next(PatientGroupListActivity.class);
        ListView list = list(groups);
        android.view.View row = Patients.row(list, "糖尿病[");
        row.findViewById(R.id.listview_item_patient_group_manage_functionImageButton).performClick();
        // The row is looked up again after the tap, since the list redraws to show the edit and
        // delete buttons.
        row = Patients.row(list, "糖尿病[");
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.listview_item_patient_group_manage_editOrDeleteLinearLayout).getVisibility());
        row.findViewById(R.id.listview_item_patient_group_manage_deleteButton).performClick();
        // mark is taken before confirming, so the wait catches the group list reload that follows
        // the delete.
        int mark = server.calls.size();
        assertTrue(Patients.confirmDialog().contains("确定删除糖尿病分组"));
        Patients.waitCall(server, mark, "doctorclient/allgroupinfo");
        assertTrue(row("patientgroups", "groupname", "糖尿病") == null);
        // Patient 503 is moved to group 0, not removed.
        assertEquals(0, row("patients", "patientID", "503").get("groupId").getAsInt());
        assertFalse(Patients.rows(list), Patients.rows(list).contains("糖尿病"));
        // the patient tab behind shows them under 我的患者 (group 0, the first)
        ExpandableListView tab = (ExpandableListView) main.findViewById(R.id.patientListView);
        // The tab reloads on its own, so it is polled; group 0's header and every child's texts
        // are joined into one string.
        Patients.waitFor("王五 under 我的患者", () -> {
            ExpandableListAdapter shown = tab.getExpandableListAdapter();
            String mine = Patients.texts(shown.getGroupView(0, true, null, tab));
            for (int c = 0; c < shown.getChildrenCount(0); c++) {
                mine += Patients.texts(shown.getChildView(0, c, false, null, tab));
            }
            return mine.startsWith("我的患者") && mine.contains("王五");
        });
    }

    @Test
    public void tagScreenAddsTagToLibraryAndGivesPatientTags() {
        Patients.signIn(server);
        Bundle extras = new Bundle(); // as the patient detail's tag row opens it
        extras.putInt("chatID", 501);
        extras.putInt("chatType", 1);
        // The tag extra carries the patient's current tags, which fill the 我的 grid.
        extras.putString("tag", "高血压");
        int mark = server.calls.size();
        PatientTagManageActivity tags = Patients.open(PatientTagManageActivity.class, extras);
        Patients.waitCall(server, mark, "doctorclient/taglist");
        GridView mine = (GridView) tags.findViewById(R.id.activity_tag_myTagGridView);
        GridView more = (GridView) tags.findViewById(R.id.activity_tag_moreTagGridView);
        assertEquals("高血压\n", Patients.rows(mine));
        assertEquals("糖尿病\n复诊\n", Patients.rows(more));

        tags.findViewById(R.id.activity_tag_createTagTextView).performClick();
        TagAddActivity add = Patients.next(TagAddActivity.class);
        Patients.tapTitleRight(add);
        assertEquals("请输入标签名称", Patients.toast());
        ((EditText) add.findViewById(R.id.doctor_info_edit)).setText("一二三四五六七八九");
        Patients.tapTitleRight(add);
        // Nine characters, one more than the 8 the message allows, are refused before anything is
        // sent.
        assertEquals("输入的标签名称太长,建议1-8位", Patients.toast());
        ((EditText) add.findViewById(R.id.doctor_info_edit)).setText("随访");
        Patients.tapTitleRight(add);
        Patients.waitFor("the tag to be added", add::isFinishing);
        assertEquals("新增成功！", Patients.toast());
        assertTrue(row("patienttags", "tagname", "随访") != null);

        mark = server.calls.size();
        // Reopening loads the tag list again, so the new tag shows among the others.
        tags = Patients.open(PatientTagManageActivity.class, extras); // the tag screen as it shows again
        Patients.waitCall(server, mark, "doctorclient/taglist");
        more = (GridView) tags.findViewById(R.id.activity_tag_moreTagGridView);
        assertTrue(Patients.rows(more), Patients.rows(more).contains("随访"));
        tap(more, "随访");
        mine = (GridView) tags.findViewById(R.id.activity_tag_myTagGridView);
        Patients.idleFor(1000); // the tag flies up
        // The grid is read only after the animation has had its 1000 ms.
        assertTrue(Patients.rows(mine), Patients.rows(mine).contains("随访"));
        Patients.tapTitleRight(tags);
        Patients.waitFor("the tags to be saved", tags::isFinishing);
        // The patient's tags are saved as one comma-joined string, the existing tag first.
        assertEquals("高血压,随访", row("patients", "patientID", "501").get("tag").getAsString());
    }

    @Test
    public void tagAddChecksTheNameWithoutItsSpaces() {
        Patients.signIn(server);
        TagAddActivity add = Patients.open(TagAddActivity.class, (Bundle) null);
        ((EditText) add.findViewById(R.id.doctor_info_edit)).setText(" 一二三四 五六七八 ");
        Patients.tapTitleRight(add);
        Patients.waitFor("the tag to be added", add::isFinishing);
        assertTrue(row("patienttags", "tagname", "一二三四五六七八") != null);
    }

    /** Taps the item of a grid as the user does (the grid's item click listener). */
    private static void tap(AdapterView<?> grid, String text) {
        // Before layout the grid has no children and the loop below would find nothing.
        Backend.waitFor("the grid to be laid out", () -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Patients.texts(grid.getChildAt(i)).contains(text)) {
                // The position passed is the adapter position, the child index plus the first
                // visible position; the id is the child index.
                grid.performItemClick(grid.getChildAt(i), i + grid.getFirstVisiblePosition(), i);
                return;
            }
        }
        // Fails when no laid-out item shows the text.
        throw new AssertionError("no item " + text);
    }
}
