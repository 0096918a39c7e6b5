/*
 * Holds a service-plan reply: a result code, a message and one nested ServicePlanInfo. The nested
 * object carries the arrival time, precautions, contact flag, payment field, data-handover text
 * and source. Every member is a plain field behind a getter and setter, with no checks or
 * conversions.
 */
package com.zenmevo.yipeng.base.bean;

public class ServicePlanBean {
    private int errorcode;
    private String errormsg;
    private ServicePlanInfo servicePlan;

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

    /**
     * The accessor pair is named mServicePlanInfo while the field is servicePlan. Bean-property
     * tools therefore see the property name mServicePlanInfo, while field-based mapping sees
     * servicePlan.
     */
    public ServicePlanInfo getmServicePlanInfo() {
        return servicePlan;
    }

    public void setmServicePlanInfo(ServicePlanInfo mServicePlanInfo) {
        this.servicePlan = mServicePlanInfo;
    }

    /**
     * This is an inner (non-static) class, so each instance is tied to an enclosing
     * ServicePlanBean. Code outside the bean must create it as bean.new ServicePlanInfo().
     */
    public class ServicePlanInfo {
        /**
         * 预计到达时间
         */
        private long arriveDate;
        /**
         * 注意事项
         */
        private String precautions;
        /**
         * 是否联系患者
         */
        private int isContactCustomer;
        private int payBy;
        /**
         * 数据交接
         */
        private String dataTransfer;

        /**
         * 来源
         */
        private String sourceofNo;

        public String getSourceofNo() {
            return sourceofNo;
        }

        public void setSourceofNo(String sourceofNo) {
            this.sourceofNo = sourceofNo;
        }

        public String getDataTransfer() {
            return dataTransfer;
        }

        public void setDataTransfer(String dataTransfer) {
            this.dataTransfer = dataTransfer;
        }

        public String getPrecautions() {
            return precautions;
        }

        public void setPrecautions(String precautions) {
            this.precautions = precautions;
        }

        public int getPayBy() {
            return payBy;
        }

        public void setPayBy(int payBy) {
            this.payBy = payBy;
        }

        public int getIsContactCustomer() {
            return isContactCustomer;
        }

        public void setIsContactCustomer(int isContactCustomer) {
            this.isContactCustomer = isContactCustomer;
        }

        /**
         * The value is stored and returned as a raw long with no conversion.
         */
        public long getArriveDate() {
            return arriveDate;
        }

        public void setArriveDate(long arriveDate) {
            this.arriveDate = arriveDate;
        }
    }
}
