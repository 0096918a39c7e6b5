/*
 * Confirmation screen shown after a payment reminder succeeds. It displays the amount passed under
 * "money" by the detail screen, and both the title-bar back button and the button close it.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.yipeng.R;

public class OrderRenewRemindSuccessActivity extends BaseActivity {

	private String mMoney;
	private TextView mMoneytextView;
	private ButtonView mCancelButtonView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_renew_remind_sucess);
		mMoneytextView = (TextView) findViewById(R.id.activity_order_renew_remind_sucess_money_textView);
		mCancelButtonView = (ButtonView) findViewById(R.id.activity_order_renew_remind_sucess_back_buttonView);
		// getExtras() must be non-null. A missing "money" extra yields null for the text view.
		mMoney = getIntent().getExtras().getString("money");

		initView();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("提醒成功");
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		initTitleBar();
		mMoneytextView.setText(mMoney);
		// The button is relabelled with the back string resource; despite the field name, it only
		// finishes the screen.
		mCancelButtonView.updateView(R.drawable.selector_theme, R.string.back);
		mCancelButtonView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

}
