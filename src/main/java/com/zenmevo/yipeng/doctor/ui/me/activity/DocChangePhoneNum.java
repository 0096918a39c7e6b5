/*
 * Sets up the change-phone-number screen with two panels: one verifies the current number with a
 * code and the other takes a new number and its code. Both get-code buttons and the next button
 * send their clicks to this activity's onClick, which dispatches on the view id. The title's back
 * button is bound in initTtile and depends on which panel is visible.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.yipeng.doctor.ui.IButtonView;

/**
 * 修改手机号
 */
public class DocChangePhoneNum extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mNewChangePhoneRelativeLayout;// 新手机号输入的父布局
	private RelativeLayout mOldChangePhoneRelativeLayout;// 旧手机号输入的父布局
	private EditText mNewChangePhoneEditText;// 新手机号输入框
	private EditText doc_get_code_old_et;// 验证原手机号获得的验证码
	private EditText doc_getphone_code_new_et;// 验证新手机获得的验证码
	private TextView doc_new_get_code_tv;// 点击验证新手机号按钮
	private TextView doc_get_code_old_tv;// 点击验证原手机号按钮
	private IButtonView btn_next;// 下一步
	private String recodeStrOld;// 旧验证码
	private String recodeStrNew;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone_activity);
		// initView must run before initTtile and setListener, because both use the views it looks
		// up.
		initView();
		initTtile();
		initData();
		setListener();
	}

	private void setListener() {
		// The activity itself is the listener for all three buttons, so every tap lands in
		// onClick.
		doc_new_get_code_tv.setOnClickListener(this);
		doc_get_code_old_tv.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	private void initData() {
	}

	private void initTtile() {
		setCenterText("更改手机号码");
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			// Back closes the screen only while the old-number panel is visible. Otherwise it
			// shows that panel again and hides the new-number panel.
			@Override
			public void onClick(View v) {
				int visibility2 = mOldChangePhoneRelativeLayout.getVisibility();
				if (visibility2 == View.VISIBLE) {
					finish();
				} else {
					mOldChangePhoneRelativeLayout.setVisibility(View.VISIBLE);
					mNewChangePhoneRelativeLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	private void initView() {
		mNewChangePhoneRelativeLayout = (RelativeLayout) findViewById(R.id.new_phone_relativeLayout);
		mOldChangePhoneRelativeLayout = (RelativeLayout) findViewById(R.id.old_phone_relativeLayout);
		mNewChangePhoneEditText = (EditText) findViewById(R.id.new_phone_editText);
		doc_getphone_code_new_et = (EditText) findViewById(R.id.new_captcha_editText);
		doc_get_code_old_et = (EditText) findViewById(R.id.old_captcha_editText);
		doc_new_get_code_tv = (TextView) findViewById(R.id.new_captcha_textView_button);
		doc_get_code_old_tv = (TextView) findViewById(R.id.old_captcha_textView_button);
		// The cast assumes the layout's next_button is an IButtonView.
		btn_next = (IButtonView) findViewById(R.id.next_button);
	}

	@Override
	public void handleMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

}
