/*
 * Confirms that a renewal reminder was sent. onCreate injects the views, reads the "money" extra
 * and calls initView, which shows the amount and makes both the title-bar back area and the green
 * button finish the screen.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.ui.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 续租提醒成功页
 */
@ContentView(R.layout.activity_remind_sucess)
public class RemindRenewSuccessActivity extends BaseActivity implements OnClickListener{

	@ViewInject(R.id.tv_renew_money)
	private TextView mTvRenewMoney;
	@ViewInject(R.id.ibtn_back)
	private IButtonView mIBtn;

	private String mMoney;

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Needs a "money" string in the launch extras; if the intent has no extras at all,
		// getExtras() is null and this line throws.
		mMoney = getIntent().getExtras().getString("money");
		initView();
	}

	private void initView() {
		setCenterText("提醒成功");
		mTvRenewMoney.setText(mMoney);
		mIBtn.setButtonName("返回");
		mIBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		// Clears the view's own background; the green look comes only from the drawable passed to
		// setButtonBg above.
		mIBtn.setBackgroundDrawable(null);
		// Title-bar clicks come back to this activity's onClick, which finishes on the back-area
		// ids.
		setLeftLayoutOnClickListener(this);
		mIBtn.setButtonOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftRelativeLayout: case R.id.leftImageButton: // the title bar's back area
			finish();
			break;

		default:
			break;
		}
		
	}

}
