/*
 * Declares the app-specific permission name used for JPush messages as a string constant.
 */
package com.zenmevo.yipeng;

public final class Manifest
{
    public static final class permission 
    {
        public static final String JPUSH_MESSAGE = "com.zenmevo.yipeng.permission.JPUSH_MESSAGE";
    }
}
