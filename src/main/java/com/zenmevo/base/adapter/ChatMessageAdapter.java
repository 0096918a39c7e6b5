/*
 * Feeds a list of SessionMsgDB chat messages to an Android list view, drawing each row with a
 * ChatMessageItemView inflated from a layout. Callers pass new data through
 * notifyDataSetChanged(List), which copies it into a fresh list and then starts the BaseAdapter
 * refresh. getCount, getItem and getView all read that list by position.
 */
package com.zenmevo.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.session.ChatMessageItemView;
import com.zenmevo.yipeng.R;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    private List<SessionMsgDB> mChatMessageList;
    private Context            context;

    public ChatMessageAdapter(Context context) {
        this.context = context;
        mChatMessageList = new ArrayList<SessionMsgDB>();
    }

    /**
     * Builds a new list instead of clearing the old one, so later changes to the caller's list are
     * not seen here. Null or empty input leaves the adapter empty. The refresh call must come
     * after the swap so the view reads the new count.
     */
    public void notifyDataSetChanged(List<SessionMsgDB> chatMessages) {
        mChatMessageList = new ArrayList<SessionMsgDB>();
        if (chatMessages != null && chatMessages.size() > 0) {
            mChatMessageList.addAll(chatMessages);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mChatMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mChatMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an item's ID changes whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageItemView chatMessageItemView;
        // Reuses a recycled row when one is passed in. The cast expects every row to come from
        // this adapter's layout, whose root must be a ChatMessageItemView.
        if (convertView == null) {
            chatMessageItemView = (ChatMessageItemView) LayoutInflater.from(context).inflate(R.layout.chat_message_item_view,
                                                                                             null);
        } else {
            chatMessageItemView = (ChatMessageItemView) convertView;
        }
        chatMessageItemView.setMessage(mChatMessageList.get(position));
        return chatMessageItemView;
    }

}
