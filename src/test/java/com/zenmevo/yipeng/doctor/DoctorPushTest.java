/*
 * Delivers JPush pass-through messages by hand to the app's manifest-declared receivers and checks
 * what each push type does: which screen its notification opens, whether it posts one at all, and
 * how banner and order pushes refresh the main screen. It also runs GKService's renewal task
 * directly and opens AlarmActivity with the extras it reads. The stub server starts once per class
 * and its tables are shared, so a test that adds rows or changes a password affects later tests
 * unless it restores them. Every push goes through the push helper, which waits after delivery
 * before the test reads notifications or views.
 */
package com.zenmevo.yipeng.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.abase.widget.BottomPaneView;
import com.zenmevo.abase.widget.SmartViewPager;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.NotWorkActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKService;
import com.zenmevo.yipeng.app.JpushBroadcastReceiver;
import com.zenmevo.yipeng.doctor.activitys.AlarmActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.nurse.me.activity.YpSystemMsgActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class DoctorPushTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/doctor-data.json");
    }

    @After
    public void signOut() {
        Doctor.signOut();
    }

    /**
     * A pass-through message as JPush hands it to the app: the broadcast goes to the receivers the manifest declares
     * for it. (The test build gives Robolectric only the resource package, whose manifest receivers it lists but does
     * not register, so this delivers to them the way the system does.)
     */
    private static void push(String message) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package is set so queryBroadcastReceivers matches only this app's receivers; the
        // extras carry the message and an empty JSON object.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}");
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // The first resolved receiver must be JpushBroadcastReceiver, so the app's push handler is
        // known to be in the list and is called first.
        assertEquals(JpushBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);
        for (ResolveInfo receiver : receivers) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        Backend.waitFor("the push to be handled", () -> true);
    }

    @Test
    public void pushInTheBackgroundOpensTheScreenOfItsType() throws Exception {
        // The controller is kept so the screen can be paused, leaving no resumed screen while the
        // pushes arrive.
        ActivityController<MainActivity> main = Doctor.signInScreen(server);
        main.pause();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // LinkedHashMap keeps the listed order, so the types that notify run first and the three
        // types mapped to null run last.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(1, SessionActivity.class);
        screens.put(2, MainActivity.class);
        screens.put(3, MainActivity.class);
        screens.put(5, MainActivity.class);
        screens.put(7, SessionActivity.class);
        screens.put(8, MainActivity.class);
        screens.put(10, SessionActivity.class);
        screens.put(14, YiPeiMainActivity.class);
        screens.put(16, YpSystemMsgActivity.class);
        screens.put(17, SessionActivity.class);
        screens.put(19, YpSystemMsgActivity.class);
        screens.put(20, YpSystemMsgActivity.class);
        screens.put(22, MainActivity.class);
        screens.put(23, NotWorkActivity.class);
        // A null screen means the type must post no notification at all.
        screens.put(4, null);
        screens.put(13, null);
        screens.put(21, null);
        for (Map.Entry<Integer, Class<? extends Activity>> type : screens.entrySet()) {
            // Notifications are cleared before each push so that shown holds only what this type
            // posted.
            notifications.cancelAll();
            // Every type gets the same body with only pushtype changed, so any difference comes
            // from the type alone.
            push("{\"pushtype\":" + type.getKey() + ",\"senderid\":501,\"sendertype\":1,\"doctorid\":103,\"qunid\":31,"
                    + "\"sessionId\":9001,\"name\":\"张三\",\"content\":\"医生您好\",\"msgtype\":\"text\"}");
            List<Notification> shown = shadowOf(notifications).getAllNotifications();
            if (type.getValue() == null) {
                assertEquals("type " + type.getKey() + " posts nothing", 0, shown.size());
                continue;
            }
            assertEquals("type " + type.getKey(), 1, shown.size());
            // The notification's PendingIntent keeps the Intent it was made from; its component is
            // the screen a tap would open.
            Intent opens = shadowOf(shown.get(0).contentIntent).getSavedIntent();
            assertEquals("type " + type.getKey(), type.getValue().getName(), opens.getComponent().getClassName());
        }
    }

    @Test
    public void eachChatNotificationOpensItsOwnSender() throws Exception {
        ActivityController<MainActivity> main = Doctor.signInScreen(server);
        main.pause();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        push("{\"pushtype\":7,\"doctorid\":103,\"name\":\"赵医生\",\"content\":\"在吗\",\"msgtype\":\"text\"}");
        // The first notification's intent is captured before the second push, from doctor 102,
        // arrives.
        Intent first = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        push("{\"pushtype\":7,\"doctorid\":102,\"name\":\"体验医生\",\"content\":\"你好\",\"msgtype\":\"text\"}");
        // Opening the first intent after the second push must still select session 103, the first
        // sender's doctorid, which checks that each notification keeps its own sender.
        Robolectric.buildActivity(SessionActivity.class, first).setup();
        assertEquals("103", SessionModel.getInstance().getCurrentSessionId());
    }

    @Test
    public void bannerPushRefreshesTheHomeBanners() throws Exception {
        MainActivity main = Doctor.signIn(server);
        SmartViewPager banners = (SmartViewPager) main.findViewById(R.id.smartViewPager);
        // One banner comes from the data file; the added row with isValid 1 must make two after a
        // type 21 push, a type that posts no notification.
        assertEquals(1, banners.getAdapter().getCount());
        server.table("banners").add(YpServer.obj("id", 902, "name", "义诊周", "image", "", "summary", "", "url",
                "http://www.medlink.example/yizhen", "isValid", 1));
        push("{\"pushtype\":21}");
        Backend.waitFor("the new banner", () -> banners.getAdapter().getCount() == 2);
    }

    @Test
    public void orderPushesRefreshTheToolsTabsCount() throws Exception {
        MainActivity main = Doctor.signIn(server);
        View count = ((BottomPaneView) main.findViewById(R.id.tab_bottom)).getChildAt(3).findViewById(R.id.main_bottom_item_msgTextView);
        for (int type : new int[]{18, 15}) {
            // Each pass adds an unread order for doctor 101 with its own number, A1718 and then
            // A1715, and expects the badge to equal the table's row count after the add.
            server.table("orders").add(YpServer.obj("orderNum", "A17" + type, "doctorId", 101, "orderType", 1, "status", "1", "isRead", 0));
            String unread = String.valueOf(server.table("orders").size());
            push("{\"pushtype\":" + type + "}");
            Backend.waitFor("type " + type + " to show " + unread + " orders", () -> unread.equals(Doctor.texts(count).trim()));
        }
    }

    @Test
    public void serviceStartedByTheMainScreenRenewsTheSignIn() {
        Doctor.signIn(server);
        // Signing in must have started GKService; the started intent is taken from the
        // application's queue and used to build the service.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GKService.class.getName(), started.getComponent().getClassName());
        // create and then startCommand, with flags 0 and start id 1, run the service's start path
        // before its task field is read.
        GKService service = Robolectric.buildService(GKService.class, started).create().startCommand(0, 1).get();
        // the service's timer runs this half an hour after it starts, then every hour
        TimerTask renew = ReflectionHelpers.getField(service, "task");

        server.calls.clear();
        // Running the task directly skips the timer's wait; the renewal request must then reach
        // the server.
        renew.run();
        Backend.waitFor("the sign-in to be renewed", () -> server.calls.contains("doctorperson/newLogin"));

        String password = server.find("doctors", "id", "101").get("password").getAsString();
        // With the stored password changed, the next renewal must be refused and show the refusal
        // toast.
        server.find("doctors", "id", "101").addProperty("password", "changed-elsewhere");
        try {
            renew.run();
            Backend.waitFor("the refusal to be shown", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally because the server is shared, so later tests in this class see
            // the original record even if this one fails.
            server.find("doctors", "id", "101").addProperty("password", password);
        }
    }

    @Test
    public void alarmShowsTheReminder() throws Exception {
        // Parsed in the default time zone; the expected text below is this minute formatted back,
        // followed by the content on a new line.
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-03-05 09:30").getTime();
        // no screen of this version starts it; it is opened with the extras it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlarmActivity.class)
                .putExtra("content", "复诊：张三").putExtra("time", time);
        AlarmActivity alarm = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
        // The reminder is shown in a dialog, so its text is looked up in the latest dialog, not in
        // the activity's own layout.
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTextView);
        assertNotNull(message);
        assertEquals("2024-03-05 09:30\n复诊：张三", message.getText().toString());
        // The positive button must close the reminder screen itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(alarm.isFinishing());
    }
}
