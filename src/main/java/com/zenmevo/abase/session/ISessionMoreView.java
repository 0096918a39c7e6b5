/*
 * Supplies the icon and text resource arrays for the more panel, plus the callback for item
 * clicks.
 */
package com.zenmevo.abase.session;

import com.zenmevo.abase.Interface.ChatMoreCallBack;

/**
 * 会话“更多”面板的内容：各项的图标与文字（按下标一一对应）及点击回调（参数为图标资源ID）
 */
public interface ISessionMoreView {

    int[] createImageResID();

    int[] createDescriptionResID();

    ChatMoreCallBack createChatMoreCallBack();
}
