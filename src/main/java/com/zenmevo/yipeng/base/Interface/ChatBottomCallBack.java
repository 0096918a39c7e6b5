/*
 * Callback fired with the MessageBody once the chat input sends.
 */
package com.zenmevo.yipeng.base.Interface;

import com.zenmevo.yipeng.base.message.bean.MessageBody;

public interface ChatBottomCallBack {

    /**
     * 发送完成
     */
    public void send(MessageBody messageBody);

}
