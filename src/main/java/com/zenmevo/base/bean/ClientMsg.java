/*
 * Wraps a client-detail response: an error code and message plus one Client record. Client fields
 * keep the values exactly as received. Prices and costs are strings, flags such as isfree and
 * iscustomprice are ints, and nothing is parsed or checked here.
 */
package com.zenmevo.base.bean;

public class ClientMsg {

    /**
     * Public as well as having accessors, so a direct write skips setErrorcode.
     */
    public int    errorcode;
    private Client client;
    private String errormsg;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Not a static class, so a Client can only be created through an enclosing ClientMsg instance.
     */
    public class Client {
        // {"birthday":"1971-01-01","weeklyprice":"198.0","descrption":
        // "desc","gender":"M","isfree":0,"scheduleday":"3","groupname":
        // "左侧病房","chargetype":
        // "weekly","monthlycost": "800.0",
        // "groupid":49,"clientid":9,"marks":[],"chargetypedesc":"周服务"}

        private int     txtconsult;
        /**
         * Int value stored as received, like txtconsult above; this class gives no meaning to its
         * values.
         */
        private int     privatedoctor;
        /**
         * Kept as text; the sample above shows a year-month-day form, and no date parsing happens
         * here.
         */
        private String  birthday;
        /**
         * Stored as sent; the sample uses a one-letter code.
         */
        private String  gender;
        /**
         * Prices are strings, so callers must parse them before any arithmetic, and a null or
         * malformed value only fails at that point.
         */
        private String  onetimeprice;
        /**
         * The standard* prices sit beside the plain price fields, and nothing in this class links
         * the two sets.
         */
        private String  standardonetimeprice;
        private String  standardmonthlycost;
        private String  standardweeklyprice;
        private String  tag;
        /**
         * Int flag stored as received; no check ties it to the standard* prices.
         */
        private int     iscustomprice;
        private int     clientid;
        private String  remarkname;
        /**
         * The field name matches the sample key spelling exactly.
         */
        private String  descrption;
        private int     groupid;
        private String  groupname;
        /**
         * Held as a string even though the sample value is a number.
         */
        private String  scheduleday;
        /**
         * Public like errorcode, so it can be read or written directly as well as through
         * getPhonenum and setPhonenum.
         */
        public String  phonenum;
        /**
         * The sample value is "weekly", and chargetypedesc carries a display label for it; the two
         * are set separately and never checked against each other.
         */
        private String  chargetype;
        /**
         * Int flag stored as received, 0 in the sample; no code here reads it as a boolean.
         */
        private int     isfree;
        private String  monthlycost;
        private String  weeklyprice;
        private String  chargetypedesc;

        public int getTxtconsult() {
            return txtconsult;
        }

        public void setTxtconsult(int txtconsult) {
            this.txtconsult = txtconsult;
        }

        public int getPrivatedoctor() {
            return privatedoctor;
        }

        public void setPrivatedoctor(int privatedoctor) {
            this.privatedoctor = privatedoctor;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getOnetimeprice() {
            return onetimeprice;
        }

        public void setOnetimeprice(String onetimeprice) {
            this.onetimeprice = onetimeprice;
        }

        public String getStandardonetimeprice() {
            return standardonetimeprice;
        }

        public void setStandardonetimeprice(String standardonetimeprice) {
            this.standardonetimeprice = standardonetimeprice;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getIscustomprice() {
            return iscustomprice;
        }

        public void setIscustomprice(int iscustomprice) {
            this.iscustomprice = iscustomprice;
        }

        public String getStandardmonthlycost() {
            return standardmonthlycost;
        }

        public void setStandardmonthlycost(String standardmonthlycost) {
            this.standardmonthlycost = standardmonthlycost;
        }

        public String getStandardweeklyprice() {
            return standardweeklyprice;
        }

        public void setStandardweeklyprice(String standardweeklyprice) {
            this.standardweeklyprice = standardweeklyprice;
        }

        public int getClientid() {
            return clientid;
        }

        public void setClientid(int clientid) {
            this.clientid = clientid;
        }

        public String getRemarkname() {
            return remarkname;
        }

        public void setRemarkname(String remarkname) {
            this.remarkname = remarkname;
        }

        public String getDescrption() {
            return descrption;
        }

        public void setDescrption(String descrption) {
            this.descrption = descrption;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getScheduleday() {
            return scheduleday;
        }

        public void setScheduleday(String scheduleday) {
            this.scheduleday = scheduleday;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getChargetype() {
            return chargetype;
        }

        public void setChargetype(String chargetype) {
            this.chargetype = chargetype;
        }

        public int getIsfree() {
            return isfree;
        }

        public void setIsfree(int isfree) {
            this.isfree = isfree;
        }

        public String getMonthlycost() {
            return monthlycost;
        }

        public void setMonthlycost(String monthlycost) {
            this.monthlycost = monthlycost;
        }

        public String getWeeklyprice() {
            return weeklyprice;
        }

        public void setWeeklyprice(String weeklyprice) {
            this.weeklyprice = weeklyprice;
        }

        public String getChargetypedesc() {
            return chargetypedesc;
        }

        public void setChargetypedesc(String chargetypedesc) {
            this.chargetypedesc = chargetypedesc;
        }
    }
}
