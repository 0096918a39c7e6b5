/*
 * Lets the user edit a patient's remark name and description. Both fields are prefilled from the
 * launching intent's extras and sent to the server with the client id through a UIAsnTask tagged
 * 30007. When the reply carries errorcode 0, the edited values go back to the caller and a
 * broadcast asks patient views to refresh. Each field has a clear icon that appears on typing and
 * hides when pressed.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.bean.ResultInfo;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.modify_name)
public class PatienModifyNameActivity extends BaseActivity {

	@ViewInject(R.id.patient_case_info_card_name_et)
	private EditText cardName;

	@ViewInject(R.id.patient_case_info_describe_et)
	private EditText describe;

	@ViewInject(R.id.login_clear_pwd_iv)
	private ImageView nameClean;

	@ViewInject(R.id.clear_pwd_iv)
	private ImageView desClean;

	/**
	 * Read from the "clientId", "remar" and "dec" extras. The launching intent must carry extras,
	 * because getExtras() returns null otherwise and the first getString call fails.
	 */
	private String clientId;
	private String nameString;
	private String desc;

	protected Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle dataBundle = getIntent().getExtras();
		clientId = dataBundle.getString("clientId");
		nameString = dataBundle.getString("remar");
		desc = dataBundle.getString("dec");
		// Views are injected here, before initTitle and intView touch them, and the layout named
		// in @ContentView is applied by the same call.
		ViewUtils.inject(this);
		initTitle();
		intView();
		// Listeners are added after intView fills the fields, so the prefilled text does not
		// reveal the clear icons; only later edits do.
		setListener();
	}

	private void setListener() {

		cardName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shown on every change, including one that empties the field; only pressing the
				// icon hides it again.
				nameClean.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		describe.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				desClean.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void intView() {
		cardName.setText(nameString);
		describe.setText(desc);
	}

	private void initTitle() {
		setCenterText("备注名及描述");
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@OnClick({ R.id.login_clear_pwd_iv, R.id.clear_pwd_iv, R.id.button1 })
	public void onclick(View v) {
		switch (v.getId()) {
		case R.id.login_clear_pwd_iv:
			cardName.getText().clear();
			nameClean.setVisibility(View.GONE);
			break;
		case R.id.clear_pwd_iv:
			describe.getText().clear();
			desClean.setVisibility(View.GONE);
			break;
		case R.id.button1:
			submintNameAndDesc();
			break;

		default:
			break;
		}
	}

	private void submintNameAndDesc() {
		// Kept in a field so handleMessage can dismiss it when the 30007 reply is handled.
		dialog = DialogFactory.lodingDialog(this, "保存中");
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("clientid", String.valueOf(clientId)));
		param.add(new BasicNameValuePair("remarkname", cardName.getText().toString()));
		param.add(new BasicNameValuePair("description", describe.getText().toString()));
		// handleMessage expects the reply under the same 30007 code, with a ResultInfo in obj.
		mController.execute(new UIAsnTask(mHandler, param, 30007));
	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			// Success is routed through a second message, 200, so the result is built only after
			// errorcode 0. desc is refreshed from the field, and the remark is trimmed before
			// going back under result code 20.
			desc = describe.getText().toString();
			Intent data = new Intent();
			data.putExtra("describe", desc);
			data.putExtra("remark", cardName.getText().toString().trim());
			setResult(20, data);
			finish();
			// finish() only schedules the close, so this broadcast still goes out after it.
			updatePatientView();
			break;

		case 30007:
			// A null obj shows a failure toast. Otherwise errorcode 0 continues to message 200,
			// and any other code shows the server's errormsg.
			if (msg.obj != null)
				try {
					ResultInfo info = (ResultInfo) msg.obj;
					if (info == null) {
						showToastShort(R.string.login_error);
					} else if (info.getErrorcode() == 0) {
						mHandler.sendEmptyMessage(200);
					} else {
						showToastShort(info.getErrormsg());
					}
					DialogFactory.dismissDialog(dialog);
				} catch (Exception e) {
					e.printStackTrace();
				}
			else {
				showToastShort("操作失败！");
				DialogFactory.dismissDialog(dialog);
			}
			break;
		}
	}

	private void updatePatientView() {
		Intent intent = new Intent("com.zenmevo.yp.patient.view");
		intent.putExtra("tag", "update_patient");
		sendBroadcast(intent);
	}
}
