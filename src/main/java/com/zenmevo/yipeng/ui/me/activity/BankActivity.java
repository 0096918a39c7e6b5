/*
 * Shows and saves the bank card linked to the current doctor. On create it loads the doctor from
 * the local database to fill the name and starts an async request whose reply comes back as
 * message 46. A successful reply posts 200, which fills the card number and bank name from the
 * stored bankMsg. Tapping the bank row opens BankListActivity for a result, and a result code of
 * 112 brings back a "bankname" extra. Saving checks the fields, sends them as a request answered
 * by message 47, and a success there posts 2003, which shows a toast and closes the screen.
 */
package com.zenmevo.yipeng.ui.me.activity;
import com.zenmevo.yipeng.doctor.ui.me.activity.BankListActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.base.bean.BankMsg;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.yipeng.bean.db.Doctor;
import com.zenmevo.yipeng.base.common.db.DBFactory;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.yipeng.common.http.UIAsnTask;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.yipeng.base.widget.IButtonView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@ContentView(R.layout.v1_bank_layout)
public class BankActivity extends BaseActivity{
	private final String TAG = this.getClass().getSimpleName();
	@ViewInject(R.id.carnum_et)private EditText carnum;
	@ViewInject(R.id.name_et)private TextView name;
	@ViewInject(R.id.save_btn)private IButtonView saveBt;
	@ViewInject(R.id.bank_tv)private TextView bank;
	private String bankname;
	/**
	 * Opened by initData and closed when message 46 is handled; mLoading2 plays the same part for
	 * save and message 47.
	 */
	protected Dialog mLoading;
	protected Dialog mLoading2;
	private Doctor mDoctor;
	/**
	 * Kept as a field because case 200 reads it later, so case 200 depends on case 46 having
	 * stored a successful reply first.
	 */
	private BankMsg bankMsg;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 46:
			if(msg.obj!=null){
				bankMsg = (BankMsg) msg.obj;
				if(bankMsg == null){
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					return;
				}
				// An errorcode of 0 counts as success; any other value shows the server's message
				// instead, and the dialog is dismissed on both paths.
				if(bankMsg.getErrorcode() == 0){
					mHandler.sendEmptyMessage(200);
				}else{
					showToastShort(bankMsg.getErrormsg());
				}
				DialogFactory.dismissDialog(mLoading);
			}
			break;
		// Carries a ResultEntity and closes mLoading2, the dialog opened in save.
		case 47:
			if(msg.obj!=null){
				ResultEntity resultinfo = (ResultEntity) msg.obj;
				if(resultinfo == null){
					DialogFactory.dismissDialog(mLoading);
					showToastShort(R.string.login_error);
					return;
				}
				if(resultinfo.getErrorcode() == 0){
					mHandler.sendEmptyMessage(2003);
				}else{
					showToastShort(resultinfo.getErrormsg());
				}
				DialogFactory.dismissDialog(mLoading2);
			}
			break;
		case 200:
			carnum.setText(String.valueOf(bankMsg.getBankinfo().getCardno()));
			// Puts the cursor after the last digit, so a 16-digit number gives a selection index
			// of 16.
			carnum.setSelection(String.valueOf(bankMsg.getBankinfo().getCardno()).length());
			bank.setText(bankMsg.getBankinfo().getBankname().toString());
			break;
		case 2003:
			showToastShort("保存成功");
			finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		mDoctor = DBFactory.findDoctor();
		initTitle();
		initView();
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Only result code 112 is acted on and the request code is not checked; the data intent
		 // is expected to carry extras with "bankname".
		 if(resultCode==112){
			bankname = data.getExtras().getString("bankname");
			bank.setText(bankname);
		 }
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void initData() {
		// The dialog is created before the request runs so that the reply handler has a dialog to
		// dismiss.
		mLoading = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, 2097195));
	}

	private void initView() {
		initData();
		name.setText(mDoctor.getName());
		saveBt.setButtonBg(R.drawable.btn_selector_green_bg);
		saveBt.setButtonName("保存");
		saveBt.setButtonOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
			}
		});
	}
	
	protected void saveData() {
		// Fields are checked in the order card number, name, bank, and the first empty one decides
		// which toast appears.
		if(!StrUtil.isEmpty(carnum.getText())&&carnum.getText().length()>0){
			if(!StrUtil.isEmpty(name.getText())&&name.getText().length()>0){
				if(!StrUtil.isEmpty(bank.getText())&&bank.getText().length()>0){
					// Card numbers of 14 characters or fewer are rejected, so 14 digits shows the
					// error toast while 16 digits goes on to save.
					if(carnum.getText().length() <=14){
						showToastShort("请输入正确的银行卡号");
					}else{
						save();
					}
				}else{
					showToastShort("选择银行");
				}
				
			}else{
				showToastShort("请输入姓名");
			}
		}else{
			showToastShort("请输入银行卡号");
		}
	}

	private void save() {
		// The request sends the form fields "cardno", "username" and "bankname" as they appear on
		// screen.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cardno",carnum.getText().toString()));
		params.add(new BasicNameValuePair("username",name.getText().toString()));
		params.add(new BasicNameValuePair("bankname",bank.getText().toString()));
		mLoading2 = DialogFactory.lodingDialog(this, 0);
		mController.execute(new UIAsnTask(mHandler, params,2097196));
	}

	private void initTitle() {
		setLeftBtnOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setCenterText("银行卡");
	}

	/**
	 * xUtils binds this method to clicks on the selec_bank view.
	 */
	@OnClick({R.id.selec_bank})
	private void onClick(View v){
		switch (v.getId()) {
			case R.id.selec_bank:
				Class<BankListActivity> c = BankListActivity.class;
				Bundle bundle = new Bundle();
				// Starts the bank picker with request code 111 and an empty bundle.
				ActivitySkipUtil.startIntentForResult(this, this, c, bundle, 111);
				break;
		}
	}
}
