/*
 * Forwards each call to android.util.Log at the matching level, but only while AppData reports log
 * output as enabled; the flag is read on every call, not cached.
 */
package com.zenmevo.abase.common;

import android.util.Log;

import com.zenmevo.abase.AppData;

/**
 * 日志输出，AppData.isLogOutput()为false时不输出
 */
public class GKLog {

    public static void v(String tag, String msg) {
        if (AppData.getInstance().isLogOutput()) {
            // String.valueOf turns a null message into the text "null", so a null msg is still
            // printed.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (AppData.getInstance().isLogOutput()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (AppData.getInstance().isLogOutput()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (AppData.getInstance().isLogOutput()) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (AppData.getInstance().isLogOutput()) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
