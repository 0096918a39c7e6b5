/*
 * Robolectric tests that drive the nurse app's order screens against a stub server loaded once per
 * class from the nurse fixture file. Each test signs in through Nurse, taps views found by id,
 * follows the screens that open through Backend.next, and then checks both the visible text and
 * the server's stored records. Screen content arrives after a server reply, so checks on it go
 * through Backend.waitFor with a description and a condition rather than a plain assert. The
 * server object is static and shared by every test in the class. New orders therefore get their
 * own ids (351 to 358), and records that a test changes are put back in a finally block.
 */
package com.zenmevo.yipeng.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.JpushBroadcastReceiver;
import com.zenmevo.yipeng.nurse.activitys.DistributedOrderListActivity;
import com.zenmevo.yipeng.nurse.activitys.OrderDetailActivity;
import com.zenmevo.yipeng.nurse.activitys.RecieveOrderActivity;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.nurse.ui.YiPeiCaseBookListActivity;
import com.zenmevo.yipeng.nurse.ui.YipeiCaseBookInfoActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NurseOrdersTest {
    /**
     * Shared by all tests of the class; tests add orders and edit fields in it, so anything left
     * changed carries over into later tests.
     */
    private static YpServer server;

    /**
     * Runs once before any test, so every test works against the same data loaded from the
     * fixture.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/nurse-data.json");
    }

    /**
     * Called after each test, whether it passed or failed.
     */
    @After
    public void settle() {
        Backend.settle();
    }

    /**
     * The order center is read through this list id on the main screen.
     */
    private static ListView list(YiPeiMainActivity main, int id) {
        return (ListView) main.findViewById(id);
    }

    /**
     * Covers the three tabs in turn: order center, the finished-orders list of my orders, and the
     * "me" tab.
     */
    @Test
    public void mainScreenTabsShowOrderCenterMyOrdersAndMe() {
        YiPeiMainActivity main = Nurse.signIn();
        ListView center = list(main, R.id.activity_listview_with_refresh_listView);
        // Row 0 of the center carries the distributed-orders link (see
        // distributedOrdersShowTheirServiceTime), so the first real order sits at position 1 and
        // the count must be above 2 before it is read.
        Backend.waitFor("the order center", () -> center.getAdapter().getCount() > 2);
        String row = Nurse.row(center, 1);
        // The row must show the service type, hospital and department of the fixture's open order.
        assertTrue(row, row.contains("门诊陪诊") && row.contains("第一人民医院") && row.contains("心内科"));

        // Index 1 selects the finished orders; index 0 selects the ongoing ones in the tests
        // below.
        ListView finished = Nurse.orders(main, 1);
        String order = Nurse.row(finished, 0);
        assertTrue(order, order.contains("PZ2024060100003") && order.contains("王五") && order.contains("已完成"));

        Nurse.tab(main, 2);
        TextView name = (TextView) main.findViewById(R.id.fragment_yipei_me_name_textView);
        // The name is asserted at once, while the income total is waited for because it fills in
        // later.
        assertEquals("李护士", name.getText().toString());
        TextView income = (TextView) main.findViewById(R.id.fragment_yipei_me_total_income_textView);
        Backend.waitFor("the income total", () -> "250.00".equals(income.getText().toString()));
    }

    @Test
    public void takingAnOrderFromTheOrderCenter() {
        // Added before sign-in so the first load of the center already includes it, with 0 as the
        // nurse id, the value that marks an open order (see the reset in the empty-center test).
        Nurse.order(server, 351, 0, 3);
        YiPeiMainActivity main = Nurse.signIn();
        ListView center = list(main, R.id.activity_listview_with_refresh_listView);
        Backend.waitFor("the order center", () -> center.getAdapter().getCount() > 2);
        // The detail button of row 1 is tapped on a freshly inflated row view; the wait below for
        // order number PZ351 confirms that row 1 is the order just added.
        center.getAdapter().getView(1, null, center).findViewById(R.id.listview_item_order_receiver_detail_button).performClick();

        RecieveOrderActivity detail = Backend.next(RecieveOrderActivity.class);
        TextView orderNo = (TextView) detail.findViewById(R.id.activity_receive_order_detail_order_no_textView);
        Backend.waitFor("the order", () -> "PZ351".equals(orderNo.getText().toString()));
        detail.findViewById(R.id.activity_receive_order_detail_receive_order_button).performClick();
        // Taking the order needs a confirmation dialog; without confirming, the activity stays
        // open and the wait below fails.
        Nurse.confirm();
        Backend.waitFor("the order to be taken", detail::isFinishing);
        assertEquals("接单成功。", ShadowToast.getTextOfLatestToast());
        // The server now records the signed-in nurse, 201, as the one who took order 351.
        assertEquals("201", server.find("nurseorders", "id", "351").get("nurseId").getAsString());
    }

    @Test
    public void refreshingAnEmptyOrderCenterShowsANewOrder() {
        // Must happen before sign-in, so the first load already finds no open order.
        server.find("nurseorders", "id", "301").addProperty("nurseId", 202); // the one open order is taken: the center is empty
        try {
            ListView center = list(Nurse.signIn(), R.id.activity_listview_with_refresh_listView);
            // In the empty state the center shows a row offering to refresh orders, and that row's
            // button triggers the reload.
            Backend.waitFor("the empty order center", () -> Nurse.rows(center).contains("刷新订单"));
            // The new order gets a different hospital name from the fixture's, so its appearance
            // proves the list was fetched again rather than kept.
            Nurse.order(server, 358, 0, 3).addProperty("hospitalName", "第二人民医院");
            // The refresh button sits on the last row, the footer, so the last position is
            // inflated to reach it.
            center.getAdapter().getView(center.getAdapter().getCount() - 1, null, center)
                    .findViewById(R.id.listview_footerview_order_receiver_auth_button).performClick();
            Backend.waitFor("the new order", () -> Nurse.rows(center).contains("第二人民医院"));
        } finally {
            // Reopens 301 and hands 358 to another nurse, so later tests see the same open orders
            // as the fixture.
            server.find("nurseorders", "id", "301").addProperty("nurseId", 0);
            server.find("nurseorders", "id", "358").addProperty("nurseId", 202);
        }
    }

    @Test
    public void anOrderTakenMeanwhileByAnotherNurseIsReported() {
        // Each test uses its own order id, because orders added by earlier tests stay in the
        // shared server.
        Nurse.order(server, 352, 0, 3);
        YiPeiMainActivity main = Nurse.signIn();
        ListView center = list(main, R.id.activity_listview_with_refresh_listView);
        Backend.waitFor("the order center", () -> center.getAdapter().getCount() > 2);
        center.getAdapter().getView(1, null, center).findViewById(R.id.listview_item_order_receiver_detail_button).performClick();
        RecieveOrderActivity detail = Backend.next(RecieveOrderActivity.class);

        // The other nurse, 202, takes the order on the server after the detail screen has loaded,
        // so the app still offers the button but the server refuses the request.
        server.find("nurseorders", "id", "352").addProperty("nurseId", 202);
        detail.findViewById(R.id.activity_receive_order_detail_receive_order_button).performClick();
        Nurse.confirm();
        // The refusal comes as a dialog saying the order has already been taken; a second confirm
        // closes it, and the detail screen finishes.
        Backend.waitFor("the refusal", () -> "很遗憾！当前订单已被抢走了。".equals(Nurse.dialogText()));
        Nurse.confirm();
        assertTrue(detail.isFinishing());
        // The order stays with the other nurse, so the failed attempt changed nothing on the
        // server.
        assertEquals("202", server.find("nurseorders", "id", "352").get("nurseId").getAsString());
    }

    @Test
    public void orderDetailShowsTheOrderAndMovesItToTheHospital() {
        // Owned by the signed-in nurse 201, so it appears in the ongoing list of my orders at row
        // 0.
        Nurse.order(server, 353, 201, 5);
        YiPeiMainActivity main = Nurse.signIn();
        ListView going = Nurse.orders(main, 0);
        going.getAdapter().getView(0, null, going).findViewById(R.id.listview_item_order_linearLayout).performClick();

        OrderDetailActivity detail = Backend.next(OrderDetailActivity.class);
        ListView status = (ListView) detail.findViewById(R.id.activity_order_detail_order_status_listView);
        // The order's own data comes in as a header view of the status list, so the wait is on the
        // header count rather than on the adapter's rows.
        Backend.waitFor("the order detail", () -> status.getHeaderViewsCount() > 0);
        String header = Nurse.texts(status.getAdapter().getView(0, null, status));
        assertTrue(header, header.contains("PZ353") && header.contains("张三") && header.contains("王医生"));

        // The arrive-at-hospital button first asks whether the nurse has arrived at the client's
        // hospital; the state only moves on after confirming.
        detail.findViewById(R.id.activity_order_detail_arrive_hospital_button).performClick();
        assertEquals("您是否已到达客户看诊医院？", Nurse.dialogText());
        Nurse.confirm();
        TextView arrive = (TextView) detail.findViewById(R.id.activity_order_detail_arrive_hospital_button);
        // After the step the same button reads "service start", and the server holds the new track
        // status for order 353.
        Backend.waitFor("the next step", () -> "服务开始".equals(arrive.getText().toString()));
        assertEquals("6", server.find("nurseorders", "id", "353").get("serviceTrackStatus").getAsString());
    }

    @Test
    public void detailOfAFinishedOrderShowsTheClientWithHerIdCardMasked() {
        YiPeiMainActivity main = Nurse.signIn();
        ListView finished = Nurse.orders(main, 1);
        finished.getAdapter().getView(0, null, finished).findViewById(R.id.listview_item_order_linearLayout).performClick();

        OrderDetailActivity detail = Backend.next(OrderDetailActivity.class);
        ListView status = (ListView) detail.findViewById(R.id.activity_order_detail_order_status_listView);
        Backend.waitFor("the order detail", () -> status.getHeaderViewsCount() > 0);
        String header = Nurse.texts(status.getAdapter().getView(0, null, status));
        // The id card number is masked with four characters kept at each end and ten asterisks
        // between them, 18 characters in all.
        assertTrue(header, header.contains("王五") && header.contains("1101**********0035"));
    }

    @Test
    public void distributedOrdersShowTheirServiceTime() {
        YiPeiMainActivity main = Nurse.signIn();
        ListView center = list(main, R.id.activity_listview_with_refresh_listView);
        Backend.waitFor("the order center", () -> center.getAdapter().getCount() > 2);
        // Uses the distributed-orders link on row 0 of the order center, not an order row.
        center.getAdapter().getView(0, null, center).findViewById(R.id.tv_order_distribute).performClick();

        DistributedOrderListActivity distributed = Backend.next(DistributedOrderListActivity.class);
        ListView list = (ListView) distributed.findViewById(R.id.activity_distributed_order_list_listView);
        Backend.waitFor("the distributed orders", () -> Nurse.rows(list).contains("李四"));
        // The expected text shows the row's texts each followed by a bar, so the client name is
        // directly followed by the service time.
        assertTrue(Nurse.rows(list), Nurse.rows(list).contains("李四|2024-07-02 14:00|"));
    }

    @Test
    public void aPushThatOrdersChangedReloadsMyOrders() {
        // An ongoing order of the signed-in nurse, present before sign-in.
        Nurse.order(server, 354, 201, 5);
        YiPeiMainActivity main = Nurse.signIn();
        ListView going = Nurse.orders(main, 0);

        // Added after sign-in, so only a reload of my orders can show it.
        Nurse.order(server, 355, 201, 3);
        // The intent carries the receiver's message action, the app's package as its category, and
        // a JSON payload with the push type the receiver reads.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.zenmevo.yipeng")
                .putExtra(JPushInterface.EXTRA_MESSAGE, "{\"pushtype\":15}");
        new JpushBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), push); // as Android delivers it to the manifest's receiver
        // The reload is asserted through the ongoing list obtained before the push, so the same
        // list view has to be refilled.
        Backend.waitFor("the distributed order in my orders", () -> Nurse.rows(going).contains("PZ355"));
    }

    @Test
    public void aMessageIsSentToTheClientButNotAnEmptyOne() {
        // The detail screen of order 356, opened through the Nurse helper with the server passed
        // in.
        OrderDetailActivity detail = Nurse.orderDetail(server, 356);
        detail.findViewById(R.id.activity_order_detail_notice_patient_button).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.layout_notice_patient_notice_button).performClick();
        // Sending with an empty text gives a toast saying the data cannot be empty; the server is
        // not asked.
        assertEquals("数据不能空", ShadowToast.getTextOfLatestToast());

        ((EditText) notice.findViewById(R.id.layout_notice_patient_content_editText)).setText("我已到医院门口");
        // The counter shows characters typed over the limit: the message has 7 characters, hence
        // 7/200.
        assertEquals("7/200", ((TextView) notice.findViewById(R.id.layout_notice_patient_count_textView)).getText().toString());
        notice.findViewById(R.id.layout_notice_patient_notice_button).performClick();
        Backend.waitFor("the message to be sent", () -> "发送成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The message is stored under the order's id as recordId.
        assertEquals("我已到医院门口", server.find("clientmessages", "recordId", "356").get("content").getAsString());
    }

    @Test
    public void caseBookOfAnOrderIsListedAndARemarkAdded() {
        // A case-book record for order 357 with an empty remark, so the remark saved below is the
        // only one present.
        server.table("medicalrecords").add(YpServer.obj("medicalId", 557, "recordId", 357, "nurseId", 201,
                "imagesPath", "/upload/557", "remark", "", "date", "2024-07-01"));
        OrderDetailActivity detail = Nurse.orderDetail(server, 357);
        // The right-hand image button opens a menu, and the upload-case-book entry in it is chosen
        // by its string resource.
        detail.findViewById(R.id.rightImageButton00).performClick();
        Nurse.menu(detail.getString(R.string.upload_case_book));

        YiPeiCaseBookListActivity books = Nurse.next(detail, YiPeiCaseBookListActivity.class);
        ListView list = (ListView) books.findViewById(R.id.actvity_patient_case_book_listView);
        // A single record gives a single row, and its texts start with the record's date.
        Backend.waitFor("the case book", () -> list.getAdapter().getCount() == 1);
        View day = list.getAdapter().getView(0, null, list);
        assertTrue(Nurse.texts(day).startsWith("2024-07-01|"));
        GridView pictures = (GridView) day.findViewById(R.id.listview_case_book_list_item_gridView);
        // Tapping the first picture in the row's grid opens the info screen of that record.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.listview_patient_case_book_item_imageView).performClick();

        YipeiCaseBookInfoActivity book = Nurse.next(books, YipeiCaseBookInfoActivity.class);
        ((EditText) book.findViewById(R.id.activity_case_book_info_remak_textView)).setText("血常规报告");
        book.findViewById(R.id.activity_case_book_info_save_iButtonView).performClick();
        Backend.waitFor("the remark to be saved", book::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The remark is stored on the server record, found by its medicalId.
        assertEquals("血常规报告", server.find("medicalrecords", "medicalId", "557").get("remark").getAsString());
    }
}
