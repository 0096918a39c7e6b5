/*
 * Callback that reports a clicked popup item's position and its displayed text.
 */
package com.zenmevo.base.Interface;

public interface PopupWindowCallBack {
    void onItemClick(int position, String TextView_text);
}
