/*
 * Plain ListView subclass that adds no behavior; both constructors pass straight to ListView.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatListView extends ListView {

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attri) {
        super(context, attri);
    }
}
