/*
 * Wraps errorcode, errormsg and pluslist, a list of inner PlusListInfo entries. Each entry holds a
 * long id, timelogo, status, isconfirmtime, headpic, plusdate and clientname. plusdate and
 * clientname are declared among the methods rather than with the other fields, but they behave the
 * same. pluslist is null until set.
 */
package com.zenmevo.yipeng.bean;

import java.util.List;

public class PlusListBean {
    private int errorcode;
    private String errormsg;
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
     * PlusListInfo is non-static, so each instance holds a reference to an enclosing PlusListBean
     * and code creates it with outer.new PlusListInfo().
     */
    public class PlusListInfo {
        /**
         * id is a long, so copying it into an int can lose the high bits for values above
         * 2147483647.
         */
        private long id;
        private String timelogo;
        private String status;
        /**
         * isconfirmtime is an int flag and status a string; nothing here keeps them consistent.
         */
        private int isconfirmtime;
        private String headpic;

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

        /**
         * plusdate is a String, so sorting entries by date needs parsing, or a text format whose
         * order matches date order.
         */
        private String plusdate;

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

        private String clientname;
    }
}
