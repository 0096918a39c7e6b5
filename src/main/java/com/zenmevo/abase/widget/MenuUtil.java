/*
 * Shows list or grid menus in a PopupWindow. popupMenu picks one of five layouts by style number,
 * binds a MenuAdapter over the given items to that layout's AbsListView, builds the window through
 * createPopupWindow, and shows it either below the anchor or centered. The other helpers place a
 * window above an anchor and dismiss or query a window while tolerating null.
 */
package com.zenmevo.abase.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.abase.R;
import com.zenmevo.abase.adapter.MenuAdapter;

import java.util.List;

public class MenuUtil {

    private static final String TAG = MenuUtil.class.getSimpleName();

    /**
     * Uses a white background when the caller gives no color resource.
     */
    public static PopupWindow createPopupWindow(Context context, View contentView, int width, int height) {
        return createPopupWindow(context, contentView, width, height, R.color.white);
    }

    public static PopupWindow createPopupWindow(final Context context, View contentView, int width, int height, int backgroundColorResID) {

        PopupWindow popupWindow = new PopupWindow(contentView, width, height);
        // A background drawable combined with outside touch lets a touch outside the window close
        // it, and focusable lets the window take key events such as back.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(backgroundColorResID)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSplitTouchEnabled(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        return popupWindow;
    }

    public static PopupWindow popupMenu(final Context context, View anchorView, List<MenuAdapter.MenuItem> menuItemList, int menuStyle) {

        // By default the window fills the screen; only the right-top styles shrink it to fit its
        // content.
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.MATCH_PARENT;
        int backgroundColorResID = R.color.white;
        View contentView = null;
        MenuAdapter menuAdapter = new MenuAdapter(context, menuItemList, menuStyle);
        TextView cancelButtonTextView = null;

        // menu styles: 1 right top, 2 center, 3 bottom, 4 grid, 5 right top without background
        if (menuStyle == 1) {
            // Measuring with zero specs, which equal MeasureSpec.UNSPECIFIED, gives the layout's
            // natural width, and that width is used for the window.
            contentView = LayoutInflater.from(context).inflate(R.layout.menu_for_right_top, null);
            contentView.measure(0, 0);
            width = contentView.getMeasuredWidth();
            height = WindowManager.LayoutParams.WRAP_CONTENT;
            backgroundColorResID = R.color.white;
        }
        else if (menuStyle == 2) {
            contentView = LayoutInflater.from(context).inflate(R.layout.menu_for_center, null);
            backgroundColorResID = R.color.light_black;
        }
        else if (menuStyle == 3) {
            contentView = LayoutInflater.from(context).inflate(R.layout.menu_for_bottom, null);
            backgroundColorResID = R.color.light_black;
            // Only the bottom style has a cancel button, so its listener is attached only when the
            // button was found.
            cancelButtonTextView = (TextView) contentView.findViewById(R.id.menu_for_bottom_cancelButtonTextView);
        }
        else if (menuStyle == 4) {
            contentView = LayoutInflater.from(context).inflate(R.layout.menu_for_grid, null);
            backgroundColorResID = R.color.light_black;
        }
        else if (menuStyle == 5) {
            contentView = LayoutInflater.from(context).inflate(R.layout.menu_for_right_top_no_bg, null);
            contentView.measure(0, 0);
            width = contentView.getMeasuredWidth();
            height = WindowManager.LayoutParams.WRAP_CONTENT;
            backgroundColorResID = R.color.white;
        }

        // A style number outside 1 to 5 leaves no content view, and the method returns null
        // without creating or showing a window.
        if (contentView == null) {
            return null;
        }

        // Each of the five layouts is expected to hold an AbsListView with id absListView, which
        // receives the adapter.
        AbsListView absListView = (AbsListView) contentView.findViewById(R.id.absListView);
        absListView.setAdapter(menuAdapter);

        final PopupWindow popupWindow = createPopupWindow(context, contentView, width, height, backgroundColorResID);

        if (cancelButtonTextView != null) {
            cancelButtonTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss(popupWindow);
                }
            });
        }

        // A click that reaches the content root, rather than being handled by a list item, closes
        // the window.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss(popupWindow);
            }
        });

        // The right-top styles drop down from the anchor; the others are centered in the anchor's
        // window.
        if (menuStyle == 1 || menuStyle == 5) {
            popupWindow.showAsDropDown(anchorView);
        }
        else {
            popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }

        return popupWindow;
    }

    /**
     * 弹窗向上显示
     */
    public static void showAsPullUp(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        // A null window is ignored.
        if (popupWindow != null) {
            int anchorCenter[] = new int[2];
            anchor.getLocationOnScreen(anchorCenter);

            Log.d(TAG, "anchorCenter[0]=" + anchorCenter[0] + "anchorCenter[1]=" + anchorCenter[1] + "popupWindow=" + popupWindow.getHeight());
            // getHeight returns the height given at construction, which is negative for
            // MATCH_PARENT or WRAP_CONTENT; in that case the content is measured unbounded to get
            // a real height.
            int height = popupWindow.getHeight();
            if (height < 0) {
                View content = popupWindow.getContentView();
                content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                height = content.getMeasuredHeight();
            }
            // The window's top edge is placed height pixels above the anchor's top: an anchor at y
            // 800 with a 300-pixel window and zero offsets puts the window at y 500.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorCenter[0] + xoff, (anchorCenter[1] - height) + yoff);
        }
    }

    /**
     * Does nothing when the window is null or not showing.
     */
    public static void dismiss(PopupWindow mPopupWindow) {
        if (isShowing(mPopupWindow)) {
            mPopupWindow.dismiss();
        }
    }

    public static boolean isShowing(PopupWindow mPopupWindow) {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }
}
