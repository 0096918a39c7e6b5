package com.zenmevo.yipeng.doctor.me;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmevo.abase.AppData;
import com.zenmevo.abase.widget.BottomPaneView;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the doctor's own-pages and colleague tests: signing in (doctor 101 of me-data.json), tapping and reading. */
final class Me {
    static final String PHONE = "13800000001", PASSWORD = "doctor123";

    private Me() {
    }

    /**
     * Destroys the screens left open (pause, stop, destroy, as the system does with screens left behind): those of
     * this test and of earlier ones, which the app still lists (AppData) and which stay registered with the app's
     * models (singletons that live on between tests) until they are destroyed.
     */
    @SuppressWarnings("unchecked")
    static void closeAll() {
        List<Activity> open;
        try {
            Field list = AppData.class.getDeclaredField("activityList");
            list.setAccessible(true);
            open = new ArrayList<>((List<Activity>) list.get(AppData.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Instrumentation instrumentation = new Instrumentation();
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity a = open.get(i);
            try {
                instrumentation.callActivityOnPause(a);
                instrumentation.callActivityOnStop(a);
            } catch (RuntimeException e) {
                // already paused or stopped
            }
            try {
                instrumentation.callActivityOnDestroy(a);
            } catch (RuntimeException e) {
                AppData.getInstance().removeActivity(a);
            }
        }
    }

    /**
     * Signs doctor 101 in from the login screen and opens the main screen, once its start-up requests are answered.
     * The app's caches (its models live on between tests, and would keep a list synced from another test's stand-in)
     * are cleared first the way the app clears them when a doctor logs out.
     */
    static MainActivity signIn(YpServer server) {
        Backend.settle();
        closeAll();
        ((YpApp) RuntimeEnvironment.getApplication()).logout();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        int mark = server.calls.size();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.signIn(login, false, PHONE, PASSWORD);
        MainActivity main = Backend.next(MainActivity.class);
        waitCall(server, mark, "doctorplus/getPlusStatus");
        return main;
    }

    /** Signs in and taps the tab of the main screen with the tag ("me", "doctor"). */
    static MainActivity tab(YpServer server, String tag) {
        MainActivity main = signIn(server);
        BottomPaneView tabs = (BottomPaneView) main.findViewById(R.id.tab_bottom);
        tabs.findViewWithTag(tag).performClick();
        Backend.waitFor("the " + tag + " tab", () -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).isVisible());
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

    static void waitFor(String what, BooleanSupplier condition) {
        Backend.waitFor(what, condition);
    }

    /** Taps the view and lets the main thread run what the tap posted (a ButterKnife button takes one tap at a time). */
    static void tap(View view) {
        view.performClick();
        Backend.waitFor("the tap to be handled", () -> true);
    }

    /** Taps the view and opens the screen the tap starts. */
    static <T extends Activity> T tapOpen(View view, Class<T> screen) {
        view.performClick();
        return Backend.next(screen);
    }

    /** Opens a screen with the extras its caller in the app puts in the Intent. */
    static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Backend.open(Robolectric.buildActivity(screen, intent)).get();
    }

    /** Hands the result the finished screen set back to the screen that started it for a result. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Backend.waitFor("the result", () -> true);
    }

    /** The title bar's right-hand text or button. */
    static void tapTitleRight(Activity a) {
        View text = a.findViewById(com.zenmevo.abase.R.id.rightTextView00);
        (text.getVisibility() == View.VISIBLE ? text : a.findViewById(com.zenmevo.abase.R.id.rightImageButton00)).performClick();
    }

    /** Taps the item of the list menu (MenuPopupWindow) the screen showed last. */
    static void tapMenu(String item) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow((AdapterView<?>) popup.getContentView().findViewById(com.zenmevo.abase.R.id.absListView), item);
    }

    /** Taps the dialog's positive button, after typing the text into its edit field when one is given. */
    static void confirm(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((EditText) dialog.findViewById(com.zenmevo.abase.R.id.contentEditText)).setText(text);
        }
        dialog.findViewById(com.zenmevo.abase.R.id.positiveButton).performClick();
        Backend.waitFor("the dialog's answer", () -> true);
    }

    /** The message of the dialog shown last. */
    static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Waits until the app shows the toast. */
    static void waitToast(String text) {
        Backend.waitFor("the toast " + text, () -> text.equals(toast()));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(com.zenmevo.abase.R.id.centerTextView)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The stand-in's row of the table whose field has the value. */
    static JsonObject row(YpServer server, String table, String field, Object value) {
        return server.find(table, field, String.valueOf(value));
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
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null) {
                collect(row, out);
            }
        }
        return out.toString();
    }

    /** The row of a list that shows the text (built by the adapter; its own click listeners are the app's). */
    static View row(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rows(list));
    }

    /** Taps the row of a list that shows the text, as the list reports an item tap. */
    static void tapRow(AdapterView<?> list, String text) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                return;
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
