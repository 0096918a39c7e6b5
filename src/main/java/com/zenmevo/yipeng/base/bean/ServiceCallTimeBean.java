/*
 * Carries errorcode, errormsg, a phone-consult number string, a weekly switch string and a
 * CallTimeShiDuanInfo holding one time-period string per weekday. getWeektimelog is the only way
 * to reach the per-day strings, and it returns null until setWeektimelog is called. No value is
 * parsed or checked.
 */
package com.zenmevo.yipeng.base.bean;

/**
 * 泛云传送的时间段信息的封装Bean
 */
public class ServiceCallTimeBean {

    private int errorcode;
    private String errormsg;
    /**
     * Kept as a String, so leading zeros or a plus sign survive unchanged.
     */
    private String phoneConsultID;//云之讯的号码
    /**
     * A String, not a boolean, so callers test it by comparing text, and a missing value is null
     * rather than off.
     */
    private String weekSwitch;//医生报道的开关
    private CallTimeShiDuanInfo weektimelog;//具体的时间段

    public String getPhoneConsultID() {
        return phoneConsultID;
    }

    public void setPhoneConsultID(String phoneConsultID) {
        this.phoneConsultID = phoneConsultID;
    }

    public CallTimeShiDuanInfo getWeektimelog() {
        return weektimelog;
    }

    public void setWeektimelog(CallTimeShiDuanInfo weektimelog) {
        this.weektimelog = weektimelog;
    }

    public String getWeekSwitch() {
        return weekSwitch;
    }

    public void setWeekSwitch(String weekSwitch) {
        this.weekSwitch = weekSwitch;
    }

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


    //可拨打的时间段展示
    public class CallTimeShiDuanInfo {
        /**
         * Non-static inner class with seven fields, Monday through Sunday; creating one with new
         * needs an enclosing instance, written as bean.new CallTimeShiDuanInfo(). Each day string
         * is stored as given, so a null day means no value was sent for it rather than an empty
         * period.
         */
        private String monday_timelog;//周一
        private String tuesday_timelog;//周二
        private String wednesday_timelog;//周三
        private String thursday_timelog;//周四
        private String friday_timelog;//周五
        private String saturday_timelog;//周六
        private String sunday_timelog;//周日

        public String getMonday_timelog() {
            return monday_timelog;
        }

        public void setMonday_timelog(String monday_timelog) {
            this.monday_timelog = monday_timelog;
        }

        public String getTuesday_timelog() {
            return tuesday_timelog;
        }

        public void setTuesday_timelog(String tuesday_timelog) {
            this.tuesday_timelog = tuesday_timelog;
        }

        public String getWednesday_timelog() {
            return wednesday_timelog;
        }

        public void setWednesday_timelog(String wednesday_timelog) {
            this.wednesday_timelog = wednesday_timelog;
        }

        public String getThursday_timelog() {
            return thursday_timelog;
        }

        public void setThursday_timelog(String thursday_timelog) {
            this.thursday_timelog = thursday_timelog;
        }

        public String getFriday_timelog() {
            return friday_timelog;
        }

        public void setFriday_timelog(String friday_timelog) {
            this.friday_timelog = friday_timelog;
        }

        public String getSaturday_timelog() {
            return saturday_timelog;
        }

        public void setSaturday_timelog(String saturday_timelog) {
            this.saturday_timelog = saturday_timelog;
        }

        public String getSunday_timelog() {
            return sunday_timelog;
        }

        public void setSunday_timelog(String sunday_timelog) {
            this.sunday_timelog = sunday_timelog;
        }
    }
}
