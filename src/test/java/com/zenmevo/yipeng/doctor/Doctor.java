package com.zenmevo.yipeng.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the doctor tests: signing in from the login screen, and reading what a screen shows. */
final class Doctor {
    static final String PHONE = "13800000001", PASSWORD = "doctor123";
    private static ActivityController<MainActivity> main;

    private Doctor() {
    }

    /**
     * Signs the doctor of doctor-data.json in from the login screen, opens the main screen the app starts and waits
     * for the requests it queues at start (the last one asks for the plus status), so that what a test does next
     * does not race the start-up lists being stored.
     */
    static MainActivity signIn(YpServer server) {
        return signInScreen(server).get();
    }

    /** The same, keeping the main screen's lifecycle in the test's hands. */
    static ActivityController<MainActivity> signInScreen(YpServer server) {
        // start signed out, as after the app's own sign-out: the models the app keeps in memory are emptied
        Backend.settle();
        YpApp.getInstance().logout();
        server.calls.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Backend.signIn(login, false, PHONE, PASSWORD);
        openMainScreen();
        Backend.waitFor("the start-up requests", () -> server.calls.contains("doctorplus/getPlusStatus"));
        // the rest of the start-up replies (the doctor's own record among them) land before the test acts
        Backend.settle();
        return main;
    }

    /** Opens the main screen the login screen starts; signOut() closes it. */
    static ActivityController<MainActivity> openMainScreen() {
        Intent[] started = new Intent[1];
        Backend.waitFor("the main screen to be started",
                () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        main = Backend.open(Robolectric.buildActivity(MainActivity.class, started[0]));
        return main;
    }

    /**
     * Signs out as the app does (its sign-out finishes every screen) and destroys the main screen, as Android then
     * would: the screen stops observing the app's models, which outlive a test.
     */
    static void signOut() {
        if (main != null) {
            Backend.settle();
            YpApp.getInstance().logout();
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** The texts of the shown TextViews under the view, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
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
