/*
 * Shows a popup menu listing the strings of a string-array resource, laid out for either centre or
 * bottom placement. Each constructor reads the array and stores the gravity, builds the view
 * through createView, then wraps it in a focusable PopupWindow. createView reads the stringArray
 * and gravity fields, so both must be assigned before it runs. Tapping a row reports its index and
 * text to the optional PopupwindowCallBack and then dismisses; tapping the cancel button or the
 * root view dismisses without a callback.
 */
package com.zenmevo.yipeng.base.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.PopupwindowCallBack;

/**
 * 功能:控制自定义PopuWindow
 */
public class MenuPopupWindow {
    private static final String TAG = MenuPopupWindow.class.getSimpleName();
    private PopupWindow mPopupWindow = null;
    private View mParentView;
    private Context context;
    private String[] stringArray;
    private PopupwindowCallBack callBack;
    private int gravity;

    /**
     * Anchors to the activity's decor view, so show places the menu relative to the whole window.
     */
    public MenuPopupWindow(Activity activity, int stringArrayResID, int width, int height, PopupwindowCallBack callBack, int gravity) {
        this.mParentView = activity.getWindow().getDecorView();
        this.context = activity;
        this.stringArray = this.context.getResources().getStringArray(stringArrayResID);
        this.callBack = callBack;
        this.gravity = gravity;

        View menuView = createView();
        // The fourth argument already makes the window focusable at creation; the setFocusable
        // call below repeats it.
        mPopupWindow = new PopupWindow(menuView, width, height, true);
        // A background drawable is set because, on older Android releases, outside-touch dismissal
        // through setOutsideTouchable works only when the window has one.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSplitTouchEnabled(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    /**
     * Same setup as the Activity constructor, except that the caller supplies the view whose
     * window showAtLocation uses.
     */
    public MenuPopupWindow(Context context, View anchor, int stringArrayResID, int width, int height, PopupwindowCallBack callBack, int gravity) {
        this.context = context;
        this.mParentView = anchor;
        this.stringArray = this.context.getResources().getStringArray(stringArrayResID);
        this.callBack = callBack;
        this.gravity = gravity;

        View menuView = createView();
        mPopupWindow = new PopupWindow(menuView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x88000000));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSplitTouchEnabled(true);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
    }

    public MenuPopupWindow(Context context, View anchor, int stringArrayResID, PopupwindowCallBack callBack, int gravity) {
        // Both dimensions default to MATCH_PARENT, so the popup covers the parent window and the
        // root view's click handler acts as a tap-outside dismiss.
        this(context, anchor, stringArrayResID, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, callBack, gravity);

    }

    public MenuPopupWindow(Activity activity, int stringArrayResID, PopupwindowCallBack callBack) {
        // Defaults to full size and BOTTOM gravity, which also makes createView show and wire the
        // cancel button.
        this(activity, stringArrayResID, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, callBack, Gravity.BOTTOM);

    }

    /**
     * This is initialised as a field, so it already exists when the constructors call createView.
     * It reads mPopupWindow only at click time, after the constructor has assigned it.
     */
    private OnClickListener mOnCancelClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopupWindow.dismiss();
        }
    };

    private View createView() {
        int menuResID;
        int menuItemResID;
        // Only an exact CENTER gets the centre layouts. Every other gravity, including combined
        // values such as BOTTOM|CENTER_HORIZONTAL, falls through to the bottom layouts.
        if (gravity == Gravity.CENTER) {
            menuResID = R.layout.layout_popup_menu_for_center;
            menuItemResID = R.layout.listview_item_popup_menu_item_for_center;
        } else if (gravity == Gravity.BOTTOM) {
            menuResID = R.layout.layout_popup_menu_for_bottom;
            menuItemResID = R.layout.listview_item_popup_menu_item_for_bottom;
        } else {
            menuResID = R.layout.layout_popup_menu_for_bottom;
            menuItemResID = R.layout.listview_item_popup_menu_item_for_bottom;
        }

        View view = LayoutInflater.from(context).inflate(menuResID, null);
        ListView listView = (ListView) view.findViewById(R.id.layout_popup_menu_listview);
        // The adapter is backed by stringArray itself, so a row position indexes the same entry
        // that is passed to the callback.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, menuItemResID, R.id.listview_item_popup_menu_item_content_textView, stringArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback is optional; when it is null, a tap only dismisses the menu.
                if (callBack != null) {
                    callBack.onItemClick(position, stringArray[position]);
                }
                dismiss();
            }
        });

        // This is an exact equality test. With BOTTOM|CENTER_HORIZONTAL, the bottom layout is used
        // but its cancel text view is neither made visible nor wired here.
        if (gravity == Gravity.BOTTOM) {
            TextView cancelButtonTextView = (TextView) view.findViewById(R.id.layout_popup_menu_cancelButtonTextView);
            cancelButtonTextView.setVisibility(View.VISIBLE);
            cancelButtonTextView.setOnClickListener(mOnCancelClickListener);
        }

        // A click on the root view outside the list dismisses the menu. Row clicks are consumed by
        // the list and go through the item listener instead.
        view.setOnClickListener(mOnCancelClickListener);
        return view;
    }

    public static void dismissDialog(PopupWindow window) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    public void show() {
        // Uses the gravity given at construction with zero offsets; showAtBottom forces BOTTOM
        // regardless of it.
        mPopupWindow.showAtLocation(mParentView, this.gravity, 0, 0);
    }

    public void showAtBottom() {
        mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return (null != mPopupWindow) ? mPopupWindow.isShowing() : false;
    }

    public void dismiss() {
        // Skips the call when the window is not showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
