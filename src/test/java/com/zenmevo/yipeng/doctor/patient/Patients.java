package com.zenmevo.yipeng.doctor.patient;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import java.util.function.BooleanSupplier;

/** Shared steps of the patient tests: signing the doctor in, opening screens, reading what they show. */
final class Patients {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private Patients() {
    }

    /**
     * Signs the doctor (101 of patient-data.json) in from the login screen and opens the main screen the app starts.
     * The app's caches of an earlier test go first, as when a user signs out (the models are singletons).
     */
    static MainActivity signIn(YpServer server) {
        return signIn(server, "13800000001");
    }

    /** Signs in the doctor of patient-data.json with this phone (password doctor123). */
    static MainActivity signIn(YpServer server, String phone) {
        com.zenmevo.yipeng.app.YpApp.getInstance().logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        int mark = server.calls.size();
        LoginActivity login = track(Robolectric.buildActivity(LoginActivity.class)).setup().get();
        Backend.signIn(login, false, phone, "doctor123");
        MainActivity main = next(MainActivity.class);
        waitCall(server, mark, "doctorschedule/schedulelist");
        return main;
    }

    /** Signs in and opens the patient tab of the main screen, once its lists are loaded. */
    static MainActivity patientTab(YpServer server) {
        MainActivity main = signIn(server);
        int mark = server.calls.size();
        main.findViewById(R.id.tab_bottom).findViewWithTag("patient").performClick();
        waitCall(server, mark, "prvdocchat/getSessionListYipeng");
        return main;
    }

    /** Waits until the stand-in got the call (after the mark) and the app had time to take its reply. */
    static void waitCall(YpServer server, int mark, String call) {
        Backend.waitFor(call, () -> {
            synchronized (server.calls) {
                return server.calls.subList(mark, server.calls.size()).contains(call);
            }
        });
        long end = System.currentTimeMillis() + 300;
        Backend.waitFor("the reply of " + call, () -> System.currentTimeMillis() > end);
    }

    /** Lets the app's clock run on (its delayed posts and animations), as time passing for the user. */
    static void idleFor(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    static void waitFor(String what, BooleanSupplier condition) {
        Backend.waitFor(what, condition);
    }

    /** Opens a screen with the extras its caller in the app puts in the Intent. */
    static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return open(screen, intent);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Backend.open(track(Robolectric.buildActivity(screen, intent))).get();
    }

    /** Waits for the next screen the app starts, checks its class and opens it (as Backend.next, keeping it to close). */
    static <T extends Activity> T next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        Backend.waitFor(expected.getSimpleName() + " to be started",
                () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return open(expected, started[0]);
    }

    private static <T extends ActivityController<?>> T track(T controller) {
        OPENED.add(controller);
        return controller;
    }

    /**
     * Closes the screens a test opened (call from @After). Robolectric leaves them alive otherwise, still observing the
     * app's model singletons, so a later test's model updates would reach them.
     */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<?> c = OPENED.get(i);
            try {
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException alreadyGone) {
                // a screen that closed itself half-way: nothing more to close
            }
        }
        OPENED.clear();
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Backend.waitFor("the result", () -> true);
    }

    /** The title bar's right-hand text/button (save, more ...). */
    static void tapTitleRight(Activity a) {
        View text = a.findViewById(com.zenmevo.abase.R.id.rightTextView00);
        (text.getVisibility() == View.VISIBLE ? text : a.findViewById(com.zenmevo.abase.R.id.rightImageButton00)).performClick();
    }

    /** Taps the item of the popup menu the screen showed last. */
    static void tapMenu(String item) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AdapterView<?> list = (AdapterView<?>) popup.getContentView().findViewById(com.zenmevo.abase.R.id.absListView);
        View row = row(list, item);
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (texts(list.getAdapter().getView(i, null, list)).contains(item)) {
                    list.performItemClick(row, i, i);
                }
            }
        }
        Backend.waitFor("the menu's action", () -> true);
    }

    /** Presses the positive button of the dialog shown last (MsgDialog, ...); returns what the dialog said. */
    static String confirmDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String said = texts(dialog.getWindow().getDecorView());
        dialog.findViewById(com.zenmevo.abase.R.id.positiveButton).performClick();
        Backend.waitFor("the dialog's action", () -> true);
        return said;
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(com.zenmevo.abase.R.id.centerTextView)).getText().toString();
    }

    /** The texts of the shown TextViews under the view, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The texts of every row of a list, as the adapter builds them. */
    static String rows(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = rowView(list, i);
            if (row != null) {
                collect(row, out);
            }
        }
        return out.toString();
    }

    /** Row i as the adapter builds it, measured and laid out as the list would (so grids inside it fill). */
    static View rowView(AdapterView<?> list, int i) {
        View row = list.getAdapter().getView(i, null, list);
        if (row != null) {
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        }
        return row;
    }

    /** The row of a list that shows the text (built by the adapter; its click listeners are the app's). */
    static View row(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = rowView(list, i);
            if (row != null && texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows(list));
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
