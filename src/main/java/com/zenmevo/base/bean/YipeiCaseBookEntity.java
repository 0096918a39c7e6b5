/*
 * Holds case-book records grouped by date: the top list holds YipeiCaseBookInfo groups, and each
 * group has a date and a list of YipeiCaseBook items carrying an id, an image path and a remark.
 * Both nested classes are inner, not static, so each instance is tied to an instance of its
 * enclosing class.
 */
package com.zenmevo.base.bean;

import java.util.List;

public class YipeiCaseBookEntity {
    private int errorcode;
    private String errormsg;
    private List<YipeiCaseBookInfo> medicalrecords;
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
    public List<YipeiCaseBookInfo> getMedicalrecords() {
        return medicalrecords;
    }
    public void setMedicalrecords(List<YipeiCaseBookInfo> medicalrecords) {
        this.medicalrecords = medicalrecords;
    }
    /**
     * Being non-static, this is built as outer.new YipeiCaseBookInfo(), which needs an existing
     * YipeiCaseBookEntity.
     */
    public class YipeiCaseBookInfo {
        /**
         * The date is kept as a plain string; no format is parsed or checked.
         */
        private String date;
        private List<YipeiCaseBook> medicals;
        public String getDate() {
            return date;
        }
        public void setDate(String date) {
            this.date = date;
        }
        public List<YipeiCaseBook> getMedicals() {
            return medicals;
        }

        public void setMedicals(List<YipeiCaseBook> medicals) {
            this.medicals = medicals;
        }

        /**
         * Also non-static, so each YipeiCaseBook needs an enclosing YipeiCaseBookInfo and is
         * created as info.new YipeiCaseBook().
         */
        public class YipeiCaseBook {
            private int medicalId;
            private String imagesPath;
            private String remark;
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
