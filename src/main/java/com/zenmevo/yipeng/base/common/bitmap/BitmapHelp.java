/*
 * Lazily builds one xUtils BitmapUtils from the first caller's context and returns that same
 * instance on every later call, ignoring later contexts.
 */
package com.zenmevo.yipeng.base.common.bitmap;

import android.content.Context;

public class BitmapHelp {
    private BitmapHelp(){}
    private static com.lidroid.xutils.BitmapUtils bitmapUtils ;
    public static com.lidroid.xutils.BitmapUtils getBitmapUtils(Context appContext) {
        if(bitmapUtils == null)
            bitmapUtils = new com.lidroid.xutils.BitmapUtils(appContext);
        return bitmapUtils;
    }
}
