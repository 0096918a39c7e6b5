/*
 * Registers an in-memory SQLite content provider under the "media" authority, fills it with four
 * pictures written to a temporary folder, then opens ImageAlbumActivity and drives its grid by
 * ticking check boxes and pressing the done button. phoneWithPictures runs before each test, so
 * every test sees the same four rows. open waits until the grid has three children; tick and done
 * click and then run the main looper, so the activity's work has happened before the assertions
 * read the counter text, toasts and result intent.
 */
package com.zenmevo.yipeng.abase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.zenmevo.abase.adapter.ImageAdapterForSelect.ImageBean;
import com.zenmevo.abase.ui.ImageAlbumActivity;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** The album: lists the phone's pictures from the media store, the user ticks some, 完成 hands them back. */
@RunWith(RobolectricTestRunner.class)
public class ImageAlbumActivityTest {

    /** The device's media store (authority "media"), answering the album's query with SQLite. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * In-memory database: create(null) keeps no file, so the rows live only as long as this
         * provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only the columns picture() fills exist here; a projection naming any other column
            // would be rejected by SQLite.
            db.execSQL("create table images (_id integer primary key, _data text, mime_type text, date_added integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is not looked at: every query reads the one images table, and any filtering
            // or ordering the caller asks for is done by SQLite.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the new row's id appended to the given uri.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A new folder for each test holds the picture files; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Paths of the pictures the album is expected to list; c.gif's path is not kept since it must
     * not appear.
     */
    private String a, b, d;

    private String picture(String name, String mimeType, long dateAdded) throws IOException {
        // newFile fails if the name already exists in this test's folder, so each name can be used
        // once per test.
        File file = folder.newFile(name);
        // Every file holds a real 8x8 PNG, whatever its name and the MIME type stored for it.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        row.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        // Goes through the content resolver to the provider registered for "media", which must
        // already be set up.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getAbsolutePath();
    }

    @Before
    public void phoneWithPictures() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Must come before the pictures are inserted, since picture() writes through this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // date_added values 100 to 400 make d the newest and a the oldest, which fixes the order
        // the tests expect.
        a = picture("a.jpg", "image/jpeg", 100);
        b = picture("b.png", "image/png", 200);
        picture("c.gif", "image/gif", 300);
        d = picture("d.jpg", "image/jpeg", 400);
    }

    /** Opens the album as PublishActivity does (extra "count": how many more photos fit) and waits for its grid. */
    private static GridView open(int count) {
        Bundle bundle = new Bundle();
        // count caps how many pictures may be ticked: open(2) accepts two ticks, open(1) only one.
        bundle.putInt("count", count);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageAlbumActivity.class).putExtras(bundle);
        ImageAlbumActivity album = Robolectric.buildActivity(ImageAlbumActivity.class, intent).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.activity_photo_album_gridView);
        // The grid fills after the activity starts, so the loop advances the main looper 50 ms at
        // a time until the three non-GIF pictures have views.
        Backend.waitFor("the album's pictures", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return grid.getChildCount() == 3;
        });
        return grid;
    }

    private static CheckBox tick(GridView grid, int position) {
        // With exactly three items and three children, child index equals item position.
        CheckBox box = (CheckBox) grid.getChildAt(position).findViewById(R.id.checkBox);
        box.performClick();
        // Idling lets the click's posted work, such as the counter update or a toast, run before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return box;
    }

    private static String counter(GridView grid) {
        // The counter reads 已选择[n]张 for n ticked pictures.
        return ((TextView) ((Activity) grid.getContext()).findViewById(R.id.activity_photo_album_textView)).getText().toString();
    }

    private static void done(GridView grid) {
        ((Activity) grid.getContext()).findViewById(R.id.activity_photo_album_sure_iButtonView).performClick();
        // The result and finishing are checked only after the looper has run the click's work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tickedPicturesAreHandedBack() {
        // Room for two more photos, so both ticks below are accepted.
        GridView grid = open(2);
        // newest first, the GIF left out
        assertEquals(d, ((ImageBean) grid.getItemAtPosition(0)).getPath());
        assertEquals(b, ((ImageBean) grid.getItemAtPosition(1)).getPath());
        assertEquals(a, ((ImageBean) grid.getItemAtPosition(2)).getPath());

        // Ticking positions 0 and 2 picks d and a.
        assertTrue(tick(grid, 0).isChecked());
        assertTrue(tick(grid, 2).isChecked());
        assertEquals("已选择[2]张", counter(grid));
        done(grid);

        Activity album = (Activity) grid.getContext();
        assertTrue(album.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // The paths come back in the "list" string array extra as d then a, which is both the grid
        // order and the ticking order.
        assertEquals(Arrays.asList(d, a), shadowOf(album).getResultIntent().getStringArrayListExtra("list"));
    }

    @Test
    public void nothingTickedOrTooManyTickedIsRefused() {
        // With room for one photo, both done on an empty selection and a second tick are refused.
        GridView grid = open(1);
        Activity album = (Activity) grid.getContext();
        // Done with nothing ticked shows a toast and leaves the album open.
        done(grid);
        assertEquals("图片未选择", ShadowToast.getTextOfLatestToast());
        assertFalse(album.isFinishing());

        assertTrue(tick(grid, 0).isChecked());
        // The refused box stays unchecked and the counter stays at 1.
        assertFalse(tick(grid, 1).isChecked());
        assertEquals("最多只能选择1张", ShadowToast.getTextOfLatestToast());
        assertEquals("已选择[1]张", counter(grid));

        // Unticking frees the one place, so a different picture can then be ticked.
        assertFalse(tick(grid, 0).isChecked());
        assertEquals("已选择[0]张", counter(grid));
        assertTrue(tick(grid, 1).isChecked());
        done(grid);
        // Only b, the one picture still ticked, is handed back.
        assertEquals(Arrays.asList(b), shadowOf(album).getResultIntent().getStringArrayListExtra("list"));
    }
}
