/*
 * Robolectric tests of three tool-tab features of the doctor app: sending one message to several
 * patients, adding and editing quick replies, and the size of the tool menu titles on an xxhdpi
 * screen. Each test drives real activities by clicking their views, follows the screens they start
 * through Tool.next, and checks toasts, list rows and the records the test server keeps. The
 * server is started once for the class from the tool-data fixture and is shared by all its tests.
 * Screens are closed after each test, so every test opens its own screens.
 */
package com.zenmevo.yipeng.doctor.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.activitys.ReplyActivity;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.tool.activity.Msg2MultiPatientActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ReplyInfoEditActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ToolMiscTest {
    /**
     * Static so that one server, started before any test, serves every test in the class.
     */
    private static YpServer server;

    @After
    public void closeScreens() {
        // Runs after each test so that screens a test leaves open do not affect the next test.
        Tool.closeScreens();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/tool-data.json");
    }

    /** Taps "next", waits for the chat screen it starts and returns its recipients (they travel in SessionModel). */
    private static String sendTo(Msg2MultiPatientActivity multi, int nextButton) {
        multi.findViewById(nextButton).performClick();
        Tool.next(SessionActivity.class);
        // Checks the session type the chat screen was opened with, so the test knows the chat went
        // to the selected patients and not to a single one.
        assertEquals(4, SessionModel.getInstance().getCurrentSessionType());
        return SessionModel.getInstance().getCurrentSessionId();
    }

    @Test
    public void messageToManyPatientsPicksThemByGroupOrFromAll() {
        MainActivity main = Tool.toolTab(server);
        main.findViewById(R.id.tool_layout_sendMessageToMultipleMenuItemView).performClick();
        Msg2MultiPatientActivity multi = Tool.next(Msg2MultiPatientActivity.class);
        ExpandableListView groups = (ExpandableListView) multi.findViewById(R.id.patient_group_update_listView);
        String rows = Tool.rows(groups);
        // (?s) lets .* cross line breaks; each pattern requires a group header followed by one or
        // more newlines and then the member's row.
        assertTrue(rows, rows.matches("(?s).*高血压\n+张三\n.*") && rows.matches("(?s).*我的患者\n+李四\n.*"));
        // Sending with nothing selected must be refused with a toast and must not open a chat.
        multi.findViewById(R.id.mass_group_send_button).performClick();
        assertEquals("至少选择一个患者", Tool.toast());

        // Builds each group's header view through the adapter and clicks the checkbox only on the
        // header whose text starts with the target group. That group has one patient, so the
        // counter should read one.
        for (int g = 0; g < groups.getExpandableListAdapter().getGroupCount(); g++) {
            View group = groups.getExpandableListAdapter().getGroupView(g, true, null, groups);
            if (Tool.texts(group).startsWith("高血压")) {
                group.findViewById(R.id.listview_group_item_with_checkbox_checkBox).performClick();
            }
        }
        assertEquals("已选择1位患者", ((TextView) multi.findViewById(R.id.patient_group_update_count_textView)).getText().toString());
        // The single chosen patient's id comes back as the session id.
        assertEquals("501", sendTo(multi, R.id.mass_group_send_button));

        // Switches the title toggle to the all-patients list, which has its own select-all box,
        // counter and send button.
        Tool.tapTitleSwitch(multi, true);
        ListView all = (ListView) multi.findViewById(R.id.mass_msg_all_listview);
        rows = Tool.rows(all);
        assertTrue(rows, rows.contains("张三\n") && rows.contains("李四\n"));
        multi.findViewById(R.id.mass_msg_all_allCheckBox).performClick();
        assertTrue(((CheckBox) multi.findViewById(R.id.mass_msg_all_allCheckBox)).isChecked());
        assertEquals("已选择2位患者", ((TextView) multi.findViewById(R.id.mass_all_countTextView)).getText().toString());
        String both = sendTo(multi, R.id.mass_all_sendMessageButtonView);
        // Both ids are present, but their order is not fixed, so either order is accepted.
        assertTrue(both, both.equals("501,502") || both.equals("502,501"));
    }

    @Test
    public void quickRepliesAreAddedAndEdited() {
        Tool.signIn(server);
        // Remembers the current length of the server's call log, so that waitCalls only considers
        // requests made after the replies screen opens.
        int mark = server.calls.size();
        // the chat's "more" panel opens the quick replies for a result
        ActivityController<ReplyActivity> screen = Tool.started(ReplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class));
        ReplyActivity replies = screen.get();
        Tool.waitCalls(server, mark, "doctorclient/fastreplaylist");
        ListView list = (ListView) replies.findViewById(R.id.activity_reply_listview);
        assertTrue(Tool.rows(list).contains("请按时服药"));

        replies.findViewById(R.id.activity_reply_add_layout).performClick();
        ReplyInfoEditActivity add = Tool.next(ReplyInfoEditActivity.class);
        assertEquals(add.getString(R.string.add_reply_hint), Tool.title(add));
        ((EditText) add.findViewById(R.id.content_editText)).setText(" 饭后\n半小时服药 ");
        Tool.tapTitleRight(add);
        Backend.waitFor("the reply to be added", add::isFinishing);
        assertEquals("保存成功", Tool.toast());
        JsonObject added = server.find("fastreplys", "content", "饭后半小时服药");
        // The new reply is tied to the signed-in doctor, whose id is 101 in the fixture.
        assertEquals(101, added.get("doctorId").getAsInt());

        // Pausing and resuming the replies screen makes it show the list again; the wait below
        // covers a reload that finishes later.
        screen.pause().resume();
        Backend.waitFor("the list to show it", () -> Tool.rows(list).contains("饭后半小时服药"));
        // The title's right button changes how a row tap behaves: the tap below opens the row in
        // the editor, with the edit title instead of the add title.
        Tool.tapTitleRight(replies);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Tool.texts(list.getAdapter().getView(i, null, list)).contains("请按时服药")) {
                // Clicks the row with a freshly built view for the matching position, so the
                // list's item-click handling receives that row.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        ReplyInfoEditActivity edit = Tool.next(ReplyInfoEditActivity.class);
        assertEquals(edit.getString(R.string.edit_reply_hint), Tool.title(edit));
        EditText content = (EditText) edit.findViewById(R.id.content_editText);
        assertEquals("请按时服药", content.getText().toString());
        content.setText("请按时服药，每日两次");
        Tool.tapTitleRight(edit);
        Backend.waitFor("the reply to be changed", edit::isFinishing);
        // Reply 601 in the fixture is the one that held the original text; its content must now be
        // the edited text.
        assertEquals("请按时服药，每日两次", server.find("fastreplys", "id", "601").get("content").getAsString());
        screen.pause().resume();
        assertTrue(Tool.rows(list).contains("请按时服药，每日两次"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void toolMenuTitlesKeepTheirSizeOnADenseScreen() {
        MainActivity main = Tool.toolTab(server);
        TextView title = (TextView) main.findViewById(R.id.tool_layout_myOrderMenuItemView)
                .findViewById(R.id.layout_main_menu_item_titleTextView);
        assertEquals("我的订单", title.getText().toString());
        // tool_layout gives app:titleTextSize="16sp"
        float sixteenSp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, main.getResources().getDisplayMetrics());
        // Half a pixel of tolerance absorbs rounding in the conversion.
        assertEquals(sixteenSp, title.getTextSize(), 0.5f);
    }
}
