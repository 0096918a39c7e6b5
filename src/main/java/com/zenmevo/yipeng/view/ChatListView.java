/*
 * A ListView subclass that adds nothing beyond passing both constructor forms through to ListView.
 */
package com.zenmevo.yipeng.view;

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
