/*
 * Covers doctor group chats under Robolectric against a backend seeded from one JSON file:
 * creating a group from the colleague tab's menu, renaming it, adding and removing members, and
 * two list details (a checked box surviving a rebuilt row, and the add cell clearing a reused
 * member cell). manage opens the settings of seeded group 2001 the way its chat would, then waits
 * for the memberlist call and the member grid. Results are checked on screen and in the server's
 * quns and qunmembers tables, read through stored. befriend rewrites doctorfriends so that a
 * doctor can be picked. The server is started once per class, so the removal test clears the flag
 * it sets.
 */
package com.zenmevo.yipeng.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupAddMembersActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupCreateActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupDeleteMembersActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupManageActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.group.DoctorGroupNameInfoEditActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoctorGroupTest {
    /**
     * Started once for the class and never reset here, so a change one test makes stays for the
     * tests that follow.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/me-data.json");
    }

    @After
    public void closeScreens() {
        Me.closeAll();
    }

    /** The colleagues tab, once its list (friends and groups) is loaded. */
    private MainActivity doctorTab() {
        MainActivity main = Me.tab(server, "doctor");
        Me.waitFor("the friend list", () -> Me.rows((ListView) main.findViewById(R.id.listView)).contains("赵医生"));
        return main;
    }

    /** The settings screen of group 2001, as the group chat's title button opens it (DoctorGroupSessionFragment). */
    private DoctorGroupManageActivity manage() {
        doctorTab();
        Bundle extras = new Bundle();
        extras.putInt("chatID", 2001);
        extras.putInt("chatType", 30);
        extras.putString("qun_name", "心内会诊群");
        int mark = server.calls.size();
        DoctorGroupManageActivity manage = Me.open(DoctorGroupManageActivity.class, extras);
        // The grid is filled only after the memberlist call, so the helper waits for both the call
        // and a seeded member's name.
        Me.waitCall(server, mark, "doctorqun/memberlist");
        Me.waitFor("the members", () -> members(manage).contains("赵医生"));
        return manage;
    }

    private static String members(DoctorGroupManageActivity manage) {
        // Member names as the settings grid shows them.
        return Me.rows((GridView) manage.findViewById(R.id.doctor_group_manage_groupMemberGridView));
    }

    /** The ids of the group's present members, as the stand-in keeps them. */
    private static List<Long> stored(long qunid) {
        // Ids come in table order and leave out rows flagged deleted, which is how a removal shows
        // in the table.
        List<Long> ids = new ArrayList<>();
        for (JsonObject m : server.table("qunmembers")) {
            if (m.get("qunid").getAsLong() == qunid && !m.has("deleted")) {
                ids.add(m.get("memberid").getAsLong());
            }
        }
        return ids;
    }

    /** Makes the two doctors friends in the stand-in (both rows accepted). */
    private static void befriend(long a, long b) {
        // Any type-1 rows between the two doctors, in either direction, are removed first. The two
        // rows added next are then the only ones, and both are accepted with isaudit 1.
        server.table("doctorfriends").removeIf(f -> f.get("type").getAsInt() == 1
                && (f.get("doctorId").getAsLong() == a && f.get("friendid").getAsLong() == b
                || f.get("doctorId").getAsLong() == b && f.get("friendid").getAsLong() == a));
        // One row per direction, since each doctor keeps his own friend row.
        for (long[] p : new long[][] {{a, b}, {b, a}}) {
            server.table("doctorfriends").add(YpServer.obj("doctorId", p[0], "friendid", p[1], "type", 1, "isaudit", 1, "msgnum", 0,
                    "lastasktime", 0, "lastasktip", "", "updateTime", 3));
        }
    }

    @Test
    public void groupChatIsCreatedWithAFriend() {
        MainActivity main = doctorTab();
        main.findViewById(com.zenmevo.abase.R.id.rightImageButton00).performClick();
        // The title button opens a popup, and its menu list is read from the most recent popup
        // window.
        AdapterView<?> menu = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.zenmevo.abase.R.id.absListView);
        DoctorGroupCreateActivity create = Me.tapOpen(Me.row(menu, "发起群聊"), DoctorGroupCreateActivity.class);
        assertEquals("创建群聊", Me.title(create));
        ListView friends = (ListView) create.findViewById(R.id.activity_listview_with_letter_listView);
        // The pick list offers friends only; no group entry appears in it.
        assertTrue(Me.rows(friends), Me.rows(friends).contains("赵医生") && !Me.rows(friends).contains("会诊"));

        View sure = create.findViewById(R.id.galary_sure);
        sure.performClick();
        // Validation runs in order: the group name is checked before any friend must be selected.
        assertEquals("请输入群组名字", Me.toast());
        Me.type(create, R.id.regist_name_text, "疑难病例讨论");
        sure.performClick();
        assertEquals("请选择至少一位好友", Me.toast());

        Me.row(friends, "赵医生").findViewById(R.id.mass_msg_item_cb).performClick();
        // The confirm label counts the checked friends.
        assertEquals("确定(1)", Me.text(create, R.id.galary_sure));
        // The table size before creating is the index where the new group row lands.
        int quns = server.table("quns").size();
        sure.performClick();
        Intent chat = null;
        // Polls for up to 15 seconds. Each round calls Backend.waitFor with a condition that is
        // already true, then checks whether the chat screen has been started.
        long end = System.currentTimeMillis() + 15000;
        while (chat == null && System.currentTimeMillis() < end) {
            Backend.waitFor("the group", () -> true);
            chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(30, chat.getIntExtra("chatType", 0));
        assertEquals(quns + 1, server.table("quns").size());
        // The new group is the row appended at the old size.
        JsonObject qun = server.table("quns").get(quns);
        assertEquals("疑难病例讨论", qun.get("name").getAsString());
        assertEquals(String.valueOf(qun.get("qunid").getAsLong()), chat.getStringExtra("chatID"));
        // Members are the creator 101 and the chosen friend 103, in that order.
        assertEquals(java.util.Arrays.asList(101L, 103L), stored(qun.get("qunid").getAsLong()));
    }

    @Test
    public void ownerRenamesTheGroup() {
        DoctorGroupManageActivity manage = manage();
        String before = Me.row(server, "quns", "qunid", 2001).get("name").getAsString();
        assertEquals(before, Me.text(manage, R.id.doctor_group_manage_groupNameTextView));
        assertTrue(members(manage), members(manage).contains("王医生"));

        DoctorGroupNameInfoEditActivity name = Me.tapOpen(manage.findViewById(R.id.doctor_group_manage_groupNameRelativeLayout),
                DoctorGroupNameInfoEditActivity.class);
        assertEquals(before, Me.text(name, R.id.doctor_info_edit));
        Me.type(name, R.id.doctor_info_edit, "心内科会诊");
        Me.tapTitleRight(name);
        // Confirming only finishes the name screen. The rename call comes from the settings screen
        // once it receives the result, so the mark is taken just before returnResult.
        assertTrue(name.isFinishing());
        int mark = server.calls.size();
        Me.returnResult(name, manage);
        Me.waitCall(server, mark, "doctorqun/modifyname");
        assertEquals("心内科会诊", Me.row(server, "quns", "qunid", 2001).get("name").getAsString());
        Me.waitFor("the new name", () -> Me.text(manage, R.id.doctor_group_manage_groupNameTextView).equals("心内科会诊"));
    }

    @Test
    public void renameScreenCountsTheCurrentName() {
        DoctorGroupManageActivity manage = manage();
        String before = Me.text(manage, R.id.doctor_group_manage_groupNameTextView);
        DoctorGroupNameInfoEditActivity name = Me.tapOpen(manage.findViewById(R.id.doctor_group_manage_groupNameRelativeLayout),
                DoctorGroupNameInfoEditActivity.class);
        // The counter shows the length of the name already in the field, counted in Java chars.
        assertEquals(String.valueOf(before.length()), Me.text(name, R.id.doctor_info_edit_text_num_count));
    }

    @Test
    public void ownerAddsAFriendToTheGroup() {
        // Doctor 105 is made a friend first so that he is offered in the add list.
        befriend(101, 105);
        DoctorGroupManageActivity manage = manage();
        GridView grid = (GridView) manage.findViewById(R.id.doctor_group_manage_groupMemberGridView);
        // The last grid cell is the add cell, built here directly from the adapter.
        View addCell = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        DoctorGroupAddMembersActivity add = Me.tapOpen(addCell, DoctorGroupAddMembersActivity.class);
        ListView friends = (ListView) add.findViewById(R.id.activity_listview_with_letter_listView);
        Me.row(friends, "孙医生").findViewById(R.id.mass_msg_item_cb).performClick();
        add.findViewById(R.id.galary_sure).performClick();
        Me.waitFor("the member to be added", add::isFinishing);
        assertEquals("添加成功", Me.toast());
        assertTrue(stored(2001).toString(), stored(2001).contains(105L));
    }

    @Test
    public void checkedFriendStaysCheckedWhenItsRowIsShownAgain() {
        befriend(101, 106);
        DoctorGroupManageActivity manage = manage();
        GridView grid = (GridView) manage.findViewById(R.id.doctor_group_manage_groupMemberGridView);
        View addCell = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        DoctorGroupAddMembersActivity add = Me.tapOpen(addCell, DoctorGroupAddMembersActivity.class);
        ListView friends = (ListView) add.findViewById(R.id.activity_listview_with_letter_listView);
        Me.row(friends, "周医生").findViewById(R.id.mass_msg_item_cb).performClick();
        // The row is looked up again after the click, so the check sees the box as the adapter
        // draws it now.
        assertTrue(((CheckBox) Me.row(friends, "周医生").findViewById(R.id.mass_msg_item_cb)).isChecked());
    }

    @Test
    public void addCellShowsNoMemberInAReusedCell() {
        GridView grid = (GridView) manage().findViewById(R.id.doctor_group_manage_groupMemberGridView);
        View member = grid.getAdapter().getView(0, null, grid);
        // The member cell is passed in as the view to reuse, so the add cell must clear the member
        // name that view still holds.
        View addCell = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, member, grid);
        assertEquals("", ((TextView) addCell.findViewById(R.id.doctor_group_member_item_textView)).getText().toString());
    }

    @Test
    public void ownerRemovesAMemberButNotHimself() {
        DoctorGroupManageActivity manage = manage();
        DoctorGroupDeleteMembersActivity delete = Me.tapOpen(manage.findViewById(R.id.doctor_group_manage_deleteMemberRelativeLayout),
                DoctorGroupDeleteMembersActivity.class);
        assertEquals("删除成员", Me.title(delete));
        ListView list = (ListView) delete.findViewById(R.id.activity_listview_with_letter_listView);
        Me.row(list, "王医生").findViewById(R.id.patient_group_delete_button).performClick();
        // The owner's own delete button is refused with a toast before any confirmation.
        assertEquals("群主不允许删除。", Me.toast());

        // a member who has left meanwhile: the stand-in refuses, the screen says why
        JsonObject zhao = null;
        for (JsonObject m : server.table("qunmembers")) {
            // Keeps the last membership row of doctor 103 in group 2001.
            zhao = m.get("qunid").getAsLong() == 2001 && m.get("memberid").getAsLong() == 103 ? m : zhao;
        }
        // Flagging the row deleted makes the server answer the next removal with a not-in-group
        // message, which the screen shows as a toast.
        zhao.addProperty("deleted", true);
        Me.row(list, "赵医生").findViewById(R.id.patient_group_delete_button).performClick();
        int mark = server.calls.size();
        Me.confirm(null);
        Me.waitCall(server, mark, "doctorqun/removefromqun");
        Me.waitToast("该医生不在群中");

        zhao.remove("deleted");
        // With the flag cleared, the same removal now succeeds.
        Me.row(list, "赵医生").findViewById(R.id.patient_group_delete_button).performClick();
        mark = server.calls.size();
        Me.confirm(null);
        Me.waitCall(server, mark, "doctorqun/removefromqun");
        Me.waitToast("删除成功");
        // The owner stays a member while 103 is gone from the table and from the list.
        assertTrue(stored(2001).toString(), stored(2001).contains(101L) && !stored(2001).contains(103L));
        assertTrue(!Me.rows(list).contains("赵医生"));
        zhao.remove("deleted"); // 赵医生 back for the other tests
    }
}
