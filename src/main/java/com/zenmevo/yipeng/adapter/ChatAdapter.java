/*
 * Backs a chat list view with ChatMessage rows. For each row it inflates or reuses a
 * ChatMessageView and registers itself as that view's ChatMsgItemCallback, so taps come back here.
 * An image tap passes every image message's URL to YpApp and opens ImageViewerActivity at the
 * tapped URL. A head tap opens PatienInfoActivity for the first message's sender, but only when
 * YpApp's chat type is 1. notifyDataSetChanged(List) swaps in a new backing list before the view
 * refreshes.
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
import com.zenmevo.yipeng.bean.db.ChatMessage;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.fragment.ChatFrament;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatienInfoActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.view.ChatMessageView;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter implements ChatMsgItemCallback {

    private List<ChatMessage> messages;
    private Context context;
    private Boolean messageView;
    private ChatMsgItemCallback callback;


    public ChatAdapter(Context context, List<ChatMessage> messages) {
        this.context = context;
        // A null list is replaced with an empty one, so getCount and getView can use messages
        // without null checks.
        if (messages == null) {
            this.messages = new ArrayList<ChatMessage>();
        } else {
            this.messages = messages;
        }
    }


    /**
     * Keeps the caller's list reference itself rather than a copy, then asks the list view to
     * redraw.
     */
    public void notifyDataSetChanged(List<ChatMessage> messages) {
        this.messages = messages;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        ChatMessageView v = null;
        // Rows are recycled: a supplied convertView is reused by casting it, which relies on every
        // row being inflated from chat_content_item as a ChatMessageView.
        if (null == convertView) {
            v = (ChatMessageView) LayoutInflater.from(context).inflate(R.layout.chat_content_item, null);
        } else {
            v = (ChatMessageView) convertView;
        }
        v.setMessage(messages.get(postion));
        // Registering this adapter routes the view's image and head taps to onclickImageView and
        // onClickHead below.
        v.setListener(this);
        return v;
    }

    @Override
    public void onclickImageView(String url) {
        int index = 0;

        // Each image message gives one URL: the server image root plus its content when no local
        // imagePath is set, otherwise the local path.
        for (int i = 0; i < messages.size(); i++) {
            if (ChatFrament.DataType.IMAGE_TYPE.equals(messages.get(i).getMsgType())) {
                if (StrUtil.isEmpty(messages.get(i).getImagePath())) {
                    GKLog.e("这是聊天adapter的if", "======if=======");
                    YpApp.getInstance().setImageUrls(Constant.IMAGE_SEVICEROOT + messages.get(i).getContent());
                } else {
                    GKLog.e("这是聊天adapter的else", "======else=======");
                    YpApp.getInstance().setImageUrls(messages.get(i).getImagePath());
                }
            }
        }

        // There is no break, so the last matching entry wins; for urls [a, b, a] and a tap on a,
        // index becomes 2, and with no match it stays 0.
        List<String> list = YpApp.getInstance().getImageUrls();
        for (int i = 0; i < list.size(); i++) {
            if (url.equals(list.get(i))) {
                index = i;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        // 看大图界面读当前图片和图片集
        bundle.putString("current_image_path", url);
        // A new ArrayList is built because putStringArrayList takes an ArrayList, whatever List
        // type getImageUrls returns.
        bundle.putStringArrayList("urls", new ArrayList<String>(list));
        ActivitySkipUtil.startIntent(context, ImageViewerActivity.class, bundle);

    }


    @Override
    public void onClickHead() {
        // Only chat type 1 opens patient info, and other types ignore head taps; the details come
        // from the first message, so the list must hold at least one message here.
        if (YpApp.getInstance().getChatType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("clientid", String.valueOf(messages.get(0).getClientid()));
            bundle.putString("patient_name", messages.get(0).getName());
            bundle.putString("patient_head_url", messages.get(0).getHeadpic());
            ActivitySkipUtil.startIntent(context, PatienInfoActivity.class, bundle);
        }
    }
}
