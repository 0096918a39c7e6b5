/*
 * Changes the user's password. comfir checks the three fields in order. ModifiPwd then opens a
 * loading dialog and runs a UIAsnTask built from mHandler and the old and new passwords as form
 * pairs. handleMessage reads a ResultInfo from message 60. An error code of 0 posts message 200,
 * which shows a success toast and finishes. Any other error code shows the returned error message
 * and leaves the screen open. The dialog field is shared: ModifiPwd sets it and handleMessage
 * dismisses it.
 */
package com.zenmevo.yipeng.ui.me.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.zenmevo.yipeng.utils.StringUtils;
import com.zenmevo.yipeng.view.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.activity_modifi_pwd)
public class ModifiPwdActivity extends BaseActivity {

	@ViewInject(R.id.modifi_old_pwd)
	private EditText oldPwd;

	@ViewInject(R.id.modifi_new_pwd)
	private EditText newPwd;

	@ViewInject(R.id.modifi_new_comfir_pwd)
	private EditText newComfirPwd;

	@ViewInject(R.id.modifi_comfir)
	private IButtonView mBtn;

	/**
	 * ModifiPwd sets this loading dialog before the request starts, and handleMessage dismisses
	 * it.
	 */
	private Dialog dialog;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 60:
			if (msg.obj != null) {
				ResultInfo info = (ResultInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				// Success is posted as message 200 instead of finishing here, and the dismiss
				// below runs in both branches.
				if (info.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			}
			break;
		case 200:
			showToastShort("密码修改成功");
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initTitle();
		initView();
	}

	private void initTitle() {
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ModifiPwdActivity.this.finish();
			}
		});
		setCenterText("修改密码");
	}

	private void initView() {
		mBtn.setButtonBg(R.drawable.btn_selector_green_bg);
		mBtn.setButtonName("完成");
		mBtn.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				comfir();
			}
		});
	}

	private void comfir() {
		// The first failing check shows a toast and stops: old password empty, new password empty,
		// trimmed new password shorter than 6, or new password not equal to the confirmation. For
		// example, "abc12" fails the length check before the match check is reached.
		if (StringUtils.isEmpty(oldPwd.getText().toString())) {
			showToastShort("请输入原密码");
		} else if (StringUtils.isEmpty(newPwd.getText().toString())) {
			showToastShort("请输入确认新密码");
		} else if (newPwd.getText().toString().trim().length() < 6) {
			showToastShort(R.string.pwd_match);
		} else if (!newPwd.getText().toString().equals(newComfirPwd.getText().toString())) {
			showToastShort(R.string.pwd_same);
		} else {
			// Both passwords are sent trimmed, while the equality check above compares the
			// untrimmed text.
			ModifiPwd(oldPwd.getText().toString().trim(), newPwd.getText().toString().trim());
		}
	}

	private void ModifiPwd(String oldPwd, String newPwd) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("oldpasswd", oldPwd));
		params.add(new BasicNameValuePair("newpasswd", newPwd));
		// The dialog is assigned before the task runs so that handleMessage has it to dismiss when
		// the result arrives.
		dialog = DialogFactory.lodingDialog(this, "修改中");
		mController.execute(new UIAsnTask(mHandler, params, 2097209));

	}

}
