/*
 * Robolectric tests for the doctor's plus screens: the weekly summary, the settings with numbers
 * per half day and a price, the paid plus list and its detail, and adding or editing a plus for
 * one patient. The server is loaded from tool-data.json once for the class, and the two plus list
 * paths get slow replies before any test runs. Each test signs in, opens the summary from the tool
 * tab and moves on from there. It then checks the screens' texts together with the server's rows
 * for doctor 101 and the payplus, schedules and sms tables. Tests that switch the service off or
 * change the price put the old value back in a finally block, because the server's rows outlive
 * each test.
 */
package com.zenmevo.yipeng.doctor.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PriceSetAct;
import com.zenmevo.yipeng.doctor.ui.schedule.PatientPlusActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusAct;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusEditActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusInfoActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusListActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusPayListActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleDetailActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.SetPriceBymeActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PlusTest {
    /**
     * Started once for the class, so doctor and schedule rows changed by one test are what the
     * next test sees.
     */
    private static YpServer server;

    @After
    public void closeScreens() {
        Tool.closeScreens();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/tool-data.json");
        // Registered in @BeforeClass, so every test that opens the summary or the paid list meets
        // these replies.
        Tool.slowReplies(server, "doctorplus/getmyplus");
        Tool.slowReplies(server, "doctorplus/getpayplus");
    }

    /**
     * The signed-in doctor's row; its plusprice, plustemplate and plossign fields are what the
     * settings screen saves and what the summary shows.
     */
    private static JsonObject me() {
        return server.find("doctors", "id", "101");
    }

    /** Signs in and opens the plus summary from the tool tab, once it is loaded. */
    private static ActivityController<PlusAct> openPlus() {
        MainActivity main = Tool.toolTab(server);
        main.findViewById(R.id.tool_layout_plusMenuItemView).performClick();
        // A controller instead of the bare activity, so callers can pause and resume the summary
        // to make it reload.
        ActivityController<PlusAct> plus = Tool.nextController(PlusAct.class);
        // Waits until a price per visit is shown and that price is not zero; only then is the
        // summary's data filled in from the server.
        Backend.waitFor("the plus summary", () -> Tool.texts(plus.get()).contains("元/次\n") && !Tool.texts(plus.get()).contains("\n0元/次"));
        return plus;
    }

    /** Opens the plus screen for a patient with the Intent the chat's "more" panel builds, and picks a half day. */
    private static PatientPlusActivity plusFor(Activity caller, int patient, String halfDay) {
        int mark = server.calls.size();
        Intent intent = PatientPlusActivity.createPlus(caller, patient);
        PatientPlusActivity plus = Tool.start(PatientPlusActivity.class, intent);
        // Creating the screen already loads one day's count; the half-day cell is tapped only
        // after that first request is logged.
        Tool.waitCalls(server, mark, "doctorclient/getplusnumbyday");
        // Finds the cell within the week layout whose text matches halfDay, for example "周三 上午"
        // for Wednesday morning.
        View template = Tool.findStart(plus.findViewById(R.id.work_time_show_layout), halfDay);
        // A fresh mark, so the second wait needs a new count request and cannot be satisfied by
        // the one already logged.
        mark = server.calls.size();
        template.performClick();
        Tool.waitCalls(server, mark, "doctorclient/getplusnumbyday");
        return plus;
    }

    private static long plusRows() {
        // Holds the table's lock while streaming it, so a row added while a request is handled
        // cannot change the list mid-count.
        synchronized (server.table("schedules")) {
            // Counts schedule rows with scheduletype 1, the kind the patient plus screen adds;
            // tests compare the count before and after to see whether a save added a row.
            return server.table("schedules").stream().filter(r -> r.get("scheduletype").getAsInt() == 1).count();
        }
    }

    @Test
    public void paidPlusIsGivenAVisitPeriod() {
        PlusAct plus = openPlus().get();
        String shown = Tool.texts(plus);
        assertTrue(shown, shown.contains("( 开启 )\n") && shown.contains(me().get("plusprice").getAsString() + "元/次\n")
                && shown.contains("2\n付费加号\n"));
        // The week is read half day by half day: an open one shows taken/offered, a closed one
        // shows the closed label; the morning has Monday and Wednesday open and the afternoon
        // Monday, matching the settings' 2, 3 and 1.
        assertTrue("the week's half days: taken/offered or closed: " + shown,
                shown.matches("(?s).*上午\n\\d+/\\d+\n停诊\n\\d+/\\d+\n停诊\n停诊\n停诊\n停诊\n下午\n\\d+/\\d+\n停诊\n.*"));

        plus.findViewById(R.id.plus_my_pay_left_ll).performClick();
        PlusPayListActivity paid = Tool.next(PlusPayListActivity.class);
        ExpandableListView list = (ExpandableListView) paid.findViewById(R.id.plus_elv);
        // The adapter is set only once the slow reply has come back, so a null adapter means the
        // list is still loading.
        Backend.waitFor("the paid plus list", () -> list.getExpandableListAdapter() != null);
        assertEquals("2030-01-07上午\n张三\n2030-01-07上午\n已付费\n未确认\n2029-12-02下午\n李四\n2029-12-02下午\n完成\n已确认\n",
                Tool.rows(list));
        // Flat position 1 is the first child of group 0, since the group header takes position 0,
        // which here is the unconfirmed plus.
        list.performItemClick(list.getExpandableListAdapter().getChildView(0, 0, true, null, list), 1, 0);
        PlusInfoActivity info = Tool.next(PlusInfoActivity.class);
        Backend.waitFor("the plus detail", () -> Tool.texts(info).contains("头痛三天"));
        shown = Tool.texts(info);
        assertTrue(shown, shown.contains("张三\n") && shown.contains("13700000001\n") && shown.contains("￥20.00\n")
                && shown.contains("2030-01-07  上午\n") && shown.contains("08:00-09:00\n09:00-10:00\n10:00-11:00\n"));

        // no period chosen: the server refuses and the detail stays in view
        info.findViewById(R.id.plus_info_alert_patient_btn).performClick();
        Backend.waitFor("the refusal", () -> "请选择就诊时段".equals(Tool.toast()));
        assertEquals(View.VISIBLE, info.findViewById(R.id.information_sv).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.plus_info_gone_rl).getVisibility());

        // Picks the middle period, 09:00-10:00, which is then saved as signtime; no other patient
        // has that period yet.
        info.findViewById(R.id.plus_info_time_center_rl).performClick();
        assertTrue(Tool.texts(info).contains("此时段加号患者:0人"));
        info.findViewById(R.id.plus_info_alert_patient_btn).performClick();
        Backend.waitFor("the patient to be told", info::isFinishing);
        assertEquals("已成功提醒患者", Tool.toast());
        JsonObject booked = server.find("payplus", "id", "2101");
        assertEquals("09:00-10:00", booked.get("signtime").getAsString());
        assertEquals(1, booked.get("isconfirmtime").getAsInt());
        // Telling the patient also writes an sms row for this doctor that holds the patient's
        // phone.
        assertEquals("13700000001", server.find("sms", "doctorId", "101").get("phone").getAsString());
    }

    @Test
    public void plusSettingsSaveTheNumbersAndAnOwnPrice() {
        PlusAct plus = openPlus().get();
        int mark = server.calls.size();
        Tool.tapTitleRight(plus);
        PlusEditActivity edit = Tool.next(PlusEditActivity.class);
        Tool.waitCalls(server, mark, "doctorplus/getplustemplate");
        String shown = Tool.texts(edit.findViewById(R.id.jiahao_layout));
        assertTrue(shown, shown.contains("上午\n2\n停诊\n3\n停诊\n") && shown.contains("下午\n1\n停诊\n停诊\n"));
        assertTrue(Tool.texts(edit).contains("20.00元/次"));

        // Monday morning: 2 -> 4 numbers
        edit.findViewById(R.id.one_shang).performClick();
        // The number picker is a popup with a Gallery; selecting position 4 makes the Monday
        // morning text "4", so positions stand for numbers starting at 0.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((Gallery) picker.getContentView().findViewById(R.id.user_gallery)).setSelection(4);
        picker.getContentView().findViewById(R.id.chat_msg_pop_copy_textView_button).performClick();
        assertEquals("4", ((TextView) edit.findViewById(R.id.one_shang)).getText().toString());

        // an own price, within the range of the price list
        edit.findViewById(R.id.set_charge_wek_rl).performClick();
        Intent toPrices = shadowOf(edit).getNextStartedActivity();
        // The price list is opened with unit 3, the unit the settings screen passes for its price.
        assertEquals(3, toPrices.getIntExtra("unit", 0));
        mark = server.calls.size();
        PriceSetAct prices = Tool.start(PriceSetAct.class, toPrices);
        Tool.waitCalls(server, mark, "doctorclient/feelist");
        assertTrue(Tool.rows((ListView) prices.findViewById(R.id.activity_listview_listView)).contains("10元/次"));
        prices.findViewById(R.id.set_money_by_me).performClick();
        Intent toOwn = shadowOf(prices).getNextStartedActivity();
        SetPriceBymeActivity own = Tool.start(SetPriceBymeActivity.class, toOwn);
        // The own price must lie between 10 and 50: 80 is refused with a toast and the screen
        // stays open, while 35 is accepted.
        assertTrue(Tool.texts(own).contains("自定义价格必须在10-50之间"));
        EditText price = (EditText) own.findViewById(R.id.doctor_info_edit);
        price.setText("80");
        Tool.tapTitleRight(own);
        assertEquals("请输入10-50之间的整数价格", Tool.toast());
        price.setText("35");
        Tool.tapTitleRight(own);
        // The result code is passed back through the price list to the settings, which then show
        // 35 with two decimals.
        assertEquals(PriceSetAct.ACTIVITY_RESPONE, shadowOf(own).getResultCode());
        Tool.returnResult(own, prices);
        Tool.returnResult(prices, edit);
        assertTrue(Tool.texts(edit).contains("35.00元/次"));

        Tool.tapTitleRight(edit);
        // Saving finishes the settings only after the server has accepted them.
        Backend.waitFor("the settings to be saved", edit::isFinishing);
        // The price is stored as the text "35.00"; the template's first entry is the Monday
        // morning value changed from 2 to 4, and its second keeps 1.
        assertEquals("35.00", me().get("plusprice").getAsString());
        assertEquals("4", me().getAsJsonArray("plustemplate").get(0).getAsString());
        assertEquals("1", me().getAsJsonArray("plustemplate").get(1).getAsString());
    }

    @Test
    public void plusServiceIsSwitchedOff() {
        ActivityController<PlusAct> summary = openPlus();
        try {
            int mark = server.calls.size();
            Tool.tapTitleRight(summary.get());
            PlusEditActivity edit = Tool.next(PlusEditActivity.class);
            Tool.waitCalls(server, mark, "doctorplus/getplustemplate");
            // Tapping fre switches the service off and hides the whole block of numbers.
            edit.findViewById(R.id.fre).performClick();
            assertEquals(View.GONE, edit.findViewById(R.id.jiahao_li_has).getVisibility());
            Tool.tapTitleRight(edit);
            Backend.waitFor("the service to be switched off", edit::isFinishing);
            // plossign 0 on the doctor's row means the service is off.
            assertEquals(0, me().get("plossign").getAsInt());

            // Pausing and resuming makes the summary load again, which is how it comes to show the
            // closed label.
            summary.pause().resume();
            Backend.waitFor("the summary to show it", () -> Tool.texts(summary.get()).contains("( 关闭 )\n"));
        } finally {
            // Turns the service back on for the tests that follow, even when an assertion above
            // fails.
            me().addProperty("plossign", 1);
        }
    }

    @Test
    public void aClosedPlusSettingsScreenIsNotRedrawnByTheNextOne() {
        PlusAct plus = openPlus().get();
        int mark = server.calls.size();
        Tool.tapTitleRight(plus);
        // The controller lets the test destroy this first settings screen while holding on to its
        // price view.
        ActivityController<PlusEditActivity> closed = Tool.nextController(PlusEditActivity.class);
        Tool.waitCalls(server, mark, "doctorplus/getplustemplate");
        TextView price = (TextView) closed.get().findViewById(R.id.price_wek_tv);
        String shown = price.getText().toString();
        closed.pause().stop().destroy();

        String before = me().get("plusprice").getAsString();
        // A new price on the server gives the second settings screen something different to draw;
        // the old value goes back in the finally block.
        me().addProperty("plusprice", "26.00");
        try {
            Tool.tapTitleRight(plus);
            PlusEditActivity edit = Tool.next(PlusEditActivity.class);
            Backend.waitFor("the new price", () -> Tool.texts(edit).contains("26.00元/次"));
            // The destroyed screen's price view must still show its old text after the second
            // screen has loaded 26.00.
            assertEquals(shown, price.getText().toString());
        } finally {
            me().addProperty("plusprice", before);
        }
    }

    @Test
    public void backOnPlusSettingsAsksBeforeLeaving() {
        Tool.tapTitleRight(openPlus().get());
        PlusEditActivity edit = Tool.next(PlusEditActivity.class);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The first back press only opens a confirmation dialog; the screen finishes once it is
        // confirmed.
        assertFalse(edit.isFinishing());
        Tool.dialogButton("确定");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void plusAddedForAPatientIsListedAndEdited() {
        PlusAct summary = openPlus().get();
        PatientPlusActivity add = plusFor(summary, 501, "周三 上午");
        // Wednesday morning offers three numbers and none is taken yet, hence 0/3.
        assertEquals("0/3", ((TextView) add.findViewById(R.id.txt_num_addhao)).getText().toString());
        // The reminder time the screen chose when it opened, kept to compare with the detail
        // later.
        String remind = ((TextView) add.findViewById(R.id.add_code_time_textview)).getText().toString();
        ((EditText) add.findViewById(R.id.add_code_remark_et)).setText("带病历");
        long before = plusRows();
        Tool.tapTitleRight(add);
        Backend.waitFor("the plus to be saved", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result carries a message for the patient that starts with a fixed greeting and then
        // gives the visit time.
        assertTrue(shadowOf(add).getResultIntent().getStringExtra("content").startsWith("张三,您好！我已同意为您加号，看诊时间为："));
        assertEquals(before + 1, plusRows());
        JsonObject row = server.find("schedules", "remark", "带病历");
        assertEquals(501, row.get("clientid").getAsInt());
        // The saved row belongs to patient 501 and has time 08:00 for the Wednesday morning slot.
        assertEquals("08:00", row.get("time").getAsString());

        summary.findViewById(R.id.plus_my_pay_right_ll).performClick();
        PlusListActivity list = Tool.next(PlusListActivity.class);
        ExpandableListView days = (ExpandableListView) list.findViewById(R.id.add_code_listview);
        Backend.waitFor("the new plus in the list", () -> Tool.rows(days).contains("张三"));
        assertTrue(Tool.rows(days).contains("李四"));
        // Counts flat list positions as if every group is expanded: one for each group header,
        // then one for each child. With two children in group 0, these are 1 and 2, and group 1's
        // header is 3. Setting flat to -1 ends both loops once the row has been clicked.
        int flat = 0;
        for (int g = 0; g < days.getExpandableListAdapter().getGroupCount() && flat >= 0; g++) {
            flat++;
            for (int c = 0; c < days.getExpandableListAdapter().getChildrenCount(g); c++, flat++) {
                if (Tool.texts(days.getExpandableListAdapter().getChildView(g, c, false, null, days)).contains("张三")) {
                    days.performItemClick(null, flat, 0);
                    flat = -1;
                    break;
                }
            }
        }
        ScheduleDetailActivity detail = Tool.next(ScheduleDetailActivity.class);
        // The schedule detail is opened in its plus form, so it carries the plus detail title.
        assertEquals(detail.getString(R.string.plus_detail), Tool.title(detail));
        assertTrue(Tool.texts(detail).contains("带病历\n"));
        // The detail must show the same reminder time that was on screen when the plus was added.
        assertTrue("the reminder chosen when adding: " + remind, Tool.texts(detail).contains("提醒患者\n" + remind + "\n"));
        Tool.tapTitleRight(detail);
        Intent toEdit = shadowOf(detail).getNextStartedActivity();
        int mark = server.calls.size();
        // The Intent started from the detail's title button reopens the patient plus screen with
        // the saved plus filled in.
        PatientPlusActivity edit = Tool.start(PatientPlusActivity.class, toEdit);
        Tool.waitCalls(server, mark, "doctorclient/getplusnumbyday");
        EditText remark = (EditText) edit.findViewById(R.id.add_code_remark_et);
        assertEquals("带病历", remark.getText().toString());
        remark.setText("带病历和片子");
        Tool.tapTitleRight(edit);
        Backend.waitFor("the change to be saved", edit::isFinishing);
        assertEquals("修改成功", Tool.toast());
        // The row object fetched earlier now holds the new remark, so the edit changed that row.
        assertEquals("带病历和片子", row.get("remark").getAsString());
        // Still one more than before: saving an edit changes the existing row and adds none.
        assertEquals(before + 1, plusRows());
    }

    @Test
    public void plusForAPatientWarnsOfAFullHalfDayADayWithoutClinicAndPlusOff() {
        PlusAct summary = openPlus().get();
        // Monday afternoon offers one number: the second one asks first
        PatientPlusActivity first = plusFor(summary, 502, "周一 下午");
        Tool.tapTitleRight(first);
        Backend.waitFor("the first plus to be saved", first::isFinishing);
        long saved = plusRows();
        PatientPlusActivity second = plusFor(summary, 502, "周一 下午");
        // The first plus has taken Monday afternoon's only number, hence 1/1.
        assertEquals("1/1", ((TextView) second.findViewById(R.id.txt_num_addhao)).getText().toString());
        Tool.tapTitleRight(second);
        assertTrue(Tool.dialogText(), Tool.dialogText().contains("此时间段的加号已排满，是否还要给患者加号？"));
        // Cancelling the warning saves nothing, so the row count stays as it was.
        Tool.dialogButton("取消");
        assertEquals(saved, plusRows());

        // a time of the doctor's own choosing, on a Tuesday: no clinic that day
        PatientPlusActivity closed = plusFor(summary, 502, "周三 上午");
        // Steps day by day from today to the next Tuesday, or stays on today if it already is one;
        // from a Friday, for example, it adds four days.
        Calendar tuesday = Calendar.getInstance();
        while (tuesday.get(Calendar.DAY_OF_WEEK) != Calendar.TUESDAY) {
            tuesday.add(Calendar.DAY_OF_MONTH, 1);
        }
        closed.findViewById(R.id.add_code_time_layout).performClick();
        // Tapping the time first opens a date popup; confirming it opens a second popup for the
        // time.
        View datePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((DatePicker) datePopup.findViewById(R.id.datePicker)).updateDate(tuesday.get(Calendar.YEAR), tuesday.get(Calendar.MONTH),
                tuesday.get(Calendar.DAY_OF_MONTH));
        datePopup.findViewById(R.id.positiveTextView).performClick();
        View timePopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TimePicker) timePopup.findViewById(R.id.timePicker)).setCurrentHour(9);
        ((TimePicker) timePopup.findViewById(R.id.timePicker)).setCurrentMinute(30);
        int mark = server.calls.size();
        timePopup.findViewById(R.id.positiveTextView).performClick();
        // Confirming the time loads the count for the chosen day.
        Tool.waitCalls(server, mark, "doctorclient/getplusnumbyday");
        // The chosen time is shown as weekday, date in yyyy-MM-dd and time, for example 09:30 on
        // the Tuesday found above.
        assertTrue(Tool.texts(closed).contains("周二  " + new SimpleDateFormat("yyyy-MM-dd").format(tuesday.getTime()) + "  09:30"));
        Tool.tapTitleRight(closed);
        assertTrue(Tool.dialogText(), Tool.dialogText().contains("您当天未设置出诊，请先设置出诊时间，再设置加号"));
        Tool.dialogButton("去设置");
        // The dialog's settings button leads to the clinic times screen.
        assertEquals(ClinicTimeActivity.class.getName(), shadowOf(closed).getNextStartedActivity().getComponent().getClassName());

        // Switches the service off on the server for this part only; the finally block turns it on
        // again.
        me().addProperty("plossign", 0);
        try {
            PatientPlusActivity off = plusFor(summary, 502, "周三 上午");
            Tool.tapTitleRight(off);
            assertTrue(Tool.dialogText(), Tool.dialogText().contains("您未开通加号服务，请先开通加号服务再给患者加号"));
            Tool.dialogButton("去设置");
            // With the service off, the settings button leads to the plus settings screen instead.
            assertEquals(PlusEditActivity.class.getName(), shadowOf(off).getNextStartedActivity().getComponent().getClassName());
        } finally {
            me().addProperty("plossign", 1);
        }
        // None of the refused or cancelled attempts added a schedule row.
        assertEquals(saved, plusRows());
        // Cancelling the full-half-day warning on the second screen started no other screen.
        assertNull(shadowOf(second).getNextStartedActivity());
    }
}
