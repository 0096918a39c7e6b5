/*
 * Drives the follow-up template list and its editor from the tool tab under Robolectric against
 * the backend loaded from tool-data.json. The tests check shown rows as well as stored templates.
 * openTemplates signs in, opens the list and waits for its templatelist request, while edit taps a
 * named row and returns the editor it starts. items unwraps the editor's header/footer adapter so
 * positions count only item rows. Around each action, a test records server.calls size and then
 * waits for the requests sent after that mark.
 */
package com.zenmevo.yipeng.doctor.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.FollowUpTemplateDetailEditActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.FollowUpTemplateListActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TemplateTest {
    /**
     * Set once for the class; tests add templates to it and look up saved ones.
     */
    private static YpServer server;

    @After
    public void closeScreens() {
        Tool.closeScreens();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/tool-data.json");
    }

    /** Signs in and opens the follow-up templates from the tool tab, once they are listed. */
    private static ActivityController<FollowUpTemplateListActivity> openTemplates() {
        MainActivity main = Tool.toolTab(server);
        // With this mark, the templatelist request sent during sign-in cannot satisfy the wait;
        // only one sent by opening the list can.
        int mark = server.calls.size();
        main.findViewById(R.id.tool_layout_setFollowupTemplateMenuItemView).performClick();
        // The controller is returned so a test can pause and resume the list to make it reload.
        ActivityController<FollowUpTemplateListActivity> list = Tool.nextController(FollowUpTemplateListActivity.class);
        Tool.waitCalls(server, mark, "doctortool/templatelist");
        return list;
    }

    private static ListView templates(FollowUpTemplateListActivity list) {
        return (ListView) list.findViewById(R.id.activity_follow_up_template_listView);
    }

    /** Taps the template of the list and opens the editor it starts, once the items are there. */
    private static FollowUpTemplateDetailEditActivity edit(FollowUpTemplateListActivity list, String name) {
        ListView view = templates(list);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Matching the name plus a newline at the start requires the row's first text to equal
            // the name, so "术后" would not match a "术后随访" row.
            if (Tool.texts(view.getAdapter().getView(i, null, view)).startsWith(name + "\n")) {
                // Position and id are both the row index.
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                return Tool.next(FollowUpTemplateDetailEditActivity.class);
            }
        }
        throw new AssertionError("no template " + name + " in " + Tool.rows(view));
    }

    /** The editor's item rows (without the name header and the footer). */
    private static Adapter items(FollowUpTemplateDetailEditActivity edit) {
        ListView list = (ListView) edit.findViewById(R.id.activity_follow_up_template_detail_listView);
        // The editor's list has the name field as header and the add/delete controls as footer;
        // the wrapped adapter holds only the items.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static View item(FollowUpTemplateDetailEditActivity edit, int position) {
        return items(edit).getView(position, null, null);
    }

    private static JsonObject template(String name) {
        // Returns the backend's stored row, or null when no template has that name.
        return server.find("templates", "name", name);
    }

    @Test
    public void ownTemplateIsEditedAndListedUnderItsNewName() {
        ActivityController<FollowUpTemplateListActivity> screen = openTemplates();
        FollowUpTemplateListActivity list = screen.get();
        String rows = Tool.rows(templates(list));
        assertTrue(rows, rows.contains("术后随访\n") && rows.contains("高血压随访\n"));
        // A template owned by another doctor in the fixture must not be listed.
        assertFalse("another doctor's template", rows.contains("头痛随访"));

        int mark = server.calls.size();
        FollowUpTemplateDetailEditActivity edit = edit(list, "术后随访");
        // Item rows appear only after the template detail reply is handled.
        Tool.waitCalls(server, mark, "doctortool/templatedetail");
        assertEquals(2, items(edit).getCount());
        // An item row reads its number, its content, then its time, and the first item's time is
        // 首次.
        assertEquals("1 .\n复查血压\n首次\n", Tool.texts(item(edit, 0)));
        assertTrue(Tool.texts(item(edit, 1)), Tool.texts(item(edit, 1)).startsWith("2 .\n复查心电图\n") && Tool.texts(item(edit, 1)).contains("1\n月\n"));

        ((EditText) edit.findViewById(R.id.follow_up_template_add_pattern_lv_header_name_et)).setText("心脏术后随访");
        // The footer's add control appends a blank item at position 2.
        edit.findViewById(R.id.listview_footerview_follow_up_template_detail_edit_add_item_linearLayout).performClick();
        View added = item(edit, 2);
        ((EditText) added.findViewById(R.id.listview_item_follow_up_template_detail_edit_name_editText)).setText("复查心脏彩超");
        added.findViewById(R.id.listview_item_follow_up_template_detail_edit_time_relativeLayout).performClick();
        // The time picker is a popup window, read as the latest one the application showed.
        PopupWindow time = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText value = (EditText) time.getContentView().findViewById(R.id.follow_up_select_time_value_editText);
        value.setText("0");
        time.getContentView().findViewById(R.id.follow_up_select_time_unit_week_textView).performClick();
        // A value of 0 is refused with a toast when a unit is tapped, and the item keeps no time.
        assertEquals("输入数字不能为0或空", Tool.toast());
        value.setText("3");
        time.getContentView().findViewById(R.id.follow_up_select_time_unit_month_textView).performClick();
        assertTrue(Tool.texts(item(edit, 2)).contains("3\n月\n"));

        Tool.tapTitleRight(edit);
        Backend.waitFor("the template to be saved", edit::isFinishing);
        JsonObject saved = template("心脏术后随访");
        // The id stays 401, so the edit updated the existing template rather than adding a new
        // one.
        assertEquals(401, saved.get("id").getAsInt());
        JsonArray vtis = saved.getAsJsonArray("vtis");
        assertEquals(3, vtis.size());
        assertEquals("复查心脏彩超", vtis.get(2).getAsJsonObject().get("visitinfo").getAsString());
        assertEquals(3, vtis.get(2).getAsJsonObject().get("range").getAsInt());
        // Choosing the month unit stores unit 3 alongside a range of 3.
        assertEquals(3, vtis.get(2).getAsJsonObject().get("unit").getAsInt());

        mark = server.calls.size();
        // Pausing and resuming the list sends a new templatelist request, which brings in the new
        // name.
        screen.pause().resume();
        Tool.waitCalls(server, mark, "doctortool/templatelist");
        assertTrue(Tool.rows(templates(list)).contains("心脏术后随访\n"));
    }

    @Test
    public void newTemplateNeedsAName() {
        FollowUpTemplateListActivity list = openTemplates().get();
        list.findViewById(R.id.activity_follow_up_template_add_linearLayout).performClick();
        FollowUpTemplateDetailEditActivity add = Tool.next(FollowUpTemplateDetailEditActivity.class);
        // A new template starts with three blank items, and the footer's delete control is hidden.
        assertEquals("three blank items to fill", 3, items(add).getCount());
        assertEquals(View.GONE, add.findViewById(R.id.listview_footerview_follow_up_template_detail_edit_delete_iButtonView).getVisibility());
        ((EditText) item(add, 0).findViewById(R.id.listview_item_follow_up_template_detail_edit_name_editText)).setText("量血压");
        Tool.tapTitleRight(add);
        // Saving without a template name is refused, even with an item filled.
        assertEquals("请输入模板名称", Tool.toast());

        ((EditText) add.findViewById(R.id.follow_up_template_add_pattern_lv_header_name_et)).setText("降压随访");
        Tool.tapTitleRight(add);
        Backend.waitFor("the template to be added", add::isFinishing);
        JsonObject saved = template("降压随访");
        // The new template belongs to the signed-in doctor 101.
        assertEquals(101, saved.get("doctorId").getAsInt());
        // Only the filled item is saved; the two blank items are dropped.
        assertEquals(1, saved.getAsJsonArray("vtis").size());
        assertEquals("量血压", saved.getAsJsonArray("vtis").get(0).getAsJsonObject().get("visitinfo").getAsString());
    }

    @Test
    public void templatesAreDeletedButNotTheSharedOnes() {
        // An own template with no items, added before the list loads so that it appears.
        server.table("templates").add(YpServer.obj("id", 450, "doctorId", 101, "name", "旧模板", "vtis", new JsonArray()));
        FollowUpTemplateListActivity list = openTemplates().get();
        // The right title text puts the list into delete mode, which shows a delete button on each
        // row.
        Tool.tapTitleRight(list);
        ListView view = templates(list);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            if (Tool.texts(row).startsWith("高血压随访")) {
                row.findViewById(R.id.listview_item_follow_up_ready_to_delete_imageButton).performClick();
            }
        }
        assertTrue(Tool.dialogText().contains("确定删除(高血压随访)吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The backend refuses to delete the shared template, and it stays stored.
        Backend.waitFor("the refusal", () -> "系统模板不能修改".equals(Tool.toast()));
        assertTrue(template("高血压随访") != null);

        int mark = server.calls.size();
        FollowUpTemplateDetailEditActivity edit = edit(list, "旧模板");
        Tool.waitCalls(server, mark, "doctortool/templatedetail");
        // An own template is deleted from its editor's footer control, after its detail has
        // loaded.
        edit.findViewById(R.id.listview_footerview_follow_up_template_detail_edit_delete_iButtonView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Backend.waitFor("the template to be deleted", edit::isFinishing);
        assertEquals(null, template("旧模板"));
    }

    @Test
    public void newTemplateKeepsThreeBlankItemsAfterComingBack() {
        FollowUpTemplateListActivity list = openTemplates().get();
        list.findViewById(R.id.activity_follow_up_template_add_linearLayout).performClick();
        ActivityController<FollowUpTemplateDetailEditActivity> add = Tool.nextController(FollowUpTemplateDetailEditActivity.class);
        // Pausing and resuming the new-template editor neither adds nor drops any of its blank
        // items.
        add.pause().resume();
        assertEquals(3, items(add.get()).getCount());
    }
}
