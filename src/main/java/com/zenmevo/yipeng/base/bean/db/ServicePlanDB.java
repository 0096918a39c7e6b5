/*
 * Carries one service-plan row for xUtils, with each field under the column named in its @Column.
 * The explicit import makes it extend com.zenmevo.base.bean.db.EntityBase, which in Java takes
 * precedence over the EntityBase declared in this same package. Deleting that import would
 * silently switch the base class.
 */
package com.zenmevo.yipeng.base.bean.db;
import com.zenmevo.base.bean.db.EntityBase;

import com.lidroid.xutils.db.annotation.Column;

/**
 * Intention : 服务计划从表 <br>
 */
@SuppressWarnings("unused")
public class ServicePlanDB extends EntityBase {

    /**
     * A long, so it holds whatever number the caller sets; this class fixes no unit or epoch.
     */
    @Column(column = "arriveDate")
    private long arriveDate;
    @Column(column = "dataTransfer")
    private String dataTransfer;
    /**
     * An int flag with no range enforced here.
     */
    @Column(column = "isContactCustomer")
    private int isContactCustomer;
    @Column(column = "payBy")
    private int
            payBy;//付款方式  0 预存款转账  1 预存款提现  2 按次（单案）  3 按次（综合） 4 按月 5 按年
    @Column(column = "precautions")
    private String precautions;    //注意事项
    /**
     * Stored as a String, as in ServicePlanInfo's nested bean, with no conversion between the two.
     */
    @Column(column = "sourceofNo")
    private String sourceofNo;


    public ServicePlanDB() {
    }

    public String getDataTransfer() {
        return dataTransfer;
    }

    public void setDataTransfer(String dataTransfer) {
        this.dataTransfer = dataTransfer;
    }

    public String getSourceofNo() {
        return sourceofNo;
    }

    public void setSourceofNo(String sourceofNo) {
        this.sourceofNo = sourceofNo;
    }

    public String getPrecautions() {
        return precautions;
    }

    public void setPrecautions(String precautions) {
        this.precautions = precautions;
    }

    public long getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(long arriveDate) {
        this.arriveDate = arriveDate;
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
}
