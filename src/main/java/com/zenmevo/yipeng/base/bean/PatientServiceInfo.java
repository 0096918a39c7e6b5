/*
 * Holds an errorcode and errormsg pair plus one PatientService that describes how a service
 * package is charged and which items it covers. The inner class keeps each doctor-level value
 * beside a standard one of the same name (txtconsult/standardtxtconsult,
 * privatedoctor/standardprivatedoctor, isfree/standardisfree, weeklyprice/standardweeklyprice,
 * monthlycost/standardmonthlycost, onetimeprice/standardonetimeprice), so readers compare the two
 * sides field by field. Every member is a plain getter or setter with no checks and no derived
 * values.
 */
package com.zenmevo.yipeng.base.bean;

/**
 * 患者查看的服务的包信息
 */
public class PatientServiceInfo {
    private int errorcode;
    private String errormsg;
    /**
     * Stays null until setService is called, and getService then returns null, so callers must
     * check it before reading any package field.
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
     * Non-static inner class, so code that builds one with new needs an enclosing instance,
     * written as info.new PatientService().
     */
    public class PatientService{
        /**
         * Free text only, and nothing here keeps it in step with chargetype, so code that branches
         * on the charge kind should read getChargetype.
         */
        private String chargetypedesc;//chargetype这个字段的描述：2： 包月；3：包周；5：按次
        /**
         * Like every int field here, this flag is 0 when never set, so a missing value reads as
         * not free rather than as unknown.
         */
        private int isfree ;//是否是免费包 1:免费
        private int chargetype;//1: 固定价格；2：包月；3：包周；4：按服务；5：按次
        /**
         * Both flags are declared on one line and start at 0; the meaning given beside them is
         * checked with a test such as getTxtconsult() == 1.
         */
        private int txtconsult,privatedoctor;//为1表示docService.field 中包含（私家医生/咨询）这个字段
        private int standardtxtconsult,standardprivatedoctor;//为1表示docService标准里包含（私家医生/咨询）这个字段
        private int standardisfree;//是否是免费包？ 1：免费(如果为1不用再检查docService里是否有对应的字段)
        private int iscustomprice;//是否是个性包 1：是
        /**
         * All prices are Strings, so comparing weeklyprice "30" with standardweeklyprice "50"
         * needs both parsed first, and a null or non-numeric value makes that parse fail.
         */
        private String weeklyprice;//包周医生设定的价格
        /**
         * monthlycost and onetimeprice have no description of their own; they pair by name with
         * standardmonthlycost and standardonetimeprice.
         */
        private String monthlycost;
        private String onetimeprice;
        private String standardweeklyprice;//包周标准价
        private String standardmonthlycost;//包月标准价
        private String standardonetimeprice;//按次标准价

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
