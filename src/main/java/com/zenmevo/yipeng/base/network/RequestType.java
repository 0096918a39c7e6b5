/*
 * Integer codes for how a request is sent; INVALID (-1) marks a key with no assigned type.
 */
package com.zenmevo.yipeng.base.network;

public class RequestType {
    public static final int INVALID           = -1;
    public static final int POST              = 0x00000001;
    public static final int POST_WITH_FILE    = 0x00000002;
    public static final int GET               = 0x00000003;
}
