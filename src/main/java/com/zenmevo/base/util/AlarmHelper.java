package com.zenmevo.base.util;

import android.content.Context;

/**
 * 日程提醒闹钟（提醒由 CallAlarmBroadcastReceiver 发出通知）
 */
public class AlarmHelper {

    private Context mContext;

    public AlarmHelper(Context context) {
        this.mContext = context;
    }
}
