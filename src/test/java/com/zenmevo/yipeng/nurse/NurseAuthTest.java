/*
 * Robolectric tests for the three nurse authentication forms, run against the stub backend loaded
 * once from nurse-data.json and shared by every test of the class. Each test signs a nurse in and
 * opens a form through "me" → profile. It fills the form, choosing city, hospital or department on
 * child list screens whose results come back through Nurse.result. It then submits and checks the
 * toast and the nurse record the server now holds. Because the server is shared, one test's
 * submissions stay in the store for the tests that run after it.
 */
package com.zenmevo.yipeng.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.base.ui.ListInfoActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.nurse.me.activity.NurseAuthSuccessActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiEscortAuthActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiRegistrationAuthActivity;
import com.zenmevo.yipeng.nurse.me.activity.YipeiAccompanyingAuthActivity;
import com.zenmevo.yipeng.nurse.me.activity.YipeiAccompanyingAuthSuccessActivity;
import com.zenmevo.yipeng.nurse.ui.LoginNurseInfoActivity;
import com.zenmevo.yipeng.nurse.ui.ProvinceCityListActivity;
import com.zenmevo.yipeng.nurse.ui.YipeiSelectDepartmentActivity;
import com.zenmevo.yipeng.nurse.ui.YipeiSelectHospitalActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NurseAuthTest {
    /**
     * Typed into each form and expected back character for character, both in the stored record
     * and on the success screens.
     */
    private static final String ID_CARD = "110101199003070011";
    /**
     * Static and filled once in startBackend, so every change a test makes to the store is still
     * there for the next test.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/nurse-data.json");
    }

    @After
    public void settle() {
        Backend.settle();
    }

    /** Signs the nurse in, opens "me" → the profile, and taps the authentication row. */
    private static <T extends Activity> T fromProfile(String phone, String password, int row, Class<T> screen) {
        // Each step goes through Nurse.next, which asserts the class of the started screen and
        // pauses and stops the one under it, so the screen is always the newest one opened.
        YiPeiMainActivity main = Nurse.signIn(phone, password);
        Nurse.tab(main, 2);
        main.findViewById(R.id.fragment_yipei_me_info_layout).performClick();
        LoginNurseInfoActivity info = Nurse.next(main, LoginNurseInfoActivity.class);
        // The same row id can open different screens depending on the nurse: for nurse 203 the
        // accompanying row opens the form, for nurse 201 the success screen. The screen argument
        // says which one the test expects, and Nurse.next fails otherwise.
        info.findViewById(row).performClick();
        return Nurse.next(info, screen);
    }

    /** Picks the province and then the city in the province/city lists the screen opened. */
    private static void pickCity(Activity screen, String province, String city) {
        // The province list starts a second ProvinceCityListActivity for the cities, so the two
        // levels are opened one after the other from the screen that was last on top.
        ProvinceCityListActivity provinces = Nurse.next(screen, ProvinceCityListActivity.class);
        ListView list = (ListView) provinces.findViewById(R.id.activity_listview_listView);
        // The adapter can still be null while the list loads, so it is checked before the count.
        Backend.waitFor("the provinces", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        Nurse.tapRow(list, province);
        ProvinceCityListActivity cities = Nurse.next(provinces, ProvinceCityListActivity.class);
        ListView cityList = (ListView) cities.findViewById(R.id.activity_listview_listView);
        Backend.waitFor("the cities", () -> cityList.getAdapter() != null && cityList.getAdapter().getCount() > 0);
        Nurse.tapRow(cityList, city);
        // Only the city screen is asserted to finish here, and no result is handed back through
        // Nurse.result, unlike the hospital and department pickers below.
        assertTrue(cities.isFinishing());
    }

    /**
     * Casts the view to TextView, so it fails if the id is missing from the screen or names
     * another kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void registrationAuthWithCityHospitalAndDepartmentIsSubmitted() {
        YiPeiRegistrationAuthActivity auth = fromProfile("13900000002", "nurse123",
                R.id.activity_nurse_login_info_registering_auth_layout, YiPeiRegistrationAuthActivity.class);
        Backend.settle();

        auth.findViewById(R.id.nurse_registration_city_rl).performClick();
        pickCity(auth, "北京", "北京市");
        assertEquals("北京市", text(auth, R.id.nurse_registration_city_tv));

        auth.findViewById(R.id.nurse_registration_hospital_rl).performClick();
        YipeiSelectHospitalActivity hospitals = Nurse.next(auth, YipeiSelectHospitalActivity.class);
        AbsListView unselected = (AbsListView) hospitals.findViewById(R.id.unsele_hospital_lv);
        // The list counts as loaded only once the second hospital is shown, because both hospitals
        // are tapped next.
        Backend.waitFor("the hospitals", () -> Nurse.rows(unselected).contains("第二人民医院"));
        Nurse.tapRow(unselected, "第一人民医院");
        Nurse.tapRow(unselected, "第二人民医院");
        // Confirms the choice, which finishes the picker; Nurse.result then delivers its result
        // code and Intent to the form and brings the form back.
        hospitals.findViewById(R.id.rightTextView00).performClick();
        Nurse.result(hospitals, auth);
        assertEquals("第一人民医院...", text(auth, R.id.nurse_registration_hospital_tv));

        auth.findViewById(R.id.nurse_registration_department_rl).performClick();
        YipeiSelectDepartmentActivity departments = Nurse.next(auth, YipeiSelectDepartmentActivity.class);
        AbsListView deps = (AbsListView) departments.findViewById(R.id.unsele_department_gv);
        Backend.waitFor("the departments", () -> Nurse.rows(deps).contains("儿科"));
        Nurse.tapRow(deps, "儿科");
        departments.findViewById(R.id.rightTextView00).performClick();
        Nurse.result(departments, auth);
        assertEquals("儿科", text(auth, R.id.nurse_registration_department_tv));

        ((EditText) auth.findViewById(R.id.nurse_registration_idcard_et)).setText(ID_CARD);
        auth.findViewById(R.id.nurse_upload_idcard_ib).performClick();
        // Opens the photo menu and takes the album entry; Nurse.pickPhoto then checks for an
        // ACTION_PICK Intent and answers with a fresh JPEG.
        Nurse.menu("从相册选择");
        Nurse.pickPhoto(auth, "idcard.jpg");
        auth.findViewById(R.id.nurse_submit_registration_btn).performClick();
        // The form finishing is the sign that the submission, with its picture, has been answered.
        Backend.waitFor("the registration auth to be sent", auth::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject nurse = server.find("nurses", "id", "201");
        // In the stub data, 北京市 has city id 11, 第一人民医院 and 第二人民医院 are hospitals 51 and 52, and 儿科
        // is department 63.
        assertEquals("1", nurse.get("registerAuthStatus").getAsString());
        assertEquals("11", nurse.get("regCityId").getAsString());
        assertEquals("51,52", nurse.get("regHospIds").getAsString());
        assertEquals("63", nurse.get("regDepIds").getAsString());
        assertEquals(ID_CARD, nurse.get("regIdCard").getAsString());
    }

    @Test
    public void escortAuthNeedsBothPhotosAndIsThenSubmitted() {
        YiPeiEscortAuthActivity auth = fromProfile("13900000002", "nurse123",
                R.id.activity_nurse_login_info_escort_auth_layout, YiPeiEscortAuthActivity.class);
        Backend.settle();
        auth.findViewById(R.id.nurse_escort_city_rl).performClick();
        pickCity(auth, "上海", "上海市");
        ((EditText) auth.findViewById(R.id.nurse_escort_idcard_et)).setText(ID_CARD);

        // Submitting is checked field by field. With no ID card photo, the form only shows a toast
        // and stays open. With that photo but no carer certificate photo, it shows a second toast.
        auth.findViewById(R.id.nurse_submit_escort_btn).performClick();
        assertEquals("请上传身份证照片！", ShadowToast.getTextOfLatestToast());
        auth.findViewById(R.id.nurse_upload_idcard_ib).performClick();
        Nurse.menu("从相册选择");
        Nurse.pickPhoto(auth, "idcard.jpg");
        auth.findViewById(R.id.nurse_submit_escort_btn).performClick();
        assertEquals("请上传护工证照片！", ShadowToast.getTextOfLatestToast());
        auth.findViewById(R.id.nurse_upload_healthcard_ib).performClick();
        Nurse.menu("从相册选择");
        Nurse.pickPhoto(auth, "health.jpg");

        auth.findViewById(R.id.nurse_submit_escort_btn).performClick();
        Backend.waitFor("the escort auth to be sent", auth::isFinishing);
        assertEquals("认证上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject nurse = server.find("nurses", "id", "201");
        assertEquals("1", nurse.get("chaperonageAuthStatus").getAsString());
        JsonObject form = nurse.getAsJsonObject("escortAuth");
        // 上海市 is city 21 in the stub data. The escort form is stored as an object inside the nurse
        // record, and the uploaded picture is stored as a path under /upload/.
        assertEquals("21", form.get("cityId").getAsString());
        assertEquals("上海市", form.get("cityName").getAsString());
        assertTrue(form.get("healthPicture").getAsString().startsWith("/upload/"));
    }

    @Test
    public void accompanyingAuthIsSubmittedAndShownAsSent() {
        // Nurse 203, who is not yet authenticated, so the accompanying row opens the form itself.
        YipeiAccompanyingAuthActivity auth = fromProfile("13900000004", "nurse789",
                R.id.activity_nurse_login_info_accompanying_auth_layout, YipeiAccompanyingAuthActivity.class);
        ((EditText) auth.findViewById(R.id.activity_nurse_auth_diagnosis_id_card_edittext)).setText(ID_CARD);
        ((EditText) auth.findViewById(R.id.activity_nurse_auth_diagnosis_nurse_number_edittext)).setText("20100001");
        // An 8-digit nurse number is refused with a toast asking for 12 digits. The 12-digit
        // number typed next is the one expected in the store.
        auth.findViewById(R.id.activity_nurse_auth_diagnosis_button_layout).performClick();
        assertEquals("请输入12位正确的护士证号！", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.activity_nurse_auth_diagnosis_nurse_number_edittext)).setText("201000010001");

        auth.findViewById(R.id.auth_hospital_layout).performClick();
        // The hospital is picked through three nested lists: province, then city, then hospital.
        // The office takes two levels and the post one.
        pick(auth, "北京", "北京市", "第二人民医院");
        assertEquals("第二人民医院", text(auth, R.id.auth_hospital_text));
        auth.findViewById(R.id.auth_office_layout).performClick();
        pick(auth, "内科", "消化内科");
        assertEquals("消化内科", text(auth, R.id.auth_office_text));
        auth.findViewById(R.id.auth_post_layout).performClick();
        pick(auth, "主管护师");
        assertEquals("主管护师", text(auth, R.id.auth_post_text));

        auth.findViewById(R.id.activity_nurse_auth_diagnosis_select_work_card_imageview).performClick();
        Nurse.menu("从相册选择");
        Nurse.pickPhoto(auth, "workcard.jpg");
        auth.findViewById(R.id.activity_nurse_auth_diagnosis_button_layout).performClick();
        // A successful submission starts the main screen rather than only finishing.
        Nurse.next(auth, YiPeiMainActivity.class);
        // showedToast looks at every toast shown so far, not only the latest one.
        assertTrue(ShadowToast.showedToast("认证上传成功"));
        JsonObject nurse = server.find("nurses", "id", "203");
        assertEquals("1", nurse.get("authstatus").getAsString());
        assertEquals("第二人民医院", nurse.get("hospital").getAsString());
        assertEquals("消化内科", nurse.get("deparment").getAsString());
        assertEquals("201000010001", nurse.get("nursenumber").getAsString());

        // Built with an Intent that carries no extras, so the ID card and nurse number it shows
        // cannot come from the Intent.
        NurseAuthSuccessActivity sent = Robolectric.buildActivity(NurseAuthSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NurseAuthSuccessActivity.class)).setup().get();
        assertEquals(ID_CARD, text(sent, R.id.activity_nurse_auth_success_idcard_textView));
        assertEquals("201000010001", text(sent, R.id.activity_nurse_auth_success_nurse_number_textView));
    }

    /** Taps the rows in the chain of pick lists (ListInfoActivity) the screen opened; the choice comes back to the screen. */
    private static void pick(Activity screen, String... rows) {
        // Holds the screens from the form down to the deepest list. Each new list is expected to
        // start from the last one added.
        java.util.List<Activity> chain = new java.util.ArrayList<Activity>();
        chain.add(screen);
        for (String row : rows) {
            ListInfoActivity list = Nurse.next(chain.get(chain.size() - 1), ListInfoActivity.class);
            chain.add(list);
            ListView view = (ListView) list.findViewById(R.id.activity_listview_listView);
            // Waits for the row text itself, not just for a non-empty list, because each level
            // loads its rows from the choice made above.
            Backend.waitFor("the list with " + row, () -> view.getAdapter() != null && Nurse.rows(view).contains(row));
            Nurse.tapRow(view, row);
        }
        // Results are handed back from the deepest list upward, so each level receives its child's
        // choice before passing its own on. For three rows the chain is [screen, L1, L2, L3], and
        // the calls run result(L3, L2), result(L2, L1), result(L1, screen). Nurse.result asserts
        // that each list has finished after its row was tapped.
        for (int i = chain.size() - 1; i > 0; i--) {
            Nurse.result(chain.get(i), chain.get(i - 1));
        }
    }

    @Test
    public void anAuthenticatedNurseSeesHerAccompanyingAuth() {
        // Nurse 201 is already authenticated, so the same row opens the success screen instead of
        // the form.
        YipeiAccompanyingAuthSuccessActivity auth = fromProfile("13900000002", "nurse123",
                R.id.activity_nurse_login_info_accompanying_auth_layout, YipeiAccompanyingAuthSuccessActivity.class);
        // the escort and registration tests of this class send nurse 201's ID card anew
        assertEquals(server.find("nurses", "id", "201").get("identitycard").getAsString(),
                text(auth, R.id.activity_nurse_auth_success_idcard_textview));
        // These values come from nurse 201's record in the stub data and are left unchanged by the
        // other tests of this class.
        assertEquals("201000020002", text(auth, R.id.activity_nurse_auth_success_nurse_number_textview));
        assertEquals("第一人民医院", text(auth, R.id.auth_hospital_text));
        assertEquals("护理部", text(auth, R.id.auth_office_text));
        assertEquals("护师", text(auth, R.id.auth_post_text));
    }
}
