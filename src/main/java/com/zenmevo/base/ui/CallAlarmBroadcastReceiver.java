/*
 * Turns a scheduled reminder broadcast into a status-bar notification. It reads the "content",
 * "clientId" and "time" extras and builds a notification whose title is the date of "time". The
 * notification is posted under the clientId, and tapping it opens MainActivity with "chatID" set
 * to that clientId.
 */
package com.zenmevo.base.ui;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 电话日程提醒
 */
public class CallAlarmBroadcastReceiver extends BroadcastReceiver{

	private Dialog dialog;
	@Override
	public void onReceive(Context context, Intent intent) {		
			// 通知	
			GKLog.d("whz","提醒来了:"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTimeInMillis()));
			// The intent must carry extras: getExtras() returning null would throw here and on the
			// next lines.
			String content=intent.getExtras().getString("content");
			int clientId=intent.getExtras().getInt("clientId");
			NotificationManager mNotificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(context);
			
			Intent i=new Intent(context, MainActivity.class);
			Bundle b = new Bundle();
			b.putInt("chatID",clientId);
			i.putExtras(b);
			// Using clientId as the request code together with FLAG_UPDATE_CURRENT keeps one
			// PendingIntent per client. A later reminder for the same client overwrites its
			// "chatID" extra instead of creating a new intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, clientId,
					i, PendingIntent.FLAG_UPDATE_CURRENT);
			
			mBuilder.setContentTitle(new SimpleDateFormat("yyyy年MM月dd日").format(intent.getExtras().getLong("time")))
					.setContentText(content)
					.setTicker("您有一条新日程")
					.setWhen(System.currentTimeMillis())
					.setPriority(Notification.PRIORITY_DEFAULT)
					.setOngoing(false)
					.setAutoCancel(true)
					.setContentIntent(pendingIntent)
					.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE)
					.setSmallIcon(R.drawable.logo);
			// Posting under clientId means a second reminder for the same client replaces the
			// earlier notification rather than stacking beside it.
			mNotificationManager.notify(clientId, mBuilder.build());	
	}
}
