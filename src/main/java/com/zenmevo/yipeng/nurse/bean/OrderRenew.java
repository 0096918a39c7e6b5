package com.zenmevo.yipeng.nurse.bean;

/*{"data"：

        {"renew"：
        {"description"："服务套餐描述
        "orderNum"："订单编号
        "id"：1，
        "memAddressAbove"：“服务地址”，
        "renewTime"："续费时间"
        "memIdCard"："个人证件号"
        "memPhone"："联系电话"
        ，"memSocialCard"："个人社会保障卡"，
        "memName"："客户名"
        ，"packageName"：服务套餐名
        ，"renewType"：续费类型（1月、3个月、6个月、12个月）
        "payTime"：“付款时间”
        ,"renewPrice"：续费价格
        ，"renewNumber"：续费编号
        ，"payStatus"：是否付款（1为付款）}

}*/
public class OrderRenew {
    /**
     * There are no setters or constructor arguments, so these fields can only be filled by
     * reflection, as a field-based JSON mapper does.
     */
    private String description;
    private String orderNum;
    /**
     * Held as long, although the samples show small ids such as 1.
     */
    private long id;
    private String memAddressAbove;
    /**
     * The list sample shows renewTime and payTime as millisecond numbers such as 1446702575000.
     * Here they are strings, so convert them before comparing or formatting.
     */
    private String renewTime;
    /**
     * The ID card, phone and social security card fields hold a customer's personal identity and
     * contact data.
     */
    private String memIdCard;
    private String memPhone;
    private String memSocialCard;
    private String memName;
    private String packageName;
    private int renewType;
    private String payTime;
    /**
     * Held as text, while the list sample shows a number such as 500.0.
     */
    private String renewPrice;
    private String renewNumber;
    private int payStatus;

    /**
     * 获取 服务套餐name
     *
     * @return
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取 续费编号
     *
     * @return
     */
    public String getRenewNumber() {
        return renewNumber;
    }

    /**
     * 获取 续费类型（1月、3个月、6个月、12个月）
     *
     * @return
     */
    public int getRenewType() {
        return renewType;
    }

    /**
     * 获取 订单编号
     *
     * @return
     */
    public String getOrderNum() {
        return orderNum;
    }

    /**
     * 获取 服务地址
     *
     * @return
     */
    public String getMemAddressAbove() {
        return memAddressAbove;
    }

    /**
     * 获取 付款时间
     *
     * @return
     */
    public String getPayTime() {
        return payTime;
    }

    /**
     * 获取 id
     *
     * @return
     */
    public long getId() {
        return id;
    }

    /**
     * 获取社会保障卡号
     *
     * @return
     */
    public String getMemSocialCard() {
        return memSocialCard;
    }

    /**
     * 获取 服务包名称
     *
     * @return
     */
    public String getRenewName() {
        // Returns renewName, declared at the end of the class. It is a separate field from
        // packageName, even though both are described as a package name.
        return renewName;
    }


    /**
     * 获取 续费订单 续费时间
     *
     * @return
     */
    public String getRenewTime() {
        return renewTime;
    }

    /**
     * 获取 续费状态 是否付款（1为付款）
     *
     * @return
     */
    public int getPayStatus() {
        return payStatus;
    }

    /**
     * 获取 订单描述
     *
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取 客户电话
     *
     * @return
     */
    public String getMemPhone() {
        return memPhone;
    }

    /**
     * 获取 个人证件号
     *
     * @return
     */
    public String getMemIdCard() {
        return memIdCard;
    }

    /**
     * 获取 客户姓名
     *
     * @return
     */
    public String getMemName() {
        return memName;
    }

    /**
     * 获取 续费订单 续费价格
     *
     * @return
     */
    public String getRenewPrice() {
        return renewPrice;
    }

    /**
     * renewName appears in the list sample but not in the single-renewal sample, so it may stay
     * null for a single renewal.
     */
    private String renewName;
}
