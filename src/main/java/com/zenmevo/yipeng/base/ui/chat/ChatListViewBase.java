/*
 * ListView base for showing chat messages that adds no behavior of its own; both constructors only
 * call the ListView constructors.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * FileName :ChatListViewBase.java
 * Description：聊天消息显示ListView基类
 */
public class ChatListViewBase extends ListView {

    public ChatListViewBase(Context context) {
        super(context);
    }

    public ChatListViewBase(Context context, AttributeSet attri) {
        super(context, attri);
    }
}
