package com.zenmevo.yipeng.nurse.bean;

import java.util.ArrayList;

/**
 * Read-only response wrapper for the renewal list.
 */
public class RenewListBean {
    private int errorcode;
    private String errormsg;
    private ArrayList<OrderRenew> renews;

    /**
     * 获取 返回信息
     *
     * @return
     */
    public String getErrormsg() {
        return errormsg;
    }

    /**
     * 获取 列表的集合
     *
     * @return
     */

    public ArrayList<OrderRenew> getRenews() {
        // Stays null unless the response filled renews, so check it before iterating.
        return renews;
    }

    /**
     * 获取 状态码
     *
     * @return
     */
    public int getErrorcode() {
        return errorcode;
    }

// {"errormsg"："返回信息"
// ，"errorcode"："状态码，
// "renews"：[{
// "renewName"："服务包名称"
// ”,"orderNum"：订单编号
// ,"id":1
// ,"memAddressAbove":""
// ,"renewTime":1446702575000
// ,"renewType":续费类型（1月、3个月、6个月、12个月）
// ,"packageName":""
// ,"payTime":1446869739000
// ,"renewPrice":500.0
// ,"renewNumber":续费编号
// ,"payStatus":0
// }]}
}
