/*
 * Shows the same round progress layout as the progress dialog, but inside a PopupWindow placed
 * over a parent view with a chosen gravity. The constructor inflates the layout, keeps the
 * progress bar and then wraps the view. setMax and setProgress reach the bar whether or not the
 * popup is showing, and show, showAtBottom or showAtLocation put it on screen.
 */
package com.zenmevo.base.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zenmevo.yipeng.R;

public class ProgressBarPopupWindow {

    private static final String TAG = ProgressBarPopupWindow.class.getSimpleName();

    private PopupWindow popupWindow = null;

    private Context context = null;

    private View parentView;

    private int gravity;

    private RoundProgressBar roundProgressBar;

    /**
     * Width and height are passed to the PopupWindow as they are; the three-argument constructor
     * uses -1, which is MATCH_PARENT, for both.
     */
    public ProgressBarPopupWindow(Context context, View parentView, int width, int height, int gravity) {
        this.context = context;
        this.parentView = parentView;
        this.gravity = gravity;

        View loadingView = createView();
        popupWindow = createPopupWindow(loadingView, width, height);
    }

    public ProgressBarPopupWindow(Context context, View parentView, int gravity) {
        this(context, parentView, -1, -1, gravity);
    }

    private View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.progress_bar_dialog, null);
        roundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
        return view;
    }

    public void setMax(int max){
        roundProgressBar.setMax(max);
    }

    public void setProgress(int progress){
        roundProgressBar.setProgress(progress);
    }

    /**
     * Builds a focusable, outside-touchable popup with a semi-transparent black background, so
     * touches outside the content dismiss it.
     */
    public static PopupWindow createPopupWindow(View menuView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(menuView, width, height, true);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSplitTouchEnabled(true);

        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        return popupWindow;
    }

    public static void dismissDialog(PopupWindow popupWindow) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Uses the gravity from the constructor, with no x or y offset.
     */
    public void show() {
        popupWindow.showAtLocation(parentView, gravity, 0, 0);
    }

    public void showAtBottom() {
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Lets the caller pick another parent, gravity and offset for this show only; the stored
     * values stay as they are.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }


}
