/*
 * Declares int result codes for controllers, all in one run starting at 2001. START and END pairs
 * mark blocks by value: COMMON_START 2001 to COMMON_END 2012 encloses the data-cache codes 2002 to
 * 2004 and the login list codes 2005 to 2011. DOC_START 2013 to DOC_END 2027 encloses document
 * codes up to 2026, and later document codes continue from 2028. Checked value by value, every
 * number from 2001 to 2071 is used exactly once, so 2072 is the next value that clashes with
 * nothing here.
 */
package com.zenmevo.yipeng.base.constant;

/**
 * Holds only static final int fields, and declaration order does not follow numeric order, so scan
 * the whole list for the highest value before adding a code.
 */
public class ControllerConstant {
    // 通用
    public static final int COMMON_START = 2001;
    // 通用结束
    public static final int COMMON_END = 2012;
    // 控制器-数据缓存类
    public static final int DATA_CACHE_CONTROLLER_START = 2002;
    // 数据缓存类加载图片
    public static final int DATA_CACHE_CONTROLLER_LOAD_IMAGE = 2003;
    // 控制器-数据缓存类
    public static final int DATA_CACHE_CONTROLLER_END = 2004;

    // 控制器-登录
    // 获取医院列表成功
    public static final int GET_HOSPITAL_LIST_CODE = 2005;
    // 获取省列表成功
    public static final int GET_PROVINCE_LIST_CODE = 2006;
    // 获取市列表成功
    public static final int GET_CITY_LIST_CODE = 2007;
    // 获取学校列表成功
    public static final int GET_SCHOOL_LIST = 2008;
    // 获取专业成功
    public static final int GET_MAJOR_LIST = 2009;
    // 成功获取大科室列表
    public static final int GET_BIG_DEPARTMENT_LIST_CODE = 2010;
    // 成功获取小科室列表
    public static final int GET_SMALL_DEPARTMENT_LIST_CODE = 2011;

    // 控制器-文档

    public static final int DOC_START = 2013;
    /**
     * Paired with DOC_ALL_END at 2015, the very next number, so this pair encloses no other code.
     */
    public static final int DOC_ALL_START = 2014;
    // 控制器-文档
    public static final int DOC_ALL_END = 2015;
    /**
     * 2016 is the last value declared before DOC_END, but the values 2017 to 2026 are declared
     * further down, after the 2028 to 2035 group.
     */
    public static final int DOC_GETDATA_WRONG = 2016;

    // 控制器-结束
    public static final int DOC_END = 2027;
    // 成功获取主任列表信息
    public static final int DOC_GET_COLLEAGUE_LIST_SUCCESS = 2028;
    // 获取主任列表信息失败
    public static final int DOC_GET_COLLEAGUE_LIST_FAILE = 2029;
    // 搜索同行成功
    public static final int DOC_SEARCHDOC_LIST_SUCCESS = 2030;
    // 搜索同行失败
    public static final int DOC_SEARCHDOC_LIST_FAILE = 2031;
    // 搜索学员成功
    public static final int DOC_SEARCHSTUDY_LIST_SUCCESS = 2032;
    // 搜索学员失败
    public static final int DOC_SEARCHSTUDY_LIST_FAILE = 2033;
    // 成功获取学员列表信息
    public static final int DOC_STUDY_LIST_SUCCESS = 2034;
    // 获取学员列表信息失败
    public static final int DOC_STUDY_LIST_FAILE = 2035;

    /**
     * Numbering drops back here from 2035 to 2017, and 2017 to 2026 fill the gap between
     * DOC_GETDATA_WRONG and DOC_END.
     */
    public static final int DOC_GET_INCOME = 2017;
    // 成功更新所有的邀请列表
    public static final int DOC_INVITE_LIST_UPDATE_ALL_SUCCESS = 2018;
    // 更新所有的邀请列表失败
    public static final int DOC_INVITE_LIST_UPDATE_ALL_FAILE = 2019;
    /**
     * Sits with the success and failure codes for the whole invite list at 2018 and 2019 just
     * above it.
     */
    public static final int DOC_INVITE_LIST_UPDATE_ALL = 2020;
    // 收入相关成功
    public static final int DOC_INCOME_SUCCESS = 2021;
    // 收入相关失败
    public static final int DOC_INCOME_FAILE = 2022;
    // 控制器-文档
    public static final int DOC_GET_INCOME_DETAILS1 = 2023;
    // 成功获取明细数据
    public static final int DOC_GET_INCOME_DETAILS_SUCCESS = 2024;
    // 获取明细数据失败
    public static final int DOC_GET_INCOME_DETAILS_FAILS = 2025;
    // 控制器-文档
    public static final int DOC_GET_INCOME_DETAILS_MORE = 2026;
    // 删除银行卡成功
    public static final int DOC_DELETE_BANK_SUCCESS = 2036;

    /**
     * Pairs with DOC_DELETE_BANK_SUCCESS at 2036. From here on, success and failure codes mostly
     * take consecutive numbers. The start codes break this: setting the price is 2054, while
     * deleting, editing and getting schedules are 2063, 2064 and 2065, declared apart from their
     * 2057 to 2062 results.
     */
    public static final int DOC_DELETE_BANK_FAILE = 2037;
    // 工具获取数字成功
    public static final int DOC_TOOL_GETNUM_SUCCESS = 2038;
    // 工具 获取数字失败
    public static final int DOC_TOOL_GETNUM_FAILE = 2039;
    // 获取出诊时间成功
    public static final int DOC_GETVISITS_TIME_SUCCESS = 2040;
    // 获取出诊时间失败
    public static final int DOC_GETVISITS_TIME_FAILE = 2041;
    // 收入宝典获取数据成功
    public static final int DOC_GETPLUSNUM_SUCCESS = 2042;
    // 收入宝典获取数据失败
    public static final int DOC_GETPLUSNUM_FAILE = 2043;
    // 设置出诊地点成功
    public static final int DOC_SETVISITE_SUCCESS = 2044;
    // 设置出诊地点失败
    public static final int DOC_SETVISITE_FAILE = 2045;
    // 医生设置我的服务 成功
    public static final int DOC_SETMYSERVICE_SUCCESS = 2046;
    // 医生设置我的服务 失败
    public static final int DOC_SETMYSERVICE_FAILE = 2047;
    // 标内获取服务列表 成功
    public static final int DOC_GETRIBAO_SUCCESS = 2048;
    // 标内获取服务列表 失败
    public static final int DOC_GETRIBAO_FAILSE = 2049;

    // 预信息获取医生基本信息，成功
    public static final int DOC_GETINFORMATION_SUCCESS = 2050;

    // 预信息获取医生基本信息，失败
    public static final int DOC_GETINFORMATION_FAILSE = 2051;
    // 获取介绍信 数据成功
    public static final int DOC_GETSERVICE_SUCCESS = 2052;
    // 获取介绍信 数据失败
    public static final int DOC_GETSERVICE_FAILE = 2053;
    // 开始设置价格
    public static final int DOC_SETSERVICEPRICE_START = 2054;
    // 设置价格成功
    public static final int DOC_SETSERVICEPRICE_SUCCESS = 2055;
    // 设置价格失败
    public static final int DOC_SETSERVICEPRICE_FAIL = 2056;
    // 删除日程成功
    public static final int DOC_DELETESCHEDULE_SUCCESS = 2057;
    // 删除日程失败
    public static final int DOC_DELETESCHEDULE_FAIL = 2058;
    // 开始删除日程
    public static final int DOC_DELETESCHEDULE_START = 2063;
    // 获取日程成功
    public static final int DOC_GETSCHEDULE_SUCCESS = 2059;
    // 获取日程失败
    public static final int DOC_GETSCHEDULE_FAIL = 2060;
    // 开始获取日程
    public static final int DOC_GETSCHEDULE_START1 = 2065;
    // 设置日程成功
    public static final int DOC_EDITSCHEDULE_SUCCESS = 2061;
    // 成功搜索EID
    public static final int DOC_ADDCODE_SUCCESS = 2066;
    // 失败搜索
    public static final int DOC_ADDCODE_FAIL = 2067;
    // 成功获取EIDT
    public static final int DOC_ADDEIDTCODE_SUCCESS = 2068;
    // 失败获取
    public static final int DOC_ADDEIDTCODE_FAIL = 2069;
    // 成功获取体现信息
    public static final int DOC_GET_INCOME_TIXIAN = 2070;
    // 成功提交体现信息
    public static final int DOC_SUBMIT_TIXIAN = 2071;
    // 设置日程失败
    public static final int DOC_EDITSCHEDULE_FAIL = 2062;
    // 开始设置日程
    public static final int DOC_EDITSCHEDULE_START = 2064;
}
