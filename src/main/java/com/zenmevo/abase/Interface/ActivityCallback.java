/*
 * Declares the title-bar operations an activity exposes. They cover a centre area (title, smaller
 * subtitle, image, click listener), a left area and two right-hand slots, the 00 group and the 01
 * group. Most int parameters are resource IDs, colours or values named visible or visibility.
 * Overloads that take either an int ID or a String let callers pass a resource or literal text.
 * Combined setters such as setLeftLayout, setRightLayout00 and setRightLayout01 set a button
 * image, text and visibility in one call.
 */
package com.zenmevo.abase.Interface;

import android.view.View;

/**
 * Activity标题栏相关接口回调
 */
public interface ActivityCallback {

    /**
     * addCenterLayout and getCenterView take and return plain Views, so callers can insert their
     * own centre content.
     */
    public abstract void addCenterLayout(View view);

    public abstract View getCenterView();

    public abstract void setTitleBarVisibility(int visible);

    public abstract void setCenterTextSize(int resID);

    public abstract void setCenterText(int resID);

    public abstract void setCenterText(String text);

    public abstract void setCenterSmallTextColor(int color);

    public abstract void setCenterSmallText(int resID);

    public abstract void setCenterSmallText(String text);

    public abstract void setCenterSmallTextSize(int resID);

    public abstract void setCenterSmallVisibility(int visible);

    public abstract void setCenterLayoutVisibility(int visible);

    public abstract void setCenterImageView(int resID);

    public abstract void setCenterLayoutOnClickListener(View.OnClickListener listener);

    /**
     * The left area has text with or without a colour, a button image, a click listener, a
     * visibility value and the combined setLeftLayout.
     */
    public abstract void setLeftLayoutText(int resID, int color);

    public abstract void setLeftLayoutText(int resID);

    public abstract void setLeftLayoutButton(int resID);

    public abstract void setLeftLayoutOnClickListener(View.OnClickListener listener);

    public abstract void setLeftLayout(int button_resID, int text_resID, int visible);

    public abstract void setLeftLayoutVisibility(int visible);

    public abstract void setRightLayoutVisibility(int visibility);

    /**
     * The 00 slot takes the same kinds of calls as the left area. It also has a two-argument
     * setRightLayout00 that leaves out visibility.
     */
    public abstract void setRightLayout00Text(int resID, int color);

    public abstract void setRightLayout00Text(int resID);

    public abstract void setRightLayout00Button(int resID);

    public abstract void setRightLayout00OnClickListener(View.OnClickListener listener);

    public abstract void setRightLayout00(int button_resID, int text_resID, int visible);

    public abstract void setRightLayout00(int button_resID, int text_resID);

    /**
     * setRightLayoutEnabled and getRightView name no slot number, unlike setRightLayout01Enabled.
     */
    public abstract void setRightLayoutEnabled(boolean enabled);

    public abstract View getRightView();

    /**
     * 设置标题栏右侧的第2个按钮
     */
    public abstract void setRightLayout01Text(int resID, int color);

    /**
     * 设置标题栏右侧的第2个按钮
     */
    public abstract void setRightLayout01Text(int resID);

    /**
     * 设置标题栏右侧的第2个按钮
     */
    public abstract void setRightLayout01Button(int resID);

    /**
     * 设置标题栏右侧的第2个按钮
     */
    public abstract void setRightLayout01Enabled(boolean enabled);

    /**
     * 设置标题栏右侧的第2个按钮
     */
    public abstract void setRightLayout01OnClickListener(View.OnClickListener listener);

    /**
     * 设置标题栏右侧的第2个按钮
     */
    public abstract void setRightLayout01(int button_resID, int text_resID, int visible);

    public abstract void setRightLayout01Visibility(int visible);
}
