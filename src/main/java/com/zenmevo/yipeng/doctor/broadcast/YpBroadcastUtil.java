/*
 * Sends Android broadcasts that tell screens to refresh. Each helper builds an Intent for a fixed
 * action string and adds an integer "tag" so one receiver can tell requests apart, plus ids or
 * payload where needed, then sends it through the given Context. Several helpers hand the action
 * and tag to the inherited notify helper instead of building the Intent here. No state is kept, so
 * receivers must register for these exact action strings and read the same extra keys.
 */
package com.zenmevo.yipeng.doctor.broadcast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zenmevo.abase.util.BroadcastUtil;
import com.zenmevo.base.bean.PushBean;
import com.zenmevo.base.constant.Key;
import com.zenmevo.yipeng.app.model.AppModel;

import java.io.File;

public class YpBroadcastUtil extends BroadcastUtil {
    /**
     * The tag here is a String, unlike the integer tags the other helpers put under the same key.
     */
    public static void updateUnreadMessageCount(Context context, String tag) {
        Intent intent = new Intent("com.zenmevo.yp.modifi.tab");
        intent.putExtra("tag", tag);

        // A null context falls back to the application context from AppModel. The other helpers
        // call the passed context directly, except updateLocalFile, which skips sending when it is
        // null.
        context = (context == null) ? AppModel.getInstance().getAppContext() : context;
        context.sendBroadcast(intent);
    }

    /**
     * 跳转首页tab
     * @param context
     * @param tab
     */
    public static void switchMainTab(Context context, int tab) {
        // The tab number itself is passed as the tag on the main action, the same action that
        // carries the schedule and version tags.
        notify(context, "com.zenmevo.yipeng", tab);
    }
    /**
     * 更新首页会话列表
     * @param context
     */
    public static void updatePatientSessionList(Context context) {
        // Helpers on the session-list action differ only in the tag: 151 here, then 158, 217, 189,
        // 206 and 320 below. updateQiangNumber also uses this action with tag 28 but builds its
        // Intent directly.
        notify(context, "com.zenmevo.yp.session.list.view", 151);
    }

    /**
     * 关注（患者群聊）
     *
     * @param context
     */
    public static void updatePatientFriendView(Context context) {
        notify(context, "com.zenmevo.yp.session.list.view", 158);
    }

    /**
     * 首页消息：更新会话列表
     * @param context
     */
    public static void updatePdSessionList(Context context) {
        notify(context, "com.zenmevo.yp.session.list.view", 217);
    }

    /**
     * 更新聊天页面消息列表
     *
     * @param context
     * @param sessionId 聊天ID
     */
    public static void updateSessionMessageListView(Context context, long sessionId) {
        Intent intent = new Intent("com.zenmevo.yipeng.updateChateMessage");
        intent.putExtra("tag", 23);
        intent.putExtra("sessionId", sessionId);
        context.sendBroadcast(intent);
    }


    public static void updatePatientGroup(Context context) {
        notify(context, "com.zenmevo.yp.session.list.view", 189);
    }
    public static void updateDoctorOrderNum(Context context) {
        notify(context, "com.zenmevo.yp.session.list.view", 206);
        // Sends the same tag 206 twice, once on the session-list action and once on the tab
        // action, so receivers of either action are told.
        notify(context, "com.zenmevo.yp.modifi.tab", 206);
    }

    public static void updateActivityBanner(Context context) {
        notify(context, "com.zenmevo.yp.session.list.view", 320);
    }

    public static void updateLoginDoctorAuthStatus(Context context, int status) {
        Intent intent = new Intent("com.zenmevo.yp.me.view");
        intent.putExtra("tag", 181);
        intent.putExtra("authstatus", status);
        context.sendBroadcast(intent);
    }
    /**
     * 通知其他页面（更新日程列表）
     */
    public static void updateScheduleList(Context context) {
        Intent intent = new Intent("com.zenmevo.yipeng");
        intent.putExtra("tag", 235);
        context.sendBroadcast(intent);
    }

    /**
     * 通知其他页面（更新朋友列表）
     */
    public static void updateDoctorFriendList(Context context) {
        Intent intent = new Intent("com.zenmevo.yp.otherdoc.view");
        intent.putExtra("tag", 34);
        context.sendBroadcast(intent);
    }

    /**
     * 更新聊天消息
     *
     */
    public static void updateChatMessage(Context context) {
        Intent intent = new Intent("com.zenmevo.yipeng.updateChateMessage");
        // All chat helpers use this same action, so only the tag separates a plain refresh from an
        // incoming message, a resend or a delete.
        intent.putExtra("tag", Key.Value.BROADCAST_TAG_UPDATE_CHAT_MESSAGE);
        context.sendBroadcast(intent);
    }

    public static void updateChatMessage(Context context, PushBean pushBean) {
        Intent intent = new Intent("com.zenmevo.yipeng.updateChateMessage");
        intent.putExtra("tag", Key.Value.BROADCAST_TAG_RECIEVE_CHAT_MESSAGE);//路由到聊天界面
        intent.putExtra("chatID", pushBean.getSenderid());//会话id
        intent.putExtra("chatType", pushBean.getSendertype());//会话类型
        // The whole push is carried as its toString text, so whoever reads it depends on that
        // string form.
        intent.putExtra("broadcast_content", pushBean.toString());//消息主体内容
        context.sendBroadcast(intent);
    }

    /**
     * 发送广播
     * @param context
     * @param broadcastType
     * @param string
     */
    public static void sendMessage(Context context, String broadcastType, String string) {
        // The caller chooses the action, and the payload goes under "content" with no tag extra.
        Intent intent = new Intent(broadcastType);
        intent.putExtra("content", string);
        context.sendBroadcast(intent);
    }
    //重新发送消息
    public static void sendMessageAgain(Context context, long id) {
        Intent intent = new Intent();
        intent.setAction("com.zenmevo.yipeng.updateChateMessage");
        intent.putExtra("tag", Key.Value.BROADCAST_TAG_SEND_MESSAGE_AGAIN);
        intent.putExtra("msgId", id);
        context.sendBroadcast(intent);
    }
    public static void deleteChatMessage(Context context, long id) {
        Intent intent = new Intent("com.zenmevo.yipeng.updateChateMessage");
        intent.putExtra("tag", Key.Value.BROADCAST_TAG_DELETE_MESSAGE);
        intent.putExtra("msgId", id);
        context.sendBroadcast(intent);
    }

    /**
     * 更新抢单数
     */
    public static void updateQiangNumber(Context context) {
        Intent intent = new Intent("com.zenmevo.yp.session.list.view");
        intent.putExtra("tag", 28);
        context.sendBroadcast(intent);
    }


    /**
     * 更新接单列表
     */
    public static void updateReceiveOrderList(Context context) {
        Intent intent = new Intent("com.zenmevo.yp.order.view");
        intent.putExtra("tag", 92);
        context.sendBroadcast(intent);
    }


    /**
     * 更新陪护List
     *
     * @param context
     */
    public static void updateOrderList(Context context) {
        // This action string is shaped like a service request address, as are the renew, detail
        // and bubble-count actions below. Receivers must register for exactly this string.
        Intent intent = new Intent("http://service.example/p?service=accompanying&operation=accompanyingrecord");
        intent.putExtra("tag", 149);
        context.sendBroadcast(intent);
    }

    /**
     * 更新续费状态
     *
     * @param context
     */
    public static void updateOrderRenewList(Context context) {
        Intent intent = new Intent("http://service.example/p?service=accompanying&operation=renewlist");
        intent.putExtra("tag", 95);
        context.sendBroadcast(intent);
    }

    /**
     * 更新列表详情
     * @param context
     */
    public static void updateOrderDetail(Context context) {
        Intent intent = new Intent("http://service.example/p?service=accompanying&operation=accompanyingdetail");
        intent.putExtra("tag", 31);
        context.sendBroadcast(intent);
    }


    public static void updateLocalFile(Context context, File f){
        // Nothing is sent when the context is null or the file does not exist. f itself must not
        // be null.
        if (context != null && f.exists()) {
            // The system media-scanner broadcast, given a file Uri, asks Android to index that
            // file so media apps can list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
            context.sendBroadcast(intent);
        }
    }

    /**
     * 冒泡
     *
     * @param context
     */
    public static void updateYipeiUnreadMessageCount(Context context) {
        Intent intent = new Intent();
        intent.setAction("http://service.example/p?service=nurseperson&operation=getbubblingnum");
        intent.putExtra("tag", 204);
        context.sendBroadcast(intent);
    }

    public static void updateVersion(Context context) {
        notify(context, "com.zenmevo.yipeng", Key.Value.BROADCAST_TAG_UPDATE_VERSION);
    }
}
