package com.zenmevo.yipeng.nurse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.nurse.activitys.OrderDetailActivity;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** What the nurse tests share: signing in as nurse 201 of nurse-data.json and tapping dialogs, menus and rows. */
final class Nurse {
    private Nurse() {
    }

    /** Signs nurse 201 in from the login screen (storage permission granted, as the user does) and opens the main screen. */
    static YiPeiMainActivity signIn() {
        return signIn("13900000002", "nurse123");
    }

    /** Signs the nurse with the phone in from the login screen and opens the main screen. */
    static YiPeiMainActivity signIn(String phone, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.signIn(login, true, phone, password);
        return Backend.next(YiPeiMainActivity.class);
    }

    /** Waits for the next screen the app starts from the screen, checks its class and opens it, stopping the screen under it as Android does. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] started = new Intent[1];
        Backend.waitFor(expected.getSimpleName() + " to be started",
                () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(from);
        ShadowInstrumentation.getInstrumentation().callActivityOnStop(from);
        return open(expected, started[0]);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Backend.open(Robolectric.buildActivity(screen, intent)).get();
    }

    /** The screen has finished: the screen under it comes back (restarted and resumed), as Android does. */
    static void back(Activity finished, Activity under) {
        assertTrue(finished.getClass().getSimpleName() + " has finished", finished.isFinishing());
        ShadowInstrumentation.getInstrumentation().callActivityOnRestart(under);
        ShadowInstrumentation.getInstrumentation().callActivityOnStart(under);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(under);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started for a result has finished: its result is handed to the screen under it, which comes back, as Android does. */
    static void result(Activity finished, Activity under) {
        assertTrue(finished.getClass().getSimpleName() + " has finished", finished.isFinishing());
        shadowOf(under).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        back(finished, under);
    }

    /** Taps the view and lets the main looper run, as between two taps of a user (ButterKnife ignores a tap until the one before is done). */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the bottom tab at the index (0 orders to take, 1 my orders, 2 me). */
    static void tab(YiPeiMainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.tab_bottom)).getChildAt(index).performClick();
        Backend.waitFor("the tab", () -> true);
    }

    /** Opens the "my orders" tab on the order list of the index (0 going, 1 finished, 2 cancelled). */
    static ListView orders(YiPeiMainActivity main, int index) {
        tab(main, 1);
        // Robolectric's TabHost doesn't select the first tab when it is added, as Android does: select it as Android would
        ((TabHost) main.findViewById(R.id.activity_yipei_order_tabHost)).setCurrentTab(index);
        int[] lists = {R.id.activity_yipei_order_going_order_listView, R.id.activity_yipei_order_finish_order_listView,
                R.id.activity_yipei_order_cancel_order_listView};
        ListView list = (ListView) main.findViewById(lists[index]);
        Backend.waitFor("my orders", () -> list.getAdapter().getCount() > 0);
        return list;
    }

    /** The text of the message dialog shown last. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView msg = d == null ? null : (TextView) d.findViewById(R.id.msgTextView);
        return msg == null ? "" : msg.getText().toString();
    }

    /** Taps the right-hand (confirming) button of the message dialog shown last. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    /** Taps the item with the text in the popup menu shown last. */
    static void menu(String item) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("a menu is shown", popup);
        AbsListView list = (AbsListView) popup.getContentView().findViewById(R.id.absListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(item)) {
                if (list.getOnItemClickListener() != null) {
                    list.performItemClick(row, i, i);
                } else {
                    row.performClick();
                }
                return;
            }
        }
        fail("no menu item " + item);
    }

    /** Picks a picture from the album the screen opened (ACTION_PICK): the album hands back a new JPEG file. */
    static void pickPhoto(Activity screen, String name) {
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(screen, name))));
    }

    /** A new small JPEG file, as a picture on the phone. */
    static File picture(Activity screen, String name) {
        File picture = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return picture;
    }

    /** Taps the row with the text in the list (as the user taps it) and lets the main looper run. */
    static void tapRow(AbsListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no row " + text + " in " + rows(list));
    }

    /** All texts of the view and its children, joined by '|'. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The texts of the list's row at the position (header rows count). */
    static String row(AbsListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** The texts of all the list's rows. */
    static String rows(AbsListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(row(list, i)).append('\n');
        }
        return sb.toString();
    }

    /** Signs nurse 201 in and opens the detail of a new going order of hers (status 6) with the Intent "my orders" builds. */
    static OrderDetailActivity orderDetail(YpServer server, int id) {
        order(server, id, 201, 6);
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("recordId", (long) id).putExtra("ServiceTrackStatus", 6);
        OrderDetailActivity detail = open(OrderDetailActivity.class, intent);
        ListView status = (ListView) detail.findViewById(R.id.activity_order_detail_order_status_listView);
        Backend.waitFor("the order detail", () -> status.getHeaderViewsCount() > 0);
        return detail;
    }

    /** A new order in the store, a copy of order 301 under another id, for the nurse (0: open in the order center) and status. */
    static JsonObject order(YpServer server, int id, int nurseId, int status) {
        JsonObject o = server.find("nurseorders", "id", "301").deepCopy();
        o.addProperty("id", id);
        o.addProperty("orderNo", "PZ" + id);
        o.addProperty("nurseId", nurseId);
        o.addProperty("serviceTrackStatus", status);
        o.addProperty("serviceTrackTime", System.currentTimeMillis());
        server.table("nurseorders").add(o);
        return o;
    }
}
