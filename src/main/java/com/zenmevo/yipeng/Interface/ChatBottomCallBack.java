/*
 * Callbacks from the chat input bar for sending, extra items and recording.
 */
package com.zenmevo.yipeng.Interface;

import android.view.MotionEvent;

/**聊天界面的CallBack*/
public interface ChatBottomCallBack {
    /**发送信息事件*/
    void send(String content, String pic);
    void moreItemOnClick(String url);

    /**录音touch事件*/
    boolean recordOnTouch(MotionEvent event);
}
