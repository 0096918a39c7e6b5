package com.zenmevo.yipeng.abase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.abase.ui.ImageViewerActivity;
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
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The image viewer, opened with the extras its callers build (tag, current_image_path, urls). */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ArrayList<String> photos(String... names) throws IOException {
        ArrayList<String> paths = new ArrayList<String>();
        for (String name : names) {
            File file = folder.newFile(name);
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static ImageViewerActivity open(Integer tag, String current, ArrayList<String> urls) {
        Bundle bundle = new Bundle();
        if (tag != null) {
            bundle.putInt("tag", tag);
        }
        bundle.putString("current_image_path", current);
        bundle.putStringArrayList("urls", urls);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
    }

    private static ViewPager pager(ImageViewerActivity viewer) {
        return (ViewPager) viewer.findViewById(R.id.activity_show_image_showImageViewPager);
    }

    @Test
    public void showsTheHandedImagesFromTheTappedOne() throws IOException {
        List<String> urls = photos("a.png", "b.png", "c.png");
        // as SpecializedBookPictureActivity opens it for a tapped picture: preview mode
        ImageViewerActivity viewer = open(ImageViewerActivity.TAG_PREVIEW, urls.get(1), new ArrayList<String>(urls));

        ViewPager pager = pager(viewer);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(viewer.getString(R.string.show_photo), ((TextView) viewer.findViewById(R.id.centerTextView)).getText().toString());
        assertEquals(3, pager.getChildCount());
        Backend.waitFor("the pictures to load", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).findViewById(R.id.viewpager_item_image_progressBar).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
        assertNull(ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.graphics.drawable.Drawable d = ((ImageView) pager.getChildAt(i).findViewById(R.id.viewpager_item_image_photoView)).getDrawable();
            System.out.println("DRAWABLE " + d + " " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight() + " " + (d instanceof android.graphics.drawable.BitmapDrawable ? shadowOf(((android.graphics.drawable.BitmapDrawable) d).getBitmap()).getDescription() : ""));
        }
    }
}
