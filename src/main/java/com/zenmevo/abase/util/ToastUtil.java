/*
 * Shows short or long toasts from a message string or a string resource id. Nothing is shown when
 * the context is null, the message is blank by StrUtil.isEmpty, or the resource id is not
 * positive.
 */
package com.zenmevo.abase.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
  public static void showToastLong(Context context, String msg) {
    if (!StrUtil.isEmpty(msg) && context != null) {
      Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
  }

  public static void showToastLong(Context context, int resid) {
    if (resid > 0 && context != null) {
      Toast.makeText(context, resid, Toast.LENGTH_LONG).show();
    }
  }

  public static void showToastShort(Context context, String msg) {
    if (!StrUtil.isEmpty(msg) && context != null) {
      Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
  }

  public static void showToastShort(Context context, int resid) {
    if (resid > 0 && context != null) {
      Toast.makeText(context, resid, Toast.LENGTH_SHORT).show();
    }
  }
}
