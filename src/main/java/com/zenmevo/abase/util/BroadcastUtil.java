/*
 * Sends in-app broadcasts on the single action ACTION_GK and tells messages apart by an int "tag"
 * extra plus message-specific extras (url, image_path, activityName). A receiver must therefore
 * match both the action and the tag. updateLocalFile instead asks the system media scanner to
 * rescan one file.
 */
package com.zenmevo.abase.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 广播工具类
 * 
 */

public class BroadcastUtil {

	/**
	 * 发送广播
	 * 
	 * @param context
	 *            上下文
	 * @param intentString
	 *            触发广播动作
	 * @param tag
	 *            tag标识
	 */
	public static void notify(Context context, String intentString, int tag) {
		// The caller chooses the action. networkChanged passes ACTION_GK, so it arrives alongside
		// the other tagged messages.
		Intent intent = new Intent(intentString);
		intent.putExtra("tag", tag);
		context.sendBroadcast(intent);
	}

	// tag常量
	public final static String ACTION_GK = "com.zenmevo";
	public final static int TAG_OPEN_URL = 5000;

	/**
	 * 打开URL
	 * 
	 * @param context
	 * @param url
	 */
	public static void openUrl(Context context, String url) {
		Intent intent = new Intent(ACTION_GK);
		intent.putExtra("tag", TAG_OPEN_URL);
		intent.putExtra("url", url);
		context.sendBroadcast(intent);
	}

	public static void deleteImage(Context context, String imagePath) {
		Intent intent = new Intent(ACTION_GK);
		intent.putExtra("tag", BROADCAST_TAG_DELETE_IMAGE);
		intent.putExtra("image_path", imagePath);
		context.sendBroadcast(intent);
	}

	/**
	 * 系统图片修改后，发送广播通知系统更新图片
	 * 
	 * @param context
	 * @param file
	 */
	public static void updateLocalFile(Context context, File file) {
		// A null context or a missing file sends nothing. file itself must be non-null, since
		// exists() is called on it.
		if (context != null && file.exists()) {
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(file);
			intent.setData(uri);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * The tags 5000–5003 must stay distinct, because the tag is the only field that separates
	 * these messages on the shared action.
	 */
	public static final int BROADCAST_TAG_DELETE_IMAGE = 5002;

	public static final int TAG_NETWORK_CHANGED = 5003;

	public static void networkChanged(Context context) {
		notify(context, ACTION_GK, TAG_NETWORK_CHANGED);
	}

	public final static int TAG_ACTIVITY_SKIP = 5001;

	public static void skipActivity(Context context, String activityName) {
		Intent intent = new Intent(ACTION_GK);
		intent.putExtra("tag", TAG_ACTIVITY_SKIP);
		intent.putExtra("activityName", activityName);
		context.sendBroadcast(intent);
	}

}
