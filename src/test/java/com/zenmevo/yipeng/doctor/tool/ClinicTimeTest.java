/*
 * Robolectric tests cover the doctor's weekly clinic-time screens: the week pager of day pages,
 * the day edit screen and the switch that turns clinic times off and on. Each test enters through
 * the tool tab with openClinicTimes, which keeps the ActivityController in screen so that a test
 * can pause and resume the week to make it reload. Saved results are checked in the server's
 * clinictimes row for doctor 101 through clinic(), and on screen through the text of each day's
 * page found by day(). The stub server is started once from tool-data.json and shared, so changes
 * saved by one test, such as closing Monday afternoon, are visible to the tests that run after it.
 */
package com.zenmevo.yipeng.doctor.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ClinicTimeEditActivity;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.ClinicTimeFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.MondayClinicTimeFragment;
import com.zenmevo.yipeng.doctor.ui.tool.fragment.TuesdayClinicTimeFragment;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClinicTimeTest {
    private static YpServer server;

    @After
    public void closeScreens() {
        // Runs after every test so that screens left open do not carry into the next test.
        Tool.closeScreens();
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/tool-data.json");
    }

    /**
     * Kept per test so pause().resume() can trigger the week's reload request, as two of the tests
     * do.
     */
    private ActivityController<ClinicTimeActivity> screen;

    private static JsonObject clinic() {
        // Looks up the single clinictimes row whose doctorId is "101", the signed-in doctor.
        return server.find("clinictimes", "doctorId", "101");
    }

    /** Signs in and opens the clinic times from the tool tab, once the week is loaded. */
    private ClinicTimeActivity openClinicTimes() {
        MainActivity main = Tool.toolTab(server);
        // The call count is recorded before the click, so the wait below is for the week request
        // this screen makes.
        int mark = server.calls.size();
        main.findViewById(R.id.tool_layout_setClinicTimeMenuItemView).performClick();
        screen = Tool.nextController(ClinicTimeActivity.class);
        Tool.waitCalls(server, mark, "doctortool/clinictime");
        return screen.get();
    }

    /** The view of the day's page (the pager holds the shown day and its neighbours). */
    private static View day(ClinicTimeActivity week, Class<? extends ClinicTimeFragment> day) {
        // The pager keeps only the shown day and its neighbours, so fragments without a view are
        // skipped and an absent page fails with its class name.
        for (Fragment f : week.getSupportFragmentManager().getFragments()) {
            if (day.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + day.getSimpleName());
    }

    @Test
    public void weekShowsEachDaysHoursAndADayIsEdited() {
        ClinicTimeActivity week = openClinicTimes();
        assertEquals("门诊时间", Tool.title(week));
        String monday = Tool.texts(day(week, MondayClinicTimeFragment.class));
        // (the afternoon, 专家门诊 ￥30.00, is closed by another test)
        assertTrue(monday, monday.startsWith("上午\n普通门诊\n第一人民医院\n￥10.00\n下午\n") && monday.contains("晚间\n我来配置\n"));
        View tuesday = day(week, TuesdayClinicTimeFragment.class);
        assertTrue(Tool.texts(tuesday), Tool.texts(tuesday).startsWith("上午\n我来配置\n下午\n我来配置\n"));

        tuesday.findViewById(R.id.work_time_text_shang_set).performClick();
        Intent toEdit = shadowOf(week).getNextStartedActivity();
        ClinicTimeEditActivity edit = Tool.start(ClinicTimeEditActivity.class, toEdit);
        String shown = Tool.texts(edit);
        assertTrue(shown, shown.contains("周二") && shown.contains("第一人民医院"));
        edit.findViewById(R.id.set_work_time_edittext_leixing).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView typeList = (ListView) types.getContentView().findViewById(R.id.set_time_pop_listview);
        // Position 2 of the type pop-up selects the expert clinic type, as the next assertion
        // shows.
        typeList.performItemClick(null, 2, 2);
        assertEquals("专家门诊", ((TextView) edit.findViewById(R.id.set_work_time_edittext_leixing)).getText().toString());
        ((EditText) edit.findViewById(R.id.set_work_time_edittext_jiage)).setText("25");
        // Ticks the afternoon as well, so one save sets both Tuesday half days.
        edit.findViewById(R.id.set_work_time_checkbox2_ll).performClick();
        Tool.tapTitleRight(edit);
        Backend.waitFor("the day to be saved", edit::isFinishing);
        // Position 1 is matched by a wildcard because Monday afternoon depends on whether the
        // closing test has run first.
        assertTrue("Tuesday morning and afternoon on", clinic().get("ct").getAsString().matches("1,.,1,1,1,0,0,0,0,0,0,0,0,0"));
        JsonObject tuesdayMorning = clinic().getAsJsonArray("ctext").get(2).getAsJsonObject();
        assertEquals("专家门诊", tuesdayMorning.get("patienttype").getAsString());
        assertEquals("第一人民医院", tuesdayMorning.get("hospital").getAsString());
        // The entered price 25 is stored as 25.00.
        assertEquals("25.00", tuesdayMorning.get("pay").getAsString());

        int mark = server.calls.size();
        // Pausing and resuming the week makes it request the clinic times again, and the test
        // waits for that request.
        screen.pause().resume();
        Tool.waitCalls(server, mark, "doctortool/clinictime");
        Backend.waitFor("the week to show the change", () -> Tool.texts(day(week, TuesdayClinicTimeFragment.class))
                .startsWith("上午\n专家门诊\n第一人民医院\n￥25.00\n下午\n专家门诊\n第一人民医院\n￥25.00\n"));
    }

    @Test
    public void dayEditNeedsAHalfDayAndAHospitalAndCanCloseIt() {
        ClinicTimeActivity week = openClinicTimes();
        day(week, MondayClinicTimeFragment.class).findViewById(R.id.work_time_text_xia_set).performClick();
        // Monday afternoon is prefilled from the data, with the expert type and price 30.00.
        ClinicTimeEditActivity edit = Tool.startedBy(week, ClinicTimeEditActivity.class);
        assertEquals("专家门诊", ((TextView) edit.findViewById(R.id.set_work_time_edittext_leixing)).getText().toString());
        assertEquals("30.00", ((TextView) edit.findViewById(R.id.set_work_time_edittext_jiage)).getText().toString());

        // Unticking the one selected half day leaves nothing to save, so the save is refused with
        // a prompt.
        edit.findViewById(R.id.set_work_time_checkbox2_ll).performClick();
        Tool.tapTitleRight(edit);
        assertEquals("请选择要更改的时间段", Tool.toast());
        edit.findViewById(R.id.set_work_time_checkbox2_ll).performClick();
        edit.findViewById(R.id.work_time_write).performClick();
        Tool.tapTitleRight(edit);
        // With the half day selected again, the save is refused because the hospital is empty.
        assertEquals("医院不能为空", Tool.toast());

        edit.findViewById(R.id.set_work_time_edittext_leixing).performClick();
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.set_time_pop_listview);
        // Type position 0 clears the price and, once saved, closes the half day instead of setting
        // it.
        types.performItemClick(null, 0, 0);
        assertEquals("", ((TextView) edit.findViewById(R.id.set_work_time_edittext_jiage)).getText().toString());
        Tool.tapTitleRight(edit);
        Backend.waitFor("the afternoon to be closed", edit::isFinishing);
        // The saved ct string now begins with 1,0: Monday morning on, Monday afternoon off, and
        // the closed slot's hospital is empty.
        assertTrue("Monday morning on, afternoon off", clinic().get("ct").getAsString().startsWith("1,0,"));
        assertEquals("", clinic().getAsJsonArray("ctext").get(1).getAsJsonObject().get("hospital").getAsString());
    }

    @Test
    public void clinicTimesAreSwitchedOffAndOn() {
        ClinicTimeActivity week = openClinicTimes();
        TextView switchText = (TextView) week.findViewById(com.zenmevo.abase.R.id.rightTextView00);
        assertEquals("停用", switchText.getText().toString());
        Tool.tapTitleRight(week);
        // Both checks are needed: isValid may not be in the row before the first switch-off, and
        // it must read 0 after it.
        Backend.waitFor("the clinic times to be switched off", () -> clinic().has("isValid") && clinic().get("isValid").getAsInt() == 0);
        Backend.waitFor("the switched-off view", () -> Tool.texts(week).contains("门诊时间已停用，点击右上角启用"));
        assertEquals("启用", switchText.getText().toString());
        // While switched off, the day pager is hidden and the switched-off message is shown
        // instead.
        assertEquals(View.GONE, week.findViewById(R.id.id_vp).getVisibility());

        int mark = server.calls.size();
        Tool.tapTitleRight(week);
        // Switching back on makes two requests, the toggle and then a reload of the week, and both
        // are awaited.
        Tool.waitCalls(server, mark, "doctortool/setClinictimeIsValid", "doctortool/clinictime");
        assertEquals(1, clinic().get("isValid").getAsInt());
        assertEquals("停用", switchText.getText().toString());
        assertEquals(View.VISIBLE, week.findViewById(R.id.id_vp).getVisibility());
        assertTrue(Tool.texts(day(week, MondayClinicTimeFragment.class)).contains("普通门诊"));
    }

    @Test
    public void hospitalNameStopsAtFiftyCharacters() {
        ClinicTimeActivity week = openClinicTimes();
        day(week, TuesdayClinicTimeFragment.class).findViewById(R.id.work_time_text_shang_set).performClick();
        ClinicTimeEditActivity edit = Tool.startedBy(week, ClinicTimeEditActivity.class);
        EditText hospital = (EditText) edit.findViewById(R.id.set_work_time_edittext_yiyuan);
        // The text is 8 repeats of a 6-character name plus 2 characters: 48 plus 2 is 50, the
        // limit.
        hospital.setText("第一人民医院第一人民医院第一人民医院第一人民医院第一人民医院第一人民医院第一人民医院第一人民医院一二");
        hospital.setSelection(50);
        // the input method commits a word of two characters at once
        hospital.getText().insert(50, "医院");
        assertTrue(hospital.getText().toString(), hospital.getText().toString().endsWith("医院一二"));
        assertEquals(50, hospital.length());
        assertEquals("the cursor stays at the end", 50, hospital.getSelectionStart());
        assertEquals("已达到最大输入字数", Tool.toast());
    }

    @Test
    public void backKeyAsksBeforeLeavingTheDayEdit() {
        ClinicTimeActivity week = openClinicTimes();
        day(week, TuesdayClinicTimeFragment.class).findViewById(R.id.work_time_text_shang_set).performClick();
        ClinicTimeEditActivity edit = Tool.startedBy(week, ClinicTimeEditActivity.class);
        // Both the down and the up event are sent, as a real back press would send them.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The screen stays open and asks for confirmation instead of closing.
        assertFalse(edit.isFinishing());
        assertTrue(Tool.dialogText(), Tool.dialogText().contains("是否确定退出当前界面？"));
    }

    @Test
    public void switchedOffViewIsShownOnceAfterComingBack() {
        ClinicTimeActivity week = openClinicTimes();
        Tool.tapTitleRight(week);
        Backend.waitFor("the switched-off view", () -> Tool.texts(week).contains("门诊时间已停用，点击右上角启用"));
        int mark = server.calls.size();
        screen.pause().resume();
        Tool.waitCalls(server, mark, "doctortool/clinictime");
        String shown = Tool.texts(week);
        // Equal first and last positions mean the switched-off message was not added a second time
        // by the reload.
        assertEquals(shown, shown.indexOf("门诊时间已停用"), shown.lastIndexOf("门诊时间已停用"));
        mark = server.calls.size();
        Tool.tapTitleRight(week);
        Tool.waitCalls(server, mark, "doctortool/setClinictimeIsValid", "doctortool/clinictime");
        assertFalse(Tool.texts(week).contains("门诊时间已停用"));
    }

    @Test
    public void aSavedDayChangesOnlyItsOwnPage() {
        ClinicTimeActivity week = openClinicTimes();
        // a day edit's "saved" broadcast, as for Tuesday ("tag" 2) morning
        Bundle saved = new Bundle();
        saved.putBoolean("shangwu", true);
        saved.putString("menzhenleixing", "专家门诊");
        saved.putString("yiyuan", "第二人民医院");
        // The fee "25" is shown as ￥25.00 on the page.
        saved.putString("guahaofei", "25");
        week.sendBroadcast(new Intent("com.yipeng.worktime").putExtra("tag", "2").putExtra("tag2", saved));
        Backend.waitFor("Tuesday to show the change", () -> Tool.texts(day(week, TuesdayClinicTimeFragment.class))
                .startsWith("上午\n专家门诊\n第二人民医院\n￥25.00\n"));
        // Monday's page must be unchanged, so the broadcast reaches only the page that matches its
        // tag.
        String monday = Tool.texts(day(week, MondayClinicTimeFragment.class));
        assertTrue(monday, monday.startsWith("上午\n普通门诊\n第一人民医院\n￥10.00\n"));
    }
}
