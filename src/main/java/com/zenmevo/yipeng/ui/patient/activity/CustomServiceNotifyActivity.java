/*
 * Sends a reminder about one patient. onCreate takes the client id as a string extra, and tapping
 * the notify button calls remindPay, which shows a loading dialog and runs a task with that id as
 * the clientid parameter. handleMessage reads the ResultInfo reply under code 101 and on success
 * posts 200, which shows a toast and closes the screen.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.yipeng.common.Constant;
import com.zenmevo.yipeng.common.GKLog;
import com.zenmevo.yipeng.common.dialog.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.yipeng.ui.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.custom_service_notify)
public class CustomServiceNotifyActivity extends BaseActivity {
	@ViewInject(R.id.custom_service_notify_btn)
	private Button butifyBT;
	private Dialog dialog;
	private String clientId;

	@Override
	public void handleMessage(Message msg) {
		// The reply dismisses the loading dialog in every case; only errorcode 0 shows
		// the success toast and closes.
		switch (msg.what) {
		case 101:
			if (msg.obj != null) {
				ResultInfo info = (ResultInfo) msg.obj;
				if (info == null) {
					DialogFactory.dismissDialog(dialog);
					showToastShort(R.string.login_error);
					break;
				}
				if (info.getErrorcode() == 0) {
					mHandler.sendEmptyMessage(200);
				} else {
					showToastShort(info.getErrormsg());
				}
				DialogFactory.dismissDialog(dialog);
			} else {
				DialogFactory.dismissDialog(dialog);
				showToastShort(R.string.login_error);
			}
			break;
		case 200:
			showToastShort("提醒成功");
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
		// Read as a String; if the sender puts it under "clientId" with another type,
		// Bundle.getString returns null.
		clientId = getIntent().getExtras().getString("clientId");
		inititle();
	}

	private void inititle() {
		setCenterText("提醒患者");
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Clicks on custom_service_notify_layout1 also reach this method, but they fall to default and
	 * do nothing.
	 */
	@OnClick({ R.id.custom_service_notify_btn, R.id.custom_service_notify_layout1 })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.custom_service_notify_btn:
			remindPay(clientId);
			break;
		default:
			break;
		}
	}

	/**
	 * 提醒续费
	 */
	private void remindPay(String clientId) {
		// Logs the reminder URL with the id appended; the request itself goes through the task
		// below, with the id as a form parameter.
		GKLog.i("whz", Constant.REMINDPAY_URL + clientId);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("clientid", clientId));
		dialog = DialogFactory.lodingDialog(CustomServiceNotifyActivity.this, "提醒中");
		mController.execute(new UIAsnTask(mHandler, params, 2097251));
	}

}
