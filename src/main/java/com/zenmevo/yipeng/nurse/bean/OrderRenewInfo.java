package com.zenmevo.yipeng.nurse.bean;

/**
 * Response wrapper for one renewal order. errorcode and errormsg carry the request status.
 */
public class OrderRenewInfo {
    private OrderRenew renew;
    private String errormsg;
    private int errorcode;

    /**
     * 获取 返回信息
     *
     * @return
     */
    public String getErrormsg() {
        return errormsg;
    }

    /**
     * 获取 状态码
     *
     * @return
     */
    public int getErrorcode() {
        return errorcode;
    }

    /**
     * 获取 续费订单
     *
     * @return
     */
    public OrderRenew getRenew() {
        // Stays null unless the response filled the renew key.
        return renew;
    }

// {"renew"：
// {"description"："服务套餐描述
// "orderNum"："订单编号
// "id"：1，
// "memAddressAbove"：“服务地址”，
// "renewTime"："续费时间"
// "memIdCard"："个人证件号"
// "memPhone"："联系电话"
// ，"memSocialCard"："个人社会保障卡"，
// "memName"："客户名"
// ，"packageName"：服务套餐名
// ，"renewType"：续费类型（1月、3个月、6个月、12个月）
// "payTime"：“付款时间”
// ,"renewPrice"：续费价格
// ，"renewNumber"：续费编号
// ，"payStatus"：是否付款（1为付款）}
//
// }
}
