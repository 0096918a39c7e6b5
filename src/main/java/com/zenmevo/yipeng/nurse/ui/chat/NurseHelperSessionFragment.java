/*
 * Fits HelperSessionFragment to the nurse's helper chat. The overrides give the parameter key
 * names and command codes that the base class uses to send, update and delete messages, and each
 * resume asks the server to clear the helper chat's unread count.
 */
package com.zenmevo.yipeng.nurse.ui.chat;

import android.os.Bundle;

import com.zenmevo.base.network.RequestKey;
import com.zenmevo.base.session.HelperSessionFragment;

public class NurseHelperSessionFragment extends HelperSessionFragment {

    @Override
    public void onResume() {
        super.onResume();
        Bundle data = new Bundle();
        // The same session id goes under both the client key and "chatID"; command 267 is sent
        // again on every resume.
        data.putString(getClientKey(), sessionId);
        data.putString("chatID", sessionId);
        mChatController.processCommand(RequestKey.NURSE_CLEAR_HELPER_UNREAD_MESSAGE_NUM_CODE, data);
    }

    @Override
    protected String getClientKey() {
        // Also the key under which onResume puts the session id.
        return "clientid";
    }

    @Override
    protected String getMsgIDKeyForDeleteMsg() {
        return "id";
    }

    @Override
    protected int getRequestKeyForUpdateMsg() {
        return 270;
    }

    @Override
    protected int getRequestKeyForSendMsg() {
        return 138;
    }

    @Override
    protected int getRequestKeyForDeleteMsg() {
        return 172;
    }

    @Override
    protected int getRequestKeyForDeleteAllMsg() {
        return 52;
    }

}
