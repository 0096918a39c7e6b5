/*
 * Turns a fired reminder broadcast into a status-bar notification. The intent extras supply
 * content, clientId and time. clientId serves as both the notification id and the PendingIntent
 * request code, so a later alarm for the same client replaces the earlier notification. Tapping
 * the notification opens MainActivity with chatID set to that clientId.
 */
package com.zenmevo.yipeng.base.ui;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CallAlarmBroadcastReceiver extends BroadcastReceiver {
    private Dialog dialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        GKLog.d("whz", "提醒来了:"
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar
                        .getInstance().getTimeInMillis()));
        String content = intent.getExtras().getString("content");
        int clientId = intent.getExtras().getInt("clientId");
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);

        Intent myIntent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatID", clientId);
        myIntent.putExtras(bundle);
        // With the same request code, FLAG_UPDATE_CURRENT reuses the existing PendingIntent and
        // replaces its extras with the new chatID bundle.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                clientId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The title is the date taken from the time extra, not the moment the alarm fired; the
        // body is the content extra.
        mBuilder.setContentTitle(
                new SimpleDateFormat("yyyy年MM月dd日")
                        .format(intent.getExtras().getLong("time"))).
                setContentText(content)
                .setTicker("您有一条新日程").setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false)
                .setAutoCancel(true).setContentIntent(resultPendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.drawable.logo);

        mNotificationManager.notify(clientId, mBuilder.build());
    }
}
