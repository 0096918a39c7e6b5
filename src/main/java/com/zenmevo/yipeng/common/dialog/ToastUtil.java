package com.zenmevo.yipeng.common.dialog;

import android.content.Context;
import android.widget.Toast;

import com.zenmevo.yipeng.utils.StringUtils;

public class ToastUtil {

	/**
	 * long toast
	 * @param msg 消息
	 */
	public static void showToastLong(Context ctx, String msg){
		// A null context, or a message that StringUtils treats as empty, is silently dropped and
		// no toast is shown.
		if(!StringUtils.isEmpty(msg)  && ctx != null){
			Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * long toast
	 * @param msgId 消息id
	 */
	public static void showToastLong(Context ctx, int msgId){
		// Ids of zero or below are skipped silently.
		if(msgId > 0 && ctx != null){
			Toast.makeText(ctx, msgId, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * short toast
	 * @param msg 消息
	 */
	public static void showToastShort(Context ctx, String msg){
		if(!StringUtils.isEmpty(msg) && ctx != null){
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * short toast
	 * @param msgId 消息id
	 */
	public static void showToastShort(Context ctx, int msgId){
		if(msgId > 0 && ctx != null){
			Toast.makeText(ctx, msgId, Toast.LENGTH_SHORT).show();
		}
	}

}
