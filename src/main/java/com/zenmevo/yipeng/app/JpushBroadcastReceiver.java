/*
 * Receives JPush broadcasts and, for custom messages, parses the JSON text into a PushBean and
 * acts on its push type. When the app is not in the foreground a system notification is posted
 * first; the type then picks which refresh broadcasts, model updates or chat updates run. Chat
 * updates happen only while SessionActivity is in the foreground and SessionModel's current
 * session id equals the id carried by the push. sendNotification chooses the screen a tap opens,
 * may set that current session id itself, and numbers notifications with the static counter
 * notifyId.
 */
package com.zenmevo.yipeng.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.base.bean.PushBean;
import com.zenmevo.base.session.SessionActivity;
import com.zenmevo.base.ui.NotWorkActivity;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.login.LoginActivity;
import com.zenmevo.yipeng.app.model.SPModel;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.nurse.activitys.YiPeiMainActivity;
import com.zenmevo.yipeng.nurse.me.activity.YpSystemMsgActivity;
import com.zenmevo.yipeng.nurse.model.LoginNurseModel;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushBroadcastReceiver extends BroadcastReceiver 
{
    private static final String TAG = JpushBroadcastReceiver.class.getSimpleName();
    /**
     * Static, so it counts across all receiver instances for the life of the process; it is raised
     * before use, so the first notification gets id 2. Each value serves as both the PendingIntent
     * request code and the notification id.
     */
    private static int notifyId = 1;

    @Override
    public void onReceive( Context context, Intent intent ) 
    {
        Bundle bundle = intent.getExtras();
        GKLog.e( TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle) );
        // Other actions are only logged by the line above.
        if ( JPushInterface.ACTION_MESSAGE_RECEIVED.equals( intent.getAction() ) ) //收到透传消息
        {
            String pushMessage = bundle.getString( JPushInterface.EXTRA_MESSAGE );
            // An empty message ends handling before any parsing.
            if ( StrUtil.isEmpty(pushMessage) ) return;
            
            PushBean push = YpJsonUtil.parse( pushMessage, PushBean.class );
            int pushType = push.getPushtype();
            // The notification comes before dispatch and does not replace it: the type handling
            // below runs whether or not the app is in the foreground.
            if ( !YpApp.getInstance().isAppOnForeground() ) //检测App是否在前台
            {
                sendNotification( context, push );
            }
            
            // A type with no branch here, such as 2, gets at most the background notification.
            if ( pushType == 1 || pushType == 3 ) 
            {
                receivePatientAndHelperMessage( context, push ); //医生和患者与患者助手消息
                YpBroadcastUtil.updatePatientSessionList(context); //更新会话列表
            } 
            else if ( pushType == 4 ) //医生认证状态变化
            {
                YpBroadcastUtil.updateLoginDoctorAuthStatus( context, push.getAuthstatus() );
            } 
            else if ( pushType == 5 || pushType == 8 ) //收到添加医生消息 
            {
                YpBroadcastUtil.updateDoctorFriendList(context);
            } 
            else if ( pushType == 6 || pushType == 9 ) 
            {
                // Types 6 and 9 refresh the doctor friend list exactly as 5 and 8 do.
                YpBroadcastUtil.updateDoctorFriendList(context);
            } 
            else if ( pushType == 7 )//收到医护消息
            {
                receiveDoctorMessage( context, push );
            } 
            else if ( pushType == 10 ) //收到医护群消息
            {
                receiveDoctorGroupMessage ( context, push );
            } 
            else if ( pushType == 13 ) //更新版本
            {
                YpBroadcastUtil.updateVersion(context);
            }
            else if ( pushType == 14 ) //更新待接订单显示列表
            {   
                YpBroadcastUtil.updateReceiveOrderList( context );
            }
            else if ( pushType == 15 )//更新订单显示列表
            {
                 YpBroadcastUtil.updateOrderList( context );
                 // Besides the order list, the unread count of the CLINIC bottom tab is refreshed.
                 YpBroadcastUtil.updateUnreadMessageCount( context, MainActivity.BottomTabKey.CLINIC );
            }
            else if ( pushType == 16 ) //护士审核信息变化 
            {
                // The model takes the status as a string, so the int is concatenated with "".
                LoginNurseModel.getInstance().update("authstatus", push.getAuthStatus()+"");
                updateSystemMessage(context);
                YpBroadcastUtil.updateYipeiUnreadMessageCount(context);
                updateHeadpic(context);
                YpBroadcastUtil.updateReceiveOrderList( context );
            }
            else if ( pushType == 19 ) //护理员注册审核通过 
            {
                // Types 19 and 20 each store their status under a separate key and then send the
                // same system-message refresh as type 16.
                LoginNurseModel.getInstance().update("registerAuthStatus", String.valueOf(push.getAuthStatus()));
                updateSystemMessage(context);
            } 
            else if ( pushType == 20 ) //陪护审核通过 
            {
                LoginNurseModel.getInstance().update("chaperonageAuthStatus", String.valueOf(push.getAuthStatus()));
                updateSystemMessage(context);
            }
            else if ( pushType == 17 ) //收到护士消息推送
            {
                receiveNurseHelperMessage ( context, push );//如果当前没有与护士助手聊天,就不用更新消息列表
            } 
            else if ( pushType == 18 ) //待回复数目
            {
                YpBroadcastUtil.updateDoctorOrderNum(context);
            } 
            else if ( pushType == 21 ) //刷新轮播图
            {
                YpBroadcastUtil.updateActivityBanner(context);
            } 
            else if ( pushType == 22 ) //新创建的会话，刷新会话列表
            {
                updateSessionMessage( context, push );
            } 
            else if ( pushType == 23 ) //当前所在科室的健康小组刷新
            {
                YpBroadcastUtil.updatePdSessionList(context);
            } 
        } 
    }

    /**
     * Builds a log-only description of the extras, one "\nkey:..., value:..." line per key,
     * reading each known JPush key with the getter for its stored type and any other key as a
     * string.
     */
    private static String printBundle( Bundle bundle )
    {
        StringBuilder sb = new StringBuilder();
        for ( String key : bundle.keySet() )
        {
            if ( key.equals( JPushInterface.EXTRA_NOTIFICATION_ID ) )
            {
                sb.append( "\nkey:" + key + ", value:" + bundle.getInt(key) );
            }
            else if( key.equals( JPushInterface.EXTRA_CONNECTION_CHANGE ) )
            {
                sb.append( "\nkey:" + key + ", value:" + bundle.getBoolean(key)  );
            }
            else if ( key.equals( JPushInterface.EXTRA_EXTRA ) ) 
            {
                // An empty extra string is logged and skipped, leaving nothing in the output for
                // this key.
                if ( bundle.getString( JPushInterface.EXTRA_EXTRA ).isEmpty() ) 
                {
                    GKLog.e( TAG, "This message has no Extra data" );
                    continue;
                }

                try 
                {
                    // The extra is itself JSON; each of its fields is listed on its own line, and
                    // a parse failure only logs, keeping whatever was built so far.
                    JSONObject json = new JSONObject( bundle.getString( JPushInterface.EXTRA_EXTRA ) );
                    Iterator<String> it =  json.keys();

                    while ( it.hasNext() ) 
                    {
                        String myKey =  it.next().toString();
                        // The outer key is repeated, so an extra of {"a":"1"} adds "\nkey:" plus
                        // the EXTRA_EXTRA key name and ", value: [a - 1]".
                        sb.append( "\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]" );
                    }
                } 
                catch ( JSONException e ) 
                {
                    GKLog.e( TAG, "Get message extra JSON error!" );
                }
            }
            else
            {
                sb.append( "\nkey:" + key + ", value:" + bundle.getString(key) );
            }
        }
        return sb.toString();
    }

    private void receivePatientAndHelperMessage( Context context, PushBean push )
    {
        GKLog.d( TAG, push.getContent() );
        // The chat screen is refreshed only when it is showing and its current session is this
        // sender; otherwise this push changes nothing beyond the session list refresh done by the
        // caller.
        if ( SessionActivity.isForeground && isCurrentChatActivity(push.getSenderid()) )
        {
            YpBroadcastUtil.updateChatMessage( context, push );
        } 
    }
    
    private void updateSessionMessage( Context context, PushBean push )
    {
        // The session list is refreshed in every case; the open session's message list only when
        // it is the pushed one.
        YpBroadcastUtil.updatePdSessionList(context);
        // The long session id is narrowed to int so it can be compared by isCurrentChatActivity.
        if ( SessionActivity.isForeground && isCurrentChatActivity(new Long(push.getSessionId()).intValue()) ) 
        {
            YpBroadcastUtil.updateSessionMessageListView( context, push.getSessionId() );
        }
    }
    
    private void receiveDoctorMessage( Context context, PushBean pushBean )
    {
        // Doctor and group messages refresh the friend list first, then the open chat when its
        // session id matches the doctor or group id.
        YpBroadcastUtil.updateDoctorFriendList(context);
        if ( SessionActivity.isForeground && isCurrentChatActivity(pushBean.getDoctorid()) ) 
        {
            YpBroadcastUtil.updateChatMessage( context, pushBean );
        }
    }
    
    private void receiveDoctorGroupMessage( Context context, PushBean pushBean )
    {
        YpBroadcastUtil.updateDoctorFriendList(context);
        if ( SessionActivity.isForeground && isCurrentChatActivity(pushBean.getQunid()) ) 
        {
            YpBroadcastUtil.updateChatMessage( context, pushBean );
        }
    }
    
    private void receiveNurseHelperMessage( Context context, PushBean pushBean )
    {
        // The unread count changes on every nurse-helper push; the chat view only when that
        // sender's session is open.
        YpBroadcastUtil.updateYipeiUnreadMessageCount(context); //更新消息数
        if ( SessionActivity.isForeground && isCurrentChatActivity(pushBean.getSenderid()) ) 
        {
            YpBroadcastUtil.updateChatMessage( context, pushBean );
        }
    }

    private static boolean isCurrentChatActivity( int chatID )
    {
        String currentChatID = SessionModel.getInstance().getCurrentSessionId();
        // isNumeric guards parseInt, so a non-numeric current id returns false instead of
        // throwing; for example "42" against chatID 42 is true, "abc" against any id is false.
        return StrUtil.isNumeric( currentChatID ) && Integer.parseInt(currentChatID) == chatID;
    }

    private void sendNotification( Context context, PushBean push )
    {
        // The counter is raised on every call, even when no notification ends up posted.
        notifyId ++;
        
        boolean isShowNoticeDetail = SPModel.getInstance().isShowNoticeDetail();
        String msgType = push.getMessageType();
        String senderName = push.getName();
        String content = push.getContent();
        
        NotificationManager mNotifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder( context );
        Intent notificationIntent = null;
        int pushType = push.getPushtype();

        // With neither a doctor nor a nurse logged in, every push type opens LoginActivity and
        // skips the per-type setup, including the SessionModel changes.
        if ( LoginDoctorModel.getInstance().getLoginDoctor() == null && LoginNurseModel.getInstance().getLoginNurse() == null ) 
        {
            notificationIntent = new Intent( context, LoginActivity.class  );
        } 
        else if( pushType == 1 )
        {
            int senderID = push.getSenderid(); 
            int senderType = push.getSendertype();     
            if (senderID == 7)
            {
                senderType = 3;       //手动改下，避免服务器定义字段的不一致
            }
            Bundle data = new Bundle();
            // The bundle names this sender's session, which SessionActivity opens on a tap. The
            // current session is also set now, so isCurrentChatActivity matches this sender for
            // later pushes even before the screen is opened.
            data.putString( "chatID", senderID + "" );
            data.putInt( "chatType", senderType );
            SessionModel.getInstance().setCurrentSessionId( senderID + "" );
            SessionModel.getInstance().setCurrentSessionType(senderType);
            notificationIntent = new Intent( context, SessionActivity.class  );
            notificationIntent.putExtras(data);
        } 
        else if ( pushType == 3 ) 
        {
            Bundle data = new Bundle();
            notificationIntent = new Intent( context, MainActivity.class  );
            notificationIntent.putExtras(data);
        }
        else if ( pushType == 2 )
        {
            Bundle data = new Bundle();
            notificationIntent = new Intent( context, MainActivity.class  );
            notificationIntent.putExtras(data);
        }
        else if ( pushType == 5 || pushType == 8 )
        {
            Bundle data = new Bundle();
            notificationIntent = new Intent( context, MainActivity.class  );
            notificationIntent.putExtras(data);
        }
        else if ( pushType == 7 ) //收到医护消息
        {
            // Doctor chats use chat type 10 and the doctor id as the session id; group chats below
            // use type 30 and the group id.
            int senderID = push.getDoctorid(); 
            int senderType = 10;
            Bundle data = new Bundle();
            data.putString( "chatID", senderID + "" );
            data.putInt( "chatType", senderType );
            SessionModel.getInstance().setCurrentSessionId( senderID + "" );
            SessionModel.getInstance().setCurrentSessionType(senderType);
            notificationIntent = new Intent( context, SessionActivity.class  );
            notificationIntent.putExtras(data);
        }
        else if ( pushType == 10 ) //收到群消息
        {
            int senderID = push.getQunid(); 
            int senderType = 30;
            Bundle data = new Bundle();
            data.putString( "chatID", senderID + "" );
            data.putInt( "chatType", senderType );
            SessionModel.getInstance().setCurrentSessionId( senderID + "" );
            SessionModel.getInstance().setCurrentSessionType(senderType);
            notificationIntent = new Intent( context, SessionActivity.class  );
            notificationIntent.putExtras(data);
        }
        else if ( pushType == 22 ) //新创建的会话
        {
            // The long session id becomes the current session, with type 7, but the tap opens
            // MainActivity with an empty bundle rather than the chat.
            long senderID = push.getSessionId(); 
            int senderType = 7;
            Bundle data = new Bundle();
            SessionModel.getInstance().setCurrentSessionId( senderID + "" );
            SessionModel.getInstance().setCurrentSessionType(senderType);
            notificationIntent = new Intent( context, MainActivity.class  );
            notificationIntent.putExtras(data);
        }
        else if ( pushType == 23 ) //当前所在科室的健康小组刷新
        {
            // Type 23 opens NotWorkActivity with no extras.
            notificationIntent = new Intent( context, NotWorkActivity.class  );
        }
        else if ( pushType == 16 || pushType == 19 || pushType == 20 )  //审核信息变化
        {
            Bundle data = new Bundle();
            notificationIntent = new Intent( context, YpSystemMsgActivity.class  );
            notificationIntent.putExtras(data);
        }
        else if ( pushType == 14 ) //更新待接订单显示列表
        {   
            Bundle data = new Bundle();
            notificationIntent = new Intent( context, YiPeiMainActivity.class  );
            notificationIntent.putExtras(data);
        }
        else if ( pushType == 17 )
        {
            // Type 17 always points at session id 7 with chat type 21; id 7 is also the sender id
            // that the type 1 branch forces to sender type 3.
            int senderID = 7 ; 
            int senderType = 21;
            Bundle data = new Bundle();
            data.putString( "chatID", senderID + "" );
            data.putInt( "chatType", senderType );
            SessionModel.getInstance().setCurrentSessionId( senderID + "" );
            SessionModel.getInstance().setCurrentSessionType(senderType);
            notificationIntent = new Intent( context, SessionActivity.class  );
            notificationIntent.putExtras(data);
        }
            
        // For a logged-in user, types with no branch above, such as 4, 13 or 15, leave the intent
        // null, so nothing is posted.
        if ( notificationIntent == null || context == null ) 
        {
            return;
        }
        
        String contentTitle = "医朋";
        String contentText = "你有一条新消息";
        String tickerText = "你有一条新消息";

        // The per-notification request code keeps each PendingIntent and its extras separate;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one only when a code is shared.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyId , notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT );
        
        // Message-like types show "sender:text", with placeholder words for media; for example
        // msgType "voice" from sender X gives "X:语音". Any other msgType, including null, shows the
        // raw content.
        if ( pushType == 1 || pushType == 7 || pushType == 10 
                || pushType == 16 || pushType == 19
                 || pushType == 20 || pushType == 17 ) 
        {
            contentTitle = "医朋医生";
            tickerText = "你有一条新消息";
            if ( "image".equals(msgType) )
            {
                contentText = senderName + ":图片";
            }
            else if ( "voice".equals(msgType) )
            {
                contentText = senderName + ":语音";
            }
            else if ( "referral".equals(msgType) )
            {
                contentText = senderName + ":转介患者";
            }
            else if ( "share".equals(msgType) )
            {
                contentText = senderName + ":分享链接";
            }
            else 
            {
                contentText = senderName + ":" + content;
            }
        } 
        else if ( pushType == 3 )
        {
            contentTitle = "医朋医生";
            contentText = "你有一条新消息";
            tickerText = "你有一条新消息";
        } 
        else if ( pushType == 2 )
        {
            contentTitle = "医朋";
            contentText = content;
            tickerText = senderName + "请求添加" ;
        }
        else if ( pushType == 5 )
        {
            contentTitle = "医朋";
            contentText = senderName + "请求添加";
            tickerText = senderName + "请求添加" ;
        }
        else if ( pushType == 14 ) 
        {                    
            contentTitle = "医朋医生";
            contentText = "你有一条新的可接单信息";
            tickerText = "你有一条新消息";
        }
        else if ( pushType == 22 || pushType == 23 ) 
        {
            contentTitle = "医朋医生";
            // Empty content falls back to the default health-group text, which also becomes the
            // ticker.
            contentText = StrUtil.isEmpty( push.getContent() ) ? "你有一条健康小组新消息" : push.getContent();
            tickerText =  contentText;
        }
        // Only the content text is masked; the title and ticker keep their per-type values, so
        // types 2, 5, 22 and 23 can still show the sender name or content in the ticker.
        if ( !isShowNoticeDetail ) 
        {
            contentText = "你有一条新消息";
        }
                    
        // Sound and vibration use the system defaults, and tapping the notification opens the
        // chosen intent and removes the notification.
        mBuilder.setContentTitle(contentTitle)  
            .setContentText(contentText)  
            .setTicker(tickerText) 
            .setWhen( System.currentTimeMillis() )
            .setPriority( Notification.PRIORITY_DEFAULT )
            .setOngoing(false)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .setDefaults( Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE )
            .setSmallIcon( R.drawable.logo_jpush );
        Notification notification = mBuilder.build(); 
        notification.flags |= Notification.FLAG_AUTO_CANCEL; 

        // Each call uses a new id, so notifications accumulate instead of replacing the previous
        // one.
        mNotifyMgr.notify( notifyId, notification );
    }
    
    private void updateSystemMessage(Context context)
    {
        // Sends a broadcast with this action and no extras; updateHeadpic below works the same way
        // with its own action.
        Intent intent = new Intent("com.zenmevo.yp.updatsysmessage.view");
        context.sendBroadcast(intent);
    }
    
    private void updateHeadpic( Context context )
    {
        Intent intent = new Intent();
        intent.setAction( "com.zenmevo.yp.updatename.view" );
        context.sendBroadcast( intent );
    }

    private boolean doctorDepartmentNotEmpty()
    {
        // True only when a doctor is logged in and the "deparment" value, as a string, is
        // non-empty.
        return LoginDoctorModel.getInstance().getLoginDoctor() != null
                        && !StrUtil.isEmpty( LoginDoctorModel.getInstance().get( "deparment" ).toString() );
    }
}
