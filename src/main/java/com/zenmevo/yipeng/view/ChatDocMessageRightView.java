/*
 * Renders one outgoing chat message row (text, voice, image or referral card) and handles taps and
 * long presses on it. init inflates the layout and wires the listeners once. initView then binds a
 * ChatDocMessage, storing it both in the message field and as the tag of mFrameLayout, and the
 * click and long-click handlers read it back from there. Voice playback goes through a MediaPlayer
 * and playing path held by YpApp, so every row sees the same player, and a voice file not yet
 * stored locally is downloaded and its path written back to the database. Deletion sends a request
 * through Controller whose reply is handled in mHandler, and resend and delete results go out as
 * broadcasts rather than direct calls.
 */
package com.zenmevo.yipeng.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenmevo.yipeng.Interface.ChatInterface;
import com.zenmevo.yipeng.Interface.ChatMsgItemCallback;
import com.zenmevo.abase.Interface.RecordPlayCallback;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.PhraseItem;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.ChatDocMessage;
import com.zenmevo.yipeng.bean.db.OtherDoctorDB;
import com.zenmevo.yipeng.base.common.Constant;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.yipeng.base.common.http.Controller;
import com.zenmevo.yipeng.base.common.http.DownLoadImageUtils;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.common.http.downlod.DownloadManager;
import com.zenmevo.yipeng.common.http.downlod.DownloadService;
import com.zenmevo.yipeng.app.YpApp;
import com.zenmevo.yipeng.ui.chat.DocFaceConversionUtils;
import com.zenmevo.abase.session.RecordController;
import com.zenmevo.yipeng.ui.chat.fragment.ChatDocFrament;
import com.zenmevo.yipeng.ui.chat.fragment.ChatFrament;
import com.zenmevo.yipeng.doctor.ui.doctor.activity.ReferraPatientActivity;
import com.zenmevo.yipeng.ui.me.activity.DoctorInfoActivity;
import com.zenmevo.abase.util.FileUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.AndroidUtil;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A row view that is bound and rebound through initView, so every bind has to reset whatever an
 * earlier bind of another message changed.
 */
public class ChatDocMessageRightView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener
{
    
    private final String TAG = getClass().getSimpleName();
    /**
     * Receives image taps. It must be set through setListenter before an image is tapped, because
     * onClick calls it without checking for null.
     */
    private ChatMsgItemCallback callback;
    private View rootView;
    private ImageView headIV;
    private TextView mMesgText;
    private ProgressBar mLoading;
    private ImageView voiceIV, imageView, sendState;
    private String voicePath;
    /**
     * Animation of the last clip started from this view. The player callbacks stop it, and a stop
     * tap stops it only when it is set.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Local copy of the app-wide player taken from YpApp on each voice tap.
     */
    private MediaPlayer mPlayer;
    private LinearLayout voiceLayout;
    private TextView voiceSizeTV;
    private RelativeLayout imageViewLayout;
    /**
     * Container of the message bubble. It carries the bound message as its tag and is the anchor
     * for the long-press popup of images and voice.
     */
    private FrameLayout mFrameLayout;
    /**
     * message is the message currently bound to the row. msg_ holds the message passed to
     * deleteMsg until mHandler gets the server reply, because the reply arrives after deleteMsg
     * has returned. Each delete's reply first sets it back to that delete's message.
     */
    private ChatDocMessage message, msg_;
    /**
     * Loads the head icon. saveCode replaces this instance with one using code-bar placeholders,
     * so initView sets the head-icon placeholders again on every bind.
     */
    private DownLoadImageUtils downLoadImageUtils;
    public static final String GONE_LOADING = "gone";
    public static final String VISIBLITI_LOADING = "visibility";
    public static final String SEND_FAILURE = "failure";
    /**
     * Holds the popup shown last, which the popup callbacks dismiss through this field.
     */
    private PopupWindow mPopupWindow;
    /**
     * Hidden ImageView used only as the load target when saveCode fetches the full bitmap to write
     * to storage.
     */
    private ImageView lurenjia;
    /**
     * Progress dialog for saveCode, dismissed in the success, failure and load-failed paths.
     */
    private Dialog mLoading2;
    private Controller mController = Controller.getInstance();
    private LinearLayout ly_drawchipincontent;
    /**
     * Rebuilt on each referral bind to produce a fresh card view.
     */
    private ChatInterface cat;
    /**
     * Constructor context, used to build the referral card and to launch the referral preview.
     */
    private Context contextt;
    /**
     * Request parameters. Each deleteMsg call replaces the list.
     */
    private List<NameValuePair> params;
    /**
     * Weekday words that searchKeyWords looks for, in both character and digit forms.
     */
    private String[] searchWords =
        { "周一", "周二", "周三", "周四", "周五", "周六", "周天", "周日", "周1", "周2", "周3", "周4", "周5", "周6", "周7" };
    
    /**
     * Only the two-argument constructor exists, so the view is built from XML or with an
     * AttributeSet. init runs at once so all child views exist before initView is called.
     */
    public ChatDocMessageRightView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        contextt = context;
        init(context);
    }
    
    private void init(Context context)
    {
        // The layout is inflated without a parent, so the layout_ attributes on its root are not
        // applied and addView gives it default LinearLayout params.
        rootView = LayoutInflater.from(context).inflate(R.layout.chat_msg_right_layout, null);
        addView(rootView);
        
        lurenjia = (ImageView)rootView.findViewById(R.id.gone_iv);
        headIV = (ImageView)rootView.findViewById(R.id.chat_msg_userhead_right_iv);
        mMesgText = (TextView)rootView.findViewById(R.id.chat_msg_content_right_text);
        mLoading = (ProgressBar)rootView.findViewById(R.id.chat_msg_loding);
        voiceIV = (ImageView)rootView.findViewById(R.id.chat_msg_content_right_voice);
        imageView = (ImageView)rootView.findViewById(R.id.chat_msg_content_right_image);
        imageViewLayout = (RelativeLayout)rootView.findViewById(R.id.chat_msg_content_right_image_layout);
        voiceLayout = (LinearLayout)rootView.findViewById(R.id.chat_msg_content_right_voice_layout);
        voiceSizeTV = (TextView)rootView.findViewById(R.id.chat_msg_content_right_size_text);
        sendState = (ImageView)rootView.findViewById(R.id.chat_msg_state);
        mFrameLayout = (FrameLayout)rootView.findViewById(R.id.chat_msg_layout);
        ly_drawchipincontent = (LinearLayout)rootView.findViewById(R.id.ly_drawchipincontent);
        
        voiceIV.setOnClickListener(this);
        imageView.setOnClickListener(this);
        headIV.setOnClickListener(this);
        sendState.setOnClickListener(this);
        mFrameLayout.requestFocus();
        // Text long presses pass the text view itself as the popup anchor, while image and voice
        // long presses below pass mFrameLayout.
        mMesgText.setOnLongClickListener(this);
        // Returning true consumes the long press, so the normal click (image preview or playback)
        // does not also fire when the finger lifts.
        imageView.setOnLongClickListener(new OnLongClickListener()
            {
                
                @Override
                public boolean onLongClick(View v)
                {
                    ChatDocMessageRightView.this.onLongClick(mFrameLayout);
                    return true;
                }
            });
        voiceIV.setOnLongClickListener(new OnLongClickListener()
            {
                
                @Override
                public boolean onLongClick(View v)
                {
                    ChatDocMessageRightView.this.onLongClick(mFrameLayout);
                    return true;
                }
            });
        
        ly_drawchipincontent.setOnClickListener(this);
        // Created once here for head icons. initView reconfigures it on every bind.
        downLoadImageUtils = new DownLoadImageUtils(getContext());
    }
    
    /**
     * 根据消息类型显示消息内容
     * 
     * @param message
     */
    public void initView(ChatDocMessage message)
    {
        // A null message changes nothing, so the row keeps whatever it showed before.
        if (null != message)
        {
            this.message = message;
            // The click and long-click handlers read the message from this tag, which always
            // matches the field set just above.
            mFrameLayout.setTag(this.message);
            // A type matching none of the four branches changes no visibility, so the previous
            // content stays visible, but the spinner, failure marker and head icon below are still
            // updated.
            if (ChatDocFrament.DataType.TEXT_TYPE.equals(message.getMsgType()))
            {// 文字
                setMessage(message.getContent());
                msgTextVisibility();
            }
            else if (ChatDocFrament.DataType.VOICE_TYPE.equals(message.getMsgType()))
            {// 语音
                voiceVisibility();
                // For example, a length of 12 shows as 12'' next to the voice icon.
                voiceSizeTV.setText(message.getLength() + "''");
                // A download starts only when there is no local path and the state is not 1. State
                // 1 is also the state that shows the progress spinner below, so those messages are
                // never downloaded here.
                if (message.getVoicePath() == null && message.getState() != 1)
                {
                    voiceDown(message.getContent());
                }
                
            }
            else if (ChatDocFrament.DataType.IMAGE_TYPE.equals(message.getMsgType()))
            {// 图片
                imageVisibility();
                // A separate loader is used so the image placeholder does not change the defaults
                // of the shared head-icon loader.
                DownLoadImageUtils loadImageUtils = new DownLoadImageUtils(getContext());
                loadImageUtils.setDefalutLoadImage(R.drawable.defalut_image_icon);
                loadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_image_icon);
                // A local path is preferred. Otherwise content is appended to IMAGE_SEVICEROOT
                // with no separator added, so content must already be a path relative to that
                // root.
                if (!StrUtil.isEmpty(message.getImagePath()))
                {
                    loadImageUtils.display(message.getImagePath(), imageView);
                }
                else
                {
                    loadImageUtils.display(Constant.IMAGE_SEVICEROOT + message.getContent(), imageView);
                }
            }
            else if (ChatDocFrament.DataType.REFERRAL_TYPE.equals(message.getMsgType()))
            {
                zhuanjieVisibility();
                cat = new ChatInterface();
                // The row may be rebound, so old cards are cleared first. Without this, each
                // referral bind would stack another card.
                ly_drawchipincontent.removeAllViews();
                ly_drawchipincontent.addView(cat.chatInterface(message.getClientheadpic(),
                                                               message.getClientname(),
                                                               message.getRemark(),
                                                               contextt));
            }
            if (message.getState() == 1)
            {
                mLoading.setVisibility(View.VISIBLE);
            }
            else
            {
                mLoading.setVisibility(View.GONE);
            }
            
            // The failure marker doubles as the resend button handled in onClick.
            if (message.isSuccess())
            {
                sendState.setVisibility(View.GONE);
            }
            else
            {
                sendState.setVisibility(View.VISIBLE);
            }
            
            // The placeholders are reset every bind because saveCode may have replaced this loader
            // with one that uses code-bar placeholders.
            downLoadImageUtils.setDefalutLoadImage(R.drawable.defalut_doctort_icon);
            downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.defalut_doctort_icon);
            downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + message.getHeadpic(), headIV);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ly_drawchipincontent:// 转接预览
            {
                // Reads the tag rather than the field. Both refer to the same message because
                // initView sets them together.
                ChatDocMessage msgtwo = (ChatDocMessage)mFrameLayout.getTag();
                Bundle bundle = new Bundle();
                bundle.putInt("Patientid", msgtwo.getClientidtwo());
                bundle.putInt("WHERE", 1);
                bundle.putString("context", msgtwo.getRemark());
                ActivitySkipUtil.startIntent(contextt, ReferraPatientActivity.class, bundle);
                
                break;
            }
            // Resend popup. Its copy() callback is the resend action, and delete() only dismisses
            // the popup. The resend is a broadcast with action "com.zenmevo.yp.docdata", tag
            // "senMsgAgain" and the message id. content carries the voice path, the image path,
            // the remark for referrals, or the text content for anything else.
            case R.id.chat_msg_state:
                final ChatDocMessage msg = (ChatDocMessage)mFrameLayout.getTag();
                
                DBFactory.findPatient(msg.getClientid());
                // 重新发送
                mPopupWindow = PopupWindowUtil.showChatMsgPopWindowntwo(v, getContext(), new PopupWindowUtil.chatMsgListener()
                    {
                        @Override
                        public void delete()
                        {
                            mPopupWindow.dismiss();
                        }
                        
                        @Override
                        public void copy()
                        {
                            Intent intent = new Intent();
                            intent.setAction("com.zenmevo.yp.docdata");
                            intent.putExtra("tag", "senMsgAgain");
                            intent.putExtra("mId", msg.getMsgId());
                            if (msg.getMsgType().equals(ChatFrament.DataType.VOICE_TYPE))
                            {
                                intent.putExtra("content", msg.getVoicePath());
                            }
                            else if (msg.getMsgType().equals(ChatFrament.DataType.IMAGE_TYPE))
                            {
                                intent.putExtra("content", msg.getImagePath());
                            }
                            else if (msg.getMsgType().equals(ChatFrament.DataType.REFERRAL_TYPE))
                            {
                                intent.putExtra("content", msg.getRemark());
                            }
                            else
                            {
                                intent.putExtra("content", msg.getContent());
                            }
                            getContext().sendBroadcast(intent);
                            mPopupWindow.dismiss();
                        }
                        
                        @Override
                        public void save()
                        {
                        }
                    }, "再次发送？");
                
                break;
            // Opens the doctor info screen without extras, whatever message is bound.
            case R.id.chat_msg_userhead_right_iv:
                ActivitySkipUtil.startIntent(getContext(), DoctorInfoActivity.class);
                break;
            case R.id.chat_msg_content_right_voice:
                // This local shadows the field. A missing local file falls back to the server URL
                // built from content.
                String voicePath = message.getVoicePath();
                if (StrUtil.isEmpty(voicePath))
                {
                    voicePath = Constant.IMAGE_SEVICEROOT + message.getContent();
                }
                // Every ".ilbc" in the path becomes ".amr". For example, "v/a.ilbc" becomes
                // "v/a.amr", while paths produced by voiceDown already end in .amr and stay
                // unchanged.
                voicePath = voicePath.replace(".ilbc", ".amr");
                mPlayer = YpApp.getInstance().getMPlayer();
                // While any clip is playing, a tap stops it only when the tapped path equals the
                // playing one. A tap on a different clip does nothing, so the current clip must be
                // stopped first.
                if (mPlayer != null && mPlayer.isPlaying())
                {
                    if (voicePath.equals(YpApp.getInstance().getPlayingVoicePath()))
                    {
                        mPlayer.stop();
                        // animationDrawable is only set when the clip was started from this same
                        // view.
                        if (animationDrawable != null)
                        {
                            animationDrawable.stop();
                        }
                        voiceIV.setImageResource(R.drawable.voice_paly03);
                    }
                }
                else
                {
                    // The animation starts before playback. The error and complete callbacks stop
                    // it and restore the static icon.
                    voiceIV.setImageResource(R.drawable.play_right_voice_anim);
                    animationDrawable =
                        (AnimationDrawable)voiceIV.getDrawable();
                    animationDrawable.start();
                    mPlayer =
                        RecordController.playRecord(voicePath, new RecordPlayCallback()
                            {
                                
                                public void recordComplete(String path)
                                {
                                    
                                }
                                
                                @Override
                                public void playRecordError()
                                {
                                    Toast.makeText(getContext(), "播放错误", Toast.LENGTH_LONG).show();
                                    animationDrawable.stop();
                                    voiceIV.setImageResource(R.drawable.voice_paly03);
                                }
                                
                                @Override
                                public void playRecordComplete()
                                {
                                    animationDrawable.stop();
                                    voiceIV.setImageResource(R.drawable.voice_paly03);
                                }
                            });
                    // Storing the player and path on YpApp lets any other row see that this clip
                    // is playing and stop it by matching the path.
                    YpApp.getInstance().setMPlayer(mPlayer);
                    YpApp.getInstance().setPlayingVoicePath(voicePath);
                }
                break;
            case R.id.chat_msg_content_right_image:
                // Passes either the server URL or the local path to the callback, using the same
                // choice as initView.
                if (StrUtil.isEmpty(message.getImagePath()))
                {
                    callback.onclickImageView(Constant.IMAGE_SEVICEROOT + message.getContent());
                }
                else
                {
                    callback.onclickImageView(message.getImagePath());
                }
                break;
            default:
                
                break;
        }
        
    }
    
    @Override
    public boolean onLongClick(View v)
    {
        final ChatDocMessage msg = (ChatDocMessage)mFrameLayout.getTag();
        // Looks up the other doctor by the message's friendid, and that doctor's name is handed to
        // the popup with the message type.
        OtherDoctorDB entity = DBFactory.findOtherDoctor(msg.getFriendid(), 1);

        mPopupWindow = PopupWindowUtil.showChatMsgPopWindown(v, getContext(), new PopupWindowUtil.chatMsgListener()
            {
                @Override
                public void delete()
                {
                    // Only the server request is sent here. The local record is removed later in
                    // mHandler, and only when the reply reports success.
                    deleteMsg(msg);
                    mPopupWindow.dismiss();
                }
                
                @Override
                public void copy()
                {
                    // Copies content as stored. For image and voice messages that is the
                    // server-relative path, not a displayable text.
                    AndroidUtil.copyContent2ClipBoard(getContext(), msg.getContent());
                    mPopupWindow.dismiss();
                }
                
                @Override
                public void save()
                {
                    // A non-empty image path is taken to mean the image already exists locally, so
                    // only server images are downloaded and saved.
                    if (StrUtil.isEmpty(msg.getImagePath()))
                    {
                        saveCode(msg);
                    }
                    else
                    {
                        Toast.makeText(getContext(), "您已保存过该图片", Toast.LENGTH_SHORT).show();
                    }
                    mPopupWindow.dismiss();
                }
                
            }, msg.getMsgType(), entity.getName());
        return true;
    }
    
    /**
     * Sends a delete request carrying friendid and messageid as strings. The reply is posted to a
     * Handler bound to the looper of the calling thread, which is the UI thread when called from
     * the popup.
     */
    private void deleteMsg(ChatDocMessage msg)
    {
        msg_ = msg;
        // Captured as final so each reply restores msg_ to its own message even when another
        // delete has overwritten the field in the meantime.
        final ChatDocMessage pending = msg;
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("friendid", msg.getFriendid() + ""));
        params.add(new BasicNameValuePair("messageid", msg.getMsgId() + ""));
        mController.execute(new UIAsnTask(new Handler()
            {
                @Override
                public void handleMessage(Message reply)
                {
                    msg_ = pending;
                    // Forwards the reply directly to mHandler on the same thread, so the restored
                    // msg_ is the one mHandler reads.
                    mHandler.handleMessage(reply);
                }
            }, params, 2097260));
    }
    
    public void setListenter(ChatMsgItemCallback callback)
    {
        this.callback = callback;
    }
    
    /**
     * Only what == 110 is handled, and obj is read as a ResultEntity. Error code 0 deletes msg_ from
     * the database and broadcasts its id. Any other code only shows a toast and keeps the local
     * message.
     */
    public Handler mHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                
                switch (msg.what)
                {
                    
                    case 110:
                        
                        // A null payload is ignored silently, with no toast.
                        if (msg.obj != null)
                        {
                            
                            ResultEntity info = (ResultEntity)msg.obj;
                            if (info == null)
                            {
                                Toast.makeText(getContext(), R.string.login_error, Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                if (info.getErrorcode() == 0)
                                {
                                    // Only the database record is deleted and the broadcast sent.
                                    // This view is not changed here.
                                    DBFactory.deleteChatDocMsg(msg_);
                                    Intent intent = new Intent();
                                    intent.setAction("com.zenmevo.yp.docdata");
                                    intent.putExtra("tag", "deleteMsg");
                                    intent.putExtra("mId", msg_.getMsgId());
                                    getContext().sendBroadcast(intent);
                                }
                                else
                                {
                                    ToastUtil.showToastLong(getContext(),"删除失败!");
                                }
                                
                            }
                            
                        }
                        
                        break;
                    default:
                        break;
                }
                
            }
        };
    
    /**
     * Each of the four helpers sets all four content containers, so exactly one is visible and a
     * rebind never leaves the previous type's content showing.
     */
    private void msgTextVisibility()
    {
        mMesgText.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.GONE);
        imageViewLayout.setVisibility(View.GONE);
        ly_drawchipincontent.setVisibility(View.GONE);
    }
    
    private void voiceVisibility()
    {
        
        mMesgText.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.VISIBLE);
        imageViewLayout.setVisibility(View.GONE);
        ly_drawchipincontent.setVisibility(View.GONE);
    }
    
    private void imageVisibility()
    {
        mMesgText.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        imageViewLayout.setVisibility(View.VISIBLE);
        ly_drawchipincontent.setVisibility(View.GONE);
    }
    
    private void zhuanjieVisibility()
    {
        mMesgText.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        imageViewLayout.setVisibility(View.GONE);
        ly_drawchipincontent.setVisibility(View.VISIBLE);
    }
    
    /**
     * Exposes the head view so callers can load or change the avatar directly.
     */
    public ImageView getHeadImageView()
    {
        return headIV;
    }
    
    public void setHeadIcon(int resId)
    {
        headIV.setImageResource(resId);
    }
    
    /**
     * Sets a string resource as is, without the expression conversion that setMessage(String)
     * applies.
     */
    public void setMessage(int resid)
    {
        mMesgText.setText(resid);
    }
    
    /**
     * Each word is found by its first occurrence, and the TreeMap keys entries by position so they
     * come out in text order. For example, "周三和周一" gives {0: 周三, 3: 周一}, and a second 周三 later in
     * the text is not recorded.
     */
    public Map<Integer, PhraseItem> searchKeyWords(String content)
    {
        Map<Integer, PhraseItem> keywords = new TreeMap<Integer, PhraseItem>();
        for (int i = 0; i < searchWords.length; i++)
        {
            if (content.indexOf(searchWords[i]) != -1)
            {
                PhraseItem p = new PhraseItem();
                p.setId(content.indexOf(searchWords[i]));
                p.setName(searchWords[i]);
                keywords.put(content.indexOf(searchWords[i]), p);
            }
        }
        return keywords;
    }
    
    public void setMessage(String msg)
    {
        
        mMesgText.setText("");// 清空原有数据
        // Converts expression codes in the text into image spans before display.
        DocFaceConversionUtils utils = new DocFaceConversionUtils();
        SpannableString ss = utils.getExpressionString(getContext(), msg);
        mMesgText.setText(ss);
        // LinkMovementMethod is needed for clickable spans in the text to react to taps.
        mMesgText.setMovementMethod(LinkMovementMethod.getInstance());
    }
    
    public ProgressBar getLoadingView()
    {
        // Exposes the sending spinner so callers can toggle it without rebinding.
        return mLoading;
    }
    
    /**
     * The file name is a random UUID, so rows bound in the same millisecond get separate files,
     * e.g. <SD root>/YiPeng/voice/<uuid>.amr. Only a DbException from addNewDownload is caught, and
     * it is only printed.
     */
    private void voiceDown(String voicePath)
    {
        final String target =
            FileUtil.getSDRoot() + "/" + "YiPeng" + "/" + "voice" + "/"
                + UUID.randomUUID() + ".amr";
        // The message is captured now because the row may be rebound to another message before the
        // download ends, and the field would then point at that other message.
        final ChatDocMessage downMsg = message;
        DownloadManager manager = DownloadService.getDownloadManager(getContext());
        try
        {
            manager.addNewDownload(Constant.IMAGE_SEVICEROOT + voicePath,
                                   "voiced",
                                   target,
                                   true,
                                   false,
                                   new RequestCallBack<File>()
                                       {
                                           
                                           @Override
                                           public void onSuccess(ResponseInfo<File> responseInfo)
                                           {
                                               // Writes the absolute path to the captured message
                                               // and its database row. The next bind of that
                                               // message finds voicePath set and skips the
                                               // download.
                                               downMsg.setVoicePath(responseInfo.result.getAbsolutePath());
                                               DBFactory.updateChatDocMsgVoicePath(downMsg);
                                           }
                                           
                                           @Override
                                           public void onFailure(HttpException error, String msg)
                                           {
                                           }
                                       });
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
    }
    
    private void saveCode(ChatDocMessage msg)
    {
        // Replaces the shared loader with one using the code-bar placeholder. initView restores
        // the head-icon placeholders on the next bind.
        downLoadImageUtils = new DownLoadImageUtils(getContext());
        downLoadImageUtils.setDefalutLoadImage(R.drawable.icon_register_welcome_app_codebar);
        downLoadImageUtils.setDefaultLoadFailedImage(R.drawable.icon_register_welcome_app_codebar);
        // Shown before the load starts. Every callback path below dismisses it.
        mLoading2 = DialogFactory.lodingDialog(getContext(), "保存中");
        downLoadImageUtils.display(Constant.IMAGE_SEVICEROOT + msg.getContent(),
                                   lurenjia,
                                   new DefaultBitmapLoadCallBack<ImageView>()
                                       {
                                           private String path;
                                           
                                           private String photoPath;
                                           
                                           @Override
                                           public void onLoadCompleted(ImageView container,
                                                                       String uri,
                                                                       Bitmap bitmap,
                                                                       BitmapDisplayConfig config,
                                                                       BitmapLoadFrom from)
                                           {
                                               super.onLoadCompleted(container, uri, bitmap, config, from);
                                               // Files go in a YiPeng folder directly under the SD
                                               // root.
                                               path = FileUtil.getSDRoot() + "/" + "YiPeng";
                                               File file = new File(path + File.separator);
                                               if (!file.exists())
                                               {
                                                   // mkdir creates only the last directory level, so
                                                   // the SD root returned by FileUtil must already
                                                   // exist.
                                                   file.mkdir();
                                               }
                                               // The file is named by the current milliseconds, for
                                               // example <SD root>/YiPeng/<millis>.png, so two
                                               // saves in the same millisecond would share one
                                               // name.
                                               photoPath = path + "/" + System.currentTimeMillis() + ".png";
                                               File f = new File(photoPath);
                                               // An existing file with that name is removed before
                                               // writing.
                                               if (f.exists())
                                               {
                                                   f.delete();
                                               }
                                               FileOutputStream fos = null;
                                               try
                                               {
                                                   fos = new FileOutputStream(f);
                                                   if (fos != null)
                                                   {
                                                       // PNG is lossless, so the quality value 100 has no
                                                       // effect on the output.
                                                       bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                                       fos.flush();
                                                       fos.close();
                                                       
                                                       // The media-scanner broadcast makes the new file
                                                       // visible to gallery apps.
                                                       Intent intent =
                                                           new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                                       Uri uri2 = Uri.fromFile(f);
                                                       intent.setData(uri2);
                                                       getContext().sendBroadcast(intent);
                                                   }
                                               }
                                               catch (IOException e)
                                               {
                                                   // On failure the stream is closed, the dialog
                                                   // dismissed and a failure toast shown, and the
                                                   // return skips the success toast below.
                                                   e.printStackTrace();
                                                   if (fos != null) {
                                                       try {
                                                           fos.close();
                                                       } catch (IOException closeException) {
                                                           closeException.printStackTrace();
                                                       }
                                                   }
                                                   DialogFactory.dismissDialog(mLoading2);
                                                   Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                                                   return;
                                               }
                                               
                                               DialogFactory.dismissDialog(mLoading2);
                                               Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                                           }
                                           
                                           @Override
                                           public void onLoadFailed(ImageView container, String uri, Drawable drawable)
                                           {
                                               // A failed bitmap load only dismisses the dialog and
                                               // shows the failure toast, and no file is created.
                                               super.onLoadFailed(container, uri, drawable);
                                               DialogFactory.dismissDialog(mLoading2);
                                               Toast.makeText(getContext(),
                                                              "保存失败",
                                                              Toast.LENGTH_SHORT).show();
                                           }
                                       });
    }
    
}
