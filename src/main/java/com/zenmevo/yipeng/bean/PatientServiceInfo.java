/*
 * Wraps an errorcode, an errormsg and one PatientService. PatientService pairs each current
 * setting with a standard counterpart: monthlycost, weeklyprice and onetimeprice against their
 * standard strings, and txtconsult, privatedoctor and isfree against their standard ints.
 * chargetype, chargetypedesc and iscustomprice sit beside these pairs, with no logic tying any
 * field to another. The service field is null until set, so callers check it before reading
 * prices.
 */
package com.zenmevo.yipeng.bean;

public class PatientServiceInfo {
    private int errorcode;
    private String errormsg;
    private PatientService service;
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

    public PatientService getService() {
        return service;
    }

    public void setService(PatientService service) {
        this.service = service;
    }

    /**
     * PatientService is a non-static inner class, so each instance holds a reference to an
     * enclosing PatientServiceInfo and is created in code as outer.new PatientService().
     */
    public class PatientService{
        /**
         * chargetypedesc is a separate string, and nothing here keeps it in step with the int
         * chargetype.
         */
        private int chargetype;
        /**
         * The three prices and their standard counterparts are strings, so comparing a price with
         * its standard value needs parsing, and a null or empty string must be handled first.
         */
        private String monthlycost;
        private String weeklyprice;
        private String onetimeprice;
        private String standardmonthlycost;
        private String standardweeklyprice;
        private String standardonetimeprice;
        /**
         * txtconsult, privatedoctor and isfree are int settings, each paired with a standard field
         * below. All start at 0, so an unset setting reads as 0.
         */
        private int txtconsult;
        private int privatedoctor;
        private int isfree;
        private int standardtxtconsult;
        private int standardprivatedoctor;
        private int standardisfree;
        /**
         * iscustomprice is an int flag with no logic in this class. Choosing between the plain
         * prices and the standard prices is left to the code that reads this object.
         */
        private int iscustomprice;
        private String chargetypedesc;

        public String getChargetypedesc() {
            return chargetypedesc;
        }

        public void setChargetypedesc(String chargetypedesc) {
            this.chargetypedesc = chargetypedesc;
        }

        public int getIscustomprice() {
            return iscustomprice;
        }

        public void setIscustomprice(int iscustomprice) {
            this.iscustomprice = iscustomprice;
        }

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

        public int getIsfree() {
            return isfree;
        }

        public void setIsfree(int isfree) {
            this.isfree = isfree;
        }

        public int getStandardtxtconsult() {
            return standardtxtconsult;
        }

        public void setStandardtxtconsult(int standardtxtconsult) {
            this.standardtxtconsult = standardtxtconsult;
        }

        public int getStandardprivatedoctor() {
            return standardprivatedoctor;
        }

        public void setStandardprivatedoctor(int standardprivatedoctor) {
            this.standardprivatedoctor = standardprivatedoctor;
        }

        public int getStandardisfree() {
            return standardisfree;
        }

        public void setStandardisfree(int standardisfree) {
            this.standardisfree = standardisfree;
        }

        public int getChargetype() {
            return chargetype;
        }

        public void setChargetype(int chargetype) {
            this.chargetype = chargetype;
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

        public String getOnetimeprice() {
            return onetimeprice;
        }

        public void setOnetimeprice(String onetimeprice) {
            this.onetimeprice = onetimeprice;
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

        public String getStandardonetimeprice() {
            return standardonetimeprice;
        }

        public void setStandardonetimeprice(String standardonetimeprice) {
            this.standardonetimeprice = standardonetimeprice;
        }
    }
}
