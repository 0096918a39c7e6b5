/*
 * Tests the doctor club: its topic list, a topic's detail with comments and replies, topic
 * creation and two detail screens opened by id alone, against one YpServer started from
 * doctor-data.json. Each test signs in through Doctor.signIn, and the @After sign-out destroys the
 * main screen so the next test starts signed out. Rows are found by their text through row and
 * Doctor.texts, which read only the views that are shown. The expected comment comes from the
 * server's clubcomments table through newestComment, so comments added by earlier tests shift what
 * is expected.
 */
package com.zenmevo.yipeng.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.ClubCreateTopicActivity;
import com.zenmevo.yipeng.doctor.activitys.ClubListActivity;
import com.zenmevo.yipeng.doctor.activitys.ClubTopicDetailActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ClubTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Shared by all tests here; topics and comments a test adds stay for the tests after it.
        server = Backend.start("/doctor-data.json");
    }

    @After
    public void signOut() {
        // Does nothing when a test never signed in, since Doctor.signOut checks for an open main
        // screen.
        Doctor.signOut();
    }

    /** The club list as the web pages' club link opens it (no extras), with its first page loaded. */
    private static ClubListActivity openList() {
        Doctor.signIn(server);
        // Built with no Intent extras, the way the web pages' link opens it.
        ClubListActivity club = Backend.open(Robolectric.buildActivity(ClubListActivity.class)).get();
        ListView list = (ListView) club.findViewById(R.id.lv_club);
        // Waits for the start data's topic before returning, so callers get a loaded first page.
        Backend.waitFor("the topics", () -> Doctor.texts(list).contains("高血压的日常管理"));
        return club;
    }

    /** The shown row of the list that holds the text. */
    private static View row(ListView list, String text) {
        // getChildCount counts only rows laid out on screen, so a row scrolled out of view is
        // reported as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Doctor.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The message lists every shown text, to show what the list held instead.
        throw new AssertionError("no row shows " + text + ": " + Doctor.texts(list));
    }

    /** Taps the start data's topic in the list: its detail opens with the topic's newest comment shown on top. */
    private static ClubTopicDetailActivity openTopic(ClubListActivity club) {
        // The click goes to the row's topic area, not to the row as a whole.
        row((ListView) club.findViewById(R.id.lv_club), "高血压的日常管理").findViewById(R.id.ll_topic).performClick();
        ClubTopicDetailActivity topic = Backend.next(ClubTopicDetailActivity.class);
        ListView comments = (ListView) topic.findViewById(R.id.lv_comment);
        // Waits for the text of the highest-id comment, whatever earlier tests have added.
        Backend.waitFor("the comments: " + newestComment(), () -> Doctor.texts(comments).contains(newestComment()));
        return topic;
    }

    private static String newestComment() {
        // Keeps the row with the largest id: with ids 5, 9 and 7 it returns the content of 9. An
        // empty table leaves newest null, and the return line then throws NullPointerException.
        JsonObject newest = null;
        for (JsonObject c : server.table("clubcomments")) {
            if (newest == null || c.get("id").getAsLong() > newest.get("id").getAsLong()) {
                newest = c;
            }
        }
        return newest.get("evaluationContent").getAsString();
    }

    private static EditText commentBox(ClubTopicDetailActivity topic) {
        // The comment box is a DialogFragment tagged ClubDialogFragment; its input lives in the
        // fragment's dialog, not among the activity's views.
        DialogFragment box = (DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("ClubDialogFragment");
        return (EditText) box.getDialog().findViewById(R.id.et_content);
    }

    private static void send(ClubTopicDetailActivity topic) {
        DialogFragment box = (DialogFragment) topic.getSupportFragmentManager().findFragmentByTag("ClubDialogFragment");
        // Sends whatever the box holds, empty text included.
        box.getDialog().findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void listShowsTopicsAndOpensOne() {
        ClubListActivity club = openList();
        String shown = Doctor.texts(row((ListView) club.findViewById(R.id.lv_club), "高血压的日常管理"));
        // Built from the server's commentNum for topic 1301: a count of 3 gives the text 评论(3).
        String comments = "评论(" + server.find("clubtopics", "clubId", "1301").get("commentNum").getAsInt() + ")";
        // The row must show the author, the content and the comment count of the start data's
        // topic.
        assertTrue(shown, shown.contains("赵医生") && shown.contains("大家如何提醒患者按时服药？") && shown.contains(comments));

        ClubTopicDetailActivity topic = openTopic(club);
        String detail = Doctor.texts(topic.findViewById(R.id.lv_comment));
        // The detail's list shows the topic's title and content above the comments.
        assertTrue(detail, detail.contains("高血压的日常管理") && detail.contains("大家如何提醒患者按时服药？"));
    }

    @Test
    public void createTopicChecksItsFieldsAndPublishes() {
        ClubListActivity club = openList();
        club.findViewById(R.id.rightTextView00).performClick();
        ClubCreateTopicActivity create = Backend.next(ClubCreateTopicActivity.class);
        EditText title = (EditText) create.findViewById(R.id.et_title);
        EditText content = (EditText) create.findViewById(R.id.et_content);

        // Publishing with both fields empty: the title is checked first.
        create.findViewById(R.id.rightTextView00).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // A two-character title breaks the 4 to 30 character rule; the longer title set next
        // passes it.
        title.setText("血压");
        create.findViewById(R.id.rightTextView00).performClick();
        assertEquals("请输入4-30个字符", ShadowToast.getTextOfLatestToast());
        title.setText("冬季血压管理");
        create.findViewById(R.id.rightTextView00).performClick();
        // With a valid title the check moves on to the body: text, a picture or voice is needed.
        assertEquals("内容、图片、语音、至少上传一个", ShadowToast.getTextOfLatestToast());

        content.setText("天冷血管收缩，注意监测。");
        create.findViewById(R.id.rightTextView00).performClick();
        // Publishing finishes the create screen.
        Backend.waitFor("the topic to be published", create::isFinishing);
        assertEquals("创建话题成功", ShadowToast.getTextOfLatestToast());
        JsonObject created = server.find("clubtopics", "title", "冬季血压管理");
        assertEquals("天冷血管收缩，注意监测。", created.get("content").getAsString());
        // The topic carries the signed-in doctor's name from doctor-data.json.
        assertEquals("王医生", created.get("doctorName").getAsString());
        ListView list = (ListView) club.findViewById(R.id.lv_club);
        // The list behind the create screen must refresh to show the new topic.
        Backend.waitFor("the list to show the new topic", () -> Doctor.texts(list).contains("冬季血压管理"));
    }

    @Test
    public void commentAndReplyOnATopic() {
        ClubTopicDetailActivity topic = openTopic(openList());
        ListView comments = (ListView) topic.findViewById(R.id.lv_comment);
        // Taken before sending, since newestComment would afterwards return the new comment
        // instead.
        String earlier = newestComment();

        topic.findViewById(R.id.ll_comment).performClick();
        Backend.waitFor("the comment box", () -> topic.getSupportFragmentManager().findFragmentByTag("ClubDialogFragment") != null);
        // An empty send is refused with a toast.
        send(topic);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        commentBox(topic).setText("定时闹钟也有用");
        send(topic);
        Backend.waitFor("the new comment", () -> Doctor.texts(comments).contains("定时闹钟也有用"));
        // The count shown is compared with the size of the whole comments table, so this holds
        // only while every row of that table belongs to this topic.
        assertTrue(Doctor.texts(topic.findViewById(R.id.tv_comment_num)).contains("评论(" + server.table("clubcomments").size() + ")"));

        // Replies to the comment that was newest before this test, found by its text among the
        // shown rows.
        row(comments, earlier).findViewById(R.id.ll_reply).performClick();
        Backend.waitFor("the comment box", () -> topic.getSupportFragmentManager().findFragmentByTag("ClubDialogFragment") != null);
        commentBox(topic).setText("谢谢分享");
        send(topic);
        Backend.waitFor("the reply", () -> Doctor.texts(comments).contains("谢谢分享"));
        JsonObject reply = server.find("clubcomments", "evaluationContent", "谢谢分享");
        // A reply is stored with commentType 2 and, as commentName, the name of the author of the
        // comment it answers.
        assertEquals(2, reply.get("commentType").getAsInt());
        assertEquals(server.find("clubcomments", "evaluationContent", earlier).get("name").getAsString(),
                reply.get("commentName").getAsString());
    }

    @Test
    public void deletedTopicShowsAsDeleted() {
        Doctor.signIn(server);
        // a topic the list still held but the server no longer has
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubTopicDetailActivity.class).putExtra("clubId", "9999");
        // Opened straight from an Intent, so the clubId extra alone names the topic; the server
        // holds no topic 9999.
        ActivityController<ClubTopicDetailActivity> screen = Backend.open(Robolectric.buildActivity(ClubTopicDetailActivity.class, intent));
        ClubTopicDetailActivity topic = screen.get();
        // The deleted notice replaces the detail: ll_delete shows while the detail layout is gone.
        Backend.waitFor("the deleted notice", () -> topic.findViewById(R.id.ll_delete).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, topic.findViewById(R.id.ll_clubTopicDetail).getVisibility());
        screen.pause();
    }

    @Test
    public void topicNotStoredLocallyIsFetched() {
        Doctor.signIn(server);
        // a topic opened by its id before the club list has stored it on the device
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubTopicDetailActivity.class).putExtra("clubId", "1301");
        ActivityController<ClubTopicDetailActivity> screen = Backend.open(Robolectric.buildActivity(ClubTopicDetailActivity.class, intent));
        ClubTopicDetailActivity topic = screen.get();
        ListView comments = (ListView) topic.findViewById(R.id.lv_comment);
        // The topic's content can only come from the server here.
        Backend.waitFor("the topic", () -> Doctor.texts(comments).contains("大家如何提醒患者按时服药？"));
        assertEquals(View.VISIBLE, topic.findViewById(R.id.ll_clubTopicDetail).getVisibility());
        screen.pause();
    }
}
