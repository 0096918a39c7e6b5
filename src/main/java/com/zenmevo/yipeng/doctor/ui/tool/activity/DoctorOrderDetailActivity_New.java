package com.zenmevo.yipeng.doctor.ui.tool.activity;

import com.zenmevo.abase.app.BaseActivity;

/**
 * 医生端订单详情页
 *
 */
public class DoctorOrderDetailActivity_New extends BaseActivity {
}
