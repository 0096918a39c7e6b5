package com.zenmevo.yipeng.doctor.tool;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zenmevo.abase.widget.BottomPaneView;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the tool tests: signing the doctor in, opening screens, reading what they show. */
final class Tool {
    static final int TOOL_TAB = 3;

    private Tool() {
    }

    /**
     * Signs doctor 101 of tool-data.json in from the login screen, opens the main screen the app starts and waits for
     * the lists it loads at start (clinic times, schedules, patients and their groups) to be stored.
     */
    static MainActivity signIn(YpServer server) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int mark = server.calls.size();
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Backend.signIn(login, false, "13800000001", "doctor123");
        MainActivity main = next(MainActivity.class);
        waitCalls(server, mark, "doctortool/clinictime", "doctorschedule/schedulelist", "doctorclient/patientList",
                "doctorclient/allgroupinfo", "doctorplus/getPlusStatus");
        return main;
    }

    /** Signs in and opens the tool tab of the main screen. */
    static MainActivity toolTab(YpServer server) {
        MainActivity main = signIn(server);
        ((BottomPaneView) main.findViewById(R.id.tab_bottom)).getChildAt(TOOL_TAB).performClick();
        Backend.waitFor("the tool tab", () -> main.findViewById(R.id.tool_layout_myOrderMenuItemView) != null);
        return main;
    }

    /**
     * Makes the stand-in answer the operation ("service/operation") a little later, as a network would. Screens that
     * send a request before they start listening for its result (PlusInfoActivity asks in onCreate and listens from
     * onResume) would otherwise miss a reply from the local stand-in that comes before they listen.
     */
    @SuppressWarnings("unchecked")
    static void slowReplies(YpServer server, String call) {
        try {
            java.lang.reflect.Field field = YpServer.class.getDeclaredField("ops");
            field.setAccessible(true);
            java.util.Map<String, YpServer.Op> ops = (java.util.Map<String, YpServer.Op>) field.get(server);
            YpServer.Op op = ops.get(call);
            ops.put(call, c -> {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return op.handle(c);
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the stand-in got the calls (after the mark) and the app had time to take the replies. */
    static void waitCalls(YpServer server, int mark, String... calls) {
        for (String call : calls) {
            Backend.waitFor(call, () -> {
                synchronized (server.calls) {
                    return server.calls.subList(mark, server.calls.size()).contains(call);
                }
            });
        }
        long end = System.currentTimeMillis() + 300;
        Backend.waitFor("the replies", () -> System.currentTimeMillis() > end);
    }

    /**
     * The screens a test opened. Robolectric keeps the app's models (singletons) from test to test, and the screens
     * observing them stay registered until destroyed; closeScreens (after each test) destroys them as leaving would.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens the screen with the Intent its caller in the app builds (same extras). */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return started(screen, intent).get();
    }

    /** As start, keeping the screen's lifecycle in hand. */
    static <T extends Activity> ActivityController<T> started(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        screens.add(controller);
        return Backend.open(controller);
    }

    /** Waits for the next screen the app starts, checks its class and opens it, keeping its lifecycle in hand. */
    static <T extends Activity> ActivityController<T> nextController(Class<T> expected) {
        final Intent[] started = new Intent[1];
        Backend.waitFor(expected.getSimpleName() + " to be started",
                () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return started(expected, started[0]);
    }

    static <T extends Activity> T next(Class<T> expected) {
        return nextController(expected).get();
    }

    /** The next screen the activity started (not waiting), opened. */
    static <T extends Activity> T startedBy(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), started.getComponent().getClassName());
        return start(expected, started);
    }

    /** Leaves every screen the test opened, newest first. */
    static void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        screens.clear();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Backend.waitFor("the result", () -> true);
    }

    /** The title bar's right-hand text (save, edit ...). */
    static void tapTitleRight(Activity a) {
        a.findViewById(com.zenmevo.abase.R.id.rightTextView00).performClick();
    }

    /** Taps the left or right button of the title bar's switch (list / calendar, by group / all). */
    static void tapTitleSwitch(Activity a, boolean right) {
        View button = a.findViewById(right ? R.id.layout_switch_button_rightButtonView : R.id.layout_switch_button_leftButtonView);
        firstOf(button, android.widget.ImageButton.class).performClick();
        Backend.waitFor("the switched page", () -> true);
    }

    private static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(com.zenmevo.abase.R.id.centerTextView)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the dialog shown last, and its buttons. */
    static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static void dialogButton(String text) {
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (button == null) {
            throw new AssertionError("no button " + text + " in " + dialogText());
        }
        button.performClick();
    }

    /** The shown view whose text is exactly the given one, or null. */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view whose text starts with the given one. */
    static View findStart(View view, String start) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findStart(((ViewGroup) view).getChildAt(i), start);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews under the view, one a line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    static String texts(Activity a) {
        return texts(a.findViewById(android.R.id.content));
    }

    /** The texts of every row of a list, as the adapter builds them. */
    static String rows(AdapterView<?> list) {
        StringBuilder out = new StringBuilder();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null) {
                collect(row, out);
            }
        }
        return out.toString();
    }

    /** The texts of every group and child of an expandable list, as its adapter builds them. */
    static String rows(ExpandableListView list) {
        StringBuilder out = new StringBuilder();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            collect(adapter.getGroupView(g, true, null, list), out);
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                collect(adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, list), out);
            }
        }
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
