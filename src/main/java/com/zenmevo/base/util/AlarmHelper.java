/*
 * Schedules a single wake-up alarm that sends a broadcast to CallAlarmBroadcastReceiver with the
 * reminder text, code and time. The reminder code is also the PendingIntent request code, so
 * calling again with the same code replaces the earlier alarm.
 */
package com.zenmevo.base.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenmevo.base.ui.CallAlarmBroadcastReceiver;

/**
 * 日程提醒闹钟（提醒由 CallAlarmBroadcastReceiver 发出通知）
 */
public class AlarmHelper {

    private Context mContext;

    public AlarmHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 在 time（毫秒）时发出日程提醒：CallAlarmBroadcastReceiver 以 remindCode 为通知ID显示 content；
     * 同一 remindCode 的新提醒取代旧的
     */
    public void openAlarm(int remindCode, String content, long time) {
        Intent intent = new Intent(mContext, CallAlarmBroadcastReceiver.class);
        intent.putExtra("content", content);
        intent.putExtra("clientId", remindCode);
        intent.putExtra("time", time);
        // With request code 7 used twice, FLAG_UPDATE_CURRENT returns the same PendingIntent with
        // the newer extras, and AlarmManager keeps only the newer trigger time for it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, remindCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP reads time as wall-clock epoch milliseconds and wakes the device when the
        // alarm fires.
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }
}
