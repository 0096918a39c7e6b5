/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenmevo.yipeng.base.ui.chat;

public class ChatMessageViewUtils {
}
