/*
 * Shows one income or expense record whose amount, type, time and number come from the intent
 * extras, plus a service-time row for the Yipei user type. For that type, onResume registers
 * mObserverWizard with YipeiOrderModel and onPause removes it. While registered, a
 * NURSE_GET_ORDER_DETAIL_CODE data update makes updateView reread the service date from the order
 * detail stored under orderNo. updateOrderDetail requests that detail through mController, keyed
 * by orderID.
 */
package com.zenmevo.base.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.base.dao.YipeiOrderDetailDB;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiOrderControllerStrategy;
import com.zenmevo.yipeng.nurse.model.YipeiOrderModel;

public class IncomeDetailActivity extends BaseActivity {

    private ObserverWizard mObserverWizard;


    /**
     * 支出、收入
     ***********/
    private TextView mInOrOutComeTextView;
    /** 金额 *** */
    private TextView mIncomeTextView;

    /** 类型 *** */
    private TextView mTypeTextView;

    /**
     * 入账时间
     ***********/
    private TextView mIncomeTimeTextView;

    /**
     * 服务时间
     ***********/
    private LinearLayout mServiceTimeLinearLayout;
    private TextView mServiceTimeTextView;

    /**
     * 提现单号
     ***********/
    private TextView mOrderIDTextView;

    private Bundle mBundle;
    private IController mController;

    /**
     * 0 when the extra is missing; decides whether the service row is shown and is sent as
     * recordId.
     */
    private long orderID;
    private String orderNo;
    private String serviceDate;

    private String income;
    private String time;
    private String type;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        // Only the order-detail update is acted on; other codes get the base handling alone.
        switch (msg.what) {
            case RequestKey.NURSE_GET_ORDER_DETAIL_CODE:
                updateView();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income_detail);

        initTitleBar();
        // The controller exists before updateOrderDetail can run, and initData fills the fields
        // before initView reads them.
        initController();
        mObserverWizard = new ObserverWizard(this, null);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The observer is attached only while the screen is resumed, so data updates reach it only
        // then.
        if (AppModel.getInstance().isYipei()) {
            YipeiOrderModel.getInstance().add(mObserverWizard);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppModel.getInstance().isYipei()) {
            YipeiOrderModel.getInstance().remove(mObserverWizard);
        }
    }

    private void initData() {


        // 订单ID
        mBundle = getIntent().getExtras();
        // Expects the intent to carry extras; missing keys fall back to 0 or empty strings, except
        // serviceDate, which may be null.
        orderID = mBundle.getLong("orderID", 0);
        orderNo = mBundle.getString("orderNO", "");
        serviceDate = mBundle.getString("serviceDate");
        // 收入
        income = mBundle.getString("income", "");
        // 时间
        time = mBundle.getString("time", "");
        // 类型
        type = mBundle.getString("type", "");
    }

    private void initController() {
        // Only the Yipei type gets a controller; otherwise mController stays null, and
        // updateOrderDetail checks isYipei before using it.
        if (AppModel.getInstance().isDoctor()) {
        } else if (AppModel.getInstance().isYipei()) {
            mController = new GKController(this, YipeiOrderControllerStrategy.getInstance());
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("收入明细");
        setLeftLayoutOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

        mInOrOutComeTextView = (TextView) findViewById(R.id.activity_me_income_detail_inOrOutComeTextView);
        mIncomeTextView = (TextView) findViewById(R.id.activity_me_income_detail_incomeTextView);
        mTypeTextView = (TextView) findViewById(R.id.activity_me_income_detail_typeTextView);
        mIncomeTimeTextView = (TextView) findViewById(R.id.activity_me_income_detail_incomeTimeTextView);
        mServiceTimeLinearLayout = (LinearLayout) findViewById(R.id.activity_me_income_detail_serviceTimeLinearLayout);
        mServiceTimeTextView = (TextView) findViewById(R.id.activity_me_income_detail_serviceTimeTextView);
        mOrderIDTextView = (TextView) findViewById(R.id.activity_me_income_detail_orderIDTextView);

        // The first character of income, its sign, is dropped (an empty income stays empty). "-12.50"
        // shows as an expense of "12.50", and "+8.00" shows as income of "8.00".
        if (income.startsWith("-")) {
            mInOrOutComeTextView.setText(R.string.outcome_money);
        } else {
            mInOrOutComeTextView.setText(R.string.income_money);
        }
        mIncomeTextView.setText(income.isEmpty() ? income : income.substring(1));
        mTypeTextView.setText(type);
        mIncomeTimeTextView.setText(time);
        mOrderIDTextView.setText(orderNo);

        // 服务时间
        mServiceTimeLinearLayout.setVisibility(View.GONE);
        // The row appears only for Yipei with an order ID above 0, using the date passed in;
        // updateView may replace it later.
        if (AppModel.getInstance().isYipei() && orderID > 0) {
            // 取预约时间
            mServiceTimeLinearLayout.setVisibility(View.VISIBLE);
            mServiceTimeTextView.setText(serviceDate);
        }

    }

    private void updateView() {
        // Hidden first, so the row shows only when a stored order detail for orderNo is found.
        mServiceTimeLinearLayout.setVisibility(View.GONE);
        if (AppModel.getInstance().isYipei()) {
            YipeiOrderDetailDB mYipeiOrderDetailDB = YipeiOrderModel.getInstance().getOrderDetailByOrderNo(orderNo);
            if (mYipeiOrderDetailDB != null) {
                // 取预约时间
                mServiceTimeLinearLayout.setVisibility(View.VISIBLE);
                mServiceTimeTextView.setText(mYipeiOrderDetailDB.getServiceDate());
            }
        }
    }

    /**
     * 更新订单信息
     */
    public void updateOrderDetail() {
        if (AppModel.getInstance().isYipei()) {
            Bundle mBundle = new Bundle();
            // The order is keyed by orderID under "recordId"; the result comes back through
            // handleDataUpdateMessage.
            mBundle.putLong("recordId", orderID);
            mController.processCommand(RequestKey.NURSE_GET_ORDER_DETAIL_CODE, mBundle);
        }

    }
}
