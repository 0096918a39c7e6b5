/*
 * Drives the doctor's quick-reply screen under Robolectric against a backend seeded from one JSON
 * file. Picking a reply returns it to the caller as the activity result, and adding, editing and
 * deleting a reply change both the server's fastreplys table and the list. Each test signs in
 * through openReplies, which waits for a seeded reply to appear. signOut ends the session after
 * each test, but the server and its data stay for the whole class. Editor flows reach the started
 * ReplyInfoEditActivity through Backend.next, and resumed makes the list load again.
 */
package com.zenmevo.yipeng.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.ReplyActivity;
import com.zenmevo.yipeng.doctor.ui.tool.activity.ReplyInfoEditActivity;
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

@RunWith(RobolectricTestRunner.class)
public class ReplyTest {
    /**
     * Started once for the whole class and never reset here, so a row one test adds, edits or
     * deletes is still there for the tests that run after it.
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

    /** The quick replies as a chat's "more" panel opens them (for a result), with the list loaded. */
    private static ActivityController<ReplyActivity> openReplies() {
        Doctor.signIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class);
        ActivityController<ReplyActivity> replies = Backend.open(Robolectric.buildActivity(ReplyActivity.class, intent));
        ListView list = (ListView) replies.get().findViewById(R.id.activity_reply_listview);
        // The list fills in later than the open returns, so the helper waits for a seeded reply
        // before handing the screen back; without the wait, tests could look for rows that are not
        // drawn yet.
        Backend.waitFor("the replies", () -> Doctor.texts(list).contains("请按时服药"));
        return replies;
    }

    /**
     * Scans only the rows the ListView has laid out as children, so a row scrolled out of view is
     * not found. On failure the message lists every visible text.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Doctor.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + Doctor.texts(list));
    }

    /** Types into the editor the reply screen started and saves; waits until the editor closes. */
    private static void saveInEditor(String content) {
        // Takes the editor activity the reply screen started; it must be called after the tap that
        // opens the editor.
        ReplyInfoEditActivity editor = Backend.next(ReplyInfoEditActivity.class);
        ((EditText) editor.findViewById(R.id.content_editText)).setText(content);
        editor.findViewById(R.id.rightTextView00).performClick();
        // Saving does not finish at once; the editor's isFinishing turning true is the sign that
        // the save is done.
        Backend.waitFor("the editor to save", editor::isFinishing);
    }

    /** Back on the list after the editor closed: the list is read again on resume. */
    private static ListView resumed(ActivityController<ReplyActivity> replies) {
        // A pause and resume of the list screen plays the return from the editor, which reloads
        // the list; the view is looked up again afterwards.
        replies.pause().resume();
        return (ListView) replies.get().findViewById(R.id.activity_reply_listview);
    }

    @Test
    public void tappedReplyIsHandedToTheChat() {
        ReplyActivity replies = openReplies().get();
        ListView list = (ListView) replies.findViewById(R.id.activity_reply_listview);
        // The row is looked up twice: once as the clicked view and once for its child index. That
        // index matches the adapter position only while the list shows from its first item.
        list.performItemClick(row(list, "请按时服药"), list.indexOfChild(row(list, "请按时服药")), 0);
        // The chosen reply must come back as RESULT_OK, with its text in the content extra.
        assertEquals(Activity.RESULT_OK, shadowOf(replies).getResultCode());
        assertEquals("请按时服药", shadowOf(replies).getResultIntent().getStringExtra("content"));
    }

    @Test
    public void addReplyIsStoredAndListed() {
        ActivityController<ReplyActivity> replies = openReplies();
        replies.get().findViewById(R.id.activity_reply_add_layout).performClick();
        ReplyInfoEditActivity editor = Backend.next(ReplyInfoEditActivity.class);
        // Saving with the field still empty must be refused. The expected toast names the missing
        // content parameter, and the editor stays open for the second try below.
        editor.findViewById(R.id.rightTextView00).performClick();
        Backend.waitFor("the empty reply to be refused", () -> "缺少参数 content".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) editor.findViewById(R.id.content_editText)).setText("下周一来复查");
        editor.findViewById(R.id.rightTextView00).performClick();
        Backend.waitFor("the editor to save", editor::isFinishing);
        // The new reply is looked up in the server's table by its content text.
        assertTrue(server.find("fastreplys", "content", "下周一来复查") != null);
        assertTrue(Doctor.texts(resumed(replies)).contains("下周一来复查"));
    }

    @Test
    public void editReplyChangesIt() {
        ActivityController<ReplyActivity> replies = openReplies();
        ListView list = (ListView) replies.get().findViewById(R.id.activity_reply_listview);
        // On the list screen this title button switches to edit mode. In that mode, tapping a row
        // opens the editor instead of returning the reply.
        replies.get().findViewById(R.id.rightTextView00).performClick();
        View row = row(list, "注意低盐饮食");
        list.performItemClick(row, list.indexOfChild(row), 0);
        saveInEditor("注意低盐饮食，少吃咸菜");
        // Seeded row 602 is the reply that was tapped; its content on the server must now be the
        // edited text.
        assertEquals("注意低盐饮食，少吃咸菜", server.find("fastreplys", "id", "602").get("content").getAsString());
        assertTrue(Doctor.texts(resumed(replies)).contains("注意低盐饮食，少吃咸菜"));
    }

    @Test
    public void deleteReplyRemovesIt() {
        ActivityController<ReplyActivity> replies = openReplies();
        ListView list = (ListView) replies.get().findViewById(R.id.activity_reply_listview);
        replies.get().findViewById(R.id.rightTextView00).performClick();
        // Edit mode shows a per-row image, and the test waits for it to become visible before
        // tapping it; here that image starts the delete.
        Backend.waitFor("edit mode", () -> row(list, "明天上午复诊").findViewById(R.id.listview_item_reply_edit_imageView).getVisibility() == View.VISIBLE);
        row(list, "明天上午复诊").findViewById(R.id.listview_item_reply_edit_imageView).performClick();
        // The tap only opens a confirmation dialog, and its positive button is what triggers the
        // deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Backend.waitFor("the list without it", () -> !Doctor.texts(list).contains("明天上午复诊"));
        // After the list drops the reply, seeded row 603 must no longer be found on the server.
        assertNull(server.find("fastreplys", "id", "603"));
    }
}
