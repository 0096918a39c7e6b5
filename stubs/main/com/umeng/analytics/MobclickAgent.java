// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics). Analytics are not
// rebuilt: every call does nothing visible and never throws.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void reportError(Context context, String error) {
    }
}
