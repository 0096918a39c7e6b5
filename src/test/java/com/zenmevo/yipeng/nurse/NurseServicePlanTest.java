/*
 * Drives the nurse's service plan and service summary screens end to end under Robolectric against
 * one YpServer started for the whole class from /nurse-data.json, then checks the records that
 * server stored. Each test opens an order's detail through fromOrderMenu, picks a title-bar menu
 * entry, follows each started screen with Nurse.next, fills in fields and saves. It waits with
 * Backend.waitFor until the saving screen finishes. After every test, Backend.settle drains
 * in-flight requests so replies from one test cannot reach the next. Orders 371, 372 and 374 each
 * belong to one test; 373 is shared by the two tests that never save a summary.
 */
package com.zenmevo.yipeng.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.activitys.MedicalInfoActivity;
import com.zenmevo.yipeng.nurse.activitys.OrderDetailActivity;
import com.zenmevo.yipeng.nurse.order.activitys.ServiceCheckAndResultsActivity;
import com.zenmevo.yipeng.nurse.order.activitys.ServiceLargeEditActivity;
import com.zenmevo.yipeng.nurse.order.activitys.YiPeiServicePlanActivity;
import com.zenmevo.yipeng.nurse.order.activitys.YiPeiServiceSummaryActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NurseServicePlanTest {
    /**
     * Shared by all tests; server.find reads back what the app saved, keyed by collection, field
     * and value.
     */
    private static YpServer server;

    /**
     * Must run before any screen is built, because Backend.start sets the system properties that
     * point the app at this server.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/nurse-data.json");
    }

    /**
     * The app's singletons and OkHttp client outlive a test in this JVM, so pending replies are
     * drained here rather than left to answer into the next test.
     */
    @After
    public void settle() {
        Backend.settle();
    }

    /** Signs in, opens the nurse's going order as "my orders" does and picks the item of its title-bar menu. */
    private static OrderDetailActivity fromOrderMenu(int id, String item) {
        OrderDetailActivity detail = Nurse.orderDetail(server, id);
        // The title-bar button has to be clicked first so that a menu exists for Nurse.menu to
        // choose item from.
        detail.findViewById(R.id.rightImageButton00).performClick();
        Nurse.menu(item);
        // Returns the detail screen, not the screen the item starts; callers take that one with
        // Nurse.next.
        return detail;
    }

    /**
     * Sets the text directly with no key events; setText still notifies TextWatchers, so character
     * counters such as tv_count_risk_point update.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void servicePlanIsFilledInAndSaved() {
        OrderDetailActivity detail = fromOrderMenu(371, "服务策划");
        YiPeiServicePlanActivity plan = Nurse.next(detail, YiPeiServicePlanActivity.class);
        // Lets the plan's opening requests finish, so no reply to them arrives after the taps
        // below.
        Backend.settle();

        Nurse.tap(plan.findViewById(R.id.tv1_internetReserve));
        Nurse.tap(plan.findViewById(R.id.tv2_doctor_plus));
        type(plan, R.id.et_risk_point, "患者行动不便");
        // The six characters of the risk text give a count of "6".
        assertEquals("6", ((TextView) plan.findViewById(R.id.tv_count_risk_point)).getText().toString());
        Nurse.tap(plan.findViewById(R.id.tv_save));
        // Saving goes over the network; the plan screen finishes only after the save succeeds, and
        // only then is the toast checked.
        Backend.waitFor("the plan to be saved", plan::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        String[] sources = plan.getResources().getStringArray(R.array.sourceofNo);
        // The record id is matched as the string "371", not as a number.
        JsonObject stored = server.find("serviceplans", "recordId", "371");
        assertEquals(sources[0] + "," + sources[1] + ",", stored.get("sourceofNo").getAsString());
        assertEquals("患者行动不便", stored.get("chMaybeRisk").getAsString());
    }

    @Test
    public void serviceSummaryWithCheckAndDiagnosisIsSaved() {
        OrderDetailActivity detail = fromOrderMenu(372, "服务总结");
        YiPeiServiceSummaryActivity summary = Nurse.next(detail, YiPeiServiceSummaryActivity.class);
        Backend.settle();

        summary.findViewById(R.id.nurse_conclusion_check_rl).performClick();
        ServiceCheckAndResultsActivity check = Nurse.next(summary, ServiceCheckAndResultsActivity.class);
        type(check, R.id.nurse_service_jiancha_et, "血常规");
        type(check, R.id.nurse_service_jieguo_et, "正常");
        type(check, R.id.nurse_service_pay_et, "50");
        check.findViewById(R.id.nurser_service_save_ibtn).performClick();
        // The summary's check row only shows the content after Nurse.result has carried the check
        // screen's result back to it.
        Nurse.result(check, summary);
        assertEquals("血常规", ((TextView) summary.findViewById(R.id.nurse_conclusion_check_left_tv)).getText().toString());

        summary.findViewById(R.id.nurse_conclusion_zhenduan_rl).performClick();
        ServiceLargeEditActivity edit = Nurse.next(summary, ServiceLargeEditActivity.class);
        type(edit, R.id.nurse_service_zhenduan_et, "高血压");
        // The counter shows typed length over the 1000 limit, with a space after the slash: three
        // characters give "3/ 1000".
        assertEquals("3/ 1000", ((TextView) edit.findViewById(R.id.nurse_service_num_tv)).getText().toString());
        edit.findViewById(R.id.nurse_service_zhenduan_save_ibtn).performClick();
        Nurse.result(edit, summary);
        type(summary, R.id.nurse_conclusion_name_et, "王医生");

        summary.findViewById(R.id.nurse_service_summary_save_tv).performClick();
        Backend.waitFor("the summary to be saved", summary::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = server.find("servicesummaries", "recordId", "372");
        assertEquals("血常规", stored.get("checkContent").getAsString());
        assertEquals("正常", stored.get("checkResult").getAsString());
        // The cost is stored as the string "50", just as it was typed.
        assertEquals("50", stored.get("checkCost").getAsString());
        assertEquals("高血压", stored.get("diseaseDiagnosis").getAsString());
        assertEquals("王医生", stored.get("doctorName").getAsString());
    }

    @Test
    public void checkWithoutContentIsRefused() {
        OrderDetailActivity detail = fromOrderMenu(373, "服务总结");
        YiPeiServiceSummaryActivity summary = Nurse.next(detail, YiPeiServiceSummaryActivity.class);
        // No settle is done here: the refusal is asserted right after the click, so the toast must
        // come from the click itself.
        summary.findViewById(R.id.nurse_conclusion_check_rl).performClick();
        ServiceCheckAndResultsActivity check = Nurse.next(summary, ServiceCheckAndResultsActivity.class);
        type(check, R.id.nurse_service_jieguo_et, "正常");
        check.findViewById(R.id.nurser_service_save_ibtn).performClick();
        assertEquals("请输入检查内容", ShadowToast.getTextOfLatestToast());
        // The check screen stays open after the refusal, so nothing is returned to the summary.
        assertEquals(false, check.isFinishing());
    }

    @Test
    public void medicalInfoPicturesAreUploadedWithTheSummary() {
        OrderDetailActivity detail = fromOrderMenu(374, "服务总结");
        YiPeiServiceSummaryActivity summary = Nurse.next(detail, YiPeiServiceSummaryActivity.class);
        Backend.settle();
        summary.findViewById(R.id.nurse_conclusion_medical_info).performClick();
        MedicalInfoActivity info = Nurse.next(summary, MedicalInfoActivity.class);

        info.findViewById(R.id.act_med_upload_report_img).performClick();
        // The album screen is never run; only the intent the upload button started is inspected.
        Intent album = shadowOf(info).getNextStartedActivity();
        assertEquals(ImageAlbumActivity.class.getName(), album.getComponent().getClassName());
        // The picker must be asked with the extra "count" set to 12.
        assertEquals(12, album.getIntExtra("count", 0));
        ArrayList<String> picked = new ArrayList<String>(Arrays.asList(Nurse.picture(info, "report.jpg").getPath()));
        // Delivers a RESULT_OK result to the info screen, as the album would, carrying the picked
        // paths in the "list" extra.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", picked));
        RecyclerView reports = (RecyclerView) info.findViewById(R.id.act_med_upload_report_recy);
        // One picked picture gives one row in the report list.
        assertEquals(1, reports.getAdapter().getItemCount());
        info.findViewById(R.id.act_med_upload).performClick();
        Nurse.result(info, summary);

        summary.findViewById(R.id.nurse_service_summary_save_tv).performClick();
        Backend.waitFor("the summary to be saved", summary::isFinishing);
        String stored = server.find("servicesummaries", "recordId", "374").get("examinationReport").getAsString();
        // The stored value is passed as the failure message, so a wrong path shows up in the
        // report.
        assertTrue(stored, stored.startsWith("/upload/"));
    }

    @Test
    public void backKeyOnTheSummaryAsksBeforeLeaving() {
        // Order 373 can be reused because checkWithoutContentIsRefused never saved its summary.
        OrderDetailActivity detail = fromOrderMenu(373, "服务总结");
        YiPeiServiceSummaryActivity summary = Nurse.next(detail, YiPeiServiceSummaryActivity.class);
        Backend.settle();
        // Both the down and the up event are sent, so the back key is seen as a full press.
        summary.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        summary.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The summary must stay open and show a dialog instead of leaving.
        assertEquals(false, summary.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
