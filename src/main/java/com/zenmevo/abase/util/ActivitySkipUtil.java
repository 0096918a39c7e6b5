/*
 * Builds explicit Intents for a target Activity class, optionally with a Bundle as extras, and
 * starts them either plainly or for a result.
 */
package com.zenmevo.abase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 界面跳转工具类
 */
public class ActivitySkipUtil {

    /**
     * 跳转到clazz界面
     */
    public static void startIntent(Context context, Class<?> clazz) {
        // The cast selects the Bundle overload; a bare null would be ambiguous with the String
        // overload.
        startIntent(context, clazz, (Bundle) null);
    }

    /**
     * 跳转到clazz界面，bundle作为Intent的extras（为null时不带参数）
     */
    public static void startIntent(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // 非Activity的context需要新任务栈才能启动界面
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 跳转到clazz界面，data放在extra "data"中
     */
    public static void startIntent(Context context, Class<?> clazz, String data) {
        Bundle bundle = new Bundle();
        // A null data still stores the key "data", with a null value.
        bundle.putString("data", data);
        startIntent(context, clazz, bundle);
    }

    /**
     * 跳转到clazz界面并等待返回结果
     */
    public static void startIntentForResult(Activity activity, Class<?> clazz, int requestCode) {
        // A null here can only match the Bundle parameter, because the Context overload needs an
        // Activity as its second argument.
        startIntentForResult(activity, clazz, null, requestCode);
    }

    /**
     * 跳转到clazz界面并等待返回结果，bundle作为Intent的extras（为null时不带参数）
     */
    public static void startIntentForResult(Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // No NEW_TASK flag is added here; the result returns to the activity's onActivityResult
        // with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 旧版本（V2、V1）的形式：用context构造Intent，由activity跳转并等待返回结果
     */
    public static void startIntentForResult(Context context, Activity activity, Class<?> clazz, int requestCode) {
        startIntentForResult(context, activity, clazz, null, requestCode);
    }

    /**
     * 旧版本（V2、V1）的形式：用context构造Intent，由activity跳转并等待返回结果，bundle作为Intent的extras（为null时不带参数）
     */
    public static void startIntentForResult(Context context, Activity activity, Class<?> clazz, Bundle bundle, int requestCode) {
        // context only supplies the package for the component; both the launch and the result go
        // through activity.
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
