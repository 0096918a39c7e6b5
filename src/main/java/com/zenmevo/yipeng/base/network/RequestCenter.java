/*
 * Builds each network command by packing its arguments into a Bundle under fixed string keys and
 * handing the bundle to the given controller with a numeric request key. Every method is static,
 * keeps no state and ignores any return value of processCommand, so the calls can be made in any
 * order. The numeric keys are indexes into RequestKey2Type's table, which gives 239 and 165 GET
 * and the other five POST. Renaming a bundle key changes what the command receives.
 */
package com.zenmevo.yipeng.base.network;

import android.os.Bundle;

import com.zenmevo.yipeng.base.Interface.IController;

public class RequestCenter {
    
    public static void getSessionDetail(IController controller, long sessionId) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        // Key 239 is typed GET in RequestKey2Type, and sessionId is the only argument sent.
        controller.processCommand(239, bundle);
    }
    
    public static void getSessionMemberList(IController controller, long sessionId) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        // Key 165 is typed GET in RequestKey2Type.
        controller.processCommand(165, bundle);
    }
    
    public static void updateSessionMessageList(IController controller, long sessionId, long updateTime) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putLong("updateTime", updateTime);
        // Both longs go into the same bundle; key 23 is typed POST.
        controller.processCommand(23, bundle);
    }
    
    public static void sendSessionMessage(IController controller, long sessionId, long senderId, int senderType,
            long msgId, int msgType, String content, String file) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putLong("senderId", senderId);
        bundle.putInt("senderType", senderType);
        bundle.putLong("msgId", msgId);
        bundle.putInt("msgType", msgType);
        bundle.putString("content", content);
        // The file path goes under "file_file" rather than a key named after the parameter; a null
        // content or file is stored as null, since Bundle accepts null strings.
        bundle.putString("file_file", file);
        controller.processCommand(89, bundle);
    }
    
    public static void updateSessionRemarkName(IController controller, long sessionId, String remarkName) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putString("remarkName", remarkName);
        controller.processCommand(77, bundle);
    }
    
    public static void updateSessionMemberDetailForYipeng(IController controller, long sessionId, long clientId,
            String memberTag, String memberDescription) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putLong("clientId", clientId);
        bundle.putString("memberTag", memberTag);
        bundle.putString("memberDescription", memberDescription);
        // Key 167 is typed POST; the tag and description strings travel beside the two ids.
        controller.processCommand(167, bundle);
    }
    
    public static void getSessionMemberDetailForYipeng(IController controller, long sessionId, long clientId) {
        Bundle bundle = new Bundle();
        bundle.putLong("sessionId", sessionId);
        bundle.putLong("clientId", clientId);
        controller.processCommand(136, bundle);
    }
}
