/*
 * A ListView subclass for chat messages that adds no behavior; it only passes the two standard
 * constructors through to ListView.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatMessageListView extends ListView {

    public ChatMessageListView(Context context) {
        super(context);
    }
    public ChatMessageListView(Context context, AttributeSet attri) {
        super(context, attri);
    }
}
