/*
 * Turns a reminder broadcast into a status-bar notification that opens MainActivity when tapped.
 * It reads the text, client id and time from the broadcast's extras, so the broadcast must carry
 * extras. The client id serves as both the PendingIntent request code and the notification id, so
 * a later reminder for the same client replaces the earlier one.
 */
package com.zenmevo.yipeng.ui.base;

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
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CallAlarm extends BroadcastReceiver {

	private Dialog dialog;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Logs when the broadcast arrived, formatted in the device's default time zone.
		GKLog.d(
				"whz",
				"提醒来了:"
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(Calendar.getInstance()
										.getTimeInMillis()));
		String content = intent.getExtras().getString("content");
		// Bundle.getInt returns 0 when the key is absent, so reminders without a client id all
		// share id 0.
		int clientId = intent.getExtras().getInt("clientId");

		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		Intent resultIntent = new Intent(context, MainActivity.class);
		Bundle mBundle = new Bundle();
		// The extra for the activity uses the lowercase key "clientid", which is not the key read
		// from the incoming broadcast.
		mBundle.putInt("clientid", clientId);
		resultIntent.putExtras(mBundle);
		// Intent equality ignores extras, so the client id is the request code and the update flag
		// puts this reminder's extras into a matching PendingIntent that already exists.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, clientId,
				resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The title shows the day of the "time" extra (epoch milliseconds), while setWhen stamps
		// the moment the broadcast is handled. Auto-cancel removes the notification once it is
		// tapped.
		mBuilder.setContentTitle(
				new SimpleDateFormat("yyyy年MM月dd日").format(intent.getExtras()
						.getLong("time")))
				.setContentText(content).setTicker("您有一条新日程")
				.setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
				.setOngoing(false).setAutoCancel(true)
				.setContentIntent(resultPendingIntent)
				.setDefaults(Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE)
				.setSmallIcon(R.drawable.logo);
		// Reusing clientId as the id replaces any notification still shown for that client instead
		// of adding a second one.
		mNotificationManager.notify(clientId, mBuilder.build());

	}

}
