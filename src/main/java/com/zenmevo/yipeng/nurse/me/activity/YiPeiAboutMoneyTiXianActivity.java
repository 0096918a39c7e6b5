/*
 * Lets a nurse withdraw an earnings balance to a bank card or an Alipay account, both handed in
 * through the launching Intent's extras. initData turns those accounts into labels in popList,
 * which a drop-down PopupWindow lists; picking one sets accountType and the label shown.
 * Submitting checks that an account is chosen and that the password length is valid, asks for
 * confirmation, then passes a Bundle to NurseIncomController under NURSE_SUBMIT_WITHDRAW_BY_ORDER.
 * The handle*Message overrides show and dismiss a loading dialog, re-enable the button on failure,
 * and on success broadcast a refresh, set RESULT_OK and close.
 */
package com.zenmevo.yipeng.nurse.me.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevo.abase.Interface.IController;
import com.zenmevo.abase.app.BaseActivity;
import com.zenmevo.abase.observer.ObserverWizard;
import com.zenmevo.abase.util.StrUtil;
import com.zenmevo.abase.widget.DialogFactory;
import com.zenmevo.base.network.RequestKey;
import com.zenmevo.yipeng.R;
import com.zenmevo.yipeng.nurse.controller.NurseIncomController;
import com.zenmevo.yipeng.nurse.model.NurseIncomModel;

import java.util.ArrayList;
import java.util.List;

public class YiPeiAboutMoneyTiXianActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView doc_incom_bank_tv;
	private EditText doc_income_money_et;
	private EditText doc_income_pwd_et;
	private Button doc_income_tijiao_ibtn;
	private RelativeLayout doc_selectBank_rl;

	private ListView doc_income_tixian_pop_lv;

	private View view;
	// 下滑PopupWindow
	private PopupWindow mPopupWindow;

	private List<String> popList = new ArrayList<String>();

	/**
	 * Holds the whole "balance" extra, not a user-typed figure; the amount field is disabled and
	 * shows it only as a hint.
	 */
	private String mWithdrawalAmount;
	// accountType (1.支付宝，2.银行卡) 提现方式(支付宝提现或银行卡提现)
	private int accountType;

	/**
	 * 银行卡
	 */
	private String bankcardnumber;
	/**
	 * 银行名称
	 */
	private String bankname;
	/**
	 * 银行卡名称
	 */
	private String bank;
	/**
	 * 支付宝账号
	 */
	private String alipaycardnumber;
	/**
	 * 支付宝名字
	 */
	private String alipayname;
	/**
	 * 银行开户名
	 */
	private String payeename;

	private ObserverWizard observerWizard;
	private IController mIController;
	private Dialog loadingDialog;
	private Dialog mDialog;
	// 接收到的订单id和收益id
	private Bundle extras;
	/**
	 * Both ids come unchanged from the extras, as "" when missing, and are forwarded in the submit
	 * Bundle.
	 */
	private String incomeIds;
	private String orderIds;
	private Bundle bundle;
	private ImageView demo10;

	@Override
	protected void handleFailMessage(Message msg) {
		// The failure Bundle carries the server text under "error_message"; an empty toast is
		// shown if it is absent.
		Bundle bundle = (Bundle) msg.obj;
		String msgString = bundle.getString("error_message", "");
		switch (msg.what) {
		case RequestKey.NURSE_SUBMIT_WITHDRAW_BY_ORDER:
			showToastShort(msgString);
			// Restores the listener that the confirm handler removed, so the user can try again
			// after a failed request.
			doc_income_tijiao_ibtn.setOnClickListener(mSubmitMoneyListener);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleSuccessMessage(Message msg) {
		super.handleSuccessMessage(msg);
		switch (msg.what) {
		case RequestKey.NURSE_SUBMIT_WITHDRAW_BY_ORDER:

			// 提现成功后通知刷新银行卡信息
			sendBroadCast();
			showToastShort("提现申请成功");

			// RESULT_OK tells the launching screen that the withdrawal was accepted.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleFinishMessage(Message message) {
		super.handleFinishMessage(message);
		switch (message.what) {
		case RequestKey.NURSE_SUBMIT_WITHDRAW_BY_ORDER:
			// Closes the dialog created in handleStartMessage for the same request key.
			DialogFactory.dismissDialog(loadingDialog);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleStartMessage(Message message) {
		super.handleStartMessage(message);
		switch (message.what) {
		case RequestKey.NURSE_SUBMIT_WITHDRAW_BY_ORDER:
			loadingDialog = DialogFactory.createLoadDialog(this,
					R.string.loading);
			break;
		default:
			break;
		}
	}

	/**
	 * 提现后刷新银行卡信息
	 */
	private void sendBroadCast() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("tag", "updateNET");
		intent.putExtras(bundle);
		// The action string must match the receiver's filter, or the card info will not refresh;
		// the receiver gets "tag" = "updateNET".
		intent.setAction("com.zenmevo.yp.updatebank.view");// 和接收的方法一致
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_income_tixian);

		// initView must run first because initData and setListener use the views; the controller
		// exists before any click can submit.
		initView();
		initControllerAndModel();
		initTitleBar();
		initData();
		setListener();
	}

	private void initControllerAndModel() {
		mIController = new NurseIncomController(this);

		observerWizard = new ObserverWizard(this, null);
		// The observer added here is removed in onDestroy, so the model keeps no reference to a
		// finished activity.
		NurseIncomModel.getInstance().add(observerWizard);
	}

	// 注销观察者
	@Override
	protected void onDestroy() {
		super.onDestroy();
		NurseIncomModel.getInstance().remove(observerWizard);
	}

	private void setListener() {
		doc_selectBank_rl.setOnClickListener(this);
		doc_income_tijiao_ibtn.setOnClickListener(mSubmitMoneyListener);
	}

	/**
	 * 提现dialog
	 */
	private void tixianDialog() {
		// The first listener is for the cancel button, the second for the confirm button, matching
		// the "取消" and "确认" labels.
		mDialog = DialogFactory.showMessageDialog(this, "您本次提现金额为"
				+ mWithdrawalAmount + "元,是否确认？",
				17,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();

						// A fresh Bundle for each confirmation; it must exist before addParams,
						// which writes into this field.
						bundle = new Bundle();
						bundle.putString("accountType", accountType + "");
						// For Alipay the account name and number are the Alipay pair; for a bank
						// card they are the payee name and card number, plus bankName.
						if (accountType == 1) {
							addParams(alipayname, alipaycardnumber);

						} else {
							addParams(payeename, bankcardnumber);
							bundle.putString("bankName", bankname);
						}
						bundle.putString("WithdrawalAmount", mWithdrawalAmount);
						bundle.putString("password", doc_income_pwd_et.getText().toString());
						bundle.putString("incomeIds", incomeIds);
						bundle.putString("orderIds", orderIds);
						// 提交期间禁止再次点击按钮
						doc_income_tijiao_ibtn.setOnClickListener(null);
						mIController.processCommand(
								RequestKey.NURSE_SUBMIT_WITHDRAW_BY_ORDER, bundle);
					}
				}, 8, 0, "取消", "确认",
				18.0F, "提示");

	}

	private View.OnClickListener mSubmitMoneyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			btnClickListener();
		}
	};

	// 提交提现申请
	private void btnClickListener() {
		// An empty label means no account has been picked from the drop-down yet.
		if (StrUtil.isEmpty(doc_incom_bank_tv.getText().toString())) {
			showToastShort("请选择要提现的账号");
		}else{

			String pwd = doc_income_pwd_et.getText().toString();
			if (StrUtil.isEmpty(pwd)) {
				showToastShort("请输入登录密码");
			} else if (pwd.length() >= 6 && pwd.length() <= 16) {

				tixianDialog();
			} else {
				showToastShort("密码输入错误，请重新输入");
			}

		}

	}

	/**
	 * Needs bundle already created by the confirm handler.
	 */
	private void addParams(String accountName, String accountNumber) {
		bundle.putString("accountName", accountName);
		bundle.putString("accountNumber", accountNumber);
	}

	private void initData() {
		extras = getIntent().getExtras();
		mWithdrawalAmount = extras.getString("balance", "");
		bankcardnumber = extras.getString("bankcardnumber", "");
		bankname = extras.getString("bankname", "");
		alipaycardnumber = extras.getString("alipaycardnumber", "");
		alipayname = extras.getString("alipayname", "");
		payeename = extras.getString("payeename", "");
		incomeIds = extras.getString("incomeIds", "");
		orderIds = extras.getString("orderIds", "");

		// The label is the bank name plus the last four digits; for example, "Bank" with card
		// "6222001234" gives "Bank(1234)".
		if (!"".equals(bankcardnumber)) {
			bank = bankname
					+ "("
					+ bankcardnumber.substring(bankcardnumber.length() - 4,
							bankcardnumber.length()) + ")";
			popList.add(bank);
		}

		if (!"".equals(alipaycardnumber)) {
			// The "支付宝" prefix is what the item click handler checks to pick accountType 1.
			popList.add("支付宝"+"("+alipayname+")");
		}

		showView();

	}

	private void showView() {

		// 提现金额
		doc_income_money_et.setHint("本次提现金额" + mWithdrawalAmount + "元");

	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		setCenterText("提现");
		setLeftLayoutOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		doc_incom_bank_tv = (TextView) findViewById(R.id.doc_incom_bank_tv);
		doc_income_money_et = (EditText) findViewById(R.id.doc_income_money_et);
		doc_income_pwd_et = (EditText) findViewById(R.id.doc_income_pwd_et);
		doc_income_tijiao_ibtn = (Button) findViewById(R.id.doc_income_tijiao_ibtn);
		doc_selectBank_rl = (RelativeLayout) findViewById(R.id.doc_selectBank_rl);
		
		demo10 = (ImageView) findViewById(R.id.demo10);

		// The amount cannot be edited; the whole balance is withdrawn.
		doc_income_money_et.setEnabled(false);// 禁止edittext输入（设置空间不可用）
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Touches that reach the activity close an open drop-down; the field is cleared, and the
		// next click builds a new window.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {

			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.doc_selectBank_rl:
			showPopupWindow();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示下拉的popupwindow
	 */
	private void showPopupWindow() {
		view = getLayoutInflater().inflate(
				R.layout.activity_me_income_tixian_pop, null);
		doc_income_tixian_pop_lv = (ListView) view.findViewById(R.id.doc_income_tixian_pop_lv);
		// The window spans the label plus the image beside it, so it lines up under the whole
		// selector row.
		mPopupWindow = new PopupWindow(view, doc_incom_bank_tv.getWidth()+demo10.getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
		doc_income_tixian_pop_lv.setDivider(new ColorDrawable(0x44000000));
		doc_income_tixian_pop_lv.setDividerHeight(1);
		
		// The adapter reads popList directly, so it lists exactly the entries built in initData.
		mPopAdapter = new PopAdapter(popList);
		doc_income_tixian_pop_lv.setAdapter(mPopAdapter);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_down_bg));
		doc_income_tixian_pop_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						
						// Only the Alipay label starts with these three characters; every other
						// entry is treated as the bank card.
						if("支付宝".equals(popList.get(position).substring(0, 3))){
							
							accountType= 1;
							doc_incom_bank_tv.setText(popList.get(position));
						}else{
							accountType= 2;
							doc_incom_bank_tv.setText(popList.get(position));
						}
						

						dismissPopupWindow();
					}
				});

		// Anchored directly below the account label with no offset.
		mPopupWindow.showAsDropDown(doc_incom_bank_tv, 0, 0);
	}

	private PopAdapter mPopAdapter;

	public class PopAdapter extends BaseAdapter {

		private List<String> mList;

		public PopAdapter(List<String> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {

			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			// Standard view recycling: a new row is inflated and its holder tagged only when no
			// reused view is given.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = LayoutInflater.from(
						YiPeiAboutMoneyTiXianActivity.this).inflate(
						R.layout.tixian_down_item, null);

				mViewHolder.textview = (TextView) convertView
						.findViewById(R.id.textview);

				convertView.setTag(mViewHolder);

			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.textview.setText(mList.get(position));
			return convertView;
		}

		public class ViewHolder {

			TextView textview;

		}
	}

	/**
	 * Only hides the window; the reference stays until onTouchEvent clears it or showPopupWindow
	 * replaces it.
	 */
	private void dismissPopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	/***
	 * 验证是否为数字 true 为数字 ; false 不为数字
	 */
	public static boolean isNum(String value) {
		// For example, "-3", "12.50" and ".5" match, while "1." and "1e3" do not.
		return value
				.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
	}

}
