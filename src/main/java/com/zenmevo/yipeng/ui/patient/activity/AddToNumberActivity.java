/*
 * Adds a patient by phone number: the doctor enters a number, remark name and description, and
 * picks a group, and submit sends these to the server. The contacts picker and the group list are
 * both started with ACTIVITY_REQUEST_CODE. onActivityResult tells their replies apart by result
 * code and fills the fields and groupid. The server reply comes back to handleMessage as 30011. On
 * errorcode 0 it re-posts 200, which broadcasts two refresh intents, sets result 0x5A and
 * finishes.
 */
package com.zenmevo.yipeng.ui.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.ui.patient.activity.ContactsListActivity;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通过手机号验证添加病人
 */
@ContentView(R.layout.activity_add_patient_to_number)
public class AddToNumberActivity extends BaseActivity {
	private final String TAG = getClass().getSimpleName();
	@ViewInject(R.id.add_patient_number_text)
	private EditText numberET;// 手机号
	@ViewInject(R.id.add_patient_remark_text)
	private EditText remarkET;// 真实姓名
	@ViewInject(R.id.patient_group_textView)
	private TextView addGroupET;
	@ViewInject(R.id.add_patient_describe_text)
	private EditText describeET;// 咨询自述
	protected Dialog dialog;
	/**
	 * Group id chosen in the group list, or -1 if its reply lacks "groupid"; sent as a string by
	 * submit.
	 */
	private int groupid;
	/**
	 * Result code whose data carries "groupid" and "name"; onActivityResult uses it to tell a
	 * group reply from a contact reply, since both share one request code.
	 */
	public final static int RESULT_CODE = 0x7D2;// 手机验证选择分组返回
	/**
	 * Result code whose data carries "phoneNumber" and "Name" picked from contacts.
	 */
	public final static int RESULT_NUM_CODE = 0x14;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 30011:
			// The loading dialog opened in submit is dismissed before any branch, so it closes on
			// success, error and null replies alike.
			DialogFactory.dismissDialog(dialog);
			if (msg.obj != null) {
				try {
					ResultEntity resultInfo = (ResultEntity) msg.obj;
					if (resultInfo == null) {
						showToastShort(R.string.login_error);
					} else {
						if (resultInfo.getErrorcode() == 0) {
							// Success goes through message 200, so the refresh, result and finish
							// steps run in a later handler pass.
							mHandler.sendEmptyMessage(200);
						} else {
							showToastShort(resultInfo.getErrormsg());
						}
					}
				} catch (Exception e) {
					// A reply that is not a ResultEntity is only printed; no toast is shown.
					e.printStackTrace();
				}
			} else {
				showToastShort("操作失败！");
			}
			break;
		case 200:
			updatePatientView();
			// AddToQRCodeActivity finishes itself when it sees 0x5A, so a successful add closes
			// both screens.
			setResult(0x5A);
			finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields and @OnClick handler; must run before any field is read.
		ViewUtils.inject(this);
		initTitle();
	}

	private void initTitle() {
		setCenterText("手机号添加患者");
		setRightBtn01Background(R.drawable.title_contact_selector);
		setRightBtn01OnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(AddToNumberActivity.this, ContactsListActivity.class);
				// The contacts screen is expected to answer with RESULT_NUM_CODE.
				startActivityForResult(intent, ACTIVITY_REQUEST_CODE);
			}
		});
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void updatePatientView() {
		// Both broadcasts use the same action and differ only in the "tag" extra, so listeners can
		// refresh the patient list and the group list separately.
		Intent refreshIntent = new Intent("com.zenmevo.yp.patient.view");
		refreshIntent.putExtra("tag", "update_patient");
		sendBroadcast(refreshIntent);

		Intent refreshIntent2 = new Intent("com.zenmevo.yp.patient.view");
		refreshIntent2.putExtra("tag", "update_group");
		sendBroadcast(refreshIntent2);
	}

	/**
	 * Shared request code for the contacts picker and the group list; their results differ only by
	 * result code.
	 */
	private final int ACTIVITY_REQUEST_CODE = 0x7d1;

	@OnClick({ R.id.add_patient_button, R.id.patient_group_textView })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.patient_group_textView: {
			Bundle b = new Bundle();
			// "isAdd" is passed as true to the group list.
			b.putBoolean("isAdd", true);
			ActivitySkipUtil.startIntentForResult(this, this, GroupListActivity.class, b, ACTIVITY_REQUEST_CODE);
		}
			break;
		case R.id.add_patient_button:
			// Emptiness is checked on the raw text; the format check removes spaces first, so
			// digits typed in spaced groups still pass.
			if (StrUtil.isEmpty(numberET.getText().toString())) {
				showToastShort(R.string.phone_null);
			} else if (!StrUtil.isCellPhone(numberET.getText().toString().trim().replaceAll(" ", ""))) {
				showToastShort(R.string.phone_match);
			} else if (StrUtil.isEmpty(addGroupET.getText().toString().trim())) {
				showToastShort("请为患者设置分组");
			} else {
				// All spaces are removed from every field, including those inside the name and
				// description.
				submit(numberET.getText().toString().replaceAll(" ", ""), remarkET.getText().toString()
						.replaceAll(" ", ""), describeET.getText().toString().replaceAll(" ", ""), groupid);
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are ignored and passed only to super.
		if (requestCode == ACTIVITY_REQUEST_CODE)
			switch (resultCode) {
			case RESULT_NUM_CODE:
				// 返回通信获取后的手机号和姓名
				numberET.setText(data.getExtras().get("phoneNumber").toString());
				remarkET.setText(data.getExtras().get("Name").toString());
				break;
			case RESULT_CODE:
				// 返回手机验证获取的分组信息
				groupid = data.getIntExtra("groupid", -1);
				addGroupET.setText(data.getStringExtra("name"));
				break;

			}
		super.onActivityResult(requestCode, resultCode, data);

	}

	// 提交
	public void submit(String phone, String remarknam, String description, int groupid) {
		// Kept in a field so handleMessage case 30011 can dismiss it.
		dialog = DialogFactory.lodingDialog(this, "正在添加患者");
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("phone", phone));
		param.add(new BasicNameValuePair("remarkname", remarknam));
		param.add(new BasicNameValuePair("description", description));
		param.add(new BasicNameValuePair("groupid", String.valueOf(groupid)));
		// 30011 is the id that handleMessage handles for this reply.
		mController.execute(new UIAsnTask(this.mHandler, param, 30011));
	}

}
