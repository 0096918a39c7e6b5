/*
 * Supplies the drawable resources a SessionBottomView uses for its send button, content background
 * and function, keyboard, face and voice icons, leaving all input bar behavior to the base class.
 */
package com.zenmevo.base.session;

import android.content.Context;
import android.util.AttributeSet;

import com.zenmevo.abase.session.SessionBottomView;

public class YpSessionBottomView extends SessionBottomView
{
    /**
     * Both constructors pass straight through to the base class, so the bar can be created in code
     * or inflated from XML.
     */
    public YpSessionBottomView(Context context)
    {
        super(context);
    }

    public YpSessionBottomView(Context context, AttributeSet attri)
    {
        super(context, attri);
    }

    @Override
    public int getSendButtonResId()
    {
        return com.zenmevo.yipeng.R.drawable.bg_theme_theme;
    }

    @Override
    public int getContentBackgroundResId()
    {
        return com.zenmevo.yipeng.R.drawable.bg_theme_white;
    }

    @Override
    public int getFunctionResId()
    {
        return com.zenmevo.yipeng.R.drawable.chat_item_more;
    }

    @Override
    public int getKeyboardResId()
    {
        return com.zenmevo.yipeng.R.drawable.chat_icon_key;
    }

    @Override
    public int getFaceResId()
    {
        return com.zenmevo.yipeng.R.drawable.chat_icon_expre;
    }

    @Override
    public int getVoiceResId()
    {
        return com.zenmevo.yipeng.R.drawable.chat_icon_voice;
    }
}
