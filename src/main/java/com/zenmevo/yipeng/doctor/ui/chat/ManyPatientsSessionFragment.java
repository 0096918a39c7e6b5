/*
 * Specialises ASessionFragment for a message sent to several patients at once: sessionId holds
 * comma-separated patient IDs, a list header names them, and the title bar reads as a send screen.
 * The base class drives the chat and calls back here for the client key, request keys, new message
 * objects and list refreshes. Each data-update message reloads the session's messages from
 * SessionModel, and pausing the fragment asks YpBroadcastUtil to update the patient session list.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.base.dao.PatientFriendDB;
import com.zenmevo.base.dao.SessionMsgDB;
import com.zenmevo.base.session.ASessionFragment;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.broadcast.YpBroadcastUtil;
import com.zenmevo.yipeng.doctor.model.PatientFriendModel;
import com.zenmevo.yipeng.doctor.model.SessionModel;

import java.util.List;

public class ManyPatientsSessionFragment extends ASessionFragment {
    private final String TAG = getClass().getSimpleName();

    /**
     * Static, so the counter is shared by every instance and keeps rising for the life of the
     * process; createMessage adds it to the clock to keep IDs distinct within one millisecond.
     */
    private static long tmpMsgId = 0L;

    private View mListViewHeaderView;

    private TextView mPatientCountTextView;
    private TextView mPatientNameTextView;

    @Override
    public void onResume() {
        super.onResume();
        // The title text and back handler are reapplied on every resume through initTitleBar.
        initTitleBar(getMainActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        YpBroadcastUtil.updatePatientSessionList(getContext());
    }

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // After the base handling, the list is rebuilt from SessionModel for this fragment's
        // sessionId and sessionType.
        updateListView(SessionModel.getInstance().getSessionMsgList(sessionId, sessionType));
    }

    @Override
    protected String getClientKey() {
        return "users";
    }

    @Override
    protected int getRequestKeyForSendMsg() {
        return 142;
    }

    @Override
    protected int getRequestKeyForDeleteMsg() {
        return 99;
    }

    @Override
    protected int getRequestKeyForDeleteAllMsg() {
        return 324;
    }

    @Override
    protected int getRequestKeyForUpdateMsg() {
        return -1;
    }

    @Override
    public void initTitleBar(BaseActivity activity) {
        super.initTitleBar(activity);
        activity.setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().finish();
            }
        });
        activity.setCenterText("发送消息");
    }

    @Override
    protected void initListView(List<SessionMsgDB> sessionMsgList) {
        // Inflated with attachToRoot false so that the list view, not the inflater, attaches it as
        // a header.
        mListViewHeaderView = LayoutInflater.from(getMainActivity()).inflate(R.layout.chat_content_head, mChatMessageListView, false);
        mChatMessageListView.addHeaderView(mListViewHeaderView, null, true);

        mPatientCountTextView = (TextView) mListViewHeaderView.findViewById(R.id.chat_mass_msg_title);
        mPatientNameTextView = (TextView) mListViewHeaderView.findViewById(R.id.chat_mass_msg_patient_name);

        // Each comma-separated part must parse as an int, or Integer.parseInt throws
        // NumberFormatException; IDs with no PatientFriendDB record are skipped for names but
        // still counted. Example: "3,7,9" with records only for 3 and 7 shows a count of 3 and two
        // names.
        String[] patientIDList = sessionId.split(",");
        StringBuffer patientName = new StringBuffer();
        for (String patientID : patientIDList) {
            PatientFriendDB patientFriendDB = PatientFriendModel.getInstance().getPatientFriendByID(Integer.parseInt(patientID));
            if (patientFriendDB != null) {
                patientName.append(patientFriendDB.getName() + "、");
            }
        }

        // drop the trailing separator
        String patientNameStr = patientName.length() > 0 ? patientName.substring(0, patientName.length() - 1) : "";
        mPatientCountTextView.setText("消息分别发送给" + patientIDList.length + "位患者");
        mPatientNameTextView.setText(patientNameStr);

        // The header is attached before the base class fills the list with sessionMsgList.
        super.initListView(sessionMsgList);
    }

    @Override
    public boolean onBackPressed() {

        // A back press first closes an open function panel and is consumed; otherwise the unread
        // count is updated and false is returned, leaving the press unconsumed here.
        if (sessionBottomView.getFunctionVisibility() == View.VISIBLE) {

            sessionBottomView.setFunctionVisibility(View.GONE);
            return true;
        } else {
            modifiUnReadNumber();
        }

        return false;
    }

    @Override
    public SessionMsgDB createMessage(int patientID, int patientType, String clientid, int talker,
                                      String msgType, String msgContent) {
        long currentTime = System.currentTimeMillis();
        // Example: two calls in the same millisecond t with the counter at 0 give IDs t+1 and t+2.
        // Sender fields come from the arguments, session fields from this fragment, and the head
        // picture and login data from AppModel.
        long msgID = currentTime + (++tmpMsgId);

        SessionMsgDB message = new SessionMsgDB();
        message.setContent(msgContent);
        message.setMsgType(msgType);
        message.setCreationtime(currentTime);
        message.setHeadpic(AppModel.getInstance().getLoginHeadPic());
        message.setMsgId(msgID);
        message.setReceiveid(-1);
        message.setReceivetype(0);
        message.setSenderid(patientID);
        message.setSendertype(patientType);
        message.setSessionId(sessionId);
        message.setSessionType(sessionType);
        message.setLoginId(AppModel.getInstance().getLoginID());
        message.setLoginType(AppModel.getInstance().getLoginType());
        message.setState(1);
        message.setIssystem(0);
        return message;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
