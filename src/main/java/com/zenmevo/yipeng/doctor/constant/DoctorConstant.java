/*
 * Integer order-type and order-status codes, with display strings for order states, grouped in the
 * nested Value and Str classes.
 */
package com.zenmevo.yipeng.doctor.constant;

public class DoctorConstant {
    public DoctorConstant() {
    }

    /**
     * Values repeat across groups: week service, called phone and order in progress are all 1. A
     * number means something only together with the field it was read from.
     */
    public class Value {

        public static final int DOCTOR_ORDER_WEEK_SERVICE = 1;//周服务
        public static final int DOCTOR_ORDER_MONTH_SERVICE = 2;//月服务

        public static final int DOCTOR_ORDER_GRAPHICS_TEXT = 3;//图文咨询
        public static final int DOCTOR_ORDER_RESERVE_PLUS = 4;//预约加号
        public static final int DOCTOR_TELEPHONE_COUNSELING_CALLED = 1;//电话咨询
        public static final int DOCTOR_TELEPHONE_COUNSELING_UNCALL = 0;//电话咨询
        public static final int DOCTOR_ORDER_TELEPHONE_COUNSELING = 10;//电话咨询

        public static final int DOCTOR_ORDER_STATUS_GOING = 1;//进行中
        public static final int DOCTOR_ORDER__STATUS_FINISH = 2;//已完成
        public static final int DOCTOR_ORDER_STATUS_CANCEL = 3;//已取消
    }

    public class Str {
        public static final String DOCTOR_ORDER_PAYED = "已付费";
        public static final String DOCTOR_ORDER_FINISHED = "已完成";
        public static final String DOCTOR_ORDER_CANCELED = "已取消";
        public static final String DOCTOR_ORDER_OVER_TIME = "超时未处理";
    }

}
