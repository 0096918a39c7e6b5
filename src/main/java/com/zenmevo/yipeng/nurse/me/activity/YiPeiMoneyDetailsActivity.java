/*
 * Shows the details of one income record that arrive as intent extras. onCreate binds the views
 * first, then sets the title bar, then runs initData. initData reads six string extras into
 * fields, and diaplayView copies them into the matching text views. initWidgetView must run before
 * initData, because diaplayView writes into the views it looks up. The service-date row is hidden
 * when no service date was passed.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.R;

public class YiPeiMoneyDetailsActivity extends BaseActivity {

    private Bundle exBundle;
    private TextView mMoneyTextView;
    private TextView mTypeTextView;
    private TextView mStateTextView;
    private TextView mOrderNumTextView;
    private TextView mIncomTimeTextView;
    private TextView mServiceTimeTextView;
    private LinearLayout mServiceTimeLinearLayout;

    private String stringCostType;
    private String stringDrawingsstatus;
    private String stringOrdernum;
    private String stringPaymoney;
    private String stringPaytime;
    private String stringServicedate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nurse_money_order_detail);
        // Must run before initData, whose diaplayView call writes into these views.
        initWidgetView();
        initTitleBar();
        initData();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("收入明细");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YiPeiMoneyDetailsActivity.this.finish();
            }
        });
    }

    private void initData() {
        exBundle = getIntent().getExtras();
        // Each key falls back to "" when it is absent or mapped to null, so the text views never
        // receive null.
        stringCostType = exBundle.getString("costType", "");
        stringDrawingsstatus = exBundle.getString("drawingsStatus", "");
        stringOrdernum = exBundle.getString("ordernum", "");
        stringPaymoney = exBundle.getString("payMoney", "");
        stringPaytime = exBundle.getString("payTime", "");
        stringServicedate = exBundle.getString("serviceDate", "");
        diaplayView();
    }

    private void diaplayView() {
        mMoneyTextView.setText(stringPaymoney);
        mTypeTextView.setText(stringCostType);
        mStateTextView.setText(stringDrawingsstatus);
        mOrderNumTextView.setText(stringOrdernum);
        mIncomTimeTextView.setText(stringPaytime);
        // An empty service date hides the whole row: a row tapped in the income list with a null
        // service date is put as null, read back here as "", and the layout is set to GONE.
        if (!"".equals(stringServicedate)) {
            mServiceTimeTextView.setText(stringServicedate);
        } else {
            mServiceTimeLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the views in the nurse_money_order_detail layout set in onCreate; the IDs must
     * exist there or the later setText calls fail.
     */
    private void initWidgetView() {
        mMoneyTextView = (TextView) findViewById(R.id.nurse_income_money_tv);
        mTypeTextView = (TextView) findViewById(R.id.nurse_income_type_tv);
        mStateTextView = (TextView) findViewById(R.id.nurse_income_status_tv);
        mOrderNumTextView = (TextView) findViewById(R.id.nurse_income_order_number_tv);
        mIncomTimeTextView = (TextView) findViewById(R.id.nurse_income_time_tv);
        mServiceTimeTextView = (TextView) findViewById(R.id.nurse_income_service_time_tv);
        mServiceTimeLinearLayout = (LinearLayout) findViewById(R.id.nurse_income_service_time_ll);
    }
}
