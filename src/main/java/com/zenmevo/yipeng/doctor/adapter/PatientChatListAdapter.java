/*
 * Backs a list of patient chat sessions. Each PatientChatDB row is shown with a name, a head
 * picture, the last message or a draft, a time, an unread count and a fee-type or request label.
 * getView prefers the matching PatientFriendDB record from PatientFriendModel over the name and
 * picture stored on the chat row, and prefers a draft from SessionModel over the last received
 * content. A row click either stores the chat id and type in GKApplication and opens ChatActivity,
 * or opens ConfirmreQuestActivity for a patient whose request is not audited. It then passes the
 * row to the optional callback.
 */
package com.zenmevo.yipeng.doctor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.GKApplication;
import com.zenmevo.abase.Interface.GKCallback;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.base.dao.PatientChatDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.ui.chat.ChatActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.doctor.activitys.ConfirmreQuestActivity;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.ArrayList;
import java.util.List;

public class PatientChatListAdapter extends BaseAdapter {
    private Context mContext;
    private List<PatientChatDB> mList;
    /**
     * Optional. When set, it receives each clicked PatientChatDB after navigation.
     */
    private GKCallback mCallback;

    public PatientChatListAdapter(Context context) {
        this(context, null, null);
    }

    public PatientChatListAdapter(Context context, List<PatientChatDB> list, GKCallback callback) {
        if (context != null) {

            mContext = context;
        }
        mList = list;
        // A null list becomes an empty one, so getCount and getItem never touch null.
        if (list == null) {
            mList = new ArrayList<>();
        }
        mCallback = callback;
    }

    public PatientChatListAdapter(Context context, List<PatientChatDB> list) {
        this(context, list, null);
    }

    /**
     * Uses the same null rule as the constructor. A non-null list is stored as given and then the
     * view is redrawn.
     */
    public void notifyDataChanged(List<PatientChatDB> list) {
        if (list == null) {
            mList = new ArrayList<>();
        } else {
            mList = list;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows keep their old contents, so every view below is set on each call, not only
        // when the row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_patient_chat, null);

            viewHolder = new ViewHolder();
            viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.listview_item_patient_chat_headImageView);
            viewHolder.messgaeCountTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_chat_messageCountTextView);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_chat_nameTextView);
            viewHolder.chatMessageTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_chat_messageTextView);
            viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_chat_dateTextView);
            viewHolder.feeTypeTextView = (TextView) convertView.findViewById(R.id.listview_item_patient_chat_feeTypeTextView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PatientChatDB patientChatDB = mList.get(position);

        PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(patientChatDB.getPatientID(),
                patientChatDB.getPatientType());

        String name = patientChatDB.getSessionName();
        String headpic = patientChatDB.getSessionHeadpic();
        // Without a friend record the row counts as audited (1). It then shows no request label,
        // and a click on type 0 or 1 opens the chat.
        Integer isAudit = 1;

        if (patientFriendDB != null) {
            name = patientFriendDB.getName();
            headpic = patientFriendDB.getHeadpic();
            isAudit = patientFriendDB.getIsAudit();
        }
        final Integer finalIsAudit =isAudit;

        String chatMessageToSend = SessionModel.getInstance().getChatMessageToSend("" + patientChatDB.getPatientID(), patientChatDB.getPatientType());

        String descriptionMessage;
        // An unsent draft wins over the last message and is shown with the prefix [草稿]. A null
        // last message becomes an empty string before formatting.
        if (!StringUtils.isEmpty(chatMessageToSend)) {
            descriptionMessage = "[草稿] "+ chatMessageToSend;
        } else {
            descriptionMessage = patientChatDB.getLastContent();
            if (descriptionMessage == null) {
                descriptionMessage = "";
            }
        }

        viewHolder.chatMessageTextView.setText(StringUtils.getChatMessageDescription(mContext, descriptionMessage));
        viewHolder.nameTextView.setText(name);
        viewHolder.dateTextView.setText(Utils.calculate(patientChatDB.getLastTime()));

        int msgNumber = patientChatDB.getMsgnum();
        if (msgNumber > 0) {
            viewHolder.messgaeCountTextView.setText(String.valueOf(msgNumber));
            viewHolder.messgaeCountTextView.setVisibility(View.VISIBLE);
            // Keeps the badge from taking focus, which in a list row can stop the row itself from
            // getting clicks.
            viewHolder.messgaeCountTextView.setFocusable(false);
            viewHolder.messgaeCountTextView.setFocusableInTouchMode(false);
        } else {
            viewHolder.messgaeCountTextView.setVisibility(View.GONE);
        }

        if (patientFriendDB != null)
        {
            FeeType.updateFeeTypeTextView(mContext, patientFriendDB,viewHolder.feeTypeTextView);
        }

        //判断是否审核
        if (finalIsAudit != null &&  finalIsAudit == 0)
        {
            viewHolder.feeTypeTextView.setBackgroundResource(R.drawable.mark_greed);
            viewHolder.feeTypeTextView.setText("请求");
            viewHolder.feeTypeTextView.setVisibility(View.VISIBLE);
        }
        else if (patientFriendDB == null)
        {
            viewHolder.feeTypeTextView.setVisibility(View.GONE);
        }


        if (!StringUtils.isEmpty(headpic)) {
            PicassoUtil.display(mContext, viewHolder.headImageView, headpic);
        } else {
            // Clearing the image stops a recycled row from showing the previous patient's picture.
            viewHolder.headImageView.setImageDrawable(null);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final int patientId = patientChatDB.getPatientID();
                int patientType = patientChatDB.getPatientType();

                switch (patientType) {
                    case 0:
                    case 1:

                        // Only isAudit exactly 1 opens the chat. A value of 0, null or anything
                        // else sends the user to the confirmation screen.
                        if (finalIsAudit != null && finalIsAudit == 1)
                        {
                            Bundle bundle = new Bundle();
                            // The id goes in as a String here. The confirmation path below puts it
                            // as an int, the type ConfirmreQuestActivity reads with getInt.
                            bundle.putString("chatID", patientId + "");
                            bundle.putInt("chatType", patientChatDB.getPatientType());
                            GKApplication.getInstance().setChatID(patientId + "");
                            GKApplication.getInstance().setChatType(patientChatDB.getPatientType());
                            ISkipActivityUtil.startIntent(mContext, ChatActivity.class, bundle);
                            BroadcastCenter.updatePatientChatListView(mContext);
                        }
                        else
                        {//跳到确认请求页面
                            Bundle bundle = new Bundle();
                            bundle.putInt("chatID", patientId);
                            ISkipActivityUtil.startIntent(mContext, ConfirmreQuestActivity.class,bundle);
                        }

                        break;
                    case 3:
                    case 7:
                    case 8:
                        // For types 3, 7 and 8 the bundle stays empty, so the chat id and type
                        // reach ChatActivity only through GKApplication, and no audit check is
                        // made.
                        Bundle bundle = new Bundle();
                        GKApplication.getInstance().setChatID(patientId + "");
                        GKApplication.getInstance().setChatType(patientChatDB.getPatientType());
                        ISkipActivityUtil.startIntent(mContext, ChatActivity.class, bundle);
                        BroadcastCenter.updatePatientChatListView(mContext);
                        break;
                    // Other types open nothing, yet the callback below still runs.
                    default:
                        break;
                }

                if (mCallback != null) {
                    mCallback.response(patientChatDB);
                }
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long press as not handled.
                return false;
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private ImageView headImageView;
        private TextView messgaeCountTextView;
        private TextView nameTextView;
        private TextView chatMessageTextView;
        private TextView dateTextView;
        private TextView feeTypeTextView;
    }

}
