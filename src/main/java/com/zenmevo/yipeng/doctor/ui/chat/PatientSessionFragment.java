/*
 * Chat screen for a doctor talking with one patient friend, built on the shared session fragment
 * base. Each resume reloads the patient record from the numeric session id. If no record is found
 * it finishes the host activity; otherwise it rebuilds the title bar and reloads stored messages
 * from SessionModel. The title bar's more button opens a popup menu whose four entries open the
 * case book, schedule, patient detail and customized service screens, and each entry dismisses the
 * popup that the more button stored. Results from the referral and customized-service screens come
 * back through onActivityResult, and the closing overrides give the base class its parameter names
 * and request codes.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

import com.zenmevo.abase.adapter.MenuAdapter;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.util.ToastUtil;
import com.zenmevo.abase.widget.MenuUtil;
import com.zenmevo.base.constant.FeeType;
import com.zenmevo.base.constant.Key;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.session.ASessionFragment;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.activitys.PhoneCallActivity;
import com.zenmevo.yipeng.doctor.model.LoginDoctorModel;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;
import com.zenmevo.yipeng.doctor.ui.patient.activity.CustomServiceActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.DoctorCaseBookListActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.PatientDetailActivity;
import com.zenmevo.yipeng.doctor.ui.patient.activity.SpecializedBookListActivity;
import com.zenmevo.yipeng.doctor.ui.schedule.activity.ScheduleActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PatientSessionFragment extends ASessionFragment {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Assigned each time rightOnClickListener opens the menu; the menu entry listeners below
     * dismiss whichever popup was opened last.
     */
    private PopupWindow popupWindow;
    /**
     * Shared by every instance of this class; createMessage increments it so ids created in the
     * same millisecond still differ.
     */
    private static long tmpMsgId = 0;
    /**
     * Builds the menu afresh on every click, in display order case book, schedule, patient detail,
     * customized service, anchored to the activity's right title view.
     */
    private View.OnClickListener rightOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<MenuAdapter.MenuItem> menuItemList = new ArrayList<MenuAdapter.MenuItem>();
            menuItemList.add(new MenuAdapter.MenuItem(R.drawable.case_book_white, R.string.case_book, caseBookOnClickListener));
            menuItemList.add(new MenuAdapter.MenuItem(R.drawable.schedule_white, R.string.schedule, scheduleOnClickListener));
            menuItemList.add(new MenuAdapter.MenuItem(R.drawable.patient_detail_white, R.string.patient_detail, patientDetailOnClickListener));
            menuItemList.add(new MenuAdapter.MenuItem(R.drawable.customized_service_white, R.string.customized_service, customizedServiceOnClickListener));
            popupWindow = MenuUtil.popupMenu(getMainActivity(), getMainActivity().getRightView(), menuItemList, 1);
        }
    };
    private View.OnClickListener caseBookOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // sessionId must be numeric here because Integer.parseInt throws on anything else; the
            // more button is only set up after getPatient found a record, which already required a
            // numeric id.
            Bundle bundle = new Bundle();
            bundle.putInt("chatID", Integer.parseInt(sessionId));//cType user_id 这里是sessionId user_type是sessionType
            bundle.putInt("chatType", sessionType);
            // A specialist flag of 0 opens the ordinary case book list; any other value opens the
            // specialised list, both with the same bundle.
            int isSpecialist = LoginDoctorModel.getInstance().getLoginDoctor().getIsSpecialist();
            if (isSpecialist == 0) {
                ActivitySkipUtil.startIntent(getMainActivity(), DoctorCaseBookListActivity.class, bundle);
            } else {
                ActivitySkipUtil.startIntent(getMainActivity(), SpecializedBookListActivity.class, bundle);
            }
            popupWindow.dismiss();
        }
    };

    private View.OnClickListener scheduleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle pBundle = new Bundle();
            // The schedule screen takes the id as a long under the key clientid, rather than as
            // the int chatID the other screens use.
            pBundle.putLong("clientid", Long.parseLong(sessionId));
            ActivitySkipUtil.startIntent(getMainActivity(), ScheduleActivity.class, pBundle);
            popupWindow.dismiss();
        }
    };

    private View.OnClickListener patientDetailOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putInt("chatID", Integer.parseInt(sessionId));//cType user_id 这里是sessionId user_type是sessionType
            bundle.putInt("chatType", sessionType);
            ActivitySkipUtil.startIntent(getMainActivity(), PatientDetailActivity.class, bundle);
            popupWindow.dismiss();
        }
    };

    private View.OnClickListener customizedServiceOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // Uses the patient id from the loaded record rather than sessionId, and starts the
            // service screen for a result with request code 90.
            bundle.putString("clientId", String.valueOf(patientFriend.getPatientID()));
            ActivitySkipUtil.startIntentForResult(getMainActivity(), CustomServiceActivity.class, bundle, 90);
            popupWindow.dismiss();
        }
    };
    /**
     * Looked up once when the fragment object is built and again in each onResume; the title bar,
     * menu, unread reset and follow-up greeting all read this field.
     */
    private PatientFriendDB patientFriend = getPatient(sessionId, sessionType);

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded so that changes made while the screen was hidden are seen; without a record the
        // activity is finished rather than showing a chat with no patient.
        patientFriend = getPatient(sessionId, sessionType);
        if (patientFriend == null) {
            getMainActivity().finish();
        } else {
            initTitleBar(getMainActivity());
            updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
        }
    }

    private PatientFriendDB getPatient(String chatID, int chatType) {
        // StrUtil.isNumber guards Integer.parseInt, so an id such as "abc" yields null instead of
        // throwing, and callers treat null as no patient.
        return StrUtil.isNumber(chatID) ? PatientFriendModel.getInstance().getPatientFriendByID(Integer.parseInt(chatID), chatType) : null;
    }

    @Override
    protected void handleSuccessMessage(Message msg) {
        super.handleSuccessMessage(msg);
        switch (msg.what) {
            case 101://转诊
                ToastUtil.showToastLong(getContext(), R.string.chat_referral_success);
                break;
        }
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // For code 158 only the title bar is rebuilt from patientFriend; every other data-update
        // code reloads the message list.
        if (msg.what == 158) {
            initTitleBar(getMainActivity());
        } else {
            updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
        }
    }

    @Override
    public void initTitleBar(BaseActivity mainActivity) {
        super.initTitleBar(mainActivity);
        // The back arrow finishes the activity directly instead of going through onBackPressed.
        mainActivity.setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().finish();
            }
        });

        if (patientFriend == null) {
            getMainActivity().finish();
        } else {
            mainActivity.setCenterText(patientFriend.getName());
            mainActivity.setCenterTextSize(18);
            // The fee line under the name is set only when FeeType returns non-empty text; an
            // empty description leaves the small centre text untouched.
            String feeTypeDescription = FeeType.getFeeTypeDescription(mainActivity, patientFriend);
            if (!StrUtil.isEmpty(feeTypeDescription)) {
                mainActivity.setCenterSmallText(feeTypeDescription);
            }
            // Slot 00 opens the popup menu and slot 01 opens the phone call screen.
            mainActivity.setRightLayout00Button(R.drawable.chat_msg_more_selector);
            mainActivity.setRightLayout01Button(R.drawable.telephone60);
            mainActivity.setRightLayout00OnClickListener(rightOnClickListener);
            mainActivity.setRightLayout01OnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an analytics event before opening the call screen with the patient's
                    // picture, name and phone.
                    MobclickAgent.onEvent(getMainActivity(), "free_phone");
                    Bundle bundle = new Bundle();
                    bundle.putString("headpic", patientFriend.getHeadpic());
                    bundle.putString("name", patientFriend.getName());
                    bundle.putString("phone", patientFriend.getPhone());
                    ActivitySkipUtil.startIntent(getMainActivity(), PhoneCallActivity.class, bundle);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        boolean handled;
        // Back first closes an expanded function panel and consumes the press; only when the panel
        // is already hidden is the unread count cleared and false returned, leaving the press
        // unconsumed.
        if (sessionBottomView.getFunctionVisibility() == View.VISIBLE) {
            sessionBottomView.setFunctionVisibility(View.GONE);
            handled = true;
        } else {
            modifiUnReadNumber();
            handled = false;
        }
        return handled;
    }

    @Override
    protected void modifiUnReadNumber() {
        if (patientFriend != null) {
            // Writes 0 into the stored msgnum field for this patient, keyed by patient id and
            // type; with no record loaded nothing is written.
            PatientFriendModel.getInstance().updatePatientFriendInfo(patientFriend.getPatientID(), patientFriend.getPatientType(), "msgnum", 0);
        }
    }

    @Override
    public void initContentView() {
        // Requests finish when no patient was found but still lets the base build the content
        // view.
        if (patientFriend == null) {
            getMainActivity().finish();
        }
        super.initContentView();
    }

    @Override
    public SessionMsgDB createMessage(int senderID, int senderType, String receiverID, int receiverType, String msgType, String content) {
        long createTime = System.currentTimeMillis();
        long msgID = createTime + (++tmpMsgId);

        SessionMsgDB message = new SessionMsgDB();
        message.setContent(content);
        message.setMsgType(msgType);
        message.setCreationtime(createTime);
        message.setHeadpic(LoginDoctorModel.getInstance().getLoginDoctor().getHeadpic());
        message.setMsgId(msgID);
        message.setReceiveid(Integer.parseInt(receiverID));
        message.setReceivetype(receiverType);
        message.setSenderid(senderID);
        message.setSendertype(senderType);
        message.setSessionId(receiverID);
        message.setSessionType(receiverType);
        message.setLoginId(senderID);
        message.setLoginType(senderType);
        // New messages start in state 1 and are marked as non-system.
        message.setState(1);
        message.setIssystem(0);
        return message;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; other results reach neither the cases below nor
        // super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Key.Value.ACTIVITY_REQUEST_CODE_REFERRAL://转诊
                    String doctorID = data.getStringExtra("dId");
                    // The doctor type defaults to 10 when the referral screen sends none, and the
                    // message goes from the logged-in user to that doctor, not to this patient
                    // session.
                    int doctorType = data.getIntExtra("type", 10);
                    String referralMessage = data.getStringExtra("msg");
                    SessionMsgDB chatMessage = createMessage(AppModel.getInstance().getLoginID(), AppModel.getInstance().getLoginType(), doctorID, doctorType, "referral", referralMessage);
                    sendReferralMessage(chatMessage);
                    break;
                case Key.Value.ACTIVITY_REQUEST_CODE_FOLLOW_UP://定制服务
                    String content = data.getStringExtra("content");
                    // Puts the patient's name and a greeting line in front of the returned text
                    // before passing it to SessionModel.updateSendMsg for this session.
                    content = patientFriend.getName() + ", 您好！" + "\n" + content;
                    SessionModel.getInstance().updateSendMsg(sessionId, sessionType, content);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    @Override
    protected String getClientKey() {
        // This is the parameter name the base class uses for this session's id; the private-doctor
        // screen uses sessionId instead.
        return "clientid";
    }

    @Override
    protected String getMsgIDKeyForDeleteMsg() {
        return "id";
    }

    @Override
    protected int getRequestKeyForUpdateMsg() {
        return 165;
    }

    @Override
    protected int getRequestKeyForSendMsg() {
        return 162;
    }

    @Override
    protected int getRequestKeyForDeleteAllMsg() {
        return 324;
    }

    @Override
    protected int getRequestKeyForDeleteMsg() {
        return 99;
    }
}
