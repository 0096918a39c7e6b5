/*
 * Models a response in three levels: an error code and message, a list of records each with a
 * date, and under each record a list of entries carrying an id, an image path and a remark. Fields
 * are filled and read only through plain accessors, and lists are stored as given, null included.
 */
package com.zenmevo.yipeng.base.bean;

import java.util.List;

/**
 * 我的案例模型
 */
public class YPCaseInfo {
    private int errorcode;// errorcode (数字,int) – 错误代码, 0是正确,
    private String errormsg;// errormsg（字符串，String）
    private List<YPCaseBean> medicalrecords;// medicalrecords (一个数组)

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

    public List<YPCaseBean> getMedicalrecords() {
        return medicalrecords;
    }

    public void setMedicalrecords(List<YPCaseBean> medicalrecords) {
        this.medicalrecords = medicalrecords;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing YPCaseInfo instance, as
     * in info.new YPCaseBean().
     */
    public class YPCaseBean {
        private String date;// date (字符串, String) – 医治时间
        private List<YPCaseBean_> medicals;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<YPCaseBean_> getMedicals() {
            return medicals;
        }

        public void setMedicals(List<YPCaseBean_> medicals) {
            this.medicals = medicals;
        }

        /**
         * Also non-static, so each instance needs an enclosing YPCaseBean; making it static or
         * moving it out changes how it is constructed.
         */
        public class YPCaseBean_ {
            private int medicalId;// medicalId (数字, int) – 医案id
            private String imagesPath;// imagesPath (字符串, String) – 图片路径
            private String remark; // remark (字符串, String) – 备注信息

            public int getMedicalId() {
                return medicalId;
            }

            public void setMedicalId(int medicalId) {
                this.medicalId = medicalId;
            }

            public String getImagesPath() {
                return imagesPath;
            }

            public void setImagesPath(String imagesPath) {
                this.imagesPath = imagesPath;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }


}
