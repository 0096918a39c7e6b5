/*
 * Checks the doctor main screen's bottom tabs, trial login, patient-list storage and unread-order
 * badge under Robolectric, against a stub server started once per class and shared by every test.
 * Tests sign in through Doctor.signIn to get MainActivity, find the BottomPaneView and drive it by
 * clicking its children or by calling setCurrentTab and updateTab. Asynchronous results are
 * awaited with Backend.waitFor, and server.calls, the recorded request paths, shows which requests
 * the screen made. Each test ends with a sign-out.
 */
package com.zenmevo.yipeng.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zenmevo.abase.widget.BottomPaneView;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.fragment.ClinicFragment;
import com.zenmevo.yipeng.doctor.ui.fragment.DoctorFragment;
import com.zenmevo.yipeng.doctor.ui.fragment.HomeFragment;
import com.zenmevo.yipeng.doctor.ui.fragment.MeFragment;
import com.zenmevo.yipeng.doctor.ui.fragment.PatientFragment;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoctorMainTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/doctor-data.json");
    }

    @After
    public void signOut() {
        Doctor.signOut();
    }

    @Test
    public void mainScreenOpensOnHomeAndSwitchesTabs() {
        MainActivity main = Doctor.signIn(server);
        BottomPaneView tabs = (BottomPaneView) main.findViewById(R.id.tab_bottom);
        // The screen must open on the home tab, with that fragment visible and the title bar
        // showing the home label.
        assertEquals("home", tabs.getSelectedTag().getTag());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home").isVisible());
        assertEquals("首页", Doctor.texts(main.findViewById(R.id.centerTextView)).trim());

        Class<?>[] fragments = {HomeFragment.class, PatientFragment.class, DoctorFragment.class, ClinicFragment.class, MeFragment.class};
        // Tabs are tapped from last to first, so the home tab at index 0, selected from the start,
        // is tapped last and every tap is a real change of tab.
        for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            // The condition is already true, so this wait adds no check; it is called only for
            // what Backend.waitFor does before it checks.
            Backend.waitFor("the tab to show", () -> true);
            String tag = (String) tabs.getChildAt(i).getTag();
            assertEquals(tag, tabs.getSelectedTag().getTag());
            // fragments lists the classes in tab order, so index i pairs each button with the
            // fragment class that must be added under its tag.
            assertTrue(fragments[i].isInstance(main.getSupportFragmentManager().findFragmentByTag(tag)));
            for (int j = 0; j < tabs.getChildCount(); j++) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag((String) tabs.getChildAt(j).getTag());
                // Only the tapped tab's fragment may be visible; each other tab's fragment is
                // either not added yet, giving null, or present but hidden.
                assertEquals("tab " + j + " shown after tapping " + i, j == i, f != null && f.isVisible());
            }
        }
    }

    @Test
    public void updatingATabReplacesItsButton() {
        MainActivity main = Doctor.signIn(server);
        BottomPaneView tabs = (BottomPaneView) main.findViewById(R.id.tab_bottom);
        BottomPaneView.TabViewData me = new BottomPaneView.TabViewData(R.drawable.tab_me_unchecked, R.drawable.tab_me_checked, R.color.text_hint, R.color.theme, R.string.tab_me);
        // The new Tab carries the Me key, so updateTab must put it in the Me slot.
        tabs.updateTab(main, new BottomPaneView.Tab<MeFragment>(main, R.id.main_container, MainActivity.BottomTabKey.ME, MeFragment.class, me));
        // Five children after the update means the button was replaced rather than appended;
        // appending would give six.
        assertEquals(5, tabs.getChildCount());
    }

    @Test
    public void trialLoginShowsItsHint() {
        Backend.settle();
        // Logging out here and clearing the call log makes the final contains check see only
        // requests from this trial session.
        YpApp.getInstance().logout();
        server.calls.clear();
        // Storage permissions are granted before the login screen is built, so it finds them
        // already held when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_experience_btn).performClick();
        // After the trial button, Doctor.openMainScreen brings up the main screen, then the trial
        // hint toast and the stored trial doctor are checked.
        Doctor.openMainScreen();
        assertEquals(login.getString(R.string.experience_hint), ShadowToast.getTextOfLatestToast());
        // The trial sign-in must save a doctor record in the local database under the trial phone
        // number.
        assertEquals("体验医生", GkDBHelper.getInstance().getLoginDoctor("13800000009").getName());
        Backend.waitFor("the start-up requests", () -> server.calls.contains("doctorplus/getPlusStatus"));
    }

    @Test
    public void patientTabListsPatientsAndKeepsThemInTheDatabase() {
        MainActivity main = Doctor.signIn(server);
        BottomPaneView tabs = (BottomPaneView) main.findViewById(R.id.tab_bottom);
        tabs.getChildAt(1).performClick();
        // The session-list request shows that the patient tab has begun loading; only then is the
        // title's switch button pressed and patientListView read.
        Backend.waitFor("the patient tab's lists", () -> server.calls.contains("prvdocchat/getSessionListYipeng"));
        ViewGroup switchButton = (ViewGroup) main.findViewById(R.id.layout_switch_button_rightButtonView);
        switchButton.findViewById(R.id.layout_title_button_view_imageButton).performClick();
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.patientListView);
        Backend.waitFor("the patient groups", () -> list.getExpandableListAdapter() != null && Doctor.texts(list).contains("高血压"));
        // Every group is expanded so its child rows are laid out and the patients' names can be
        // read from the view.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            list.expandGroup(i);
        }
        Backend.waitFor("the list to lay out", () -> true);
        String shown = Doctor.texts(list);
        assertTrue(shown, shown.contains("高血压") && shown.contains("张三"));

        List<String> stored = new ArrayList<>();
        // 101 is the signed-in doctor's id in the data file; the patients must have been written
        // to the local database, not only shown.
        for (PatientFriendDB p : GkDBHelper.getInstance().getPatientFriendList(101, AppModel.getInstance().getLoginType())) {
            stored.add(p.getName());
        }
        assertTrue(stored.toString(), stored.contains("张三") && stored.contains("李四"));
    }

    @Test
    public void unreadOrdersShowOnTheHomePageAndTheToolsTabAfterSignIn() {
        MainActivity main = Doctor.signIn(server);
        View tools = ((BottomPaneView) main.findViewById(R.id.tab_bottom)).getChildAt(3);
        // Child 3 of the bar is the tools tab; its badge must read 1, and the home page's unread
        // marker must be visible as well.
        Backend.waitFor("the tools tab's order count", () -> "1".equals(Doctor.texts(tools.findViewById(R.id.main_bottom_item_msgTextView)).trim()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.orderUnreadImageView).getVisibility());
    }

    @Test
    public void choosingAReplacedTabSelectsItsNewButton() {
        MainActivity main = Doctor.signIn(server);
        BottomPaneView tabs = (BottomPaneView) main.findViewById(R.id.tab_bottom);
        // Me is selected before its Tab object is replaced, so selecting it again below proves
        // that the new object is picked.
        tabs.setCurrentTab(MainActivity.BottomTabKey.ME);
        Backend.waitFor("the tab to show", () -> true);
        BottomPaneView.TabViewData me = new BottomPaneView.TabViewData(R.drawable.tab_me_unchecked, R.drawable.tab_me_checked, R.color.text_hint, R.color.theme, R.string.tab_me);
        BottomPaneView.Tab<MeFragment> newMe = new BottomPaneView.Tab<MeFragment>(main, R.id.main_container, MainActivity.BottomTabKey.ME, MeFragment.class, me);
        tabs.updateTab(main, newMe);
        tabs.setCurrentTab(MainActivity.BottomTabKey.ME);
        assertEquals(newMe, tabs.getSelectedTag());
        // The selected button, found by its key tag, must be disabled.
        assertEquals(false, tabs.findViewWithTag(MainActivity.BottomTabKey.ME).isEnabled());
    }
}
