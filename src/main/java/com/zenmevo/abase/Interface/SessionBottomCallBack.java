/*
 * Callback handing over the message body the session bottom bar sends.
 */
package com.zenmevo.abase.Interface;

import com.zenmevo.abase.session.IMsgBody;

public interface SessionBottomCallBack {

    /**
     * 发送完成
     */
    public void send(IMsgBody messageBody);

}
