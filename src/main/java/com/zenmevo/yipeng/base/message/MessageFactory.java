/*
 * Empty class with no fields or methods.
 */
package com.zenmevo.yipeng.base.message;

public class MessageFactory {
}
