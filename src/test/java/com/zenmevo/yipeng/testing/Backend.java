package com.zenmevo.yipeng.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.zenmevo.abase.util.OkHttpUtil;
import com.zenmevo.stub.server.YpServer;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Test plumbing: the backend stand-in the app is pointed at, and waiting while it answers. */
public final class Backend {
    private static YpServer server;

    private Backend() {
    }

    /**
     * Starts the stand-in with the start data of a test resource (stopping the one before) and points the app at
     * it the way the program is configured: YpApp reads these properties when it is created. Call from @BeforeClass.
     */
    public static YpServer start(String resource) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = YpServer.startWithResource(resource);
        System.setProperty("yipeng.server.root", server.root());
        System.setProperty("yipeng.fileserver.root", server.root() + "/");
        return server;
    }

    /** Runs the main looper (and its timers) until the condition holds, while the stand-in answers on OkHttp's threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the screen up (created, started, resumed). Many screens send their first request in onCreate and listen
     * from onResume; the stand-in answers at once, faster than any network, so its replies are held until the screen
     * is resumed and then let through (and handled) before this returns.
     */
    public static <T extends Activity> ActivityController<T> open(ActivityController<T> screen) {
        OkHttpClient http = OkHttpUtil.getOkHttpClient();
        Dispatcher network = http.getDispatcher();
        CountDownLatch resumed = new CountDownLatch(1);
        Dispatcher held = new Dispatcher(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>()) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                try {
                    resumed.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        });
        http.setDispatcher(held);
        try {
            screen.setup();
        } finally {
            http.setDispatcher(network);
            resumed.countDown();
        }
        waitFor("the replies to " + screen.get().getClass().getSimpleName(), () -> held.getRunningCallCount() + held.getQueuedCallCount() == 0);
        return screen;
    }

    /** Waits for the next activity the app starts, checks its class and opens it. */
    public static <T extends Activity> T next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName() + " to be started", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return open(Robolectric.buildActivity(expected, started[0])).get();
    }

    /**
     * Runs the main looper until no request is in flight: the requests a screen of an earlier test chained must
     * not answer into the next test (the app's singletons live on between tests in one JVM).
     */
    public static void settle() {
        Dispatcher http = OkHttpUtil.getOkHttpClient().getDispatcher();
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 5 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = http.getRunningCallCount() + http.getQueuedCallCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types the account into the login screen, with the role chosen, and presses the login button. */
    public static void signIn(LoginActivity login, boolean nurse, String phone, String password) {
        settle();
        ((RadioButton) login.findViewById(nurse ? R.id.login_nurse_radioButton : R.id.login_doctor_radioButton)).performClick();
        ((EditText) login.findViewById(R.id.login_phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd_edit)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }
}
