package com.zenmevo.yipeng.nurse;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NurseOrdersTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/nurse-data.json");
    }

    private static YiPeiMainActivity signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.signIn(login, true, "13900000002", "nurse123");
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
