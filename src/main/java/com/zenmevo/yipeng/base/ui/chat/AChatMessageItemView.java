/*
 * Renders one chat row: a sender avatar, a container for the message body, and optional
 * sending/failed indicators, with subclasses supplying the layout and resource IDs. The
 * constructor inflates the subclass layout and wires the listeners. initChatMessageView must then
 * bind a message before any click, because both click handlers read the stored message. Clicking
 * the avatar opens a profile or detail screen chosen from the session type, sender type and sender
 * ID. Clicking the failure icon opens a one-item menu that broadcasts a resend request for the
 * bound message ID.
 */
package com.zenmevo.yipeng.base.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.adapter.MenuAdapter;
import com.zenmevo.yipeng.base.bean.db.DoctorGroupMemberDB;
import com.zenmevo.yipeng.base.common.GKLog;
import com.zenmevo.yipeng.base.common.SessionConstant;
import com.zenmevo.yipeng.base.dao.ChatMessageDB;
import com.zenmevo.yipeng.base.ui.CommonWebViewActivity;
import com.zenmevo.yipeng.base.utils.ISkipActivityUtil;
import com.zenmevo.yipeng.base.utils.PicassoUtil;
import com.zenmevo.yipeng.base.widget.MenuUtil;
import com.zenmevo.yipeng.doctor.broadcast.BroadcastCenter;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.PhraseItem;
import com.zenmevo.yipeng.doctor.ui.doctor.DoctorFriendInfoActivity;
import com.zenmevo.yipeng.doctor.ui.me.activity.LoginDoctorInfoActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.WorkgroupPatientDetailActivity;
import com.zenmevo.yipeng.nurse.ui.LoginNurseInfoActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**chat模块ListView的每一Item文本显示的基类<br>
 * 继承此类覆写相应的方法，即可使用自定义显示文本
 *
 */
public abstract class AChatMessageItemView extends LinearLayout {
    /**
     * Built from the runtime subclass name, so log lines show which concrete item view logged
     * them.
     */
    private final String TAG = getClass().getSimpleName();
    private ImageView mHeadImageView;
    private FrameLayout mFrameLayout;
    private ChatMessageDB mChatMessage;
    private ProgressBar mLoadingProgressBar;
    private ImageView mSendFailImageView;

    /**
     * Holds the constructor's context; it is used to start activities, load avatars and build the
     * message body view.
     */
    private Context mActivity;

    public AChatMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;
        // The abstract inflateView runs here, during the superclass constructor, so subclass
        // implementations cannot rely on their own instance fields being initialized yet.
        initView(context);
    }

    private void initView(Context context) {
        View rootView = inflateView(context, null);
        addView(rootView);

        // The layout must contain the avatar and item container IDs, since these two lookups are
        // used without null checks.
        mHeadImageView = (ImageView) rootView.findViewById(R.id.chat_head_imageView);
        mFrameLayout = (FrameLayout) rootView.findViewById(R.id.item_container);

        mHeadImageView.setOnClickListener(mOnHeadImageViewClick);
        mFrameLayout.requestFocus();

        // The progress bar and failure icon are optional in a layout; every use of them first
        // checks for null.
        mLoadingProgressBar = (ProgressBar) rootView.findViewById(R.id.chat_loading_progressBar);
        mSendFailImageView = (ImageView) rootView.findViewById(R.id.chat_send_fail_imageView);
        if(mSendFailImageView != null){
        mSendFailImageView.setOnClickListener(mOnSendFailImageClickListener);}
    }

    /**
     * 将布局转化为view
     * 
     * @param context
     * @param container
     * @return
     */
    protected abstract View inflateView(Context context, ViewGroup container);

    /**
     * 获取文本信息对应的资源ID
     * 
     * @param message
     * @return
     */
    public abstract int getChatMessageResID(String message);

    /**
     * 获取语音对应的图标资源ID
     * 
     * @return
     */
    public abstract int getVoiceImageViewResID();

    /**
     * 获取语音动画
     * @return
     */
    public abstract int getVoiceAnimationResID();

   

    /**
     * Kept in a field so the resend item's listener, created later, can dismiss the menu that
     * contains it.
     */
    private PopupWindow mPopupWindow;
    private View.OnClickListener mOnSendFailImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ArrayList<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
            menuItemList.add(new MenuAdapter.MenuItem(R.string.send_message_again, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends only the message ID; the resend itself is left to whatever receives
                    // the broadcast.
                    BroadcastCenter.sendMessageAgain(getContext(), mChatMessage.getMsgId());
                    MenuUtil.dismissDialog(mPopupWindow);
                }
            }));
            mPopupWindow = MenuUtil.popupMenu(getContext(), v, menuItemList, 2);
        }
    };

    /**
     * A null message is ignored, leaving the view showing its previous content.
     */
    public void initChatMessageView(ChatMessageDB message) {
        if (message == null) {
            return;
        }
        mChatMessage = message;
        // Tags the body container with the bound message so other code holding the container can
        // reach it.
        mFrameLayout.setTag(mChatMessage);
        PicassoUtil.display(mActivity, mHeadImageView, message.getHeadpic());
        // Clears the previous body before adding the new one, so a reused row never shows two
        // messages.
        mFrameLayout.removeAllViews();
        // The factory may return null, in which case the body area stays empty.
        View view = ChatMessageItemViewFactory.createChatMessageItemView(mActivity, mChatMessage, this);
        if (view != null) {
            mFrameLayout.addView(view);
        }
        if (mLoadingProgressBar != null && mSendFailImageView != null) {
            // For a state other than 1, 2 or 3, neither indicator is changed, so both keep
            // whatever visibility they had from an earlier binding.
            if (message.getState() == 1) {
                //正在发送
                mLoadingProgressBar.setVisibility(View.VISIBLE);
                mSendFailImageView.setVisibility(View.GONE);
            } else if (message.getState() == 2) {
                //发送成功
                mLoadingProgressBar.setVisibility(View.GONE);
                mSendFailImageView.setVisibility(View.GONE);
            } else if (message.getState() == 3) {
                //发送失败
                mLoadingProgressBar.setVisibility(View.GONE);
                mSendFailImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private View.OnClickListener mOnHeadImageViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String sessionId = mChatMessage.getSessionId();
            int sessionType = mChatMessage.getSessionType();
            int senderID = mChatMessage.getSenderid();
            int senderType = mChatMessage.getSendertype();
            //登录者自己的头像
            if (senderID == AppModel.getInstance().getLoginID()) {
                if (AppModel.getInstance().getUserType() == 3001) {
                    //登录者自己是医生
                    ISkipActivityUtil.startIntent(mActivity, LoginDoctorInfoActivity.class);
                } else if (AppModel.getInstance().getUserType() == 3002) {
                    //登录者自己是护士
                    ISkipActivityUtil.startIntent(mActivity, LoginNurseInfoActivity.class);
                } else {
                    // For any other user type nothing is opened and only an error is logged.
                    GKLog.e(TAG, R.string.error_unsupport_user_type);
                }
                return;
            }
            if (SessionConstant.isPatient(sessionType)) {
                //私人患者头像,进入患者详情
                Bundle bundle = new Bundle();
                // The patient screen receives the IDs as ints, while the doctor info screen
                // further down receives them as strings.
                bundle.putInt("chatID", senderID);
                bundle.putInt("chatType", senderType);
                ISkipActivityUtil.startIntent(mActivity, PatientDetailActivity.class, bundle);
            } else if (SessionConstant.isPrivateDoctor(sessionType)) {
                //单聊中的头像
                if (senderType == 9) {
                    //医生的患者，跳转到患者详情
                    Bundle bundle = new Bundle();
                    // The session ID must parse as a long here; in the doctor-group branch it must
                    // parse as an int, or parsing throws.
                    bundle.putLong("sessionId", Long.parseLong(sessionId));
                    bundle.putInt("chatID", senderID);
                    bundle.putInt("chatType", senderType);
                    ISkipActivityUtil.startIntent(mActivity, WorkgroupPatientDetailActivity.class, bundle);
                } else if (senderType == 10
                        || senderType == 104
                        || senderType == 105
                        || senderType == 106
                        || senderType == 107) {
                    //如果是医生发的信息，登录者自己的头像还是跳转到个人的详细资料
                    if(senderType == 10 && senderID == AppModel.getInstance().getLoginID()){
                        ISkipActivityUtil.startIntent(mActivity, LoginDoctorInfoActivity.class);
                    }else if(senderID > 0){
                        //senderid不大于0时不跳转，否则打开医生主页
                        Bundle b = new Bundle();
                        b.putString("title", getResources().getString(R.string.personal_home_page));
                        b.putString("url",
                                "http://service.example//wap/appdoctor/friendinfo.jsp?doctorid=" + senderID);
                        ISkipActivityUtil.startIntent(mActivity, CommonWebViewActivity.class, b);
                    }

                }

            } else if (SessionConstant.isDoctor(sessionType)) {

                //普通医生
                Bundle bundle = new Bundle();
                // A purpose of 5 is also used in the group branch when the member is a friend, so
                // both cases open the same view of the doctor.
                bundle.putString("chatID", senderID + "");
                bundle.putString("chatType",senderType+"");
                bundle.putInt("purpose", 5);
                ISkipActivityUtil.startIntent(mActivity, DoctorFriendInfoActivity.class, bundle);
            } else if (SessionConstant.isDoctorGroup(sessionType)) {
                // Looks up the sender within the group given by the session ID to learn whether
                // they are the logged-in user's friend.
                DoctorGroupMemberDB member = SessionModel.getInstance().getDoctorGroupMember(
                        Integer.parseInt(sessionId), senderID);
                Bundle bundle = new Bundle();
                if (member.getIsfriend() > 0) {
                    bundle.putString("chatID", senderID + "");
                    bundle.putString("chatType", senderType + "");
                    bundle.putInt("purpose", 5);
                } else {
                    // For a member who is not a friend, the screen gets the group session and the
                    // member ID, with purpose 6, instead of the sender's own ID and type.
                    bundle.putString("chatID", sessionId + "");
                    bundle.putString("chatType", sessionType + "");
                    bundle.putString("member_id", senderID + "");
                    bundle.putInt("status", 1);
                    bundle.putInt("purpose", 6);
                }
                ISkipActivityUtil.startIntent(mActivity, DoctorFriendInfoActivity.class, bundle);
            } else if (SessionConstant.isNurse(sessionType)) {
                //护士的头像不做处理
            }

        }
    };

    /**
     * Weekday words to detect, including the alternative spellings for Sunday and the digit forms.
     */
    private String[] keyWords = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周天","周日","周1","周2","周3","周4","周5","周6","周7"};


    /**
     * The input must not be null. Only the first occurrence of each keyword is found, and the
     * result is keyed by its character index, so the TreeMap iterates in text order. For example,
     * "周一和周三" gives {0: 周一, 3: 周三}. If two keywords started at the same index, the later one in
     * the array would replace the earlier.
     */
    public Map<Integer, PhraseItem> searchKeyWords(String string) {
        Map<Integer, PhraseItem> keywords = new TreeMap<Integer, PhraseItem>();
        for (int i = 0; i < keyWords.length; i++) {
            if (string.indexOf(keyWords[i]) != -1) {
                PhraseItem p = new PhraseItem();
                p.setId(string.indexOf(keyWords[i]));
                p.setName(keyWords[i]);
                keywords.put(string.indexOf(keyWords[i]), p);
            }
        }
        return keywords;
    }


}
