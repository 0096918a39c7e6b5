/*
 * Declares an empty holder class with no constants or behaviour.
 */
package com.zenmevo.yipeng.nurse.constant;

public class ViewConstant {
}
