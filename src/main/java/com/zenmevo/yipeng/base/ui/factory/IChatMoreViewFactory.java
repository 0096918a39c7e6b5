/*
 * Declares the same three members as IChatMoreView, though neither interface extends the other.
 */
package com.zenmevo.yipeng.base.ui.factory;

import com.zenmevo.abase.Interface.ChatMoreCallBack;

public interface IChatMoreViewFactory {
    ChatMoreCallBack createChatMoreCallBack();

    int[] createImageResID();

    int[] createDescriptionResID();
}
