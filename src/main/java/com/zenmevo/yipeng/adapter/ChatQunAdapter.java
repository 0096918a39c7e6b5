/*
 * Backs a group chat list with ChatQunMessage rows, shown through reused ChatQunMessageView items,
 * and acts as their ChatMsgItemCallback. An image tap builds a URL for each image message and
 * hands it to YpApp. Content that holds one of four device storage path fragments is kept as a
 * local path, and anything else gets the server image root as a prefix. ImageViewerActivity then
 * opens at the tapped URL's position in YpApp's list. Head taps do nothing in this adapter.
 */
package com.zenmevo.yipeng.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenmevo.yipeng.Interface.ChatMsgItemCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.db.ChatQunMessage;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.fragment.ChatFrament;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.view.ChatQunMessageView;

import java.util.ArrayList;
import java.util.List;

public class ChatQunAdapter extends BaseAdapter implements ChatMsgItemCallback {

    private final String TAG = this.getClass().getSimpleName();

    private List<ChatQunMessage> messages;
    private Context context;

    public ChatQunAdapter(Context context, List<ChatQunMessage> messages) {
        this.context = context;
        // Null input becomes an empty list, so the list methods below need no null checks.
        if (messages == null) {
            this.messages = new ArrayList<ChatQunMessage>();
        } else {
            this.messages = messages;
        }
    }


    /**
     * Replaces the backing list with the caller's reference before redrawing.
     */
    public void notifyDataSetChanged(List<ChatQunMessage> list) {
        this.messages = list;
        super.notifyDataSetChanged();
    }

    public int getCount() {
        return messages.size();
    }


    public Object getItem(int i) {

        return messages.get(i);
    }


    public long getItemId(int i) {

        return i;
    }


    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ChatQunMessageView messageView = null;

        // A recycled row is cast back to ChatQunMessageView, so every row must come from
        // chat_qun_content_itm.
        if (null == convertView) {
            messageView = (ChatQunMessageView) LayoutInflater.from(context).inflate(R.layout.chat_qun_content_itm, null);
        } else {
            messageView = (ChatQunMessageView) convertView;
        }
        messageView.setMessage(messages.get(i));
        // Hooks the row's image and head taps to this adapter's callback methods.
        messageView.setListener(this);
        return messageView;

    }

    @Override
    public void onclickImageView(String url) {
        int index = 0;

        for (int i = 0; i < messages.size(); i++) {
            if (ChatFrament.DataType.IMAGE_TYPE.equals(messages.get(i).getMsgtype())) {
                GKLog.e("URLdizhi", messages.get(i).getContent() + "=============");
                // The content field carries the image location: if it contains any of the four
                // fragments it is used as a local path, otherwise as a server-relative path. The
                // single | does not short-circuit, so all four indexOf calls run, with the same
                // result as ||. Content must be non-null for image messages.
                if (messages.get(i).getContent().indexOf("sdcard")!= -1 | messages.get(i).getContent().indexOf("YiPeng/image") != -1|messages.get(i).getContent().indexOf("Camera") != -1|messages.get(i).getContent().indexOf("storage/emulated") != -1) {
                    // Only logs which branch the last message in the list took.
                    if (i==messages.size()-1){
                        GKLog.e("---  1  ---", "---------------------");
                    }
                    GKLog.e("显示图片Adapter中if情况", messages.get(i).getContent() + "======if=====");
                        YpApp.getInstance().setImageUrls(messages.get(i).getContent());
                } else {
                    if (i==messages.size()-1){
                        GKLog.e("---  2  ---", "---------------------");
                    }
                    GKLog.e("显示图片Adapter中else情况", Constant.IMAGE_SEVICEROOT + messages.get(i).getContent() + "======else=====");
                        YpApp.getInstance().setImageUrls(Constant.IMAGE_SEVICEROOT + messages.get(i).getContent());
                }


            }
        }

        List<String> list = YpApp.getInstance().getImageUrls();
        // The loop keeps going after a match, so the last equal URL sets the index; for [p, q, p]
        // and a tap on p the index is 2, and it stays 0 when nothing matches.
        for (int i = 0; i < list.size(); i++) {
            if (url.equals(list.get(i))) {
                index = i;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        // 看大图界面读当前图片和图片集
        bundle.putString("current_image_path", url);
        bundle.putStringArrayList("urls", new ArrayList<String>(list));
        // Logs the list entry at index, which is entry 0 when the tapped URL was not found.
        GKLog.e("index对应URL", list.get(index) + "=======================");
        ActivitySkipUtil.startIntent(context, ImageViewerActivity.class, bundle);
    }


    /**
     * Group chats take no action on a head tap.
     */
    @Override
    public void onClickHead() {

    }


}
