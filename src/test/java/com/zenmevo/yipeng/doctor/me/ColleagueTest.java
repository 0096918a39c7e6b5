/*
 * Exercises the colleague features under Robolectric against a backend seeded from one JSON file:
 * searching doctors by name, same hospital and same school; sending and accepting friend requests;
 * removing a friend; matching address-book numbers with registered doctors; the invite list;
 * sharing to a friend; and accepting a referred patient. A test reaches a screen either through
 * the main screen's colleague tab or by opening it directly with the extras its caller would set.
 * It then waits for a named server call recorded after a mark taken from server.calls. Assertions
 * read both the screens and the server's tables, mainly doctorfriends through friendRow. Because
 * the server is started once for the class, tests that flag shared friendship rows clear the flags
 * at the end. The Phonebook providers answer the address-book tests in place of the device
 * contacts.
 */
package com.zenmevo.yipeng.doctor.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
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
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorContactListActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendListActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorInviteActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorSearchResultActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.FindDoctorActivity;
import com.zenmevo.yipeng.doctor.ui.doctor.ReferralPatientActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ColleagueTest {
    /**
     * Started once for the class and never reset here, so any row a test changes is seen by the
     * tests that run after it.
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

    /** The phone's address book, as the contacts provider answers the app's query for phone numbers. */
    public static class Phonebook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded, so queries can reach it.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow whatever projection the app passes, and selection, arguments and sort
            // are ignored, so every query returns the same rows. Each row gives four values, and
            // MatrixCursor.addRow throws if that count differs from the projection's length.
            MatrixCursor c = new MatrixCursor(projection);
            // The first number belongs to a doctor the server knows and the second does not, which
            // the contact test expects to turn into an invitation.
            c.addRow(new Object[] {"钱医生", "13800000004", 0L, 1L});
            c.addRow(new Object[] {"张老师", "13911112222", 0L, 2L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are not used by these tests and return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The address book with a contact saved without a phone number, listed first. */
    public static class PhonebookWithANumberlessContact extends Phonebook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            // The null number in the first row is the case under test. The contact must be dropped
            // without stopping the rows after it.
            c.addRow(new Object[] {"李四", null, 0L, 3L});
            c.addRow(new Object[] {"钱医生", "13800000004", 0L, 1L});
            return c;
        }
    }

    /** The colleagues tab of the main screen, once its friend list is loaded. */
    private MainActivity doctorTab() {
        MainActivity main = Me.tab(server, "doctor");
        // Waiting on a seeded friend's name makes sure the list has loaded from the server before
        // the caller taps anything.
        Me.waitFor("the friend list", () -> Me.rows((ListView) main.findViewById(R.id.listView)).contains("赵医生"));
        return main;
    }

    /** The "add doctor" screen, as the "+" menu of the colleagues tab opens it. */
    private FindDoctorActivity findDoctor() {
        MainActivity main = doctorTab();
        // The title-bar button opens a popup window, and its menu list is then read from the most
        // recent popup.
        main.findViewById(com.zenmevo.abase.R.id.rightImageButton00).performClick();
        AdapterView<?> menu = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.zenmevo.abase.R.id.absListView);
        return Me.tapOpen(Me.row(menu, "添加医生"), FindDoctorActivity.class);
    }

    /** The doctors a search result shows, one "department: name hospital|department" a line. */
    private static String found(DoctorSearchResultActivity result) {
        ExpandableListView list = (ExpandableListView) result.findViewById(R.id.doctor_search_result_expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        StringBuilder out = new StringBuilder();
        // Groups are departments and children are doctors. Child views are built fresh from the
        // adapter rather than read from the screen, so rows not yet laid out count too.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Newlines inside a row become spaces, so each doctor takes exactly one line; the
                // name search test counts results by splitting on newlines.
                out.append(adapter.getGroup(g)).append(": ").append(Me.texts(adapter.getChildView(g, c, false, null, list)).replace('\n', ' ')).append('\n');
            }
        }
        return out.toString();
    }

    private static View foundRow(DoctorSearchResultActivity result, String name) {
        ExpandableListView list = (ExpandableListView) result.findViewById(R.id.doctor_search_result_expandableListView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                if (Me.texts(row).contains(name)) {
                    // Returns the inner layout of the matching row, which is the view the tests
                    // tap.
                    return row.findViewById(R.id.listview_item_doctor_relativeLayout);
                }
            }
        }
        throw new AssertionError("no " + name + " in " + found(result));
    }

    private static DoctorSearchResultActivity search(View button, String call) {
        // The mark is the number of calls recorded so far. It is passed to waitCall with the
        // call's path so that calls made before this tap are looked past.
        int mark = server.calls.size();
        DoctorSearchResultActivity result = Me.tapOpen(button, DoctorSearchResultActivity.class);
        Me.waitCall(server, mark, call);
        // Waiting for a non-null adapter keeps found and foundRow from reading a list that has no
        // adapter yet.
        Me.waitFor("the result", () -> ((ExpandableListView) result.findViewById(R.id.doctor_search_result_expandableListView))
                .getExpandableListAdapter() != null);
        return result;
    }

    /** The owner's live friend row of the other doctor (type 1), or null. */
    private static JsonObject friendRow(long owner, long other) {
        // A row counts only if it belongs to the owner, points at the other doctor, has type 1 and
        // has no deleted flag. Removing a friend flags rows deleted rather than dropping them,
        // which is why the flag is checked.
        for (JsonObject f : server.table("doctorfriends")) {
            if (f.get("doctorId").getAsLong() == owner && f.get("friendid").getAsLong() == other && f.get("type").getAsInt() == 1
                    && !f.has("deleted")) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void findDoctorSearchesByNameColleaguesAndClassmates() {
        FindDoctorActivity find = findDoctor();
        assertEquals("添加医生", Me.title(find));
        Me.tap(find.findViewById(R.id.doctor_search_searchButton));
        // An empty search is refused with a toast before any result screen opens.
        assertEquals("搜索不能为空", Me.toast());

        Me.type(find, R.id.doctor_search_searchEditText, "钱");
        DoctorSearchResultActivity byName = search(find.findViewById(R.id.doctor_search_searchButton), "doctorfriend/search");
        assertEquals("搜索结果", Me.title(byName));
        // The name query must give exactly one line, under the first department group.
        assertTrue(found(byName), found(byName).startsWith("内科: ") && found(byName).contains("钱医生 第二人民医院|内分泌科")
                && found(byName).split("\n").length == 1);

        // Same-hospital and same-school searches are separate server calls and must return
        // different seeded doctors.
        DoctorSearchResultActivity colleagues = search(find.findViewById(R.id.doctor_search_workRelativeLayout), "doctorfriend/searchcolleague");
        assertEquals("同院医生", Me.title(colleagues));
        assertTrue(found(colleagues), found(colleagues).contains("赵医生") && !found(colleagues).contains("钱医生"));

        DoctorSearchResultActivity classmates = search(find.findViewById(R.id.doctor_search_educationRelativeLayout), "doctorfriend/searchclassmate");
        assertEquals("同届校友", Me.title(classmates));
        assertTrue(found(classmates), found(classmates).contains("周医生") && !found(classmates).contains("赵医生"));

        Me.type(find, R.id.doctor_search_searchEditText, "无此人");
        DoctorSearchResultActivity none = search(find.findViewById(R.id.doctor_search_searchButton), "doctorfriend/search");
        // A query that matches nobody shows the fail view's message.
        assertTrue(Me.texts(none.findViewById(R.id.doctor_search_result_failView)).contains("没有找到您搜索的医生！"));
    }

    @Test
    public void foundDoctorIsShownAndAskedToBeAFriend() {
        FindDoctorActivity find = findDoctor();
        DoctorSearchResultActivity classmates = search(find.findViewById(R.id.doctor_search_educationRelativeLayout), "doctorfriend/searchclassmate");
        int mark = server.calls.size();
        DoctorFriendInfoActivity info = Me.tapOpen(foundRow(classmates, "周医生"), DoctorFriendInfoActivity.class);
        Me.waitCall(server, mark, "doctorfriend/getfriendinfo");
        assertEquals("添加好友", Me.title(info));
        assertEquals("周医生", Me.text(info, R.id.other_doctor_info_case_name_tv));
        // The account number label is a fixed prefix followed by the doctor's number.
        assertEquals("医朋号：100106", Me.text(info, R.id.other_doctor_info_case_photo_number_tv));
        assertEquals("第二人民医院", Me.text(info, R.id.cname_tv));
        assertEquals("加为好友", Me.text(info, R.id.other_tianjia));

        // This button carries the label checked just above, so here it sends the friend request.
        info.findViewById(R.id.doctor_call_phone_button_linearLayout).performClick();
        Me.waitFor("the request to be sent", info::isFinishing);
        // Sending the request creates a row owned by the asked doctor (106) pointing at the
        // current doctor (101), with isaudit 0, which the accept test treats as not yet accepted.
        JsonObject asked = friendRow(106, 101);
        assertNotNull(asked);
        assertEquals(0, asked.get("isaudit").getAsInt());
    }

    @Test
    public void friendRequestFromTheListIsAccepted() {
        // Resetting the audit flag of the seeded 101-to-105 friendship turns it back into an open
        // request, so the tab lists it as one.
        JsonObject request = friendRow(101, 105);
        request.addProperty("isaudit", 0);
        MainActivity main = doctorTab();
        ListView list = (ListView) main.findViewById(R.id.listView);
        Me.waitFor("the request", () -> Me.rows(list).contains("孙医生"));
        DoctorFriendInfoActivity info = Me.tapOpen(Me.row(list, "孙医生"), DoctorFriendInfoActivity.class);
        assertEquals("好友请求", Me.title(info));
        assertEquals("孙医生", Me.text(info, R.id.other_doctor_info_case_name_tv));
        assertEquals("同意请求", Me.text(info, R.id.other_tianjia));

        info.findViewById(R.id.doctor_call_phone_button_linearLayout).performClick();
        Me.waitFor("the request to be accepted", info::isFinishing);
        // Accepting must go through the auditrq call and set isaudit to 1 on both directions of
        // the friendship.
        assertTrue(server.calls.contains("doctorfriend/auditrq"));
        assertEquals(1, friendRow(101, 105).get("isaudit").getAsInt());
        assertEquals(1, friendRow(105, 101).get("isaudit").getAsInt());
    }

    @Test
    public void friendIsRemovedFromHisInfoScreen() {
        // The screen is opened directly, so the test signs in itself first.
        Me.signIn(server);
        Bundle extras = new Bundle(); // as the doctor chat's title button puts them (DoctorSessionFragment)
        extras.putString("chatID", "103");
        extras.putString("chatType", "10");
        extras.putInt("Status", 3);
        extras.putInt("purpose", 5);
        DoctorFriendInfoActivity info = Me.open(DoctorFriendInfoActivity.class, extras);
        assertEquals("医生资料", Me.title(info));
        assertEquals("赵医生", Me.text(info, R.id.other_doctor_info_case_name_tv));
        assertEquals("神经内科", Me.text(info, R.id.patient_info_group_textView));

        Me.tapTitleRight(info);
        Me.tapMenu("删除好友");
        // Both rows are kept before the delete so they can be restored. Afterwards friendRow no
        // longer finds them because they carry the deleted flag.
        JsonObject mine = friendRow(101, 103), theirs = friendRow(103, 101);
        int mark = server.calls.size();
        Me.confirm(null);
        Me.waitCall(server, mark, "doctorfriend/deletefriend");
        assertNull(friendRow(101, 103));
        assertNull(friendRow(103, 101));
        Me.waitFor("the screen to close", info::isFinishing);
        mine.remove("deleted"); // the friendship back for the other tests
        theirs.remove("deleted");
    }

    @Test
    public void contactListMatchesPhoneNumbersWithDoctors() {
        // Registers Phonebook under the contacts authority, so the app's address-book query
        // reaches it instead of the device contacts.
        Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
        FindDoctorActivity find = findDoctor();
        int mark = server.calls.size();
        DoctorContactListActivity contacts = Me.tapOpen(find.findViewById(R.id.doctor_search_contactListRelativeLayout),
                DoctorContactListActivity.class);
        // The list fills only after the addressbook call, so the test waits for the call and then
        // for the adapter.
        Me.waitCall(server, mark, "doctorfriend/addressbook");
        ListView list = (ListView) contacts.findViewById(R.id.activity_listview_with_letter_listView);
        Me.waitFor("the contacts", () -> list.getAdapter() != null);
        // A registered doctor's row shows the phone number, while an unknown contact's row shows
        // the invite label.
        assertTrue(Me.rows(list), Me.texts(Me.row(list, "钱医生")).contains("13800000004"));
        assertTrue(Me.rows(list), Me.texts(Me.row(list, "张老师")).contains("邀请"));

        Me.tapRow(list, "张老师"); // not a doctor of the app: invited by text message
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The invitation is an SMS intent to the contact's number, whose body ends with a
        // registration link carrying the current doctor's id 101.
        assertEquals("smsto:13911112222", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").endsWith("registercomment.jsp?doctorid=101"));

        Me.tapRow(list, "钱医生");
        // Tapping a matched doctor opens the info screen straight away.
        DoctorFriendInfoActivity info = Backend.next(DoctorFriendInfoActivity.class);
        assertEquals("钱医生", Me.text(info, R.id.other_doctor_info_case_name_tv));
        assertEquals("第二人民医院", Me.text(info, R.id.cname_tv));
    }

    @Test
    public void contactWithoutANumberIsLeftOut() {
        Robolectric.setupContentProvider(PhonebookWithANumberlessContact.class, ContactsContract.AUTHORITY);
        FindDoctorActivity find = findDoctor();
        int mark = server.calls.size();
        DoctorContactListActivity contacts = Me.tapOpen(find.findViewById(R.id.doctor_search_contactListRelativeLayout),
                DoctorContactListActivity.class);
        Me.waitCall(server, mark, "doctorfriend/addressbook");
        ListView list = (ListView) contacts.findViewById(R.id.activity_listview_with_letter_listView);
        Me.waitFor("the contacts", () -> list.getAdapter() != null);
        assertTrue(Me.rows(list), Me.texts(Me.row(list, "钱医生")).contains("13800000004"));
        // The numberless contact is missing while the matched contact still shows, so one bad row
        // does not stop the list.
        assertFalse(Me.rows(list), Me.rows(list).contains("李四"));
    }

    @Test
    public void formerFriendOpenedFromTheChatIsAskedAgain() {
        Me.signIn(server);
        JsonObject mine = friendRow(101, 103), theirs = friendRow(103, 101);
        // The other side's audit value is saved so it can be written back at the end.
        int audit = theirs.get("isaudit").getAsInt();
        mine.addProperty("deleted", true); // he ended the friendship on his phone
        theirs.addProperty("deleted", true);
        Bundle extras = new Bundle(); // as the doctor chat's title button puts them (DoctorSessionFragment)
        extras.putString("chatID", "103");
        extras.putString("chatType", "10");
        extras.putInt("Status", 3);
        extras.putInt("purpose", 5);
        int mark = server.calls.size();
        DoctorFriendInfoActivity info = Me.open(DoctorFriendInfoActivity.class, extras);
        Me.waitCall(server, mark, "doctorfriend/getfriendinfo");
        // With both rows flagged deleted, the info screen treats the doctor as a stranger and
        // offers to add him again.
        assertEquals("添加好友", Me.title(info));

        info.findViewById(R.id.doctor_call_phone_button_linearLayout).performClick();
        Me.waitFor("the request to be sent", info::isFinishing);
        // The other doctor's live row must now carry isaudit 0, a request not yet accepted.
        assertEquals(0, friendRow(103, 101).get("isaudit").getAsInt());
        mine.remove("deleted"); // the friendship back for the other tests
        theirs.remove("deleted");
        // The saved audit value is written back so later tests see the original acceptance state.
        theirs.addProperty("isaudit", audit);
    }

    @Test
    public void inviteScreenCountsInvitedDoctorsAndOpensThem() {
        MainActivity main = Me.tab(server, "me");
        int mark = server.calls.size();
        DoctorInviteActivity invite = Me.tapOpen(main.findViewById(R.id.layout_me_doctor_invite_layout), DoctorInviteActivity.class);
        Me.waitCall(server, mark, "doctorfriend/getinvitedoctor");
        Me.waitFor("the invited doctors", () -> Me.rows((ListView) invite.findViewById(R.id.activity_listview_listView)).contains("钱医生"));
        // The header counts the two invited doctors and how many of them are authorised.
        assertEquals("已成功邀请了 2 位医生", Me.text(invite, R.id.listview_headerview_invite_summary_textView));
        assertEquals("认证： 1 人", Me.text(invite, R.id.listview_headerview_invite_autherized_textView));
        ListView list = (ListView) invite.findViewById(R.id.activity_listview_listView);

        Me.tapRow(list, "周医生");
        // A doctor still being authorised cannot be opened; the tap only shows a toast.
        assertEquals("对方还在认证中，无法发出聊天或添加好友请求", Me.toast());
        Me.tapRow(list, "钱医生");
        DoctorFriendInfoActivity info = Backend.next(DoctorFriendInfoActivity.class);
        assertEquals("钱医生", Me.text(info, R.id.other_doctor_info_case_name_tv));
    }

    @Test
    public void shareToAColleagueListsFriendsAndOpensTheChat() {
        doctorTab();
        Bundle extras = new Bundle(); // as the share menu's "doctor friend" item puts them (YpShareUtil)
        // The shared content is passed as a JSON string in the msg extra.
        extras.putString("msg", "{\"title\":\"健康讲座\"}");
        DoctorFriendListActivity friends = Me.open(DoctorFriendListActivity.class, extras);
        ListView list = (ListView) friends.findViewById(R.id.layout_doctor_list_doctorChatListView);
        assertTrue(Me.rows(list), Me.rows(list).contains("赵医生"));
        ((EditText) friends.findViewById(R.id.search_edit_text_editText)).setText("无此人");
        // Filtering follows the typed text: a query with no match hides the friend, and his name's
        // first character brings him back.
        Me.waitFor("the search", () -> !Me.rows(list).contains("赵医生"));
        ((EditText) friends.findViewById(R.id.search_edit_text_editText)).setText("赵");
        Me.waitFor("the search", () -> Me.rows(list).contains("赵医生"));

        Me.row(list, "赵医生").performClick();
        assertTrue(Me.dialogText().contains("确定分享给 赵医生"));
        Me.confirm(null);
        // Confirming the share starts the chat screen for the chosen friend, who is named by the
        // chatID extra.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("103", chat.getStringExtra("chatID"));
    }

    @Test
    public void referredPatientIsAccepted() {
        Me.signIn(server);
        Bundle extras = new Bundle(); // as the referral message of the colleague's chat puts them (SessionMsgItemViewFactory)
        extras.putInt("tag", 1);
        extras.putInt("dId", 103);
        extras.putInt("patientid", 503);
        extras.putString("patientname", "吴六");
        extras.putString("headpic", "/upload/503.png");
        extras.putString("patientRemark", "失眠三月，请协助诊治");
        ReferralPatientActivity referral = Me.open(ReferralPatientActivity.class, extras);
        assertEquals("吴六", Me.text(referral, R.id.activity_referral_patient_info_name_textView));
        assertEquals("失眠三月，请协助诊治", Me.text(referral, R.id.activity_referral_patient_info_content_textView));
        // The accept control is visible for a referral not yet answered.
        assertEquals(View.VISIBLE, referral.findViewById(R.id.activity_referral_patient_info_accept_linearLayout).getVisibility());

        referral.findViewById(R.id.activity_referral_patient_info_accept_linearLayout).performClick();
        Me.waitFor("the referral to be accepted", referral::isFinishing);
        assertEquals(referral.getString(R.string.patient_referral_accept_success), Me.toast());
        JsonObject mine = null;
        // Scans the whole patients table; the last row of doctor 101 for patient 503 is the one
        // checked.
        for (JsonObject p : server.table("patients")) {
            if (p.get("doctorId").getAsLong() == 101 && p.get("patientID").getAsLong() == 503) {
                mine = p;
            }
        }
        assertEquals("吴六", mine.get("patientName").getAsString());
        // The accepted patient is stored under the receiving doctor with the name from the extras
        // and isAudit 1.
        assertEquals(1, mine.get("isAudit").getAsInt());
    }
}
