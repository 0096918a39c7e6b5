/*
 * Declares a class with no fields or methods.
 */
package com.zenmevo.base.session;

public class ChatMessageViewUtils {

}
