/*
 * Builds the chat bubble view for one stored session message, choosing the layout and binding code
 * from the message's type string. createChatMessageItemView sends each message to one builder per
 * type. Each builder inflates the layout id that the AChatMessageItemView supplies for that type,
 * parses the message's JSON content into a body object, fills its views, and wires a click action
 * plus a MessageLongClickListener. Because the AChatMessageItemView supplies the layout and voice
 * resources, one factory serves differently styled bubbles. A long press opens a popup menu whose
 * entries depend on the message type, and that menu's item handlers reuse the popup the long press
 * created so they can dismiss it.
 */
package com.zenmevo.base.session;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.abase.Interface.CommonCallback;
import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.entity.ShareMsg;
import com.zenmevo.abase.picasso.PicassoUtil;
import com.zenmevo.abase.session.ImageMsgBody;
import com.zenmevo.abase.session.ShareMsgBody;
import com.zenmevo.abase.session.TextMsgBody;
import com.zenmevo.abase.session.VoiceMsgBody;
import com.zenmevo.abase.session.ui.SpecialStringUtil;
import com.zenmevo.abase.ui.ImageViewerActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.widget.LongClickLinkMovementMethod;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.abase.widget.MsgDialog;
import com.zenmevo.base.common.SessionConstant;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.message.PlusMsgBody;
import com.zenmevo.base.message.ReferralMsgBody;
import com.zenmevo.base.ui.YpWebViewActivity;
import com.zenmevo.base.util.YpJsonUtil;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.activitys.VoiceUtil;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.doctor.ReferralPatientActivity;

import java.util.ArrayList;

public class SessionMsgItemViewFactory
{
    public static final String TAG = SessionMsgItemViewFactory.class.getName();
    /**
     * Matching is exact and case-sensitive against six type strings, and the same getMsgType value
     * is compared in every branch, so a message maps to at most one builder.
     */
    public static LinearLayout createChatMessageItemView(Context context, SessionMsgDB messageBody, AChatMessageItemView chatMessageItemView)
    {
        if ("text".equals(messageBody.getMsgType()))
        {
            return createTextView(context, messageBody, chatMessageItemView);
        }
        else if ("share".equals(messageBody.getMsgType()))
        {
            return createShareView(context, messageBody, chatMessageItemView);
        }
        else if ("referral".equals(messageBody.getMsgType()))
        {
            return createPatientReferralView(context, messageBody, chatMessageItemView);
        }
        else if ("plus".equals(messageBody.getMsgType()))
        {
            return createPlusView(context, messageBody, chatMessageItemView);
        }
        else if ("image".equals(messageBody.getMsgType()))
        {
            return createImageView(context, messageBody, chatMessageItemView);
        }
        else if ("voice".equals(messageBody.getMsgType()))
        {
            return createVoiceView(context, messageBody, chatMessageItemView);
        }

        // Any other type, including a null type, reaches here, so no view is built and no listener
        // is attached; callers must handle the null result.
        return null;
    }

    private static LinearLayout createTextView(final Context context, final SessionMsgDB chatMessage, AChatMessageItemView chatMessageItemView)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, the layout_* attributes on the layout's root element are not applied
        // until the caller adds the returned view to a parent; every builder below inflates the
        // same way.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        TextMsgBody messageBody = YpJsonUtil.parse(chatMessage.getContent(), TextMsgBody.class);
        TextView textView = (TextView) linearLayout.findViewById(R.id.chat_message_textView);
        // SpecialStringUtil turns the raw message text into a spannable, given the target text
        // view and the msg_text_size dimension, before it is displayed.
        SpannableString ss = SpecialStringUtil.getRichText(context, textView, messageBody.getText(), R.dimen.msg_text_size);
        textView.setText(ss);
        // Setting a movement method makes the TextView clickable, so presses on the text land on
        // it rather than on the bubble; it therefore gets its own long-click listener, and each
        // listener instance keeps its own popup reference.
        textView.setMovementMethod(LongClickLinkMovementMethod.getInstance());
        textView.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));
        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));
        return linearLayout;
    }

    private static LinearLayout createVoiceView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        VoiceMsgBody messageBody = YpJsonUtil.parse(chatMessage.getContent(), VoiceMsgBody.class);
        TextView voiceLengthTextView = (TextView) linearLayout.findViewById(R.id.chat_voice_length_textView);
        final ImageView voiceImageView = (ImageView) linearLayout.findViewById(R.id.chat_voice_imageView);
        // The duration is shown with two apostrophes appended, so a length of 5 displays as 5''.
        voiceLengthTextView.setText(messageBody.getLength() + "''");
        final String path = messageBody.getPath();
        // The local file path is derived from the remote path for the voice file type; the click
        // handler captures it and plays from this local path, never from the remote one.
        final String localPath = FileUtil.getNewFilePath(path, FileUtil.FILE_TYPE_VOICE);
        // PicassoUtil.save is given the local target and the remote path while the view is being
        // built, so it runs at bind time, ahead of any playback tap.
        PicassoUtil.save(context, localPath, path);
        // The idle icon id comes from the item view; on a tap the same id goes to
        // VoiceUtil.playVoice together with the animation id.
        voiceImageView.setImageResource(chatMessageItemView.getVoiceImageViewResID());

        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));

        linearLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                VoiceUtil.playVoice(localPath, voiceImageView, chatMessageItemView.getVoiceImageViewResID(), chatMessageItemView.getVoiceAnimationResID());
            }
        });
        return linearLayout;
    }

    private static LinearLayout createImageView(final Context context, final SessionMsgDB chatMessage, final AChatMessageItemView chatMessageItemView)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        final VoiceMsgBody messageBody = YpJsonUtil.parse(chatMessage.getContent(), VoiceMsgBody.class);
        ImageView imageView = (ImageView) linearLayout.findViewById(com.zenmevo.abase.R.id.chat_photo_imageView);
        final String imagePath = messageBody.getPath();
        // The image is displayed within the maximum chat width and height that PicassoUtil reports
        // for this context.
        PicassoUtil.displaySessionImage(context, imageView, imagePath, PicassoUtil.getChatMaxWidth(context), PicassoUtil.getChatMaxHeight(context), null);
        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));
        linearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                String imagePath = messageBody.getPath();

                // All image paths for the same session id and session type are fetched at tap
                // time, not at bind time, so the viewer receives the conversation's image list
                // under urls and starts at the tapped image given under current_image_path.
                ArrayList<String> imagePathList = SessionModel.getInstance().getChatMessageImageList(chatMessage.getSessionId(), chatMessage.getSessionType());
                bundle.putString("current_image_path", imagePath);
                bundle.putStringArrayList("urls", imagePathList);
                ActivitySkipUtil.startIntent(context, ImageViewerActivity.class, bundle);
            }
        });
        return linearLayout;
    }

    private static LinearLayout createShareView(final Context context, SessionMsgDB chatMessage, AChatMessageItemView chatMessageItemView)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        final ShareMsgBody messageBody = YpJsonUtil.parse(chatMessage.getContent(), ShareMsgBody.class);
        TextView mTitleTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_share_title_textView);
        ImageView shareImageView = (ImageView) linearLayout.findViewById(R.id.chat_message_item_share_imageView);
        TextView mSummaryTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_share_summary_textView);
        mTitleTextView.setText(messageBody.getTitle());
        mSummaryTextView.setText(messageBody.getSummary());

        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));

        // A tap opens YpWebViewActivity with the share URL under the content key, the title, the
        // integer flags shareType and contentType both set to 1, and a ShareMsg built from the
        // title, summary and URL with its second argument null.
        linearLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                bundle.putInt("shareType", 1);
                bundle.putString("title", messageBody.getTitle());
                bundle.putString("content", messageBody.getUrl());
                bundle.putInt("contentType", 1);
                bundle.putParcelable("shareMsg", new ShareMsg(messageBody.getTitle(), null, messageBody.getSummary(), messageBody.getUrl()));
                ActivitySkipUtil.startIntent(context, YpWebViewActivity.class, bundle);

            }

        });
        return linearLayout;
    }

    private static LinearLayout createPlusView(final Context context, final SessionMsgDB chatMessage, AChatMessageItemView chatMessageItemView)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        PlusMsgBody messageBody = YpJsonUtil.parse(chatMessage.getContent(), PlusMsgBody.class);
        TextView timeTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_plus_time_textView);
        TextView addressTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_plus_address_textView);
        TextView descriptionTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_plus_description_textView);
        // Each field gets a fixed Chinese label prefix for time, place and condition description;
        // a null value from the body would appear as the text null after its label.
        timeTextView.setText("时间：" + messageBody.getPlusDate());
        addressTextView.setText("地点：" + messageBody.getPlusAddress());
        descriptionTextView.setText("病情描述：" + messageBody.getPlusDescription());

        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));

        linearLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // A tap sends no request: it only shows a dialog with a single positive button
                // saying the plus service has been taken down and no related request can be made.
                MsgDialog msgDialog = new MsgDialog(context);
                msgDialog.setMsg("亲，加号服务已经下架，无法进行相关请求！");
                msgDialog.setPositiveButtonVisibility(View.VISIBLE);
                msgDialog.setPositiveButton(com.zenmevo.abase.R.string.i_known);
                msgDialog.show();
            }

        });
        return linearLayout;
    }

    private static LinearLayout createPatientReferralView(final Context context, final SessionMsgDB chatMessage, AChatMessageItemView chatMessageItemView)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(chatMessageItemView.getChatMessageResID(chatMessage.getMsgType()), null);
        final ReferralMsgBody messageBody = YpJsonUtil.parse(chatMessage.getContent(), ReferralMsgBody.class);
        TextView nameTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_referral_name_textView);
        TextView remarkTextView = (TextView) linearLayout.findViewById(R.id.chat_message_item_referral_remark_textView);
        ImageView headImageView = (ImageView) linearLayout.findViewById(R.id.chat_message_item_referral_head_imageView);
        nameTextView.setText(messageBody.getPatientName());
        remarkTextView.setText(messageBody.getRemark());
        // The patient's head picture is loaded from the URL carried in the referral body.
        PicassoUtil.display(context, headImageView, messageBody.getPatientHeadPic());

        linearLayout.setOnLongClickListener(new MessageLongClickListener(context, linearLayout, chatMessage));

        linearLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The referral screen receives a tag of 1, the session id as dId, and the patient
                // id, name, head picture and remark taken from the parsed body.
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 1);
                // The session id is parsed as an integer, so this path needs a numeric session id;
                // a non-numeric one throws NumberFormatException when the bubble is tapped.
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

    /**
     * Holds the bubble view used as the popup anchor and the message it acts on, and remembers the
     * popup it shows so the menu item handlers can dismiss it; a new instance is made for each
     * view it is attached to.
     */
    private static class MessageLongClickListener implements View.OnLongClickListener
    {
        private Context context;
        private View view;
        private SessionMsgDB sessionMsgDB;
        /**
         * Null until a long press shows a menu; the copy and save handlers pass it to
         * MenuUtil.dismiss.
         */
        private PopupWindow popupWindow;

        public MessageLongClickListener(Context context, View v, SessionMsgDB sessionMsgDB)
        {
            this.context = context;
            this.view = v;
            this.sessionMsgDB = sessionMsgDB;
        }

        @Override
        public boolean onLongClick(View v)
        {

            // Only text and image messages get a menu entry, copy for text and save for image,
            // whatever the session type.
            ArrayList<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
            String messageType = sessionMsgDB.getMsgType();
            if ("text".equals(messageType))
            {
                if (SessionConstant.isManyPatients(sessionMsgDB.getSessionType()))
                {
                    menuItemList.add(new MenuAdapter.MenuItem(com.zenmevo.abase.R.string.copy, copyClickListener));
                }
                else
                {
                    menuItemList.add(new MenuAdapter.MenuItem(com.zenmevo.abase.R.string.copy, copyClickListener));
                }

            }
            else if ("image".equals(messageType))
            {
                if (SessionConstant.isManyPatients(sessionMsgDB.getSessionType()))
                {
                    menuItemList.add(new MenuAdapter.MenuItem(R.string.save, saveClickListener));
                }
                else
                {
                    menuItemList.add(new MenuAdapter.MenuItem(R.string.save, saveClickListener));
                }
            }
            // Other types show no popup, yet the method still returns true, consuming the long
            // press so the view's click handler does not also fire.
            if (menuItemList.size() > 0)
            {
                // The menu is anchored to the bubble view stored at construction, not to the view
                // passed to onLongClick, which can be the inner text view.
                popupWindow = MenuUtil.popupMenu(context, view, menuItemList, 2);
            }
            return true;
        }

        View.OnClickListener copyClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // The type is checked again before the content is parsed as TextMsgBody and its
                // text is copied to the clipboard; the popup is dismissed in either case.
                if (sessionMsgDB.getMsgType().equals("text"))
                {
                    TextMsgBody messageBody = YpJsonUtil.parse(sessionMsgDB.getContent(), TextMsgBody.class);
                    AndroidUtil.copyContent2ClipBoard(context, messageBody.getText());
                }

                MenuUtil.dismiss(popupWindow);
            }
        };

        View.OnClickListener deleteClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                YpBroadcastUtil.deleteChatMessage(context, sessionMsgDB.getMsgId());
                MenuUtil.dismiss(popupWindow);
            }
        };

        View.OnClickListener saveClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Image content is parsed as ImageMsgBody here, and its path is handed to
                // PicassoUtil.save with a callback: success shows a toast naming the app image
                // directory, failure shows the save-failed string.
                if (sessionMsgDB.getMsgType().equals("image"))
                {
                    ImageMsgBody messageBody = YpJsonUtil.parse(sessionMsgDB.getContent(), ImageMsgBody.class);
                    PicassoUtil.save(context, messageBody.getPath(), new CommonCallback()
                    {
                        @Override
                        public void response()
                        {
                            Toast.makeText(context, "图片已保存至 " + FileUtil.getAppImagePath(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Exception exception)
                        {
                            Toast.makeText(context, com.zenmevo.abase.R.string.file_save_fail, Toast.LENGTH_SHORT).show();
                        }
                    });

                }

                // The popup is dismissed once the save call has been made; the toasts come from
                // the callback, not from this step.
                MenuUtil.dismiss(popupWindow);
            }
        };
    }
}
