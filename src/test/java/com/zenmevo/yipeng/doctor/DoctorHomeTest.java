/*
 * Drives the doctor app's home, lecture and device-history screens under Robolectric against a
 * stub server that Backend.start loads once per class from a data file, so every test shares its
 * tables. Each test signs in through Doctor.signIn, which returns the main screen, then clicks
 * views and takes the next started activity from Backend.next or from the shadow's started-intent
 * queue. Server content arrives asynchronously, so each assertion first waits through
 * Backend.waitFor on a condition about the views it will read. The @After sign-out runs after
 * every test, so each test starts signed out.
 */
package com.zenmevo.yipeng.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmevo.abase.widget.BottomPaneView;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.DeviceHistoryActivity;
import com.zenmevo.yipeng.doctor.activitys.DoctorAuthActivity;
import com.zenmevo.yipeng.doctor.activitys.DeviceShowActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.services.PlayerSevice;
import com.zenmevo.yipeng.doctor.ui.me.activity.LectureActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LectureDetailActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoctorHomeTest {
    /**
     * Static, so the one server started in startBackend serves every test in the class; a test
     * that edits a row changes what later tests see.
     */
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
    public void homeShowsNewsAndBannerFromTheServer() {
        MainActivity main = Doctor.signIn(server);
        ListView news = (ListView) main.findViewById(R.id.newsListView);
        // More than two rows are needed because row 1 is clicked below; the null check covers the
        // time before the list has an adapter.
        Backend.waitFor("the news", () -> news.getAdapter() != null && news.getAdapter().getCount() > 2);
        String shown = Doctor.texts(news);
        // The shown text is the failure message, so a missing label prints what the list actually
        // held.
        assertTrue(shown, shown.contains("医朋日报") && shown.contains("医改新闻") && shown.contains("医朋活动"));

        // Clicking row 1 starts another activity instead of changing this one, so the result is
        // read from the shadow's next started intent.
        news.getChildAt(1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(YpWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("医朋日报", web.getStringExtra("title"));
        // The page address travels in the content extra and must end with the item's id, here 802.
        assertTrue(web.getStringExtra("content"), web.getStringExtra("content").endsWith("id=802"));
    }

    @Test
    public void newsPagesAuthLinkOpensTheAuthForm() {
        // the doctor sent a work card, which was refused (authstatus 2)
        server.find("doctors", "id", "101").addProperty("authphoto", "/upload/card101.jpg");
        MainActivity main = Doctor.signIn(server);
        ListView news = (ListView) main.findViewById(R.id.newsListView);
        Backend.waitFor("the news", () -> news.getAdapter() != null && news.getAdapter().getCount() > 2);
        news.getChildAt(1).performClick();
        YpWebViewActivity page = Backend.next(YpWebViewActivity.class);
        // the page's 认证 link calls the bridge the screen adds as "renzheng"
        WebView web = (WebView) page.findViewById(R.id.webView);
        ((YpWebViewActivity.AuthInterface) shadowOf(web).getJavascriptInterface("renzheng")).clickOnAndroid("认证");
        DoctorAuthActivity auth = Backend.next(DoctorAuthActivity.class);
        assertTrue(Doctor.texts(auth.findViewById(android.R.id.content)).contains("抱歉,认证未通过..."));
    }

    /** The Me tab's lecture entry: the published lectures list. */
    private static RecyclerView openLectures() {
        // Each call signs in afresh; only the list is returned, so callers reach the detail screen
        // through its rows.
        MainActivity main = Doctor.signIn(server);
        BottomPaneView tabs = (BottomPaneView) main.findViewById(R.id.tab_bottom);
        // Child 4 is the last of the five bottom tabs; the lecture entry exists only once that
        // tab's fragment is laid out, hence the wait.
        tabs.getChildAt(4).performClick();
        Backend.waitFor("the me tab", () -> main.findViewById(R.id.layout_me_lecture_layout) != null);
        main.findViewById(R.id.layout_me_lecture_layout).performClick();
        LectureActivity lectures = Backend.next(LectureActivity.class);
        RecyclerView published = (RecyclerView) lectures.findViewById(R.id.fragment_licture_list_lectur_list);
        // The list fills from the server, so the helper waits for a known published title before
        // returning.
        Backend.waitFor("the published lectures", () -> Doctor.texts(published).contains("高血压讲座"));
        return published;
    }

    @Test
    public void lecturesListFromTheMeTab() {
        RecyclerView published = openLectures();
        assertTrue(!Doctor.texts(published).contains("未发布讲座"));
    }

    @Test
    public void playerServicePlaysALecture() {
        List<String> played = new ArrayList<>();
        // Every MediaPlayer created while this provider is set reports a 3000 ms length and no
        // preparation delay, and records its data source so the test can check which file the
        // screen asked for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        // the system binds LectureDetailActivity to the app's PlayerSevice
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), PlayerSevice.class);
        PlayerSevice player = Robolectric.buildService(PlayerSevice.class, bind).create().get();
        // Registering the created service's binder under its component lets the detail screen's
        // bindService connect to this player instance, whose status is read at the end.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayerSevice.class), player.onBind(bind));

        RecyclerView published = openLectures();
        View row = null;
        // Keeps the last row that holds the title; if none holds it, row stays null and the click
        // below throws, failing the test.
        for (int i = 0; i < published.getChildCount(); i++) {
            if (Doctor.texts(published.getChildAt(i)).contains("高血压讲座")) {
                row = published.getChildAt(i);
            }
        }
        row.performClick();
        LectureDetailActivity detail = Backend.next(LectureDetailActivity.class);
        TextView total = (TextView) detail.findViewById(R.id.lecture_detail_time_end);
        // The 3000 ms length shows as 00:03 once the player is prepared; exactly one data source
        // must have been set by then.
        Backend.waitFor("the lecture to be prepared", () -> "00:03".equals(total.getText().toString()));
        assertTrue(played.toString(), played.size() == 1 && played.get(0).contains("/upload/1101."));

        View play = detail.findViewById(R.id.lecture_detail_play_controller);
        play.performClick();
        assertEquals(R.drawable.lecture_icon_play, shadowOf(play.getBackground()).getCreatedFromResId());
        // Idling 4 s runs past the 3 s track, so playback completes; the button must then show the
        // pause icon and the service report stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(R.drawable.lecture_icon_pause, shadowOf(play.getBackground()).getCreatedFromResId());
        assertEquals(PlayerSevice.PLAYER_STATUS_STOP, ((PlayerSevice.PlayController) player.onBind(bind)).getStatus());
    }

    @Test
    public void deviceHistoryListsRecordsAndOpensTheChart() {
        Doctor.signIn(server);
        // PatientDetailActivity opens the history with the patient's id as an int "clientId"
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DeviceHistoryActivity.class).putExtra("clientId", 501);
        DeviceHistoryActivity history = Backend.open(Robolectric.buildActivity(DeviceHistoryActivity.class, open)).get();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recycler_fragment_recycler_view);
        // Waits until a row with the expected label is bound from the server's device records.
        Backend.waitFor("the device records", () -> Doctor.texts(list).contains("不健康"));

        View record = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Doctor.texts(list.getChildAt(i)).contains("不健康")) {
                record = list.getChildAt(i);
            }
        }
        // record is the last matching row; null here would make the click throw.
        record.performClick();
        DeviceShowActivity chart = Backend.next(DeviceShowActivity.class);
        String shown = Doctor.texts(chart.findViewById(android.R.id.content));
        // The chart screen must repeat the record's label and show each of the four counts.
        assertTrue(shown, shown.contains("不健康") && shown.contains("4次") && shown.contains("3次") && shown.contains("1次")
                && shown.contains("2次"));
    }
}
