/*
 * Builds the view for one chat message row from a stored session message. The message type string
 * picks a builder, and each builder inflates the layout that the passed AChatMessageItemView
 * returns for that type, parses the message content into a body object with IParseUtils, fills the
 * child views and attaches click handlers. A tap either opens a detail screen or plays audio,
 * depending on the type. Every builder also attaches a MessageLongClickListener, which shows a
 * popup menu whose items act on the same message. The returned LinearLayout has no parent yet, and
 * unknown types give null.
 */
package com.zenmevo.yipeng.base.ui.chat;
import com.zenmevo.base.session.AChatMessageItemView;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.abase.session.ImageMsgBody;
import com.zenmevo.yipeng.base.message.bean.PlusMessageBody;
import com.zenmevo.yipeng.base.message.bean.ReferralMessageBody;
import com.zenmevo.yipeng.base.message.bean.ShareMessageBody;
import com.zenmevo.abase.session.TextMsgBody;
import com.zenmevo.abase.session.VoiceMsgBody;
import com.zenmevo.yipeng.base.ui.CommonWebViewActivity;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.yipeng.base.utils.IParseUtils;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.yipeng.doctor.activitys.VoiceUtil;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.ReferralPatientActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.PlusInfoActivity;

import java.util.ArrayList;

public class ChatMessageItemViewFactory {
    public final static String TAG = ChatMessageItemViewFactory.class.getName();

    /**
     *医生消息列表信息布局
     *
     * @param context
     * @param chatMessageDB
     * @param chatMessageItemView
     * @return
     */
    public static LinearLayout createChatMessageItemView(Context context, SessionMsgDB chatMessageDB, AChatMessageItemView chatMessageItemView) {

        // The constant string is compared first, so a null message type falls through every branch
        // and returns null instead of throwing.
        if ("text".equals(chatMessageDB.getMsgType())) {
            return createTextView(context, chatMessageDB, chatMessageItemView);
        } else if ("share".equals(chatMessageDB.getMsgType())) {
            return createShareView(context, chatMessageDB, chatMessageItemView);
        } else if ("referral".equals(chatMessageDB.getMsgType())) {
            return createPatientReferralView(context, chatMessageDB, chatMessageItemView);
        } else if ("plus".equals(chatMessageDB.getMsgType())) {
            return createPlusView(context, chatMessageDB, chatMessageItemView);
        } else if ("image".equals(chatMessageDB.getMsgType())) {
            return createImageView(context, chatMessageDB, chatMessageItemView);
        } else if ("voice".equals(chatMessageDB.getMsgType())) {
            return createVoiceView(context, chatMessageDB, chatMessageItemView);
        }
        // Callers must handle null for any type other than the six listed above.
        return null;
    }

    /**
     * 创建文本聊天布局
     *
     * @param context
     * @param chatMessage
     * @param chatMessageItemView
     * @return
     */
    private static LinearLayout createTextView(Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout ID comes from the item view for this message type. Inflating with a null root
        // means the layout_ attributes on the layout's root are not applied until the caller adds
        // the row to a parent.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        //解析数据
        final TextMsgBody messageBody = IParseUtils.parse(chatMessage.getContent(), TextMsgBody.class);
        //显示多媒体信息
        TextView textView = (TextView) linearLayout.findViewById(R.id.chat_message_textView);
        FaceConversionUtils faceConversionUtils = FaceConversionUtils.getInstance();
        // Passes the message text and the chat_text_size dimension to FaceConversionUtils, which
        // returns the spannable text shown in the bubble.
        SpannableString spannableString = faceConversionUtils.getExpressionString(context, messageBody.getText(), R.dimen.chat_text_size);
        textView.setText(spannableString);
        // LinkMovementMethod makes clickable spans in the text respond to taps; without it they
        // would render but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //设置事件
        textView.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));
        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));

        return linearLayout;
    }

    /**
     * 创建语音聊天布局
     *
     * @param context
     * @param chatMessage
     * @param chatMessageItemView
     * @return
     */
    private static LinearLayout createVoiceView(Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        //解析数据
        VoiceMsgBody messageBody = IParseUtils.parse(chatMessage.getContent(), VoiceMsgBody.class);
        //显示多媒体信息
        TextView voiceLengthTextView = (TextView) linearLayout.findViewById(R.id.chat_voice_length_textView);
        final ImageView voiceImageView = (ImageView) linearLayout.findViewById(R.id.chat_voice_imageView);
        // The length is shown followed by two single quotes, e.g. a length of 12 displays as 12''.
        voiceLengthTextView.setText(messageBody.getLength() + "''");
        //获取语音文件
        final String url = messageBody.getPath();
        // Maps the remote voice URL to a local file path for the voice file type; playback below
        // reads this local path, not the URL.
        final String localPath = FileUtil.getNewFilePath(url, FileUtil.FILE_TYPE_VOICE);
        // Asks PicassoUtil to save the file at url to localPath as soon as the row is built. Every
        // rebuild of the row asks again, and tap playback relies on the file being present at
        // localPath.
        PicassoUtil.save(localPath, url);
        // Shows the idle voice icon; the click handler passes this same icon ID and the animation
        // ID to VoiceUtil.playVoice together with the image view.
        voiceImageView.setImageResource(chatMessageItemView.getVoiceImageViewResID());
        //设置事件
        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceUtil.playVoice(localPath, voiceImageView, chatMessageItemView.getVoiceImageViewResID(), chatMessageItemView.getVoiceAnimationResID());
            }
        });


        return linearLayout;
    }

    /**
     * 创建图片聊天布局
     *
     * @param context
     * @param chatMessage
     * @param chatMessageItemView
     * @return
     */
    private static LinearLayout createImageView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        //解析数据
        final VoiceMsgBody messageBody = IParseUtils.parse(chatMessage.getContent(), VoiceMsgBody.class);
        //显示多媒体信息
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.chat_photo_imageView);
        // Only the path of the parsed body is used, both for the thumbnail and for the full-screen
        // viewer.
        final String imagePath = messageBody.getPath();
        // Loads the image into the bubble, bounded by the chat maximum width and height that
        // PicassoUtil provides.
        PicassoUtil.displayForChat(context, imageView, imagePath, PicassoUtil.getChatMaxWidth(), PicassoUtil.getChatMaxHeight(), null);
        //设置事件
        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                String imagePath = messageBody.getPath();
                // The session's image list is looked up on each tap rather than when the row is
                // built. The viewer therefore gets every image path known for this session at that
                // moment, with current_image_path marking where to start.
                ArrayList<String> imagePathList = SessionModel.getInstance().getChatMessageImageList(chatMessage.getSessionId(), chatMessage.getSessionType());
                bundle.putString("current_image_path", imagePath);
                bundle.putStringArrayList("urls", imagePathList);
                ActivitySkipUtil.startIntent(context, ImageViewerActivity.class, bundle);
            }
        });

        return linearLayout;
    }

    /**
     * 创建分享的聊天布局
     *
     * @param context
     * @param chatMessage
     * @param chatMessageItemView
     * @return
     */
    private static LinearLayout createShareView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        //解析数据
        final ShareMessageBody messageBody = IParseUtils.parse(chatMessage.getContent(), ShareMessageBody.class);
        //显示多媒体信息
        TextView mTitleTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_share_title_textView);
        ImageView shareImageView = (ImageView) linearLayout.findViewById(R.id.chat_message_item_share_imageView);
        TextView mSummaryTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_share_summary_textView);
        mTitleTextView.setText(messageBody.getTitle());
        mSummaryTextView.setText(messageBody.getSummary());
        //设置事件
        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web activity receives the fixed id "share" plus the title, url and summary
                // taken from the message body.
                Bundle bundle = new Bundle();
                bundle.putString("id", "share");
                bundle.putString("title", messageBody.getTitle());
                bundle.putString("url", messageBody.getUrl());
                bundle.putString("summary", messageBody.getSummary());
                ActivitySkipUtil.startIntent(context, CommonWebViewActivity.class, bundle);
            }
        });

        return linearLayout;
    }

    /**
     * 创建随访聊天布局
     *
     * @param context
     * @param chatMessage
     * @param chatMessageItemView
     * @return
     */
    private static LinearLayout createPlusView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        //解析数据
        final PlusMessageBody messageBody = IParseUtils.parse(chatMessage.getContent(), PlusMessageBody.class);
        //显示多媒体信息
        TextView timeTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_plus_time_textView);
        TextView addressTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_plus_address_textView);
        TextView descriptionTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_plus_description_textView);
        // Each field gets a fixed Chinese prefix for time, place and condition description. A null
        // getter result shows as the text null after the prefix, through Java string
        // concatenation.
        timeTextView.setText("时间：" + messageBody.getPlusDate());
        addressTextView.setText("地点：" + messageBody.getPlusAddress());
        descriptionTextView.setText("病情描述：" + messageBody.getPlusDescription());
        //设置事件
        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only the plus ID is passed, as a long under the key plusid.
                bundle.putLong("plusid", messageBody.getPlusID());
                ActivitySkipUtil.startIntent(context, PlusInfoActivity.class, bundle);
            }
        });
        return linearLayout;
    }

    /**
     * 创建病人转诊布局
     *
     * @param context
     * @param chatMessage
     * @param chatMessageItemView
     * @return
     */
    private static LinearLayout createPatientReferralView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView) {
        //加载布局
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        //解析数据
        final ReferralMessageBody messageBody = IParseUtils.parse(chatMessage.getContent(), ReferralMessageBody.class);
        //显示多媒体信息
        TextView nameTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_referral_name_textView);
        TextView remarkTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_referral_remark_textView);
        ImageView headImageView = (ImageView) linearLayout.findViewById(R.id.chat_message_item_referral_head_imageView);
        nameTextView.setText(messageBody.getPatientName());
        remarkTextView.setText(messageBody.getRemark());
        // The patient head picture is loaded from the URL in the message body.
        PicassoUtil.display(context, headImageView, messageBody.getPatientHeadPic());
        //设置事件
        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // tag is the constant 1 from this entry point.
                bundle.putInt("tag", 1);
                // The session ID is parsed into the int dId, so this tap throws
                // NumberFormatException unless the session ID is a decimal integer. For example,
                // "12" works, but null or "a12" throws.
                bundle.putInt("dId", Integer.parseInt(chatMessage.getSessionId()));
                bundle.putInt("patientid", messageBody.getPatientID());
                bundle.putString("patientname", messageBody.getPatientName());
                bundle.putString("headpic", messageBody.getPatientHeadPic());
                bundle.putString("patientRemark", messageBody.getRemark());
                ActivitySkipUtil.startIntent(context, ReferralPatientActivity.class, bundle);
            }
        });

        return linearLayout;
    }

    //消息类型长按监听
    private static class MessageLongClickListener implements View.OnLongClickListener {

        private Context context;
        private View view;
        private SessionMsgDB chatMessageDB;
        /**
         * Assigned in onLongClick and read by the menu item listeners to close the menu; it is
         * null until the first long-press.
         */
        private PopupWindow popupWindow;

        public MessageLongClickListener(Context context, View view, SessionMsgDB chatMessageDB) {
            this.context = context;
            this.view = view;
            this.chatMessageDB = chatMessageDB;
        }

        @Override
        public boolean onLongClick(View v) {
            // The menu depends on the type. Text gets a copy item and image gets a save item,
            // whatever the session type, while voice, share, plus and referral messages get an
            // empty list.
            ArrayList<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
            String messageType = chatMessageDB.getMsgType();
            if ("text".equals(messageType)) {
                if (SessionConstant.isManyPatients(chatMessageDB.getSessionType())) {
                    menuItemList.add(new MenuAdapter.MenuItem(R.string.copy, copyClickListener));
                } else {
                    menuItemList.add(new MenuAdapter.MenuItem(R.string.copy, copyClickListener));
                }
            } else if ("image".equals(messageType)) {
                if (SessionConstant.isManyPatients(chatMessageDB.getSessionType())) {
                    menuItemList.add(new MenuAdapter.MenuItem(R.string.save, saveClickListener));
                } else {
                    menuItemList.add(new MenuAdapter.MenuItem(R.string.save, saveClickListener));
                }
            }
            // The popup is anchored to the row view given at construction rather than to v. A
            // long-press on the inner TextView is therefore still placed against the whole row.
            popupWindow = MenuUtil.popupMenu(context, view, menuItemList, 2);
            // Returning true consumes the long-press, so no click is also delivered after it.
            return true;
        }

        /**
         * Each menu listener parses the stored content again when tapped instead of reusing a body
         * parsed earlier.
         */
        View.OnClickListener copyClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies only for text messages, but the menu is dismissed in every case.
                if (chatMessageDB.getMsgType().equals("text")) {
                    TextMsgBody messageBody = IParseUtils.parse(chatMessageDB.getContent(), TextMsgBody.class);
                    AndroidUtil.copyContent2ClipBoard(context, messageBody.getText());
                }
                MenuUtil.dismiss(popupWindow);
            }
        };

        View.OnClickListener deleteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the message ID through BroadcastCenter to delete it, then closes the menu.
                BroadcastCenter.deleteChatMessage(context, chatMessageDB.getMsgId());
                MenuUtil.dismiss(popupWindow);
            }
        };

        View.OnClickListener saveClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatMessageDB.getMsgType().equals("image")) {
                    ImageMsgBody messageBody = IParseUtils.parse(chatMessageDB.getContent(), ImageMsgBody.class);
                    // Results come back through the callback: success shows a toast with the app
                    // image folder, and failure shows the file_save_fail string.
                    PicassoUtil.save(messageBody.getPath(), new CommonCallback() {
                        @Override
                        public void response() {
                            Toast.makeText(context, "图片已保存至 " + FileUtil.getAppImagePath(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Exception ex) {
                            Toast.makeText(context, R.string.file_save_fail, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Closes the menu right away, without waiting for the save callback.
                MenuUtil.dismiss(popupWindow);
            }
        };
    }
}
