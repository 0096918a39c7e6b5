package com.zenmevo.yipeng.nurse;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NurseOrdersTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/nurse-data.json");
    }

    private static YiPeiMainActivity signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.signIn(login, true, "13900000002", "nurse123");
        for (int i = 0; i < 300; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); try { Thread.sleep(10);} catch (Exception e) {}
            android.content.Intent in = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (in != null) System.out.println("STARTED " + in + " " + in.getExtras()); }
        System.out.println("calls " + server.calls);
        return Backend.next(YiPeiMainActivity.class);
    }

    @Test
    public void orderCenterListsOpenOrders() {
        YiPeiMainActivity main = signIn();
        ListView list = (ListView) main.findViewById(R.id.activity_listview_with_refresh_listView);
        Backend.waitFor("the order center list", () -> list.getAdapter().getCount() > 2);
        System.out.println("count " + list.getAdapter().getCount() + " calls " + server.calls);
    }
}
