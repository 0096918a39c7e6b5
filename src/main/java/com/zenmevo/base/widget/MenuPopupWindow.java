/*
 * Builds a modal popup menu from a string-array resource and shows it over a parent view, either
 * centered or at the bottom. Each constructor stores the context, parent, strings, callback and
 * gravity; then createView inflates the list and createPopupWindow wraps it. The gravity picks
 * both the layout and the default show position. Picking an item reports its position and text to
 * the callback and then closes the popup.
 */
package com.zenmevo.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.yipeng.R;

public class MenuPopupWindow {
    private static final String TAG = MenuPopupWindow.class.getSimpleName();
    private PopupWindow mPopupWindow = null;
    private Context context;
    private PopupWindowCallBack callBack;
    private int menuStyle;
    private String[] stringArray;
    private View mParentView;

    /**
     * Width and height go straight to the PopupWindow, and the shorter constructors pass -1, which
     * is MATCH_PARENT. The activity's decor view becomes the parent for showing.
     */
    public MenuPopupWindow(Activity activity, int stringArrayResID, int width, int height, final PopupWindowCallBack callBack, int gravity) {
        mParentView = activity.getWindow().getDecorView();
        context = activity;
        stringArray = context.getResources().getStringArray(stringArrayResID);
        this.callBack = callBack;
        this.menuStyle = gravity;

        View menuView = createView();
        mPopupWindow = createPopupWindow(menuView, width, height);
    }

    public MenuPopupWindow(Context context, View parentView, int stringArrayResID, int width, int height, final PopupWindowCallBack callBack, int gravity) {
        this.context = context;
        mParentView = parentView;
        stringArray = this.context.getResources().getStringArray(stringArrayResID);
        this.callBack = callBack;
        this.menuStyle = gravity;

        View menuView = createView();
        mPopupWindow = createPopupWindow(menuView, width, height);
    }

    public MenuPopupWindow(Context context, View parentView, int stringArrayResID, final PopupWindowCallBack callBack, int gravity) {
        this(context, parentView, stringArrayResID, -1, -1, callBack, gravity);
    }

    public MenuPopupWindow(Activity activity, int stringArrayResID, final PopupWindowCallBack callBack) {
        this(activity, stringArrayResID, -1, -1, callBack, Gravity.BOTTOM);
    }

    /**
     * Any gravity other than CENTER uses the bottom layouts, so the BOTTOM branch only repeats the
     * defaults.
     */
    private View createView() {
        int menuResID = R.layout.menu_for_bottom;
        int menuItemResID = R.layout.menu_item_for_bottom;
        if (menuStyle == Gravity.CENTER) {
            menuResID = R.layout.menu_for_center;
            menuItemResID = R.layout.menu_item_for_center;
        } else if (menuStyle == Gravity.BOTTOM) {
            menuResID = R.layout.menu_for_bottom;
            menuItemResID = R.layout.menu_item_for_bottom;
        }

        View view = LayoutInflater.from(context).inflate(menuResID, null);

        AbsListView listView = (AbsListView) view.findViewById(R.id.absListView);

        // Each string fills the menu_item_textView of one item, in array order, so a list position
        // indexes stringArray directly.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, menuItemResID, R.id.menu_item_textView, stringArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback may be null; the popup is dismissed after the click either way.
                if (callBack != null)
                    callBack.onItemClick(position, stringArray[position]);

                dismiss();
            }
        });

        // The cancel text is only looked up, shown and wired for the bottom style.
        if (menuStyle == Gravity.BOTTOM) {
            TextView cancelButtonTextView = (TextView) view.findViewById(R.id.menu_for_bottom_cancelButtonTextView);
            cancelButtonTextView.setVisibility(View.VISIBLE);
            cancelButtonTextView.setOnClickListener(mOnCancelClickListener);
        }

        // A click on the content root, outside the list items and the cancel text, also closes the
        // popup.
        view.setOnClickListener(mOnCancelClickListener);

        return view;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists when createView
     * uses it. It reads mPopupWindow only at click time, after the constructor has assigned it.
     */
    private View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopupWindow.dismiss();
        }
    };

    /**
     * The popup is focusable, so it takes key input. It is also outside-touchable with a
     * background set, so a touch outside the content dismisses it. 0x88000000 is semi-transparent
     * black.
     */
    public static PopupWindow createPopupWindow(View menuView, int width, int height) {
        final PopupWindow popupWindow = new PopupWindow(menuView, width, height, true);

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
     * Shows the popup at the gravity given at construction, with no offset, over the stored parent
     * view.
     */
    public void show() {
        mPopupWindow.showAtLocation(mParentView, menuStyle, 0, 0);
    }

    public void showAtBottom() {
        mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return mPopupWindow != null ? mPopupWindow.isShowing() : false;
    }

    /**
     * Does nothing when the popup is not showing.
     */
    public void dismiss() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        }
    }
}
