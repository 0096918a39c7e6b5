/*
 * Change-password screen. It validates three password fields and sends the old and new passwords
 * through a ModifiPwdController. The loading dialog is shown when the start message arrives and
 * dismissed on finish, success or failure. A success message also shows a toast and closes the
 * screen. mFilter is added to DoctorModel in initTitleBar and removed in onDestroy.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.IObserverFilter;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.ModifiPwdController;
import com.zenmevo.yipeng.doctor.model.DoctorModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zenmevo.base.network.RequestKey;

/**
 * 修改密码界面
 * 
 *
 */
@ContentView(R.layout.activity_modifi_pwd)
public class ModifiPwdActivity extends BaseActivity{
	@ViewInject(R.id.modifi_old_pwd)
	private EditText oldPwd;
	
	@ViewInject(R.id.modifi_new_pwd)
	private EditText newPwd;
	
	@ViewInject(R.id.modifi_new_comfir_pwd)
	private EditText newComfirPwd;
	
	@ViewInject(R.id.modifi_comfir)
	private ButtonView mBtn;
	
	private Bundle mBundle;
	/**
	 * Created without being shown in initTitleBar; the message handlers below show and dismiss it.
	 */
	private Dialog mLoadingDialog;//进度条对话框
	private Dialog dialog;
	private ObserverWizard mFilter;
	private IController mController;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// initTitleBar also creates mLoadingDialog and registers mFilter, so it must run before
		// any request can produce messages.
		initTitleBar();
		initView();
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
		// accept returns true for every tag and bundle, so this wizard filters out no DoctorModel
		// notification.
		mFilter = new ObserverWizard(this, new IObserverFilter() {

			@Override
			public boolean accept(int tag, Bundle data) {
				return true;
			}

		});
		DoctorModel.getInstance().add(mFilter);
		mLoadingDialog = DialogFactory.createLoadDialogWithoutShow(this, R.string.empty_str);
	}
	
	private void initView(){
		mBtn.updateView(R.drawable.selector_theme, R.string.done);
		mBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				comfir();
			}
		});
	}
	
	//确定修改密码
	private void comfir(){
		// The checks stop at the first failure: empty old password, empty new password, trimmed
		// new password shorter than 6, then new password not equal to the confirmation. For
		// example, "abc12" fails the length check. Length is measured after trimming, but the
		// equality check compares the untrimmed text; both passwords are sent trimmed.
		if (StrUtil.isEmpty(oldPwd.getText().toString())) {
			showToastShort("请输入原密码");
		} else if (StrUtil.isEmpty(newPwd.getText().toString())) {
			showToastShort("请输入确认新密码");
		}  else if (newPwd.getText().toString().trim().length() < 6) {
			showToastShort(R.string.warning_password_too_short);
		} else if (!newPwd.getText().toString()
				.equals(newComfirPwd.getText().toString())) {
			showToastShort(R.string.warning_password_not_same);
		} else {
			ModifiPwd(oldPwd.getText().toString().trim(), newPwd.getText()
					.toString().trim());
		}
	}
	
	//发送修改密码请求
	private void ModifiPwd(String oldPwd, String newPwd) {
		// Reuses the intent extras when present, otherwise a new Bundle, and adds the two password
		// keys to it.
		mBundle = getIntent().getExtras();
		mBundle = mBundle == null ? new Bundle() : mBundle;
		mBundle.putString("oldpasswd", oldPwd);
		mBundle.putString("newpasswd", newPwd);
		// A new controller is built for each submit.
		mController = new ModifiPwdController(this);
		mController.processCommand(RequestKey.DOCTOR_MODIFY_PASSWORD_CODE, mBundle);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DoctorModel.getInstance().remove(mFilter);
	}
	
	@Override
	protected void handleStartMessage(Message msg) {
		super.handleStartMessage(msg);
		mLoadingDialog.show();
	}

	@Override
	protected void handleFinishMessage(Message msg) {
		super.handleFinishMessage(msg);
		mLoadingDialog.dismiss();
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		mLoadingDialog.dismiss();
		// After a successful change the screen closes itself.
		showToastShort("密码修改成功");
		finish();
	}

	@Override
	protected void handleFailMessage(Message msg) {
		super.handleFailMessage(msg);
		mLoadingDialog.dismiss();
	}

	@Override
	protected void handleDataUpdateMessage(Message msg) {
		super.handleDataUpdateMessage(msg);
	}
}
