package com.zenmevo.yipeng.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.yipeng.base.ui.chat.FaceConversionUtils;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.base.utils.Utils;
import com.zenmevo.yipeng.doctor.activitys.MainActivity;
import com.zenmevo.yipeng.doctor.model.ChatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the patient-friend chat list. mList is never null after the constructor or
 * notifyDataChanged, so getCount and getItem need no null check.
 */
public class ChatPatientFriendAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private List<PatientFriendDB> mList;

    public ChatPatientFriendAdapter(Context context, List<PatientFriendDB> list) {

        if (context != null) {
            mContext = context;
        }
        if (list != null) {
            mList = list;
            // Totals the unread counts of all rows for the patient tab badge. For example, rows
            // with 2, 0 and 5 unread give a count of 7.
            int count = 0;
            int i = 0;
            for(i =0; i< list.size();i++) {
                count += list.get(i).getMsgnum();
            }
            // The cast assumes the context is MainActivity. Any other context, or a null one,
            // throws here. The exception is caught, so the broadcast is skipped but the adapter is
            // still built.
            try {
                // Broadcasts only while the activity is not finishing.
                if (!((MainActivity)mContext).isFinishing()){
                    Intent intent = new Intent("com.zenmevo.yp.modifi.tab");
                    intent.putExtra("tag", MainActivity.BottonTab.PATIENT);
                    intent.putExtra("count", count);
                    context.sendBroadcast(intent);
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            mList = new ArrayList<PatientFriendDB>();
        }
    }

    /**
     * Replaces the list by reference, and null becomes an empty list. Unlike the constructor, this
     * sends no unread-count broadcast.
     */
    public void notifyDataChanged(List<PatientFriendDB> list) {
        if (list == null) {
            mList = new ArrayList<PatientFriendDB>();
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
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are inflated once and their child views are cached in a ViewHolder tag. Recycled
        // rows reuse that holder, so every field below must be set or cleared on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.listview_item_chat_friend, null);
            viewHolder = new ViewHolder();
            viewHolder.headImageView = (ImageView) convertView.findViewById(R.id.listview_item_chat_friend_head_imageView);
            viewHolder.messgaeCountTextView = (TextView) convertView.findViewById(R.id.listview_item_chat_friend_head_message_count_textView);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.listview_item_chat_friend_name_textView);
            viewHolder.chatMessageTextView = (TextView) convertView.findViewById(R.id.listview_item_chat_friend_chat_message_textView);
            viewHolder.dateTextView = (TextView) convertView.findViewById(R.id.listview_item_chat_friend_date_textView);
            viewHolder.feeTypeTextView = (TextView) convertView.findViewById(R.id.listview_item_chat_friend_fee_type_textView);
            viewHolder.descriptionTextView = (TextView) convertView.findViewById(R.id.listview_item_chat_friend_description_textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        PatientFriendDB patientFriend = mList.get(position);

        FaceConversionUtils faceConversionUtils = FaceConversionUtils.getInstance();
        // An unsent draft for this client id and client type takes precedence over the
        // last-message preview and gets the draft prefix.
        String draft = ChatModel.getInstance().getChatMessageToSend("" + patientFriend.getClientid(), patientFriend.getClienttype());
        String chatMessage = null;
        if (!StringUtils.isEmpty(draft)) {
            chatMessage = "[草稿] " + draft;
        } else {
            chatMessage = patientFriend.getLaskasktip();
            // A null preview becomes empty before the expression conversion.
            if (chatMessage == null){
                chatMessage = "";
            }
        }
        // Replaces expression codes in the text with images sized to R.dimen.small_text_size.
        SpannableString spannableString = faceConversionUtils.getExpressionString(mContext, chatMessage, R.dimen.small_text_size);
        viewHolder.chatMessageTextView.setText(spannableString);
        viewHolder.nameTextView.setText(patientFriend.getName());
        viewHolder.dateTextView.setText(Utils.calculate(patientFriend.getLastasktime()));
        String description = patientFriend.getDescription();
        // Cleared explicitly, since a recycled row would otherwise keep the previous patient's
        // description.
        if (!StringUtils.isEmpty(description)) {
            viewHolder.descriptionTextView.setText(description);
        } else {
            viewHolder.descriptionTextView.setText("");
        }
        int msgNumber = patientFriend.getMsgnum();
        // The badge is hidden for zero or negative counts. It is made non-focusable so it does not
        // take focus from the list row.
        if (msgNumber > 0) {
            viewHolder.messgaeCountTextView.setText(String.valueOf(msgNumber));
            viewHolder.messgaeCountTextView.setVisibility(View.VISIBLE);
            viewHolder.messgaeCountTextView.setFocusable(false);
            viewHolder.messgaeCountTextView.setFocusableInTouchMode(false);
        } else {
            viewHolder.messgaeCountTextView.setVisibility(View.GONE);
        }

        // The fee tag shows only when clienttips is non-empty. A null isfree is treated as 0 and
        // hides the tag. Value 1 shows green unless the client type is 2, values 2 and 4 show red,
        // and values 3 and 5 show gray.
        String clientTips = patientFriend.getClienttips();
        if (!StringUtils.isEmpty(clientTips)) {
            Integer isFree = patientFriend.getIsfree();
            isFree = isFree == null ? 0 : isFree;
            switch (isFree) {

                case 1:
                    if (patientFriend.getClienttype() == 2) {
                        viewHolder.feeTypeTextView.setVisibility(View.GONE);
                    } else {
                        viewHolder.feeTypeTextView.setBackgroundResource(R.drawable.mark_greed_icon);
                        viewHolder.feeTypeTextView.setText(clientTips);
                        viewHolder.feeTypeTextView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    viewHolder.feeTypeTextView.setBackgroundResource(R.drawable.mark_red_icon);
                    viewHolder.feeTypeTextView.setText(clientTips);
                    viewHolder.feeTypeTextView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    viewHolder.feeTypeTextView.setBackgroundResource(R.drawable.mark_gray_icon);
                    viewHolder.feeTypeTextView.setText(clientTips);
                    viewHolder.feeTypeTextView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    viewHolder.feeTypeTextView.setBackgroundResource(R.drawable.mark_red_icon);
                    viewHolder.feeTypeTextView.setText(clientTips);
                    viewHolder.feeTypeTextView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    viewHolder.feeTypeTextView.setBackgroundResource(R.drawable.mark_gray_icon);
                    viewHolder.feeTypeTextView.setText(clientTips);
                    viewHolder.feeTypeTextView.setVisibility(View.VISIBLE);
                    break;
                default:
                    viewHolder.feeTypeTextView.setVisibility(View.GONE);
                    break;
            }

            // The "加号" tip overrides whatever the switch chose, hidden included, and always shows
            // red.
            if(clientTips.equals("加号")){
                viewHolder.feeTypeTextView.setText(clientTips);
                viewHolder.feeTypeTextView.setVisibility(View.VISIBLE);
                viewHolder.feeTypeTextView.setBackgroundResource(R.drawable.mark_red_icon);
            }
        } else {
            viewHolder.feeTypeTextView.setVisibility(View.GONE);
        }

        // 未审核的患者显示“请求”标签
        Integer isAudit = patientFriend.getIsaudit();
        // This runs after the fee logic, so an unaudited patient's request tag replaces any fee
        // tag. It also shows when clienttips is empty.
        if (isAudit != null && isAudit == 0) {
            viewHolder.feeTypeTextView.setBackgroundResource(R.drawable.mark_greed);
            viewHolder.feeTypeTextView.setText("请求");
            viewHolder.feeTypeTextView.setVisibility(View.VISIBLE);
        }

        String PicPath = patientFriend.getHeadpic();
        if (!StringUtils.isEmpty(PicPath)) {
            PicassoUtil.display(mContext, viewHolder.headImageView, PicPath);
        }
        return convertView;
    }

    /**
     * Caches the looked-up child views of one recycled row.
     */
    private class ViewHolder {
        private ImageView headImageView;
        private TextView messgaeCountTextView;
        private TextView feeTypeTextView;
        private TextView dateTextView;
        private TextView nameTextView;
        private TextView descriptionTextView;
        private TextView chatMessageTextView;
    }
}
