/*
 * Robolectric tests drive the specialist doctor's patient list and case-book screens against a
 * stub server, and check both the views and the server's casebooks table. The server is started
 * once for the class from patient-data.json and is shared by every test, so a book saved by one
 * test stays in the table for the tests run after it. Each test signs in and opens a screen
 * through the Patients helpers. Before an action it records the size of server.calls, so the
 * following waitCall is tied to the request that action makes. Screens reached by a click are
 * taken with Patients.next, and results are handed back between screens with
 * Patients.returnResult. pick answers the album a screen started with a real PNG file, which is
 * how photos enter the upload flows.
 */
package com.zenmevo.yipeng.doctor.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.abase.util.BroadcastUtil;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecialistPatientActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecializedBookDetailsEditActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecializedBookDetailsShowActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecializedBookListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecializedBookPictureActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecializedBookStateActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The specialist doctor's patients and their specialized (medical) books; doctor 101 is a specialist. */
@RunWith(RobolectricTestRunner.class)
public class SpecializedBookTest {
    private static YpServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start("/patient-data.json");
    }

    @After
    public void closeScreens() {
        // Runs after every test so screens left open by one test do not take part in the next.
        Patients.closeAll();
    }

    /** A patient's books as the patient detail's case-book row opens them for a specialist (chatID, chatType). */
    private static SpecializedBookListActivity books(int patientId) {
        // These are the extras the list screen is opened with: the patient id as chatID and
        // chatType 1, matching the doctoc comment above.
        Bundle extras = new Bundle();
        extras.putInt("chatID", patientId);
        extras.putInt("chatType", 1);
        // The call count is taken before opening, so the wait below is satisfied only by the list
        // request this screen makes.
        int mark = server.calls.size();
        SpecializedBookListActivity books = Patients.open(SpecializedBookListActivity.class, extras);
        Patients.waitCall(server, mark, "specialistdoctor/medicalhistorylist");
        return books;
    }

    private static ListView list(Activity books) {
        // Every book screen shows its rows in this ListView, so the tests read rows and counts
        // from it.
        return (ListView) books.findViewById(R.id.specialized_book_lv);
    }

    /** Opens the detail of the book (the "details" row of a specialist summary in the list). */
    private static SpecializedBookDetailsShowActivity details(SpecializedBookListActivity books, String rowText) {
        int mark = server.calls.size();
        // The click goes to the row's details area rather than the row itself, since that area is
        // what starts the detail screen.
        Patients.row(list(books), rowText).findViewById(R.id.specialized_book_2details_rl).performClick();
        SpecializedBookDetailsShowActivity show = Patients.next(SpecializedBookDetailsShowActivity.class);
        // The detail screen is returned only after it has asked for the book's details, so callers
        // can read its fields at once.
        Patients.waitCall(server, mark, "specialistdoctor/medicalhistorydetails");
        return show;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject book(long id) {
        // Linear scan of the server's casebooks table by numeric id, used to check what a screen
        // actually saved.
        for (JsonObject b : server.table("casebooks")) {
            if (b.get("id").getAsLong() == id) {
                return b;
            }
        }
        // With no matching id the result is null, and the caller's next get call throws, which
        // fails the test.
        return null;
    }

    @Test
    public void specialistPatientsAreSearchedAndOpenTheirBooks() {
        Patients.signIn(server);
        int mark = server.calls.size();
        // The cast picks the Bundle overload of open, since null alone would fit both the Bundle
        // and the Intent forms.
        SpecialistPatientActivity patients = Patients.open(SpecialistPatientActivity.class, (Bundle) null); // as the web page opens it
        Patients.waitCall(server, mark, "specialistdoctor/specialistpatientlist");
        ListView list = (ListView) patients.findViewById(R.id.activity_listview_listView);
        assertTrue(Patients.rows(list), Patients.rows(list).contains("张三\n"));
        // The list holds only this doctor's patients, so a patient in the data who belongs to
        // another doctor must be absent.
        assertFalse(Patients.rows(list), Patients.rows(list).contains("孙六")); // another doctor's patient

        ((EditText) patients.findViewById(R.id.layout_search_edit_text_with_button_search_EditText)).setText("李");
        mark = server.calls.size();
        patients.findViewById(R.id.layout_search_edit_text_with_button_search_button).performClick();
        Patients.waitCall(server, mark, "specialistdoctor/specialistpatientlist");
        assertFalse(Patients.rows(list), Patients.rows(list).contains("张三"));

        ((EditText) patients.findViewById(R.id.layout_search_edit_text_with_button_search_EditText)).setText("张");
        mark = server.calls.size();
        patients.findViewById(R.id.layout_search_edit_text_with_button_search_button).performClick();
        Patients.waitCall(server, mark, "specialistdoctor/specialistpatientlist");
        mark = server.calls.size();
        Patients.row(list, "张三").findViewById(R.id.listview_item_special_patient_relativeLayout).performClick();
        SpecializedBookListActivity books = Patients.next(SpecializedBookListActivity.class);
        Patients.waitCall(server, mark, "specialistdoctor/medicalhistorylist");
        assertEquals("张三的病历本", Patients.title(books));
        String rows = Patients.rows(list(books));
        // newest first: the blood test photos, this doctor's open summary (solution as saved), the colleague's finished one
        assertEquals(3, list(books).getAdapter().getCount());
        // Three rows, newest first; the own summary's solution line is matched by [^\n]* because
        // that summary is saved with an empty solution, and (?s) lets the pattern span the row
        // breaks.
        assertTrue(rows, rows.matches("(?s)[^\n]+\n血常规\n\n[^\n]+\n[^\n]*\n随访未完成\n查看详情 >\n[^\n]+\n规律服药\n随访已完成\n查看详情 >\n"));
    }

    @Test
    public void ownSummaryIsShownAndEditedWithItsCaseFeatures() {
        Patients.signIn(server);
        // Patient 501's list holds both the own open summary and the colleague's finished one; the
        // row is chosen by the text unique to the open one.
        SpecializedBookDetailsShowActivity show = details(books(501), "随访未完成\n查看详情");
        assertEquals("张三", text(show, R.id.specialized_details_name_tv));
        assertEquals("颈痛", text(show, R.id.specialized_details_disease_status_tv));
        // The summary has no solution yet, so the screen shows the app's no-solution text rather
        // than an empty line.
        assertEquals(show.getString(R.string.no_have_solution), text(show, R.id.specialized_details_sulution_tv));

        Patients.tapTitleRight(show); // "edit": the book is this doctor's
        SpecializedBookDetailsEditActivity edit = Patients.next(SpecializedBookDetailsEditActivity.class);
        // Choosing follow-up while the solution is still empty makes the save show a prompt
        // instead of saving.
        edit.findViewById(R.id.specialized_details_yes_rb).performClick(); // follow-up needs a solution
        Patients.tapTitleRight(edit);
        assertEquals(edit.getString(R.string.please_input_solution), Patients.toast());
        // Switching back to no follow-up lets the later save go through, and this is why
        // healthTrack is checked to be 0.
        edit.findViewById(R.id.specialized_details_no_rb).performClick();

        edit.findViewById(R.id.specialized_details_2status_rl).performClick();
        SpecializedBookStateActivity state = Patients.next(SpecializedBookStateActivity.class);
        ListView more = (ListView) state.findViewById(R.id.specialized_stateN_mlv);
        // Scans the unselected symptoms for the one whose only text is the second symptom and
        // clicks it, which moves it into the selected list.
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            if (Patients.texts(Patients.rowView(more, i)).equals("头晕\n")) {
                more.performItemClick(Patients.rowView(more, i), i, i);
            }
        }
        assertEquals("颈痛\n头晕\n", Patients.rows((ListView) state.findViewById(R.id.specialized_stateY_mlv)));
        Patients.tapTitleRight(state);
        // The chosen symptoms come back to the edit screen as a result and are shown joined by a
        // comma.
        Patients.returnResult(state, edit);
        assertEquals("颈痛,头晕", text(edit, R.id.specialized_details_disease_status_tv));

        ((EditText) edit.findViewById(R.id.specialized_details_sulution_et)).setText("牵引治疗");
        ((EditText) edit.findViewById(R.id.specialized_details_docAdavice_et)).setText("避免久坐");
        ((EditText) edit.findViewById(R.id.specialized_details_treatment_effect_et)).setText("好转");
        Patients.tapTitleRight(edit);
        // The edit screen finishes only after the server has accepted the save, so the table can
        // be read right after this.
        Patients.waitFor("the book to be saved", edit::isFinishing);
        // Book 3003 is read back from the server's table to confirm that each edited field reached
        // the server, not only the screen.
        JsonObject saved = book(3003);
        assertEquals("颈痛,头晕", saved.get("diseaseStatus").getAsString());
        assertEquals("牵引治疗", saved.get("solution").getAsString());
        assertEquals("避免久坐", saved.get("suggest").getAsString());
        assertEquals("好转", saved.get("effect").getAsString());
        assertEquals(0, saved.get("healthTrack").getAsInt());

        // Returning the edit result makes the detail screen show the saved values without being
        // reopened.
        Patients.returnResult(edit, show);
        assertEquals("颈痛,头晕", text(show, R.id.specialized_details_disease_status_tv));
        assertEquals("牵引治疗", text(show, R.id.specialized_details_sulution_tv));
    }

    @Test
    public void colleaguesSummaryIsReadOnly() {
        Patients.signIn(server);
        SpecializedBookDetailsShowActivity show = details(books(501), "规律服药");
        assertEquals("稳定", text(show, R.id.specialized_details_disease_status_tv));
        assertEquals("规律服药", text(show, R.id.specialized_details_sulution_tv));
        assertTrue(Patients.texts(show.findViewById(R.id.specialized_book_details_mlv)),
                Patients.rows((ListView) show.findViewById(R.id.specialized_book_details_mlv)).contains("2024-07-01    已完成方案"));
        // The colleague's book has no edit action: the title's right text is not shown.
        assertTrue(show.findViewById(com.zenmevo.abase.R.id.rightTextView00).getVisibility() != View.VISIBLE); // no "edit"

        show.findViewById(R.id.specialized_details_2status_rl).performClick();
        SpecializedBookStateActivity state = Patients.next(SpecializedBookStateActivity.class);
        ListView more = (ListView) state.findViewById(R.id.specialized_stateN_mlv);
        // Clicking a symptom on a read-only book still updates the selected list, but with no save
        // action the change cannot be kept.
        more.performItemClick(Patients.rowView(more, 0), 0, 0);
        assertEquals("稳定\n", Patients.rows((ListView) state.findViewById(R.id.specialized_stateY_mlv)));
        assertTrue(state.findViewById(com.zenmevo.abase.R.id.rightTextView00).getVisibility() != View.VISIBLE); // no "save"
    }

    @Test
    public void photosFromTheAlbumMakeANewBookAndAreAddedToABook() throws Exception {
        Patients.signIn(server);
        SpecializedBookListActivity books = books(502); // Li Si has no books yet
        // A patient with no books shows the empty-state panel.
        assertEquals(View.VISIBLE, books.findViewById(R.id.nopic_rl).getVisibility());
        Patients.tapTitleRight(books); // "upload"
        Patients.tapMenu("从相册选择");
        pick(books, "page1.png");
        SpecializedBookPictureActivity pictures = Patients.next(SpecializedBookPictureActivity.class);
        // FIRST is the picture screen's mode for a new book; EDIT, checked later, is the mode for
        // adding to an existing book.
        assertEquals(SpecializedBookPictureActivity.FIRST, pictures.getIntent().getIntExtra("tag", 0));
        Patients.tapTitleRight(pictures);
        assertTrue(Patients.confirmDialog().contains("确定上传图片"));
        SpecializedBookDetailsShowActivity show = Patients.next(SpecializedBookDetailsShowActivity.class);
        // The detail screen is opened with the new book's id, which is how the test finds the book
        // the upload created.
        int id = show.getIntent().getIntExtra("medicalId", 0);
        JsonObject added = book(id);
        assertEquals(101, added.get("doctorId").getAsInt());
        assertEquals(502, added.get("clientId").getAsInt());
        // The book stores the path the server gave the uploaded photo, one /upload/ path for a
        // single picture.
        assertTrue(added.get("images").getAsString(), added.get("images").getAsString().matches("/upload/\\d+"));
        assertEquals("保存成功", Patients.toast());

        // more photos for the book, from its edit screen
        int mark = server.calls.size();
        // Reopening the detail screen with the same extras loads the saved book from the server
        // before it is edited.
        show = Patients.open(SpecializedBookDetailsShowActivity.class, show.getIntent().getExtras());
        Patients.waitCall(server, mark, "specialistdoctor/medicalhistorydetails");
        Patients.tapTitleRight(show);
        SpecializedBookDetailsEditActivity edit = Patients.next(SpecializedBookDetailsEditActivity.class);
        edit.findViewById(R.id.specialized_book_editpic_tv).performClick();
        // the edit screen clears its photo list once the Intent is sent; Android has copied it by then, Robolectric has not
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(added.get("images").getAsString());
        // new Intent(started) copies the Intent, so the list is added to the copy and not to the
        // started Intent.
        pictures = Patients.open(SpecializedBookPictureActivity.class, new Intent(started).putStringArrayListExtra("list", photos));
        assertEquals(SpecializedBookPictureActivity.EDIT, pictures.getIntent().getIntExtra("tag", 0));
        Patients.tapTitleRight(pictures);
        Patients.confirmDialog();
        // With only the book's existing photo, the save is refused until a new photo has been
        // picked.
        assertEquals("您还没有新增病历图片，请先选择", Patients.toast());
        android.widget.GridView grid = (android.widget.GridView) pictures.findViewById(R.id.specialized_book_pic_gv);
        // The last grid cell is always the add cell, so it is reached by count minus one.
        Patients.rowView(grid, grid.getAdapter().getCount() - 1).findViewById(com.zenmevo.abase.R.id.imageView).performClick(); // the "add" cell
        Patients.tapMenu("从相册选择");
        pick(pictures, "page2.png");
        // One existing photo plus one new photo plus the add cell gives 3.
        assertEquals(3, grid.getAdapter().getCount()); // the book's photo, the new one, the "add" cell
        Patients.tapTitleRight(pictures);
        Patients.confirmDialog();
        Patients.waitFor("the photos to be saved", pictures::isFinishing);
        String images = book(id).get("images").getAsString();
        // After the save the images field holds two comma-separated upload paths: the old one and
        // the new one.
        assertTrue(images, images.matches("/upload/\\d+,/upload/\\d+"));
        mark = server.calls.size();
        Patients.returnResult(pictures, edit);
        Patients.waitCall(server, mark, "specialistdoctor/medicalhistorydetails");
        // The edit screen reloads the details when the picture screen returns, and its grid then
        // shows both photos.
        assertEquals(2, ((android.widget.GridView) edit.findViewById(R.id.specialized_book_details_mgv)).getAdapter().getCount());
    }

    @Test
    public void aPhotoDeletedInTheViewerIsNotUploaded() throws Exception {
        Patients.signIn(server);
        SpecializedBookListActivity books = books(504);
        Patients.tapTitleRight(books); // "upload"
        Patients.tapMenu("从相册选择");
        pick(books, "page3.png");
        SpecializedBookPictureActivity pictures = Patients.next(SpecializedBookPictureActivity.class);
        android.widget.GridView grid = (android.widget.GridView) pictures.findViewById(R.id.specialized_book_pic_gv);
        // A second photo is added so that deleting one still leaves a photo to upload.
        Patients.rowView(grid, grid.getAdapter().getCount() - 1).findViewById(com.zenmevo.abase.R.id.imageView).performClick(); // the "add" cell
        Patients.tapMenu("从相册选择");
        pick(pictures, "page4.png");
        // the image viewer's delete button, as it tells the screen
        String first = pictures.getIntent().getStringArrayListExtra("list").get(0);
        // The broadcast imitates the image viewer's delete, with the delete tag and the path of
        // the photo to remove.
        pictures.sendBroadcast(new Intent("com.zenmevo").putExtra("tag", BroadcastUtil.BROADCAST_TAG_DELETE_IMAGE).putExtra("image_path", first));
        // Gives the broadcast receiver time to run before the grid is checked.
        Patients.idleFor(100);
        // Two photos minus the deleted one leaves one photo plus the add cell.
        assertEquals(2, grid.getAdapter().getCount()); // the second photo, the "add" cell
        Patients.tapTitleRight(pictures);
        Patients.confirmDialog();
        SpecializedBookDetailsShowActivity show = Patients.next(SpecializedBookDetailsShowActivity.class);
        String images = book(show.getIntent().getIntExtra("medicalId", 0)).get("images").getAsString();
        // Only one upload path is stored, so the deleted photo was not uploaded.
        assertTrue(images, images.matches("/upload/\\d+"));
    }

    /** Answers the album the screen opened with one picked photo, as the album returns it ("list"). */
    private static void pick(Activity screen, String name) throws Exception {
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen must have started the album activity, so a wrong launch fails here instead of
        // in a later step.
        assertEquals(ImageAlbumActivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A real 40 by 30 PNG is written to the cache, so the screen gets a readable file at the
        // path it receives.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getAbsolutePath());
        // The result is delivered to the screen as RESULT_OK with the picked paths under "list",
        // the key the screen reads.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("list", picked));
        Backend.waitFor("the picked photo", () -> true);
    }
}
