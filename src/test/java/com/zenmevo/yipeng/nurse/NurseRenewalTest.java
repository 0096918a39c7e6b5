/*
 * Robolectric tests for service renewals on a nurse's order: creating one, listing it, opening its
 * detail, reminding the client to pay, cancelling it, and being blocked by an unpaid one. Tests
 * reach the order detail through Nurse.orderDetail, move from screen to screen through Nurse.next,
 * and check both the screens and the renewals table of the stub server. unpaidRenewal seeds an
 * unpaid renewal straight into the server before the screens load, so each test uses its own order
 * id and renewal id. The server is started once for the class and shared by all its tests.
 */
package com.zenmevo.yipeng.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.activitys.OrderDetailActivity;
import com.zenmevo.yipeng.nurse.activitys.OrderRenewCreateActivity;
import com.zenmevo.yipeng.nurse.activitys.OrderRenewDetailActivity;
import com.zenmevo.yipeng.nurse.activitys.OrderRenewListActivity;
import com.zenmevo.yipeng.nurse.activitys.OrderRenewRemindSuccessActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NurseRenewalTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Loads the nurse fixture once; renewals seeded by one test stay in the server for the
        // rest of the class.
        server = Backend.start("/nurse-data.json");
    }

    @After
    public void settle() {
        Backend.settle();
    }

    /**
     * Adds an unpaid renewal (payStatus 0) for the given order, owned by nurse 201, with one
     * booking-on-behalf service at 30.00, and returns the stored object so a test could change it
     * further.
     */
    private static JsonObject unpaidRenewal(int id, int orderId) {
        JsonObject r = YpServer.obj("id", id, "recordId", orderId, "nurseId", 201, "renewType", 2, "renewName", "代挂号",
                "renewNumber", "1次", "renewPrice", "30.00", "renewTime", "2024-07-01 12:00", "payStatus", 0, "payTime", "");
        server.table("renewals").add(r);
        return r;
    }

    /**
     * Reads a TextView's text as a string, for assertions.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void creatingARenewalRemindsTheClientToPay() {
        OrderDetailActivity detail = Nurse.orderDetail(server, 361);
        // The right-hand image button of the detail screen opens a menu, and the renewal entry is
        // picked by its text.
        detail.findViewById(R.id.rightImageButton00).performClick();
        Nurse.menu("服务续费");

        OrderRenewCreateActivity create = Nurse.next(detail, OrderRenewCreateActivity.class);
        // The renewal types come from the server, so the first type's appearance marks the screen
        // as ready.
        Backend.waitFor("the renewal types", () -> "陪诊延时".equals(text(create, R.id.activity_order_renew_create_type_textView)));
        // One tap on the plus button makes the count 2 hours and the amount 100.00.
        create.findViewById(R.id.activity_order_renew_create_plus_imageButton).performClick();
        assertEquals("2小时", text(create, R.id.activity_order_renew_create_count_textView));
        assertEquals("100.00", text(create, R.id.activity_order_renew_create_money_textView));
        create.findViewById(R.id.activity_order_renew_create_remind_buttonView).performClick();

        OrderRenewRemindSuccessActivity done = Nurse.next(create, OrderRenewRemindSuccessActivity.class);
        assertEquals("100.00", text(done, R.id.activity_order_renew_remind_sucess_money_textView));
        JsonObject stored = server.find("renewals", "recordId", "361");
        assertEquals("2小时", stored.get("renewNumber").getAsString());
        // The renewal is stored still unpaid, with the count chosen on screen.
        assertEquals(0, stored.get("payStatus").getAsInt());
    }

    @Test
    public void renewalListDetailAndPaymentReminder() {
        unpaidRenewal(462, 362);
        OrderDetailActivity detail = Nurse.orderDetail(server, 362);
        ListView status = (ListView) detail.findViewById(R.id.activity_order_detail_order_status_listView);
        // The renewal entry is a view inside the header row 0 of the order detail's status list.
        status.getAdapter().getView(0, null, status).findViewById(R.id.listview_headview_yipei_order_detail_renew_linearLayout).performClick();

        OrderRenewListActivity list = Nurse.next(detail, OrderRenewListActivity.class);
        ListView renewals = (ListView) list.findViewById(R.id.activity_order_renew_list_listView);
        Backend.waitFor("the renewals", () -> renewals.getAdapter().getCount() == 1);
        // The row shows the seeded name, price and time, and payStatus 0 appears as the unpaid
        // label.
        assertEquals("代挂号|30.00|2024-07-01 12:00|未付费|", Nurse.row(renewals, 0));
        // Calls the list's item click handling for position 0 without a row view.
        renewals.performItemClick(null, 0, 0);

        OrderRenewDetailActivity renewal = Nurse.next(list, OrderRenewDetailActivity.class);
        // The detail fills after a server reply, so the wait is on the renewal count before the
        // other fields are read.
        Backend.waitFor("the renewal", () -> "1次".equals(text(renewal, R.id.activity_order_renew_detail_renewNumber_textView)));
        assertEquals("PZ362", text(renewal, R.id.activity_order_renew_detail_orderID_textView));
        assertEquals("未付费", text(renewal, R.id.activity_order_renew_detail_pay_status_textView));
        // The remind-to-pay button is visible only for an unpaid renewal.
        assertTrue(renewal.findViewById(R.id.activity_order_renew_detail_remind_pay_buttonView).isShown());
        renewal.findViewById(R.id.activity_order_renew_detail_remind_pay_buttonView).performClick();

        OrderRenewRemindSuccessActivity done = Nurse.next(renewal, OrderRenewRemindSuccessActivity.class);
        assertEquals("30.00", text(done, R.id.activity_order_renew_remind_sucess_money_textView));
        // The seeded object had no remindCount; the reminder sets it to 1 on the server.
        assertEquals(1, server.find("renewals", "id", "462").get("remindCount").getAsInt());
    }

    @Test
    public void cancellingARenewalShowsItCancelledInTheList() {
        unpaidRenewal(463, 363);
        OrderDetailActivity detail = Nurse.orderDetail(server, 363);
        ListView status = (ListView) detail.findViewById(R.id.activity_order_detail_order_status_listView);
        status.getAdapter().getView(0, null, status).findViewById(R.id.listview_headview_yipei_order_detail_renew_linearLayout).performClick();
        OrderRenewListActivity list = Nurse.next(detail, OrderRenewListActivity.class);
        ListView renewals = (ListView) list.findViewById(R.id.activity_order_renew_list_listView);
        Backend.waitFor("the renewals", () -> renewals.getAdapter().getCount() == 1);
        renewals.performItemClick(null, 0, 0);

        OrderRenewDetailActivity renewal = Nurse.next(list, OrderRenewDetailActivity.class);
        Backend.waitFor("the renewal", () -> "1次".equals(text(renewal, R.id.activity_order_renew_detail_renewNumber_textView)));
        // Cancelling asks whether to cancel the renewal order, and only a confirm sends it.
        renewal.findViewById(R.id.activity_order_renew_detail_cancel_buttonView).performClick();
        assertEquals("是否取消续费订单", Nurse.dialogText());
        Nurse.confirm();
        Backend.waitFor("the cancellation", renewal::isFinishing);
        // The stored payStatus becomes 3, and the list that is still open, under the finished
        // detail, then labels the row as cancelled.
        assertEquals(3, server.find("renewals", "id", "463").get("payStatus").getAsInt());
        Backend.waitFor("the list to show it cancelled", () -> Nurse.row(renewals, 0).contains("已取消"));
    }

    @Test
    public void anUnpaidRenewalBlocksANewOne() {
        unpaidRenewal(464, 364);
        OrderDetailActivity detail = Nurse.orderDetail(server, 364);
        detail.findViewById(R.id.rightImageButton00).performClick();
        Nurse.menu("服务续费");
        // Choosing renewal while an unpaid one exists brings up a dialog saying there is an unpaid
        // renewal record, instead of the create screen.
        Backend.waitFor("the refusal", () -> Nurse.dialogText().startsWith("当前存在未支付的续费记录"));
        Nurse.confirm();
        // Confirming the dialog opens the existing unpaid renewal rather than a new one.
        OrderRenewDetailActivity renewal = Nurse.next(detail, OrderRenewDetailActivity.class);
        Backend.waitFor("the unpaid renewal", () -> "代挂号".equals(text(renewal, R.id.activity_order_renew_detail_renewName_textView)));
        // The seeded renewal is still stored for the order after the refusal.
        assertTrue(server.find("renewals", "recordId", "364") != null);
    }
}

