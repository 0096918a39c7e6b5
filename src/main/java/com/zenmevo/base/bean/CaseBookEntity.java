/*
 * Represents a medical-record book in three levels: the reply holds groups by date, and each group
 * holds that date's records. Both nested levels are inner (non-static) classes, so a record is
 * tied to a group object and a group to a reply object.
 */
package com.zenmevo.base.bean;

import java.util.List;

/**
 * 患者的病历本: 按日期分组的病历
 */
public class CaseBookEntity {
    private int errorcode;
    private String errormsg;
    private List<CaseBookInfo> medicalrecords;
    public int getErrorcode() {
        return errorcode;
    }
    public String getErrormsg() {
        return errormsg;
    }
    /**
     * May be null; nothing here substitutes an empty list.
     */
    public List<CaseBookInfo> getMedicalrecords() {
        return medicalrecords;
    }
    /**
     * 某一天的病历
     */
    public class CaseBookInfo {
        /**
         * Kept as text; its format is neither parsed nor checked here.
         */
        private String date;
        private List<CaseBook> medicals;
        public String getDate() {
            return date;
        }
        public void setDate(String date) {
            this.date = date;
        }
        public List<CaseBook> getMedicals() {
            return medicals;
        }
        public void setMedicals(List<CaseBook> medicals) {
            this.medicals = medicals;
        }

        /**
         * 一份病历: id、图片、备注、创建时间
         */
        public class CaseBook {
            private int id;
            private String image;
            private String remark;
            /**
             * A long, unlike the int id; no time unit is fixed here.
             */
            private long creationtime;
            public int getId() {
                return id;
            }
            public void setId(int id) {
                this.id = id;
            }
            public String getImage() {
                return image;
            }
            public void setImage(String image) {
                this.image = image;
            }
            public String getRemark() {
                return remark;
            }
            public void setRemark(String remark) {
                this.remark = remark;
            }
            public long getCreationtime() {
                return creationtime;
            }
            public void setCreationtime(long creationtime) {
                this.creationtime = creationtime;
            }
        }
    }
}
