/*
 * Both methods return the given ID unchanged and ignore senderType, so decoding an encoded ID
 * gives back the same value.
 */
package com.zenmevo.yipeng.base.utils;

public class ChatIDManager
{
    public static int encodeChatID(int senderType, int correspondentID)
    {
        return correspondentID;

    }

    public static int decodeChatID(int senderType, int id)
    {
        return id;
    }

}
