/*
 * Exercises the doctor's lecture screens, the personal page's post screen and the recorder's wake
 * lock under Robolectric, against a YpServer that Backend starts once for the class from
 * "/me-data.json". Each test signs in through Me, opens screens by tapping as a user would, then
 * checks both the views and the server's tables and call log. The helpers lectures(), list(),
 * items() and item() reach into the pager's two fragments and build rows straight from their
 * adapters, so rows can be read and clicked without layout. Because server is static, rows written
 * by one test are still there for the next.
 */
package com.zenmevo.yipeng.doctor.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.common.io.ByteStreams;
import com.google.gson.JsonObject;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.adapter.LectureViewPagerAdapter;
import com.zenmevo.yipeng.doctor.services.PlayerSevice;
import com.zenmevo.yipeng.doctor.ui.me.activity.LectureActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LectureDetailActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LectureRecordActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.PublishActivity;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LectureTest {
    /**
     * Shared by every test; server.calls only grows, so tests take mark = calls.size() and look
     * only at calls after it.
     */
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/me-data.json");
    }

    @After
    public void closeScreens() {
        // Runs after each test so no screen of this test is still open when the next test signs
        // in.
        Me.closeAll();
    }

    /**
     * The phone's media stack as the lecture screens use it: every sound file plays for 90 seconds, and binding the
     * player service gives the app's own PlayerSevice.
     */
    private static void mediaStack() {
        // Every data source reports a duration of 90000 ms and no preparation delay; the detail
        // screen shows that duration as "01:30", which the tests wait for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(90000, 0));
        // The service instance is created here and its binder registered, so the app's bindService
        // for PlayerSevice connects to this instance.
        PlayerSevice player = Robolectric.setupService(PlayerSevice.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayerSevice.class), player.onBind(new Intent()));
    }

    /** The lecture screen as the "me" tab opens it, once both of its lists are loaded. */
    private LectureActivity lectures() {
        mediaStack();
        MainActivity main = Me.tab(server, "me");
        LectureActivity lectures = Me.tapOpen(main.findViewById(R.id.layout_me_lecture_layout), LectureActivity.class);
        // Both pages must have an adapter and the log must hold at least two owneLectureList
        // calls; the count is over the whole log, not since a mark.
        Me.waitFor("both lecture lists", () -> list(lectures, 0).getAdapter() != null && list(lectures, 1).getAdapter() != null
                && server.calls.stream().filter("doctorperson/owneLectureList"::equals).count() >= 2);
        return lectures;
    }

    /** The list of the tab (0 published, 1 not published). */
    private static RecyclerView list(LectureActivity lectures, int tab) {
        ViewPager pager = (ViewPager) lectures.findViewById(R.id.licture_pager);
        // getItem returns the page's fragment, whose view exists only once the pager has created
        // that page.
        View page = ((LectureViewPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return (RecyclerView) page.findViewById(R.id.fragment_licture_list_lectur_list);
    }

    /** The rows of a list, as its adapter builds and binds them (their click listeners are the app's). */
    private static List<View> items(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A list with no adapter yields no rows.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Each row gets a fresh holder that is never attached to the RecyclerView, so its
            // texts come from binding alone, not from what the list has laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * Joins the texts of all rows; used both for substring checks and for failure messages.
     */
    private static String shown(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (View row : items(list)) {
            out.append(Me.texts(row));
        }
        return out.toString();
    }

    /**
     * Returns the first row whose texts contain the title as a substring, or fails listing every
     * row's text.
     */
    private static View item(RecyclerView list, String title) {
        for (View row : items(list)) {
            if (Me.texts(row).contains(title)) {
                return row;
            }
        }
        throw new AssertionError("no lecture " + title + " in " + shown(list));
    }

    /** Taps an item of the lecture menu of the detail screen. */
    private static void lectureMenu(LectureDetailActivity detail, int item) {
        detail.findViewById(R.id.activity_lecture_detail_more).performClick();
        // The lecture menu is the popup window shown last, so the "more" tap above must come
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    @Test
    public void lecturesListPublishedAndUnpublishedOnes() {
        LectureActivity lectures = lectures();
        assertEquals("我的讲座", Me.title(lectures));
        Me.waitFor("the lectures", () -> shown(list(lectures, 0)).contains("高血压讲座") && shown(list(lectures, 1)).contains("未发布讲座"));
        String published = shown(list(lectures, 0)), drafts = shown(list(lectures, 1));
        // Each title must sit in its own tab only: tab 0 holds published lectures, tab 1 the rest.
        assertTrue(published, published.contains("高血压讲座") && !published.contains("未发布讲座"));
        assertTrue(drafts, drafts.contains("未发布讲座") && !drafts.contains("高血压讲座"));
        // 头痛讲座 is a lecture of the data that must appear in neither tab.
        assertTrue(!published.contains("头痛讲座") && !drafts.contains("头痛讲座"));
    }

    @Test
    public void recordedLectureIsUploadedPublishedAndPlayed() throws IOException {
        LectureActivity lectures = lectures();
        LectureRecordActivity record = Me.tapOpen(lectures.findViewById(R.id.lecture_add), LectureRecordActivity.class);
        Me.tap(record.findViewById(R.id.record_start_btn));
        // Starting the recorder swaps in the stop button.
        assertEquals(View.VISIBLE, record.findViewById(R.id.record_stop_btn).getVisibility());
        // the microphone's sound: the recorder writes into the newest file of the app's voice folder
        File[] voices = new File(FileUtil.getNewFilePath(FileUtil.FILE_TYPE_VOICE)).getParentFile().listFiles();
        // Picks the file with the latest lastModified; with >= a tie goes to the later file in the
        // listing.
        File recording = voices[0];
        for (File f : voices) {
            recording = f.lastModified() >= recording.lastModified() ? f : recording;
        }
        // These exact bytes are compared with what the player fetches at the end of the test.
        byte[] sound = "#!AMR\n0123456789".getBytes("US-ASCII");
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write(sound);
        }
        Me.tap(record.findViewById(R.id.record_stop_btn));
        assertEquals(View.VISIBLE, record.findViewById(R.id.complete_btn_available).getVisibility());

        // The first publish is tapped with an empty title, which must be refused with a toast.
        Me.tap(record.findViewById(R.id.complete_btn_available));
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_lecture_publish).performClick();
        assertEquals(record.getString(R.string.lecture_title_can_not_empty), Me.toast());
        // The dialog is opened again, this time with a title typed in.
        Me.tap(record.findViewById(R.id.complete_btn_available));
        ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.dialog_lecture_edit_text)).setText("糖尿病饮食讲座");
        ask.findViewById(R.id.dialog_lecture_publish).performClick();
        // The screen finishes once the upload succeeds.
        Me.waitFor("the upload", record::isFinishing);
        assertEquals(record.getString(R.string.upload_success), Me.toast());
        JsonObject stored = Me.row(server, "lectures", "title", "糖尿病饮食讲座");
        // 101 is the doctor that Me signs in.
        assertEquals(101, stored.get("doctorId").getAsInt());
        // Status 1 is what puts the lecture in the published tab.
        assertEquals(1, stored.get("release_status").getAsInt());

        int mark = server.calls.size();
        // Hands the record screen's result back to the list screen, which must then reload the
        // list and switch to the published tab.
        Me.returnResult(record, lectures);
        Me.waitCall(server, mark, "doctorperson/owneLectureList");
        assertEquals(0, ((ViewPager) lectures.findViewById(R.id.licture_pager)).getCurrentItem());
        Me.waitFor("the new lecture in the list", () -> shown(list(lectures, 0)).contains("糖尿病饮食讲座"));

        List<String> played = new ArrayList<>();
        // Records the dataSource that each new media source is given, read by reflection, while
        // keeping the 90-second duration.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(ReflectionHelpers.getField(source, "dataSource"));
            return new ShadowMediaPlayer.MediaInfo(90000, 0);
        });
        item(list(lectures, 0), "糖尿病饮食讲座").performClick();
        LectureDetailActivity detail = Backend.next(LectureDetailActivity.class);
        Me.waitFor("the sound to be ready", () -> Me.text(detail, R.id.lecture_detail_time_end).equals("01:30"));
        // what the player is given fetches the recording
        try (InputStream in = new URL(played.get(0)).openStream()) {
            assertArrayEquals(sound, ByteStreams.toByteArray(in));
        }
    }

    @Test
    public void lectureDetailRenamesPublishesAndDeletes() {
        // Status 0 puts this draft in tab 1; the test keeps the same object and later reads the
        // server's changes from it.
        JsonObject draft = YpServer.obj("id", 1199, "doctorId", 101, "title", "待定讲座", "file_path", "/upload/1199.mp3",
                "createDate", 1790000300000L, "release_status", 0);
        server.table("lectures").add(draft);
        LectureActivity lectures = lectures();
        Me.waitFor("the lecture", () -> shown(list(lectures, 1)).contains("待定讲座"));
        item(list(lectures, 1), "待定讲座").performClick();
        LectureDetailActivity detail = Backend.next(LectureDetailActivity.class);
        assertEquals("待定讲座", Me.text(detail, R.id.lecture_detail_title));
        Me.waitFor("the sound to be ready", () -> Me.text(detail, R.id.lecture_detail_time_end).equals("01:30"));

        lectureMenu(detail, R.id.lecture_detail_change_name);
        // The mark is taken after the menu opens and before the confirm, so only the rename's call
        // counts.
        int mark = server.calls.size();
        Me.confirm("高血压用药讲座");
        // Renaming and publishing both go through releaseLecture.
        Me.waitCall(server, mark, "doctorperson/releaseLecture");
        Me.waitToast(detail.getString(R.string.change_title_success));
        assertEquals("高血压用药讲座", draft.get("title").getAsString());
        assertEquals("高血压用药讲座", Me.text(detail, R.id.lecture_detail_title));

        lectureMenu(detail, R.id.lecture_detail_publish);
        mark = server.calls.size();
        // A null text only taps the positive button, since publishing asks for no input.
        Me.confirm(null);
        Me.waitCall(server, mark, "doctorperson/releaseLecture");
        Me.waitToast(detail.getString(R.string.publish_success));
        assertEquals(1, draft.get("release_status").getAsInt());

        lectureMenu(detail, R.id.lecture_detail_delete);
        Me.confirm(null);
        Me.waitFor("the lecture to be deleted", detail::isFinishing);
        assertEquals(detail.getString(R.string.delete_success), Me.toast());
        // After deletion the server no longer finds a row with id 1199.
        assertNull(Me.row(server, "lectures", "id", 1199));
    }

    @Test
    public void personalPagePublishesAPostAndTellsThePatients() {
        // Marks patient 501 as black-listed so the notification must skip them.
        Me.row(server, "patients", "patientID", 501).addProperty("isBlackList", 1);
        MainActivity main = Me.tab(server, "me");
        YpWebViewActivity home = Me.tapOpen(main.findViewById(R.id.layout_me_my_home_layout), YpWebViewActivity.class);
        PublishActivity publish = Me.tapOpen(home.findViewById(com.zenmevo.abase.R.id.rightImageButton00), PublishActivity.class);
        // Publishing with empty content must be refused before any newblog call.
        Me.tapTitleRight(publish);
        assertEquals("请输入发表内容", Me.toast());
        assertTrue(!server.calls.contains("doctorperson/newblog"));

        Me.type(publish, R.id.activity_publish_content_EditText, "下周一停诊");
        // Ticks the notify-patients box, which sets redmineclient to 1 on the stored post.
        publish.findViewById(R.id.activity_publish_notify_patient_checkBox).performClick();
        // SMS count before the post, so the new message sits at index sms.
        int sms = server.table("sms").size();
        Me.tapTitleRight(publish);
        Me.waitFor("the post", publish::isFinishing);
        assertEquals("发表成功，请去个人主页查看", Me.toast());
        JsonObject blog = server.table("blogs").get(server.table("blogs").size() - 1);
        assertEquals("下周一停诊", blog.get("content").getAsString());
        assertEquals(1, blog.get("redmineclient").getAsInt());
        // the black-listed patient (张三) is not told
        assertEquals(sms + 1, server.table("sms").size());
        // The single new message goes to the phone of the patient who is not black-listed.
        assertEquals("13700000002", server.table("sms").get(sms).get("phone").getAsString());
    }

    @Test
    public void aRecordingOutlivesTurningThePhone() throws IOException {
        // The recorder screen is opened directly, without the lecture list, so the media stack
        // must be set up here.
        mediaStack();
        Me.signIn(server);
        ActivityController<LectureRecordActivity> screen = Backend.open(Robolectric.buildActivity(LectureRecordActivity.class));
        Me.tap(screen.get().findViewById(R.id.record_start_btn));
        // Same newest-file search as in the upload test: the recorder writes into the newest voice
        // file.
        File[] voices = new File(FileUtil.getNewFilePath(FileUtil.FILE_TYPE_VOICE)).getParentFile().listFiles();
        File recording = voices[0];
        for (File f : voices) {
            recording = f.lastModified() >= recording.lastModified() ? f : recording;
        }
        try (FileOutputStream out = new FileOutputStream(recording)) {
            out.write("#!AMR\n0123456789".getBytes("US-ASCII"));
        }
        Me.tap(screen.get().findViewById(R.id.record_stop_btn));

        // Copies the current configuration so that only the orientation differs.
        Configuration turned = new Configuration(screen.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Applies the rotation to the screen; screen.get() afterwards returns the screen as it
        // stands after the change.
        screen.configurationChange(turned);
        // Both the file and the complete button must survive the rotation.
        assertTrue("the recording is kept", recording.exists());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.complete_btn_available).getVisibility());
    }

    @Test
    public void theScreenIsNotKeptOnWhileTheRecorderIsInTheBackground() {
        Me.signIn(server);
        ActivityController<LectureRecordActivity> screen = Backend.open(Robolectric.buildActivity(LectureRecordActivity.class));
        // The latest wake lock is the one the record screen took; pausing must release it.
        screen.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Resuming must take it again.
        screen.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
