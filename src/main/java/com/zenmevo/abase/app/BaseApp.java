/*
 * Keeps an app-wide foreground flag that BaseActivity sets on resume and clears on pause. Cancels
 * every posted notification on low memory, on memory trims, on terminate, in closeApp and on each
 * activity resume.
 */
package com.zenmevo.abase.app;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.zenmevo.abase.AppData;

public class BaseApp extends Application {

    private boolean isAppOnForeground;

    // 底层内存不足会触发的回调
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        dismissAllNotification();
    }

    // 系统要求整理内存时触发的回调
    @Override
    public void onTrimMemory(int level) {
        dismissAllNotification();
        super.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        dismissAllNotification();
        super.onTerminate();
    }

    public void dismissAllNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public boolean isAppOnForeground() {
        return isAppOnForeground;
    }

    public void activityResumed() {
        isAppOnForeground = true;
        dismissAllNotification();
    }

    public void activityPaused() {
        isAppOnForeground = false;
    }

    public void closeApp() {
        AppData.getInstance().destroyActivity();
        dismissAllNotification();
        // Kills this process after AppData's activities are destroyed and the notifications are
        // cleared, so nothing after this call runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
