/*
 * Shows the details of one withdrawal record passed in through intent extras. onCreate sets the
 * layout, finds four text views, sets up the title bar and then calls initData. initData copies
 * four strings from the extras, and showView writes them into the text views.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.R;

/**
 * 医生收入提现的金额详情
 */
public class AboutMoneyStateOneActivity extends BaseActivity {

    //    提现详情
    private TextView income_details_one_money_tv;
    private TextView income_details_one_type_tv;
    private TextView income_details_one_time_tv;
    private TextView income_details_one_formnum_tv;

    /**
     * Values copied from the intent extras in initData.
     */
    private String withdrawalamount;
    private String withdrawaldatetime;
    private String withdrawalstatus;
    private String ordernum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income_one);
        // Must run before initData, because showView writes into the views found here.
        initView();
        initTitleBar();
        initData();
    }

    private void initData() {
        // Each key matches a constant in AboutMoneyActivity. A missing entry becomes "".
        Bundle bundle = getIntent().getExtras();
        withdrawalamount = bundle.getString("withdrawalamount", "");
        withdrawaldatetime = bundle.getString("withdrawaldatetime", "");
        withdrawalstatus = bundle.getString("withdrawalstatus", "");

        ordernum = bundle.getString("ordernum", "");

        showView();
    }

    private void showView() {
        income_details_one_money_tv.setText(withdrawalamount);
        // The type label shows the withdrawal status.
        income_details_one_type_tv.setText(withdrawalstatus);
        income_details_one_time_tv.setText(withdrawaldatetime);
        income_details_one_formnum_tv.setText(ordernum);
    }

    /**
     * 设置标题栏
     */
    @Override
    public void initTitleBar() {
        super.initTitleBar();
        setCenterText("提现详情");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // Each text view is found by the layout's own ids; each field's name tells which value it
        // shows.
        income_details_one_money_tv = (TextView) findViewById(R.id.activity_me_income_detail_incomeTextView);
        income_details_one_type_tv = (TextView) findViewById(R.id.activity_me_income_detail_typeTextView);
        income_details_one_time_tv = (TextView) findViewById(R.id.activity_me_income_detail_incomeTimeTextView);
        income_details_one_formnum_tv = (TextView) findViewById(R.id.activity_me_income_detail_orderIDTextView);
    }

}
