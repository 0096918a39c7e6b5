/*
 * Handles JPush broadcasts. For a custom-message action it parses the JSON payload into a PushBean
 * and switches on its push type. Depending on the type, it sends in-app broadcasts that tell open
 * screens to refresh, posts a system notification, or does both. Chat-style types first check
 * whether ChatActivity is in front on the same conversation; if so, the message goes straight to
 * that screen instead of the tray. sendNotification picks a tap target from the user type and push
 * type, then fills title and text per push type before posting.
 */
package com.zenmevo.yipeng.app;

import com.zenmevo.yipeng.app.YpApp;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.base.bean.PushBean;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.SharedPreferencesUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.doctor.activitys.ConfirmreQuestActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.chat.ChatActivity;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.nurse.me.activity.YiPeiSystemMessageActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

/**
 * 自定义接收器，处理极光推送的自定义消息
 */
public class JpushReceiver extends BroadcastReceiver {
	private static final String TAG = JpushReceiver.class.getSimpleName();
	/**
	 * Unread count from the last type-15 push. onReceive sets it just before updateBottomPao
	 * copies it into that broadcast.
	 */
	private int unreadNum;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// getInt returns 0 when the extra is absent, so 0 is what gets stored under
		// "notificationid" for intents without a notification.
		int notificationid = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		SharedPreferencesUtil.setValue(context, "notificationid", notificationid);
		GKLog.e("查看啊数据notificationId", notificationid + ">>>>>>>>>>>>");
		GKLog.d(TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
		// Only custom messages are parsed; any other JPush action stops here after storing the id
		// and logging the extras.
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			GKLog.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			String jsonData = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			// Empty or missing payloads are ignored. Push types with no branch below, such as 11
			// or 12, do nothing.
			if (!StrUtil.isEmpty(jsonData)) {
				PushBean pushBean = IParseUtils.parsePush(jsonData);
				int pushType = pushBean.getPushtype();
				GKLog.e("查看pushType", pushType + "-----pushType-----");
				if (pushType == 1) {
					receivePatientAndHelperMessage(context, pushBean);
				}
				else if (pushType == 2) {
					// Same test as doctorDepartmentNotEmpty, written inline: a logged-in doctor
					// with a non-empty department is needed before the add request is shown.
					if (LoginDoctorModel.getInstance().getLoginDoctor() != null && !StrUtil.isEmpty(LoginDoctorModel.getInstance().get("deparment").toString()))
						sendNotification(context, pushBean);
				}
				else if (pushType == 3) {
					BroadcastCenter.updatePatientFriendView(context);
				}
				else if (pushType == 4) {
					BroadcastCenter.updateLoginDoctorAuthStatus(context, pushBean.getAuthstatus());
				}
				else if (pushType == 5 || pushType == 8) {
					BroadcastCenter.updateDoctorFriendView(context);
					if (doctorDepartmentNotEmpty()) // 科室不为空才发通知
						sendNotification(context, pushBean);
				}
				else if (pushType == 6 || pushType == 9) {
					BroadcastCenter.updateDoctorFriendView(context);
				}
				else if (pushType == 7) {
					receiveDoctorMessage(context, pushBean);
				}
				else if (pushType == 10) {
					receiveDoctorGroupMessage(context, pushBean);
				}
				else if (pushType == 13) {
					updatebanben(context);
				}
				else if (pushType == 14) {
					updateOrderReceive(context);
					sendNotification(context, pushBean);
				}
				else if (pushType == 15) {
					// Stored in the field first because updateBottomPao reads the count from
					// there, not from a parameter.
					unreadNum = (int) pushBean.getUnreadNum();
					updateBottomPao(context);
					updateFormReceive(context);
				}
				else if (pushType == 16) {
					// The auth status is written to the nurse model before the refresh broadcasts
					// go out.
					LoginNurseModel.getInstance().update("authstatus", pushBean.getAuthStatus() + "");
					updateSysMessage(context);
					updateNuReadNumBorad(context); // 更新我的页面提醒红点
					updateHeadPic(context);// 通知刷新资料，获取头像
					updateOrderReceive(context);
					sendNotification(context, pushBean);
				}
				else if (pushType == 17) {
					receiveNurseHelperMessage(context, pushBean);
				}
				else if (pushType == 18) {
					// 通知更新订单数
					BroadcastCenter.updateDoctorOrderNum(context);
				}

			}
		}
	}

	/**
	 * Type 1. If the chat screen is in front and its current chat id equals the sender id, the
	 * message is handed to that screen by broadcast. Otherwise a notification is posted only when
	 * a doctor with a department is logged in. The stored chat id must parse as an int; because &&
	 * short-circuits, parseInt runs only while ChatActivity is in front.
	 */
	private void receivePatientAndHelperMessage(Context context, PushBean pushBean) {
		GKLog.d(TAG, pushBean.getContent());
		if (ChatActivity.isForeground && Integer.parseInt(YpApp.getInstance().getChatID()) == pushBean.getSenderid()) {
			BroadcastCenter.updateChatMessage(context, pushBean);
		}
		else if (doctorDepartmentNotEmpty()) {// 不在对话界面,并且科室不为空
			sendNotification(context, pushBean);
		}
	}

	/**
	 * Type 7: same flow as type 1, but the open chat is matched against the doctor id, and the
	 * doctor friend list is refreshed first in every case.
	 */
	private void receiveDoctorMessage(Context context, PushBean pushBean) {
		BroadcastCenter.updateDoctorFriendView(context);
		if (ChatActivity.isForeground && Integer.parseInt(YpApp.getInstance().getChatID()) == pushBean.getDoctorid()) {
			BroadcastCenter.updateChatMessage(context, pushBean);
		}
		else if (doctorDepartmentNotEmpty()) {// 不在对话界面,并且科室不为空
			sendNotification(context, pushBean);
		}
	};

	/**
	 * Type 10: group message. The open chat is matched against the group id, and the friend list
	 * is refreshed first.
	 */
	private void receiveDoctorGroupMessage(Context context, PushBean pushBean) {
		BroadcastCenter.updateDoctorFriendView(context);
		if (ChatActivity.isForeground && Integer.parseInt(YpApp.getInstance().getChatID()) == pushBean.getQunid()) {
			BroadcastCenter.updateChatMessage(context, pushBean);
		}
		else if (doctorDepartmentNotEmpty()) {// 不在对话界面,并且科室不为空
			sendNotification(context, pushBean);
		}
	};

	/**
	 * Type 17: there is no department check here, so a notification is posted whenever the
	 * matching chat is not in front.
	 */
	private void receiveNurseHelperMessage(Context context, PushBean pushBean) {
		if (ChatActivity.isForeground && Integer.parseInt(YpApp.getInstance().getChatID()) == pushBean.getSenderid()) {
			BroadcastCenter.updateChatMessage(context, pushBean);
		}
		else {
			sendNotification(context, pushBean);
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification id and connection-change extras are read with their own typed getters.
		// Every other key is read as a String, which gives null for values of another type.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}
			else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * Builds and posts one system notification for a push. The tap target is chosen first, then
	 * title, text and ticker are set per push type, and finally the busy-status check may add
	 * sound and vibration.
	 */
	private void sendNotification(Context context, PushBean push) {
		String messageType = push.getMessageType();
		String name = push.getName();
		GKLog.d("推送消息name", name + ">>>>>>>>>>>>>>>>>");
		String contentText = push.getContent();
		NotificationManager mNotificationManager;
		NotificationCompat.Builder mBuilder;
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(context);
		Intent intent = null;
		int pushtype = push.getPushtype();
		// Doctor branch: it needs user type 3001 and a logged-in doctor. The nurse branch below
		// needs 3002 and a logged-in nurse. Anyone else is sent to the login screen.
		if (AppModel.getInstance().getUserType() == 3001 && LoginDoctorModel.getInstance().getLoginDoctor() != null) {
			if (pushtype == 1) {
				int clientId = push.getSenderid();
				int type = push.getSendertype(); // 发送人类型,type:10:医生,21:护士,30:群，31患者
				if (clientId == 7)
					// 发送者为7时按类型3处理
					type = 3;
				Bundle bundle = new Bundle();
				// The chat target goes in this notification's bundle; ChatActivity makes it the
				// application-wide chat only when the notification is tapped, so the chat open now
				// keeps its own id.
				bundle.putString("chatID", clientId + "");
				bundle.putInt("chatType", type);
				// 消息发送者 type
				intent = new Intent(context, ChatActivity.class);
				intent.putExtras(bundle);
			}
			else if (pushtype == 2) {
				Bundle bundle = new Bundle();
				// This target uses the keys "clientid" and "type", not the "chatID"/"chatType"
				// pair used by the chat targets.
				bundle.putInt("clientid", push.getSenderid());
				bundle.putInt("type", push.getSendertype());// /问诊类型，
															// 10是医生，31是患者：3是系统
				intent = new Intent(context, ConfirmreQuestActivity.class);
				intent.putExtras(bundle);
			}
			else if (pushtype == 5 || pushtype == 8) {
				Bundle bundle = new Bundle();
				intent = new Intent(context, MainActivity.class);
				intent.putExtras(bundle);
			}
			else if (pushtype == 7) {
				// For a doctor message, the chat id is the doctor id and the chat type is fixed at
				// 10, one of the sender-type codes listed for type 1.
				int clientId = push.getDoctorid();
				int type = 10; // 发送人类型
				Bundle bundle = new Bundle();
				bundle.putString("chatID", clientId + "");
				bundle.putInt("chatType", type);
				// 消息发送者 type
				intent = new Intent(context, ChatActivity.class);
				intent.putExtras(bundle);
				GKLog.e("查看流程pushType == 7", "activity跳转聊天界面");
			}
			else if (pushtype == 10) {
				// Group chats use the group id with chat type 30.
				int clientId = push.getQunid();
				int type = 30; // 发送人类型
				Bundle bundle = new Bundle();
				bundle.putString("chatID", clientId + "");
				bundle.putInt("chatType", type);
				// 消息发送者 type
				intent = new Intent(context, ChatActivity.class);
				intent.putExtras(bundle);
			}
		}
		else if (AppModel.getInstance().getUserType() == 3002 && LoginNurseModel.getInstance().getLoginNurse() != null) {
			// 用在护士端,14收到转单，可接单提示
			if (pushtype == 16) {
				Bundle bundle = new Bundle();
				intent = new Intent(context, YiPeiSystemMessageActivity.class);
				intent.putExtras(bundle);
			}
			else if (pushtype == 14) {
				Bundle bundle = new Bundle();
				intent = new Intent(context, YiPeiMainActivity.class);
				intent.putExtras(bundle);
			}
			else if (pushtype == 17) {
				// The assistant chat is always id 7 with type 21, whatever the push carries.
				// receiveNurseHelperMessage instead compares the open chat with the pushed sender
				// id.
				int clientId = 7;
				int type = 21; // 发送人类型
				Bundle bundle = new Bundle();
				bundle.putString("chatID", clientId + "");
				bundle.putInt("chatType", type);
				// 消息发送者 type
				intent = new Intent(context, ChatActivity.class);
				intent.putExtras(bundle);
			}
		}
		else {
			// This intent carries no extras.
			intent = new Intent(context, LoginActivity.class);
		}
		// The push type is the request code, so each type's notification keeps its own chat target.
		PendingIntent mainIntent = PendingIntent.getActivity(context, pushtype, intent, 138412032);
		// Example: messageType "voice" with name "A" gives "A:语音". An unlisted type such as "text"
		// gives "A:" followed by the pushed content.
		if (pushtype == 1) {// 患者推送信息内容
			contentText = "image".equals(messageType) ? name + ":图片" : "voice".equals(messageType) ? name + ":语音" : "referral".equals(messageType) ? name + ":转介患者" : name + ":" + contentText;
			// The "privacy" setting defaults to true. When it is false, the generic new-message
			// line is shown instead of the sender and content.
			boolean spfBoolean = Boolean.parseBoolean(SharedPreferencesUtil.getValue(context, "privacy", true).toString());
			mBuilder.setContentTitle("医朋医生").setContentText(spfBoolean ? contentText : "你有一条新消息").setTicker("你有一条新消息").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setAutoCancel(true).setContentIntent(mainIntent).setSmallIcon(R.drawable.logo_jpush);
		}
		else if (pushtype == 2) {
			// Type 2 shows the pushed content as text, while the ticker names the requester.
			mBuilder.setContentTitle("医朋").setContentText(contentText).setTicker(name + "请求添加").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setAutoCancel(true).setContentIntent(mainIntent).setSmallIcon(R.drawable.logo_jpush);
		}
		else if (pushtype == 5 || pushtype == 8) {
			// Types 5 and 8 ignore the pushed content; both text and ticker are the name plus the
			// add-request suffix.
			mBuilder.setContentTitle("医朋").setContentText(name + "请求添加").setTicker(name + "请求添加").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setAutoCancel(true).setContentIntent(mainIntent).setSmallIcon(R.drawable.logo_jpush);
		}
		else if (pushtype == 7) {// 医生个人消息
			// Same formatting as type 1, plus a "share" case for links.
			contentText = "image".equals(messageType) ? name + ":图片" : "voice".equals(messageType) ? name + ":语音" : "referral".equals(messageType) ? name + ":转介患者" : "share".equals(messageType) ? name + ":分享链接" : name + ":" + contentText;
			boolean spfBoolean = Boolean.parseBoolean(SharedPreferencesUtil.getValue(context, "privacy", true).toString());
			mBuilder.setContentTitle("医朋医生").setContentText(spfBoolean ? contentText : "你有一条新消息").setTicker("你有一条新消息").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setAutoCancel(true).setContentIntent(mainIntent).setSmallIcon(R.drawable.logo_jpush);
		}
		else if (pushtype == 10) {// 医生群消息
			// Group messages have no "referral" case, so a referral falls through to name plus
			// content.
			contentText = "image".equals(messageType) ? name + ":图片" : "voice".equals(messageType) ? name + ":语音" : "share".equals(messageType) ? name + ":分享链接" : name + ":" + contentText;
			boolean spfBoolean = Boolean.parseBoolean(SharedPreferencesUtil.getValue(context, "privacy", true).toString());
			mBuilder.setContentTitle("医朋医生").setContentText(spfBoolean ? contentText : "你有一条新消息").setTicker("你有一条新消息").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setAutoCancel(true).setContentIntent(mainIntent).setSmallIcon(R.drawable.logo_jpush);
		}
		else if (pushtype == 16) {
			// 护士系统消息
			contentText = "image".equals(messageType) ? name + ":图片" : "voice".equals(messageType) ? name + ":语音" : name + ":" + contentText;
			boolean spfBoolean = Boolean.parseBoolean(SharedPreferencesUtil.getValue(context, "privacy", true).toString());
			// Types 16, 14 and 17 set sound and vibration themselves. The doctor types get them
			// only from the busy-status check below.
			mBuilder.setContentTitle("医朋医生").setContentText(spfBoolean ? contentText : "你有一条新消息").setTicker("你有一条新消息").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setAutoCancel(true).setContentIntent(mainIntent).setSmallIcon(R.drawable.logo_jpush).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		}
		else if (pushtype == 14) {
			// 护士:用在14收到转单，可接单提示
			contentText = "你有一条新的可接单信息";
			// The text is fixed, so the pushed content and the privacy setting play no part for
			// this type.
			mBuilder.setContentTitle("医朋医生").setContentText(contentText).setTicker("你有一条新消息").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setAutoCancel(true).setContentIntent(mainIntent).setSmallIcon(R.drawable.logo_jpush).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		}
		else if (pushtype == 17) {
			// 助手消息
			contentText = "image".equals(messageType) ? name + ":图片" : "voice".equals(messageType) ? name + ":语音" : name + ":" + contentText;
			boolean spfBoolean = Boolean.parseBoolean(SharedPreferencesUtil.getValue(context, "privacy", true).toString());
			mBuilder.setContentTitle("医朋医生").setContentText(spfBoolean ? contentText : "你有一条新消息").setTicker("你有一条新消息").setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setOngoing(false).setAutoCancel(true).setContentIntent(mainIntent).setSmallIcon(R.drawable.logo_jpush).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		}

		// With a doctor logged in and busystatus equal to "1", sound and vibration are set for
		// every push type, replacing any defaults chosen above.
		if (LoginDoctorModel.getInstance().getLoginDoctor() != null) {
			if (LoginDoctorModel.getInstance().get("busystatus").equals("1"))
				mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		}
		// The push type is also the notification id, so a later push of the same type replaces its
		// earlier notification still in the tray.
		mNotificationManager.notify(pushtype, mBuilder.build());
	}

	private void updatebanben(Context context) {
		// Sent for type 13, tagged "isforce".
		Intent intenter = new Intent("com.zenmevo.yp.version.view");
		intenter.putExtra("tag", "isforce");
		context.sendBroadcast(intenter);
	};

	private void updateOrderFrom(Context context) {
		// Same action string as updateFormReceive.
		Intent intent = new Intent("com.zenmevo.yp.updateorderfrom.view");
		context.sendBroadcast(intent);
	};

	// 14
	private void updateOrderReceive(Context context) {
		// Sent for both type 14 and type 16.
		Intent intent = new Intent("com.zenmevo.yp.updateorderreceive.view");
		context.sendBroadcast(intent);
	}

	private void updateSysMessage(Context context) {
		Intent intent = new Intent("com.zenmevo.yp.updatsysmessage.view");
		context.sendBroadcast(intent);
	}

	private void updateBottomPao(Context context) {
		// The count comes from the unreadNum field, so this must run after the field is set from
		// the push.
		Intent intent = new Intent("com.zenmevo.yp.modifi.tab");
		intent.putExtra("count", unreadNum);
		context.sendBroadcast(intent);
	}

	// 15
	private void updateFormReceive(Context context) {
		// Sent for type 15 after the unread-count broadcast.
		Intent intent = new Intent("com.zenmevo.yp.updateorderfrom.view");
		context.sendBroadcast(intent);
	}

	private void updateHeadPic(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.zenmevo.yp.updatename.view");
		context.sendBroadcast(intent);
	}

	private boolean doctorDepartmentNotEmpty() {
		// True only when a doctor is logged in and the "deparment" value, converted with toString,
		// is non-empty. The login check comes first, so the model value is read only after a
		// login.
		return LoginDoctorModel.getInstance().getLoginDoctor() != null && !StrUtil.isEmpty(LoginDoctorModel.getInstance().get("deparment").toString());
	}

	/*****
	 * 更新我的页面提醒红点
	 **********/
	private void updateNuReadNumBorad(Context context) {
		Intent intent = new Intent();
		// Sent for type 16, with tag "update_num" as the extra.
		intent.setAction("com.zenmevo.yp.num.view");
		intent.putExtra("tag", "update_num");
		context.sendBroadcast(intent);
	}
}
