/*
 * Robolectric tests of the start chain. On a first run the splash leads to four guide pages, then
 * to login. Once the first-open flag is cleared, the splash goes straight to login. If the splash
 * is paused before its timer fires, nothing is started.
 */
package com.zenmevo.yipeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.login.SplashActivity;
import com.zenmevo.yipeng.app.login.YipengWelcomeActivity;
import com.zenmevo.yipeng.app.model.SPModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * Builds and resumes the splash, then advances the main looper by three seconds so its delayed
     * start can run; the test fails if no screen was started.
     */
    private static Intent splashAfterTimer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash screen starts the next screen after its timer", next);
        return next;
    }

    @Test
    public void firstRunShowsGuidePagesThenLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YpApp);
        Intent next = splashAfterTimer();
        assertEquals(YipengWelcomeActivity.class.getName(), next.getComponent().getClassName());

        YipengWelcomeActivity guide = Robolectric.buildActivity(YipengWelcomeActivity.class, next).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        TextView button = (TextView) guide.findViewById(R.id.toMainButtonTextView);
        assertEquals(guide.getString(R.string.skip), button.getText().toString());
        // Index 3 is the last of the four pages. idle() runs the posted main-thread work before
        // the button label is read.
        pager.setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(guide.getString(R.string.experience_now), button.getText().toString());

        guide.findViewById(R.id.toMainRelativeLayout).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, login).setup();
    }

    @Test
    public void laterRunGoesStraightToLogin() {
        // Marks the app as opened before, so the splash skips the guide pages.
        SPModel.getInstance().isFirstOpen(false);
        Intent next = splashAfterTimer();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void leavingSplashBeforeItsTimerOpensNothing() {
        // Paused before the looper advances, so the timer that then fires must start no screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
