/*
 * Lazily creates one shared xUtils BitmapUtils on the first call and returns that same instance
 * afterwards, so the Context passed on later calls is ignored.
 */
package com.zenmevo.yipeng.common.bitmap;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * xUitls缓存Bitmap
 *
 */
public class BitmapHelp {
    private static BitmapUtils bitmapUtils;

    private BitmapHelp() {
    }

    public static BitmapUtils getBitmapUtils(Context applicationContext) {
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(applicationContext);
        }
        return bitmapUtils;
    }
}
