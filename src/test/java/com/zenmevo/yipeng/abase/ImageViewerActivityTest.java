package com.zenmevo.yipeng.abase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.BroadcastUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The image viewer, opened with the extras its callers build (tag, current_image_path, urls). */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** PNG files of the app's own kind of picture; the n-th is 10*(n+1) pixels wide and 10 high. */
    private ArrayList<String> photos(String... names) throws IOException {
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : names) {
            File file = folder.newFile(name);
            ImageIO.write(new BufferedImage(10 * (paths.size() + 1), 10, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    /** Picasso's dispatcher hands results over after a short delay on its own looper: let the clock run while waiting. */
    private static void waitFor(String what, BooleanSupplier condition) {
        Backend.waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static ImageViewerActivity open(int tag, String current, ArrayList<String> urls) {
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putString("current_image_path", current);
        bundle.putStringArrayList("urls", urls);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    private static ViewPager pager(ImageViewerActivity viewer) {
        return (ViewPager) viewer.findViewById(R.id.activity_show_image_showImageViewPager);
    }

    /** The picture on the pager's current page, once Picasso has put the file's picture in (progress bars gone). */
    private static ImageView shownPicture(ViewPager pager) {
        waitFor("the pictures to load", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).findViewById(R.id.viewpager_item_image_progressBar).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
        // pages lie left to right in list order, and with up to 3 images the pager has made all of them
        List<View> pages = new ArrayList<View>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        assertEquals(pager.getAdapter().getCount(), pages.size());
        pages.sort(Comparator.comparingInt(View::getLeft));
        return (ImageView) pages.get(pager.getCurrentItem()).findViewById(R.id.viewpager_item_image_photoView);
    }

    /** Width over height of the picture shown (the test pictures are 1:1, 2:1, 3:1). */
    private static int shape(ImageView picture) {
        return Math.round(picture.getDrawable().getIntrinsicWidth() / (float) picture.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void showsTheHandedImagesFromTheTappedOne() throws IOException {
        ArrayList<String> urls = photos("a.png", "b.png", "c.png");
        // as SpecializedBookPictureActivity opens it for a tapped picture: preview mode
        ImageViewerActivity viewer = open(ImageViewerActivity.TAG_PREVIEW, urls.get(1), urls);

        ViewPager pager = pager(viewer);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(viewer.getString(R.string.show_photo), ((TextView) viewer.findViewById(R.id.centerTextView)).getText().toString());
        assertEquals(2, shape(shownPicture(pager)));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(viewer.findViewById(R.id.rightTextView00).isShown());
    }

    @Test
    public void deleteModeRemovesTheShownImageAndTellsTheCaller() throws IOException {
        ArrayList<String> urls = photos("a.png", "b.png", "c.png");
        // as PublishActivity opens it for a picked photo: tag 2, delete button
        ImageViewerActivity viewer = open(ImageViewerActivity.TAG_SELECT, urls.get(1), new ArrayList<String>(urls));
        ViewPager pager = pager(viewer);
        TextView delete = (TextView) viewer.findViewById(R.id.rightTextView00);
        assertTrue(delete.isShown());
        assertEquals("删除", delete.getText().toString());

        delete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, shape(shownPicture(pager)));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent told = sent.get(sent.size() - 1);
        assertEquals("com.zenmevo", told.getAction());
        assertEquals(BroadcastUtil.BROADCAST_TAG_DELETE_IMAGE, told.getIntExtra("tag", 0));
        assertEquals(urls.get(1), told.getStringExtra("image_path"));

        delete.performClick();
        delete.performClick();
        assertTrue("the viewer closes when no image is left", viewer.isFinishing());
    }
}
