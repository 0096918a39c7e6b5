/*
 * Exercises the doctor's helper conversation and the call alarm receiver under Robolectric,
 * against one YpServer started from base-data.json for the whole class. Each conversation test
 * reaches the session screen through helperSession. It then checks the places the conversation is
 * kept: the chat ListView's rows, the server's patientmessages table (through helperMessages) and
 * the local database (through stored). The server outlives each test, so the clearing test puts
 * the deleted rows back for the others to find. The alarm test instead hands an Intent straight to
 * the receiver and inspects the notification it posts.
 */
package com.zenmevo.yipeng.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenmevo.base.common.db.GkDBHelper;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.CallAlarmBroadcastReceiver;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.ui.chat.DoctorHelperSessionFragment;
import com.zenmevo.yipeng.doctor.ui.me.activity.AboutActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Static and started once, so table changes made by one test are seen by the tests that
        // run after it.
        server = Backend.start("/base-data.json");
    }

    /** The doctor's conversation with the Yipeng helper, opened from the about screen's feedback row. */
    private static SessionActivity helperSession() {
        // Two taps in a row: the me screen's about row must open AboutActivity, and its feedback
        // row must then open the session.
        AboutActivity about = Base.tap(Base.doctorMe(), R.id.layout_me_about_layout, AboutActivity.class);
        return Base.tap(about, R.id.about_idea, SessionActivity.class);
    }

    private static void back(SessionActivity session) {
        // A full press is sent, down then up, because Android's default back handling acts on the
        // up event that follows a tracked down.
        session.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        session.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The stand-in's messages of doctor 101's conversation with the helper. */
    private static List<JsonObject> helperMessages() {
        // The table is copied into a new list first, so removeIf below drops rows from the copy
        // and not from the server's table.
        List<JsonObject> l = new ArrayList<JsonObject>(server.table("patientmessages"));
        // Keeps only rows whose doctorId is 101 and whose patientID is 7; every other conversation
        // is removed.
        l.removeIf(m -> m.get("doctorId").getAsLong() != 101 || m.get("patientID").getAsLong() != 7);
        return l;
    }

    /** The texts of all the rows of the conversation. */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // Reads through the adapter, so rows not laid out on screen are included.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(Base.row(list, i));
        }
        return sb.toString();
    }

    private static List<SessionMsgDB> stored() {
        return GkDBHelper.getInstance().getChatMessageByUserID(101, AppModel.getInstance().getLoginType(), 7, 3);
    }

    @Test
    public void helperConversationListsTheMessagesAndSendsAText() {
        SessionActivity session = helperSession();
        // The helper conversation must be hosted by DoctorHelperSessionFragment in the screen's
        // content container.
        assertTrue(session.getSupportFragmentManager().findFragmentById(session.getContendId()) instanceof DoctorHelperSessionFragment);
        assertEquals(session.getString(R.string.yipeng_helper), Base.text(session, R.id.centerTextView));
        ListView list = (ListView) session.findViewById(R.id.chat_listview);
        Backend.waitFor("the helper's messages", () -> rows(list).contains("欢迎使用医朋，有问题请在这里留言"));
        // Counted after the first messages have loaded, so the wait below proves the send added
        // exactly one row: with 3 rows shown it waits for 4 and reads row 3.
        int shown = list.getAdapter().getCount();

        String text = "请问如何设置出诊时间";
        Base.type(session, R.id.contentEditText, text);
        session.findViewById(R.id.sendButton).performClick();
        // The server's table is checked as well as the list, so a row shown without the message
        // reaching the server still fails.
        Backend.waitFor("the message to be sent", () -> helperMessages().stream().anyMatch(m -> text.equals(m.get("content").getAsString())));
        Backend.waitFor("the message in the list", () -> list.getAdapter().getCount() == shown + 1);
        assertTrue(Base.row(list, shown), Base.row(list, shown).contains(text));
        // The sent text must also be kept in the local database, not only on screen.
        assertTrue("kept in the local database", stored().stream().anyMatch(m -> m.getContent().contains(text)));
    }

    @Test
    public void clearingTheHelperConversation() {
        // Taken before clearing so the same rows can be put back at the end.
        List<JsonObject> before = helperMessages();
        SessionActivity session = helperSession();
        ListView list = (ListView) session.findViewById(R.id.chat_listview);
        Backend.waitFor("the helper's messages", () -> rows(list).contains("欢迎使用医朋，有问题请在这里留言"));

        // The title bar's right button asks first; the question is checked before it is confirmed.
        session.findViewById(R.id.rightImageButton00).performClick();
        assertTrue(Base.texts(Base.dialog().getWindow().getDecorView()).contains("是否确定清除所有消息"));
        Base.dialog().findViewById(R.id.positiveButton).performClick();
        Backend.waitFor("the conversation to be cleared", () -> list.getAdapter().getCount() == 0);
        // Clearing must delete the rows on the server as well as empty the list and the local
        // database.
        assertTrue(helperMessages().isEmpty());
        assertTrue(stored().isEmpty());
        // Restores the server's rows for later tests, which wait for the first message to appear.
        server.table("patientmessages").addAll(before);
    }

    @Test
    public void backClosesTheMorePanelBeforeTheConversation() {
        SessionActivity session = helperSession();
        View panel = session.findViewById(R.id.functionLinearLayout);
        session.findViewById(R.id.functionImageButton).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        back(session);
        assertEquals(View.GONE, panel.getVisibility());
        // The first back only hides the panel, so the screen is not finishing yet; the second back
        // finishes it.
        assertFalse("the first back only closes the panel", session.isFinishing());
        back(session);
        assertTrue(session.isFinishing());
    }

    @Test
    public void callAlarmShowsItsReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Parsed in the JVM's default time zone, so the title asserted below holds when the
        // receiver formats the time in that same zone.
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-07-01 09:30").getTime();
        // what the alarm delivers when it goes off
        new CallAlarmBroadcastReceiver().onReceive(app, new Intent(app, CallAlarmBroadcastReceiver.class)
                .putExtra("content", "给张三回电话").putExtra("clientId", 501).putExtra("time", time));

        // Looked up under 501, the clientId put in the Intent, so the receiver must post the
        // reminder under that id.
        Notification alarm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(501);
        assertNotNull("the reminder is shown", alarm);
        assertEquals("2024年07月01日", shadowOf(alarm).getContentTitle().toString());
        assertEquals("给张三回电话", shadowOf(alarm).getContentText().toString());
        // Tapping the reminder must open MainActivity with the client id as chatID; 0 is only the
        // default for an absent extra.
        Intent open = shadowOf(alarm.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(501, open.getIntExtra("chatID", 0));
    }
}
