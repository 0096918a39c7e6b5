/*
 * Shows long or short toasts, doing nothing when the context is null or there is no message: text
 * that StringUtils.isEmpty reports as empty, or a resource id that is zero or negative.
 */
package com.zenmevo.yipeng.base.common.dialog;

import android.content.Context;
import android.widget.Toast;

import com.zenmevo.yipeng.base.utils.StringUtils;

public class ToastUtil {
	public static void showToastLong(Context context, String text) {
		if (StringUtils.isEmpty(text)) {
			return;
		}

		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	public static void showToastLong(Context context, int text) {
		// Values of zero or below count as no message, so 0 never reaches Toast.makeText.
		if (text <= 0) {
			return;
		}
		
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	public static void showToastShort(Context context, String text) {
		if (StringUtils.isEmpty(text)) {
			return;
		}

		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}

	public static void showToastShort(Context context, int text) {
		if (text <= 0) {
			return;
		}
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
