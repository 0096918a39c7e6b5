/*
 * Changes the logged-in nurse's password. xUtils injects the layout and the annotated fields in
 * onCreate. comfir validates the three fields and, if they pass, ModifiPwd sends the request
 * through a controller built with NurseModifyPwdStrategyController. Any success message shows a
 * toast and closes the screen.
 */
package com.zenmevo.yipeng.nurse.activitys;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.controller.GKController;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseModifyPwdStrategyController;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

@ContentView(R.layout.activity_modifi_pwd)
public class YiPeiModifiPwdActivity extends BaseActivity {

	@ViewInject(R.id.modifi_old_pwd)
	private EditText oldPwd;
	@ViewInject(R.id.modifi_new_pwd)
	private EditText newPwd;
	@ViewInject(R.id.modifi_new_comfir_pwd)
	private EditText newComfirPwd;

	@ViewInject(R.id.modifi_comfir)
	private ButtonView mBtn;

	private GKController mGKController;

	@Override
	protected void handleSuccessMessage(Message message) {
		super.handleSuccessMessage(message);
		showToastShort("密码修改成功");
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, which uses mBtn; the injected fields stay null until this
		// call.
		ViewUtils.inject(this);
		mGKController = new GKController(this, new NurseModifyPwdStrategyController());
		initTitleBar();
		initView();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setLeftLayoutOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText("修改密码");
	}

	private void initView() {
		mBtn.updateView(R.drawable.selector_theme, "完成");
		mBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				comfir();
			}
		});
	}

	/**
	 * Checks run in order and only the first failure shows a toast. The length test counts trimmed
	 * text, e.g. "  abc12 " has 5 characters and is too short. The equality test compares
	 * untrimmed text, so "abcdef" and "abcdef " do not match. The values sent are trimmed.
	 */
	private void comfir() {
		if (StrUtil.isEmpty(oldPwd.getText().toString())) {
			showToastShort("请输入原密码");
		} else if (StrUtil.isEmpty(newPwd.getText().toString())) {
			showToastShort("请输入新密码");
		} else if (newPwd.getText().toString().trim().length() < 6) {
			showToastShort(R.string.warning_password_too_short);
		} else if (!newPwd.getText().toString().equals(newComfirPwd.getText().toString())) {
			showToastShort(R.string.warning_password_not_same);
		} else {
			ModifiPwd(oldPwd.getText().toString().trim(), newPwd.getText().toString().trim());
		}
	}

	private void ModifiPwd(String oldPwd, String newPwd) {
		setLoadingDialogText(R.string.modifying);
		Bundle bundle = new Bundle();
		// Key names are the request parameters passed to NURSE_MODIFY_PASSWORD_CODE.
		bundle.putString("oldpasswd", oldPwd);
		bundle.putString("newpasswd", newPwd);
		mGKController.processCommand(RequestKey.NURSE_MODIFY_PASSWORD_CODE, bundle);
	}
}
