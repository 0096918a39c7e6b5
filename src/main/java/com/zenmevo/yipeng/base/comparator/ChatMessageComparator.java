/*
 * Orders SessionMsgDB records by creation time, earliest first, reducing the difference of the two
 * times to 1, 0 or -1.
 */
package com.zenmevo.yipeng.base.comparator;

import com.zenmevo.base.dao.SessionMsgDB;

import java.util.Comparator;

public class ChatMessageComparator implements Comparator<SessionMsgDB> {
    @Override
    public int compare(SessionMsgDB chatMessageDB, SessionMsgDB t1) {
        long time = chatMessageDB.getCreationtime() - t1.getCreationtime();
        return time > 0 ? 1 : time == 0 ? 0 : -1;
    }
}
