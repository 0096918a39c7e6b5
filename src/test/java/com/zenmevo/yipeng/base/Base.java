package com.zenmevo.yipeng.base;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenmevo.abase.widget.BottomPaneView;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the base-screen tests share: signing in (accounts of base-data.json), the "me" tab, tapping and reading views. */
final class Base {
    static final String DOCTOR_PHONE = "13800000001", DOCTOR_PASSWORD = "doctor123";
    static final String NURSE_PHONE = "13900000002", NURSE_PASSWORD = "nurse123";

    private Base() {
    }

    /** Signs in from the login screen (storage permission granted, as the user does); returns the main screen started. */
    static Activity signIn(boolean nurse, String phone, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.signIn(login, nurse, phone, password);
        Activity main = nurse ? Backend.next(YiPeiMainActivity.class) : Backend.next(MainActivity.class);
        // the start-up replies (the version check's offer among them) land before the test acts
        Backend.settle();
        return main;
    }

    /** Doctor 101 on the "me" tab of the main screen. */
    static MainActivity doctorMe() {
        MainActivity main = (MainActivity) signIn(false, DOCTOR_PHONE, DOCTOR_PASSWORD);
        meTab(main);
        return main;
    }

    /** Nurse 201 on the "me" tab of the main screen. */
    static YiPeiMainActivity nurseMe() {
        YiPeiMainActivity main = (YiPeiMainActivity) signIn(true, NURSE_PHONE, NURSE_PASSWORD);
        meTab(main);
        return main;
    }

    /** Taps the "me" tab of the main screen. */
    static void meTab(FragmentActivity main) {
        BottomPaneView tabs = (BottomPaneView) main.findViewById(R.id.tab_bottom);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("me".equals(tabs.getChildAt(i).getTag())) {
                tabs.getChildAt(i).performClick();
            }
        }
        Backend.waitFor("the me tab", () -> main.getSupportFragmentManager().findFragmentByTag("me") != null
                && main.getSupportFragmentManager().findFragmentByTag("me").isVisible());
    }

    /** Pauses, stops and destroys the screens, as the system does with screens the user leaves or that were finished. */
    static void close(Activity... screens) {
        Instrumentation instrumentation = new Instrumentation();
        for (Activity a : screens) {
            instrumentation.callActivityOnPause(a);
            instrumentation.callActivityOnStop(a);
            instrumentation.callActivityOnDestroy(a);
        }
    }

    /** Taps the view of the activity and opens the screen it starts. */
    static <T extends Activity> T tap(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        return Backend.next(next);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The dialog shown last (message dialogs of DialogFactory / MsgDialog). */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        return d;
    }

    /** All texts of the view and its visible children, joined by '|'. */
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
}
