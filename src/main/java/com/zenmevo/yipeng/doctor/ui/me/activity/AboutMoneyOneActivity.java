/*
 * Shows one income record passed from the list screen. initData reads the four string extras that
 * AboutMoneyDetailsActivity puts, and showView fills the text views, so initView must run first. A
 * leading minus selects the outgoing label, otherwise the incoming label is used.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.app.BaseActivity;

/**
 * 收入明细信息展示页面
 */
public class AboutMoneyOneActivity extends BaseActivity {

	private TextView income_details_one_inorout_tv;
	private TextView income_details_one_money_tv;
	private TextView income_details_one_type_tv;
	private TextView income_details_one_time_tv;
	private TextView income_details_one_formnum_tv;
	private Bundle extras;
	private String income;
	private String type;
	private String ordernum;
	private String time;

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
		extras = getIntent().getExtras();
		// Each key falls back to an empty string, so a missing value shows blank. The extras
		// Bundle itself must be non-null.
		income = extras.getString("income", "");
		ordernum = extras.getString("ordernum", "");
		time = extras.getString("time", "");
		type = extras.getString("type", "");
		showView();
	}

	private void showView() {

		// startsWith on an empty string is false, so an empty income takes the incoming label.
		if (income.startsWith("-")) {
			income_details_one_inorout_tv.setText("处长金额");
		} else {
			income_details_one_inorout_tv.setText("入账金额");
		}
		// The first character is always dropped; for example, "-20.00" shows "20.00". The isEmpty
		// check keeps substring(1) from failing on an empty string.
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
