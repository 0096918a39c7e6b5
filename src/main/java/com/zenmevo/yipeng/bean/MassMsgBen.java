/*
 * Mutable pair of a patient id and name; unset fields read 0 and null, so an id of 0 can mean
 * setClientId was never called.
 */
package com.zenmevo.yipeng.bean;

/**
 * 群发消息的一个收信患者（V1）
 */
public class MassMsgBen {

    private int clientId;  // 患者id
    private String clientName;  // 患者姓名

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }
}
