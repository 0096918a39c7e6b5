/*
 * Reads screen size in pixels from the context's display metrics or from the activity's default
 * display, converts pixels to dp, and sets a view's layout size. The methods are static and keep
 * no state.
 */
package com.zenmevo.abase.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 屏幕尺寸与单位换算工具类
 */
public class DisplayUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 界面所在显示屏的宽度（像素）
     */
    public static int getDisplayMetricsWidth(Activity activity) {
        // Fills a new DisplayMetrics from the window manager's default display instead of from the
        // resources, so the size is the one reported for the activity's display.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * 界面所在显示屏的高度（像素）
     */
    public static int getDisplayMetricsHeight(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * px转dp，四舍五入
     */
    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest whole dp. At
        // density 1.5, 75 px gives 50.0 + 0.5 → 50, and 76 px gives 50.67 + 0.5 → 51.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 设置view的宽高（像素）
     */
    public static void setLayout(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view with no parent yet may have no layout params, so plain ViewGroup.LayoutParams are
        // created. Reusing existing params keeps their margins and parent-specific fields.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Set again in both branches so the view picks up width and height that were changed in
        // place and requests a new layout.
        view.setLayoutParams(layoutParams);
    }
}
