/*
 * Extends BaseEntity with a list of YpSystemMsgDB service notice messages; the getter returns the
 * stored list reference, which is null until set.
 */
package com.zenmevo.base.bean;

import com.zenmevo.base.dao.YpSystemMsgDB;

import java.util.List;

/**
 * 服务通知列表
 */
public class YpSystemMsgEntity extends BaseEntity {
    public void setMessages(List<YpSystemMsgDB> messages) {
        this.messages = messages;
    }

    public List<YpSystemMsgDB> getMessages() {
        return messages;
    }

    private List<YpSystemMsgDB> messages;
}
