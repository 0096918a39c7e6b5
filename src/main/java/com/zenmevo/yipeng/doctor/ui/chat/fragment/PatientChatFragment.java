/*
 * Shows one chat session with a patient, built on the shared chat fragment base. The patient
 * entity is looked up through ChatModel by the numeric chat id and chat type. It fills the host
 * activity's title bar with the patient's name and membership label, and offers a drop-down menu
 * to the case book, schedule, patient info and custom service screens. The message list is
 * reloaded from ChatModel on resume, on data-update messages and on app-local broadcasts whose
 * "tag" extra picks the action. Outgoing messages, including referrals returned from another
 * screen, are built by createMessage.
 */
package com.zenmevo.yipeng.doctor.ui.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.Interface.ChatMessageListener;
import com.zenmevo.abase.common.GKLog;
import com.zenmevo.yipeng.base.common.dialog.PopupWindowUtil;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.DateUtil;
import com.zenmevo.abase.util.DisplayUtil;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallWaitActivity;
import com.zenmevo.yipeng.doctor.model.ChatModel;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.CustomServiceActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatienInfoActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientCaseBookActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.PatientSchedActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleAddActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * 会话详情消息界面
 */
public class PatientChatFragment extends AChatFrament {

    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name; only the
     * "deleteMsg" branch of the receiver logs with it.
     */
    private final String TAG = getClass().getSimpleName();
    /** Added to the send time so that IDs made within one millisecond stay apart. */
    private static long tmpMsgId = 0;
    /**
     * Holds whichever popup was shown last, either the more-menu or the schedule prompt from
     * showpop, and every listener dismisses through this field.
     */
    private PopupWindow mPopupWindow;
    /**
     * Created in registBroadcast and released in unregistBroadcast; the two calls must pair,
     * because Context.unregisterReceiver throws IllegalArgumentException for a receiver that was
     * never registered.
     */
    PatientChatBroadcastReceiver mPatientChatBroadCastReceiver;
    /**
     * Cached patient entity read by the title bar, the menu, the counts and the receiver; null
     * means no patient matched the chat id and type.
     */
    private PatientFriendDB mPatientFriend;

    /**
     * These two views live in the more-menu popup, stay null until the menu is first opened and
     * then point at the newest popup's views.
     */
    private TextView mMedicalRecordTextView;
    private TextView mScheduleCountTextView;

    public PatientChatFragment() {
        super();
    }

    public PatientChatFragment(Bundle bundle) {
        super(bundle);
    }

    /** Runs from the constructor with a bundle too, and when the system re-creates the fragment. */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // The lookup runs after the super call; mChatID must parse as an int, or Integer.parseInt
        // throws NumberFormatException.
        mPatientFriend = ChatModel.getInstance().getPatientFriendByID(Integer.parseInt(mChatID), mChatType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so that counts and membership changed on other screens show in
        // the title bar; with no match, the host activity is closed.
        mPatientFriend = ChatModel.getInstance().getPatientFriendByID(Integer.parseInt(mChatID), mChatType);
        if (mPatientFriend == null) {
            getActivity().finish();
        }
        initTitleBar((BaseActivity) getActivity());
        // Replaces the whole list with a fresh copy from ChatModel instead of patching it.
        updateListView(ChatModel.getInstance().getChatMessageList(mChatID, mChatType));
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
            // Only what-code 154 gets extra handling here; every other code gets only the base
            // handling done by the super call.
            case 154:// 转诊成功
                showToastLong(R.string.chat_referral_success);
                break;
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Any data-update message triggers a full reload of the session's messages.
        updateListView(ChatModel.getInstance().getChatMessageList(mChatID, mChatType));
    }


    /**
     * 初始化标题栏
     */
    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        mainActivity.setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }

        });
        if (mPatientFriend == null) {
            getActivity().finish();
        } else {
            mainActivity.setCenterText(mPatientFriend.getName());
            mainActivity.setcenterTextSize(18);
            // isfree values 1 to 5 each pick a label for the small centre text; any other value
            // leaves that text unchanged.
            switch (mPatientFriend.getIsfree()) {
                case 1:
                    mainActivity.setCenterSmallText(R.string.free);
                    break;
                case 2:
                    mainActivity.setCenterSmallText(R.string.trying);
                    break;
                case 3:
                    mainActivity.setCenterSmallText(R.string.try_out);
                    break;
                case 4:
                    // For example "会员  30", with two spaces between the label and the monthly
                    // cost (the doctor's monthly price: the patient entity holds no cost of its own).
                    mainActivity.setCenterSmallText(getResources().getString(R.string.member) + "  " + LoginDoctorModel.getInstance().getLoginDoctor().getMonthlycost());
                    break;
                case 5:
                    mainActivity.setCenterSmallText(R.string.member_out);
                    break;
            }
            // The first right button opens the more-menu and the second one starts the call-wait
            // screen.
            mainActivity.setRightLayoutButton(R.drawable.chat_msg_more_selector);
            mainActivity.setRightLayout01Button(R.drawable.telephone60);
            mainActivity.setRightLayoutOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    initPopupwindow();
                }
            });
            mainActivity.setRightLayout01OnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Logs the analytics event "free_phone" before passing the patient's picture,
                    // name and phone number under the keys "head", "name" and "number".
                    MobclickAgent.onEvent(getActivity(), "free_phone");
                    Bundle bundle = new Bundle();
                    bundle.putString("head", mPatientFriend.getHeadpic());
                    bundle.putString("name", mPatientFriend.getName());
                    bundle.putString("number", mPatientFriend.getPhone());
                    ActivitySkipUtil.startIntent(getActivity(), PhoneCallWaitActivity.class, bundle);
                }
            });
            // Refreshes the menu counts only if the menu was built before; since onResume calls
            // this method, counts changed on the case book or schedule screens show on return.
            if (mMedicalRecordTextView != null) {
                mMedicalRecordTextView.setText("病历本[" + getPatientCaseBookCount() + "]");
            }
            if (mScheduleCountTextView != null) {
                mScheduleCountTextView.setText("日程[" + getPatientScheduleCount() + "]");
            }
        }
    }

    /**
     * Builds a new popup on every tap: it inflates a fresh view, rebinds both count fields to that
     * view and replaces mPopupWindow.
     */
    private void initPopupwindow() {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.chat_message_popupwindow, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.chat_msg_more_layout);
        LinearLayout mMedicalRecordLayout = (LinearLayout) view.findViewById(R.id.chat_more_medical_record_layout);
        LinearLayout mScheduleLayout = (LinearLayout) view.findViewById(R.id.chat_more_schedule_layout);
        LinearLayout mPatientInfoLayout = (LinearLayout) view.findViewById(R.id.chat_more_patient_info_layout);
        LinearLayout mDIYLayout = (LinearLayout) view.findViewById(R.id.chat_msg_more_diy_layout);
        LinearLayout mCallLayout = (LinearLayout) view.findViewById(R.id.chat_msg_more_call_layout);
        mMedicalRecordTextView = (TextView) view.findViewById(R.id.chat_msg_more_medical_record_textView);
        mScheduleCountTextView = (TextView) view.findViewById(R.id.chat_msg_more_schedule_text);
        mMedicalRecordTextView.setText("病历本[" + getPatientCaseBookCount() + "]");
        mScheduleCountTextView.setText("日程[" + getPatientScheduleCount() + "]");
        // -----------------------查看病历本----------------------------
        mMedicalRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The case book and patient info screens get "clientid" and "type", while the
                // schedule screen gets only "clientid".
                bundle.putInt("clientid", Integer.parseInt(mChatID));
                bundle.putInt("type", mChatType);
                ActivitySkipUtil.startIntent(getActivity(), PatientCaseBookActivity.class, bundle);
                mPopupWindow.dismiss();
            }
        });
        // ---------------------查看日程-----------------------
        mScheduleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle pBundle = new Bundle();
                pBundle.putInt("clientid", Integer.parseInt(mChatID));
                ActivitySkipUtil.startIntent(getActivity(), PatientSchedActivity.class, pBundle);
                mPopupWindow.dismiss();
            }
        });
        mCallLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        mPatientInfoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("clientid", Integer.parseInt(mChatID));
                bundle.putInt("type", mChatType);
                ActivitySkipUtil.startIntent(getActivity(), PatienInfoActivity.class, bundle);
                mPopupWindow.dismiss();
            }
        });
        mDIYLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("clientId", String.valueOf(mPatientFriend.getPatientID()));
                ActivitySkipUtil.startIntentForResult(getActivity(), getActivity(), CustomServiceActivity.class, bundle, 90);
                mPopupWindow.dismiss();
            }
        });

        // measure(0, 0) uses an UNSPECIFIED spec, so the layout takes its natural size;
        // getMeasuredHeight would return 0 before any measure pass.
        layout.measure(0, 0);
        // 弹窗高度取测量出的布局高度
        mPopupWindow = PopupWindowUtil.createPopupWindow(getActivity(), view, (int) (DisplayUtil.getScreenWidth(getActivity()) * 0.4), layout.getMeasuredHeight());

        // Anchored below the host activity's right title view.
        mPopupWindow.showAsDropDown(((BaseActivity) getActivity()).getRightView());

    }

    @Override
    public boolean onBackPressed() {
        // Returns true, consuming the back press, only when it closed an open function panel;
        // otherwise it resets the unread count and returns false, leaving the back press to the
        // caller.
        boolean haseBottomOngone = false;
        if (mChatBottomView.getFunctionVisibility() == View.VISIBLE) {
            mChatBottomView.setFunctionVisibility(View.GONE);
            haseBottomOngone = true;
        } else {
            modifiUnReadNumber();
        }
        return haseBottomOngone;
    }

    @Override
    protected void modifiUnReadNumber() {
        try {
            // Sessions of chat type 4 are skipped; for others the patient's "msgnum" field is set
            // to 0, and any exception is printed rather than thrown so leaving the chat is not
            // interrupted.
            if (mPatientFriend != null && mChatType != 4) {// 未读消息数，置为0
                ChatModel.getInstance().updatePatientFriendInfo(mPatientFriend.getPatientID(), mPatientFriend.getPatientType(), "msgnum", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean recordOnTouch(MotionEvent event) {
        // Always reports the touch as consumed.
        return true;
    }

    @Override
    public void moreItemOnClick(int imageResID) {

    }

    @Override
    public void initContentView() {
        // Chat type 4 returns before the base content setup runs; the same type also picks a
        // different send tag in getTagForSendMessage.
        if (mChatType == 4) {
            return;
        }
        if (mPatientFriend == null) {
            getActivity().finish();
        }
        super.initContentView();
    }


    @Override
    public void send(String msg, String sender) {

    }

    @Override
    public SessionMsgDB createMessage(int senderID, int senderType, String receiverID, int receiverType, String msgType, String content) {
        // Example: with a send time of 1000 ms and the counter at 0, the counter becomes 1 and the
        // id is 1001; a second call in the same millisecond gives 1002.
        long sendTime = System.currentTimeMillis();
        long msgID = sendTime + (++tmpMsgId);
        SessionMsgDB message = new SessionMsgDB();
        message.setContent(content);
        message.setMsgType(msgType);
        message.setCreationtime(sendTime);
        // The head picture always comes from the logged-in doctor, whatever senderID is passed.
        message.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor().getHeadpic());
        message.setMsgId(msgID);
        // receiverID must be numeric; it is stored both as the int receive id and as the string
        // session id, while the login id and type mirror the sender.
        message.setReceiveid(Integer.parseInt(receiverID));
        message.setReceivetype(receiverType);
        message.setSenderid(senderID);
        message.setSendertype(senderType);
        message.setSessionId(receiverID);
        message.setSessionType(receiverType);
        message.setLoginId(senderID);
        message.setLoginType(senderType);
        // Every message built here gets state 1 and system flag 0.
        message.setState(1);
        message.setIssystem(0);
        return message;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no intent return here, so the base class never sees them.
        if (data == null) {
            return;
        }
        // -1 is Activity.RESULT_OK; for request 2012 the target id, type (10 when absent) and text
        // are read from the result and sent as a "referral" message from the logged-in account.
        if (resultCode == -1 && requestCode == 2012) {
            String chatID = data.getStringExtra("clientid");
            int chatType = data.getIntExtra("type", 10);
            String referralMessage = data.getStringExtra("msg");
            SessionMsgDB chatMessageDB = createMessage(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(), chatID, chatType, "referral", referralMessage);
            sendReferraMessage(chatMessageDB);
        } else {
            super.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * 注册广播
     */
    @Override
    protected void registBroadcast() {
        super.registBroadcast();
        // Every broadcast this receiver handles shares this one action and is told apart by its
        // "tag" extra.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenmevo.yp.data");
        mPatientChatBroadCastReceiver = new PatientChatBroadcastReceiver();
        // From Android 13 the receiver is registered as not exported, so broadcasts from other
        // apps can't reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mPatientChatBroadCastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mPatientChatBroadCastReceiver, intentFilter);
        }
    }

    /**
     * 注销广播
     */
    @Override
    protected void unregistBroadcast() {
        super.unregistBroadcast();
        getActivity().unregisterReceiver(mPatientChatBroadCastReceiver);
    }

    /**
     * These constants are handed to the base class as the tags for update, send, delete-all and
     * delete; only the send tag varies, with the chat type.
     */
    @Override
    protected int getTagForUpdateMessage() {
        return 343;
    }

    @Override
    protected int getTagForSendMessage() {
        return mChatType == 4 ? 321 : 320;
    }

    @Override
    protected int getTagForDeleteAllChatMessage() {
        return 254;
    }

    @Override
    protected int getTagForDeleteChatMessage() {
        return 253;
    }

    /**
     * 广播接收类
     */
    private class PatientChatBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing or unknown tag matches no branch and is ignored.
            String tag = intent.getStringExtra("tag");
            if ("empty".equals(tag)) {
                // Both "empty" and "update" reassign the messages field as well as the shown list,
                // so a later "deleteMsg" searches current data.
                messages = ChatModel.getInstance().getChatMessageList(mChatID, mChatType);
                updateListView(ChatModel.getInstance().getChatMessageList(mChatID, mChatType));
            } else if ("delete".equals(tag)) {
                // "delete" closes the host activity.
                getActivity().finish();
            } else if ("addCode".equals(tag)) {
                // "addCode" reads its text from "msg" and "reply" from "content"; both fill the
                // input box without sending.
                String sendMsg = intent.getStringExtra("msg");
                mChatBottomView.setSendMsg(sendMsg);
            } else if ("reply".equals(tag)) {
                String sendMsg = intent.getStringExtra("content");
                mChatBottomView.setSendMsg(sendMsg);
            } else if ("update".equals(tag)) {
                messages = ChatModel.getInstance().getChatMessageList(mChatID, mChatType);
                updateListView(ChatModel.getInstance().getChatMessageList(mChatID, mChatType));
            } else if ("deleteMsg".equals(tag)) {
                // A missing extra gives 0. The id is read as a long (an int extra is also accepted)
                // to compare with the long message id, and only the first match is removed.
                long mId = intent.getLongExtra("mId", intent.getIntExtra("mId", 0));
                GKLog.e(TAG, "mId=" + mId);
                // A linear scan by message id; if nothing matches, the list is still redrawn
                // unchanged.
                for (int i = 0; i < messages.size(); i++) {
                    SessionMsgDB chatmsg = messages.get(i);
                    if (mId == chatmsg.getMsgId()) {
                        messages.remove(i);
                        break;
                    }
                }
                updateListView(messages);
            } else if ("word".equals(tag)) {
                // "word" turns a week phrase into a date string through DateUtil and "wordforriqi"
                // does the same with a date phrase; the prompt is shown only when the patient type
                // is not 3.
                String weekString = intent.getStringExtra("content");
                String dates = DateUtil.getCurrentWeekOfMonthIndex(weekString);
                if (mPatientFriend.getPatientType() != 3) {
                    showpop(dates);
                }
            } else if ("wordforriqi".equals(tag)) {
                String riqiString = intent.getStringExtra("content");
                String dates = DateUtil.getriqiOfstr(riqiString);
                if (mPatientFriend.getPatientType() != 3) {
                    showpop(dates);
                }
            }
        }

    }

    /**
     * Shows a prompt anchored on mRecordTextView with the title "添加" + date + "日程" and stores it
     * in mPopupWindow, replacing any menu reference.
     */
    public void showpop(final String date) {
        mPopupWindow = PopupWindowUtil.showChatMsgPopWindownForFail(mRecordTextView, getActivity(), //
                new ChatMessageListener() {

                    @Override
                    public void save() {


                    }

                    @Override
                    public void delete() {
                        mPopupWindow.dismiss();
                    }

                    @Override
                    public void copy() {// 复制成日程
                        // The schedule screen gets today's date from Calendar, not the parsed
                        // date, which only appears in the prompt title; Calendar.MONTH is
                        // zero-based, so January is sent as 0.
                        Calendar calendar = Calendar.getInstance();
                        Bundle bundle = new Bundle();
                        bundle.putInt("clientId", Integer.parseInt(mChatID));
                        bundle.putString("clientName", mPatientFriend.getName());
                        bundle.putInt("WHERE", 1);
                        bundle.putInt("YEAR", calendar.get(Calendar.YEAR));
                        bundle.putInt("MONTH", calendar.get(Calendar.MONTH));
                        bundle.putInt("DAY_OF_MONTH", calendar.get(Calendar.DAY_OF_MONTH));
                        ActivitySkipUtil.startIntent(getActivity(), ScheduleAddActivity.class, bundle);
                        mPopupWindow.dismiss();


                    }
                }, "添加" + date + "日程");


    }

	/*
     * 获取病人日程个数
	 */

    private int getPatientScheduleCount() {
        // Reads the count cached on the patient entity, as of the last reload in setArguments or
        // onResume; mPatientFriend must be non-null.
        int count = mPatientFriend.getSchedulecount();
        return count;
    }

	/*
     *获取病历本个数
	 */

    private int getPatientCaseBookCount() {
        // Same as the schedule count: the value comes from the cached entity and is not fetched
        // again.
        int count = mPatientFriend.getMrcount();
        return count;
    }


}
