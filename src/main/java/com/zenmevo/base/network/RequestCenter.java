/*
 * Builds a fresh Bundle for each session-related call and passes it, with that call's RequestKey,
 * to the given IController's processCommand. Because every method creates its own Bundle, calls
 * share no state, and each parameter is stored under the key string shown here.
 */
package com.zenmevo.base.network;

import android.os.Bundle;

import com.zenmevo.abase.Interface.IController;

public class RequestCenter {

	/**
	 * 获取讲座详情
	 */
	public static void getSessionDetail(IController controller,
			long sessionId) {
		Bundle param = new Bundle();
		// Stored with putLong, so a reader has to fetch it as a long.
		param.putLong("sessionId", sessionId);
		controller.processCommand(RequestKey.PD_GET_SESSION_DETAIL, param);
	}

	/**
	 * 获取讲座成员列表
	 * 
	 * @param sessionId
	 */
	public static void getSessionMemberList(
			IController controller, long sessionId) {
		Bundle param = new Bundle();
		param.putLong("sessionId", sessionId);
		controller.processCommand(RequestKey.PD_GET_SESSION_MEMBER_LIST, param);
	}
	
	/**
	 * 讲座聊天消息列表有更新的时候调用。
	 */
	public static void updateSessionMessageList(
			IController controller, long sessionId, long updateTime,
			int byJoinTime) {
		Bundle param = new Bundle();
		param.putLong("sessionId", sessionId);
		param.putLong("updateTime", updateTime);
		// Stored as an int, unlike the long ids and time.
		param.putInt("byJoinTime", byJoinTime);
		controller.processCommand(RequestKey.PD_UPDATE_SESSION_MESSAGE_LIST,
				param);
	}
	
	/**
	 * 发送讲座聊天消息
	 * 
	 * @param filePath
	 *            需要发送语音、截屏的时候，需要传入filePath参数。
	 */
	public static void sendSessionMessage(
			IController controller, long sessionId, long senderId, int senderType,
			long msgId, int msgType, String content, String filePath)
			 {
		Bundle param = new Bundle();
		param.putLong("sessionId", sessionId);
		param.putLong("senderId", senderId);
		param.putInt("senderType", senderType);
		param.putLong("msgId", msgId);
		param.putInt("msgType", msgType);
		param.putString("content", content);
		// The file_ prefix is the one NetworkUtil.hasFile scans for; a null filePath is stored
		// as-is and, if checked there, is tested as the path "null".
		param.putString("file_file", filePath);
		controller.processCommand(RequestKey.PD_SEND_SESSION_MESSAGE, param);
	}

	/**
	 * 修改讲座备注名称
	 */
	public static void updateSessionRemarkName(
			IController controller, long sessionId, String remarkName) {
		Bundle param = new Bundle();
		param.putLong("sessionId", sessionId);
		// The remark name is stored without any check, so null is passed on as given.
		param.putString("remarkName", remarkName);
		controller.processCommand(RequestKey.PD_UPDATE_SESSION_REMARK_NAME, param);
	}
	
	/**
	 * 修改讲座成员详情
	 */
	public static void updateSessionMemberDetailForYipeng(IController controller,
			long sessionId, long clientId, String memberTag,
			String memberDescription) {
		Bundle param = new Bundle();
		param.putLong("sessionId", sessionId);
		param.putLong("clientId", clientId);
		// Both strings are stored as given, so null values pass through unchanged.
		param.putString("memberTag", memberTag);
		param.putString("memberDescription", memberDescription);
		controller.processCommand(RequestKey.PD_UPDATE_SESSION_MEMBER_DETAIL_FOR_YIPENG, param);
	}
	
	/**
	 * 获取讲座成员详情
	 */
	public static void getSessionMemberDetailForYipeng(
			IController controller, long sessionId, long clientId) {
		Bundle param = new Bundle();
		param.putLong("sessionId", sessionId);
		param.putLong("clientId", clientId);
		controller.processCommand(RequestKey.PD_GET_SESSION_MEMBER_DETAIL_FOR_YIPENG, param);
	}
}
