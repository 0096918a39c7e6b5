/*
 * Checks the list screens reached from the doctor's me tab, run under Robolectric against the stub
 * server of base-data.json. These are the work list, the province, city and hospital pick chain,
 * and the income list with its paging footer. Also the invite list, the case books of patient 501
 * and the personal home page. Each test waits with the list helper until an adapter holds enough
 * rows, reads rows by rendering them through the adapter with Base.row, taps them with
 * performItemClick and follows started screens with Backend.next. Results a started screen would
 * send back are delivered by hand through the shadow's receiveResult. Tests that change or delete
 * a shared record put it back before ending.
 */
package com.zenmevo.yipeng.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.IncomeDetailActivity;
import com.zenmevo.base.ui.InfoEditActivity;
import com.zenmevo.base.ui.ListActivity;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.SPModel;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorInviteActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.AboutMoneyActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.DoctorIncomeListActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LoginDoctorInfoActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.PublishActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorCaseBookInfoActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorCaseBookListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class BaseListsTest {
    /**
     * One stub server for all tests of the class; the income rows two tests add stay in its table
     * for the rest of the run.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/base-data.json");
    }

    /**
     * Waits until the list has an adapter with at least the given number of items, header and
     * footer rows included, then returns it; more items pass as well.
     */
    private static ListView list(Activity a, int id, int rows) {
        ListView list = (ListView) a.findViewById(id);
        Backend.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
        return list;
    }

    /** Taps the row with the text in the pick list and opens the screen it starts (the same list a level down). */
    private static void pick(ListInfoActivity screen, String item) {
        // Only one row is awaited, so rows that arrive later are not searched.
        ListView list = list(screen, R.id.activity_listview_listView, 1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches by substring of the row's joined texts and takes the first match, so 北京
            // would also match a row reading 北京市.
            if (Base.row(list, i).contains(item)) {
                // Clicks with the row's own rendered view and its position passed as both position
                // and id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // With no matching row the test fails, showing the texts of the whole list.
        throw new AssertionError("no row " + item + " in " + Base.texts(list));
    }

    @Test
    public void workListShowsTheDoctorsJobs() {
        ListActivity works = Base.tap(Base.doctorMe(), R.id.layout_me_work_list_layout, ListActivity.class);
        // At least two rows are awaited; only the first, the current job, is checked.
        ListView list = list(works, R.id.activity_listview_with_refresh_listView, 2);
        String row = Base.row(list, 0);
        assertTrue(row, row.contains("第一人民医院") && row.contains("心内科 | 主治医师") && row.contains("当前工作"));
        assertEquals(works.getString(R.string.work_title), Base.text(works, R.id.centerTextView));
    }

    @Test
    public void pickingAHospitalByProvinceAndCityStoresIt() {
        LoginDoctorInfoActivity profile = Base.tap(Base.doctorMe(), R.id.layout_me_login_doctor_update_textView, LoginDoctorInfoActivity.class);
        ListInfoActivity provinces = Base.tap(profile, R.id.activity_login_doctor_info_hospital_layout, ListInfoActivity.class);
        pick(provinces, "北京");
        // Picking a province starts another ListInfoActivity for its cities; the same class serves
        // every level of the chain.
        ListInfoActivity cities = Backend.next(ListInfoActivity.class);
        pick(cities, "北京市");
        ListInfoActivity hospitals = Backend.next(ListInfoActivity.class);
        ListView list = list(hospitals, R.id.activity_listview_listView, 3);
        String rows = Base.texts(list);
        // The hospitals of 北京市 are expected in the order first, second, then the 其他 row for a name
        // missing from the list.
        assertTrue(rows, rows.indexOf("第一人民医院") < rows.indexOf("第二人民医院") && rows.indexOf("第二人民医院") < rows.indexOf("其他"));

        pick(hospitals, "第二人民医院");
        // Choosing a hospital saves it at once and the hospital level finishes.
        Backend.waitFor("the hospital to be saved", hospitals::isFinishing);
        assertEquals("第二人民医院", server.find("doctors", "id", "101").get("hospital").getAsString());
        // Puts doctor 101's hospital back to the fixture value for the other tests.
        server.find("doctors", "id", "101").addProperty("hospital", "第一人民医院");
        // the chain unwinds: each level closes when the one it opened returns
        shadowOf(cities).receiveResult(shadowOf(cities).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cities.isFinishing());
    }

    @Test
    public void aHospitalMissingFromTheListIsTypedIn() {
        LoginDoctorInfoActivity profile = Base.tap(Base.doctorMe(), R.id.layout_me_login_doctor_update_textView, LoginDoctorInfoActivity.class);
        ListInfoActivity provinces = Base.tap(profile, R.id.activity_login_doctor_info_hospital_layout, ListInfoActivity.class);
        pick(provinces, "上海");
        ListInfoActivity cities = Backend.next(ListInfoActivity.class);
        pick(cities, "上海市");
        ListInfoActivity hospitals = Backend.next(ListInfoActivity.class);
        // At least two rows are awaited before picking 其他, which opens a free-text edit screen
        // instead of saving.
        list(hospitals, R.id.activity_listview_listView, 2);
        pick(hospitals, "其他");

        InfoEditActivity edit = Backend.next(InfoEditActivity.class);
        // The edit screen's title is the hospital string, so it was opened for this field.
        assertEquals(edit.getString(R.string.hospital), Base.text(edit, R.id.centerTextView));
        Base.type(edit, R.id.content_editText, "社区医院");
        edit.findViewById(R.id.rightTextView00).performClick();
        Backend.waitFor("the hospital to be saved", edit::isFinishing);
        assertEquals("社区医院", server.find("doctors", "id", "101").get("hospital").getAsString());
        server.find("doctors", "id", "101").addProperty("hospital", "第一人民医院");
        // The hospital level likewise finishes when the edit screen it started returns cancelled.
        shadowOf(hospitals).receiveResult(shadowOf(hospitals).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(hospitals.isFinishing());
    }

    @Test
    public void aClosedPickListNoLongerTakesTheListsOfTheNextOnes() {
        LoginDoctorInfoActivity profile = Base.tap(Base.doctorMe(), R.id.layout_me_login_doctor_update_textView, LoginDoctorInfoActivity.class);
        ListInfoActivity closed = Base.tap(profile, R.id.activity_login_doctor_info_hospital_layout, ListInfoActivity.class);
        ListView closedList = list(closed, R.id.activity_listview_listView, 1);
        // Remembers the first province row as the list about to be closed showed it.
        String province = Base.row(closedList, 0);
        // Destroys this list screen as the system would after the user leaves it.
        Base.close(closed);

        ListInfoActivity provinceLevel = Base.tap(profile, R.id.activity_login_doctor_info_hospital_layout, ListInfoActivity.class);
        pick(provinceLevel, "北京");
        ListInfoActivity cities = Backend.next(ListInfoActivity.class);
        assertTrue(Base.row(list(cities, R.id.activity_listview_listView, 1), 0).contains("北京市"));
        // The destroyed list still shows its province row: the city list loaded for the new chain
        // did not land in its adapter.
        assertEquals(province, Base.row(closedList, 0));
        Base.close(cities, provinceLevel);
    }

    @Test
    public void incomeListAndOneIncomesDetail() {
        AboutMoneyActivity wallet = Base.tap(Base.doctorMe(), R.id.layout_me_withmoney_layout, AboutMoneyActivity.class);
        DoctorIncomeListActivity incomes = Base.tap(wallet, R.id.income_details_tv, DoctorIncomeListActivity.class);
        ListView list = list(incomes, R.id.income_details_lv, 3);
        // The count is exactly three, so this short list carries no footer row.
        assertEquals(3, list.getAdapter().getCount());
        String newest = Base.row(list, 0);
        // Row 0 is the newest income; row 1, a payout, shows its amount with a minus sign.
        assertTrue(newest, newest.contains("+20.00") && newest.contains("图文咨询") && newest.contains("2024-07-05 10:00"));
        assertTrue(Base.row(list, 1), Base.row(list, 1).contains("-30.00") && Base.row(list, 1).contains("提现"));

        // Tapping row 0 opens that income's detail with the same amount, type and order number.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        IncomeDetailActivity detail = Backend.next(IncomeDetailActivity.class);
        assertEquals(detail.getString(R.string.income_money), Base.text(detail, R.id.activity_me_income_detail_inOrOutComeTextView));
        assertEquals("20.00", Base.text(detail, R.id.activity_me_income_detail_incomeTextView));
        assertEquals("图文咨询", Base.text(detail, R.id.activity_me_income_detail_typeTextView));
        assertEquals("DH2024070500002", Base.text(detail, R.id.activity_me_income_detail_orderIDTextView));
        Base.close(incomes);
    }

    @Test
    public void incomeListShowsWhenThereIsNoneAndLoadsTenAtATime() {
        // Doctor 105 has no incomes in the fixture, so the empty view shows and the list view is
        // gone.
        MainActivity main = (MainActivity) Base.signIn(false, "13800000005", "doctor105");
        Base.meTab(main);
        AboutMoneyActivity wallet = Base.tap(main, R.id.layout_me_withmoney_layout, AboutMoneyActivity.class);
        DoctorIncomeListActivity none = Base.tap(wallet, R.id.income_details_tv, DoctorIncomeListActivity.class);
        View empty = none.findViewById(R.id.null_income_rl);
        Backend.waitFor("the empty list", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.income_details_lv).getVisibility());
        // Closed so the wallet can open a fresh income list once rows are added.
        Base.close(none);

        // Adds 13 incomes, i from 10 to 22 with ids 910 to 922, one per day, so the first page
        // cannot hold them all.
        for (int i = 10; i < 23; i++) {
            server.table("incomes").add(YpServer.obj("id", 900 + i, "doctorId", 105, "orderId", 900 + i, "ordernum", "DH202406" + i,
                    "costType", "图文咨询", "payMoney", "10.00", "payTime", "2024-06-" + i + " 10:00", "serviceDate", "2024-06-" + i + " 09:00"));
        }
        DoctorIncomeListActivity incomes = Base.tap(wallet, R.id.income_details_tv, DoctorIncomeListActivity.class);
        ListView list = list(incomes, R.id.income_details_lv, 10);
        // Ten incomes plus the load-more footer give 11 adapter rows.
        assertEquals("ten rows and the footer", 11, list.getAdapter().getCount());
        TextView more = (TextView) incomes.findViewById(R.id.listview_footerview_loading_more_textView);
        assertEquals("加载更多", more.getText().toString());
        // Loading the next page adds the remaining three: 13 incomes plus the footer make 14, and
        // the footer switches to its no-more text.
        more.performClick();
        Backend.waitFor("the second page", () -> list.getAdapter().getCount() == 14);
        assertEquals("没有更多的数据了", more.getText().toString());
        // Row 12, the last income, carries the earliest pay time of the added rows, so the list
        // runs from newest to oldest.
        assertTrue(Base.row(list, 12), Base.row(list, 12).contains("2024-06-10 10:00"));
        Base.close(incomes);
    }

    @Test
    public void tappingTheLoadMoreRowBesideItsTextKeepsTheIncomeList() {
        MainActivity main = (MainActivity) Base.signIn(false, "13800000003", "doctor103");
        Base.meTab(main);
        // Doctor 103 gets exactly ten incomes, i from 10 to 19, so the first page is full and the
        // footer sits at position 10.
        for (int i = 10; i < 20; i++) {
            server.table("incomes").add(YpServer.obj("id", 800 + i, "doctorId", 103, "orderId", 800 + i, "ordernum", "DH202405" + i,
                    "costType", "图文咨询", "payMoney", "10.00", "payTime", "2024-05-" + i + " 10:00", "serviceDate", "2024-05-" + i + " 09:00"));
        }
        AboutMoneyActivity wallet = Base.tap(main, R.id.layout_me_withmoney_layout, AboutMoneyActivity.class);
        DoctorIncomeListActivity incomes = Base.tap(wallet, R.id.income_details_tv, DoctorIncomeListActivity.class);
        ListView list = list(incomes, R.id.income_details_lv, 10);
        // Clicks the footer row itself rather than its text view; afterwards the adapter still
        // counts ten rows and the footer.
        list.performItemClick(list.getAdapter().getView(10, null, list), 10, 10);
        assertEquals("ten rows and the footer", 11, list.getAdapter().getCount());
        Base.close(incomes);
    }

    @Test
    public void inviteScreenCountsTheInvitedDoctorsAndOpensTheChatWithAFriend() {
        DoctorInviteActivity invite = Base.tap(Base.doctorMe(), R.id.layout_me_doctor_invite_layout, DoctorInviteActivity.class);
        ListView list = list(invite, R.id.activity_listview_listView, 3);
        // Row 0 is a header with the invite counts, so the two invited doctors sit at positions 1
        // and 2.
        assertEquals("the header and two doctors", 3, list.getAdapter().getCount());
        assertEquals("已成功邀请了 2 位医生", Base.text(invite, R.id.listview_headerview_invite_summary_textView));
        assertEquals("认证： 1 人", Base.text(invite, R.id.listview_headerview_invite_autherized_textView));
        assertEquals("未认证： 1 人", Base.text(invite, R.id.listview_headerview_invite_unautherized_textView));
        String friend = Base.row(list, 1);
        assertTrue(friend, friend.contains("赵医生") && friend.contains("13800000003"));

        // Tapping the friend at position 1 starts the chat screen with the friend's id as a string
        // chatID and chat type 10.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("103", chat.getStringExtra("chatID"));
        assertEquals(10, chat.getIntExtra("chatType", 0));
    }

    /** The case book list of patient 501 as the patient's conversation opens it, and its first case book. */
    private static DoctorCaseBookListActivity caseBooks() {
        Base.doctorMe();
        // Waits until the model holds patient 501 of chat type 1 before the screen showing that
        // patient is opened.
        Backend.waitFor("the patients", () -> PatientFriendModel.getInstance().getPatientFriendByID(501, 1) != null);
        // the extras the patient's conversation puts for its case book button
        Bundle extras = new Bundle();
        // The ids go in as ints here, unlike the string extras of the remark screen.
        extras.putInt("chatID", 501);
        extras.putInt("chatType", 1);
        return Backend.open(Robolectric.buildActivity(DoctorCaseBookListActivity.class, new Intent().putExtras(extras))).get();
    }

    private static View firstCaseBook(DoctorCaseBookListActivity books) {
        ListView list = list(books, R.id.actvity_patient_case_book_listView, 1);
        // Renders row 0 through the adapter with no view to reuse, then the first cell of that
        // row's image grid; these are fresh views, not the ones attached to the screen.
        GridView images = (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.listview_case_book_list_item_gridView);
        return images.getAdapter().getView(0, null, images);
    }

    @Test
    public void patientDetailOpensTheCaseBook() {
        Base.doctorMe();
        Backend.waitFor("the patients", () -> PatientFriendModel.getInstance().getPatientFriendByID(501, 1) != null);
        // the extras the patient list puts for a patient's detail
        Bundle extras = new Bundle();
        extras.putInt("chatID", 501);
        extras.putInt("chatType", 1);
        PatientDetailActivity detail = Backend.open(Robolectric.buildActivity(PatientDetailActivity.class, new Intent().putExtras(extras))).get();
        // Tapping this layout opens the case book list titled with the patient's name.
        detail.findViewById(R.id.activity_patient_detail_translateLinearLayout).performClick();
        DoctorCaseBookListActivity books = Backend.next(DoctorCaseBookListActivity.class);
        assertEquals("张三的病历本", Base.text(books, R.id.centerTextView));
        Base.close(books, detail);
    }

    @Test
    public void caseBookListAndEditingOneCaseBooksRemark() {
        DoctorCaseBookListActivity books = caseBooks();
        assertEquals("张三的病历本", Base.text(books, R.id.centerTextView));
        ListView list = list(books, R.id.actvity_patient_case_book_listView, 1);
        assertTrue(Base.row(list, 0), Base.row(list, 0).contains("2023-11-1"));
        View image = firstCaseBook(books);
        assertTrue(Base.texts(image).contains("血常规"));

        // The image of the first case book opens its info screen, whose remark field starts with
        // that book's remark.
        image.findViewById(R.id.listview_patient_case_book_item_imageView).performClick();
        DoctorCaseBookInfoActivity book = Backend.next(DoctorCaseBookInfoActivity.class);
        assertEquals("血常规", Base.text(book, R.id.activity_case_book_info_remak_textView));
        Base.type(book, R.id.activity_case_book_info_remak_textView, "血常规 正常");
        book.findViewById(R.id.activity_case_book_info_save_iButtonView).performClick();
        // Saving finishes the info screen and stores the edited remark in casebook 3001.
        Backend.waitFor("the remark to be saved", book::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("血常规 正常", server.find("casebooks", "id", "3001").get("remark").getAsString());
        // Puts the fixture remark back.
        server.find("casebooks", "id", "3001").addProperty("remark", "血常规");
        Base.close(books, book);
    }

    @Test
    public void deletingACaseBookEmptiesTheList() {
        DoctorCaseBookListActivity books = caseBooks();
        firstCaseBook(books).findViewById(R.id.listview_patient_case_book_item_imageView).performClick();
        DoctorCaseBookInfoActivity book = Backend.next(DoctorCaseBookInfoActivity.class);
        // Keeps the record before deleting it so it can be re-added at the end.
        JsonObject stored = server.find("casebooks", "id", "3001");

        book.findViewById(R.id.rightTextView00).performClick();
        // The delete button asks first; the confirm text is read from the dialog's decor view.
        assertTrue(Base.texts(Base.dialog().getWindow().getDecorView()).contains("确定删除？"));
        Base.dialog().findViewById(R.id.positiveButton).performClick();
        Backend.waitFor("the case book to be deleted", book::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // find returns null once the row is gone from the casebooks table.
        assertEquals(null, server.find("casebooks", "id", "3001"));

        // Passes the info screen's own result code to the list that started it; the list then
        // shows its empty view since no case book remains.
        shadowOf(books).receiveResult(shadowOf(books).getNextStartedActivityForResult().intent, shadowOf(book).getResultCode(), null);
        View empty = books.findViewById(R.id.actvity_patient_case_book_null_linearLayout);
        Backend.waitFor("the empty list", () -> empty.getVisibility() == View.VISIBLE);
        // Re-adds the deleted record for the other tests.
        server.table("casebooks").add(stored);
        Base.close(books, book);
    }

    @Test
    public void personalHomePageOpensWithTheSignInAndAnEditButton() {
        MainActivity main = Base.doctorMe();
        YpWebViewActivity page = Base.tap(main, R.id.layout_me_my_home_layout, YpWebViewActivity.class);
        assertEquals(page.getString(R.string.personage_homePage), Base.text(page, R.id.centerTextView));
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The web view was asked to load the doctor page with the sign-in token in its query
        // string.
        assertTrue(url, url.contains("/wap/appdoctor/doctor.jsp?" + SPModel.getInstance().getLoginToken()));
        assertTrue(SPModel.getInstance().getLoginToken().startsWith("t"));

        // The title bar's right image button starts the publish screen, which Base.tap waits for.
        Base.tap(page, R.id.rightImageButton00, PublishActivity.class);
    }
}
