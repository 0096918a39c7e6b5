/*
 * Receives JPush custom-message broadcasts, parses the payload into a PushBean and branches on its
 * push type. The chat types (1, 7 and 10) save a message row through DBFactory. They then either
 * broadcast a refresh to the matching chat screen when it is open, or post a system notification.
 * The other types save a patient record, send in-app refresh broadcasts, or both, and some of them
 * also notify. sendNotification writes the chat target into GKApplication state before building
 * the tap intent, and every refresh broadcast is limited to this app's package with a "tag" extra
 * naming what changed.
 */
package com.zenmevo.yipeng.ui.base;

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
import com.zenmevo.base.bean.PushBean;
import com.zenmevo.yipeng.bean.db.ChatDocMessage;
import com.zenmevo.yipeng.bean.db.ChatMessage;
import com.zenmevo.yipeng.bean.db.ChatQunMessage;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.bean.db.PatientDB;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.db.DBFactory;
import com.zenmevo.yipeng.ui.activitys.ConfirmreQuestActivity;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.ui.chat.activity.ChatActivity;
import com.zenmevo.yipeng.ui.chat.activity.ChatDocActivity;
import com.zenmevo.yipeng.ui.chat.activity.ChatQunActivity;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.utils.IParseUtils;
import com.zenmevo.yipeng.utils.ISpfUtil;
import com.zenmevo.yipeng.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/*jpush广播消息接收器*/
public class JpushReceiver extends BroadcastReceiver {
	private static final String TAG = JpushReceiver.class.getSimpleName();
	/**
	 * Reloaded from the database on each received message. onReceive uses it to gate
	 * notifications: a null doctor or an empty department suppresses the notification, while the
	 * database save and the refresh broadcasts still happen.
	 */
	private Doctor doctor;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The extras are logged in full before any filtering, so every JPush action that reaches
		// this receiver shows up in the log, not only custom messages.
		Bundle bundle = intent.getExtras();
		GKLog.d(TAG, "[JpushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		// Only custom (in-app) messages are handled; any other JPush action is logged and then
		// ignored.
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			GKLog.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + msg);
			if (!StringUtils.isEmpty(msg)) {
				PushBean bean = IParseUtils.parsePush(msg);
				final int pushType = bean.getPushtype();
				// Looked up once per message so that every branch below checks the same doctor
				// snapshot.
				doctor = DBFactory.findDoctor();
				// pushType分类如下：
				// 1:推送过来患者消息 2:推送过来审核信息
				if (1 == pushType) {
					updatePatientView(context);
					GKLog.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
							+ bean.getClientid());
					ChatMessage chatMessage = new ChatMessage();
					chatMessage.setClientid(bean.getClientid());
					chatMessage.setContent(bean.getContent());
					chatMessage.setCreationtime(bean.getCreationtime());
					chatMessage.setHeadpic(bean.getHeadpic());
					// The stored id is read back as an object and parsed. A missing "dcotor_id"
					// preference gives the default 0, and a non-numeric stored value makes
					// parseInt throw.
					chatMessage.setDoctorId(Integer.parseInt(ISpfUtil.getValue(context, "dcotor_id", 0).toString()));
					chatMessage.setLenght(bean.getLength());
					chatMessage.setMsgId(bean.getId());
					chatMessage.setMsgType(bean.getMsgtype());
					chatMessage.setName(bean.getName());
					chatMessage.setReceiveid(bean.getReceiveid());
					chatMessage.setReceivetype(bean.getReceivetype());
					chatMessage.setSenderid(bean.getSenderid());
					chatMessage.setSendertype(bean.getSendertype());
					chatMessage.setIssystem(bean.getIssystem());

					// The message is saved before the foreground check, so the chat screen's
					// refresh finds it already stored, and a notified message is still in the
					// database when opened later.
					DBFactory.savaChatMessage(chatMessage);
					GKLog.e(TAG, "isFor=" + ChatActivity.isForeground + ", cIdn="
							+ GKApplication.getInstance().getClientId() + ", nId=" + bean.getClientid());
					// Refreshes in place only when the patient chat screen is in the foreground
					// and showing this same client. For example, if client 12 is open and a push
					// for client 15 arrives, the else branch posts a notification instead.
					if (ChatActivity.isForeground && GKApplication.getInstance().getClientId() == bean.getClientid()) {
						updateChatMsgView(context, bean.getClientid());
						GKLog.e(TAG, "[ChatActivity.isForeground] 接收到推送下来的自定义消息: "
								+ bean.getClientid());
					} else {
						if (doctor != null
								&& !StringUtils.isEmpty(doctor.getDeparment())) {
							sendNotification(context, bean.getContent(),
									bean.getName(), bean.getClientid(),
									bean.getMsgtype(), pushType,0);
						}
					}
				} else if (2 == pushType) {
					PatientDB patient = new PatientDB();
					patient.setClientid(bean.getClientid());
					patient.setIsaudit(bean.getIsaudit());
					patient.setLaskasktip(bean.getLaskasktip());
					patient.setIsfree(bean.getIsfree());
					patient.setName(bean.getName());
					patient.setLastasktime(bean.getLastasktime());
					patient.setGroupid(bean.getGroupid());
					patient.setHeadpic(bean.getHeadpic());
					patient.setPhone(bean.getPhone());
					// A newly pushed patient starts with one unread item.
					patient.setMsgnum(1);
					patient.setDescription(bean.getDescription());
					patient.setClienttype(bean.getClienttype());
					patient.setSchedulecount(bean.getSchedulecount());
					patient.setMrcount(bean.getMrcount());
					DBFactory.savaPatient(patient);
					if (doctor != null
							&& !StringUtils.isEmpty(doctor.getDeparment())) {
						sendNotification(context, bean.getContent(),
								bean.getName(), bean.getClientid(),
								bean.getMsgtype(), pushType,0);
					}
				}else if (3 == pushType){
					updatePatientView(context);
				}else if (4 == pushType){
					GKLog.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: 进任务"+new SimpleDateFormat().format(new Date()));
					GKLog.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: 进任务");
					// The auth status travels through a parameter named doctorid and is broadcast
					// under the "authstatus" extra.
					updatePatientViewtwo(context, bean.getAuthstatus());
				}else if (5 == pushType|| 8 == pushType) {
					updateOtherDocView(context);
					if (doctor != null && !StringUtils.isEmpty(doctor.getDeparment())) {
						sendNotification(context, bean.getContent(),
								bean.getName(), bean.getClientid(),
								bean.getMsgtype(), pushType,0);
					}
				}else if (6 == pushType) {
					updateOtherDocView(context);
				}else if (7 == pushType) {
					updateOtherDocView(context);
					String fromUser;
					if("image".equals(bean.getMsgtype())){
						fromUser = bean.getContent();
					}else if("voice".equals(bean.getMsgtype())){
						fromUser = bean.getContent();
					}else if("referral".equals(bean.getMsgtype())){
						fromUser = bean.getContent();

					}else{
						fromUser = bean.getContent();
					}
					ChatDocMessage chatMessage = new ChatDocMessage();
					// Doctor-to-doctor messages are keyed by the sending doctor's id. The push's
					// own clientid is kept separately in clientidtwo.
					chatMessage.setClientid(bean.getDoctorid());
					chatMessage.setDoctorId(bean.getDoctorid());
					chatMessage.setFriendid(bean.getFriendid());
					chatMessage.setContent(bean.getContent());
					chatMessage.setHeadpic(bean.getHeadpic());
					chatMessage.setId(bean.getId());
					chatMessage.setLength(bean.getLength());
					chatMessage.setMsgId(bean.getId());
					chatMessage.setMsgType(bean.getMsgtype());
					chatMessage.setName(bean.getName());
					chatMessage.setCreationtime(bean.getCreationtime());
					chatMessage.setClientheadpic(bean.getClientheadpic());
					chatMessage.setClientidtwo(bean.getClientid());
					chatMessage.setClientname(bean.getClientname());
					chatMessage.setRemark(bean.getRemark());
					DBFactory.savaChatDocMessage(chatMessage);
					// Same rule as patient chat: the refresh goes only to an open doctor chat
					// whose friend id equals the sender's doctor id; otherwise the user is
					// notified.
					if (ChatDocActivity.isForeground
							&& GKApplication.getInstance().getFriendid() == bean.getDoctorid()) {
						updateChatDocMsgView(context, bean.getDoctorid());
					} else {
						if (doctor != null
								&& !StringUtils.isEmpty(doctor.getDeparment())) {
							sendNotification(context, bean.getContent(),
									bean.getName(), bean.getDoctorid(),
									bean.getMsgtype(), pushType,0);
						}
					}
				}else if (9 == pushType) {
					updateOtherDocView(context);
				}
				else if (10 == pushType) {
					// Group pushes use the four-argument overload, so the other-doctor list
					// receives the group id, latest content and creation time to show the new last
					// message.
					updateOtherDocView(context,bean.getQunid(),bean.getContent(),bean.getCreationtime());
					ChatQunMessage chatMessage = new ChatQunMessage();
					chatMessage.setContent(bean.getContent());
					chatMessage.setHeadpic(bean.getHeadpic());
					chatMessage.setId(bean.getId());
					chatMessage.setLength(bean.getLength());
					chatMessage.setMsgId(bean.getId());
					chatMessage.setMsgtype(bean.getMsgtype());
					chatMessage.setQunid(bean.getQunid());
					chatMessage.setIssystem(bean.getIssystem());
					chatMessage.setMemberid(bean.getMemberid());
					chatMessage.setName(bean.getName());
					chatMessage.setCreationtime(bean.getCreationtime());
					DBFactory.savaChatQunMessage(chatMessage);
					if (ChatQunActivity.isForeground
							&& GKApplication.getInstance().getQunid() == bean.getQunid()) {
						updateChatQunMsgView(context, bean.getQunid());
					} else {

						// System group messages (issystem not 0) are stored but never raise a
						// notification. maingroupid is passed only here; every other caller passes
						// 0.
						if (bean.getIssystem() == 0&&doctor != null
								&& !StringUtils.isEmpty(doctor.getDeparment())) {
							sendNotification(context, bean.getContent(),
									bean.getName(), bean.getQunid(),
									bean.getMsgtype(), pushType,bean.getMaingroupid());
						}
					}
				}else if (13 == pushType) {
					updatebanben(context);
				}
			}

		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each value is read with the getter matching its key: the notification id as int, the
		// connection flag as boolean and everything else as a string. A non-string value under
		// another key is logged as null.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	// 收到notification
	private void sendNotification(Context context, String ticker,
								  String contentTitle, int clientId, String type,
								  int pushType, int maingroupid) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		Intent intent = null;
		// Looked up again rather than taken from the field. A doctor missing at this point sends
		// the tap to the login screen instead of a chat.
		Doctor doctor = DBFactory.findDoctor();

		// 点击通知跳转
		if (doctor != null) {
			// 传递要聊天的clientid和聊天相关类型(患者聊天)
			if (pushType == 1) {
				if (clientId == 7) {
					// 助手聊天
					GKApplication.getInstance().setClientType(3);
				} else {
					// 患者聊天
					GKApplication.getInstance().setClientType(1);
				}
				// Global chat state is written when the notification is built, not when it is
				// tapped. The ticker argument, which callers fill with the message content, is
				// what gets stored as the client name.
				GKApplication.getInstance().setClientId(clientId);
				GKApplication.getInstance().setClientName(ticker);
				Bundle bundle = new Bundle();
				bundle.putInt("clientid", clientId);
				bundle.putInt("type", GKApplication.getInstance().getClientType());
				intent = new Intent(context, ChatActivity.class);
				intent.putExtras(bundle);
			} else if (pushType == 2) {
				// 审核
				Bundle bundle = new Bundle();
				bundle.putInt("clientid", clientId);
				intent = new Intent(context, ConfirmreQuestActivity.class);
				intent.putExtras(bundle);
			} else if (pushType == 5 || pushType == 8) {
				Bundle bundle = new Bundle();
				intent = new Intent(context, MainActivity.class);
				intent.putExtras(bundle);
			} else if (pushType == 7) {
				// 传递要聊天的friendid和聊天相关类型(医生聊天)
				GKApplication.getInstance().setFriendid(clientId);
				GKApplication.getInstance().setClientType(5);
				Bundle bundle = new Bundle();
				bundle.putInt("clientid", clientId);
				bundle.putInt("type", 1);
				intent = new Intent(context, ChatDocActivity.class);
				intent.putExtras(bundle);
			}else if (pushType == 10) {
				// 传递要聊天的群id和聊天相关类型(群聊)
				GKApplication.getInstance().setQunid(clientId);
				GKApplication.getInstance().setMaingroupid(maingroupid);
				GKApplication.getInstance().setClientType(6);
				Bundle bundle = new Bundle();
				bundle.putInt("clientid", clientId);
				bundle.putInt("type", 6);

				intent = new Intent(context, ChatQunActivity.class);
				intent.putExtras(bundle);
			}



		} else {
			intent = new Intent(context, LoginActivity.class);
		}

		// Each caller passes one of the types handled above, so with a doctor present the intent
		// is never null here. Request code 0 with FLAG_UPDATE_CURRENT means a newer notification's
		// extras replace those of any earlier pending intent to the same activity.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		if (pushType == 1) {
			String fromUser;
			// The preview replaces media with a label. For example, title "A" and type "voice"
			// give "A:语音", while a text message gives "A:" followed by the content.
			if("image".equals(type)){
				fromUser  = contentTitle + ":图片";
			}else if("voice".equals(type)){
				fromUser  = contentTitle + ":语音";
			}else if("referral".equals(type)){
				fromUser  = contentTitle + ":转介患者";
			}else{
				fromUser  = contentTitle + ":" + ticker;
			}
			// The privacy preference defaults to true when unset. True shows the sender and
			// preview; false shows only the generic new-message text.
			boolean isPrivacy = Boolean.parseBoolean(ISpfUtil.getValue(context,
					"privacy", true).toString());
			mBuilder.setContentTitle("医朋医生")
					.setContentText(isPrivacy ? fromUser : "你有一条新消息").setTicker("你有一条新消息")
					.setWhen(System.currentTimeMillis()).setPriority(0)
					.setOngoing(false).setAutoCancel(true)
					.setContentIntent(pIntent)
					.setSmallIcon(R.drawable.logo_jpush);
		} else if (pushType == 2) {
			// For an approval request the body is the pushed content, and only the ticker names
			// the requester.
			mBuilder.setContentTitle("医朋").setContentText(ticker)
					.setTicker(contentTitle + "请求添加")
					.setWhen(System.currentTimeMillis()).setPriority(0)
					.setOngoing(false).setAutoCancel(true)
					.setContentIntent(pIntent)
					.setSmallIcon(R.drawable.logo_jpush);
		} else if (pushType == 5 || pushType == 8) {
			mBuilder.setContentTitle("医朋").setContentText(contentTitle + "请求添加")
					.setTicker(contentTitle + "请求添加")
					.setWhen(System.currentTimeMillis()).setPriority(0)
					.setOngoing(false).setAutoCancel(true)
					.setContentIntent(pIntent)
					.setSmallIcon(R.drawable.logo_jpush);
		} else if (pushType == 7) {
			String fromUser;
			if("image".equals(type)){
				fromUser  = contentTitle + ":图片";
			}else if("voice".equals(type)){
				fromUser  = contentTitle + ":语音";
			}else if("referral".equals(type)){
				fromUser  = contentTitle + ":转介患者";
			}else{
				fromUser  = contentTitle + ":" + ticker;
			}
			boolean isPrivacy = Boolean.parseBoolean(ISpfUtil.getValue(context,
					"privacy", true).toString());
			mBuilder.setContentTitle("医朋医生")
					.setContentText(isPrivacy ? fromUser : "你有一条新消息").setTicker("你有一条新消息")
					.setWhen(System.currentTimeMillis()).setPriority(0)
					.setOngoing(false).setAutoCancel(true)
					.setContentIntent(pIntent)
					.setSmallIcon(R.drawable.logo_jpush);
		}else if (pushType == 10) {
			// Group previews label images and voice only. A referral type falls through to the
			// plain "title:content" form.
			String fromUser;
			if("image".equals(type)){
				fromUser  = contentTitle + ":图片";
			}else if("voice".equals(type)){
				fromUser  = contentTitle + ":语音";
			}else{
				fromUser  = contentTitle + ":" + ticker;
			}
			boolean isPrivacy = Boolean.parseBoolean(ISpfUtil.getValue(context,
					"privacy", true).toString());
			mBuilder.setContentTitle("医朋医生")
					.setContentText(isPrivacy ? fromUser : "你有一条新消息").setTicker("你有一条新消息")
					.setWhen(System.currentTimeMillis()).setPriority(0)
					.setOngoing(false).setAutoCancel(true)
					.setContentIntent(pIntent)
					.setSmallIcon(R.drawable.logo_jpush);
		}
		// Sound and vibration are added only when the doctor's busy status is exactly "1";
		// otherwise the notification posts silently.
		if (doctor != null && "1".equals(doctor.getBusystatus())) {
			mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		}
		// The push type is the notification id, so a newer notification of the same type replaces
		// the older one. Two patient messages therefore leave one notification showing the latest
		// sender.
		mNotificationManager.notify(pushType, mBuilder.build());
	}

	private void updatebanben(Context context) {
		Intent intenter = new Intent("com.zenmevo.yp.version.view");
		// Restricting the broadcast to this package keeps version and refresh signals inside the
		// app; the same pattern is used by every sender below.
		intenter.setPackage(context.getPackageName());
		intenter.putExtra("tag", "isforce");
		context.sendBroadcast(intenter);
	}

	// 更新都界面
	private void updateView(Context context, int clientId, String content, long time) {
		// Sends the same extras as the four-argument updateOtherDocView, but to the patient view's
		// action.
		Intent intenter = new Intent("com.zenmevo.yp.patient.view");
		intenter.setPackage(context.getPackageName());
		intenter.putExtra("tag", "jpush_update");
		intenter.putExtra("clientId", clientId);
		intenter.putExtra("content", content);
		intenter.putExtra("time", time);
		context.sendBroadcast(intenter);
	}

	// 更新聊天界面
	private void updateChatMsgView(Context context, int clientid) {
		// The chat screen receives the client id so it can reload that conversation from the
		// database saved just before.
		Intent intenter = new Intent("com.zenmevo.yp.data");
		intenter.setPackage(context.getPackageName());
		intenter.putExtra("tag", "update");
		intenter.putExtra("clientId", clientid);
		context.sendBroadcast(intenter);
	}

	// 更新患者界面
	private void updatePatientView(Context context) {
		Intent intenter = new Intent("com.zenmevo.yp.patient.view");
		intenter.setPackage(context.getPackageName());
		intenter.putExtra("tag", "update_patient");
		context.sendBroadcast(intenter);
	}

	// 通知医生认证状态更新
	private void updatePatientViewtwo(Context context, int doctorid) {
		Intent intenter = new Intent("com.zenmevo.yp.patient.view");
		intenter.setPackage(context.getPackageName());
		intenter.putExtra("tag", "update_doctor");
		intenter.putExtra("authstatus", doctorid);
		context.sendBroadcast(intenter);
	}

	// 更新其他都界面
	private void updateOtherDocView(Context context, int clientId, String content, long time) {
		// Carries the last message and its time so the list can update one row. The two-argument
		// overload only sends a generic "update_otherdoctor" tag.
		Intent intenter = new Intent("com.zenmevo.yp.otherdoc.view");
		intenter.setPackage(context.getPackageName());
		intenter.putExtra("tag", "jpush_update");
		intenter.putExtra("clientId", clientId);
		intenter.putExtra("content", content);
		intenter.putExtra("time", time);
		context.sendBroadcast(intenter);
	}

	// 更新其他都界面
	private void updateOtherDocView(Context context) {
		Intent intenter = new Intent("com.zenmevo.yp.otherdoc.view");
		intenter.setPackage(context.getPackageName());
		intenter.putExtra("tag", "update_otherdoctor");
		context.sendBroadcast(intenter);
	}

	// 更新聊天界面
	private void updateChatDocMsgView(Context context, int clientid) {
		Intent intenter = new Intent("com.zenmevo.yp.docdata");
		intenter.setPackage(context.getPackageName());
		intenter.putExtra("tag", "update");
		intenter.putExtra("clientId", clientid);
		context.sendBroadcast(intenter);
	}
	// 更新群聊界面
	private void updateChatQunMsgView(Context context, int clientid) {
		Intent intenter = new Intent("com.zenmevo.yp.qundata");
		intenter.setPackage(context.getPackageName());
		// The tag differs from the one-to-one chat's "update", so the group screen can tell
		// push-driven reloads apart from its own.
		intenter.putExtra("tag", "updatebypush");
		intenter.putExtra("clientId", clientid);
		context.sendBroadcast(intenter);
	}

}
