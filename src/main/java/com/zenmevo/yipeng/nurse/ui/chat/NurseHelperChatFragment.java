package com.zenmevo.yipeng.nurse.ui.chat;

import android.os.Bundle;

import com.zenmevo.yipeng.base.ui.chat.HelperChatFragment;

public class NurseHelperChatFragment extends HelperChatFragment {

    @Override
    public void onResume() {
        super.onResume();
        Bundle data = new Bundle();
        // The same session id goes under both the client key and "chatID"; command 264 is sent
        // again on every resume.
        data.putString(getClientKey(), sessionId);
        data.putString("chatID", sessionId);
        mChatController.processCommand(264, data);
    }

    @Override
    protected String getClientKey() {
        return "clientid";
    }

    @Override
    protected String getMessageIDKeyForDeleteMessage() {
        return "id";
    }

    @Override
    protected int getTagForUpdateMessage() {
        return 267;
    }

    @Override
    protected int getTagForSendMessage() {
        return 138;
    }

    @Override
    protected int getTagForDeleteChatMessage() {
        return 170;
    }

    @Override
    protected int getTagForDeleteAllChatMessage() {
        return 52;
    }

}
