/*
 * Opens a MenuPopupWindow anchored at the bottom of the given activity, passing the menu type and
 * callback straight through; it keeps no state.
 */
package com.zenmevo.yipeng.base.share;

import android.app.Activity;

import com.zenmevo.base.Interface.PopupWindowCallBack;
import com.zenmevo.base.widget.MenuPopupWindow;

public class ShareManager {

    public static void showShareDialog(Activity activity, int type, PopupWindowCallBack popupwindowCallBack) {
        MenuPopupWindow popupWindow = new MenuPopupWindow(activity, type, popupwindowCallBack);
        popupWindow.showAtBottom();
    }

}
