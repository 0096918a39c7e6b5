/*
 * Shows one income or expense record, passed in through the launching Intent's extras, and for the
 * Yipei role also shows the service time of the matching order. onCreate runs in a fixed order:
 * the title bar, the controller, the observer, then reading the extras, then filling the views.
 * While the screen is in front, the observer is registered with YipeiOrderModel. A data-update
 * message with code 31 then reloads the service time by order number through updateView.
 * updateOrderDetail sends command 31 with the order's record id through the controller.
 */
package com.zenmevo.yipeng.base.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.controller.GKController;
import com.zenmevo.yipeng.base.dao.YipeiOrderDetailDB;
import com.zenmevo.yipeng.base.observer.ObserverWizard;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiOrderControllerStrategy;
import com.zenmevo.yipeng.nurse.model.YipeiOrderModel;

/**
 * 收入明细信息页面
 */
public class IncomeDetailActivity extends BaseActivity {

    private TextView mInOrOutComeTextView;// 收入或支出类型
    private TextView mIncomeTextView;// 金额
    private TextView mTypeTextView;// 类型显示
    private TextView mIncomeTimeTextView;// 收入时间
    private LinearLayout mServiceTimeLinearLayout; //服务时间Layout
    private TextView mServiceTimeTextView;// 服务时间
    private TextView mOrderIDTextView; // 订单号

    private Bundle mBundle;
    private ObserverWizard mObserverWizard;
    private IController mController;

    private String income;
    private String serviceDate;
    private String time;
    private String type;
    private String orderNo;
    private long orderID;

    @Override
    protected void handleDataUpdateMessage(Message msg) {
        super.handleDataUpdateMessage(msg);
        switch (msg.what) {
            case 31:
                updateView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income_detail);
        initTitleBar();
        initController();
        mObserverWizard = new ObserverWizard(this, null);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // The keys match the extras put by IncomeListActivity's item click; orderID falls back to
        // 0 and the other strings to "", except serviceDate, which has no default.
        mBundle = getIntent().getExtras();
        orderID = mBundle.getLong("orderID", 0L);
        orderNo = mBundle.getString("orderNO", "");
        serviceDate = mBundle.getString("serviceDate");
        income = mBundle.getString("income", "");
        time = mBundle.getString("time", "");
        type = mBundle.getString("type", "");

    }

    private void initController() {
        // mController is created only for a Yipei user who is not a doctor; in every other case it
        // stays null.
        if (!AppModel.getInstance().isDoctor()) {
            if (AppModel.getInstance().isYipei()) {
                mController = new GKController(this, YipeiOrderControllerStrategy.getInstance());
            }
        }
    }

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

        // A leading "-" marks an expense, so "-20.00" gets the expense label and anything else
        // gets the income label.
        if (income.startsWith("-")) {
            mInOrOutComeTextView.setText(R.string.outcome_money);
        } else {
            mInOrOutComeTextView.setText(R.string.income_money);
        }
        // Drops the first character, so "-20.00" shows as "20.00" and the label above carries the
        // direction; an empty string is passed through unchanged because substring(1) on it would
        // throw.
        mIncomeTextView.setText(income.isEmpty() ? income : income.substring(1));
        mTypeTextView.setText(type);
        mIncomeTimeTextView.setText(time);
        mOrderIDTextView.setText(orderNo);
        // The service-time row is hidden by default and shown only for Yipei records with a real
        // order id; a missing id arrives as 0.
        mServiceTimeLinearLayout.setVisibility(View.GONE);

        if (AppModel.getInstance().isYipei() && orderID > 0) {
            mServiceTimeLinearLayout.setVisibility(View.VISIBLE);
            mServiceTimeTextView.setText(serviceDate);
        }
    }

    private void updateView() {
        // Hidden first so the row stays hidden whenever no detail is found for orderNo.
        mServiceTimeLinearLayout.setVisibility(View.GONE);
        if (AppModel.getInstance().isYipei()) {
            YipeiOrderDetailDB orderDetailDB = YipeiOrderModel.getInstance().getOrderDetailByOrderNo(orderNo);
            if (orderDetailDB != null) {
                mServiceTimeLinearLayout.setVisibility(View.VISIBLE);
                mServiceTimeTextView.setText(orderDetailDB.getServiceDate());
            }
        }
    }

    public void updateOrderDetail() {
        if (AppModel.getInstance().isYipei()) {
            // Uses the same command code 31 that handleDataUpdateMessage reacts to, passing
            // orderID under the key "recordId".
            Bundle mBundle = new Bundle();
            mBundle.putLong("recordId", orderID);
            mController.processCommand(31, mBundle);
        }
    }
}
