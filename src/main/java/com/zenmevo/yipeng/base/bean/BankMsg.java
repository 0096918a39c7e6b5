/*
 * A read-only reply holding an error code, an error message and a nested record with the card
 * number and bank name. No setters are declared.
 */
package com.zenmevo.yipeng.base.bean;

/**
 * 医生的银行账号详情（获取指定银行账号详情的回复）
 */
public class BankMsg {

    private int errorcode;
    private String errormsg;
    private Bankinfo bankinfo;

    public int getErrorcode() {
        return errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public Bankinfo getBankinfo() {
        return bankinfo;
    }

    /**
     * 银行卡号和开户银行
     */
    public static class Bankinfo {
        private String cardno;
        private String bankname;

        public String getCardno() {
            return cardno;
        }

        public String getBankname() {
            return bankname;
        }
    }
}
