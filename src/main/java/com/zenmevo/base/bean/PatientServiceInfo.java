/*
 * Carries an error code, an error message and one PatientService holding a patient's service
 * pricing. PatientService keeps two parallel sets of fields, one prefixed standard and one plain
 * with matching names, plus iscustomprice, chargetype and chargetypedesc. Nothing in either class
 * picks between the two sets; each accessor only passes one field through unchanged, so any choice
 * between standard and plain values happens outside this class.
 */
package com.zenmevo.base.bean;

public class PatientServiceInfo {
    private int errorcode;
    private String errormsg;
    /**
     * Null until setService is called, so a caller must check it before reading any price.
     */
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
     * PatientService is a non-static inner class, so each instance is tied to an enclosing
     * PatientServiceInfo, and code outside must create one as info.new PatientService().
     */
    public class PatientService{
        //是否是自定义数据,好友vip还是标准的vip
        private int iscustomprice;
        //标准促销方式描述
        private String chargetypedesc;
        //标准促销方式编号ID
        private int chargetype;
        //标准包月费描述
        private String standardmonthlycost;
        //标准包周费
        private String standardweeklyprice;
        //标准病单费
        private String standardonetimeprice;
        //标准图文咨询是否包含
        private int standardtxtconsult;
        //标准是否包含专属医生
        private int standardprivatedoctor;
        //标准病历费
        private int standardisfree;
        //包月费描述
        private String monthlycost;
        //包周费
        private String weeklyprice;
        //病单费
        private String onetimeprice;
        //图文是否包含
        private int txtconsult;
        //是否包含专属医生
        private int privatedoctor;
        //病历费
        private int isfree;

        public String getChargetypedesc() {
            return chargetypedesc;
        }
        public void setChargetypedesc(String chargetypedesc) {
            this.chargetypedesc = chargetypedesc;
        }
        /**
         * Returns the raw int; nothing here maps it to the custom, friend or standard case its
         * field comment describes.
         */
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
        /**
         * Although its comment calls it a fee, this is an int like the other included-item flags,
         * not a price string.
         */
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
        /**
         * Prices come back as strings, not numbers, so any arithmetic needs parsing first; the
         * included-item fields such as txtconsult are ints instead.
         */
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
        /**
         * Each standard getter has a plain counterpart, here getMonthlycost; when adding a price
         * field, keep the two sets paired.
         */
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
