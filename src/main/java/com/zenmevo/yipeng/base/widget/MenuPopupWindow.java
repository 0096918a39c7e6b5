/*
 * Shows the entries of a string array in a PopupWindow, reports the tapped entry's position and
 * text to a PopupwindowCallBack, then dismisses. Every constructor stores its arguments, builds
 * the content view with createView and wraps it with createPopupWindow; showing the window is a
 * separate, later call. The menuStyle value is a Gravity constant used twice: createView uses it
 * to choose between the center and bottom layouts, and show() uses it as the placement gravity.
 * The window is anchored either to the activity's decor view or to a parent view the caller passes
 * in.
 */
package com.zenmevo.yipeng.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.Interface.PopupwindowCallBack;

public class MenuPopupWindow {

    private static final String TAG = MenuPopupWindow.class.getSimpleName();
    private PopupWindow mPopupWindow = null;
    private Context context;
    private PopupwindowCallBack callBack;
    /**
     * View the popup is shown against by show() and showAtBottom(); the Activity constructor uses
     * the window's decor view.
     */
    private View mParentView;
    //列表项数据,点击时回传给回调
    private String[] stringArray;
    //保存弹出类型的值
    private int menuStyle;



    public MenuPopupWindow (Activity activity, int resId,int width ,int height, PopupwindowCallBack callback,int menuStyle){
        mParentView = activity.getWindow().getDecorView();
        this.context = activity;
        this.stringArray = context.getResources().getStringArray(resId);
        this.callBack = callback;
        this.menuStyle = menuStyle;
        View view = createView();
        mPopupWindow = createPopupWindow(view,width, height);
    }
    public MenuPopupWindow (Context context,View parentView,int resId,int width ,int height, PopupwindowCallBack callback,int menuStyle){
        this.context = context;
        this.mParentView = parentView;
        this.stringArray = this.context.getResources().getStringArray(resId);
        this.callBack = callback;
        this.menuStyle = menuStyle;
        View view = createView();
        mPopupWindow = createPopupWindow(view, width, height);
    }
    /**
     * Passes MATCH_PARENT for both width and height, so the window fills the whole screen.
     */
    public MenuPopupWindow (Context context,View parentView,int resId, PopupwindowCallBack callback,int menuStyle){
        this(context, parentView, resId,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, callback,menuStyle);
    }

    /**
     * Shortest form: full-screen size and Gravity.BOTTOM, so the bottom layout with its visible
     * cancel button is used.
     */
    public MenuPopupWindow (Activity activity,int resId, PopupwindowCallBack callback){
        this(activity,resId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, callback, Gravity.BOTTOM);
    }

    private View createView() {
        // Bottom layouts are the default, so any menuStyle other than Gravity.CENTER gets the
        // bottom layouts, including unrelated values; only Gravity.BOTTOM also reveals the cancel
        // button below.
        int id = R.layout.layout_popup_menu_for_bottom;
        int itemId = R.layout.listview_item_popup_menu_item_for_bottom;
        if( menuStyle == Gravity.CENTER ){
            id = R.layout.layout_popup_menu_for_center;
            itemId = R.layout.listview_item_popup_menu_item_for_center;
        }
        else if(menuStyle == Gravity.BOTTOM){
            id = R.layout.layout_popup_menu_for_bottom;
            itemId = R.layout.listview_item_popup_menu_item_for_bottom;
        }

        View view = LayoutInflater.from(context).inflate(id,null);

        ListView listView = (ListView) view.findViewById(R.id.layout_popup_menu_listView);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, itemId, R.id.listview_item_popup_menu_item_content_textView, stringArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The callback is optional; when it is null the menu still closes on a tap.
                if(callBack != null){
                    callBack.onItemClick(position, stringArray[position]);
                }
                MenuPopupWindow.this.dismiss();
            }
        });
        if( menuStyle == Gravity.BOTTOM ){
            TextView cancelButtonTextView = (TextView) view.findViewById(R.id.layout_popup_menu_cancelButtonTextView);
            cancelButtonTextView.setVisibility(View.VISIBLE);
            cancelButtonTextView.setOnClickListener(mOnCancelClickListener);
        }
        // Taps on the root view that the list or cancel button do not consume also close the menu,
        // so in a full-screen window a tap on the area around the list dismisses it.
        view.setOnClickListener(mOnCancelClickListener);

        return view;
    }

    /**
     * A field initializer runs before any constructor body, so this listener already exists when
     * the constructor calls createView; mPopupWindow is read only at click time, after the
     * constructor has assigned it.
     */
    private OnClickListener mOnCancelClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            mPopupWindow.dismiss();
        }
    };

    /**
     * @param view 要填充的弹窗View
     * @param width 弹窗宽度
     * @param height 弹窗高度
     */
    public static PopupWindow createPopupWindow(View view, int width, int height) {
        // The last argument makes the window focusable from creation; a background drawable
        // combined with outside-touchable lets touches outside the content dismiss the window.
        PopupWindow popupWindow = new PopupWindow(view, width, height, true);
        ColorDrawable dw = new ColorDrawable(0x88000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setSplitTouchEnabled(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        return popupWindow;
    }
    /**
     * 校验是否弹窗若在显示中就关闭
     * @param dateDialog 弹窗
     */
    public static void dismissDialog(PopupWindow dateDialog) {
        if (dateDialog != null && dateDialog.isShowing()) {
            dateDialog.dismiss();
        }
    }


    public void show(){
        // Uses menuStyle as the gravity; for example, Gravity.CENTER centers the window over
        // mParentView's window with zero offsets.
        mPopupWindow.showAtLocation(mParentView, menuStyle, 0, 0);
    }
    public void showAtBottom(){
        mPopupWindow.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
    }
    public void showAtLocation(View view, int gravity,int x,int y){
        mPopupWindow.showAtLocation(view, gravity,x,y);
    }

    public boolean isShowing() {
        if (mPopupWindow != null) {
            return mPopupWindow.isShowing();
        }
        return false;
    }

    public void dismiss() {
        // The guard makes calling dismiss on a hidden or never-created window a no-op.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
