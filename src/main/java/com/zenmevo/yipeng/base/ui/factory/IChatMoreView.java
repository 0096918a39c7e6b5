/*
 * Declares three providers: a ChatMoreCallBack plus image and description resource ID arrays.
 */
package com.zenmevo.yipeng.base.ui.factory;

import com.zenmevo.abase.Interface.ChatMoreCallBack;

public interface IChatMoreView {
    ChatMoreCallBack createChatMoreCallBack();

    int[] createImageResID();

    int[] createDescriptionResID();
}
