/*
 * Lets the signed-in user change their password. The Done button checks the three fields, then
 * puts the old and new passwords in a Bundle and hands it to a GKController together with a
 * request tag. onCreate builds that controller from either the doctor or the Yipei strategy.
 * getTag picks the tag by the same role test, so the controller and the tag always match the same
 * role. On success the base handling runs, a toast confirms the change and the screen closes.
 */
package com.zenmevo.yipeng.base.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.app.model.AppModel;
import com.zenmevo.yipeng.base.Interface.IController;
import com.zenmevo.yipeng.base.controller.GKController;
import com.zenmevo.yipeng.base.utils.StringUtils;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.zenmevo.yipeng.doctor.controller.strategy.DoctorControllerStrategy;
import com.zenmevo.yipeng.nurse.controller.strategy.YipeiControllerStrategy;

/**
 * 修改密码界面
 */
public class ModifyPasswordActivity extends BaseActivity {
	private EditText					mOldPasswordEditText;
	private EditText					mNewPasswordTextView;
	private EditText					mConfirmNewPasswordTextView;
	private IButtonView					mSureButtonView;
	/**
	 * Stays null when the current user is neither a doctor nor a Yipei, because initController
	 * only assigns it in those two branches.
	 */
	private IController					mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_modify_password);
		initTitleBar();
		initView();
		initController();
	}

	/**
	 * 根据当前身份创建对应的控制器
	 */
	private void initController() {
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

	/**
	 * 初始化titlebar
	 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();

		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ModifyPasswordActivity.this.finish();
			}
		});

		setCenterText("修改密码");
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mSureButtonView = (IButtonView) findViewById(R.id.activity_modify_password_sureButtonView);
		mOldPasswordEditText = (EditText) findViewById(R.id.activity_modify_password_oldPasswordTextView);
		mNewPasswordTextView = (EditText) findViewById(R.id.activity_modify_password_newPasswordTextView);
		mConfirmNewPasswordTextView = (EditText) findViewById(R.id.activity_modify_password_confirmNewPasswordTextView);

		mSureButtonView.setButtonBg(R.drawable.btn_selector_green_bg);
		mSureButtonView.setButtonName("完成");
		mSureButtonView.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirm();
			}
		});
	}

	/**
	 * 点击完成按钮
	 */
	private void confirm() {
		if (StringUtils.isEmpty(mOldPasswordEditText.getText().toString())) {
			showToastShort("请输入原密码");
		} else if (StringUtils.isEmpty(mNewPasswordTextView.getText().toString())) {
			showToastShort("请输入确认新密码");
		} else if (mNewPasswordTextView.getText().toString().trim().length() < 6) {
			showToastShort(R.string.warning_password_too_short);
		} else if (!mNewPasswordTextView.getText().toString().equals(mConfirmNewPasswordTextView.getText().toString())) {
			showToastShort(R.string.warning_password_not_same);
		} else {
			// Both passwords are sent trimmed, unlike the texts compared just above.
			modifyPassword(mOldPasswordEditText.getText().toString().trim(), mNewPasswordTextView.getText().toString().trim());
		}
	}

	/**
	 * 发送请求到服务器
	 *
	 * @param oldPwd
	 * @param newPwd
	 */
	private void modifyPassword(String oldPwd, String newPwd) {
		// The loading dialog text is set before the request is handed to the controller.
		setLoadingDialogText(R.string.modifying);

		Bundle bundle = new Bundle();
		bundle.putString("oldpasswd", oldPwd);
		bundle.putString("newpasswd", newPwd);
		// The controller receives the passwords under the "oldpasswd" and "newpasswd" keys. getTag
		// chooses the command and returns -1 when the user is neither role.
		mController.processCommand(getTag(), bundle);
	}

	/**
	 * 根据当前是医生或者是易陪返回相应的请求tag
	 */
	private int getTag() {
		if (AppModel.getInstance().isDoctor()) {
			return 68;
		} else if (AppModel.getInstance().isYipei()) {
			return 208;
		} else {
			return -1;
		}
	}

	/**
	 * 
	 * 处理网络接口返回的结果
	 * {@inheritDoc}
	 *
	 * @see com.zenmevo.yipeng.base.ui.BaseActivity#handleSuccessMessage(android.os.Message)
	 */
	@Override
	protected void handleSuccessMessage(Message msg) {
		// Base handling runs first, then the toast, then finish closes this screen.
		super.handleSuccessMessage(msg);
		showToastShort("密码修改成功");
		finish();
	}
}
