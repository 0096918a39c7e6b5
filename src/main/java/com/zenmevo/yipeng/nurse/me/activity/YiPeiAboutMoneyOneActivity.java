/*
 * Shows one income record taken from the launching intent's extras, whose "income", "ordernum",
 * "time" and "type" strings each default to empty. onCreate runs initView before initData because
 * showView writes into the text views that initView finds. The amount is labelled as outgoing or
 * incoming by a leading "-".
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.app.BaseActivity;

/**
 * 护士端——收入明细
 */
public class YiPeiAboutMoneyOneActivity extends BaseActivity {

    private TextView income_details_one_inorout_tv;
    private TextView income_details_one_money_tv;
    private TextView income_details_one_type_tv;
    private TextView income_details_one_time_tv;
    private TextView income_details_one_formnum_tv;

    private String income;
    private String ordernum;
    private String time;
    private String type;
    private Bundle extras;

    /**
     * This screen handles no messages.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_income_details_one);
        initView();
        initTitle();
        initData();
    }

    private void initData() {
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle, as the list screen does with all four keys.
        extras = getIntent().getExtras();
        income = extras.getString("income", "");
        ordernum = extras.getString("ordernum", "");
        time = extras.getString("time", "");
        type = extras.getString("type", "");
        showView();
    }

    private void showView() {
        // 金额显示时去掉首位的正负号
        if (income.startsWith("-")) {
            income_details_one_inorout_tv.setText("出账金额");
        } else {
            income_details_one_inorout_tv.setText("入账金额");
        }
        // substring(1) drops the first character, so "-12.50" shows as "12.50"; the isEmpty test
        // keeps substring off an empty string, which is shown as it is.
        income_details_one_money_tv.setText(income.isEmpty() ? income : income.substring(1));
        income_details_one_type_tv.setText(type);
        income_details_one_time_tv.setText(time);
        income_details_one_formnum_tv.setText(ordernum);
    }

    private void initTitle() {
        setCenterText("收入明细");
        setLeftLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        income_details_one_inorout_tv = (TextView) findViewById(R.id.income_details_one_inorout_tv);
        income_details_one_money_tv = (TextView) findViewById(R.id.income_details_one_money_tv);
        income_details_one_type_tv = (TextView) findViewById(R.id.income_details_one_type_tv);
        income_details_one_time_tv = (TextView) findViewById(R.id.income_details_one_time_tv);
        income_details_one_formnum_tv = (TextView) findViewById(R.id.income_details_one_formnum_tv);
    }
}
