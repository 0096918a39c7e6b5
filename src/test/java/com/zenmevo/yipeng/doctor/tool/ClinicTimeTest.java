package com.zenmevo.yipeng.doctor.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClinicTimeTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/tool-data.json");
    }

    private static JsonObject clinic() {
        return server.find("clinictimes", "doctorId", "101");
    }

    /** Signs in and opens the clinic times from the tool tab, once the week is loaded. */
    private static ActivityController<ClinicTimeActivity> openClinicTimes() {
        MainActivity main = Tool.toolTab(server);
        int mark = server.calls.size();
        main.findViewById(R.id.tool_layout_setClinicTimeMenuItemView).performClick();
        ActivityController<ClinicTimeActivity> week = Tool.nextController(ClinicTimeActivity.class);
        Tool.waitCalls(server, mark, "doctortool/clinictime");
        return week;
    }

    /** The view of the day's page (the pager holds the shown day and its neighbours). */
    private static View day(ClinicTimeActivity week, Class<? extends ClinicTimeFragment> day) {
        for (Fragment f : week.getSupportFragmentManager().getFragments()) {
            if (day.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + day.getSimpleName());
    }

    @Test
    public void weekShowsEachDaysHoursAndADayIsEdited() {
        ActivityController<ClinicTimeActivity> screen = openClinicTimes();
        ClinicTimeActivity week = screen.get();
        assertEquals("门诊时间", Tool.title(week));
        String monday = Tool.texts(day(week, MondayClinicTimeFragment.class));
        assertTrue(monday, monday.contains("上午\n普通门诊\n第一人民医院\n￥10.00\n") && monday.contains("下午\n专家门诊\n第一人民医院\n￥30.00\n")
                && monday.contains("晚间\n我来配置\n"));
        View tuesday = day(week, TuesdayClinicTimeFragment.class);
        assertTrue(Tool.texts(tuesday), Tool.texts(tuesday).startsWith("上午\n我来配置\n下午\n我来配置\n"));

        tuesday.findViewById(R.id.work_time_text_shang_set).performClick();
        Intent toEdit = shadowOf(week).getNextStartedActivity();
        ClinicTimeEditActivity edit = Robolectric.buildActivity(ClinicTimeEditActivity.class, toEdit).setup().get();
        String shown = Tool.texts(edit);
        assertTrue(shown, shown.contains("周二") && shown.contains("第一人民医院"));
        edit.findViewById(R.id.set_work_time_edittext_leixing).performClick();
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView typeList = (ListView) types.getContentView().findViewById(R.id.set_time_pop_listview);
        typeList.performItemClick(null, 2, 2);
        assertEquals("专家门诊", ((TextView) edit.findViewById(R.id.set_work_time_edittext_leixing)).getText().toString());
        ((EditText) edit.findViewById(R.id.set_work_time_edittext_jiage)).setText("25");
        edit.findViewById(R.id.set_work_time_checkbox2_ll).performClick();
        Tool.tapTitleRight(edit);
        Backend.waitFor("the day to be saved", edit::isFinishing);
        assertEquals("1,1,1,1,1,0,0,0,0,0,0,0,0,0", clinic().get("ct").getAsString());
        JsonObject tuesdayMorning = clinic().getAsJsonArray("ctext").get(2).getAsJsonObject();
        assertEquals("专家门诊", tuesdayMorning.get("patienttype").getAsString());
        assertEquals("第一人民医院", tuesdayMorning.get("hospital").getAsString());
        assertEquals("25.00", tuesdayMorning.get("pay").getAsString());

        int mark = server.calls.size();
        screen.pause().resume();
        Tool.waitCalls(server, mark, "doctortool/clinictime");
        Backend.waitFor("the week to show the change", () -> Tool.texts(day(week, TuesdayClinicTimeFragment.class))
                .startsWith("上午\n专家门诊\n第一人民医院\n￥25.00\n下午\n专家门诊\n第一人民医院\n￥25.00\n"));
    }
}
