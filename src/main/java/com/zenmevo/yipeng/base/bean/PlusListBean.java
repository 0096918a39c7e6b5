/*
 * Holds an errorcode, an errormsg and a list of PlusListInfo rows, each carrying a long id, an int
 * confirmation flag and several display strings. Only getters and setters; no field is derived or
 * checked.
 */
package com.zenmevo.yipeng.base.bean;

import java.util.List;

/**
 * 加号管理记录的实体
 */
public class PlusListBean {

    private int errorcode;
    private String errormsg;
    /**
     * Null until setPluslist is called, so a caller must tell a missing list apart from an empty
     * one.
     */
    private List<PlusListInfo> pluslist;

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public List<PlusListInfo> getPluslist() {
        return pluslist;
    }

    public void setPluslist(List<PlusListInfo> pluslist) {
        this.pluslist = pluslist;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing object: bean.new
     * PlusListInfo().
     */
    public class PlusListInfo{
        private long id;
        /**
         * int flag that reads 0 when never set, so 0 covers both an explicit 0 and an absent
         * value.
         */
        private int isconfirmtime;
        private String clientname;
        private String headpic;
        private String plusdate;
        private String timelogo;
        /**
         * status and plusdate are Strings, so any comparison on them is text order unless they are
         * parsed first.
         */
        private String status;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getIsconfirmtime() {
            return isconfirmtime;
        }

        public void setIsconfirmtime(int isconfirmtime) {
            this.isconfirmtime = isconfirmtime;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getPlusdate() {
            return plusdate;
        }

        public void setPlusdate(String plusdate) {
            this.plusdate = plusdate;
        }

        public String getTimelogo() {
            return timelogo;
        }

        public void setTimelogo(String timelogo) {
            this.timelogo = timelogo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getClientname() {
            return clientname;
        }

        public void setClientname(String clientname) {
            this.clientname = clientname;
        }
    }


}
