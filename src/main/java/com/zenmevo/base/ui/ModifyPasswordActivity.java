/*
 * Checks the old, new and confirmation password fields on the device, then sends the old and new
 * values through a GKController. That controller is built with the doctor or Yipei strategy for
 * the current user. The command code comes from getTag, which makes the same doctor or Yipei test
 * as initController, so the two must change together. A success message shows a toast and closes
 * the screen.
 */
package com.zenmevo.base.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiControllerStrategy;

public class ModifyPasswordActivity extends BaseActivity {
	private ButtonView mSureButtonView;
	private EditText mOldPasswordEditText;
	private EditText mNewPasswordTextView;
	private EditText mConfirmNewPasswordTextView;

	private IController mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		initTitleBar();
		initView();
		initController();
	}

	private void initController() {
		// The strategy chosen here has to match the command code that getTag returns for the same
		// role.
		if (AppModel.getInstance().isDoctor()) {
			mController = new GKController(this, DoctorControllerStrategy.getInstance());
		} else if (AppModel.getInstance().isYipei()) {
			mController = new GKController(this, YipeiControllerStrategy.getInstance());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText("修改密码");
	}

	private void initView() {
		mSureButtonView = (ButtonView) findViewById(R.id.activity_modify_password_sureButtonView);
		mOldPasswordEditText = (EditText) findViewById(R.id.activity_modify_password_oldPasswordTextView);
		mNewPasswordTextView = (EditText) findViewById(R.id.activity_modify_password_newPasswordTextView);
		mConfirmNewPasswordTextView = (EditText) findViewById(R.id.activity_modify_password_confirmNewPasswordTextView);
		mSureButtonView.updateView(R.drawable.selector_theme, "完成");
		mSureButtonView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	private void confirm() {
		// Checks run in order, and the first one that fails shows its toast and sends nothing.
		// Length is checked on the trimmed text, so "abc12 " is rejected as 5 characters. Equality
		// is checked on the raw text, so "secret1" and "secret1 " do not match even though the
		// trimmed values would.
		if (StrUtil.isEmpty(mOldPasswordEditText.getText().toString())) {
			showToastShort("请输入原密码");
		} else if (StrUtil.isEmpty(mNewPasswordTextView.getText().toString())) {
			showToastShort("请输入确认新密码");
		} else if (mNewPasswordTextView.getText().toString().trim().length() < 6) {
			showToastShort(R.string.warning_password_too_short);
		} else if (!mNewPasswordTextView.getText().toString().equals(mConfirmNewPasswordTextView.getText().toString())) {
			showToastShort(R.string.warning_password_not_same);
		} else {
			modifyPassword(mOldPasswordEditText.getText().toString().trim(), mNewPasswordTextView.getText().toString().trim());
		}
	}

	/**
	 * baseInfo carries the old password and confirmBaseInfo the new one, both already trimmed.
	 */
	private void modifyPassword(String baseInfo, String confirmBaseInfo) {
		setLoadingDialogText(R.string.modifying);
		Bundle bundle = new Bundle();
		bundle.putString("oldpasswd", baseInfo);
		bundle.putString("newpasswd", confirmBaseInfo);
		mController.processCommand(getTag(), bundle);
	}

	/**
	 * Returns the controller command for the current role, and -1 for any user who is neither
	 * doctor nor Yipei.
	 */
	private int getTag() {
		if (AppModel.getInstance().isDoctor()) {
			return 68;
		} else if (AppModel.getInstance().isYipei()) {
			return 210;
		} else {
			return -1;
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		// Any success message closes the screen after the toast.
		showToastShort("密码修改成功");
		finish();
	}
}
