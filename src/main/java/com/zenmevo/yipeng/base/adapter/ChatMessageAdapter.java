/*
 * Backs a list view with chat messages, each drawn by a ChatMessageItemView. The list is replaced
 * wholesale through notifyDataSetChanged(List), and getView binds the message at a position into a
 * recycled or newly inflated item view.
 */
package com.zenmevo.yipeng.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.dao.ChatMessageDB;
import com.zenmevo.yipeng.base.ui.chat.ChatMessageItemView;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    private List<ChatMessageDB> mChatMessageList;
    private Context context;

    public ChatMessageAdapter(Context context) {
        this.context = context;
        mChatMessageList = new ArrayList<ChatMessageDB>();
    }

    /**
     * Copies the given elements into a fresh list, so later changes to the caller's list are not
     * seen; null or empty gives an empty adapter.
     */
    public void notifyDataSetChanged(List<ChatMessageDB> list) {
        mChatMessageList = new ArrayList<ChatMessageDB>();
        if (list != null && list.size() > 0) {
            mChatMessageList.addAll(list);
        }
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageItemView chatMessageItem;
        // Both branches cast to ChatMessageItemView, so the root of chat_message_item_view must be
        // that class.
        if (convertView != null) {
            chatMessageItem = (ChatMessageItemView) convertView;
        } else {
            chatMessageItem = (ChatMessageItemView) LayoutInflater.from(context).inflate(R.layout.chat_message_item_view, null);
        }

        //设置message
        chatMessageItem.setMessage(mChatMessageList.get(position));

        return chatMessageItem;
    }
}
