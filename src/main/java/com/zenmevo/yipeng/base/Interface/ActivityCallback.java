/*
 * Declares the title-bar operations a hosting screen offers, split into left, center, right and
 * right01 areas. Each area has setters for visibility, click listener and text or image resources,
 * the right areas also take a text color, size and enabled flag, and the center area adds a small
 * secondary text and an image. getCenterView and getRightView hand out the underlying views, and
 * addCenterLayout inserts a caller-supplied view into the center. Overloads taking a visibility
 * argument set content and visibility in one call.
 */
package com.zenmevo.yipeng.base.Interface;

import android.view.View;

public interface ActivityCallback {

    
    public View getCenterView();

    public View getRightView();

    public void addCenterLayout(View view);

    public void setLeftLayoutOnClickListener(View.OnClickListener onClickListener);

    public void setLeftLayoutVisibility(int visibility);

    public void setLeftLayoutText(int leftLayoutRes);

    public void setLeftLayoutButton(int resId);

    public void setLeftLayoutText(int colorId, int colorRes);

    public void setLeftLayout(int leftDrawableRes, int leftPadding, int leftTextSizeRes);

    public void setcenterTextSize(int centerTextSizeRes);

    public void setCenterText(int centerLayoutRes);

    public void setCenterText(String centerText);

    public void setCenterSmallText(int smallTextRes);

    public void setCenterSmallText(String smallText);

    public void setCenterSmallTextColor(int smallTextColorRes);

    public void setCenterImageView(int smallImageViewRes);

    public void setCenterSmallTextSize(int smallIamgeViewRes);

    public void setCenterSmallVisibility(int smallVisibilityRes);

    /**
     * Acts on the whole bar, where the other visibility setters act on one area each.
     */
    public void setTitleBarVisibility(int visibilityRes);

    public void setCenterLayoutVisibility(int visibility);

    public void setCenterLayoutOnClickListener(View.OnClickListener centerLayoutOnClickListener);

    public void setRightLayout01Visibility(int visibility);

    public void setRightLayout01OnClickListener(View.OnClickListener onClickListener);

    public void setRightLayout01(int textColor, int textSize, int visibility);

    public void setRightLayout01Text(int text);

    public void setRightLayout01Text(int textRes, int visibility);

    public void setRightLayout01Button(int imageRes);

    public void setRightLayout01Enabled(boolean enabled);

    public void setRightLayoutVisibility(int visibility);

    public void setRightLayoutOnClickListener(View.OnClickListener onClickListener);

    public void setRightLayout(int textColor, int textSize);

    public void setRightLayout(int textColor, int textSize, int visibility);

    public void setRightLayoutText(int text);

    public void setRightLayoutText(int textRes, int visibility);

    public void setRightLayoutButton(int imageRes);

    public void setRightLayoutEnabled(boolean enabled);

}
