package com.zenmevo.yipeng.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.testing.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the sign-in tests. */
final class Login {
    private Login() {
    }

    /** The login screen as the launcher opens it. */
    static LoginActivity screen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void toast(String text) {
        Backend.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until no request is on its way and the main looper is idle: a main screen loads its lists one request
     * after another, and that chain must end in the test that opened it, not in the next one (another role).
     */
    static void settle() {
        Backend.settle();
    }
}
