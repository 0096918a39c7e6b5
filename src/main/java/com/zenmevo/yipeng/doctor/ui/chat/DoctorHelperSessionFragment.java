/*
 * Configures the doctor's helper chat by giving the shared HelperSessionFragment its request codes
 * and bundle keys.
 */
package com.zenmevo.yipeng.doctor.ui.chat;

import com.zenmevo.base.session.HelperSessionFragment;

public class DoctorHelperSessionFragment extends HelperSessionFragment {

    @Override
    protected String getClientKey() {
        // Bundle key for the client ID in requests; the group chat uses "qunid" in this place.
        return "clientid";
    }

    @Override
    protected String getMsgIDKeyForDeleteMsg() {
        // Key under which a single message's ID is sent in delete requests.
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
    protected int getRequestKeyForDeleteMsg() {
        return 99;
    }

    @Override
    protected int getRequestKeyForDeleteAllMsg() {
        return 324;
    }
}
