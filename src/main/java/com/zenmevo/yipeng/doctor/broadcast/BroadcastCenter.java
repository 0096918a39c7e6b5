/*
 * Sends the app's internal UI-refresh broadcasts. Each public method builds an Intent with a fixed
 * action and its own extras, most often an int "tag" that tells the receiver which update to run,
 * then hands it to sendInternal, which limits delivery to this app's own package. notify is the
 * shared helper for broadcasts that carry only an action and a tag, and it falls back to the
 * application context when given null. updateLocalFile is the one path that bypasses sendInternal,
 * so the broadcast can reach the system media scanner.
 */
package com.zenmevo.yipeng.doctor.broadcast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenmevo.base.constant.Key;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.base.bean.PushBean;

import java.io.File;

/**
 * <pre>
 * 广播统一管理类
 * </pre>
 */
public class BroadcastCenter
{

    /**
     * Builds an Intent for the action with an int "tag" extra and sends it within the package. A
     * null context is replaced by the application context from AppModel. Methods that call
     * sendInternal directly, other than updateUnreadMessageCount, have no such fallback and need a
     * non-null context.
     */
    public static void notify ( Context context, String action, int tag )
    {
        Intent intent = new Intent( action );
        intent.putExtra( "tag", tag );
        context = context == null ? AppModel.getInstance().getAppContext() : context;
        sendInternal( context, intent );
    }

    /**
     * Uses the same null-context fallback as notify, but "tag" is put as a String. A receiver that
     * reads it with getIntExtra gets its default value instead of this tag.
     */
    public static void updateUnreadMessageCount ( Context context, String tag )
    {
        Intent intent = new Intent( "com.zenmevo.yp.modifi.tab" );
        intent.putExtra( "tag", tag );
        context = context == null ? AppModel.getInstance().getAppContext() : context;
        sendInternal( context, intent );
    }

    /**
     * Passes the caller's tag through unchanged on the "com.zenmevo.yipeng" action. updateVersion
     * sends on the same action with its own fixed tag.
     */
    public static void switchMainTab ( Context context, int tag )
    {
        notify( context, "com.zenmevo.yipeng", tag );
    }

    /**
     * Several methods share this list-view action and differ only in their tag value, so the
     * receiver must switch on "tag" to tell them apart.
     */
    public static void updatePatientChatListView ( Context context )
    {
        notify( context, "com.zenmevo.yp.session.list.view", 151 );
    }

    public static void updatePatientFriendView ( Context context )
    {
        notify( context, "com.zenmevo.yp.session.list.view", 158 );
    }

    public static void updateSessionListView ( Context context )
    {
        notify( context, "com.zenmevo.yp.session.list.view", 215 );
    }

    /**
     * Calls sendInternal directly, so context must be non-null. The long "sessionId" extra tells
     * the receiver which session's messages to refresh.
     */
    public static void updateSessionMessageListView ( Context context, long sessionId )
    {
        Intent intent = new Intent( "com.zenmevo.yipeng.updateChateMessage" );
        intent.putExtra( "tag", 23 );
        intent.putExtra( "sessionId", sessionId );
        sendInternal( context, intent );
    }

    public static void updatePatientGroup ( Context context )
    {
        notify( context, "com.zenmevo.yp.session.list.view", 187 );
    }

    /**
     * Sends two broadcasts with the same tag, one on the list-view action and one on the tab
     * action, so receivers registered for either action get it.
     */
    public static void updateDoctorOrderNum ( Context context )
    {
        notify( context, "com.zenmevo.yp.session.list.view", 204 );
        notify( context, "com.zenmevo.yp.modifi.tab", 204 );
    }

    public static void updateActivityBanner ( Context context )
    {
        notify( context, "com.zenmevo.yp.session.list.view", 317 );
    }

    /**
     * flag travels as the int "authstatus" extra next to the fixed tag. There is no null-context
     * fallback here.
     */
    public static void updateLoginDoctorAuthStatus ( Context context,int flag )
    {
        Intent intent = new Intent( "com.zenmevo.yp.me.view" );
        intent.putExtra( "tag", 179 );
        intent.putExtra( "authstatus", flag );
        sendInternal( context, intent );
    }

    public static void updateSchedule ( Context context )
    {
        Intent intent = new Intent( "com.zenmevo.yp.session.list.view" );
        intent.putExtra( "tag", 233 );
        sendInternal( context, intent );
    }

    public static void updateDoctorFriendView ( Context context )
    {
        Intent intent = new Intent( "com.zenmevo.yp.otherdoc.view" );
        intent.putExtra( "tag", 34 );
        sendInternal( context, intent );
    }


    public static void updateChatMessage ( Context context )
    {
        Intent intent = new Intent( "com.zenmevo.yipeng.updateChateMessage" );
        intent.putExtra( "tag", Key.Value.BROADCAST_TAG_UPDATE_CHAT_MESSAGE );
        sendInternal( context, intent );
    }

    /**
     * pushbean must be non-null because its sender id, sender type and toString() text are all
     * copied into extras. The tag value is defined in Key.Value rather than written here.
     */
    public static void updateChatMessage ( Context context, PushBean pushbean )
    {
        Intent intent = new Intent( "com.zenmevo.yipeng.updateChateMessage" );
        intent.putExtra( "tag", Key.Value.BROADCAST_TAG_RECIEVE_CHAT_MESSAGE );
        intent.putExtra( "chatID", pushbean.getSenderid() );
        intent.putExtra( "chatType", pushbean.getSendertype() );
        intent.putExtra( "broadcast_content", pushbean.toString() );
        sendInternal( context, intent );
    }

    /**
     * Puts msg in a "content" extra and sets no "tag", so the receiver can tell this broadcast
     * apart only by its action.
     */
    public static void sendMessage ( Context context, String action, String msg )
    {
        Intent intent = new Intent( action );
        intent.putExtra( "content", msg );
        sendInternal( context, intent );
    }

    /**
     * The URL-shaped string is used only as a broadcast action name. Nothing is requested over the
     * network here.
     */
    public static void sendPatientMessage ( Context context, String msg )
    {
        sendMessage( context, "http://service.example/p?service=doctorclient&operation=answer", msg );
    }

    /**
     * setAction after the no-argument constructor has the same effect as passing the action to the
     * constructor. The long "msgId" extra identifies the message.
     */
    public static void sendMessageAgain ( Context context, long message_id )
    {
        Intent intent = new Intent();
        intent.setAction( "com.zenmevo.yipeng.updateChateMessage" );
        intent.putExtra( "tag", Key.Value.BROADCAST_TAG_SEND_MESSAGE_AGAIN );
        intent.putExtra( "msgId", message_id );
        sendInternal( context, intent );
    }

    public static void deleteChatMessage ( Context context, long message_id )
    {
        Intent intent = new Intent( "com.zenmevo.yipeng.updateChateMessage" );
        intent.putExtra( "tag", Key.Value.BROADCAST_TAG_DELETE_MESSAGE );
        intent.putExtra( "msgId", message_id );
        sendInternal( context, intent );
    }

    /**
     * Sends the path in the "image_path" extra with a negative tag on an image-specific action,
     * not on the list-view action.
     */
    public static void deleteImage ( Context context, String imagePath )
    {
        Intent intent = new Intent( "com.zenmevo.yipeng.base.image" );
        intent.putExtra( "tag", -4994 );
        intent.putExtra( "image_path", imagePath );
        sendInternal( context, intent );
    }

    public static void updateQiangNumber ( Context context )
    {
        Intent intent = new Intent( "com.zenmevo.yp.session.list.view" );
        intent.putExtra( "tag", 28 );
        sendInternal( context, intent );
    }

    public static void updateReceiveOrderList ( Context context )
    {
        Intent intent = new Intent( "com.zenmevo.yp.order.view" );
        intent.putExtra( "tag", 92 );
        sendInternal( context, intent );
    }

    public static void updateOrderList ( Context context )
    {
        Intent intent = new Intent( "http://service.example/p?service=accompanying&operation=accompanyingrecord" );
        intent.putExtra( "tag", 149 );
        sendInternal( context, intent );
    }

    public static void updateOrderRenewList ( Context context )
    {
        Intent intent = new Intent( "http://service.example/p?service=accompanying&operation=renewlist" );
        intent.putExtra( "tag", 95 );
        sendInternal( context, intent );
    }


    public static void updateOrderDetail ( Context context )
    {
        Intent intent = new Intent( "http://service.example/p?service=accompanying&operation=accompanyingdetail" );
        intent.putExtra( "tag", 31 );
        sendInternal( context, intent );
    }

    public static void updateLocalFile ( Context mContext, File file )
    {
        if ( null != mContext && file.exists() )
        {
            Intent intent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
            Uri uri = Uri.fromFile( file );
            intent.setData( uri );
            mContext.sendBroadcast( intent );
        }
    }

    public static void updateYipeiUnreadMessageCount ( Context context )
    {
        Intent intent = new Intent();
        intent.setAction( "http://service.example/p?service=nurseperson&operation=getbubblingnum" );
        intent.putExtra( "tag", 202 );
        sendInternal( context, intent );
    }

    public static void updateVersion(Context context) {
        notify(context, "com.zenmevo.yipeng", -4991);
    }

    /**
     * setPackage restricts delivery to receivers inside this app's own package, so other apps
     * never get these updates. context must be non-null because its package name is read first.
     */
    private static void sendInternal ( Context context, Intent intent )
    {
        intent.setPackage( context.getPackageName() );
        context.sendBroadcast( intent );
    }

}
