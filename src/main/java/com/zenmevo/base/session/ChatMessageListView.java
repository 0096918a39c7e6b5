/*
 * Subclasses ListView without adding behaviour. Its two constructors let the view be made in code
 * or declared in an XML layout.
 */
package com.zenmevo.base.session;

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
