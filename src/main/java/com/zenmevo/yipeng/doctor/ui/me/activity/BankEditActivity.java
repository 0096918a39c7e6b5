/*
 * Lets the user enter either bank card details or an Alipay account, and saves them through
 * DoctorBankController. The "state" extra picks the mode: setbank and editbank show the bank form,
 * while setalipay and editalipay show the Alipay form. The same value also picks the title and the
 * checks run on save. Earlier values arrive as extras and prefill the form, and the bank name is
 * picked in BankListActivity, which is started for a result and read back in onActivityResult. A
 * save click checks the fields and sends them with a copy of the incoming extras. When the
 * controller reports success, the saved values go back to the caller and the screen closes.
 */
package com.zenmevo.yipeng.doctor.ui.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.util.ActivitySkipUtil;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.ButtonView;
import com.zenmevo.base.bean.ResultEntity;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.doctor.controller.DoctorBankController;

public class BankEditActivity extends BaseActivity implements OnClickListener {
	/** 输入的银行 */
	private EditText mBankEditText, mYifubaoEditText;
	/** 填写的银行卡持卡人名称 */
	private EditText mBankNameEditText, mZfbNameEditText;
	/**
	 * Shows the bank name. It starts from the "bank" extra, is replaced by the BankListActivity
	 * result, and is read as the bank name on save.
	 */
	private TextView mBankNameTextView;
	/** 状态，注册/修改 状态 */
	private String state;
	/** 从上个页面传递过来的数据信息 */
	private Bundle mBundle;
	/** 控制器 */
	private IController mController;
	/** 信息 */
	private String kahao, karen, bankname, bankAddress;
	/** 保存 */
	private ButtonView mBankIButtonView;
	/** 银行布局 */
	private LinearLayout mBankLinearLayout;
	/** 引用银行列表 */
	private RelativeLayout mBankRelativeLayout;
	/** 支付宝布局 */
	private LinearLayout mZhifubaoLinearLayout;
	/** 开户行地址 */
	private EditText mBankAddressEditText;
	/** 银行卡信息 */
	private ResultEntity info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_edit_activity);
		// A key that is not in the extras gives null here. The bank name comes from the "bank"
		// key, not "bankname".
		Bundle extras = getIntent().getExtras();
		state = extras.getString("state");
		kahao = extras.getString("kahao");
		karen = extras.getString("karen");
		bankname = extras.getString("bank");
		bankAddress = extras.getString("bankAddress");
		// initView ends in showView, which reads state and the four values, so the extras must be
		// read before this call.
		initView();
		initTitleBar();
		// This needs the views that initView looked up, so it has to run after initView.
		setListener();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private void setListener() {
		mBankRelativeLayout.setOnClickListener(this);
		mBankIButtonView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setLoadingDialogText(R.string.empty_str);
				// Works on a copy so the keys added below never build up in mBundle across
				// repeated taps. The request therefore carries the incoming extras plus the new
				// fields.
				Bundle bundle = (Bundle) mBundle.clone();
				// A state outside the four cases sends nothing.
				switch (state) {
				case "setbank":
					kahao = mBankEditText.getText().toString().trim();
					karen = mBankNameEditText.getText().toString().trim();
					bankname = mBankNameTextView.getText().toString().trim();
					bankAddress = mBankAddressEditText.getText().toString().trim();
					// The checks stop at the first failure, show a toast and send no request. Here
					// the address is checked before the bank name.
					if (StrUtil.isEmpty(kahao)) {
						showToastShort("请输入银行卡号");
					} else if (StrUtil.isEmpty(karen)) {
						showToastShort("请输入持卡人");
					} else if(StrUtil.isEmpty(bankAddress)){
						showToastShort("请输入开户地址");
					} else if (StrUtil.isEmpty(bankname)) {
						showToastShort("请选择开户行");
					} else if (kahao.length() < 16 | kahao.length() > 19) {
						showToastShort("请输入有效的银行卡号");
					} else {
						bundle.putString("cardno", kahao);
						bundle.putString("username", karen);
						bundle.putString("bankname", bankname);
						bundle.putString("bankAddress", bankAddress);
						mController.processCommand(RequestKey.DOCTOR_BANK_SAVE_CODE, bundle);// 绑定银行卡
					}
					break;
				case "editbank":
					kahao = mBankEditText.getText().toString().trim();
					karen = mBankNameEditText.getText().toString().trim();
					bankname = mBankNameTextView.getText().toString().trim();
					bankAddress = mBankAddressEditText.getText().toString().trim();
					// The edit path checks the bank name before the address. If both are empty,
					// the bank-choice prompt shows first.
					if (StrUtil.isEmpty(kahao)) {
						showToastShort("请输入银行卡号");
					} else if (StrUtil.isEmpty(karen)) {
						showToastShort("请输入持卡人");
					} else if (StrUtil.isEmpty(bankname)) {
						showToastShort("请选择开户行");
					} else if(StrUtil.isEmpty(bankAddress)){
						showToastShort("请输入开户地址");
					}else if (kahao.length() < 16 | kahao.length() > 19) {
						showToastShort("请输入有效的银行卡号");
					} else {
						bundle.putString("cardno", kahao);
						bundle.putString("username", karen);
						bundle.putString("bankname", bankname);
						bundle.putString("bankAddress", bankAddress);
						mController.processCommand(RequestKey.DOCTOR_BANK_SAVE_CODE, bundle);// 绑定银行卡
					}
					break;
				case "setalipay":
					kahao = mYifubaoEditText.getText().toString().trim();
					karen = mZfbNameEditText.getText().toString().trim();
					if (StrUtil.isEmpty(kahao)) {
						showToastShort("请输入支付宝账号");
					} else if (StrUtil.isEmpty(karen)) {
						showToastShort("请输入收款人");
					} else if (!(StrUtil.isEmail(kahao) || StrUtil.isCellPhone(kahao))) {
						showToastShort(R.string.zhifubao_tixing);
					} else {
						// Alipay uses its own keys and command, so handleSuccessMessage tells the
						// two saves apart by msg.what.
						bundle.putString("alipayCardNumber", kahao);
						bundle.putString("alipayName", karen);
						mController.processCommand(RequestKey.DOCTOR_SAVE_ALIPAY_CODE, bundle);
					}
					break;
				case "editalipay":
					kahao = mYifubaoEditText.getText().toString().trim();
					karen = mZfbNameEditText.getText().toString().trim();
					if (StrUtil.isEmpty(kahao)) {
						showToastShort("请输入支付宝账号");
					} else if (StrUtil.isEmpty(karen)) {
						showToastShort("请输入收款人");
					} else if (!(StrUtil.isEmail(kahao) || StrUtil.isCellPhone(kahao))) {
						showToastShort(R.string.zhifubao_tixing);
					} else {
						bundle.putString("alipayCardNumber", kahao);
						bundle.putString("alipayName", karen);
						mController.processCommand(RequestKey.DOCTOR_SAVE_ALIPAY_CODE, bundle);
					}
					break;
				default:
					break;
				}
			}
		});
	}
	/** 设置标题栏 */
	@Override
	public void initTitleBar() {
		super.initTitleBar();
		// Any state other than the two bank states, including null, gets the Alipay title.
		if ("setbank".equals(state) | "editbank".equals(state)) {
			setCenterText("输入银行卡信息");
		} else {
			setCenterText("填写支付宝信息");
		}
		setLeftLayoutOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/** 初始化组件 */
	private void initView() {
		mBankEditText = (EditText) findViewById(R.id.bank_edit_et);
		mYifubaoEditText = (EditText) findViewById(R.id.yifubao_edit_et);
		mZfbNameEditText = (EditText) findViewById(R.id.zhifubao_edit_name_tv);
		mBankRelativeLayout = (RelativeLayout) findViewById(R.id.bank_edit_rl);
		mBankNameEditText = (EditText) findViewById(R.id.bank_edit_name_tv);
		mBankAddressEditText = (EditText) findViewById(R.id.bank_address_et);
		mBankNameTextView = (TextView) findViewById(R.id.bank_edit_bankname_tv);
		mBankLinearLayout = (LinearLayout) findViewById(R.id.bank_edit_yinhang_ll);
		mZhifubaoLinearLayout = (LinearLayout) findViewById(R.id.bank_edit_zhifubao_ll);
		mBankIButtonView = (ButtonView) findViewById(R.id.bank_edit_btn);
		// Caps the bank address at 100 characters.
		mBankAddressEditText.setFilters(new InputFilter[]{new LengthFilter(100)});
		mBundle = getIntent().getExtras();
		// Falls back to an empty Bundle so the save handler always has something to clone.
		mBundle = mBundle == null ? new Bundle() : mBundle;
		mController = new DoctorBankController(this);
		setButton();
		showView();
	}
	private void showView() {
		if ("setbank".equals(state) || "editbank".equals(state)) {
			mBankLinearLayout.setVisibility(View.VISIBLE);
			mZhifubaoLinearLayout.setVisibility(View.GONE);
			// Prefill is nested: nothing is filled unless a card number is present, and the holder
			// is filled only when a bank name is present too. A missing extra is null, and null
			// passes these !"".equals tests.
			if (!"".equals(kahao)) {
				mBankEditText.setText(kahao);
				if (!"".equals(bankname)) {
					mBankNameTextView.setText(bankname);
					if (!"".equals(karen)) {
						mBankNameEditText.setText(karen);
					}
				}
				// With no stored address, a prompt hint is shown instead.
				if(!"".equals(bankAddress)){
					mBankAddressEditText.setText(bankAddress);
				}else {
					mBankAddressEditText.setHint("请输入开户地址");
				}
			}
		}
		if ("setalipay".equals(state) || "editalipay".equals(state)) {
			mBankLinearLayout.setVisibility(View.GONE);
			mZhifubaoLinearLayout.setVisibility(View.VISIBLE);
			// The payee name is filled only when the account value passes the check.
			if (!"".equals(kahao)) {
				mYifubaoEditText.setText(kahao);
				if (!"".equals(karen)) {
					mZfbNameEditText.setText(karen);
				}
			}
		}
	}
	/** 设置保存按钮 */
	private void setButton() {
		mBankIButtonView.updateView(R.drawable.selector_theme, R.string.save, 0);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 112 is the result code that BankListActivity sets when a bank is tapped. The request
		// code is not checked.
		if (resultCode == 112) {
			String bankname = data.getExtras().getString("bankname");
			mBankNameTextView.setText(bankname);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/** 点击实现跳转 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_edit_rl:// 跳转到银行列表页面
			Class<BankListActivity> listClass = BankListActivity.class;
			Bundle bundle = new Bundle();
			// Starts the bank list with an empty bundle and request code 111. The pick comes back
			// through onActivityResult.
			ActivitySkipUtil.startIntentForResult(this, listClass, bundle, 111);
			break;
		default:
			break;
		}
	}
	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {// 保存成功后返回结果
		// Returns result 1116 with all four bank values, under the same keys the caller passed in,
		// with the bank name under "bankname".
		case RequestKey.DOCTOR_BANK_SAVE_CODE:
			Intent intent = new Intent();
			intent.putExtra("kahao", kahao);
			intent.putExtra("karen", karen);
			intent.putExtra("bankname", bankname);
			intent.putExtra("bankAddress", bankAddress);
			setResult(1116, intent);
			finish();
			break;
		case RequestKey.DOCTOR_SAVE_ALIPAY_CODE:
			intent = new Intent();
			intent.putExtra("kahao", kahao);
			intent.putExtra("karen", karen);
			// Returns result 1117 with only the account and the payee name.
			setResult(1117, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
