/*
 * Robolectric tests that sign a doctor in and drive the order screens against a local backend
 * loaded from tool-data.json. Each test opens the order list from the tool tab, waits for the list
 * request, then reads rows, opens a detail, and taps through calling and ending a consultation.
 * Checks cover both the texts on screen and the rows the server keeps, which the tests also edit
 * directly to set up a case. The server is started once for the class, so a row one test changes
 * stays changed for the tests that follow.
 */
package com.zenmevo.yipeng.doctor.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.CallPatientActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.DoctorOrderDetailActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.DoctorOrderListActivity;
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
public class OrderTest {
    /**
     * Shared by every test and started once, so order rows read or edited through it keep their
     * state from test to test.
     */
    private static YpServer server;

    @After
    public void closeScreens() {
        // Runs after every test so that screens a test opened do not carry over into the next one.
        Tool.closeScreens();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/tool-data.json");
    }

    /**
     * Returns the server's row for the order with this orderNum; tests read fields such as isRead
     * and state from it and change fields on it to steer the server's next reply.
     */
    private static JsonObject order(String number) {
        return server.find("orders", "orderNum", number);
    }

    /** Signs in and opens the orders from the tool tab, once the going ones are listed. */
    private static DoctorOrderListActivity openOrders() {
        MainActivity main = Tool.toolTab(server);
        // Counts the requests already logged, so waitCalls below only accepts a list request made
        // after the tap.
        int mark = server.calls.size();
        main.findViewById(R.id.tool_layout_myOrderMenuItemView).performClick();
        DoctorOrderListActivity orders = Tool.next(DoctorOrderListActivity.class);
        // the platform's TabHost selects the first tab when it is added, which loads the going orders; Robolectric's
        // stand-in TabHost does not, so the selection is made here
        ((TabHost) orders.findViewById(R.id.nurse_order_tabHost)).setCurrentTab(0);
        // Returns only once the list request has been logged; without this wait the going list may
        // still be empty when the test reads it.
        Tool.waitCalls(server, mark, "doctorperson/orderListByService");
        return orders;
    }

    /** Taps the row of the order list that shows the text and opens the detail it starts. */
    private static DoctorOrderDetailActivity openRow(DoctorOrderListActivity orders, ListView list, String text) {
        // getView with a null convertView builds a fresh row from the adapter's data each time, so
        // the text checked is what the adapter holds for position i.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (Tool.texts(row).contains(text)) {
                // The click goes to the ll_item view inside the row, the part that starts the
                // detail screen.
                row.findViewById(R.id.ll_item).performClick();
                // Taken after the click and before the detail is started, so the detail's own
                // request is the one waited for.
                int mark = server.calls.size();
                DoctorOrderDetailActivity detail = Tool.next(DoctorOrderDetailActivity.class);
                Tool.waitCalls(server, mark, "doctorperson/orderdetail");
                return detail;
            }
        }
        // The message lists every row, so a missing order shows what the list held instead.
        throw new AssertionError("no order " + text + " in " + Tool.rows(list));
    }

    /**
     * Switching to a tab loads that tab's orders with a new list request, and the rows are read
     * only after it is logged; for example, tab 1 fills lv_finish_list with the one finished
     * order.
     */
    private static String showTab(DoctorOrderListActivity orders, int tab, ListView list) {
        int mark = server.calls.size();
        ((TabHost) orders.findViewById(R.id.nurse_order_tabHost)).setCurrentTab(tab);
        Tool.waitCalls(server, mark, "doctorperson/orderListByService");
        return Tool.rows(list);
    }

    @Test
    public void ordersAreListedByStateAndShownInDetail() {
        DoctorOrderListActivity orders = openOrders();
        assertEquals("我的订单", Tool.title(orders));
        ListView going = (ListView) orders.findViewById(R.id.lv_going_list);
        String rows = Tool.rows(going);
        // The going list must hold the weekly order with its price, state, time and reply label,
        // and no finished or cancelled label may show up in it.
        assertTrue(rows, rows.contains("按周收费 ￥100\n进行中\n2030-01-05 10:00\n待回复\n") && !rows.contains("已完成") && !rows.contains("已取消"));
        for (int i = 0; i < going.getAdapter().getCount(); i++) {
            View row = going.getAdapter().getView(i, null, going);
            if (Tool.texts(row).contains("按周收费")) {
                // Only the weekly order's row has its iv_tag checked, because that order is the
                // unread one.
                assertEquals("the unread order is marked", View.VISIBLE, row.findViewById(R.id.iv_tag).getVisibility());
            }
        }

        ListView finished = (ListView) orders.findViewById(R.id.lv_finish_list);
        assertEquals("按月收费 ￥300\n已完成\n2029-12-01 10:00\n", showTab(orders, 1, finished));
        ListView cancelled = (ListView) orders.findViewById(R.id.lv_cancel_list);
        assertEquals("按次收费 ￥20\n已取消\n2029-11-01 10:00\n", showTab(orders, 2, cancelled));

        DoctorOrderDetailActivity detail = openRow(orders, cancelled, "按次收费");
        String shown = Tool.texts(detail);
        assertTrue(shown, shown.contains("李四\n") && shown.contains("按次收费 ￥20\n") && shown.contains("已取消\n")
                && shown.contains("DH2029110100003\n") && shown.contains("￥20.00\n") && shown.contains("2029-11-01 09:00\n"));
        // A cancelled order offers no actions, so the whole command area is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.doctor_order_detail_commandLinearLayout).getVisibility());
    }

    @Test
    public void phoneConsultationIsCalledThenEnded() throws Exception {
        DoctorOrderListActivity orders = openOrders();
        ListView going = (ListView) orders.findViewById(R.id.lv_going_list);
        DoctorOrderDetailActivity detail = openRow(orders, going, "待通话");
        String shown = Tool.texts(detail);
        assertTrue(shown, shown.contains("张三\n") && shown.contains("￥30.00\n") && shown.contains("咨询血压用药\n"));
        // Opening the detail is enough for the server to mark this order as read.
        assertEquals(1, order("DH2030010100001").get("isRead").getAsInt());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.doctor_order_detail_callButton).getVisibility());
        assertEquals("ending comes after the call", View.GONE, detail.findViewById(R.id.doctor_order_detail_endButton).getVisibility());

        detail.findViewById(R.id.doctor_order_detail_callButton).performClick();
        // The tap only records the started Intent, so the test builds the call screen itself from
        // that same Intent.
        Intent toCall = shadowOf(detail).getNextStartedActivity();
        CallPatientActivity call = Tool.start(CallPatientActivity.class, toCall);
        assertTrue(Tool.texts(call).contains("张三\n"));
        // Both conditions must hold: the server has logged a call row and the screen has moved on
        // to show its return label.
        Backend.waitFor("the call-back request after the count-down", () -> !server.table("calls").isEmpty()
                && Tool.texts(call).contains("返回\n"));
        JsonObject placed = server.table("calls").get(0);
        assertEquals("13800000001", placed.get("doctorphone").getAsString());
        assertEquals("13700000001", placed.get("clientphone").getAsString());
        Backend.settle();
        call.findViewById(R.id.btn_hung_up).performClick();
        // Hanging up finishes with result code 1; passing that result back to the detail is what
        // makes the end button appear.
        assertEquals(1, shadowOf(call).getResultCode());
        Tool.returnResult(call, detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.doctor_order_detail_endButton).getVisibility());

        detail.findViewById(R.id.doctor_order_detail_endButton).performClick();
        // Ending asks for confirmation first, and only the dialog's positive button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Backend.waitFor("the consultation to be ended", () -> "咨询已结束".equals(Tool.toast()));
        // State 2 is what the detail then shows with the finished label, after which no command is
        // offered.
        assertEquals(2, order("DH2030010100001").get("state").getAsInt());
        Backend.waitFor("the detail to show it", () -> Tool.texts(detail).contains("已完成\n"));
        assertEquals(View.GONE, detail.findViewById(R.id.doctor_order_detail_commandLinearLayout).getVisibility());

        int mark = server.calls.size();
        // Handing the detail's result back makes the list reload, so the ended order leaves the
        // going rows.
        Tool.returnResult(detail, orders);
        Tool.waitCalls(server, mark, "doctorperson/orderListByService");
        assertFalse(Tool.rows(going).contains("待通话"));
    }

    @Test
    public void endingAConsultationTheServerRefusesShowsWhy() {
        DoctorOrderListActivity orders = openOrders();
        DoctorOrderDetailActivity detail = openRow(orders, (ListView) orders.findViewById(R.id.lv_going_list), "已通话");
        assertEquals("called before: ending is offered", View.VISIBLE, detail.findViewById(R.id.doctor_order_detail_endButton).getVisibility());
        // the patient ended it meanwhile
        order("DH2030010300005").addProperty("state", 2);
        // State 2 is set on the server before the tap so that the end request arrives for an order
        // that is no longer going.
        detail.findViewById(R.id.doctor_order_detail_endButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Backend.waitFor("the refusal", () -> "该订单不是进行中的电话咨询".equals(Tool.toast()));
        // After a refusal the detail stays open with the end button still offered, so the doctor
        // can see why it failed.
        assertFalse(detail.isFinishing());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.doctor_order_detail_endButton).getVisibility());
    }

    @Test
    public void leavingTheCallScreenBeforeTheCountDownPlacesNoCall() {
        Tool.signIn(server);
        // The Intent is built here with the same extras the detail passes, so the call screen can
        // be started without going through the list.
        Intent toCall = new Intent(RuntimeEnvironment.getApplication(), CallPatientActivity.class).putExtra("headpic", "")
                .putExtra("clientname", "张三").putExtra("phone", "13700000001").putExtra("orderNum", "DH2030010100001");
        ActivityController<CallPatientActivity> call = Tool.started(CallPatientActivity.class, toCall);
        int mark = server.calls.size();
        // A full back press needs both the down and the up event.
        call.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        call.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(call.get().isFinishing());
        // Destroying the screen is the case under test: it must stop its own count-down.
        call.pause().stop().destroy();
        // Waits seven seconds so that a count-down still running would have had time to place its
        // call request.
        long end = System.currentTimeMillis() + 7000;
        Backend.waitFor("the count-down's end", () -> System.currentTimeMillis() > end);
        // Only requests logged after the mark are searched, so calls made by other tests do not
        // count.
        assertFalse(server.calls.subList(mark, server.calls.size()).contains("doctorclient/freecall"));
    }
}
