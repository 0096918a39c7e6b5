/*
 * Backs a doctor-to-doctor chat list with ChatDocMessage rows, shown through reused
 * ChatDocMessageView items, and receives their taps as a ChatMsgItemCallback. An image tap passes
 * each image message's URL to YpApp, looks up the tapped URL in YpApp's list and opens
 * ImageViewerActivity at that position. A head tap looks up the other doctor in the local database
 * by the first message's client id. It then opens OtherDoctorInfoActivity with that record's
 * profile fields.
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
import com.zenmevo.yipeng.bean.db.ChatDocMessage;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.fragment.ChatFrament;
import com.zenmevo.yipeng.ui.doctor.activity.OtherDoctorInfoActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.view.ChatDocMessageView;

import java.util.ArrayList;
import java.util.List;

public class ChatDocAdapter extends BaseAdapter implements ChatMsgItemCallback {
    private final String TAG = this.getClass().getSimpleName();

    private List<ChatDocMessage> messages;
    private Context context;

    public ChatDocAdapter(Context context, List<ChatDocMessage> list) {
        this.context = context;
        // A null list becomes an empty one, so getCount and getView never see null from the
        // constructor.
        if (list == null) {
            this.messages = new ArrayList<ChatDocMessage>();
        } else {
            this.messages = list;
        }
    }


    /**
     * Stores the given list reference, not a copy, and then triggers a redraw of the list view.
     */
    public void notifyDataSetChanged(List<ChatDocMessage> messages){
        this.messages = messages;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position serves as the id, so ids shift whenever earlier items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ChatDocMessageView messageView = null;

        // A recycled convertView is cast directly, which assumes every row came from
        // chat_doc_content_itm as a ChatDocMessageView.
        if (null == convertView) {
            messageView = (ChatDocMessageView) LayoutInflater.from(context).inflate(R.layout.chat_doc_content_itm, null);
        } else {
            messageView = (ChatDocMessageView) convertView;
        }
        messageView.setMessage(messages.get(i));
        // Makes this adapter the receiver of the row's image and head taps.
        messageView.setListener(this);
        return messageView;
    }


    @Override
    public void onclickImageView(String url) {
        int index = 0;

        for (int i = 0; i < messages.size(); i++) {
            if (ChatFrament.DataType.IMAGE_TYPE.equals(messages.get(i).getMsgType())) {
                // Image messages without a local imagePath are addressed on the server as the
                // image root plus content; those with one use the local path.
                if (StrUtil.isEmpty(messages.get(i).getImagePath())) {
                    YpApp.getInstance().setImageUrls(Constant.IMAGE_SEVICEROOT + messages.get(i).getContent());
                } else {
                    YpApp.getInstance().setImageUrls(messages.get(i).getImagePath());
                }
            }
        }

        // Without a break, the last equal entry decides the index: for [x, y, x] and a tap on x
        // the index is 2, and an unmatched URL leaves it at 0.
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
        // Copied into an ArrayList because the Bundle method only takes that type.
        bundle.putStringArrayList("urls", new ArrayList<String>(list));
        ActivitySkipUtil.startIntent(context, ImageViewerActivity.class, bundle);
    }

    @Override
    public void onClickHead() {
        // Looks up the doctor record with the first message's client id and the constant 1. The
        // result is used right away, so the list must be non-empty and a matching record must
        // exist.
        OtherDoctorDB docinfo=DBFactory.findOtherDoctor(messages.get(0).getClientid(),1);
        Bundle bundle=new Bundle();
        bundle.putString("Headpic", docinfo.getHeadpic());
        bundle.putString("Hospital",docinfo.getHospital());
        bundle.putString("Name",docinfo.getName());
        bundle.putString("Id", docinfo.getFriendid() +"");
        // Status and WHERE are always 3 on this path, whatever the stored record holds.
        bundle.putInt("Status", 3);
        bundle.putString("Department", docinfo.getDepartment());
        // Bigdepname is filled from getDepartment, the same value put under Department.
        bundle.putString("Bigdepname", docinfo.getDepartment());
        bundle.putString("Introduction",docinfo.getIntroduction());
        bundle.putString("Jobtitle", docinfo.getJobtitle());
        bundle.putString("Yipenghao", docinfo.getYipenghao());
        bundle.putInt("WHERE", 3);
        ActivitySkipUtil.startIntent(context, OtherDoctorInfoActivity.class,bundle);
    }

}
