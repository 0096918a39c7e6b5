package com.zenmevo.yipeng.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.dao.DoctorFriendDB;
import com.zenmevo.yipeng.base.ui.chat.FaceConversionUtils;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows for doctor friend chats. Building the adapter also sends the total unread count to the main
 * tab.
 */
public class ChatDoctorFriendAdapter extends BaseAdapter
{

    private final String TAG = this.getClass().getSimpleName();

    private Context context;

    private List<DoctorFriendDB> mDoctorFriendList;

    public ChatDoctorFriendAdapter(Context context, List<DoctorFriendDB> doctorFriendList)
    {
        if (context != null)
        {
            this.context = context;
        }
        if (doctorFriendList == null)
        {
            mDoctorFriendList = new ArrayList<DoctorFriendDB>();
        }
        else
        {
            mDoctorFriendList = doctorFriendList;
            // Sum of every row's unread count, e.g. 3 + 0 + 2 sends 5.
            int totalCount = 0;
            for (int i = 0; i < doctorFriendList.size(); i++)
            {
                totalCount = totalCount + doctorFriendList.get(i).getMsgnum();
            }

            try
            {
                // The cast requires a MainActivity context. Any other context, or null, throws
                // into the catch below, and no broadcast is sent.
                if (!((MainActivity) this.context).isFinishing())
                {
                    Intent intent = new Intent("com.zenmevo.yp.modifi.tab");
                    // The count is sent for the SCHEDULE tab.
                    intent.putExtra("tag", MainActivity.BottomTabKey.SCHEDULE);
                    intent.putExtra("count", totalCount);
                    context.sendBroadcast(intent);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only swaps the list. The tab count is not sent again here; only the constructor sends it.
     */
    public void notifyDataChanged(List<DoctorFriendDB> doctorFriendList)
    {
        // A null list becomes empty, so getCount returns 0 rather than failing.
        if (doctorFriendList == null)
        {
            mDoctorFriendList = new ArrayList<DoctorFriendDB>();
        }
        else
        {
            mDoctorFriendList = doctorFriendList;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mDoctorFriendList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mDoctorFriendList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHoder hoder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_doctor_chat, null);
            hoder = new ViewHoder();
            hoder.headImageView = (ImageView) convertView.findViewById(R.id.listview_item_doctor_chat_headImageView);
            hoder.messageCountTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_chat_messageCountTextView);
            hoder.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_chat_nameTextView);
            hoder.chatMessageTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_chat_messageTextView);
            hoder.dateTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_chat_dateTextView);
            hoder.hospitalTextView = (TextView) convertView.findViewById(R.id.listview_item_doctor_chat_hospitalTextView);
            convertView.setTag(hoder);
        }
        else
        {
            hoder = (ViewHoder) convertView.getTag();
        }

        DoctorFriendDB doctorFriendDB = mDoctorFriendList.get(position);
        FaceConversionUtils faceConversionUtils = FaceConversionUtils.getInstance();
        // An unsent draft takes precedence over the last message and gets a "[草稿]" prefix.
        String chatMessageToSend = SessionModel.getInstance().getSendMsg(doctorFriendDB.getFriendid() + "", doctorFriendDB.getType());
        String descriptionMessage;
        if (!StrUtil.isEmpty(chatMessageToSend))
        {
            descriptionMessage = "[草稿]" + chatMessageToSend;
        }
        else
        {
            descriptionMessage = doctorFriendDB.getLastasktip();
            if (descriptionMessage == null)
            {
                // A null tip becomes empty so the expression conversion always gets a string.
                descriptionMessage = "";
            }
        }
        SpannableString spannableString = faceConversionUtils.getExpressionString(context, descriptionMessage,
                R.dimen.small_text_size);

        hoder.chatMessageTextView.setText(spannableString);
        hoder.nameTextView.setText(mDoctorFriendList.get(position).getName());
        Long laskAskTime = mDoctorFriendList.get(position).getLastasktime();
        // The date is set only for a positive time.
        if (laskAskTime != null && laskAskTime > 0)
        {
            hoder.dateTextView.setText(Utils.calculate(laskAskTime));
        }

        int msgNumber = mDoctorFriendList.get(position).getMsgnum();
        if (msgNumber > 0)
        {
            hoder.messageCountTextView.setText(String.valueOf(msgNumber));
            hoder.messageCountTextView.setVisibility(View.VISIBLE);
            // The badge is kept unfocusable so it does not take focus away from the list row's own
            // click.
            hoder.messageCountTextView.setFocusable(false);
            hoder.messageCountTextView.setFocusableInTouchMode(false);
        }
        else
        {
            hoder.messageCountTextView.setVisibility(View.GONE);
        }

        // 判断是否审核
        int isAudit = mDoctorFriendList.get(position).getIsaudit();
        // An isaudit of 0 shows a green "请求" marker in the hospital slot. Every other value shows
        // the hospital name in gray at 14sp.
        if (isAudit == 0)
        {
            hoder.hospitalTextView.setTextColor(Color.WHITE);
            hoder.hospitalTextView.setBackgroundResource(R.drawable.mark_greed);
            hoder.hospitalTextView.setText("请求");
            hoder.hospitalTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            hoder.hospitalTextView.setBackgroundResource(0);
            hoder.hospitalTextView.setText(mDoctorFriendList.get(position).getHospital());
            hoder.hospitalTextView.setTextColor(Color.GRAY);
            hoder.hospitalTextView.setTextSize(14);
            hoder.hospitalTextView.setVisibility(View.VISIBLE);
        }

        int friendType = mDoctorFriendList.get(position).getType();

        // Avatar order: the row's URL, then a group default image, then a doctor default image.
        // Default drawables are passed as their resource id in string form.
        final String url = mDoctorFriendList.get(position).getHeadpic();
        if (!StrUtil.isEmpty(url))
        {
            PicassoUtil.display(this.context, hoder.headImageView, url);
        }
        else if (SessionConstant.isDoctorGroup(friendType))
        {
            PicassoUtil.display(this.context, hoder.headImageView, String.valueOf(R.drawable.qunliaotou));
        }
        else if (SessionConstant.isDoctor(friendType))
        {
            PicassoUtil.display(this.context, hoder.headImageView, String.valueOf(R.drawable.doctor68));
        }

        return convertView;
    }

    private class ViewHoder
    {
        private ImageView headImageView;
        private TextView messageCountTextView;
        private TextView nameTextView;
        private TextView chatMessageTextView;
        private TextView dateTextView;
        private TextView hospitalTextView;

    }

}
