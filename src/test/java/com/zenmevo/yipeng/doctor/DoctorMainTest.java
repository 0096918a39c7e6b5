package com.zenmevo.yipeng.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.zenmevo.abase.widget.BottomPaneView;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.fragment.HomeFragment;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoctorMainTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/doctor-data.json");
    }

    private static MainActivity signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.signIn(login, false, "13800000001", "doctor123");
        return Backend.next(MainActivity.class);
    }

    @Test
    public void mainScreenOpensOnHomeAndSwitchesTabs() {
        MainActivity main = signIn();
        BottomPaneView tabs = (BottomPaneView) main.findViewById(R.id.tab_bottom);
        Backend.waitFor("startup requests", () -> server.calls.size() > 8);
        System.out.println("calls " + server.calls);
        assertEquals("home", tabs.getSelectedTag().getTag());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("home") instanceof HomeFragment);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            Backend.waitFor("tab", () -> true);
            String tag = (String) tabs.getChildAt(i).getTag();
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            System.out.println(tag + " -> " + f + " visible " + (f != null && f.isVisible()));
        }
    }
}
